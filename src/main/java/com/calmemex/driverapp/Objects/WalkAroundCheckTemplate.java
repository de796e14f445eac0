/*
 * Holds one check template as a serializable bean: its serial number, start date, statutory
 * vehicle type, template type, operator, suspend flag, and two child lists of sections and vehicle
 * types. The lists start empty, and the getters hand back the held list itself, so adding to a
 * returned list changes the template directly. The setters store the caller's list reference
 * without copying, so later changes that caller makes show through too.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class WalkAroundCheckTemplate implements Serializable {
    /**
     * Its value does not match the plain class-name form the other collection keys use, so refer
     * to the constant rather than retyping the string.
     */
    public static final String WALK_AROUND_CHECK_TEMPLATES = "walkAroundCheckTemplates2";
    public static final String WALK_AROUND_CHECK_TEMPLATE_SERIAL_NO = "walkAroundCheckTemplateSerialNo";
    public static final String START_DATE = "startDate";
    public static final String ENCRYPTED_START_DATE = "encryptedStartDate";
    public static final String STATUTORY_VEHICLE_TYPE = "statutoryVehicleType";
    public static final String ENCRYPTED_STATUTORY_VEHICLE_TYPE = "encryptedStatutoryVehicleType";
    public static final String SUSPEND = "suspend";

    private Integer walkAroundCheckTemplateSerialNo;
    /**
     * Date and time without zone or offset.
     */
    private LocalDateTime startDate;
    private String statutoryVehicleType;
    /**
     * The template type is held twice, as a serial number and as an object, and the setters do not
     * keep the two in step.
     */
    private Integer walkAroundCheckTemplateTypeSerialNo;
    private WalkAroundCheckTemplateType walkAroundCheckTemplateType;
    private Integer operatorSerialNo;
    /**
     * Primitive, so it defaults to false and a new template is not suspended.
     */
    private boolean suspend;
    /**
     * Empty rather than null on construction, so callers can iterate or add without a null check;
     * passing null to the setter removes that guarantee.
     */
    private List<WalkAroundCheckTemplateSection> walkAroundCheckTemplateSections = new ArrayList<>();
    private List<WalkAroundCheckTemplateVehicleType> walkAroundCheckTemplateVehicleTypes = new ArrayList<>();

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    public Integer getWalkAroundCheckTemplateSerialNo() {
        return walkAroundCheckTemplateSerialNo;
    }

    public void setWalkAroundCheckTemplateSerialNo(Integer walkAroundCheckTemplateSerialNo) {
        this.walkAroundCheckTemplateSerialNo = walkAroundCheckTemplateSerialNo;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public String getStatutoryVehicleType() {
        return statutoryVehicleType;
    }

    public void setStatutoryVehicleType(String statutoryVehicleType) {
        this.statutoryVehicleType = statutoryVehicleType;
    }

    public List<WalkAroundCheckTemplateSection> getWalkAroundCheckTemplateSections() {
        return walkAroundCheckTemplateSections;
    }

    /**
     * Stores the given list reference as is; passing null makes the getter return null.
     */
    public void setWalkAroundCheckTemplateSections(List<WalkAroundCheckTemplateSection> walkAroundCheckTemplateSections) {
        this.walkAroundCheckTemplateSections = walkAroundCheckTemplateSections;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public Integer getWalkAroundCheckTemplateTypeSerialNo() {
        return walkAroundCheckTemplateTypeSerialNo;
    }

    public void setWalkAroundCheckTemplateTypeSerialNo(Integer walkAroundCheckTemplateTypeSerialNo) {
        this.walkAroundCheckTemplateTypeSerialNo = walkAroundCheckTemplateTypeSerialNo;
    }

    public WalkAroundCheckTemplateType getWalkAroundCheckTemplateType() {
        return walkAroundCheckTemplateType;
    }

    public void setWalkAroundCheckTemplateType(WalkAroundCheckTemplateType walkAroundCheckTemplateType) {
        this.walkAroundCheckTemplateType = walkAroundCheckTemplateType;
    }

    public List<WalkAroundCheckTemplateVehicleType> getWalkAroundCheckTemplateVehicleTypes() {
        return walkAroundCheckTemplateVehicleTypes;
    }

    public void setWalkAroundCheckTemplateVehicleTypes(List<WalkAroundCheckTemplateVehicleType> walkAroundCheckTemplateVehicleTypes) {
        this.walkAroundCheckTemplateVehicleTypes = walkAroundCheckTemplateVehicleTypes;
    }
}

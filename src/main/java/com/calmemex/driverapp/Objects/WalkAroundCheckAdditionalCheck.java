/*
 * Holds one extra check line tied to a template section by serial number, with its description,
 * position, defect type and road-safety flag. Setters store values as given. The defect type is
 * kept both as a serial number and as a DefectType object, and nothing here keeps the two in step,
 * so a caller that sets one must also set the other if both are read.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

/**
 * Serializing an instance with a non-null defectType also needs DefectType to be serializable.
 */
public class WalkAroundCheckAdditionalCheck implements Serializable {
    public static final String WALK_AROUND_CHECK_ADDITIONAL_CHECKS = "walkAroundCheckAdditionalChecks";
    public static final String WALK_AROUND_CHECK_ADDITIONAL_CHECK_SERIAL_NO = "walkAroundCheckAdditionalCheckSerialNo";
    public static final String DESCRIPTION = "description";
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public static final String POSITION_NO = "positionNo";
    public static final String ROAD_SAFETY_ITEM = "roadSafetyItem";

    private Integer walkAroundCheckAdditionalCheckSerialNo;
    private Integer walkAroundCheckTemplateSectionSerialNo;
    private String description;
    /**
     * An Integer position stored without a range check, and null until set.
     */
    private Integer positionNo;
    private Integer defectTypeSerialNo;
    private DefectType defectType;
    /**
     * Boxed Boolean with three states: null when unset, true or false. Unboxing a null value
     * throws NullPointerException.
     */
    private Boolean roadSafetyItem;

    public Integer getWalkAroundCheckAdditionalCheckSerialNo() {
        return walkAroundCheckAdditionalCheckSerialNo;
    }

    public void setWalkAroundCheckAdditionalCheckSerialNo(Integer walkAroundCheckAdditionalCheckSerialNo) {
        this.walkAroundCheckAdditionalCheckSerialNo = walkAroundCheckAdditionalCheckSerialNo;
    }

    public Integer getWalkAroundCheckTemplateSectionSerialNo() {
        return walkAroundCheckTemplateSectionSerialNo;
    }

    public void setWalkAroundCheckTemplateSectionSerialNo(Integer walkAroundCheckTemplateSectionSerialNo) {
        this.walkAroundCheckTemplateSectionSerialNo = walkAroundCheckTemplateSectionSerialNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPositionNo() {
        return positionNo;
    }

    public void setPositionNo(Integer positionNo) {
        this.positionNo = positionNo;
    }

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    public DefectType getDefectType() {
        return defectType;
    }

    public void setDefectType(DefectType defectType) {
        this.defectType = defectType;
    }

    public Boolean getRoadSafetyItem() {
        return roadSafetyItem;
    }

    public void setRoadSafetyItem(Boolean roadSafetyItem) {
        this.roadSafetyItem = roadSafetyItem;
    }
}

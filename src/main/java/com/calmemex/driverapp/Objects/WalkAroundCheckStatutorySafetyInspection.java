/*
 * Holds one statutory safety inspection line of a template section: its own serial number, the
 * section's serial number, the linked inspection, a description, a position and a defect type. The
 * linked inspection and the defect type are each held twice, as a serial number and as an object.
 * The setters change only the field they are given, so the serial number and the object agree only
 * if the caller keeps them so.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

/**
 * Serializing an instance includes the statutorySafetyInspection object, so
 * StatutorySafetyInspection must be serializable, and DefectType must be too when it is set.
 */
public class WalkAroundCheckStatutorySafetyInspection implements Serializable {
    public static final String WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTIONS = "walkAroundCheckStatutorySafetyInspections";
    public static final String WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION_SERIAL_NO = "walkAroundCheckStatutorySafetyInspectionSerialNo";
    public static final String DESCRIPTION = "description";
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    /**
     * No road-safety key or field is defined here, unlike the maintenance and additional-check
     * lines.
     */
    public static final String POSITION_NO = "positionNo";

    private Integer walkAroundCheckStatutorySafetyInspectionSerialNo;
    private Integer walkAroundCheckTemplateSectionSerialNo;
    /**
     * The linked inspection's serial number has no key constant of its own in this class.
     */
    private Integer statutorySafetyInspectionSerialNo;
    /**
     * Initialised to a new StatutorySafetyInspection, so the getter on a fresh instance returns
     * non-null until null is set explicitly.
     */
    private StatutorySafetyInspection statutorySafetyInspection = new StatutorySafetyInspection();
    private String description;
    private Integer positionNo;
    private Integer defectTypeSerialNo;
    private DefectType defectType;

    public DefectType getDefectType() {
        return defectType;
    }

    public void setDefectType(DefectType defectType) {
        this.defectType = defectType;
    }

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    public Integer getWalkAroundCheckStatutorySafetyInspectionSerialNo() {
        return walkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public void setWalkAroundCheckStatutorySafetyInspectionSerialNo(Integer walkAroundCheckStatutorySafetyInspectionSerialNo) {
        this.walkAroundCheckStatutorySafetyInspectionSerialNo = walkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public Integer getStatutorySafetyInspectionSerialNo() {
        return statutorySafetyInspectionSerialNo;
    }

    public void setStatutorySafetyInspectionSerialNo(Integer statutorySafetyInspectionSerialNo) {
        this.statutorySafetyInspectionSerialNo = statutorySafetyInspectionSerialNo;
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

    public StatutorySafetyInspection getStatutorySafetyInspection() {
        return statutorySafetyInspection;
    }

    public void setStatutorySafetyInspection(StatutorySafetyInspection statutorySafetyInspection) {
        this.statutorySafetyInspection = statutorySafetyInspection;
    }

    public Integer getWalkAroundCheckTemplateSectionSerialNo() {
        return walkAroundCheckTemplateSectionSerialNo;
    }

    public void setWalkAroundCheckTemplateSectionSerialNo(Integer walkAroundCheckTemplateSectionSerialNo) {
        this.walkAroundCheckTemplateSectionSerialNo = walkAroundCheckTemplateSectionSerialNo;
    }
}

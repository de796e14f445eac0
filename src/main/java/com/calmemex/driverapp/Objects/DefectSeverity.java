/*
 * Describes one defect severity level: a numeric severity, its text, two boolean flags and the
 * serial numbers that identify it. It is a plain mutable bean with getters and setters and is
 * Serializable only, so it carries no parcel code of its own.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

/**
 * Not Parcelable, so when Defect passes one to Parcel.writeValue it is carried by Java
 * serialization.
 */
public class DefectSeverity implements Serializable {

    //region Local Database Fields
    public static final String DEFECT_SEVERITIES = "defectSeverities";
    public static final String DEFECT_SEVERITY_SERIAL_NO = "defectSeveritySerialNo";
    public static final String ROAD_SAFETY_ITEM = "roadSafetyItem";
    public static final String SEVERITY = "severity";
    public static final String VOR = "vOR";
    public static final String SEVERITY_DESCRIPTION = "severityDescription";
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    //endregion

    private Long localDefectSeveritySerialNo;
    /**
     * The local serial number is a Long, while the other serial numbers are nullable Integers that
     * start as null.
     */
    private Integer defectSeveritySerialNo;
    private Integer operatorSerialNo;
    /**
     * The primitive booleans default to false, so an unset flag cannot be told apart from one
     * explicitly set to false.
     */
    private boolean roadSafetyItem;
    private Integer severity;
    private String severityDescription;
    /**
     * Exposed through isVor and setVor, while its key constant VOR holds "vOR".
     */
    private boolean vor;

    public Long getLocalDefectSeveritySerialNo() {
        return localDefectSeveritySerialNo;
    }

    public void setLocalDefectSeveritySerialNo(Long localDefectSeveritySerialNo) {
        this.localDefectSeveritySerialNo = localDefectSeveritySerialNo;
    }

    public Integer getDefectSeveritySerialNo() {
        return defectSeveritySerialNo;
    }

    public void setDefectSeveritySerialNo(Integer defectSeveritySerialNo) {
        this.defectSeveritySerialNo = defectSeveritySerialNo;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public boolean isRoadSafetyItem() {
        return roadSafetyItem;
    }

    public void setRoadSafetyItem(boolean roadSafetyItem) {
        this.roadSafetyItem = roadSafetyItem;
    }

    public Integer getSeverity() {
        return severity;
    }

    public void setSeverity(Integer severity) {
        this.severity = severity;
    }

    public String getSeverityDescription() {
        return severityDescription;
    }

    public void setSeverityDescription(String severityDescription) {
        this.severityDescription = severityDescription;
    }

    public boolean isVor() {
        return vor;
    }

    public void setVor(boolean vor) {
        this.vor = vor;
    }
}

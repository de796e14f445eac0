/*
 * Serializable record of one reason a failure item can fail, holding the parent failure item's
 * serial number, its own serial number, a reason and a description. It is the lowest level under
 * StatutorySafetyInspection and StatutorySafetyInspectionFailureItem and holds no list of its own.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class StatutorySafetyInspectionFailureItemReason implements Serializable {

    /**
     * Refers to the owning StatutorySafetyInspectionFailureItem and is set separately from adding
     * this reason to that item's list.
     */
    private Integer statutorySafetyInspectionFailureItemSerialNo;
    private Integer statutorySafetyInspectionFailureItemReasonSerialNo;
    private String reason;
    private String description;

    public final static String STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_REASON_SERIAL_NO = "statutorySafetyInspectionFailureItemReasonSerialNo";
    public final static String STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_REASONS = "statutorySafetyInspectionFailureItemReasons";
    /**
     * Plain and encrypted keys are declared for both reason and description; the getters and
     * setters carry the text as given, with no conversion.
     */
    public final static String REASON = "reason";
    public final static String DESCRIPTION = "description";
    public final static String ENCRYPTED_REASON = "encryptedReason";
    public final static String ENCRYPTED_DESCRIPTION = "encryptedDescription";


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getStatutorySafetyInspectionFailureItemReasonSerialNo() {
        return statutorySafetyInspectionFailureItemReasonSerialNo;
    }

    public void setStatutorySafetyInspectionFailureItemReasonSerialNo(Integer statutorySafetyInspectionFailureItemReasonSerialNo) {
        this.statutorySafetyInspectionFailureItemReasonSerialNo = statutorySafetyInspectionFailureItemReasonSerialNo;
    }

    public Integer getStatutorySafetyInspectionFailureItemSerialNo() {
        return statutorySafetyInspectionFailureItemSerialNo;
    }

    public void setStatutorySafetyInspectionFailureItemSerialNo(Integer statutorySafetyInspectionFailureItemSerialNo) {
        this.statutorySafetyInspectionFailureItemSerialNo = statutorySafetyInspectionFailureItemSerialNo;
    }
}

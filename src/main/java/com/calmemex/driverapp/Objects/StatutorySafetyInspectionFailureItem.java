/*
 * Serializable record of one failure item under a statutory safety inspection, holding the
 * parent's serial number, its own serial number, an item number, a description and a list of
 * reasons. Parent and child are linked both by that serial number and by list membership, and
 * nothing here keeps the two in step.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatutorySafetyInspectionFailureItem implements Serializable {

    /**
     * Refers back to the owning StatutorySafetyInspection; it is not checked against the list that
     * holds this item.
     */
    private Integer statutorySafetyInspectionSerialNo;
    private Integer statutorySafetyInspectionFailureItemSerialNo;
    /**
     * An Integer, so it is null until set, and no ordering or uniqueness within the parent's list
     * is enforced.
     */
    private Integer itemNumber;
    private String description;
    /**
     * Starts as an empty ArrayList so the reasons getter returns a list without a prior setter
     * call; a later setter call replaces the whole list, null included.
     */
    private List<StatutorySafetyInspectionFailureItemReason> statutorySafetyInspectionFailureItemReasons = new ArrayList<>();


    public final static String STATUTORY_SAFETY_INSPECTION_FAILURE_ITEMS = "statutorySafetyInspectionFailureItems";
    public final static String STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_SERIAL_NO = "statutorySafetyInspectionFailureItemSerialNo";
    public final static String ITEM_NUMBER = "itemNumber";
    public final static String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public final static String DESCRIPTION = "description";


    public Integer getStatutorySafetyInspectionSerialNo() {
        return statutorySafetyInspectionSerialNo;
    }

    public void setStatutorySafetyInspectionSerialNo(Integer statutorySafetyInspectionSerialNo) {
        this.statutorySafetyInspectionSerialNo = statutorySafetyInspectionSerialNo;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatutorySafetyInspectionFailureItemSerialNo() {
        return statutorySafetyInspectionFailureItemSerialNo;
    }

    public void setStatutorySafetyInspectionFailureItemSerialNo(Integer statutorySafetyInspectionFailureItemSerialNo) {
        this.statutorySafetyInspectionFailureItemSerialNo = statutorySafetyInspectionFailureItemSerialNo;
    }

    public List<StatutorySafetyInspectionFailureItemReason> getStatutorySafetyInspectionFailureItemReasons() {
        return statutorySafetyInspectionFailureItemReasons;
    }

    public void setStatutorySafetyInspectionFailureItemReasons(List<StatutorySafetyInspectionFailureItemReason> statutorySafetyInspectionFailureItemReasons) {
        this.statutorySafetyInspectionFailureItemReasons = statutorySafetyInspectionFailureItemReasons;
    }
}

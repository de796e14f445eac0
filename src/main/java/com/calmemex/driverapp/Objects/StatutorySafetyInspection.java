/*
 * Serializable record of one statutory safety inspection, tied to a maintenance item type, that
 * owns a list of failure items; each failure item in turn owns its reasons, giving a three-level
 * tree. The constants name the keys for the inspection list and its fields.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatutorySafetyInspection implements Serializable {

    private Integer statutorySafetyInspectionSerialNo;
    private Integer maintenanceItemTypeSerialNo;
    private String inspection;
    /**
     * Held as a Double, so a reference such as 4.1 keeps its decimal part, and it stays null until
     * set.
     */
    private Double manualReference;


    /**
     * Starts as an empty ArrayList so the getter returns a list even when none was set; the getter
     * returns this same list, so adding to it changes the inspection.
     */
    private List<StatutorySafetyInspectionFailureItem> statutorySafetyInspectionFailureItems = new ArrayList<>();

    public final static String STATUTORY_SAFETY_INSPECTIONS = "statutorySafetyInspections";
    public final static String STATUTORY_SAFETY_INSPECTION_SERIAL_NO = "statutorySafetyInspectionSerialNo";
    /**
     * Both an encrypted and a plain key are declared for the same inspection text.
     */
    public final static String ENCRYPTED_INSPECTION = "encryptedInspection";
    public final static String INSPECTION = "inspection";
    public final static String MANUAL_REFERENCE = "manualReference";


    public Integer getStatutorySafetyInspectionSerialNo() {
        return statutorySafetyInspectionSerialNo;
    }

    public void setStatutorySafetyInspectionSerialNo(Integer statutorySafetyInspectionSerialNo) {
        this.statutorySafetyInspectionSerialNo = statutorySafetyInspectionSerialNo;
    }

    public Integer getMaintenanceItemTypeSerialNo() {
        return maintenanceItemTypeSerialNo;
    }

    public void setMaintenanceItemTypeSerialNo(Integer maintenanceItemTypeSerialNo) {
        this.maintenanceItemTypeSerialNo = maintenanceItemTypeSerialNo;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public Double getManualReference() {
        return manualReference;
    }

    public void setManualReference(Double manualReference) {
        this.manualReference = manualReference;
    }

    public List<StatutorySafetyInspectionFailureItem> getStatutorySafetyInspectionFailureItems() {
        return statutorySafetyInspectionFailureItems;
    }

    public void setStatutorySafetyInspectionFailureItems(List<StatutorySafetyInspectionFailureItem> statutorySafetyInspectionFailureItems) {
        this.statutorySafetyInspectionFailureItems = statutorySafetyInspectionFailureItems;
    }
}

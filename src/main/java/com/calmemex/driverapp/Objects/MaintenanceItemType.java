/*
 * Serializable type record with a serial number, an operator serial number, a type string and two
 * child lists, one of MaintenanceItem and one of StatutorySafetyInspection. The no-argument
 * constructor creates both lists empty, and the getters return those same list objects, so adding
 * to a returned list changes this instance. Setters replace a list outright and accept null.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceItemType implements Serializable{

    public final static String MAINTENANCE_ITEM_TYPES = "maintenanceItemTypes";
    public final static String TYPE = "type";
    public final static String ENCRYPTED_TYPE = "encryptedType";
    public final static String MAINTENANCE_ITEM_TYPE_SERIAL_NO = "maintenanceItemTypeSerialNo";
    private Integer maintenanceItemTypeSerialNo;
    private Integer operatorSerialNo;
    private String type;
    /**
     * Each MaintenanceItem carries its own maintenanceItemTypeSerialNo; adding one to this list
     * does not set it to this type's serial number.
     */
    private List<MaintenanceItem> maintenanceItems;
    private List<StatutorySafetyInspection> statutorySafetyInspections;

    /**
     * Java deserialization does not run this constructor, so a deserialized instance holds
     * whatever lists were written, including null.
     */
    public MaintenanceItemType() {
        maintenanceItems = new ArrayList<>();
        statutorySafetyInspections = new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMaintenanceItemTypeSerialNo() {
        return maintenanceItemTypeSerialNo;
    }

    public void setMaintenanceItemTypeSerialNo(Integer maintenanceItemTypeSerialNo) {
        this.maintenanceItemTypeSerialNo = maintenanceItemTypeSerialNo;
    }

    public List<StatutorySafetyInspection> getStatutorySafetyInspections() {
        return statutorySafetyInspections;
    }

    public void setStatutorySafetyInspections(List<StatutorySafetyInspection> statutorySafetyInspections) {
        this.statutorySafetyInspections = statutorySafetyInspections;
    }

    public List<MaintenanceItem> getMaintenanceItems() {
        return maintenanceItems;
    }

    public void setMaintenanceItems(List<MaintenanceItem> maintenanceItems) {
        this.maintenanceItems = maintenanceItems;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }
}

/*
 * Serializable item holding a nullable serial number, a text value and a
 * maintenanceItemTypeSerialNo stored as a plain Integer rather than as a MaintenanceItemType
 * reference. Three of the four string constants spell field names; MAINTENANCE_ITEMS matches no
 * field here.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class MaintenanceItem implements Serializable{

    public final static String MAINTENANCE_ITEMS = "maintenanceItems";
    public final static String MAINTENANCE_ITEM = "maintenanceItem";
    public final static String ENCRYPTED_MAINTENANCE_ITEM = "encryptedMaintenanceItem";
    public final static String MAINTENANCE_ITEM_SERIAL_NO = "maintenanceItemSerialNo";
    /**
     * All three fields are boxed and start null until set.
     */
    private Integer maintenanceItemTypeSerialNo;
    private Integer maintenanceItemSerialNo;
    private String maintenanceItem;

    public Integer getMaintenanceItemTypeSerialNo() {
        return maintenanceItemTypeSerialNo;
    }

    public void setMaintenanceItemTypeSerialNo(Integer maintenanceItemTypeSerialNo) {
        this.maintenanceItemTypeSerialNo = maintenanceItemTypeSerialNo;
    }

    public String getMaintenanceItem() {
        return maintenanceItem;
    }

    public void setMaintenanceItem(String maintenanceItem) {
        this.maintenanceItem = maintenanceItem;
    }

    public Integer getMaintenanceItemSerialNo() {
        return maintenanceItemSerialNo;
    }

    public void setMaintenanceItemSerialNo(Integer maintenanceItemSerialNo) {
        this.maintenanceItemSerialNo = maintenanceItemSerialNo;
    }
}

/*
 * Holds one maintenance line of a template section: its own serial number, the section's serial
 * number, a linked maintenance item, a description, a position, a defect type and a road-safety
 * flag. The item and the defect type each appear twice, as a serial number and as an object. Each
 * setter updates only the field it is given, so a pair can disagree unless the caller sets both.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

/**
 * Serializing an instance also writes the maintenanceItem object, so MaintenanceItem must be
 * serializable, and DefectType must be too whenever defectType is set.
 */
public class WalkAroundCheckMaintenanceItem implements Serializable {
    public static final String WALK_AROUND_CHECK_MAINTENANCE_ITEMS = "walkAroundCheckMaintenanceItems";
    public static final String WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO = "walkAroundCheckMaintenanceItemSerialNo";
    /**
     * Key for the linked item's serial number; the additional-check class has no such key.
     */
    public static final String MAINTENANCE_ITEM_SERIAL_NO = "maintenanceItemSerialNo";
    public static final String DESCRIPTION = "description";
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public static final String POSITION_NO = "positionNo";
    public static final String ROAD_SAFETY_ITEM = "roadSafetyItem";

    private Integer walkAroundCheckMaintenanceItemSerialNo;
    private Integer walkAroundCheckTemplateSectionSerialNo;
    private Integer maintenanceItemSerialNo;
    /**
     * Starts as a fresh MaintenanceItem, so the getter returns a non-null object on a new
     * instance. It becomes null only if setMaintenanceItem(null) is called.
     */
    private MaintenanceItem maintenanceItem= new MaintenanceItem();
    private String description;
    private Integer positionNo;
    private Integer defectTypeSerialNo;
    private DefectType defectType;
    /**
     * Boxed Boolean that is null until set; unboxing that null throws NullPointerException.
     */
    private Boolean roadSafetyItem;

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

    public Integer getWalkAroundCheckMaintenanceItemSerialNo() {
        return walkAroundCheckMaintenanceItemSerialNo;
    }

    public void setWalkAroundCheckMaintenanceItemSerialNo(Integer walkAroundCheckMaintenanceItemSerialNo) {
        this.walkAroundCheckMaintenanceItemSerialNo = walkAroundCheckMaintenanceItemSerialNo;
    }

    public Integer getMaintenanceItemSerialNo() {
        return maintenanceItemSerialNo;
    }

    public void setMaintenanceItemSerialNo(Integer maintenanceItemSerialNo) {
        this.maintenanceItemSerialNo = maintenanceItemSerialNo;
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

    public MaintenanceItem getMaintenanceItem() {
        return maintenanceItem;
    }

    public void setMaintenanceItem(MaintenanceItem maintenanceItem) {
        this.maintenanceItem = maintenanceItem;
    }

    public Integer getWalkAroundCheckTemplateSectionSerialNo() {
        return walkAroundCheckTemplateSectionSerialNo;
    }

    public void setWalkAroundCheckTemplateSectionSerialNo(Integer walkAroundCheckTemplateSectionSerialNo) {
        this.walkAroundCheckTemplateSectionSerialNo = walkAroundCheckTemplateSectionSerialNo;
    }

    public Boolean getRoadSafetyItem() {
        return roadSafetyItem;
    }

    public void setRoadSafetyItem(Boolean roadSafetyItem) {
        this.roadSafetyItem = roadSafetyItem;
    }
}

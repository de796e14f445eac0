/*
 * Holds the outcome of looking up one walk-around check template: whether a template exists, its
 * template type, the template itself and a vehicle serial number, all set through plain setters.
 * existsInList lets a caller test a list of these results for an entry whose template type has a
 * given type serial number.
 */
package com.calmemex.driverapp.Objects;

import java.util.List;

public class NewCheckTemplateResult {
    private boolean templateExists;
    private WalkAroundCheckTemplateType templateType;
    private WalkAroundCheckTemplate walkAroundCheckTemplate;
    private Integer vehicleSerialNo;

    /**
     * Reads nothing from this instance and compares type serial numbers with equals, so two
     * different type objects with the same serial count as a match. An empty list returns false,
     * and an entry with no templateType set throws a NullPointerException.
     */
    public boolean existsInList(List<NewCheckTemplateResult> newCheckTemplateResultList, WalkAroundCheckTemplateType walkAroundCheckTemplateType){
        for(NewCheckTemplateResult n : newCheckTemplateResultList){
            if(n.templateType.getWalkAroundCheckTemplateTypeSerialNo().equals(walkAroundCheckTemplateType.getWalkAroundCheckTemplateTypeSerialNo())){
                return true;
            }
        }
        return false;
    }

    public WalkAroundCheckTemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(WalkAroundCheckTemplateType templateType) {
        this.templateType = templateType;
    }

    public WalkAroundCheckTemplate getWalkAroundCheckTemplate() {
        return walkAroundCheckTemplate;
    }

    public void setWalkAroundCheckTemplate(WalkAroundCheckTemplate walkAroundCheckTemplate) {
        this.walkAroundCheckTemplate = walkAroundCheckTemplate;
    }

    public boolean isTemplateExists() {
        return templateExists;
    }

    public void setTemplateExists(boolean templateExists) {
        this.templateExists = templateExists;
    }

    public Integer getVehicleSerialNo() {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo) {
        this.vehicleSerialNo = vehicleSerialNo;
    }
}

/*
 * Describes one section of a walk-around check template. It holds its own serial number, the
 * serial numbers of the template and section it links, a description and a position number. It
 * also holds a section object and three lists of maintenance items, statutory safety inspections
 * and additional checks. The constructor creates the section object and the three lists empty, so
 * callers can read them or add items at once. The setters replace each one wholesale and can put
 * null back. The key constants cover the section-level fields, and the template serial number has
 * none here.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WalkAroundCheckTemplateSection implements Serializable {
    public final static String WALK_AROUND_CHECK_TEMPLATE_SECTIONS = "walkAroundCheckTemplateSections";
    public final static String WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO = "walkAroundCheckTemplateSectionSerialNo";
    public final static String WALK_AROUND_CHECK_SECTION_SERIAL_NO = "walkAroundCheckSectionSerialNo";
    public final static String DESCRIPTION = "description";
    public final static String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public final static String POSITION_NO = "positionNo";

    private Integer walkAroundCheckTemplateSectionSerialNo;
    private Integer walkAroundCheckTemplateSerialNo;
    private Integer walkAroundCheckSectionSerialNo;
    private String description;
    /**
     * positionNo is boxed and stays null until set, and nothing in this class sorts sections by
     * it.
     */
    private Integer positionNo;

    /**
     * This object and walkAroundCheckSectionSerialNo are set separately, and nothing here keeps
     * the two in step.
     */
    private WalkAroundCheckSection walkAroundCheckSection;
    private List<WalkAroundCheckMaintenanceItem> walkAroundCheckMaintenanceItems;
    private List<WalkAroundCheckStatutorySafetyInspection> walkAroundCheckStatutorySafetyInspections;
    private List<WalkAroundCheckAdditionalCheck> walkAroundCheckAdditionalChecks;

    /**
     * Creating the lists here means the getters below return empty lists, not null, for a freshly
     * built section.
     */
    public WalkAroundCheckTemplateSection(){
        walkAroundCheckMaintenanceItems = new ArrayList<>();
        walkAroundCheckStatutorySafetyInspections = new ArrayList<>();
        walkAroundCheckAdditionalChecks = new ArrayList<>();
        walkAroundCheckSection = new WalkAroundCheckSection();
    }

    public Integer getWalkAroundCheckTemplateSectionSerialNo() {
        return walkAroundCheckTemplateSectionSerialNo;
    }

    public void setWalkAroundCheckTemplateSectionSerialNo(Integer walkAroundCheckTemplateSectionSerialNo) {
        this.walkAroundCheckTemplateSectionSerialNo = walkAroundCheckTemplateSectionSerialNo;
    }

    public Integer getWalkAroundCheckTemplateSerialNo() {
        return walkAroundCheckTemplateSerialNo;
    }

    public void setWalkAroundCheckTemplateSerialNo(Integer walkAroundCheckTemplateSerialNo) {
        this.walkAroundCheckTemplateSerialNo = walkAroundCheckTemplateSerialNo;
    }

    public Integer getWalkAroundCheckSectionSerialNo() {
        return walkAroundCheckSectionSerialNo;
    }

    public void setWalkAroundCheckSectionSerialNo(Integer walkAroundCheckSectionSerialNo) {
        this.walkAroundCheckSectionSerialNo = walkAroundCheckSectionSerialNo;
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

    public WalkAroundCheckSection getWalkAroundCheckSection() {
        return walkAroundCheckSection;
    }

    public void setWalkAroundCheckSection(WalkAroundCheckSection walkAroundCheckSection) {
        this.walkAroundCheckSection = walkAroundCheckSection;
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes change this section's
     * contents.
     */
    public List<WalkAroundCheckMaintenanceItem> getWalkAroundCheckMaintenanceItems() {
        return walkAroundCheckMaintenanceItems;
    }

    public void setWalkAroundCheckMaintenanceItems(List<WalkAroundCheckMaintenanceItem> walkAroundCheckMaintenanceItems) {
        this.walkAroundCheckMaintenanceItems = walkAroundCheckMaintenanceItems;
    }

    public List<WalkAroundCheckStatutorySafetyInspection> getWalkAroundCheckStatutorySafetyInspections() {
        return walkAroundCheckStatutorySafetyInspections;
    }

    public void setWalkAroundCheckStatutorySafetyInspections(List<WalkAroundCheckStatutorySafetyInspection> walkAroundCheckStatutorySafetyInspections) {
        this.walkAroundCheckStatutorySafetyInspections = walkAroundCheckStatutorySafetyInspections;
    }

    public List<WalkAroundCheckAdditionalCheck> getWalkAroundCheckAdditionalChecks() {
        return walkAroundCheckAdditionalChecks;
    }

    /**
     * The parameter has a singular name but takes the whole list, which replaces the current one.
     */
    public void setWalkAroundCheckAdditionalChecks(List<WalkAroundCheckAdditionalCheck> walkAroundCheckAdditionalCheck) {
        this.walkAroundCheckAdditionalChecks = walkAroundCheckAdditionalCheck;
    }
}

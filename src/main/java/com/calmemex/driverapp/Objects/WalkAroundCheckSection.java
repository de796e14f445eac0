/*
 * Holds one named section as a serializable bean: its serial number, its name and the operator's
 * serial number, with setters that store values unchecked.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class WalkAroundCheckSection implements Serializable {
    public static final String WALK_AROUND_CHECK_SECTIONS = "walkAroundCheckSections";
    public static final String WALK_AROUND_CHECK_SECTION_SERIAL_NO = "walkAroundCheckSectionSerialNo";
    public static final String SECTION_NAME = "sectionName";
    /**
     * The section name is the only field here with an encrypted key; the serial number has a plain
     * key and operatorSerialNo has none.
     */
    public static final String ENCRYPTED_SECTION_NAME = "encryptedSectionName";

    /**
     * Integer wrapper, null until set.
     */
    private Integer walkAroundCheckSectionSerialNo;
    private String sectionName;
    private Integer operatorSerialNo;

    public Integer getWalkAroundCheckSectionSerialNo() {
        return walkAroundCheckSectionSerialNo;
    }

    public void setWalkAroundCheckSectionSerialNo(Integer walkAroundCheckSectionSerialNo) {
        this.walkAroundCheckSectionSerialNo = walkAroundCheckSectionSerialNo;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }
}

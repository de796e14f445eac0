/*
 * Holds one description entry: its text, its own serial number and the serial number of a defect
 * type. It is a plain Serializable bean with no logic.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class DefectTypeDescription implements Serializable {

    //region Local Database Fields
    public static final String DEFECT_TYPE_DESCRIPTIONS = "defectTypeDescriptions";
    public static final String DESCRIPTION = "description";
    public static final String DEFECT_TYPE_DESCRIPTION_SERIAL_NO = "defectTypeDescriptionSerialNo";
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    //endregion

    private String description;
    /**
     * Refers to a defect type by number only, not by a DefectType reference. Nothing here checks
     * that the number matches the DefectType whose list holds this entry.
     */
    private Integer defectTypeSerialNo;
    private Integer defectTypeDescriptionSerialNo;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDefectTypeDescriptionSerialNo() {
        return defectTypeDescriptionSerialNo;
    }

    public void setDefectTypeDescriptionSerialNo(Integer defectTypeDescriptionSerialNo) {
        this.defectTypeDescriptionSerialNo = defectTypeDescriptionSerialNo;
    }

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }
}

/*
 * Represents a defect type: its text, its serial numbers and the list of DefectTypeDescription
 * objects grouped under it. It is a plain Serializable bean whose setters store exactly what they
 * are given.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefectType implements Serializable {

    //region Local Database Fields
    public static final String DEFECT_TYPES = "defectTypes";
    public static final String TYPE = "type";
    public static final String DEFECT_TYPE_SERIAL_NO = "defectTypeSerialNo";
    public static final String ENCRYPTED_TYPE = "encryptedType";
    //endregion

    private Long localDefectTypeSerialNo;
    private String type;
    private Integer defectTypeSerialNo;
    private Integer operatorSerialNo;
    /**
     * Starts as an empty ArrayList, so the getter returns non-null unless null is passed to the
     * setter. The getter hands out the live list, so callers that change it change this object.
     */
    private List<DefectTypeDescription> defectTypeDescriptions = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    public List<DefectTypeDescription> getDefectTypeDescriptions() {
        return defectTypeDescriptions;
    }

    /**
     * Stores the caller's list reference as is, so later edits made through either reference are
     * shared.
     */
    public void setDefectTypeDescriptions(List<DefectTypeDescription> defectTypeDescriptions) {
        this.defectTypeDescriptions = defectTypeDescriptions;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public Long getLocalDefectTypeSerialNo() {
        return localDefectTypeSerialNo;
    }

    public void setLocalDefectTypeSerialNo(Long localDefectTypeSerialNo) {
        this.localDefectTypeSerialNo = localDefectTypeSerialNo;
    }
}

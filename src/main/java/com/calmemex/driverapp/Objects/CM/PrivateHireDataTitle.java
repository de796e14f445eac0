/*
 * Describes one data title that data rows point to: its serial number, display title, position,
 * value type as an EnumDataType, and operator serial number, each with a plain getter and setter.
 */
package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;

import java.io.Serializable;

public class PrivateHireDataTitle implements Serializable {
    public static final String PRIVATE_HIRE_DATA_TITLE_SERIAL_NO = "privateHireDataTitleSerialNo";
    /**
     * Only the title has both plain and encrypted keys; the data-type key has a single form.
     */
    public static final String TITLE = "title", ENCRYPTED_TITLE = "encryptedTitle";
    public static final String ENUM_DATA_TYPE = "enumDataType";

    private Integer position;
    private Integer privateHireDataTitleSerialNo;
    private EnumDataType enumDataType;
    private String title;
    /**
     * This is a primitive int, unlike the Integer operator serial numbers in PrivateHire and
     * PrivateHireData, so an unset value reads as 0, not null; its accessors keep the lowercase c
     * of the field name.
     */
    private int cMOperatorSerialNo;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPrivateHireDataTitleSerialNo() {
        return privateHireDataTitleSerialNo;
    }

    public void setPrivateHireDataTitleSerialNo(Integer privateHireDataTitleSerialNo) {
        this.privateHireDataTitleSerialNo = privateHireDataTitleSerialNo;
    }

    public EnumDataType getEnumDataType() {
        return enumDataType;
    }

    public void setEnumDataType(EnumDataType enumDataType) {
        this.enumDataType = enumDataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setcMOperatorSerialNo(int cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }
}

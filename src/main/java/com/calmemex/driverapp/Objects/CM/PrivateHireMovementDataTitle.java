/*
 * Describes one title for extra movement data. It holds a serial number, display text, a data
 * type, an operator serial number and a position. Getters and setters read and replace each field
 * directly, with no validation or ordering.
 */
package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;

import java.io.Serializable;

public class PrivateHireMovementDataTitle implements Serializable {

    public static final String PRIVATE_HIRE_MOVEMENT_DATA_TITLE_SERIAL_NO = "privateHireMovementDataTitleSerialNo";
    public static final String TITLE = "title";
    public static final String ENUM_DATA_TYPE = "enumDataType";

    // Encrypted data fields
    public static final String ENCRYPTED_TITLE = "encryptedTitle";

    private Integer privateHireMovementDataTitleSerialNo;
    private String title;
    /**
     * Null until set; callers switching on it must check for null first.
     */
    private EnumDataType enumDataType;
    private Integer cMOperatorSerialNo;
    /**
     * Stored only; no code here sorts titles by it, and it may be null.
     */
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPrivateHireMovementDataTitleSerialNo() {
        return privateHireMovementDataTitleSerialNo;
    }

    public void setPrivateHireMovementDataTitleSerialNo(Integer privateHireMovementDataTitleSerialNo) {
        this.privateHireMovementDataTitleSerialNo = privateHireMovementDataTitleSerialNo;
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

    public Integer getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setcMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }
}

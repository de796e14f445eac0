/*
 * Holds one custom data row of a private hire: the value, its position, the owning hire id and the
 * title it belongs to, given both as a serial number and as a full PrivateHireDataTitle object
 * that the setters never sync with each other.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class PrivateHireData implements Serializable {
    public static final String PRIVATE_HIRE_DATA_TITLE_SERIAL_NO = "privateHireDataTitleSerialNo";
    /**
     * These are the plain and encrypted keys for the value; the title-serial key above has the
     * same text as the one declared in PrivateHireDataTitle.
     */
    public static final String DATA_VALUE = "dataValue", ENCRYPTED_DATA_VALUE = "encryptedDataValue";

    private Integer position;
    private Integer privateHireID;
    private Integer privateHireDataTitleSerialNo;
    /**
     * The field is declared as Object, so any type may be stored; callers must cast on read, and
     * serializing this row fails unless the stored value is itself serializable.
     */
    private Object dataValue;
    private PrivateHireDataTitle privateHireDataTitle;
    private Integer cmOperatorSerialNo;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPrivateHireID() {
        return privateHireID;
    }

    public void setPrivateHireID(Integer privateHireID) {
        this.privateHireID = privateHireID;
    }

    public Integer getPrivateHireDataTitleSerialNo() {
        return privateHireDataTitleSerialNo;
    }

    public void setPrivateHireDataTitleSerialNo(Integer privateHireDataTitleSerialNo) {
        this.privateHireDataTitleSerialNo = privateHireDataTitleSerialNo;
    }

    public Object getDataValue() {
        return dataValue;
    }

    public void setDataValue(Object dataValue) {
        this.dataValue = dataValue;
    }

    public PrivateHireDataTitle getPrivateHireDataTitle() {
        return privateHireDataTitle;
    }

    public void setPrivateHireDataTitle(PrivateHireDataTitle privateHireDataTitle) {
        this.privateHireDataTitle = privateHireDataTitle;
    }

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }
}

/*
 * Holds one extra data value attached to a private-hire movement. It links by movement ID and by
 * title serial number, and may also hold the title object itself. Plain getters and setters store
 * each field independently, so nothing keeps the serial number and the embedded title in
 * agreement.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class PrivateHireMovementData implements Serializable {

    public static final String PRIVATE_HIRE_MOVEMENT_DATA_TITLE_SERIAL_NO = "privateHireMovementDataTitleSerialNo";
    public static final String DATA_VALUE = "dataValue";

    // Encrypted data fields
    public static final String ENCRYPTED_DATA_VALUE = "encryptedDataValue";

    private Integer privateHireMovementID;
    private Integer privateHireMovementDataTitleSerialNo;
    /**
     * Typed as Object, so its runtime class varies. Java serialization of this object throws
     * NotSerializableException if the stored value is not serializable.
     */
    private Object dataValue;
    /**
     * Set separately from privateHireMovementDataTitleSerialNo; the two can name different titles.
     */
    private PrivateHireMovementDataTitle privateHireMovementDataTitle;
    private Integer cMOperatorSerialNo;
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public Integer getPrivateHireMovementDataTitleSerialNo() {
        return privateHireMovementDataTitleSerialNo;
    }

    public void setPrivateHireMovementDataTitleSerialNo(Integer privateHireMovementDataTitleSerialNo) {
        this.privateHireMovementDataTitleSerialNo = privateHireMovementDataTitleSerialNo;
    }

    public Object getDataValue() {
        return dataValue;
    }

    public void setDataValue(Object dataValue) {
        this.dataValue = dataValue;
    }

    public PrivateHireMovementDataTitle getPrivateHireMovementDataTitle() {
        return privateHireMovementDataTitle;
    }

    public void setPrivateHireMovementDataTitle(PrivateHireMovementDataTitle privateHireMovementDataTitle) {
        this.privateHireMovementDataTitle = privateHireMovementDataTitle;
    }

    public Integer getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setcMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }
}

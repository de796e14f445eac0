/*
 * Serializable record of one operator available for login, holding its own serial number, an
 * operator ID and name, a linked operator serial number, a suspend flag and a backup flag. The
 * constants give key names for a list of these operators, a single one, and each field, in plain
 * and encrypted forms.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class VMSLoginOperator implements Serializable {

    private boolean isBackup;
    private Integer vmsLoginOperatorSerialNo;
    private String operatorID;
    private String operatorName;
    private Integer operatorSerialNo;
    /**
     * Defaults to false; the class only stores this flag and acts on it nowhere.
     */
    private boolean suspend;

    /**
     * VMS_OPERATORS and VMS_OPERATOR name a list and a single entry, and differ only by the final
     * s.
     */
    public final static String VMS_OPERATORS = "vMSOperators";
    public final static String VMS_OPERATOR = "vMSOperator";
    public final static String OPERATOR_ID = "operatorID";
    public final static String ENCRYPTED_OPERATOR_ID = "encryptedOperatorID";
    public final static String ENCRYPTED_NAME = "encryptedName";
    public final static String OPERATOR_NAME = "operatorName";
    public final static String SUSPEND = "suspend";
    public final static String VMS_LOGIN_OPERATOR_SERIAL_NO = "vMSLoginOperatorSerialNo";

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }


    public Integer getVMSLoginOperatorSerialNo() {
        return vmsLoginOperatorSerialNo;
    }

    public void setVMSLoginOperatorSerialNo(Integer vmsLoginOperatorSerialNo) {
        this.vmsLoginOperatorSerialNo = vmsLoginOperatorSerialNo;
    }

}

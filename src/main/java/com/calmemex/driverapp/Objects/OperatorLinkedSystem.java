/*
 * Serializable record of one operator's linked system: its own serial number, two operator serial
 * numbers, a driver app URL and a backup flag, each read and written through plain accessors. The
 * string constants give key names for a list of these records and for their fields.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class OperatorLinkedSystem implements Serializable {
    private Integer operatorLinkedSystemSerialNo;
    private Integer cmOperatorSerialNo;
    private Integer operatorSerialNo;
    /**
     * Starts as an empty string rather than null, so getDriverAppURL returns "" until a URL is
     * set.
     */
    private String driverAppURL = "";
    private boolean isBackup;

    /**
     * The keys include both a plain and an encrypted driver portal URL name; the class itself
     * reads none of these constants.
     */
    public final static String OPERATOR_LINKED_SYSTEMS = "operatorLinkedSystems";
    public final static String CM_OPERATOR_SERIAL_NO = "cMOperatorSerialNo";
    public final static String OPERATOR_SERIAL_NO = "operatorSerialNo";
    public final static String OPERATOR_LINKED_SYSTEM_SERIAL_NO = "operatorLinkedSystemSerialNo";
    public final static String ENCRYPTED_DRIVER_PORTAL_URL = "encryptedDriverPortalURL";
    public final static String DRIVER_PORTAL_URL = "driverPortalURL";

    public Integer getOperatorLinkedSystemSerialNo() {
        return operatorLinkedSystemSerialNo;
    }

    public void setOperatorLinkedSystemSerialNo(Integer operatorLinkedSystemSerialNo) {
        this.operatorLinkedSystemSerialNo = operatorLinkedSystemSerialNo;
    }

    public Integer getCMOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public String getDriverAppURL() {
        return driverAppURL;
    }

    public void setDriverAppURL(String driverAppURL) {
        this.driverAppURL = driverAppURL;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }
}

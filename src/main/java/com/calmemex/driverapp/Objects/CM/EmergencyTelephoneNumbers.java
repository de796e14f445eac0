package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * The operator's emergency numbers shown in a booking's details (row type 43), from the
 * EmergencyTelNo1 to EmergencyTelNo3 parameters.
 */
public class EmergencyTelephoneNumbers implements Serializable {

    //region Fields

    private String telNo1;
    private String telNo2;
    private String telNo3;

    //endregion

    public String getTelNo1() {
        return telNo1;
    }

    public void setTelNo1(String telNo1) {
        this.telNo1 = telNo1;
    }

    public String getTelNo2() {
        return telNo2;
    }

    public void setTelNo2(String telNo2) {
        this.telNo2 = telNo2;
    }

    public String getTelNo3() {
        return telNo3;
    }

    public void setTelNo3(String telNo3) {
        this.telNo3 = telNo3;
    }
}

/*
 * Serializable bundle of one login's state: the company, flags for VMS and CM, the Employee and
 * CMDriver records, and two operator serial numbers. It holds data only, with getters and setters
 * and no logic. Nothing ties either flag to whether the matching record is set, so callers must
 * keep hasVMS consistent with employee and hasCM consistent with cmDriver themselves.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.CM.CMDriver;

import java.io.Serializable;

public class CombinedLogin implements Serializable {
    private String company;
    /**
     * Both flags default to false until set.
     */
    private boolean hasVMS, hasCM;
    private Employee employee;
    /**
     * Null until setCMDriver is called.
     */
    private CMDriver cmDriver;
    /**
     * Both serial numbers start at 0 rather than null, but the setters accept null, so readers can
     * still get null back after a set.
     */
    private Integer operatorSerialNo = 0, cmOperatorSerialNo = 0;


    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isHasVMS() {
        return hasVMS;
    }

    public void setHasVMS(boolean hasVMS) {
        this.hasVMS = hasVMS;
    }

    public boolean isHasCM() {
        return hasCM;
    }

    public void setHasCM(boolean hasCM) {
        this.hasCM = hasCM;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public CMDriver getCMDriver() {
        return cmDriver;
    }

    public void setCMDriver(CMDriver cmDriver) {
        this.cmDriver = cmDriver;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public Integer getCMOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }
}

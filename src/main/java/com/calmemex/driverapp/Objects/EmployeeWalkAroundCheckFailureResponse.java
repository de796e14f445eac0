/*
 * Holds a failure item's serial numbers and its image source value, with setters that apply no
 * checks. The local serial is a boxed Long, so it can be null, unlike the primitive local serials
 * in the walk-around item classes.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.Enum.EnumImageSource;

public class EmployeeWalkAroundCheckFailureResponse {
    private Long localFailureItemSerialNo;

    public Long getLocalFailureItemSerialNo() {
        return localFailureItemSerialNo;
    }

    public void setLocalFailureItemSerialNo(Long localFailureItemSerialNo) {
        this.localFailureItemSerialNo = localFailureItemSerialNo;
    }

    private Integer failureItemSerialNo;
    private EnumImageSource imageSource;

    public Integer getFailureItemSerialNo() {
        return failureItemSerialNo;
    }

    public void setFailureItemSerialNo(Integer failureItemSerialNo) {
        this.failureItemSerialNo = failureItemSerialNo;
    }

    public EnumImageSource getImageSource() {
        return imageSource;
    }

    public void setImageSource(EnumImageSource imageSource) {
        this.imageSource = imageSource;
    }
}

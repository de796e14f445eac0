/*
 * Carries a nullable failure item serial, an image source value and a nullable check item serial,
 * with no local serial at all. Every field starts null, and setters store values as given.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.Enum.EnumImageSource;

public class EmployeeWalkAroundCheckFailureResponseNoLocal {
    private Integer failureItemSerialNo;
    private EnumImageSource imageSource;
    private Integer checkItemSerialNo;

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

    public Integer getCheckItemSerialNo() {
        return checkItemSerialNo;
    }

    public void setCheckItemSerialNo(Integer checkItemSerialNo) {
        this.checkItemSerialNo = checkItemSerialNo;
    }

}

/*
 * Serializable holder pairing a DriverAppImage with two serial numbers and an image source value,
 * with no logic beyond getters and setters. The online serial is a nullable Integer, while the
 * local serial is a primitive long that reads as 0 until set.
 */
package com.calmemex.driverapp.Objects;

import com.calmemex.driverapp.Objects.Enum.EnumImageSource;

import java.io.Serializable;

public class EmployeeWalkAroundCheckFailureImage implements Serializable {
    private Integer                     onlineSerialNo;
    private DriverAppImage image;
    private long                        localSerialNo;
    private EnumImageSource             imageSource;

    public Integer getOnlineSerialNo() {
        return onlineSerialNo;
    }

    public void setOnlineSerialNo(Integer onlineSerialNo) {
        this.onlineSerialNo = onlineSerialNo;
    }

    public DriverAppImage getImage() {
        return image;
    }

    public void setImage(DriverAppImage image) {
        this.image = image;
    }

    public long getLocalSerialNo() {
        return localSerialNo;
    }

    public void setLocalSerialNo(long localSerialNo) {
        this.localSerialNo = localSerialNo;
    }

    public EnumImageSource getImageSource() {
        return imageSource;
    }

    public void setImageSource(EnumImageSource imageSource) {
        this.imageSource = imageSource;
    }
}

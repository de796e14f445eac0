/*
 * Records one PDF file attached to a movement, storing a movement ID, a local serial number and a
 * path. The primitive serial number defaults to 0 when never set, while the ID and path start as
 * null.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class PrivateHireMovementPDF implements Serializable {

    private Integer contractMovementID;
    private long localSerialNo;
    private String path;

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getLocalSerialNo() {
        return localSerialNo;
    }

    public void setLocalSerialNo(long localSerialNo) {
        this.localSerialNo = localSerialNo;
    }
}

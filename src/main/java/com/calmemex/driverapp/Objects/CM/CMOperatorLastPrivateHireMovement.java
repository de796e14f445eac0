/*
 * Records, for one operator serial number, the ID and creation time of the last private hire
 * movement. Key constants exist only for those two values. The ID starts at 0 while the date
 * starts null, and unlike most classes here this one does not implement Serializable.
 */
package com.calmemex.driverapp.Objects.CM;

import org.threeten.bp.LocalDateTime;

public class CMOperatorLastPrivateHireMovement {
    public final static String LAST_PRIVATE_HIRE_MOVEMENT_ID = "lastPrivateHireMovementID";
    public final static String LAST_PRIVATE_HIRE_MOVEMENT_DATE_CREATED = "lastPrivateHireMovementDateCreated";

    private Integer cmOperatorSerialNo;
    /**
     * Starts at 0 rather than null, so reading and unboxing it before any set does not throw.
     */
    private Integer lastPrivateHireMovementID = 0;
    private LocalDateTime lastPrivateHireMovementDateCreated;

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    public Integer getLastPrivateHireMovementID() {
        return lastPrivateHireMovementID;
    }

    public void setLastPrivateHireMovementID(Integer lastPrivateHireMovementID) {
        this.lastPrivateHireMovementID = lastPrivateHireMovementID;
    }

    public LocalDateTime getLastPrivateHireMovementDateCreated() {
        return lastPrivateHireMovementDateCreated;
    }

    public void setLastPrivateHireMovementDateCreated(LocalDateTime lastPrivateHireMovementDateCreated) {
        this.lastPrivateHireMovementDateCreated = lastPrivateHireMovementDateCreated;
    }
}

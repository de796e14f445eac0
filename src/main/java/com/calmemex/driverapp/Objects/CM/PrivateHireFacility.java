/*
 * Holds one facility as text tied to a private hire movement by its id, with keys for the list and
 * for the facility in plain and encrypted form; the movement id has no key constant here.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class PrivateHireFacility implements Serializable{
    public static final String PRIVATE_HIRE_FACILITIES = "privateHireFacilities";
    public static final String FACILITY = "facility", ENCRYPTED_FACILITY = "encryptedFacility";
    private Integer privateHireMovementID;
    private String facility;

    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }
}

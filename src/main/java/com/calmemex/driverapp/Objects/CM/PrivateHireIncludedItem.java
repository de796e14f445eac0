/*
 * Holds one item tied to a private hire movement by id, with its text and separate included and
 * excluded flags, plus a key name for each of these.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class PrivateHireIncludedItem implements Serializable {
    public static final String PRIVATE_HIRE_INCLUDED_ITEMS = "privateHireIncludedItems";
    public static final String ITEM = "item", ENCRYPTED_ITEM = "encryptedItem";
    public static final String INCLUDED = "included";
    public static final String EXCLUDED = "excluded";

    private Integer privateHireMovementID;
    private String item;
    /**
     * The two flags are independent primitives that both start false; no setter clears one when
     * the other is set, so an item can read as both or neither.
     */
    private boolean included;
    private boolean excluded;

    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }
}

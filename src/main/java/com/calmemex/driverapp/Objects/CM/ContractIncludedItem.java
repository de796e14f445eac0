/*
 * Holds one item line linked to a movement identifier, with separate included and excluded flags.
 * It moves by Java serialization or Android parcel; writeToParcel writes the id behind a presence
 * byte, then the item string, then one byte per flag, and the Parcel constructor reads them back
 * in that order. CREATOR connects that constructor to Android's unparceling.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractIncludedItem implements Serializable, Parcelable {

    private Integer contractMovementID;
    private String item;
    /**
     * The two flags are stored independently: nothing here stops both from being true, or both
     * false, which is their default.
     */
    private boolean included;
    private boolean excluded;

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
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

    public ContractIncludedItem() {

    }

    /**
     * Key strings that no code in this class reads.
     */
    public static final String CONTRACT_INCLUDED_ITEMS = "contractIncludedItems";
    public static final String ITEM = "item";
    public static final String ENCRYPTED_ITEM = "encryptedItem";
    public static final String INCLUDED = "included";
    public static final String EXCLUDED = "excluded";

    /**
     * Mirrors writeToParcel: id behind a presence byte, then item, then included before excluded;
     * swapping the two flag reads would silently exchange their values.
     */
    protected ContractIncludedItem(Parcel in) {
        contractMovementID = in.readByte() == 0x00 ? null : in.readInt();
        item = in.readString();
        // Any non-zero byte reads as true; writeToParcel only writes 0x01 or 0x00.
        included = in.readByte() != 0x00;
        excluded = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractMovementID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractMovementID);
        }
        dest.writeString(item);
        // Each flag takes one byte: true as 0x01 and false as 0x00.
        dest.writeByte((byte) (included ? 0x01 : 0x00));
        dest.writeByte((byte) (excluded ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name; newArray returns an array of nulls.
     */
    @SuppressWarnings("unused")
    public static final Creator<ContractIncludedItem> CREATOR = new Creator<ContractIncludedItem>() {
        @Override
        public ContractIncludedItem createFromParcel(Parcel in) {
            return new ContractIncludedItem(in);
        }

        @Override
        public ContractIncludedItem[] newArray(int size) {
            return new ContractIncludedItem[size];
        }
    };
}

package com.calmemex.driverapp.Objects;

import java.io.Serializable;

/**
 * A label and value shown in a generic row (type 2), such as a choice in a selection dialog. It
 * travels in DriverAppListRow parcels, so it is Serializable.
 */
public class GenericRowData implements Serializable {

    //region Fields

    private String label;
    private String value;
    /**
     * The serial the caller reads back from a picked row, for example 0 for live and 1 for backup.
     */
    private int serialNo;
    /**
     * The row's position in the list it was built for.
     */
    private int rowSerialNo;

    //endregion

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public void setRowSerialNo(int rowSerialNo) {
        this.rowSerialNo = rowSerialNo;
    }
}

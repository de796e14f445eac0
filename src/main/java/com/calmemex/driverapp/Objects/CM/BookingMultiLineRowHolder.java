/*
 * Wraps a list of BookingMultiLineRow in a Serializable holder. The list starts empty, so getData
 * returns null only after setData(null).
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookingMultiLineRowHolder implements Serializable {
    private List<BookingMultiLineRow> data = new ArrayList<>();

    public List<BookingMultiLineRow> getData() {
        return data;
    }

    public void setData(List<BookingMultiLineRow> data) {
        this.data = data;
    }
}

/*
 * Wraps a list of BookingMultiColumnData in a Serializable holder. The list starts empty, so
 * getData returns null only after setData(null).
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookingMultiColumnDataHolder implements Serializable {
    private List<BookingMultiColumnData> data = new ArrayList<>();

    public List<BookingMultiColumnData> getData() {
        return data;
    }

    public void setData(List<BookingMultiColumnData> data) {
        this.data = data;
    }
}

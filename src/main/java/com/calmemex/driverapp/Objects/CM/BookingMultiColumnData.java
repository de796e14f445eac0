package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * One line of a booking detail block (row type 42). With no right column the line is shown as a
 * single column.
 */
public class BookingMultiColumnData implements Serializable {

    //region Fields

    private String leftColumn;
    private String rightColumn;

    //endregion

    public String getLeftColumn() {
        return leftColumn;
    }

    public void setLeftColumn(String leftColumn) {
        this.leftColumn = leftColumn;
    }

    public String getRightColumn() {
        return rightColumn;
    }

    public void setRightColumn(String rightColumn) {
        this.rightColumn = rightColumn;
    }
}

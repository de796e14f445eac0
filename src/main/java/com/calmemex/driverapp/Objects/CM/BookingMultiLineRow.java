package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * One stop of a booking's itinerary (row type 39): a header, up to three lines and the stop's
 * coordinates, which the map button opens.
 */
public class BookingMultiLineRow implements Serializable {

    //region Fields

    /**
     * The step title, such as "Pickup" or "Destination".
     */
    private String header;
    /**
     * The step's first subtitle, its time.
     */
    private String line1;
    /**
     * The place: the step's destination text.
     */
    private String line2;
    /**
     * The step's second subtitle, such as a leave time.
     */
    private String line3;
    private Double latitude;
    private Double longitude;

    //endregion

    /**
     * The name given to the map for this stop: the place when there is one, otherwise the header.
     */
    public String getLabel() {
        if (line2 != null && line2.length() > 0) {
            return line2;
        }
        return header;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}

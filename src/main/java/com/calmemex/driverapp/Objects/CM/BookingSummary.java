/*
 * A plain Serializable holder of booking summary values, with matching getters and setters and no
 * logic: setters store values as given, so any formatting happens before they are set. Every field
 * is a String or a boolean, so the whole object serialises.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * The summary at the top of a booking's details (row type 37). The dates are already formatted
 * text.
 */
public class BookingSummary implements Serializable {

    //region Fields

    private String bookingHeaderText;
    /**
     * The text fields start null, not "" as in Client, until their setters run, so a reader must
     * check for null before using one.
     */
    private String startDate;
    private String endDate;
    private String pickup;
    private String destination;
    /**
     * Both flags are primitives, so an unset one reads as false.
     */
    private boolean singleJourney;
    private boolean vehicleToStay;

    //endregion

    public String getBookingHeaderText() {
        return bookingHeaderText;
    }

    public void setBookingHeaderText(String bookingHeaderText) {
        this.bookingHeaderText = bookingHeaderText;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public boolean isSingleJourney() {
        return singleJourney;
    }

    public void setSingleJourney(boolean singleJourney) {
        this.singleJourney = singleJourney;
    }

    public boolean isVehicleToStay() {
        return vehicleToStay;
    }

    public void setVehicleToStay(boolean vehicleToStay) {
        this.vehicleToStay = vehicleToStay;
    }
}

/*
 * Gathers a setdown's details into one shape, whether they come from a private-hire setdown or
 * from a contract setdown. Later code can then read either kind through the same getters. Each
 * constructor assigns all twelve fields one by one from its source. The contract path takes the
 * two driver timestamps from a separate ContractSetdownDateLocal object rather than from the
 * setdown itself. Setters let callers change any value after construction.
 */
package com.calmemex.driverapp.Objects.CM;

import org.threeten.bp.LocalDateTime;

public class ConvertedSetdown {
    /**
     * setdownID and movementID hold the private-hire or the contract IDs, depending on which
     * constructor ran. Nothing in the object records which kind it was, so callers must keep that
     * context themselves if they need it.
     */
    private Integer setdownID;
    private Integer movementID;
    private String setdownPoint;
    private Integer arrivalDayNo;
    /**
     * Times are kept as strings and day numbers as Integers, copied exactly as the source gives
     * them, with no parsing or validation here.
     */
    private String arrivalTime;
    private Integer dayNo;
    private String setdownTime;
    private Double latitude;
    private Double longitude;
    private String instructions;
    private LocalDateTime driverArrivedDate;
    private LocalDateTime driverLeftDate;

    /**
     * Copies every field, including both driver timestamps, straight from the private-hire
     * setdown. A null argument throws NullPointerException at the first getter call.
     */
    public ConvertedSetdown(PrivateHireSetdown privateHireSetdown) {
        this.setdownID = privateHireSetdown.getPrivateHireSetdownID();
        this.movementID = privateHireSetdown.getPrivateHireMovementID();
        this.setdownPoint = privateHireSetdown.getSetdownPoint();
        this.arrivalDayNo = privateHireSetdown.getArrivalDayNo();
        this.arrivalTime = privateHireSetdown.getArrivalTime();
        this.dayNo = privateHireSetdown.getDayNo();
        this.setdownTime = privateHireSetdown.getSetdownTime();
        this.latitude = privateHireSetdown.getLatitude();
        this.longitude = privateHireSetdown.getLongitude();
        this.instructions = privateHireSetdown.getInstructions();
        this.driverArrivedDate = privateHireSetdown.getDriverArrivedDate();
        this.driverLeftDate = privateHireSetdown.getDriverLeftDate();
    }

    /**
     * Takes the place, time and instruction details from contractSetdown, but the driver arrived
     * and left times from contractSetdownDateLocal. Both arguments are dereferenced, so both must
     * be non-null.
     */
    public ConvertedSetdown(ContractSetdown contractSetdown, ContractSetdownDateLocal contractSetdownDateLocal) {
        this.setdownID = contractSetdown.getContractSetdownID();
        this.movementID = contractSetdown.getContractMovementID();
        this.setdownPoint = contractSetdown.getSetdownPoint();
        this.arrivalDayNo = contractSetdown.getArrivalDayNo();
        this.arrivalTime = contractSetdown.getArrivalTime();
        this.dayNo = contractSetdown.getDayNo();
        this.setdownTime = contractSetdown.getSetdownTime();
        this.latitude = contractSetdown.getLatitude();
        this.longitude = contractSetdown.getLongitude();
        this.instructions = contractSetdown.getInstructions();
        // These two values come only from the local date record, so a contract setdown's arrival
        // and departure reflect that record and not the contract setdown.
        this.driverArrivedDate = contractSetdownDateLocal.getDriverArrivedDate();
        this.driverLeftDate = contractSetdownDateLocal.getDriverLeftDate();
    }

    public Integer getSetdownID() {
        return setdownID;
    }

    public void setSetdownID(Integer setdownID) {
        this.setdownID = setdownID;
    }

    public Integer getMovementID() {
        return movementID;
    }

    public void setMovementID(Integer movementID) {
        this.movementID = movementID;
    }

    public String getSetdownPoint() {
        return setdownPoint;
    }

    public void setSetdownPoint(String setdownPoint) {
        this.setdownPoint = setdownPoint;
    }

    public Integer getArrivalDayNo() {
        return arrivalDayNo;
    }

    public void setArrivalDayNo(Integer arrivalDayNo) {
        this.arrivalDayNo = arrivalDayNo;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Integer getDayNo() {
        return dayNo;
    }

    public void setDayNo(Integer dayNo) {
        this.dayNo = dayNo;
    }

    public String getSetdownTime() {
        return setdownTime;
    }

    public void setSetdownTime(String setdownTime) {
        this.setdownTime = setdownTime;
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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public LocalDateTime getDriverArrivedDate() {
        return driverArrivedDate;
    }

    public void setDriverArrivedDate(LocalDateTime driverArrivedDate) {
        this.driverArrivedDate = driverArrivedDate;
    }

    public LocalDateTime getDriverLeftDate() {
        return driverLeftDate;
    }

    public void setDriverLeftDate(LocalDateTime driverLeftDate) {
        this.driverLeftDate = driverLeftDate;
    }
}

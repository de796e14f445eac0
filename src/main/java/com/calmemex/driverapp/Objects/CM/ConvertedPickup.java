/*
 * Holds one pickup stop in a form shared by private hire and contract pickups: place, day numbers,
 * times as strings, coordinates, instructions, and the driver's arrival and departure timestamps.
 * The private hire constructor reads every value from the pickup. The contract constructor reads
 * the two timestamps from a separate dated ContractPickupDateLocal record and everything else from
 * the pickup.
 */
package com.calmemex.driverapp.Objects.CM;

import org.threeten.bp.LocalDateTime;

public class ConvertedPickup
{
    /**
     * The source pickup's own ID, either the private hire or the contract pickup ID depending on
     * which constructor ran.
     */
    private Integer pickupID;

    private Integer movementID;

    private String pickupPoint;

    private Integer arrivalDayNo;

    /**
     * Times are kept as the source strings; nothing in this class parses or validates them.
     */
    private String arrivalTime;

    private Integer dayNo;

    private String pickupTime;

    private Double latitude;

    private Double longitude;

    private String instructions;

    /**
     * Both driver timestamps are null whenever the source getter returns null, so callers reading
     * them must allow for null.
     */
    private LocalDateTime driverArrivedDate;

    private LocalDateTime driverLeftDate;

    /**
     * Copies a private hire pickup; both driver timestamps come from the pickup itself. A null
     * pickup throws NullPointerException.
     */
    public ConvertedPickup(PrivateHirePickup pickup)
    {
        this.pickupID = pickup.getPrivateHirePickupID();
        this.movementID = pickup.getPrivateHireMovementID();
        this.pickupPoint = pickup.getPickupPoint();
        this.arrivalDayNo = pickup.getArrivalDayNo();
        this.arrivalTime = pickup.getArrivalTime();
        this.dayNo = pickup.getDayNo();
        this.pickupTime = pickup.getPickupTime();
        this.latitude = pickup.getLatitude();
        this.longitude = pickup.getLongitude();
        this.instructions = pickup.getInstructions();
        this.driverArrivedDate = pickup.getDriverArrivedDate();
        this.driverLeftDate = pickup.getDriverLeftDate();
    }

    /**
     * The driver timestamps come from local rather than the contract pickup, so the same contract
     * pickup gives different values for different date records. local must not be null, since both
     * timestamp reads dereference it.
     */
    public ConvertedPickup(ContractPickup pickup, ContractPickupDateLocal local)
    {
        this.pickupID = pickup.getContractPickupID();
        this.movementID = pickup.getContractMovementID();
        this.pickupPoint = pickup.getPickupPoint();
        this.arrivalDayNo = pickup.getArrivalDayNo();
        this.arrivalTime = pickup.getArrivalTime();
        this.dayNo = pickup.getDayNo();
        this.pickupTime = pickup.getPickupTime();
        this.latitude = pickup.getLatitude();
        this.longitude = pickup.getLongitude();
        this.instructions = pickup.getInstructions();
        this.driverArrivedDate = local.getDriverArrivedDate();
        this.driverLeftDate = local.getDriverLeftDate();
    }

    public Integer getPickupID()
    {
        return pickupID;
    }

    public void setPickupID(Integer pickupID)
    {
        this.pickupID = pickupID;
    }

    public Integer getMovementID()
    {
        return movementID;
    }

    public void setMovementID(Integer movementID)
    {
        this.movementID = movementID;
    }

    public String getPickupPoint()
    {
        return pickupPoint;
    }

    public void setPickupPoint(String pickupPoint)
    {
        this.pickupPoint = pickupPoint;
    }

    public Integer getArrivalDayNo()
    {
        return arrivalDayNo;
    }

    public void setArrivalDayNo(Integer arrivalDayNo)
    {
        this.arrivalDayNo = arrivalDayNo;
    }

    public String getArrivalTime()
    {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime)
    {
        this.arrivalTime = arrivalTime;
    }

    public Integer getDayNo()
    {
        return dayNo;
    }

    public void setDayNo(Integer dayNo)
    {
        this.dayNo = dayNo;
    }

    public String getPickupTime()
    {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime)
    {
        this.pickupTime = pickupTime;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public String getInstructions()
    {
        return instructions;
    }

    public void setInstructions(String instructions)
    {
        this.instructions = instructions;
    }

    public LocalDateTime getDriverArrivedDate()
    {
        return driverArrivedDate;
    }

    public void setDriverArrivedDate(LocalDateTime driverArrivedDate)
    {
        this.driverArrivedDate = driverArrivedDate;
    }

    public LocalDateTime getDriverLeftDate()
    {
        return driverLeftDate;
    }

    public void setDriverLeftDate(LocalDateTime driverLeftDate)
    {
        this.driverLeftDate = driverLeftDate;
    }

}

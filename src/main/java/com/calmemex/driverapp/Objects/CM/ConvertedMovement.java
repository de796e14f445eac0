/*
 * Turns one movement, either a private hire movement or a contract movement on a given date, into
 * a single object. The object holds the route points, scheduled times, driver progress timestamps
 * and the converted pickup and setdown stops. The private hire constructor reads everything from
 * the movement itself. The contract constructor splits its reads across three sources: fixed route
 * data from the movement, scheduled times from the ContractDate, and driver progress from the
 * ContractDriverAllocation. Stops are converted in the same pass, one ConvertedPickup or
 * ConvertedSetdown per source stop, so the lists keep the source iteration order. After
 * construction the setters change single fields without checking or recalculating the others.
 */
package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * Both constructors write every field, so a new instance always has non-null pickups and setdowns
 * lists. The other reference fields are null only where the source getter returned null.
 */
public class ConvertedMovement
{
    /**
     * Holds the source movement's own ID: the private hire movement ID or the contract movement
     * ID, depending on which constructor ran.
     */
    private Integer movementID;

    /**
     * Parent record ID: the private hire ID for private hire movements, the contract ID for
     * contract movements. No field here records which of the two kinds an instance came from.
     */
    private Integer mainID;

    private String description;

    /**
     * For contract movements this and the other scheduled times (position, pickup, arrival, leave,
     * back, finish) come from the ContractDate, not the movement. So one contract movement yields
     * different values for each date it is converted with.
     */
    private LocalDateTime startDateTime;

    private Integer startBaseSerialNo;

    private String startPoint;

    /**
     * Coordinates are boxed Doubles copied as they are, so each is null whenever the source getter
     * returns null.
     */
    private Double startPointLatitude;

    private Double startPointLongitude;

    private LocalDateTime positionDateTime;

    private LocalDateTime pickupDateTime;

    private String pickup;

    private Double pickupLatitude;

    private Double pickupLongitude;

    private String pickupInstructions;

    /**
     * Primitive boolean, so unlike the boxed fields it can never be null; both constructors copy
     * it from isSingleJourney.
     */
    private boolean singleJourney;

    private boolean vehicleToStay;

    private String destination;

    private Double destinationLatitude;

    private Double destinationLongitude;

    private String destinationInstructions;

    private LocalDateTime arrivalDateTime;

    private LocalDateTime leaveDateTime;

    private LocalDateTime backDateTime;

    private LocalDateTime finishDateTime;

    /**
     * The finish base serial number and finish point come from the movement in both constructors,
     * never from the date or allocation.
     */
    private Integer finishBaseSerialNo;

    private String finishPoint;

    private Double finishPointLatitude;

    private Double finishPointLongitude;

    private Integer passengers;

    private String clientReference1;

    private String clientReference2;

    private String route;

    private String furtherRequirements;

    private String notes;

    /**
     * Copied from the source's isHasPDFs in both constructors; nothing here looks up the documents
     * themselves.
     */
    private boolean hasPDFs;

    /**
     * Both distances come from the movement in both constructors, so they are the same for every
     * date a contract movement is converted with.
     */
    private Double distance;

    private Double emptyDistance;

    /**
     * First of seven driver progress timestamps. Private hire values come from the movement
     * itself; contract values come from the ContractDriverAllocation passed in.
     */
    private LocalDateTime driverLeftBaseDate;

    private LocalDateTime driverArrivedPickupDate;

    private LocalDateTime driverLeftForPickupDate;

    private LocalDateTime driverArrivedDestinationDate;

    private LocalDateTime driverLeftForDestinationDate;

    private LocalDateTime driverArrivedBackDate;

    private LocalDateTime driverArrivedBaseDate;

    /**
     * Converted stops, appended by the constructors in source iteration order; an empty list when
     * the source has no stops.
     */
    private List<ConvertedPickup> pickups;

    private List<ConvertedSetdown> setdowns;

    /**
     * For private hire movements this is set to the movement ID. For contract movements it is the
     * value passed to the constructor.
     */
    private Integer allocationSerialNo;

    /**
     * Always 0 for a private hire movement; for a contract movement the caller supplies it.
     */
    private Integer phcVehicleID;

    /**
     * Copies a private hire movement field by field, including all seven driver timestamps. A null
     * movement throws NullPointerException on the first read.
     */
    public ConvertedMovement(PrivateHireMovement movement)
    {
        this.movementID = movement.getPrivateHireMovementID();
        this.mainID = movement.getPrivateHireID();
        this.description = movement.getDescription();
        this.startDateTime = movement.getStartDateTime();
        this.startBaseSerialNo = movement.getStartBaseSerialNo();
        this.startPoint = movement.getStartPoint();
        this.startPointLatitude = movement.getStartPointLatitude();
        this.startPointLongitude = movement.getStartPointLongitude();
        this.positionDateTime = movement.getPositionDateTime();
        this.pickupDateTime = movement.getPickupDateTime();
        this.pickup = movement.getPickup();
        this.pickupLatitude = movement.getPickupLatitude();
        this.pickupLongitude = movement.getPickupLongitude();
        this.pickupInstructions = movement.getPickupInstructions();
        this.singleJourney = movement.isSingleJourney();
        this.vehicleToStay = movement.isVehicleToStay();
        this.destination = movement.getDestination();
        this.destinationLatitude = movement.getDestinationLatitude();
        this.destinationLongitude = movement.getDestinationLongitude();
        this.destinationInstructions = movement.getDestinationInstructions();
        this.arrivalDateTime = movement.getArrivalDateTime();
        this.leaveDateTime = movement.getLeaveDateTime();
        this.backDateTime = movement.getBackDateTime();
        this.finishDateTime = movement.getFinishDateTime();
        this.finishBaseSerialNo = movement.getFinishBaseSerialNo();
        this.finishPoint = movement.getFinishPoint();
        this.finishPointLatitude = movement.getFinishPointLatitude();
        this.finishPointLongitude = movement.getFinishPointLongitude();
        this.passengers = movement.getPassengers();
        this.clientReference1 = movement.getClientReference1();
        this.clientReference2 = movement.getClientReference2();
        this.route = movement.getRoute();
        this.furtherRequirements = movement.getFurtherRequirements();
        this.notes = movement.getNotes();
        this.hasPDFs = movement.isHasPDFs();
        this.distance = movement.getDistance();
        this.emptyDistance = movement.getEmptyDistance();
        this.driverLeftBaseDate = movement.getDriverLeftBaseDate();
        this.driverArrivedPickupDate = movement.getDriverArrivedPickupDate();
        this.driverLeftForPickupDate = movement.getDriverLeftForPickupDate();
        this.driverArrivedDestinationDate = movement.getDriverArrivedDestinationDate();
        this.driverLeftForDestinationDate = movement.getDriverLeftForDestinationDate();
        this.driverArrivedBackDate = movement.getDriverArrivedBackDate();
        this.driverArrivedBaseDate = movement.getDriverArrivedBaseDate();
        // Reuses the private hire movement ID as the allocation serial number. For movement 42,
        // both movementID and allocationSerialNo read 42.
        this.allocationSerialNo = movement.getPrivateHireMovementID();
        // No vehicle ID is read from the private hire movement; the field is fixed at 0 on this
        // path.
        this.phcVehicleID = 0;
        // The lists are created before the loops so each converted stop can be appended. A
        // movement with no stops leaves empty lists rather than null.
        this.pickups = new ArrayList<>();
        this.setdowns = new ArrayList<>();

        // Each ConvertedPickup here takes its driver arrival and departure times from the private
        // hire pickup itself, with no extra lookup.
        for(PrivateHirePickup pickup : movement.getPrivateHirePickups())
        {
            this.pickups.add(new ConvertedPickup(pickup));
        }

        for(PrivateHireSetdown setdown : movement.getPrivateHireSetdowns())
        {
            this.setdowns.add(new ConvertedSetdown(setdown));
        }
    }

    /**
     * Builds a movement for one dated run of a contract movement. The movement supplies places,
     * instructions and distances; the date supplies every scheduled time; the allocation supplies
     * driver progress. allocationSerialNo and phcVehicleID are stored as given, with no check.
     * movement, date and allocation are all dereferenced, so a null in any of them throws
     * NullPointerException.
     */
    public ConvertedMovement(ContractMovement movement, ContractDate date, int allocationSerialNo, int phcVehicleID, ContractDriverAllocation allocation)
    {
        this.movementID = movement.getContractMovementID();
        this.mainID = movement.getContractID();
        this.description = movement.getDescription();
        // Scheduled times come from the date, so the same contract movement converted for two
        // dates gives two different timetables.
        this.startDateTime = date.getStartDateTime();
        this.startBaseSerialNo = movement.getStartBaseSerialNo();
        this.startPoint = movement.getStartPoint();
        this.startPointLatitude = movement.getStartPointLatitude();
        this.startPointLongitude = movement.getStartPointLongitude();
        this.positionDateTime = date.getPositionDateTime();
        this.pickupDateTime = date.getPickupDateTime();
        this.pickup = movement.getPickup();
        this.pickupLatitude = movement.getPickupLatitude();
        this.pickupLongitude = movement.getPickupLongitude();
        this.pickupInstructions = movement.getPickupInstructions();
        this.singleJourney = movement.isSingleJourney();
        this.vehicleToStay = movement.isVehicleToStay();
        this.destination = movement.getDestination();
        this.destinationLatitude = movement.getDestinationLatitude();
        this.destinationLongitude = movement.getDestinationLongitude();
        this.destinationInstructions = movement.getDestinationInstructions();
        this.arrivalDateTime = date.getArrivalDateTime();
        this.leaveDateTime = date.getLeaveDateTime();
        this.backDateTime = date.getBackDateTime();
        this.finishDateTime = date.getFinishDateTime();
        this.finishBaseSerialNo = movement.getFinishBaseSerialNo();
        this.finishPoint = movement.getFinishPoint();
        this.finishPointLatitude = movement.getFinishPointLatitude();
        this.finishPointLongitude = movement.getFinishPointLongitude();
        this.passengers = movement.getPassengers();
        this.clientReference1 = movement.getClientReference1();
        this.clientReference2 = movement.getClientReference2();
        this.route = movement.getRoute();
        this.furtherRequirements = movement.getFurtherRequirements();
        this.notes = movement.getNotes();
        this.hasPDFs = movement.isHasPDFs();
        this.distance = movement.getDistance();
        this.emptyDistance = movement.getEmptyDistance();
        // Driver progress is read from the allocation, not the movement, so these timestamps
        // belong to this allocation.
        this.driverLeftBaseDate = allocation.getDriverLeftBaseDate();
        this.driverArrivedPickupDate = allocation.getDriverArrivedPickupDate();
        this.driverLeftForPickupDate = allocation.getDriverLeftForPickupDate();
        this.driverArrivedDestinationDate = allocation.getDriverArrivedDestinationDate();
        this.driverLeftForDestinationDate = allocation.getDriverLeftForDestinationDate();
        this.driverArrivedBackDate = allocation.getDriverArrivedBackDate();
        this.driverArrivedBaseDate = allocation.getDriverArrivedBaseDate();
        // Set through the setters rather than by direct assignment. The setters only assign, so
        // the effect is the same, with the int arguments boxed to Integer.
        this.setAllocationSerialNo(allocationSerialNo);
        this.setPhcVehicleID(phcVehicleID);
        this.pickups = new ArrayList<>();
        this.setdowns = new ArrayList<>();

        // Unlike the private hire path, each contract pickup's driver times are looked up through
        // DataHelper. The lookup key is the pickup ID and the date's start value after
        // DriverApp.removeTime. A new DataHelper is created for each stop.
        for(ContractPickup pickup : movement.getContractPickups())
        {
            // The lookup result goes straight into the ConvertedPickup constructor, which reads
            // both timestamps from it. A null result therefore throws NullPointerException there.
            this.pickups.add(new ConvertedPickup(pickup, new DataHelper().getContractPickupDateLocal(pickup.getContractPickupID(), DriverApp.removeTime(date.getStartDateTime()))));
        }

        // Setdowns use the same per-date lookup as pickups, keyed by setdown ID and the same
        // removeTime result of the date's start value.
        for(ContractSetdown setdown : movement.getContractSetdowns())
        {
            this.setdowns.add(new ConvertedSetdown(setdown, new DataHelper().getContractSetdownDateLocal(setdown.getContractSetdownID(), DriverApp.removeTime(date.getStartDateTime()))));
        }
    }

    public Integer getMovementID()
    {
        return movementID;
    }

    public void setMovementID(Integer movementID)
    {
        this.movementID = movementID;
    }

    public Integer getMainID()
    {
        return mainID;
    }

    public void setMainID(Integer mainID)
    {
        this.mainID = mainID;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public LocalDateTime getStartDateTime()
    {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime)
    {
        this.startDateTime = startDateTime;
    }

    public Integer getStartBaseSerialNo()
    {
        return startBaseSerialNo;
    }

    public void setStartBaseSerialNo(Integer startBaseSerialNo)
    {
        this.startBaseSerialNo = startBaseSerialNo;
    }

    public String getStartPoint()
    {
        return startPoint;
    }

    public void setStartPoint(String startPoint)
    {
        this.startPoint = startPoint;
    }

    public Double getStartPointLatitude()
    {
        return startPointLatitude;
    }

    public void setStartPointLatitude(Double startPointLatitude)
    {
        this.startPointLatitude = startPointLatitude;
    }

    public Double getStartPointLongitude()
    {
        return startPointLongitude;
    }

    public void setStartPointLongitude(Double startPointLongitude)
    {
        this.startPointLongitude = startPointLongitude;
    }

    public LocalDateTime getPositionDateTime()
    {
        return positionDateTime;
    }

    public void setPositionDateTime(LocalDateTime positionDateTime)
    {
        this.positionDateTime = positionDateTime;
    }

    public LocalDateTime getPickupDateTime()
    {
        return pickupDateTime;
    }

    public void setPickupDateTime(LocalDateTime pickupDateTime)
    {
        this.pickupDateTime = pickupDateTime;
    }

    public String getPickup()
    {
        return pickup;
    }

    public void setPickup(String pickup)
    {
        this.pickup = pickup;
    }

    public Double getPickupLatitude()
    {
        return pickupLatitude;
    }

    public void setPickupLatitude(Double pickupLatitude)
    {
        this.pickupLatitude = pickupLatitude;
    }

    public Double getPickupLongitude()
    {
        return pickupLongitude;
    }

    public void setPickupLongitude(Double pickupLongitude)
    {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupInstructions()
    {
        return pickupInstructions;
    }

    public void setPickupInstructions(String pickupInstructions)
    {
        this.pickupInstructions = pickupInstructions;
    }

    public boolean isSingleJourney()
    {
        return singleJourney;
    }

    public void setSingleJourney(boolean singleJourney)
    {
        this.singleJourney = singleJourney;
    }

    public boolean isVehicleToStay()
    {
        return vehicleToStay;
    }

    public void setVehicleToStay(boolean vehicleToStay)
    {
        this.vehicleToStay = vehicleToStay;
    }

    public String getDestination()
    {
        return destination;
    }

    public void setDestination(String destination)
    {
        this.destination = destination;
    }

    public Double getDestinationLatitude()
    {
        return destinationLatitude;
    }

    public void setDestinationLatitude(Double destinationLatitude)
    {
        this.destinationLatitude = destinationLatitude;
    }

    public Double getDestinationLongitude()
    {
        return destinationLongitude;
    }

    public void setDestinationLongitude(Double destinationLongitude)
    {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationInstructions()
    {
        return destinationInstructions;
    }

    public void setDestinationInstructions(String destinationInstructions)
    {
        this.destinationInstructions = destinationInstructions;
    }

    public LocalDateTime getArrivalDateTime()
    {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(LocalDateTime arrivalDateTime)
    {
        this.arrivalDateTime = arrivalDateTime;
    }

    public LocalDateTime getLeaveDateTime()
    {
        return leaveDateTime;
    }

    public void setLeaveDateTime(LocalDateTime leaveDateTime)
    {
        this.leaveDateTime = leaveDateTime;
    }

    public LocalDateTime getBackDateTime()
    {
        return backDateTime;
    }

    public void setBackDateTime(LocalDateTime backDateTime)
    {
        this.backDateTime = backDateTime;
    }

    public LocalDateTime getFinishDateTime()
    {
        return finishDateTime;
    }

    public void setFinishDateTime(LocalDateTime finishDateTime)
    {
        this.finishDateTime = finishDateTime;
    }

    public Integer getFinishBaseSerialNo()
    {
        return finishBaseSerialNo;
    }

    public void setFinishBaseSerialNo(Integer finishBaseSerialNo)
    {
        this.finishBaseSerialNo = finishBaseSerialNo;
    }

    public String getFinishPoint()
    {
        return finishPoint;
    }

    public void setFinishPoint(String finishPoint)
    {
        this.finishPoint = finishPoint;
    }

    public Double getFinishPointLatitude()
    {
        return finishPointLatitude;
    }

    public void setFinishPointLatitude(Double finishPointLatitude)
    {
        this.finishPointLatitude = finishPointLatitude;
    }

    public Double getFinishPointLongitude()
    {
        return finishPointLongitude;
    }

    public void setFinishPointLongitude(Double finishPointLongitude)
    {
        this.finishPointLongitude = finishPointLongitude;
    }

    public Integer getPassengers()
    {
        return passengers;
    }

    public void setPassengers(Integer passengers)
    {
        this.passengers = passengers;
    }

    public String getClientReference1()
    {
        return clientReference1;
    }

    public void setClientReference1(String clientReference1)
    {
        this.clientReference1 = clientReference1;
    }

    public String getClientReference2()
    {
        return clientReference2;
    }

    public void setClientReference2(String clientReference2)
    {
        this.clientReference2 = clientReference2;
    }

    public String getRoute()
    {
        return route;
    }

    public void setRoute(String route)
    {
        this.route = route;
    }

    public String getFurtherRequirements()
    {
        return furtherRequirements;
    }

    public void setFurtherRequirements(String furtherRequirements)
    {
        this.furtherRequirements = furtherRequirements;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public Integer getAllocationSerialNo()
    {
        return allocationSerialNo;
    }

    /**
     * The contract constructor also calls this, so any logic added here runs during contract
     * construction but not during private hire construction.
     */
    public void setAllocationSerialNo(Integer allocationSerialNo)
    {
        this.allocationSerialNo = allocationSerialNo;
    }

    /**
     * Returns 0 for any private hire movement unless a caller has set another value.
     */
    public Integer getPhcVehicleID()
    {
        return phcVehicleID;
    }

    public void setPhcVehicleID(Integer phcVehicleID)
    {
        this.phcVehicleID = phcVehicleID;
    }

    public boolean isHasPDFs()
    {
        return hasPDFs;
    }

    public void setHasPDFs(boolean hasPDFs)
    {
        this.hasPDFs = hasPDFs;
    }

    public Double getDistance()
    {
        return distance;
    }

    public void setDistance(Double distance)
    {
        this.distance = distance;
    }

    public Double getEmptyDistance()
    {
        return emptyDistance;
    }

    public void setEmptyDistance(Double emptyDistance)
    {
        this.emptyDistance = emptyDistance;
    }

    public LocalDateTime getDriverLeftBaseDate()
    {
        return driverLeftBaseDate;
    }

    public void setDriverLeftBaseDate(LocalDateTime driverLeftBaseDate)
    {
        this.driverLeftBaseDate = driverLeftBaseDate;
    }

    public LocalDateTime getDriverArrivedPickupDate()
    {
        return driverArrivedPickupDate;
    }

    public void setDriverArrivedPickupDate(LocalDateTime driverArrivedPickupDate)
    {
        this.driverArrivedPickupDate = driverArrivedPickupDate;
    }

    public LocalDateTime getDriverLeftForPickupDate()
    {
        return driverLeftForPickupDate;
    }

    public void setDriverLeftForPickupDate(LocalDateTime driverLeftForPickupDate)
    {
        this.driverLeftForPickupDate = driverLeftForPickupDate;
    }

    public LocalDateTime getDriverArrivedDestinationDate()
    {
        return driverArrivedDestinationDate;
    }

    public void setDriverArrivedDestinationDate(LocalDateTime driverArrivedDestinationDate)
    {
        this.driverArrivedDestinationDate = driverArrivedDestinationDate;
    }

    public LocalDateTime getDriverLeftForDestinationDate()
    {
        return driverLeftForDestinationDate;
    }

    public void setDriverLeftForDestinationDate(LocalDateTime driverLeftForDestinationDate)
    {
        this.driverLeftForDestinationDate = driverLeftForDestinationDate;
    }

    public LocalDateTime getDriverArrivedBackDate()
    {
        return driverArrivedBackDate;
    }

    public void setDriverArrivedBackDate(LocalDateTime driverArrivedBackDate)
    {
        this.driverArrivedBackDate = driverArrivedBackDate;
    }

    public LocalDateTime getDriverArrivedBaseDate()
    {
        return driverArrivedBaseDate;
    }

    public void setDriverArrivedBaseDate(LocalDateTime driverArrivedBaseDate)
    {
        this.driverArrivedBaseDate = driverArrivedBaseDate;
    }

    /**
     * Returns the list held by this object itself, so adding or removing items through the result
     * changes this movement's stops.
     */
    public List<ConvertedPickup> getPickups()
    {
        return pickups;
    }

    /**
     * Stores the given reference without copying. Passing null leaves the field null, undoing the
     * non-null state the constructors set up.
     */
    public void setPickups(List<ConvertedPickup> pickups)
    {
        this.pickups = pickups;
    }

    /**
     * Returns the list held by this object itself, so changes made through the result change this
     * movement's setdowns.
     */
    public List<ConvertedSetdown> getSetdowns()
    {
        return setdowns;
    }

    /**
     * Stores the reference as given; a null argument leaves the field null, and callers of
     * getSetdowns must then expect null.
     */
    public void setSetdowns(List<ConvertedSetdown> setdowns)
    {
        this.setdowns = setdowns;
    }

}

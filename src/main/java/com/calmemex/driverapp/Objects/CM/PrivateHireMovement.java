/*
 * Holds one private-hire movement as a plain serializable bean. It carries scheduled times, the
 * start, pickup, destination and finish places with coordinates, client text fields, driver
 * progress timestamps, and child lists of vehicles, pickups, setdowns, included items, facilities
 * and extra data rows. Every method is a getter or setter that reads or replaces one field
 * directly, with no checks, copying or cross-field rules, so fields can be set in any order. The
 * public string constants name keys for these fields and encrypted variants of most of them; the
 * class itself never reads those constants.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and previously serialized instances then fail to
 * deserialize.
 */
public class PrivateHireMovement implements Serializable {

    /**
     * Names a collection of movements rather than any single field of this class.
     */
    public static final String PRIVATE_HIRE_MOVEMENTS = "privateHireMovements";
    /**
     * Plain keys run from here to DRIVER_ARRIVED_BASE_DATE. Most values equal the name of the
     * field they go with, but privateHireID, distance and emptyDistance have no key at all.
     */
    public static final String PRIVATE_HIRE_MOVEMENT_ID = "privateHireMovementID";
    public static final String START_BASE_SERIAL_NO = "startBaseSerialNo";
    public static final String START_DATE_TIME = "startDateTime";
    public static final String DESCRIPTION = "description";
    public static final String START_POINT = "startPoint";
    public static final String START_POINT_LATITUDE = "startPointLatitude";
    public static final String START_POINT_LONGITUDE = "startPointLongitude";
    public static final String POSITION_DATE_TIME = "positionDateTime";
    public static final String PICKUP_DATE_TIME = "pickupDateTime";
    public static final String PICKUP = "pickup";
    public static final String PICKUP_LATITUDE = "pickupLatitude";
    public static final String PICKUP_LONGITUDE = "pickupLongitude";
    public static final String PICKUP_INSTRUCTIONS = "pickupInstructions";
    public static final String SINGLE_JOURNEY = "singleJourney";
    /**
     * The value is destinationToStay, not the field name vehicleToStay, so code building or
     * reading this key must use the string exactly as written here.
     */
    public static final String VEHICLE_TO_STAY = "destinationToStay";
    public static final String DESTINATION = "destination";
    public static final String DESTINATION_LATITUDE = "destinationLatitude";
    public static final String DESTINATION_LONGITUDE = "destinationLongitude";
    public static final String DESTINATION_INSTRUCTIONS = "destinationInstructions";
    public static final String ARRIVAL_DATE_TIME = "arrivalDateTime";
    public static final String LEAVE_DATE_TIME = "leaveDateTime";
    public static final String BACK_DATE_TIME = "backDateTime";
    public static final String FINISH_DATE_TIME = "finishDateTime";
    public static final String FINISH_BASE_SERIAL_NO = "finishBaseSerialNo";
    public static final String FINISH_POINT = "finishPoint";
    public static final String FINISH_POINT_LATITUDE = "finishPointLatitude";
    public static final String FINISH_POINT_LONGITUDE = "finishPointLongitude";
    public static final String PASSENGERS = "passengers";
    /**
     * The values reference1 and reference2 drop the client prefix that the fields clientReference1
     * and clientReference2 carry.
     */
    public static final String CLIENT_REFERENCE_1 = "reference1";
    public static final String CLIENT_REFERENCE_2 = "reference2";
    public static final String ROUTE = "route";
    public static final String FURTHER_REQUIREMENTS = "furtherRequirements";
    public static final String NOTES = "notes";
    /**
     * The value is plural, hasPDFs, matching the field rather than the constant name.
     */
    public static final String HAS_PDF = "hasPDFs";
    public static final String DRIVER_LEFT_BASE_DATE = "driverLeftBaseDate";
    public static final String DRIVER_ARRIVED_PICKUP_DATE = "driverArrivedPickupDate";
    /**
     * The constant name lacks For, but its value driverLeftForPickupDate matches the field name;
     * DRIVER_LEFT_DESTINATION_DATE below follows the same pattern.
     */
    public static final String DRIVER_LEFT_PICKUP_DATE = "driverLeftForPickupDate";
    public static final String DRIVER_ARRIVED_DESTINATION_DATE = "driverArrivedDestinationDate";
    public static final String DRIVER_LEFT_DESTINATION_DATE = "driverLeftForDestinationDate";
    /**
     * The value driverArrivedBackPickupDate does not match the field driverArrivedBackDate that it
     * sits beside.
     */
    public static final String DRIVER_ARRIVED_BACK_PICKUP_DATE = "driverArrivedBackPickupDate";
    public static final String DRIVER_ARRIVED_BASE_DATE = "driverArrivedBaseDate";


    // Encrypted data fields
    public static final String ENCRYPTED_START_DATE_TIME = "encryptedStartDateTime";
    /**
     * Encrypted keys exist only for the text, coordinate and scheduled-time fields. The ID, both
     * base serial numbers, the two journey flags, passengers, hasPDFs and the seven driver
     * timestamps have no encrypted counterpart.
     */
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public static final String ENCRYPTED_START_POINT = "encryptedStartPoint";
    public static final String ENCRYPTED_START_POINT_LATITUDE = "encryptedStartPointLatitude";
    public static final String ENCRYPTED_START_POINT_LONGITUDE = "encryptedStartPointLongitude";
    public static final String ENCRYPTED_POSITION_DATE_TIME = "encryptedPositionDateTime";
    public static final String ENCRYPTED_PICKUP_DATE_TIME = "encryptedPickupDateTime";
    public static final String ENCRYPTED_PICKUP = "encryptedPickup";
    public static final String ENCRYPTED_PICKUP_LATITUDE = "encryptedPickupLatitude";
    public static final String ENCRYPTED_PICKUP_LONGITUDE = "encryptedPickupLongitude";
    public static final String ENCRYPTED_PICKUP_INSTRUCTIONS = "encryptedPickupInstructions";
    public static final String ENCRYPTED_DESTINATION = "encryptedDestination";
    public static final String ENCRYPTED_DESTINATION_LATITUDE = "encryptedDestinationLatitude";
    public static final String ENCRYPTED_DESTINATION_LONGITUDE = "encryptedDestinationLongitude";
    public static final String ENCRYPTED_DESTINATION_INSTRUCTIONS = "encryptedDestinationInstructions";
    public static final String ENCRYPTED_ARRIVAL_DATE_TIME = "encryptedArrivalDateTime";
    public static final String ENCRYPTED_LEAVE_DATE_TIME = "encryptedLeaveDateTime";
    public static final String ENCRYPTED_BACK_DATE_TIME = "encryptedBackDateTime";
    public static final String ENCRYPTED_FINISH_DATE_TIME = "encryptedFinishDateTime";
    public static final String ENCRYPTED_FINISH_POINT = "encryptedFinishPoint";
    /**
     * This value and the longitude value below drop Point, unlike ENCRYPTED_START_POINT_LATITUDE,
     * so the finish coordinate keys cannot be built by pattern from the start ones.
     */
    public static final String ENCRYPTED_FINISH_POINT_LATITUDE = "encryptedFinishLatitude";
    public static final String ENCRYPTED_FINISH_POINT_LONGITUDE = "encryptedFinishLongitude";

    /**
     * The encrypted client reference keys keep the word Client while the plain keys are reference1
     * and reference2, so adding an encrypted prefix to a plain key does not yield these values.
     */
    public static final String ENCRYPTED_CLIENT_REFERENCE_1 = "encryptedClientReference1";
    public static final String ENCRYPTED_CLIENT_REFERENCE_2 = "encryptedClientReference2";
    public static final String ENCRYPTED_ROUTE = "encryptedRoute";
    public static final String ENCRYPTED_FURTHER_REQUIREMENTS = "encryptedFurtherRequirements";
    public static final String ENCRYPTED_NOTES = "encryptedNotes";

    /**
     * Each child list starts as an empty ArrayList, so its getter returns a non-null list unless a
     * setter has stored null. Getters hand out the field itself, and any change a caller makes to
     * the returned list alters this movement.
     */
    private List<PrivateHireVehicle> privateHireVehicles = new ArrayList<>();

    private List<PrivateHirePickup> privateHirePickups = new ArrayList<>();

    private List<PrivateHireSetdown> privateHireSetdowns = new ArrayList<>();

    private List<PrivateHireIncludedItem> privateHireIncludedItems = new ArrayList<>();

    private List<PrivateHireFacility> privateHireFacilities = new ArrayList<>();

    /**
     * Numeric fields are boxed and stay null until set. Unboxing a null one into an int or double
     * throws NullPointerException, so callers need a null check before arithmetic.
     */
    private Integer privateHireMovementID;
    private Integer privateHireID;
    /**
     * LocalDateTime carries no zone or offset, so these times are wall-clock values whose zone is
     * decided by whoever sets and reads them.
     */
    private LocalDateTime startDateTime;
    private String description;
    private Integer startBaseSerialNo;
    private String startPoint;
    private Double startPointLatitude;
    private Double startPointLongitude;
    private LocalDateTime positionDateTime;
    private LocalDateTime pickupDateTime;
    private String pickup;
    private Double pickupLatitude;
    private Double pickupLongitude;
    private String pickupInstructions;
    /**
     * These two flags are primitive and default to false, so an unset flag cannot be told apart
     * from an explicit false.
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
     * Neither distance field has a key constant, and the code states no unit for them.
     */
    private Double distance;
    private Double emptyDistance;

    private boolean hasPDFs;

    /**
     * Driver progress timestamps are null until set. Nothing here checks that they rise in order,
     * such as left base before arrived at pickup.
     */
    private LocalDateTime driverLeftBaseDate;
    private LocalDateTime driverArrivedPickupDate;
    private LocalDateTime driverLeftForPickupDate;
    private LocalDateTime driverArrivedDestinationDate;
    private LocalDateTime driverLeftForDestinationDate;
    private LocalDateTime driverArrivedBackDate;
    private LocalDateTime driverArrivedBaseDate;

    /**
     * Extra per-movement values, each pairing a title serial number with a value of any type.
     */
    private List<PrivateHireMovementData> privateHireMovementData = new ArrayList<>();

    public List<PrivateHireIncludedItem> getPrivateHireIncludedItems() {
        return privateHireIncludedItems;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list appear
     * here too; the same holds for every list setter in this class.
     */
    public void setPrivateHireIncludedItems(List<PrivateHireIncludedItem> privateHireIncludedItems) {
        this.privateHireIncludedItems = privateHireIncludedItems;
    }

    public List<PrivateHireFacility> getPrivateHireFacilities() {
        return privateHireFacilities;
    }

    public void setPrivateHireFacilities(List<PrivateHireFacility> privateHireFacilities) {
        this.privateHireFacilities = privateHireFacilities;
    }

    /**
     * Null until set, for example on a movement that has not yet been given an ID.
     */
    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public Integer getPrivateHireID() {
        return privateHireID;
    }

    public void setPrivateHireID(Integer privateHireID) {
        this.privateHireID = privateHireID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Integer getStartBaseSerialNo() {
        return startBaseSerialNo;
    }

    public void setStartBaseSerialNo(Integer startBaseSerialNo) {
        this.startBaseSerialNo = startBaseSerialNo;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public Double getStartPointLatitude() {
        return startPointLatitude;
    }

    public void setStartPointLatitude(Double startPointLatitude) {
        this.startPointLatitude = startPointLatitude;
    }

    public Double getStartPointLongitude() {
        return startPointLongitude;
    }

    public void setStartPointLongitude(Double startPointLongitude) {
        this.startPointLongitude = startPointLongitude;
    }

    public LocalDateTime getPositionDateTime() {
        return positionDateTime;
    }

    public void setPositionDateTime(LocalDateTime positionDateTime) {
        this.positionDateTime = positionDateTime;
    }

    public LocalDateTime getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(LocalDateTime pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public Double getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(Double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public Double getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(Double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupInstructions() {
        return pickupInstructions;
    }

    public void setPickupInstructions(String pickupInstructions) {
        this.pickupInstructions = pickupInstructions;
    }

    /**
     * Returns false both when the flag was set false and when it was never set.
     */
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

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(Double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public Double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(Double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationInstructions() {
        return destinationInstructions;
    }

    public void setDestinationInstructions(String destinationInstructions) {
        this.destinationInstructions = destinationInstructions;
    }

    public LocalDateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(LocalDateTime arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public LocalDateTime getLeaveDateTime() {
        return leaveDateTime;
    }

    public void setLeaveDateTime(LocalDateTime leaveDateTime) {
        this.leaveDateTime = leaveDateTime;
    }

    public LocalDateTime getBackDateTime() {
        return backDateTime;
    }

    public void setBackDateTime(LocalDateTime backDateTime) {
        this.backDateTime = backDateTime;
    }

    public LocalDateTime getFinishDateTime() {
        return finishDateTime;
    }

    public void setFinishDateTime(LocalDateTime finishDateTime) {
        this.finishDateTime = finishDateTime;
    }

    public Integer getFinishBaseSerialNo() {
        return finishBaseSerialNo;
    }

    public void setFinishBaseSerialNo(Integer finishBaseSerialNo) {
        this.finishBaseSerialNo = finishBaseSerialNo;
    }

    public String getFinishPoint() {
        return finishPoint;
    }

    public void setFinishPoint(String finishPoint) {
        this.finishPoint = finishPoint;
    }

    public Double getFinishPointLatitude() {
        return finishPointLatitude;
    }

    public void setFinishPointLatitude(Double finishPointLatitude) {
        this.finishPointLatitude = finishPointLatitude;
    }

    public Double getFinishPointLongitude() {
        return finishPointLongitude;
    }

    public void setFinishPointLongitude(Double finishPointLongitude) {
        this.finishPointLongitude = finishPointLongitude;
    }

    /**
     * Null when no count was set; unboxing it to int then throws.
     */
    public Integer getPassengers() {
        return passengers;
    }

    public void setPassengers(Integer passengers) {
        this.passengers = passengers;
    }

    public String getClientReference1() {
        return clientReference1;
    }

    public void setClientReference1(String clientReference1) {
        this.clientReference1 = clientReference1;
    }

    public String getClientReference2() {
        return clientReference2;
    }

    public void setClientReference2(String clientReference2) {
        this.clientReference2 = clientReference2;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getFurtherRequirements() {
        return furtherRequirements;
    }

    public void setFurtherRequirements(String furtherRequirements) {
        this.furtherRequirements = furtherRequirements;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the live list; removing a vehicle through it removes it from this movement.
     */
    public List<PrivateHireVehicle> getPrivateHireVehicles() {
        return privateHireVehicles;
    }

    public void setPrivateHireVehicles(List<PrivateHireVehicle> privateHireVehicles) {
        this.privateHireVehicles = privateHireVehicles;
    }

    public List<PrivateHirePickup> getPrivateHirePickups() {
        return privateHirePickups;
    }

    public void setPrivateHirePickups(List<PrivateHirePickup> privateHirePickups) {
        this.privateHirePickups = privateHirePickups;
    }

    public List<PrivateHireSetdown> getPrivateHireSetdowns() {
        return privateHireSetdowns;
    }

    public void setPrivateHireSetdowns(List<PrivateHireSetdown> privateHireSetdowns) {
        this.privateHireSetdowns = privateHireSetdowns;
    }

    /**
     * May return null; callers that sum distances must treat null separately from 0.0.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getEmptyDistance() {
        return emptyDistance;
    }

    public void setEmptyDistance(Double emptyDistance) {
        this.emptyDistance = emptyDistance;
    }

    public LocalDateTime getDriverLeftBaseDate() {
        return driverLeftBaseDate;
    }

    public void setDriverLeftBaseDate(LocalDateTime driverLeftBaseDate) {
        this.driverLeftBaseDate = driverLeftBaseDate;
    }

    public LocalDateTime getDriverArrivedPickupDate() {
        return driverArrivedPickupDate;
    }

    public void setDriverArrivedPickupDate(LocalDateTime driverArrivedPickupDate) {
        this.driverArrivedPickupDate = driverArrivedPickupDate;
    }

    public LocalDateTime getDriverLeftForPickupDate() {
        return driverLeftForPickupDate;
    }

    public void setDriverLeftForPickupDate(LocalDateTime driverLeftForPickupDate) {
        this.driverLeftForPickupDate = driverLeftForPickupDate;
    }

    public LocalDateTime getDriverArrivedDestinationDate() {
        return driverArrivedDestinationDate;
    }

    public void setDriverArrivedDestinationDate(LocalDateTime driverArrivedDestinationDate) {
        this.driverArrivedDestinationDate = driverArrivedDestinationDate;
    }

    public LocalDateTime getDriverLeftForDestinationDate() {
        return driverLeftForDestinationDate;
    }

    public void setDriverLeftForDestinationDate(LocalDateTime driverLeftForDestinationDate) {
        this.driverLeftForDestinationDate = driverLeftForDestinationDate;
    }

    /**
     * Its key constant is DRIVER_ARRIVED_BACK_PICKUP_DATE, whose value differs from this field
     * name.
     */
    public LocalDateTime getDriverArrivedBackDate() {
        return driverArrivedBackDate;
    }

    public void setDriverArrivedBackDate(LocalDateTime driverArrivedBackDate) {
        this.driverArrivedBackDate = driverArrivedBackDate;
    }

    public LocalDateTime getDriverArrivedBaseDate() {
        return driverArrivedBaseDate;
    }

    public void setDriverArrivedBaseDate(LocalDateTime driverArrivedBaseDate) {
        this.driverArrivedBaseDate = driverArrivedBaseDate;
    }

    /**
     * Primitive flag, false by default and also false when never set.
     */
    public boolean isHasPDFs() {
        return hasPDFs;
    }

    public void setHasPDFs(boolean hasPDFs) {
        this.hasPDFs = hasPDFs;
    }

    /**
     * Returns the live list held by this movement, so entries added through it become part of it.
     */
    public List<PrivateHireMovementData> getPrivateHireMovementData() {
        return privateHireMovementData;
    }

    /**
     * Storing null here makes getPrivateHireMovementData return null, so code that iterates the
     * result without a check would throw.
     */
    public void setPrivateHireMovementData(List<PrivateHireMovementData> privateHireMovementData) {
        this.privateHireMovementData = privateHireMovementData;
    }
}

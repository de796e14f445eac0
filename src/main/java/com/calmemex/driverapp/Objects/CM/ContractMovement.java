/*
 * Holds one contract movement as a mutable bean. Scalar fields describe its start, pickup,
 * destination, later day-and-time stages, finish, passengers and references. Lists hold the child
 * dates, vehicles, included items, facilities, pickups, setdowns and movement data, and one
 * allocation object sits alongside them. The public string constants give key names that match the
 * field names, with a parallel set prefixed "encrypted" for some of them. An instance can travel
 * by Java serialization or through an Android Parcel, where writeToParcel and the protected Parcel
 * constructor must write and read every field in one identical order, because a Parcel carries no
 * field names.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable means default Java serialization writes every non-static field, so the
 * list elements and the allocation object must themselves be serializable at runtime or writing
 * fails; Parcelable is a separate, hand-written path defined further down.
 */
public class ContractMovement implements Serializable, Parcelable {
    /**
     * Key names whose values equal the matching field names, e.g. DISTANCE is "distance" for the
     * distance field, while CONTRACT_MOVEMENTS is a plural key for a collection of these objects;
     * contractID has no key constant here.
     */
    public static final String CONTRACT_MOVEMENTS = "contractMovements";
    public static final String CONTRACT_MOVEMENT_ID = "contractMovementID";
    public static final String DESCRIPTION = "description";

    public static final String DISTANCE = "distance";
    public static final String EMPTY_DISTANCE = "emptyDistance";

    public static final String START_TIME = "startTime";
    public static final String START_BASE_SERIAL_NO = "startBaseSerialNo";
    public static final String START_POINT = "startPoint";
    public static final String START_POINT_LATITUDE = "startPointLatitude";
    public static final String START_POINT_LONGITUDE = "startPointLongitude";

    public static final String POSITION_DAY = "positionDay";
    public static final String POSITION_TIME = "positionTime";
    public static final String PICKUP_DAY = "pickupDay";
    public static final String PICKUP_TIME = "pickupTime";
    public static final String PICKUP = "pickup";
    public static final String PICKUP_LATITUDE = "pickupLatitude";
    public static final String PICKUP_LONGITUDE = "pickupLongitude";
    public static final String PICKUP_INSTRUCTIONS = "pickupInstructions";
    public static final String SINGLE_JOURNEY = "singleJourney";
    public static final String VEHICLE_TO_STAY = "vehicleToStay";

    public static final String DESTINATION = "destination";
    public static final String DESTINATION_LATITUDE = "destinationLatitude";
    public static final String DESTINATION_LONGITUDE = "destinationLongitude";
    public static final String DESTINATION_INSTRUCTIONS = "destinationInstructions";

    public static final String ARRIVAL_DAY = "arrivalDay";
    public static final String ARRIVAL_TIME = "arrivalTime";
    public static final String LEAVE_DAY = "leaveDay";
    public static final String LEAVE_TIME = "leaveTime";
    public static final String BACK_DAY = "backDay";
    public static final String BACK_TIME = "backTime";
    public static final String FINISH_DAY = "finishDay";
    public static final String FINISH_TIME = "finishTime";
    public static final String FINISH_BASE_SERIAL_NO = "finishBaseSerialNo";
    public static final String FINISH_POINT = "finishPoint";
    public static final String FINISH_POINT_LATITUDE = "finishPointLatitude";
    public static final String FINISH_POINT_LONGITUDE = "finishPointLongitude";
    public static final String PASSENGERS = "passengers";
    public static final String CLIENT_REFERENCE_1 = "clientReference1";
    public static final String CLIENT_REFERENCE_2 = "clientReference2";
    public static final String ROUTE = "route";
    public static final String FURTHER_REQUIREMENTS = "furtherRequirements";
    public static final String NOTES = "notes";
    /**
     * The constant name lacks the trailing S, but its value "hasPDFs" matches the field name
     * exactly.
     */
    public static final String HAS_PDF = "hasPDFs";

    /**
     * The journey type is kept as free text; nothing in this class limits which strings it may
     * hold.
     */
    public static final String JOURNEY_TYPE = "journeyType";




    /**
     * Each encrypted key is a plain key with an "encrypted" prefix; most text, time and coordinate
     * keys have one, but journey type, passengers, distances, base serial numbers, day bytes and
     * the boolean flags have no encrypted counterpart.
     */
    public static final String ENCRYPTED_DESCRIPTION = "encryptedDescription";
    public static final String ENCRYPTED_START_TIME = "encryptedStartTime";
    public static final String ENCRYPTED_START_POINT = "encryptedStartPoint";
    public static final String ENCRYPTED_START_POINT_LATITUDE = "encryptedStartPointLatitude";
    public static final String ENCRYPTED_START_POINT_LONGITUDE = "encryptedStartPointLongitude";
    public static final String ENCRYPTED_POSITION_TIME = "encryptedPositionTime";
    public static final String ENCRYPTED_PICKUP_TIME = "encryptedPickupTime";
    public static final String ENCRYPTED_PICKUP = "encryptedPickup";
    public static final String ENCRYPTED_PICKUP_LATITUDE = "encryptedPickupLatitude";
    public static final String ENCRYPTED_PICKUP_LONGITUDE = "encryptedPickupLongitude";
    public static final String ENCRYPTED_PICKUP_INSTRUCTIONS = "encryptedPickupInstructions";

    public static final String ENCRYPTED_DESTINATION = "encryptedDestination";
    public static final String ENCRYPTED_DESTINATION_LATITUDE = "encryptedDestinationLatitude";
    public static final String ENCRYPTED_DESTINATION_LONGITUDE = "encryptedDestinationLongitude";
    public static final String ENCRYPTED_DESTINATION_INSTRUCTIONS = "encryptedDestinationInstructions";
    public static final String ENCRYPTED_ARRIVAL_TIME = "encryptedArrivalTime";
    public static final String ENCRYPTED_LEAVE_TIME = "encryptedLeaveTime";
    public static final String ENCRYPTED_BACK_TIME = "encryptedBackTime";
    public static final String ENCRYPTED_FINISH_TIME = "encryptedFinishTime";
    public static final String ENCRYPTED_FINISH_POINT = "encryptedFinishPoint";
    public static final String ENCRYPTED_FINISH_POINT_LATITUDE = "encryptedFinishPointLatitude";
    public static final String ENCRYPTED_FINISH_POINT_LONGITUDE = "encryptedFinishPointLongitude";
    public static final String ENCRYPTED_CLIENT_REFERENCE_1 = "encryptedClientReference1";
    public static final String ENCRYPTED_CLIENT_REFERENCE_2 = "encryptedClientReference2";
    public static final String ENCRYPTED_ROUTE = "encryptedRoute";
    public static final String ENCRYPTED_FURTHER_REQUIREMENTS = "encryptedFurtherRequirements";
    public static final String ENCRYPTED_NOTES = "encryptedNotes";


    /**
     * Boxed Integer and Double fields can be null, and both serialization paths keep that null
     * distinct from zero; in the parcel format each of them costs one extra presence byte.
     */
    private Integer contractMovementID;
    /**
     * contractID is parcelled like the movement ID, as a presence byte and an int, but has no key
     * constant among those above.
     */
    private Integer contractID;
    private String description;
    private String startTime;
    private Integer startBaseSerialNo;
    private String startPoint;
    private Double startPointLatitude;
    private Double startPointLongitude;
    /**
     * The day fields are primitive bytes, so they default to 0, cannot be null, hold only
     * -128..127 and are parcelled as one raw byte with no presence flag.
     */
    private byte positionDay;
    private String positionTime;
    private byte pickupDay;
    private String pickupTime;
    private String pickup;
    private Double pickupLatitude;
    private Double pickupLongitude;
    private String pickupInstructions;
    /**
     * Primitive flags default to false and each is parcelled as a single 0 or 1 byte.
     */
    private boolean singleJourney;
    private boolean vehicleToStay;
    private String destination;
    private Double destinationLatitude;
    private Double destinationLongitude;
    private String destinationInstructions;
    private byte arrivalDay;
    private String arrivalTime;
    private byte leaveDay;
    private String leaveTime;
    private byte backDay;
    private String backTime;
    private byte finishDay;
    private String finishTime;
    private Integer finishBaseSerialNo;
    private String finishPoint;
    private Double finishPointLatitude;
    private Double finishPointLongitude;
    /**
     * A null passenger count is kept apart from 0 both in memory and in the parcel, because it is
     * written as flag 0 with no int.
     */
    private Integer passengers;
    private String clientReference1;
    private String clientReference2;
    private String route;
    private String furtherRequirements;
    private String notes;
    private boolean hasPDFs;
    private String journeyType;
    /**
     * Although declared last among the scalars, distance and emptyDistance are parcelled directly
     * after description, so declaration order is not the wire order; reordering these declarations
     * changes nothing, but reordering the parcel calls breaks reading.
     */
    private Double distance;
    private Double emptyDistance;

    /**
     * The collections and the allocation start non-null through the no-argument constructor, but
     * the setters and the Parcel constructor can leave any of them null, so code that reads them
     * must allow for null.
     */
    private List<ContractDate> contractDates;
    private List<ContractVehicle> contractVehicles;
    private ContractAllocation contractAllocation;
    private List<ContractIncludedItem> contractIncludedItems;
    private List<ContractFacility> contractFacilities;
    private List<ContractPickup> contractPickups;
    private List<ContractSetdown> contractSetdowns;
    private List<ContractMovementData> contractMovementData;

    public String getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(String journeyType) {
        this.journeyType = journeyType;
    }

    /**
     * Getters hand out the stored list itself, so changes the caller makes show up in this object
     * and in anything later written from it.
     */
    public List<ContractIncludedItem> getContractIncludedItems() {
        return contractIncludedItems;
    }

    /**
     * Setters keep the passed reference unchanged; null is accepted and later parcels as an absent
     * list.
     */
    public void setContractIncludedItems(List<ContractIncludedItem> contractIncludedItems) {
        this.contractIncludedItems = contractIncludedItems;
    }
    public List<ContractFacility> getContractFacilities() {
        return contractFacilities;
    }

    public void setContractFacilities(List<ContractFacility> contractFacilities) {
        this.contractFacilities = contractFacilities;
    }

    /**
     * Returns null while no ID has been set, since a new object leaves this boxed field
     * unassigned.
     */
    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public Integer getContractID() {
        return contractID;
    }

    public void setContractID(Integer contractID) {
        this.contractID = contractID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    /**
     * Returns 0 for an object that never had this set, because a primitive byte has no null state.
     */
    public byte getPositionDay() {
        return positionDay;
    }

    public void setPositionDay(byte positionDay) {
        this.positionDay = positionDay;
    }

    public String getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(String positionTime) {
        this.positionTime = positionTime;
    }

    public byte getPickupDay() {
        return pickupDay;
    }

    public void setPickupDay(byte pickupDay) {
        this.pickupDay = pickupDay;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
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

    public byte getArrivalDay() {
        return arrivalDay;
    }

    public void setArrivalDay(byte arrivalDay) {
        this.arrivalDay = arrivalDay;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public byte getLeaveDay() {
        return leaveDay;
    }

    public void setLeaveDay(byte leaveDay) {
        this.leaveDay = leaveDay;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public byte getBackDay() {
        return backDay;
    }

    public void setBackDay(byte backDay) {
        this.backDay = backDay;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public byte getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(byte finishDay) {
        this.finishDay = finishDay;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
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
     * Gives a fresh object empty, non-null lists and a new allocation, so callers can add children
     * without null checks, while the scalar fields stay null, 0 or false. The Parcel constructor
     * does not call this one, so a rebuilt object gets its collections only from the stream.
     */
    public ContractMovement() {
        contractIncludedItems = new ArrayList<>();
        contractFacilities = new ArrayList<>();
        contractPickups = new ArrayList<>();
        contractSetdowns = new ArrayList<>();
        contractVehicles = new ArrayList<>();
        contractDates = new ArrayList<>();
        // Unlike the lists, the allocation is a single object, created eagerly here so
        // getContractAllocation is non-null for a new instance.
        contractAllocation = new ContractAllocation();
        contractMovementData = new ArrayList<>();
    }

    /**
     * Follows the same live-list rule as the other collection getters.
     */
    public List<ContractDate> getContractDates() {
        return contractDates;
    }

    public void setContractDates(List<ContractDate> contractDates) {
        this.contractDates = contractDates;
    }

    public List<ContractVehicle> getContractVehicles() {
        return contractVehicles;
    }

    public void setContractVehicles(List<ContractVehicle> contractVehicles) {
        this.contractVehicles = contractVehicles;
    }

    public ContractAllocation getContractAllocation() {
        return contractAllocation;
    }

    public void setContractAllocation(ContractAllocation contractAllocation) {
        this.contractAllocation = contractAllocation;
    }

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

    public List<ContractPickup> getContractPickups() {
        return contractPickups;
    }

    public void setContractPickups(List<ContractPickup> contractPickups) {
        this.contractPickups = contractPickups;
    }

    public List<ContractSetdown> getContractSetdowns() {
        return contractSetdowns;
    }

    public void setContractSetdowns(List<ContractSetdown> contractSetdowns) {
        this.contractSetdowns = contractSetdowns;
    }

    public boolean isHasPDFs() {
        return hasPDFs;
    }

    public void setHasPDFs(boolean hasPDFs) {
        this.hasPDFs = hasPDFs;
    }

    public List<ContractMovementData> getContractMovementData() {
        return contractMovementData;
    }

    public void setContractMovementData(List<ContractMovementData> contractMovementData) {
        this.contractMovementData = contractMovementData;
    }

    // Parcelling part
    protected ContractMovement(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them. Each nullable number is
        // preceded by a presence byte: 0 means null and no value follows, and any other byte means
        // the int or double comes next. For example, a contractMovementID of 42 is written as byte
        // 1 then int 42 and read back here as 42. A null ID is written as byte 0 alone, so the
        // very next read is contractID's own flag. Reading one value too many or too few shifts
        // every later field.
        contractMovementID = in.readByte() == 0x00 ? null : in.readInt();
        contractID = in.readByte() == 0x00 ? null : in.readInt();
        // Strings need no presence byte because Parcel.writeString and readString carry null
        // themselves.
        description = in.readString();
        // distance and emptyDistance are read before startTime here to match the writer, not the
        // field declarations.
        distance = in.readByte() == 0x00 ? null : in.readDouble();
        emptyDistance = in.readByte() == 0x00 ? null : in.readDouble();
        startTime = in.readString();
        startBaseSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        startPoint = in.readString();
        startPointLatitude = in.readByte() == 0x00 ? null : in.readDouble();
        startPointLongitude = in.readByte() == 0x00 ? null : in.readDouble();
        // Day bytes are read raw with no flag, mirroring the plain writeByte calls in the writer.
        positionDay = in.readByte();
        positionTime = in.readString();
        pickupDay = in.readByte();
        pickupTime = in.readString();
        pickup = in.readString();
        pickupLatitude = in.readByte() == 0x00 ? null : in.readDouble();
        pickupLongitude = in.readByte() == 0x00 ? null : in.readDouble();
        pickupInstructions = in.readString();
        // Any nonzero byte reads as true; the writer only ever emits 0 or 1.
        singleJourney = in.readByte() != 0x00;
        vehicleToStay = in.readByte() != 0x00;
        destination = in.readString();
        destinationLatitude = in.readByte() == 0x00 ? null : in.readDouble();
        destinationLongitude = in.readByte() == 0x00 ? null : in.readDouble();
        destinationInstructions = in.readString();
        arrivalDay = in.readByte();
        arrivalTime = in.readString();
        leaveDay = in.readByte();
        leaveTime = in.readString();
        backDay = in.readByte();
        backTime = in.readString();
        finishDay = in.readByte();
        finishTime = in.readString();
        // The finish serial number uses the same flag-then-int layout as the start serial number.
        finishBaseSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        finishPoint = in.readString();
        finishPointLatitude = in.readByte() == 0x00 ? null : in.readDouble();
        finishPointLongitude = in.readByte() == 0x00 ? null : in.readDouble();
        passengers = in.readByte() == 0x00 ? null : in.readInt();
        clientReference1 = in.readString();
        clientReference2 = in.readString();
        route = in.readString();
        furtherRequirements = in.readString();
        notes = in.readString();
        // readValue reads the type tag that writeValue wrote and needs ContractAllocation's class
        // loader to recreate the object; a null allocation round-trips as null.
        contractAllocation = (ContractAllocation) in.readValue(ContractAllocation.class.getClassLoader());
        hasPDFs = in.readByte() != 0x00;
        journeyType = in.readString();
        // Lists use a stricter test than the numeric fields, where only byte 1 means present;
        // because the writer emits only 0 or 1, both tests agree. A list written as absent comes
        // back null rather than empty, so a parcelled object can differ from one built with the
        // no-argument constructor.
        if (in.readByte() == 0x01) {
            contractDates = new ArrayList<ContractDate>();
            // readList fills the new list in place and uses the element class loader to resolve
            // each stored element.
            in.readList(contractDates, ContractDate.class.getClassLoader());
        } else {
            contractDates = null;
        }
        if (in.readByte() == 0x01) {
            contractVehicles = new ArrayList<ContractVehicle>();
            in.readList(contractVehicles, ContractVehicle.class.getClassLoader());
        } else {
            contractVehicles = null;
        }
        if (in.readByte() == 0x01) {
            contractIncludedItems = new ArrayList<ContractIncludedItem>();
            in.readList(contractIncludedItems, ContractIncludedItem.class.getClassLoader());
        } else {
            contractIncludedItems = null;
        }
        if (in.readByte() == 0x01) {
            contractFacilities = new ArrayList<ContractFacility>();
            in.readList(contractFacilities, ContractFacility.class.getClassLoader());
        } else {
            contractFacilities = null;
        }
        if (in.readByte() == 0x01) {
            contractPickups = new ArrayList<ContractPickup>();
            in.readList(contractPickups, ContractPickup.class.getClassLoader());
        } else {
            contractPickups = null;
        }
        if (in.readByte() == 0x01) {
            contractSetdowns = new ArrayList<ContractSetdown>();
            in.readList(contractSetdowns, ContractSetdown.class.getClassLoader());
        } else {
            contractSetdowns = null;
        }
        if (in.readByte() == 0x01) {
            contractMovementData = new ArrayList<ContractMovementData>();
            in.readList(contractMovementData, ContractMovementData.class.getClassLoader());
        } else {
            contractMovementData = null;
        }
    }

    /**
     * Writes every field in the single order the Parcel constructor reads them. When adding a
     * field, insert its write and its read at the same relative spot in both methods, or every
     * later field is misread. Nullable numbers are written as byte 1 followed by the value, or as
     * byte 0 alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractMovementID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractMovementID);
        }
        if (contractID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractID);
        }
        // writeString handles null itself, so no flag precedes it.
        dest.writeString(description);
        if (distance == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(distance);
        }
        if (emptyDistance == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(emptyDistance);
        }
        dest.writeString(startTime);
        if (startBaseSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(startBaseSerialNo);
        }
        dest.writeString(startPoint);
        if (startPointLatitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(startPointLatitude);
        }
        if (startPointLongitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(startPointLongitude);
        }
        // positionDay and the other day bytes go out raw, one byte each, with no presence flag.
        dest.writeByte(positionDay);
        dest.writeString(positionTime);
        dest.writeByte(pickupDay);
        dest.writeString(pickupTime);
        dest.writeString(pickup);
        if (pickupLatitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(pickupLatitude);
        }
        if (pickupLongitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(pickupLongitude);
        }
        dest.writeString(pickupInstructions);
        // Booleans are encoded as 1 for true and 0 for false, matching the != 0 test on the
        // reading side.
        dest.writeByte((byte) (singleJourney ? 0x01 : 0x00));
        dest.writeByte((byte) (vehicleToStay ? 0x01 : 0x00));
        dest.writeString(destination);
        if (destinationLatitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(destinationLatitude);
        }
        if (destinationLongitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(destinationLongitude);
        }
        dest.writeString(destinationInstructions);
        dest.writeByte(arrivalDay);
        dest.writeString(arrivalTime);
        dest.writeByte(leaveDay);
        dest.writeString(leaveTime);
        dest.writeByte(backDay);
        dest.writeString(backTime);
        dest.writeByte(finishDay);
        dest.writeString(finishTime);
        if (finishBaseSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(finishBaseSerialNo);
        }
        dest.writeString(finishPoint);
        if (finishPointLatitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(finishPointLatitude);
        }
        if (finishPointLongitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(finishPointLongitude);
        }
        if (passengers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(passengers);
        }
        dest.writeString(clientReference1);
        dest.writeString(clientReference2);
        dest.writeString(route);
        dest.writeString(furtherRequirements);
        dest.writeString(notes);
        // writeValue prefixes a type tag so readValue can rebuild the allocation, and it also
        // accepts null.
        dest.writeValue(contractAllocation);
        dest.writeByte((byte) (hasPDFs ? 0x01 : 0x00));
        dest.writeString(journeyType);
        // Each list is written as flag 0 for null, or as flag 1 followed by writeList, which
        // records the size and then every element with its type. An empty list still writes flag 1
        // and comes back as an empty list.
        if (contractDates == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractDates);
        }
        if (contractVehicles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractVehicles);
        }
        if (contractIncludedItems == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractIncludedItems);
        }
        if (contractFacilities == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractFacilities);
        }
        if (contractPickups == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractPickups);
        }
        if (contractSetdowns == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractSetdowns);
        }
        // contractMovementData is the last item in the stream, so any new field added after it
        // must also be read after it in the constructor.
        if (contractMovementData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractMovementData);
        }
    }

    /**
     * Returning 0 marks no special objects, such as file descriptors, in this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels instances of this class.
     */
    public static final Creator<ContractMovement> CREATOR = new Creator<ContractMovement>() {
        @Override
        public ContractMovement createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // position.
            return new ContractMovement(in);
        }

        @Override
        public ContractMovement[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the framework fills the
            // slots itself.
            return new ContractMovement[size];
        }
    };
}

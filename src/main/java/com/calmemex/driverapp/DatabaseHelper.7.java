package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractData;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractDriverData;
import com.calmemex.driverapp.Objects.CM.ContractFacility;
import com.calmemex.driverapp.Objects.CM.ContractIncludedItem;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementData;
import com.calmemex.driverapp.Objects.CM.ContractPassengerDate;
import com.calmemex.driverapp.Objects.CM.ContractPickup;
import com.calmemex.driverapp.Objects.CM.ContractSetdown;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ContractVehicleAllocation;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * SQLite helper holding the database handle used to store a contract and its child rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This must be open and writable before insertContract runs. A null handle throws inside the
     * try and makes insertContract return false.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Upserts one contract and its whole tree of child rows. Each child list follows the same
     * pattern. First the stored rows are read. Those whose key is absent from the incoming list
     * are passed for deletion. Then each incoming item is updated if it exists and inserted
     * otherwise. An empty incoming list therefore passes every stored row of that kind to its
     * delete method. Returns true unless an exception was thrown.
     */
    public boolean insertContract(Contract contract, LocalDateTime nextSyncStart) {

        boolean successful = true;

        try {

            ContentValues values = new ContentValues();
            values.put("contractID", contract.getContractID());
            values.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
            values.put("clientSerialNo", contract.getClientSerialNo());
            values.put("bookingType", contract.getBookingType());
            values.put("companyID", contract.getCompanyID());
            values.put("companySerialNo", contract.getCompanySerialNo());
            values.put("baseSerialNo", contract.getBaseSerialNo());
            values.put("clientReference1", contract.getClientReference1());
            values.put("clientReference2", contract.getClientReference2());
            // Every row written carries the current backup-mode flag as 1 or 0. The updates for
            // contracts, pickups, setdowns, facilities, items, vehicles, allocations, drivers and
            // driver allocations also filter on it. An update made in one mode therefore never
            // touches rows written in the other mode.
            values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

            if (getContractExists(contract)) {
                mDatabase.update("contracts", values, "contractID = " + contract.getContractID()
                        + " AND cMOperatorSerialNo = " + contract.getCMOperatorSerialNo()
                        + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {
                mDatabase.insert("contracts", null, values);
            }

            // Stale data titles are passed for deletion before the incoming ones are written. A
            // title present in both lists is kept and updated below.
            for (ContractData contractData : getContractData(contract.getContractID())) {
                boolean matchingContractDataFound = false;
                for (ContractData contractDataContract : contract.getContractData()) {
                    // Matching calls equals on the incoming title serial number. A null key in the
                    // incoming list throws as soon as there is a stored row to compare against.
                    if (contractDataContract.getContractDataTitleSerialNo().equals(contractData.getContractDataTitleSerialNo())) {
                        matchingContractDataFound = true;
                        break;
                    }
                }
                if (!matchingContractDataFound) {
                    deleteContractData(contractData.getContractDataTitleSerialNo(), contract.getContractID());
                }
            }

            for (ContractData contractData : contract.getContractData()) {

                ContentValues subValues = new ContentValues();
                subValues.put("contractID", contract.getContractID());
                subValues.put("contractDataTitleSerialNo", contractData.getContractDataTitleSerialNo());
                subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                subValues.put("positionNo", contractData.getPosition());
                // The value is written as the bytes returned by byteFromObject, whatever the type
                // of the incoming value.
                subValues.put("dataValue", DriverApp.byteFromObject(contractData.getDataValue()));

                if (getContractDataExists(contractData.getContractDataTitleSerialNo(), contract.getContractID())) {
                    mDatabase.update("contractData", subValues, "contractID = " + contract.getContractID()
                            + " AND contractDataTitleSerialNo = " + contractData.getContractDataTitleSerialNo()
                            + " AND cMOperatorSerialNo = " + contract.getCMOperatorSerialNo(), null);
                } else {
                    mDatabase.insert("contractData", null, subValues);
                }


            }

            // Only movement IDs are loaded for the stale check. Movements missing from the
            // incoming contract are passed to deleteContractMovement before any incoming movement
            // is written.
            List<ContractMovement> dbMovements = getContractMovementsOnlyID(contract.getContractID());
            for (ContractMovement dbMovement : dbMovements) {

                boolean matchingContractMovementFound = false;
                for (ContractMovement contractMovement : contract.getContractMovements()) {
                    if (contractMovement.getContractMovementID().equals(dbMovement.getContractMovementID())) {
                        matchingContractMovementFound = true;
                        break;
                    }
                }
                if (!matchingContractMovementFound) {
                    deleteContractMovement(dbMovement.getContractMovementID());
                }
            }
            // This empties only the in-memory list. Stored rows are not affected.
            dbMovements.clear();

            for (ContractMovement contractMovement : contract.getContractMovements()) {

                ContentValues movementValues = new ContentValues();
                movementValues.put("contractID", contract.getContractID());
                movementValues.put("contractMovementID", contractMovement.getContractMovementID());
                movementValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                movementValues.put("description", contractMovement.getDescription());
                movementValues.put("distance", contractMovement.getDistance());
                movementValues.put("emptyDistance", contractMovement.getEmptyDistance());
                movementValues.put("startTime", contractMovement.getStartTime());
                movementValues.put("startBaseSerialNo", contractMovement.getStartBaseSerialNo());
                movementValues.put("startPoint", contractMovement.getStartPoint());
                movementValues.put("startPointLatitude", contractMovement.getStartPointLatitude());
                movementValues.put("startPointLongitude", contractMovement.getStartPointLongitude());
                movementValues.put("positionDay", contractMovement.getPositionDay());
                movementValues.put("positionTime", contractMovement.getPositionTime());
                movementValues.put("pickupDay", contractMovement.getPickupDay());
                movementValues.put("pickupTime", contractMovement.getPickupTime());
                movementValues.put("pickup", contractMovement.getPickup());
                movementValues.put("pickupLatitude", contractMovement.getPickupLatitude());
                movementValues.put("pickupLongitude", contractMovement.getPickupLongitude());
                movementValues.put("pickupInstructions", contractMovement.getPickupInstructions());
                // SQLite has no boolean type, so flags are stored as 1 or 0.
                movementValues.put("singleJourney", contractMovement.isSingleJourney() ? 1 : 0);
                movementValues.put("vehicleToStay", contractMovement.isVehicleToStay() ? 1 : 0);
                movementValues.put("destination", contractMovement.getDestination());
                movementValues.put("destinationLatitude", contractMovement.getDestinationLatitude());
                movementValues.put("destinationLongitude", contractMovement.getDestinationLongitude());
                movementValues.put("destinationInstructions", contractMovement.getDestinationInstructions());
                movementValues.put("arrivalDay", contractMovement.getArrivalDay());
                movementValues.put("arrivalTime", contractMovement.getArrivalTime());
                movementValues.put("leaveDay", contractMovement.getLeaveDay());
                movementValues.put("leaveTime", contractMovement.getLeaveTime());
                movementValues.put("backDay", contractMovement.getBackDay());
                movementValues.put("backTime", contractMovement.getBackTime());
                movementValues.put("finishDay", contractMovement.getFinishDay());
                movementValues.put("finishTime", contractMovement.getFinishTime());
                movementValues.put("finishBaseSerialNo", contractMovement.getFinishBaseSerialNo());
                movementValues.put("finishPoint", contractMovement.getFinishPoint());
                movementValues.put("finishPointLatitude", contractMovement.getFinishPointLatitude());
                movementValues.put("finishPointLongitude", contractMovement.getFinishPointLongitude());
                movementValues.put("passengers", contractMovement.getPassengers());
                movementValues.put("clientReference1", contractMovement.getClientReference1());
                movementValues.put("clientReference2", contractMovement.getClientReference2());
                movementValues.put("route", contractMovement.getRoute());
                movementValues.put("furtherRequirements", contractMovement.getFurtherRequirements());
                movementValues.put("notes", contractMovement.getNotes());
                movementValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                movementValues.put("hasPDFs", contractMovement.isHasPDFs() ? 1 : 0);
                movementValues.put("journeyType", contractMovement.getJourneyType());

                // The movement's own row is written before its child rows, and every child below
                // is keyed by this movement ID.
                if (getContractMovementExists(contractMovement.getContractMovementID())) {
                    mDatabase.update("contractMovements", movementValues, "contractMovementID = " + contractMovement.getContractMovementID()
                            + " AND cMOperatorSerialNo = " + contract.getCMOperatorSerialNo(), null);
                } else {
                    mDatabase.insert("contractMovements", null, movementValues);
                }

                for (ContractMovementData contractMovementData : getContractMovementData(contractMovement.getContractMovementID())) {
                    boolean matchingContractMovementDataFound = false;
                    for (ContractMovementData subContractMovementData : contractMovement.getContractMovementData()) {
                        if (subContractMovementData.getContractMovementDataTitleSerialNo().equals(contractMovementData.getContractMovementDataTitleSerialNo())) {
                            matchingContractMovementDataFound = true;
                            break;
                        }
                    }
                    if (!matchingContractMovementDataFound) {
                        deleteContractMovementData(contractMovementData.getContractMovementDataTitleSerialNo(), contract.getContractID());
                    }
                }

                for (ContractMovementData contractMovementData : contractMovement.getContractMovementData()) {

                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("contractMovementDataTitleSerialNo", contractMovementData.getContractMovementDataTitleSerialNo());
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("dataValue", DriverApp.byteFromObject(contractMovementData.getDataValue()));
                    subValues.put("positionNo", contractMovementData.getPosition());

                    if (getContractMovementDataExists(contractMovementData.getContractMovementDataTitleSerialNo(), contractMovement.getContractMovementID())) {
                        mDatabase.update("contractMovementData", subValues, "contractMovementID = " + contractMovement.getContractMovementID()
                                + " AND contractMovementDataTitleSerialNo = " + contractMovementData.getContractMovementDataTitleSerialNo()
                                + " AND cMOperatorSerialNo = " + contract.getCMOperatorSerialNo(), null);
                    } else {
                        mDatabase.insert("contractMovementData", null, subValues);
                    }

                }

                // Pickups are matched by pickup ID. Those absent from the incoming movement are
                // passed for deletion before the incoming pickups are written.
                List<ContractPickup> dbPickups = getContractPickupsOnlyID(contractMovement.getContractMovementID());

                for (ContractPickup dbContractPickup : dbPickups) {

                    boolean matchingContractPickupFound = false;
                    for (ContractPickup subContractPickup : contractMovement.getContractPickups()) {
                        if (subContractPickup.getContractPickupID().equals(dbContractPickup.getContractPickupID())) {
                            matchingContractPickupFound = true;
                            break;
                        }
                    }
                    if (!matchingContractPickupFound) {
                        deleteContractPickup(dbContractPickup.getContractPickupID());
                    }
                }
                dbPickups.clear();

                for (ContractPickup contractPickup : contractMovement.getContractPickups()) {
                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("contractPickupID", contractPickup.getContractPickupID());
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("pickupPoint", contractPickup.getPickupPoint());
                    subValues.put("arrivalDayNo", contractPickup.getArrivalDayNo());
                    subValues.put("arrivalTime", contractPickup.getArrivalTime());
                    subValues.put("dayNo", contractPickup.getDayNo());
                    subValues.put("pickupTime", contractPickup.getPickupTime());
                    subValues.put("latitude", contractPickup.getLatitude());
                    subValues.put("longitude", contractPickup.getLongitude());
                    subValues.put("instructions", contractPickup.getInstructions());
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    if (getContractPickupExists(contractPickup.getContractPickupID())) {
                        mDatabase.update("contractPickups", subValues, "contractPickupID = " + contractPickup.getContractPickupID()
                                + " AND " + "cMOperatorSerialNo" + " = " + contract.getCMOperatorSerialNo() + " AND " + "isBackup"
                                + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                    } else {
                        mDatabase.insert("contractPickups", null, subValues);
                    }
                }

                // Setdowns are matched by setdown ID in the same way as pickups.
                List<ContractSetdown> dbSetdowns = getContractSetdownsOnlyID(contractMovement.getContractMovementID());
                for (ContractSetdown dbSetdown : dbSetdowns) {

                    boolean matchingContractSetdownFound = false;
                    for (ContractSetdown subContractSetdown : contractMovement.getContractSetdowns()) {
                        if (subContractSetdown.getContractSetdownID().equals(dbSetdown.getContractSetdownID())) {
                            matchingContractSetdownFound = true;
                        }
                    }
                    if (!matchingContractSetdownFound) {
                        deleteContractSetdown(dbSetdown.getContractSetdownID());
                    }
                }
                dbSetdowns.clear();

                for (ContractSetdown contractSetdown : contractMovement.getContractSetdowns()) {
                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("contractSetdownID", contractSetdown.getContractSetdownID());
                    subValues.put("setdownPoint", contractSetdown.getSetdownPoint());
                    subValues.put("arrivalDayNo", contractSetdown.getArrivalDayNo());
                    subValues.put("arrivalTime", contractSetdown.getArrivalTime());
                    subValues.put("dayNo", contractSetdown.getDayNo());
                    subValues.put("setdownTime", contractSetdown.getSetdownTime());
                    subValues.put("latitude", contractSetdown.getLatitude());
                    subValues.put("longitude", contractSetdown.getLongitude());
                    subValues.put("instructions", contractSetdown.getInstructions());
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    if (getContractSetdownExists(contractSetdown.getContractSetdownID())) {
                        mDatabase.update("contractSetdowns", subValues, "contractSetdownID = " + contractSetdown.getContractSetdownID() + " AND "
                                + "cMOperatorSerialNo" + " = " + contract.getCMOperatorSerialNo() + " AND "
                                + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                    } else {
                        mDatabase.insert("contractSetdowns", null, subValues);
                    }
                }

                // Only the stored dates returned for this movement and nextSyncStart take part in
                // the stale check. nextSyncStart is used nowhere else in this method.
                List<ContractDate> dbDates = getContractDates(contractMovement.getContractMovementID(), nextSyncStart);
                for (ContractDate dbContractDate : dbDates) {
                    boolean matchingContractDateFound = false;
                    for (ContractDate subContractDate : contractMovement.getContractDates()) {
                        // Stored and incoming dates are matched on the full start date-time. If
                        // the time changes on the same day, the stored row counts as missing, is
                        // passed for deletion, and the incoming one is written below.
                        if (subContractDate.getStartDateTime().equals(dbContractDate.getStartDateTime())) {
                            matchingContractDateFound = true;
                        }
                    }
                    if (!matchingContractDateFound) {
                        deleteContractDate(dbContractDate.getContractMovementID(), dbContractDate.getStartDateTime());
                    }
                }
                dbDates.clear();

                for (ContractDate contractDate : contractMovement.getContractDates()) {
                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("startDateTime", DriverApp.dateToLong(contractDate.getStartDateTime()));
                    subValues.put("positionDateTime", DriverApp.dateToLong(contractDate.getPositionDateTime()));
                    subValues.put("pickupDateTime", DriverApp.dateToLong(contractDate.getPickupDateTime()));
                    subValues.put("arrivalDateTime", DriverApp.dateToLong(contractDate.getArrivalDateTime()));
                    subValues.put("leaveDateTime", DriverApp.dateToLong(contractDate.getLeaveDateTime()));
                    subValues.put("backDateTime", DriverApp.dateToLong(contractDate.getBackDateTime()));
                    subValues.put("finishDateTime", DriverApp.dateToLong(contractDate.getFinishDateTime()));
                    subValues.put("distance", contractDate.getDistance());
                    subValues.put("comment", contractDate.getComment());
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    if (getContractDateExists(contractMovement.getContractMovementID(), contractDate.getStartDateTime())) {
                        // The existence check above passes the exact start date-time. The update
                        // instead selects rows by a range of startDateTime, from removeTime(start)
                        // to setBeforeMidnite(start). Every stored row for this movement, operator
                        // and backup flag whose start lies between those bounds is overwritten
                        // with these values, including its startDateTime column.
                        mDatabase.update("contractDates", subValues, "contractMovementID = " + contractMovement.getContractMovementID() + " AND "
                                + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                + "(" + "startDateTime" + " >= " + DriverApp.dateToLong(DriverApp.removeTime(contractDate.getStartDateTime())) + " AND "
                                + "startDateTime" + " <= " + DriverApp.dateToLong(DriverApp.setBeforeMidnite(contractDate.getStartDateTime())) + ") AND "
                                + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                    } else {
                        mDatabase.insert("contractDates", null, subValues);
                    }
                    List<ContractPassengerDate> dbPassengerDates = getContractPassengerDate(contractMovement.getContractMovementID(),
                            DriverApp.removeTime(contractDate.getStartDateTime()));
                    for (ContractPassengerDate dbSubPassengerDate : dbPassengerDates) {
                        boolean matchingContractDatePassengerDateFound = false;
                        for (ContractPassengerDate subContractPassengerDate : contractDate.getContractPassengerDates()) {
                            // Passenger dates are matched on the passenger serial number within
                            // the day given by the contract date's start.
                            if (subContractPassengerDate.getContractPassengerSerialNo() == dbSubPassengerDate.getContractPassengerSerialNo()) {
                                matchingContractDatePassengerDateFound = true;
                            }
                        }
                        if (!matchingContractDatePassengerDateFound) {
                            deleteContractPassengerDate(contractMovement.getContractMovementID(), dbSubPassengerDate.getContractPassengerSerialNo(), dbSubPassengerDate.getStartDate());
                        }
                    }
                    for (ContractPassengerDate contractPassengerDate : contractDate.getContractPassengerDates()) {
                        ContentValues passengerValues = new ContentValues();
                        passengerValues.put("contractMovementID", contractMovement.getContractMovementID());
                        passengerValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                        // When the incoming start date-time is null, the key is left out. An
                        // update then keeps the stored value, and an insert leaves the column
                        // unset.
                        if (contractPassengerDate.getStartDateTime() != null) {
                            passengerValues.put("startDateTime", DriverApp.dateToLong(contractPassengerDate.getStartDateTime()));
                        }
                        // startDate is stored with its time removed. The lookup above, the
                        // existence check and the update filter all compare on that day value.
                        passengerValues.put("startDate", DriverApp.dateToLong(DriverApp.removeTime(contractPassengerDate.getStartDate())));
                        passengerValues.put("contractPassengerSerialNo", contractPassengerDate.getContractPassengerSerialNo());
                        passengerValues.put("contractPassengerAddressSerialNo", contractPassengerDate.getContractPassengerAddressSerialNo());
                        passengerValues.put("comment", contractPassengerDate.getDiaryComment());
                        if (getContractPassengerDateExists(contractMovement.getContractMovementID(), DriverApp.removeTime(contractPassengerDate.getStartDate()), contractPassengerDate.getContractPassengerSerialNo())) {
                            mDatabase.update("contractPassengerDates", passengerValues,
                                    "contractMovementID = " + contractPassengerDate.getContractMovementID() + " AND " +
                                            "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " +
                                            "contractPassengerSerialNo" + " = " + contractPassengerDate.getContractPassengerSerialNo() + " AND " +
                                            "startDate" + " = " + DriverApp.dateToLong(DriverApp.removeTime(contractPassengerDate.getStartDate())), null);
                        } else {
                            mDatabase.insert("contractPassengerDates", null, passengerValues);
                        }
                    }
                }

                List<ContractFacility> dbFacilities = getContractFacilities(contractMovement.getContractMovementID());
                for (ContractFacility dbFacility : dbFacilities) {
                    boolean matchingFacilityFound = false;
                    for (ContractFacility subContractFacility : contractMovement.getContractFacilities()) {
                        // Facilities have no ID of their own. A stored facility is matched by its
                        // text within the movement, so a renamed facility has its old text passed
                        // for deletion and its new text inserted.
                        if (subContractFacility.getFacility().equals(dbFacility.getFacility())) {
                            matchingFacilityFound = true;
                            break;
                        }
                    }
                    if (!matchingFacilityFound) {
                        deleteContractFacility(dbFacility.getContractMovementID(), dbFacility.getFacility());
                    }
                }
                dbFacilities.clear();

                for (ContractFacility contractFacility : contractMovement.getContractFacilities()) {
                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("facility", contractFacility.getFacility());
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    if (getContractFacilityExists(contractMovement.getContractMovementID(), contractFacility.getFacility())) {
                        // The facility text is bound through the "?" argument rather than
                        // concatenated, so text containing quotes is compared as a literal. The
                        // numeric IDs and flags in the same clause are concatenated directly.
                        mDatabase.update("contractFacilities", subValues, "contractMovementID = " + contractMovement.getContractMovementID() + " AND "
                                + "facility" + " = ?" + " AND "
                                + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                                new String[]{String.valueOf(contractFacility.getFacility())});
                    } else {
                        mDatabase.insert("contractFacilities", null, subValues);
                    }
                }

                List<ContractIncludedItem> dbItems = getContractIncludedItems(contractMovement.getContractMovementID());
                for (ContractIncludedItem dbItem : dbItems) {
                    boolean matchingItemFound = false;
                    for (ContractIncludedItem subContractItem : contractMovement.getContractIncludedItems()) {
                        // Included items are matched by their text in the same way. A renamed item
                        // means the old row is passed for deletion and a new row is inserted.
                        if (subContractItem.getItem().equals(dbItem.getItem())) {
                            matchingItemFound = true;
                            break;
                        }
                    }
                    if (!matchingItemFound) {
                        deleteContractIncludedItem(dbItem.getContractMovementID(), dbItem.getItem());
                    }
                }
                dbItems.clear();

                for (ContractIncludedItem contractIncludedItem : contractMovement.getContractIncludedItems()) {
                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("item", contractIncludedItem.getItem());
                    subValues.put("included", contractIncludedItem.isIncluded() ? 1 : 0);
                    subValues.put("excluded", contractIncludedItem.isExcluded() ? 1 : 0);
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    if (getContractIncludedItemExists(contractMovement.getContractMovementID(), contractIncludedItem.getItem())) {
                        // The item text is bound through the selection argument in the same way as
                        // the facility text above.
                        mDatabase.update("contractIncludedItems", subValues, "contractMovementID = " + contractMovement.getContractMovementID() + " AND "
                                + "item" + " = ?" + " AND "
                                + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                                new String[]{String.valueOf(contractIncludedItem.getItem())});
                    } else {
                        mDatabase.insert("contractIncludedItems", null, subValues);
                    }
                }

                // Vehicles are matched by vehicle ID. Stale ones are passed for deletion before
                // the incoming vehicles, and their allocations and drivers, are written.
                List<ContractVehicle> dbVehicles = getContractVehiclesOnlyID(contractMovement.getContractMovementID());
                for (ContractVehicle dbVehicle : dbVehicles) {
                    boolean matchingVehicleFound = false;
                    for (ContractVehicle subContractVehicle : contractMovement.getContractVehicles()) {
                        if (subContractVehicle.getContractVehicleID().equals(dbVehicle.getContractVehicleID())) {
                            matchingVehicleFound = true;
                            break;
                        }
                    }
                    if (!matchingVehicleFound) {
                        deleteContractVehicle(dbVehicle.getContractVehicleID());
                    }
                }
                dbVehicles.clear();

                for (ContractVehicle contractVehicle : contractMovement.getContractVehicles()) {
                    ContentValues subValues = new ContentValues();
                    subValues.put("contractMovementID", contractMovement.getContractMovementID());
                    subValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                    subValues.put("contractVehicleID", contractVehicle.getContractVehicleID());
                    subValues.put("seats", contractVehicle.getSeats());
                    subValues.put("defaultVehicleSerialNo", contractVehicle.getDefaultVehicleSerialNo());
                    subValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    subValues.put("vehicleType", contractVehicle.getVehicleType());
                    if (getContractVehicleExists(contractVehicle.getContractVehicleID())) {
                        mDatabase.update("contractVehicles", subValues, "contractVehicleID = " + contractVehicle.getContractVehicleID() + " AND "
                                + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                    } else {
                        mDatabase.insert("contractVehicles", null, subValues);
                    }
                    // This runs one stored-allocation lookup per pair of contract date and
                    // incoming allocation, so 3 dates and 4 allocations give 12 lookups. A stored
                    // allocation is removed only when it lies on the same day as the incoming
                    // allocation it is compared with. Stored allocations on days with no incoming
                    // allocation are left alone. Because this runs before the writes below, any
                    // removed row that equals an incoming allocation is written again by the
                    // insert path.
                    for (ContractDate contractDate : contractMovement.getContractDates()) {
                        for (ContractVehicleAllocation dbSubVehicleAllocation : contractVehicle.getContractVehicleAllocations()) {
                            List<ContractVehicleAllocation> dbVehicleAllocations = getContractVehicleAllocations(contractVehicle.getContractVehicleID(), dbSubVehicleAllocation.getStartDate(), contractDate);
                            for (ContractVehicleAllocation dbVehicleAllocation : dbVehicleAllocations) {
                                // a stored allocation on the same day that differs in vehicle or contract vehicle is removed
                                boolean matchingContractVehicleAllocationFound = false;
                                if (dbSubVehicleAllocation.getVehicleSerialNo().equals(dbVehicleAllocation.getVehicleSerialNo())
                                        && dbSubVehicleAllocation.getContractVehicleID().equals(dbVehicleAllocation.getContractVehicleID())) {
                                    matchingContractVehicleAllocationFound = true;
                                }
                                // Both starts have their time removed before comparing, so
                                // allocations at different times on the same day count as the same
                                // day.
                                if (!matchingContractVehicleAllocationFound && (DriverApp.removeTime(dbVehicleAllocation.getStartDate()).equals(DriverApp.removeTime(dbSubVehicleAllocation.getStartDate())))) {
                                    deleteContractVehicleAllocation(dbVehicleAllocation.getContractVehicleID(), dbVehicleAllocation.getVehicleSerialNo(), dbVehicleAllocation.getStartDate());
                                }
                            }
                            dbVehicleAllocations.clear();
                        }
                    }
                    // weekCommencing starts at the current time and is then overwritten by each
                    // incoming allocation's start date. After the loop it holds the start of the
                    // last allocation in list order. If the vehicle has no incoming allocations,
                    // it stays at the current time. Every driver, driver allocation and driver
                    // data lookup, existence check and deletion below is scoped by this one value,
                    // so reordering the allocation list changes which stored rows are compared and
                    // removed.
                    LocalDateTime weekCommencing = LocalDateTime.now();
                    for (ContractVehicleAllocation contractVehicleAllocation : contractVehicle.getContractVehicleAllocations()) {
                        ContentValues allocationValues = new ContentValues();
                        allocationValues.put("contractVehicleID", contractVehicle.getContractVehicleID());
                        allocationValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                        allocationValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                        allocationValues.put("vehicleSerialNo", contractVehicleAllocation.getVehicleSerialNo());
                        allocationValues.put("startDate", DriverApp.dateToLong(contractVehicleAllocation.getStartDate()));
                        weekCommencing = contractVehicleAllocation.getStartDate();
                        if (getContractVehicleAllocationExists(contractVehicle.getContractVehicleID(), contractVehicleAllocation.getVehicleSerialNo(), contractVehicleAllocation.getStartDate())) {
                            mDatabase.update("contractVehicleAllocations", allocationValues, "contractVehicleID = " + contractVehicle.getContractVehicleID() + " AND "
                                    + "vehicleSerialNo" + " = " + contractVehicleAllocation.getVehicleSerialNo() + " AND "
                                    + "startDate" + " = " + DriverApp.dateToLong(contractVehicleAllocation.getStartDate()) + " AND "
                                    + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                    + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                        } else {
                            mDatabase.insert("contractVehicleAllocations", null, allocationValues);
                        }
                    }
                    // The vehicle's stored drivers are read before any driver is written, so
                    // drivers inserted below are never in this list. Stale drivers are removed
                    // only after all incoming drivers of this vehicle are handled. get(0) needs
                    // the movement to have at least one contract date. With an empty date list it
                    // throws, the catch at the end stops the whole method, and false is returned.
                    List<ContractDriver> dbDrivers = getContractDrivers(contractVehicle.getContractVehicleID(), null, weekCommencing, contractMovement.getContractDates().get(0));
                    for (ContractDriver contractDriver : contractVehicle.getContractDrivers()) {
                        ContentValues driverValues = new ContentValues();
                        driverValues.put("contractVehicleID", contractVehicle.getContractVehicleID());
                        driverValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                        driverValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                        driverValues.put("contractDriverID", contractDriver.getContractDriverID());
                        driverValues.put("defaultDriverSerialNo", contractDriver.getDefaultDriverSerialNo());
                        driverValues.put("driverType", contractDriver.getDriverType());
                        if (getContractDriverExists(contractDriver.getContractDriverID())) {
                            mDatabase.update("contractDrivers", driverValues, "contractDriverID = " + contractDriver.getContractDriverID() + " AND "
                                    + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                    + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                        } else {
                            mDatabase.insert("contractDrivers", null, driverValues);
                        }
                        // Stored allocations are read for this driver and weekCommencing before
                        // the incoming ones are written. Only rows in this list are candidates for
                        // deletion after the loop.
                        List<ContractDriverAllocation> dbDriverAllocations
                                = getContractDriverAllocationOnlyIDs(contractDriver.getContractDriverID(), weekCommencing);
                        for (ContractDriverAllocation contractDriverAllocation : contractDriver.getContractDriverAllocations()) {
                            driverValues = new ContentValues();
                            driverValues.put("contractDriverID", contractDriver.getContractDriverID());
                            driverValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                            driverValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                            driverValues.put("contractDriverAllocationSerialNo", contractDriverAllocation.getContractDriverAllocationSerialNo());
                            driverValues.put("cMDriverSerialNo", contractDriverAllocation.getDriverSerialNo());
                            driverValues.put("workTicketNote", contractDriverAllocation.getWorkTicketNote());
                            // Existence is keyed on the allocation serial number and the start
                            // date with its time removed. An allocation serial number is therefore
                            // matched per day, not per exact start time.
                            if (getContractDriverAllocationExists(contractDriverAllocation.getContractDriverAllocationSerialNo(),
                                    DriverApp.removeTime(contractDriverAllocation.getStartDate()))) {
                                // when updating, a stored mobile work ticket status of 4 or above is kept
                                if (getContractDriverAllocation(contractDriverAllocation.getContractDriverAllocationSerialNo(),
                                        DriverApp.removeTime(contractDriverAllocation.getStartDate()), contractMovement.getContractDates().get(0))
                                        .getMobileWorkTicketStatus() < 4) {
                                    // This line is reached on the update path only when the stored
                                    // status is below 4. When it is skipped, the
                                    // mobileWorkTicketStatus key is absent from driverValues, so
                                    // the update further down leaves the stored column as it is
                                    // rather than writing null. That absence is what lets a status
                                    // of 4 or above survive a sync.
                                    driverValues.put("mobileWorkTicketStatus", contractDriverAllocation.getMobileWorkTicketStatus());
                                }
                            } else {
                                // set the mobile work ticket status if inserting
                                driverValues.put("mobileWorkTicketStatus", contractDriverAllocation.getMobileWorkTicketStatus());

                            }
                            driverValues.put("startDate", DriverApp.dateToLong(DriverApp.removeTime(contractDriverAllocation.getStartDate())));
                            driverValues.put("workTicketPrinted", contractDriverAllocation.isWorkTicketPrinted() ? 1 : 0);
                            driverValues.put("driverPortalWorkTicketEnabled", contractDriverAllocation.isDriverPortalWorkTicketEnabled() ? 1 : 0);
                            driverValues.put("driverPortalWorkTicketViewed", contractDriverAllocation.isDriverPortalWorkTicketViewed() ? 1 : 0);
                            driverValues.put("driverPortalWorkTicketEmailed", contractDriverAllocation.isDriverPortalWorkTicketEmailed() ? 1 : 0);
                            driverValues.put("driverNotified", contractDriverAllocation.isDriverNotified() ? 1 : 0);
                            // The update filter compares startDate with the allocation's start
                            // converted as it is. The value written above has its time removed.
                            if (getContractDriverAllocationExists(contractDriverAllocation.getContractDriverAllocationSerialNo(), DriverApp.removeTime(contractDriverAllocation.getStartDate()))) {
                                mDatabase.update("contractDriverAllocations", driverValues, "contractDriverAllocationSerialNo = " + contractDriverAllocation.getContractDriverAllocationSerialNo() + " AND "
                                        + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND "
                                        + "startDate" + " = " + DriverApp.dateToLong(contractDriverAllocation.getStartDate()) + "  AND "
                                        + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
                            } else {
                                mDatabase.insert("contractDriverAllocations", null, driverValues);
                            }
                            // Stored driver data is read before the incoming data for this
                            // allocation is written, so the deletions below see only rows that
                            // existed beforehand. The lookup, the existence check and the delete
                            // all use weekCommencing. The written startDate is the allocation's
                            // own day with its time removed.
                            List<ContractDriverData> dbContractDriverData = getContractDriverData(contractDriver.getContractDriverID(), weekCommencing);
                            for (ContractDriverData contractDriverData : contractDriverAllocation.getContractDriverData()) {
                                driverValues = new ContentValues();
                                driverValues.put("contractDriverID", contractDriver.getContractDriverID());
                                driverValues.put("contractDriverDataTitleSerialNo", contractDriverData.getContractDriverDataTitleSerialNo());
                                driverValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                                driverValues.put("cMOperatorSerialNo", contract.getCMOperatorSerialNo());
                                driverValues.put("dataValue", DriverApp.byteFromObject(contractDriverData.getDataValue()));
                                driverValues.put("startDate", DriverApp.dateToLong(DriverApp.removeTime(contractDriverAllocation.getStartDate())));
                                if (contractDriverDataExists(contractDriverData.getContractDriverDataTitleSerialNo(), contractDriver.getContractDriverID(), weekCommencing)) {
                                    mDatabase.update("contractDriverData", driverValues, "contractDriverID = " + contractDriverAllocation.getContractDriverID() + " AND "
                                            + "contractDriverDataTitleSerialNo" + " = " + contractDriverData.getContractDriverDataTitleSerialNo() + " AND "
                                            + "cMOperatorSerialNo" + " = " + contract.getCMOperatorSerialNo() + " AND "
                                            + "startDate" + " = " + DriverApp.dateToLong(DriverApp.removeTime(contractDriverAllocation.getStartDate())), null);
                                } else {
                                    mDatabase.insert("contractDriverData", null, driverValues);
                                }
                            }
                            for (ContractDriverData dbContractDriverDatum : dbContractDriverData) {
                                boolean matchingContractDriverDataFound = false;
                                for (ContractDriverData subContractDriverData : contractDriverAllocation.getContractDriverData()) {
                                    if (subContractDriverData.getContractDriverDataTitleSerialNo().equals(dbContractDriverDatum.getContractDriverDataTitleSerialNo())) {
                                        matchingContractDriverDataFound = true;
                                    }
                                }
                                if (!matchingContractDriverDataFound) {
                                    deleteContractDriverData(dbContractDriverDatum.getContractDriverID(), dbContractDriverDatum.getContractDriverDataTitleSerialNo(), weekCommencing);
                                }
                            }
                            dbContractDriverData.clear();
                        }
                        // This runs after all incoming allocations of this driver are written. A
                        // stored allocation is removed when its serial number is absent from the
                        // incoming list, and the delete is scoped by the same weekCommencing.
                        for (ContractDriverAllocation dbContractDriverAllocation : dbDriverAllocations) {
                            boolean matchingContractDriverAllocationFound = false;
                            for (ContractDriverAllocation subContractDriverAllocation : contractDriver.getContractDriverAllocations()) {
                                if (subContractDriverAllocation.getContractDriverAllocationSerialNo().equals(dbContractDriverAllocation.getContractDriverAllocationSerialNo())) {
                                    matchingContractDriverAllocationFound = true;
                                }
                            }
                            if (!matchingContractDriverAllocationFound) {
                                deleteContractDriverAllocation(dbContractDriverAllocation.getContractDriverAllocationSerialNo(), weekCommencing);
                            }
                        }
                        dbDriverAllocations.clear();
                    }
                    // This runs after every incoming driver and its allocations are written. A
                    // driver whose ID is not among the vehicle's incoming drivers is passed to
                    // deleteContractDriver.
                    for (ContractDriver dbDriver : dbDrivers) {
                        boolean matchingContractDriverFound = false;
                        for (ContractDriver subContractDriver : contractVehicle.getContractDrivers()) {
                            if (subContractDriver.getContractDriverID().equals(dbDriver.getContractDriverID())) {
                                matchingContractDriverFound = true;
                                break;
                            }
                        }
                        if (!matchingContractDriverFound) {
                            deleteContractDriver(dbDriver.getContractDriverID());
                        }
                    }
                    dbDrivers.clear();
                }
            }

        } catch (Exception ex) {
            // Any exception stops all remaining work, and its only effect is to turn the result to
            // false. This includes a null key reaching equals and an empty contract date list.
            // Rows already written or deleted in this call are not rolled back by this method.
            successful = false;
            ex.printStackTrace();
        }
        return successful;
    }

}

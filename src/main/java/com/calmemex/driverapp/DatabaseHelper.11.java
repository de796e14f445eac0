package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireData;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireFacility;
import com.calmemex.driverapp.Objects.CM.PrivateHireIncludedItem;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementData;
import com.calmemex.driverapp.Objects.CM.PrivateHirePickup;
import com.calmemex.driverapp.Objects.CM.PrivateHireSetdown;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import java.util.List;

/**
 * Keeps the driver app's private hire records in SQLite, one table per level: hire, hire data,
 * movements, movement data, pickups, setdowns, facilities, included items, vehicles and drivers.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Handle used for every read and write here. It must be open before insertPrivateHire runs, or
     * the save fails and returns false.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Saves a private hire with its data, movements, pickups, setdowns, facilities,
     * included items, vehicles and drivers. Existing rows are updated, new ones inserted,
     * and stored rows that are no longer part of the hire are deleted.
     *
     * @return true on success, false if any database operation failed
     */
    public boolean insertPrivateHire(PrivateHire privateHire) {
        try {

            // Used for both insert and update; on update only the columns put here are changed.
            ContentValues values = new ContentValues();
            // Every row written by this method is tagged with the current backup mode, so a backup
            // copy and a normal copy with the same IDs can be stored side by side.
            values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
            values.put("privateHireID", privateHire.getPrivateHireID());
            values.put("clientSerialNo", privateHire.getClientSerialNo());
            values.put("baseSerialNo", privateHire.getBaseSerialNo());
            values.put("operatorID", privateHire.getOperatorID());
            values.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
            values.put("status", privateHire.getStatus());

            values.put("alternativeSendVIA", privateHire.getAlternativeSendVia());
            values.put("alternativeFaxNo", privateHire.getAlternativeFaxNo());
            values.put("alternativeEmail", privateHire.getAlternativeEmail());
            values.put("alternativeReference1", privateHire.getClientReference1());
            values.put("alternativeReference2", privateHire.getClientReference2());
            values.put("invoiceDescription", privateHire.getInvoiceDescription());
            values.put("cancelled", privateHire.isCancelled() ? 1 : 0);
            values.put("companySerialNo", privateHire.getCompanySerialNo());
            // Insert or update is chosen by an existence check made before writing, not by a
            // conflict clause in the SQL.
            if (getPrivateHireExists(privateHire)) {
                // Matched by hire ID, operator serial number and backup mode, so only the copy for
                // the current mode changes. IDs are appended to the SQL as text, so they must be
                // numeric for the clause to parse.
                mDatabase.update("privateHire", values, "privateHireID" + " = " + privateHire.getPrivateHireID()
                        + " AND " + "cMOperatorSerialNo" + " = " + privateHire.getCmOperatorSerialNo()
                        + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {
                mDatabase.insert("privateHire", null, values);
            }

            // Delete stored rows that are no longer part of the hire (each search runs once)
            List<PrivateHireData> datalist = getPrivateHireData(privateHire.getPrivateHireID());
            // Stored rows are compared with the incoming list by title serial number, and any
            // stored row without a match is deleted. An empty incoming list removes every stored
            // data row of this hire.
            for (PrivateHireData positiondata : datalist) {
                boolean match = false;
                boolean mfound = false;
                while (!mfound) {
                    for (PrivateHireData broadcastpositiondata : privateHire.getPrivateHireData()) {
                        if (broadcastpositiondata.getPrivateHireDataTitleSerialNo().equals(positiondata.getPrivateHireDataTitleSerialNo())) {
                            match = true;
                            break;
                        }
                    }
                    mfound = true;
                }
                if (!match) {
                    deletePrivateHireData(positiondata.getPrivateHireDataTitleSerialNo(), privateHire.getPrivateHireID());
                }
            }

            // Each incoming data row is written whether or not it changed; existing rows are
            // overwritten with the same columns.
            for (PrivateHireData bdata : privateHire.getPrivateHireData()) {
                ContentValues positionValues = new ContentValues();
                positionValues.put("privateHireID", privateHire.getPrivateHireID());
                positionValues.put("privateHireDataTitleSerialNo", bdata.getPrivateHireDataTitleSerialNo());
                positionValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                positionValues.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                positionValues.put("positionNo", bdata.getPosition());
                positionValues.put("dataValue", DriverApp.byteFromObject(bdata.getDataValue()));

                if (getPrivateHireDataExists(bdata.getPrivateHireDataTitleSerialNo(), privateHire.getPrivateHireID())) {

                    // This update matches by hire ID, title serial number and operator serial
                    // number, without the backup mode. Every stored copy with those keys receives
                    // the new values, whichever mode it was written in.
                    mDatabase.update("privateHireData", positionValues,
                            "privateHireID" + " = " + privateHire.getPrivateHireID() + " AND "
                                    + "privateHireDataTitleSerialNo" + " = " + bdata.getPrivateHireDataTitleSerialNo() + " AND "
                                    + "cMOperatorSerialNo" + " = " + privateHire.getCmOperatorSerialNo()
                            , null);
                } else {
                    mDatabase.insert("privateHireData", null, positionValues);

                }
            }
            // Movements missing from the incoming hire are deleted by ID before the remaining ones
            // are saved.
            List<PrivateHireMovement> movementlist = getPrivateHireMovementsOnlyID(privateHire.getPrivateHireID());
            for (PrivateHireMovement movement : movementlist) {
                boolean mfound = false;
                boolean match = false;
                while (!mfound) {
                    for (PrivateHireMovement movement1 : privateHire.getPrivateHireMovements()) {
                        if (movement1.getPrivateHireMovementID().equals(movement.getPrivateHireMovementID())) {
                            match = true;
                            break;
                        }
                    }
                    mfound = true;
                }
                if (!match) {
                    deletePrivateHireMovement(movement.getPrivateHireMovementID());
                }
            }
            // Only the stored IDs were needed for the comparison; the incoming list drives the
            // save loop below.
            movementlist.clear();

            // Each movement is saved first, then its data, pickups, setdowns, facilities, included
            // items and vehicles. Each of these uses the same pattern: delete the stored rows that
            // are absent from the incoming list, then update or insert the rest.
            for (PrivateHireMovement bhire : privateHire.getPrivateHireMovements()) {

                ContentValues hirevalues = new ContentValues();
                hirevalues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                hirevalues.put("privateHireID", privateHire.getPrivateHireID());
                hirevalues.put("privateHireMovementID", bhire.getPrivateHireMovementID());
                hirevalues.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                hirevalues.put("description", bhire.getDescription());
                hirevalues.put("startDateTime", DriverApp.dateToLong(bhire.getStartDateTime()));
                hirevalues.put("startBaseSerialNo", bhire.getStartBaseSerialNo());
                hirevalues.put("startPoint", bhire.getStartPoint());
                hirevalues.put("startPointLatitude", bhire.getStartPointLatitude());
                hirevalues.put("startPointLongitude", bhire.getStartPointLongitude());


                hirevalues.put("positionDateTime", DriverApp.dateToLong(bhire.getPositionDateTime()));
                hirevalues.put("pickupDateTime", DriverApp.dateToLong(bhire.getPickupDateTime()));

                hirevalues.put("pickup", bhire.getPickup());
                hirevalues.put("pickupLatitude", bhire.getPickupLatitude());
                hirevalues.put("pickupLongitude", bhire.getPickupLongitude());
                hirevalues.put("pickupInstructions", bhire.getPickupInstructions());
                // Flags are stored as 1 and 0 because SQLite has no boolean column type.
                hirevalues.put("singleJourney", bhire.isSingleJourney() ? 1 : 0);
                hirevalues.put("destinationToStay", bhire.isVehicleToStay() ? 1 : 0);
                hirevalues.put("destination", bhire.getDestination());
                hirevalues.put("destinationLatitude", bhire.getDestinationLatitude());
                hirevalues.put("destinationLongitude", bhire.getDestinationLongitude());
                hirevalues.put("destinationInstructions", bhire.getDestinationInstructions());
                hirevalues.put("arrivalDateTime", DriverApp.dateToLong(bhire.getArrivalDateTime()));
                hirevalues.put("leaveDateTime", DriverApp.dateToLong(bhire.getLeaveDateTime()));
                hirevalues.put("backDateTime", DriverApp.dateToLong(bhire.getBackDateTime()));

                hirevalues.put("finishDateTime", DriverApp.dateToLong(bhire.getFinishDateTime()));
                hirevalues.put("finishBaseSerialNo", bhire.getFinishBaseSerialNo());
                hirevalues.put("finishPoint", bhire.getFinishPoint());
                hirevalues.put("finishPointLatitude", bhire.getFinishPointLatitude());
                hirevalues.put("finishPointLongitude", bhire.getFinishPointLongitude());
                hirevalues.put("passengers", bhire.getPassengers());
                hirevalues.put("reference1", bhire.getClientReference1());
                hirevalues.put("reference2", bhire.getClientReference2());
                hirevalues.put("route", bhire.getRoute());
                hirevalues.put("furtherRequirements", bhire.getFurtherRequirements());

                hirevalues.put("notes", bhire.getNotes());
                hirevalues.put("hasPDFs", bhire.isHasPDFs() ? 1 : 0);
                // The existence check takes only the movement ID, while the update below also
                // matches the operator serial number and the backup mode.
                if (getPrivateHireMovementExists(bhire.getPrivateHireMovementID())) {

                    mDatabase.update("privateHireMovement", hirevalues, "privateHireMovementID" + " = " + bhire.getPrivateHireMovementID()
                            + " AND "
                            + "cMOperatorSerialNo" + " = " + privateHire.getCmOperatorSerialNo()
                            + " AND "
                            + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);

                } else {
                    mDatabase.insert("privateHireMovement", null, hirevalues);

                }

                // Movement data is compared by title serial number within this movement. A
                // movement that arrives with no data loses all of its stored data rows.
                List<PrivateHireMovementData> moveDatalist = getPrivateHireMovementData(bhire.getPrivateHireMovementID());
                for (PrivateHireMovementData movedata : moveDatalist) {
                    boolean match = false;
                    boolean mfound = false;
                    while (!mfound) {
                        for (PrivateHireMovementData broadcastpositiondata : bhire.getPrivateHireMovementData()) {
                            if (broadcastpositiondata.getPrivateHireMovementDataTitleSerialNo().equals(movedata.getPrivateHireMovementDataTitleSerialNo())) {
                                match = true;
                                break;
                            }
                        }
                        mfound = true;
                    }
                    if (!match) {
                        deletePrivateHireMovementData(movedata.getPrivateHireMovementDataTitleSerialNo(), privateHire.getPrivateHireID());
                    }
                }
                for (PrivateHireMovementData movedata : bhire.getPrivateHireMovementData()) {
                    ContentValues positionValues = new ContentValues();

                    positionValues.put("privateHireMovementID", bhire.getPrivateHireMovementID());
                    positionValues.put("privateHireMovementDataTitleSerialNo", movedata.getPrivateHireMovementDataTitleSerialNo());
                    positionValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    positionValues.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());

                    positionValues.put("dataValue", DriverApp.byteFromObject(movedata.getDataValue()));
                    positionValues.put("positionNo", movedata.getPosition());


                    if (getPrivateHireMovementDataExists(movedata.getPrivateHireMovementDataTitleSerialNo(), bhire.getPrivateHireMovementID())) {

                        // As with hire data, the backup mode is not part of this match, so copies
                        // in both modes with these keys are updated.
                        mDatabase.update("privateHireMovementData", positionValues,
                                "privateHireMovementID" + " = " + bhire.getPrivateHireMovementID()
                                        + " AND "
                                        + "privateHireMovementDataTitleSerialNo" + " = " + movedata.getPrivateHireMovementDataTitleSerialNo()
                                        + " AND "
                                        + "cMOperatorSerialNo" + " = " + privateHire.getCmOperatorSerialNo()
                                , null);

                    } else {
                        mDatabase.insert("privateHireMovementData", null, positionValues);

                    }
                }

                // Pickups are compared by pickup ID. An empty incoming list deletes every stored
                // pickup of this movement.
                List<PrivateHirePickup> pickupList = getPrivateHirePickupsOnlyID(bhire.getPrivateHireMovementID());
                for (PrivateHirePickup pk : pickupList) {
                    boolean mfound = false;
                    boolean match = false;
                    while (!mfound) {
                        // Without a break the scan runs to the end of the list; the result is the
                        // same, because match only ever changes from false to true.
                        for (PrivateHirePickup pk1 : bhire.getPrivateHirePickups()) {
                            if (pk1.getPrivateHirePickupID().equals(pk.getPrivateHirePickupID())) {
                                match = true;
                            }
                        }
                        mfound = true;
                    }
                    if (!match) {
                        deletePrivateHirePickup(pk.getPrivateHirePickupID());
                    }
                }
                pickupList.clear();
                for (PrivateHirePickup hpick : bhire.getPrivateHirePickups()) {

                    ContentValues pickupValues = new ContentValues();
                    // The movement ID comes from the pickup object itself, while setdowns,
                    // facilities, items and vehicles take it from the enclosing movement.
                    pickupValues.put("privateHireMovementID", hpick.getPrivateHireMovementID());
                    pickupValues.put("privateHirePickupID", hpick.getPrivateHirePickupID());
                    pickupValues.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                    pickupValues.put("pickupPoint", hpick.getPickupPoint());
                    pickupValues.put("arrivalDayNo", hpick.getArrivalDayNo());
                    pickupValues.put("arrivalTime", hpick.getArrivalTime());
                    pickupValues.put("dayNo", hpick.getDayNo());
                    pickupValues.put("pickupTime", hpick.getPickupTime());
                    pickupValues.put("latitude", hpick.getLatitude());
                    pickupValues.put("longitude", hpick.getLongitude());
                    pickupValues.put("instructions", hpick.getInstructions());
                    pickupValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

                    if (getPrivateHirePickupExists(hpick.getPrivateHirePickupID())) {

                        mDatabase.update("privateHirePickups", pickupValues, "privateHirePickupID" + " = " + hpick.getPrivateHirePickupID()
                                + " AND "
                                + "cMOperatorSerialNo" + " = " + privateHire.getCmOperatorSerialNo()
                                + " AND " + "isBackup"
                                + " = " + (DriverApp.isBackupMode ? 1 : 0)
                                , null);

                    } else {
                        mDatabase.insert("privateHirePickups", null, pickupValues);

                    }


                }

                // Setdowns follow the pickup rules, compared by setdown ID.
                List<PrivateHireSetdown> setdownList = getPrivateHireSetdownsOnlyID(bhire.getPrivateHireMovementID());
                for (PrivateHireSetdown sk : setdownList) {
                    boolean mfound = false;
                    boolean match = false;
                    while (!mfound) {
                        for (PrivateHireSetdown sk1 : bhire.getPrivateHireSetdowns()) {
                            if (sk1.getPrivateHireSetdownID().equals(sk.getPrivateHireSetdownID())) {
                                match = true;
                                break;
                            }
                        }
                        mfound = true;
                    }
                    if (!match) {
                        deletePrivateHireSetdown(sk.getPrivateHireSetdownID());
                    }
                }
                setdownList.clear();
                for (PrivateHireSetdown sp : bhire.getPrivateHireSetdowns()) {
                    ContentValues setdownValues = new ContentValues();
                    setdownValues.put("privateHireMovementID", bhire.getPrivateHireMovementID());
                    setdownValues.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                    setdownValues.put("privateHireSetdownID", sp.getPrivateHireSetdownID());
                    setdownValues.put("setdownPoint", sp.getSetdownPoint());
                    setdownValues.put("arrivalDayNo", sp.getArrivalDayNo());
                    setdownValues.put("arrivalTime", sp.getArrivalTime());
                    setdownValues.put("dayNo", sp.getDayNo());
                    setdownValues.put("setdownTime", sp.getSetdownTime());
                    setdownValues.put("latitude", sp.getLatitude());
                    setdownValues.put("longitude", sp.getLongitude());
                    setdownValues.put("instructions", sp.getInstructions());
                    setdownValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

                    if (getPrivateHireSetdownExists(sp.getPrivateHireSetdownID())) {

                        mDatabase.update("privateHireSetdowns", setdownValues, "privateHireSetdownID" + " = " + sp.getPrivateHireSetdownID()
                                + " AND "
                                + "cMOperatorSerialNo" + " = " + privateHire.getCmOperatorSerialNo()
                                + " AND "
                                + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);

                    } else {
                        mDatabase.insert("privateHireSetdowns", null, setdownValues);

                    }
                }

                // Facilities have no ID of their own. They are identified by name within a
                // movement, so the same name occurring twice in one movement maps to one row.
                List<PrivateHireFacility> facilitieslist = getPrivateHireFacilities(bhire.getPrivateHireMovementID());
                for (PrivateHireFacility fac : facilitieslist) {
                    boolean mfound = false;
                    boolean match = false;
                    while (!mfound) {
                        for (PrivateHireFacility fac1 : bhire.getPrivateHireFacilities()) {
                            if (fac1.getFacility().equals(fac.getFacility())) {
                                match = true;
                            }
                        }
                        mfound = true;
                    }
                    if (!match) {
                        // Deleted by the stored row's own movement ID and facility name.
                        deletePrivateHireFacility(fac.getPrivateHireMovementID(), fac.getFacility());
                    }
                }
                facilitieslist.clear();
                for (PrivateHireFacility hireFacility : bhire.getPrivateHireFacilities()) {
                    ContentValues hirefacility = new ContentValues();
                    hirefacility.put("privateHireMovementID", bhire.getPrivateHireMovementID());
                    hirefacility.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                    hirefacility.put("facility", hireFacility.getFacility());
                    hirefacility.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

                    if (getPrivateHireFacilityExists(bhire.getPrivateHireMovementID(), hireFacility.getFacility())) {

                        // The facility name is bound through the ? placeholder because it is text,
                        // while the numeric IDs are appended straight into the SQL. This update
                        // matches on the logged-in entity's operator serial number, whereas the
                        // row written carries the hire's.
                        mDatabase.update("privateHireFacilities", hirefacility, "privateHireMovementID" + " = " + bhire.getPrivateHireMovementID()
                                        + " AND facility = ? AND" + " cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                                        + " AND isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0)
                                , new String[]{String.valueOf(hireFacility.getFacility())});

                    } else {
                        mDatabase.insert("privateHireFacilities", null, hirefacility);

                    }
                }

                // Included items are identified by item name within the movement, like facilities.
                List<PrivateHireIncludedItem> includedItemList = getPrivateHireIncludedItems(bhire.getPrivateHireMovementID());
                for (PrivateHireIncludedItem item : includedItemList) {
                    boolean mfound = false;
                    boolean match = false;
                    while (!mfound) {
                        for (PrivateHireIncludedItem item1 : bhire.getPrivateHireIncludedItems()) {
                            if (item1.getItem().equals(item.getItem())) {
                                match = true;
                            }
                        }
                        mfound = true;
                    }
                    if (!match) {
                        deletePrivateHireIncludedItem(item.getPrivateHireMovementID(), item.getItem());
                    }
                }
                includedItemList.clear();
                for (PrivateHireIncludedItem bHireInclude : bhire.getPrivateHireIncludedItems()) {
                    ContentValues hireinclude = new ContentValues();
                    hireinclude.put("privateHireMovementID", bhire.getPrivateHireMovementID());
                    hireinclude.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                    hireinclude.put("item", bHireInclude.getItem());
                    // Included and excluded are stored as separate flags; both may be 1 or both 0.
                    hireinclude.put("included", bHireInclude.isIncluded() ? 1 : 0);
                    hireinclude.put("excluded", bHireInclude.isExcluded() ? 1 : 0);
                    hireinclude.put("isBackup", DriverApp.isBackupMode ? 1 : 0);


                    if (getPrivateHireIncludedItemExists(bhire.getPrivateHireMovementID(), bHireInclude.getItem())) {

                        // Item names are bound through ? like facility names. The match is on
                        // movement ID, item and the logged-in entity's operator serial number.
                        mDatabase.update("privateHireIncludedItems", hireinclude, "privateHireMovementID" + " = " + bhire.getPrivateHireMovementID()
                                        + " AND item = ? AND" + " cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                                        + " AND isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0)
                                , new String[]{String.valueOf(bHireInclude.getItem())});

                    } else {

                        mDatabase.insert("privateHireIncludedItems", null, hireinclude);

                    }

                }
                // Vehicles are compared by vehicle ID. A vehicle that is deleted here is not among
                // the incoming vehicles, so the driver handling below never reaches it.
                List<PrivateHireVehicle> vehiclelist = getPrivateHireVehiclesOnlyID(bhire.getPrivateHireMovementID());
                for (PrivateHireVehicle veh : vehiclelist) {
                    boolean mfound = false;
                    boolean match = false;
                    while (!mfound) {
                        for (PrivateHireVehicle veh1 : bhire.getPrivateHireVehicles()) {
                            if (veh1.getPrivateHireVehicleID().equals(veh.getPrivateHireVehicleID())) {
                                match = true;
                                break;
                            }
                        }
                        mfound = true;
                    }
                    if (!match) {
                        deletePrivateHireVehicle(veh.getPrivateHireVehicleID());

                    }
                }
                vehiclelist.clear();
                for (PrivateHireVehicle vehicles : bhire.getPrivateHireVehicles()) {

                    ContentValues privateHireVehicle = new ContentValues();
                    privateHireVehicle.put("privateHireMovementID", bhire.getPrivateHireMovementID());
                    privateHireVehicle.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                    privateHireVehicle.put("privateHireVehicleID", vehicles.getPrivateHireVehicleID());
                    privateHireVehicle.put("seats", vehicles.getSeats());
                    privateHireVehicle.put("vehicleSerialNo", vehicles.getVehicleSerialNo());
                    privateHireVehicle.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                    privateHireVehicle.put("vehicleType", vehicles.getVehicleType());


                    if (getPrivateHireVehicleExists(vehicles.getPrivateHireVehicleID())) {
                        // The vehicle row is matched on the logged-in entity's operator serial
                        // number and the current backup mode, not on the hire's operator serial
                        // number.
                        mDatabase.update("privateHireVehicles", privateHireVehicle, "privateHireVehicleID" + " = " + vehicles.getPrivateHireVehicleID()
                                + " AND "
                                + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                                + " AND isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0)
                                , null);
                    } else {

                        mDatabase.insert("privateHireVehicles", null, privateHireVehicle);
                    }

                    // Drivers belong to a vehicle, so this delete-then-save runs once per incoming
                    // vehicle, after that vehicle's row has been written.
                    List<PrivateHireDriver> driverlist = getPrivateHireDriversOnlyID(vehicles.getPrivateHireVehicleID());
                    for (PrivateHireDriver dr : driverlist) {
                        boolean mfound = false;
                        boolean match = false;
                        while (!mfound) {
                            for (PrivateHireDriver dr1 : vehicles.getPrivateHireDrivers()) {
                                if (dr1.getPrivateHireDriverID().equals(dr.getPrivateHireDriverID())) {
                                    match = true;
                                    break;
                                }
                            }
                            mfound = true;
                        }
                        if (!match) {
                            deletePrivateHireDriver(dr.getPrivateHireDriverID());
                        }
                    }
                    vehiclelist.clear();
                    // This loop iterates the vehicle's own driver list, so clearing vehiclelist
                    // above does not change what is saved.
                    for (PrivateHireDriver drv : vehicles.getPrivateHireDrivers()) {

                        ContentValues privateHireDriver = new ContentValues();

                        privateHireDriver.put("cMOperatorSerialNo", privateHire.getCmOperatorSerialNo());
                        privateHireDriver.put("privateHireVehicleID", vehicles.getPrivateHireVehicleID());
                        privateHireDriver.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                        privateHireDriver.put("privateHireDriverID", drv.getPrivateHireDriverID());
                        privateHireDriver.put("driverSerialNo", drv.getDriverSerialNo());
                        privateHireDriver.put("workTicketNote", drv.getWorkTicketNote());
                        // A stored work ticket status of 4 or more is kept
                        if (getPrivateHireDriverExists(drv.getPrivateHireDriverID())) {
                            PrivateHireDriver privateHireDriverServer = getPrivateHireDriver(drv.getPrivateHireDriverID());
                            // A null stored status also leaves the column out, so the update keeps
                            // whatever is stored. Leaving a key out of ContentValues means update
                            // does not touch that column. Example: stored 2 and incoming 5 writes
                            // 5; stored 4 and incoming 1 keeps 4.
                            if (privateHireDriverServer.getMobileWorkTicketStatus() != null && privateHireDriverServer.getMobileWorkTicketStatus() < 4) {
                                privateHireDriver.put("workTicketStatus", drv.getMobileWorkTicketStatus());
                            }
                        } else {
                            // A new driver row always takes the incoming status, since there is
                            // nothing stored yet to keep.
                            privateHireDriver.put("workTicketStatus", drv.getMobileWorkTicketStatus());
                        }
                        privateHireDriver.put("driverType", drv.getDriverType());
                        privateHireDriver.put("workTicketPrinted", drv.isWorkTicketPrinted() ? 1 : 0);
                        privateHireDriver.put("driverPortalWorkTicketEnabled", drv.isDriverPortalWorkTicketEnabled() ? 1 : 0);
                        privateHireDriver.put("driverPortalWorkTicketViewed", drv.isDriverPortalWorkTicketViewed() ? 1 : 0);
                        privateHireDriver.put("driverPortalWorkTicketEmailed", drv.isDriverPortalWorkTicketEmailed() ? 1 : 0);
                        // Same existence test as above. Nothing is written between the two calls,
                        // so both branches see the same answer.
                        if (getPrivateHireDriverExists(drv.getPrivateHireDriverID())) {
                            // Matched like vehicles: driver ID, the logged-in entity's operator
                            // serial number and the current backup mode.
                            mDatabase.update("privateHireDriver", privateHireDriver, "privateHireDriverID" + " = " + drv.getPrivateHireDriverID()
                                    + " AND "
                                    + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                                    + " AND isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0)
                                    , null);
                        } else {
                            mDatabase.insert("privateHireDriver", null, privateHireDriver);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any exception ends the save and returns false. This includes an unopened mDatabase,
            // or a null ID passed to equals. This method opens no transaction, so rows already
            // written stay written unless the caller wraps the call in one.
            e.printStackTrace();
            return false;
        }
        // Reaching this point means every step ran without throwing; the return values of insert
        // and update are not checked.
        return true;
    }
}

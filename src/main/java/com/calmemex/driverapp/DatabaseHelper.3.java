package com.calmemex.driverapp;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the schema steps for the local SQLite store. Each updateToCMn method applies one step on
 * top of the schema left by the steps before it. CM4, CM7, CM8, CM10 and CM11 alter tables made in
 * CM3, and CM9 alters a table made in CM6, so the steps must run in ascending order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Creates every base table and its unique key, so this step runs once per database. The tables
     * use IF NOT EXISTS, but the CREATE UNIQUE INDEX statements do not. A second run on the same
     * file throws at the first index, after cmVehicles has already been passed over.
     */
    private void updateToCM3(SQLiteDatabase db) {
        // Each fragment ends in a comma or space because the pieces are joined with no separator.
        // Dropping one merges two tokens, for example "VARCHARregistrationMark", and execSQL then
        // throws. VARCHAR and BOOLEAN are only type names to SQLite: they give TEXT and NUMERIC
        // affinity, and no length or 0/1 check is enforced.
        String command = "CREATE TABLE IF NOT EXISTS cmVehicles ( " +
                "localCMVehicleSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "vehicleSerialNo INTEGER, " +
                "vehicleID VARCHAR," +
                "registrationMark VARCHAR," +
                "fleetNo VARCHAR," +
                "cMOperatorSerialNo INTEGER, " +
                "seats INTEGER, " +
                "vehicleBase VARCHAR," +
                "vehicleType VARCHAR," +
                "isBackup BOOLEAN );";

        // execSQL is given exactly one statement per call, so keep new DDL in separate calls
        // rather than appending it to this string.
        db.execSQL(command);


        // The server-side key is paired with isBackup, so one normal row and one backup row can
        // share the same vehicleSerialNo and cMOperatorSerialNo. SQLite treats NULLs in a unique
        // index as distinct. Two rows with vehicleSerialNo 5, operator 1 and a NULL isBackup
        // therefore both insert without conflict.
        command = "CREATE UNIQUE INDEX " +
                "cm_vehicle_index " +
                "ON cmVehicles " +
                "(vehicleSerialNo, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        // The same pattern repeats for every synced table. localXxx is the SQLite-assigned row
        // key, and the unique index is built on the server ids plus isBackup. AUTOINCREMENT means
        // a local key is never reused after a delete.
        command = "CREATE TABLE IF NOT EXISTS contracts ( " +
                "localContractID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "clientSerialNo INTEGER, " +
                "bookingType VARCHAR," +
                "companyID VARCHAR," +
                "baseSerialNo INTEGER," +
                "clientReference1 VARCHAR," +
                "clientReference2 VARCHAR," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "contract_index " +
                "ON contracts " +
                "(contractID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        // Schedule points are stored as a day number and a text time column pair here.
        // contractDates holds the same points as single INTEGER date-time columns.
        command = "CREATE TABLE IF NOT EXISTS contractMovements ( " +
                "localContractMovementID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "localContractID INTEGER, " +
                "contractID INTEGER, " +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "description VARCHAR," +
                "distance REAL, " +
                "emptyDistance REAL, " +
                "startTime VARCHAR, " +
                "startBaseSerialNo INTEGER, " +
                "startPoint VARCHAR," +
                "startPointLatitude REAL, " +
                "startPointLongitude REAL, " +
                "positionDay INTEGER, " +
                "positionTime VARCHAR, " +
                "pickupDay INTEGER, " +
                "pickupTime VARCHAR, " +
                "pickup VARCHAR," +
                "pickupLatitude REAL, " +
                "pickupLongitude REAL, " +
                "pickupInstructions VARCHAR," +
                "singleJourney BOOLEAN," +
                "vehicleToStay BOOLEAN," +
                "destination VARCHAR," +
                "destinationLatitude REAL, " +
                "destinationLongitude REAL, " +
                "destinationInstructions VARCHAR," +
                "arrivalDay INTEGER, " +
                "arrivalTime VARCHAR, " +
                "leaveDay INTEGER, " +
                "leaveTime VARCHAR, " +
                "backDay INTEGER, " +
                "backTime VARCHAR, " +
                "finishDay INTEGER, " +
                "finishTime VARCHAR, " +
                "finishBaseSerialNo INTEGER, " +
                "finishPoint VARCHAR," +
                "finishPointLatitude REAL, " +
                "finishPointLongitude REAL, " +
                "passengers INTEGER, " +
                "clientReference1 VARCHAR," +
                "clientReference2 VARCHAR," +
                "route VARCHAR," +
                "furtherRequirements VARCHAR," +
                "notes VARCHAR," +
                "driverLeftBaseDate INTEGER, " +
                "driverArrivedBaseDate INTEGER, " +
                "driverArrivedPickupDate INTEGER, " +
                "driverLeftPickupDate INTEGER, " +
                "driverArrivedDestinationDate INTEGER, " +
                "driverLeftDestinationDate INTEGER, " +
                "driverArrivedBackPickupDate INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "contract_movement_index " +
                "ON contractMovements " +
                "(contractMovementID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractPickups ( " +
                "localContractPickupSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractPickupID INTEGER, " +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "pickupPoint VARCHAR, " +
                "arrivalDayNo INTEGER, " +
                "arrivalTime VARCHAR, " +
                "dayNo INTEGER, " +
                "pickupTime VARCHAR, " +
                "latitude REAL," +
                "longitude REAL," +
                "instructions VARCHAR, " +
                "driverArrivedDate INTEGER, " +
                "driverLeftDate INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "contract_pickup_index " +
                "ON contractPickups " +
                "(contractPickupID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractSetdowns ( " +
                "localContractSetdownSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "contractSetdownID INTEGER, " +
                "setdownPoint VARCHAR, " +
                "arrivalDayNo INTEGER, " +
                "arrivalTime VARCHAR, " +
                "dayNo INTEGER, " +
                "setdownTime VARCHAR, " +
                "latitude REAL," +
                "longitude REAL," +
                "instructions VARCHAR, " +
                "driverArrivedDate INTEGER, " +
                "driverLeftDate INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "contract_setdown_index " +
                "ON contractSetdowns " +
                "(contractSetdownID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        // Holds one row per dated run of a movement. The key below includes startDateTime, so the
        // same contractMovementID can appear once for each start date-time.
        command = "CREATE TABLE IF NOT EXISTS contractDates ( " +
                "localContractDateID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "localContractMovementID INTEGER, " +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "startDateTime INTEGER, " +
                "positionDateTime INTEGER, " +
                "pickupDateTime INTEGER, " +
                "arrivalDateTime INTEGER, " +
                "leaveDateTime INTEGER, " +
                "backDateTime INTEGER, " +
                "finishDateTime INTEGER, " +
                "distance REAL," +
                "comment VARCHAR," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // startDateTime is part of the key. Changing a row's start date-time does not collide with
        // the row for another date of the same movement.
        command = "CREATE UNIQUE INDEX " +
                "contract_date_index " +
                "ON contractDates " +
                "(contractMovementID, startDateTime, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractDrivers ( " +
                "localContractDriverSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractDriverID INTEGER, " +
                "contractVehicleID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "defaultDriverSerialNo INTEGER, " +
                "driverType VARCHAR," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // A driver id is only unique together with its vehicle id here. The same contractDriverID
        // can occur under two contractVehicleIDs.
        command = "CREATE UNIQUE INDEX " +
                "contract_driver_index " +
                "ON contractDrivers " +
                "(contractDriverID, contractVehicleID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractFacilities ( " +
                "localContractDriverSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "facility VARCHAR," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // The facility text itself is in the key, so one movement holds each facility name at most
        // once per operator and backup flag. Names that differ only in case count as different,
        // because SQLite's default BINARY collation is used.
        command = "CREATE UNIQUE INDEX " +
                "contract_facility_index " +
                "ON contractFacilities " +
                "(contractMovementID, facility, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractIncludedItems ( " +
                "localContractIncludedItemSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "item VARCHAR," +
                "included BOOLEAN," +
                "excluded BOOLEAN," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // Items are keyed by their text in the same way as facilities. included and excluded are
        // separate columns, and nothing here stops both from being set on one row.
        command = "CREATE UNIQUE INDEX " +
                "contract_included_item_index " +
                "ON contractIncludedItems " +
                "(contractMovementID, item, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractVehicles ( " +
                "localContractVehicleSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "contractVehicleID INTEGER," +
                "seats INTEGER," +
                "defaultVehicleSerialNo INTEGER," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "contract_vehicle_index " +
                "ON contractVehicles " +
                "(contractMovementID, contractVehicleID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractDriverAllocations ( " +
                "localContractDriverAllocationSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractDriverAllocationSerialNo INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "contractDriverID INTEGER," +
                "startDate INTEGER," +
                "cMDriverSerialNo INTEGER," +
                "workTicketNote VARCHAR," +
                "workTicketPrinted INTEGER," +
                "driverPortalWorkTicketEnabled INTEGER," +
                "driverPortalWorkTicketViewed INTEGER," +
                "driverPortalWorkTicketEmailed INTEGER," +
                "mobileWorkTicketStatus INTEGER," +
                "driverNotified INTEGER," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // startDate is in the key, so one allocation serial can have a row per start date.
        command = "CREATE UNIQUE INDEX " +
                "contract_driver_allocation_index " +
                "ON contractDriverAllocations " +
                "(contractDriverAllocationSerialNo, cMOperatorSerialNo, startDate, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractVehicleAllocations ( " +
                "localContractVehicleAllocationSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractVehicleID INTEGER, " +
                "vehicleSerialNo INTEGER, " +
                "startDate INTEGER," +
                "cMOperatorSerialNo INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // Vehicle allocations are keyed by contract vehicle and start date, not by
        // vehicleSerialNo. Only one vehicle can be stored per contract vehicle per date.
        command = "CREATE UNIQUE INDEX " +
                "contract_vehicle_allocation_index " +
                "ON contractVehicleAllocations " +
                "(contractVehicleID, startDate, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHire ( " +
                "localPrivateHireSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireID INTEGER, " +
                "clientSerialNo INTEGER," +
                "bookingType VARCHAR," +
                "companyID VARCHAR," +
                "baseSerialNo INTEGER, " +
                "operatorID VARCHAR," +
                "cMOperatorSerialNo INTEGER, " +
                "status INTEGER, " +
                "alternativeSendVIA VARCHAR," +
                "alternativeFaxNo VARCHAR," +
                "alternativeEmail VARCHAR," +
                "alternativeReference1 VARCHAR," +
                "alternativeReference2 VARCHAR," +
                "invoiceDescription VARCHAR," +
                "cancelled BOOLEAN, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_index " +
                "ON privateHire " +
                "(privateHireID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHireMovement ( " +
                "localPrivateHireMovementSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireMovementID INTEGER, " +
                "privateHireID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "description VARCHAR," +
                "startDateTime INTEGER, " +
                "startBaseSerialNo INTEGER, " +
                "startPoint VARCHAR," +
                "startPointLatitude REAL," +
                "startPointLongitude REAL," +
                "positionDateTime INTEGER, " +
                "pickupDateTime INTEGER, " +
                "pickup VARCHAR," +
                "pickupLatitude REAL," +
                "pickupLongitude REAL," +
                "pickupInstructions VARCHAR," +
                "singleJourney BOOLEAN, " +
                "destinationToStay BOOLEAN, " +
                "destination VARCHAR," +
                "destinationLatitude REAL," +
                "destinationLongitude REAL," +
                "destinationInstructions VARCHAR," +
                "arrivalDateTime INTEGER, " +
                "leaveDateTime INTEGER, " +
                "backDateTime INTEGER, " +
                "finishDateTime INTEGER, " +
                "finishBaseSerialNo INTEGER, " +
                "finishPoint VARCHAR," +
                "finishPointLatitude REAL," +
                "finishPointLongitude REAL," +
                "passengers INTEGER, " +
                "reference1 VARCHAR," +
                "reference2 VARCHAR," +
                "route VARCHAR," +
                "furtherRequirements VARCHAR," +
                "notes VARCHAR," +
                "driverLeftBaseDate INTEGER, " +
                "driverArrivedBaseDate INTEGER, " +
                "driverArrivedPickupDate INTEGER, " +
                "driverLeftForPickupDate INTEGER, " +
                "driverArrivedDestinationDate INTEGER, " +
                "driverLeftForDestinationDate INTEGER, " +
                "driverArrivedBackPickupDate INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_movement_index " +
                "ON privateHireMovement " +
                "(privateHireMovementID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHireDriver ( " +
                "localPrivateHireDriverSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireDriverID INTEGER, " +
                "privateHireVehicleID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "driverSerialNo INTEGER, " +
                "workTicketNote VARCHAR," +
                "workTicketStatus INTEGER, " +
                "workTicketPrinted BOOLEAN, " +
                "driverPortalWorkTicketEnabled BOOLEAN, " +
                "driverPortalWorkTicketViewed BOOLEAN, " +
                "driverPortalWorkTicketEmailed BOOLEAN, " +
                "driverType VARCHAR," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_driver_index " +
                "ON privateHireDriver " +
                "(privateHireDriverID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHireFacilities ( " +
                "privateHireFacility INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "facility VARCHAR, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_facility_index " +
                "ON privateHireFacilities " +
                "(privateHireMovementID, cMOperatorSerialNo, facility, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHireIncludedItems ( " +
                "localPrivateHireIncludedItemSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "item VARCHAR, " +
                "included BOOLEAN, " +
                "excluded BOOLEAN, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_included_item_index " +
                "ON privateHireIncludedItems " +
                "(privateHireMovementID, cMOperatorSerialNo, item, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHirePickups ( " +
                "localPrivateHirePickupSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHirePickupID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "privateHireMovementID INTEGER, " +
                "pickupPoint VARCHAR, " +
                "arrivalDayNo INTEGER, " +
                "arrivalTime VARCHAR, " +
                "dayNo INTEGER, " +
                "pickupTime VARCHAR, " +
                "latitude REAL," +
                "longitude REAL," +
                "instructions VARCHAR, " +
                "driverArrivedDate INTEGER, " +
                "driverLeftDate INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_pickup_index " +
                "ON privateHirePickups " +
                "(privateHirePickupID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHireSetdowns ( " +
                "localPrivateHireSetdownSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireMovementID INTEGER, " +
                "privateHireSetdownID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "setdownPoint VARCHAR, " +
                "arrivalDayNo INTEGER, " +
                "arrivalTime INTEGER, " +
                "dayNo INTEGER, " +
                "setdownTime INTEGER, " +
                "latitude REAL," +
                "longitude REAL," +
                "instructions VARCHAR, " +
                "driverArrivedDate INTEGER, " +
                "driverLeftDate INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_setdown_index " +
                "ON privateHireSetdowns " +
                "(privateHireSetdownID, cMOperatorSerialNo, isBackup )";
        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS privateHireVehicles ( " +
                "localPrivateHireVehicleSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireVehicleID INTEGER, " +
                "privateHireMovementID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "seats INTEGER, " +
                "vehicleSerialNo INTEGER, " +
                "isBackup BOOLEAN );";


        db.execSQL(command);


        command = "CREATE UNIQUE INDEX " +
                "private_hire_vehicle_index " +
                "ON privateHireVehicles " +
                "(privateHireMovementID, cMOperatorSerialNo, privateHireVehicleID, isBackup )";
        db.execSQL(command);


        // The status-change and log tables that follow have no unique index. Every insert adds a
        // new row, and repeated uploads of the same change are not merged by the schema.
        command = "CREATE TABLE IF NOT EXISTS privateHireMovementStatusChange ( " +
                "privateHireMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireMovementID INTEGER, " +
                "privateHireDriverID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "cMDriverSerialNo INTEGER, " +
                "cMLoginDriverSerialNo INTEGER, " +
                "changeDate INTEGER, " +
                "status INTEGER, " +
                "changeUploaded INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractMovementStatusChange ( " +
                "contractMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractMovementID INTEGER, " +
                "contractDriverAllocationSerialNo INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "cMDriverSerialNo INTEGER, " +
                "cMLoginDriverSerialNo INTEGER, " +
                "changeDate INTEGER, " +
                "status INTEGER, " +
                "changeUploaded INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS driverDiaryLastChecked ( " +
                "columnLocalCheckedDiarySerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cMLoginDriverSerialNo INTEGER, " +
                "diaryDate INTEGER," +
                "jobs INTEGER," +
                "hasDayLog BOOLEAN," +
                "lastChecked INTEGER," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS driverLog ( " +
                "columnLocalDriverLogSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cMLoginDriverSerialNo INTEGER, " +
                "date INTEGER," +
                "category VARCHAR, " +
                "comment VARCHAR, " +
                "description VARCHAR, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        // The PRIMARY KEY column name is used as it stands. Any code that reads it must use
        // contractMovementVehicleTimesSerialNo for this private-hire table too.
        command = "CREATE TABLE IF NOT EXISTS privateHireMovementVehicleTimes ( " +
                "contractMovementVehicleTimesSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "privateHireVehicleID INTEGER, " +
                "privateHireDriverID INTEGER, " +
                "startTime INTEGER," +
                "positionTime INTEGER," +
                "pickupTime INTEGER," +
                "leaveTime INTEGER," +
                "backTime INTEGER," +
                "finishTime INTEGER," +
                "uploaded BOOLEAN," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


        command = "CREATE TABLE IF NOT EXISTS contractMovementVehicleTimes ( " +
                "contractMovementVehicleTimesSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractVehicleID INTEGER, " +
                "contractDriverID INTEGER, " +
                "startTime INTEGER," +
                "positionTime INTEGER," +
                "pickupTime INTEGER," +
                "leaveTime INTEGER," +
                "backTime INTEGER," +
                "finishTime INTEGER," +
                "uploaded BOOLEAN," +
                "isBackup BOOLEAN );";

        db.execSQL(command);


    }

    /**
     * Adds per-allocation copies of the driver progress dates. These statements are not guarded,
     * so this step throws if any of the columns already exist. Rows that already exist get NULL in
     * every new column because no DEFAULT is given.
     */
    private void updateToCM4(SQLiteDatabase db) {
        String command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverLeftBaseDate INTEGER; ";
        // Each ALTER adds one column. SQLite's ADD COLUMN takes a single column per statement,
        // which is why there are seven separate calls.
        db.execSQL(command);

        command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverArrivedBaseDate INTEGER; ";
        db.execSQL(command);

        command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverArrivedPickupDate INTEGER; ";
        db.execSQL(command);

        command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverLeftPickupDate INTEGER; ";
        db.execSQL(command);

        command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverArrivedDestinationDate INTEGER; ";
        db.execSQL(command);

        command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverLeftDestinationDate INTEGER; ";
        db.execSQL(command);

        command = "ALTER TABLE contractDriverAllocations " +
                "ADD COLUMN driverArrivedBackPickupDate INTEGER; ";
        db.execSQL(command);
    }

    /**
     * Both tables have no unique index, so several local rows may exist for the same
     * contractPickupID or contractSetdownID. Their key column name is used as it stands.
     */
    private void updateToCM5(SQLiteDatabase db) {
        String command = "CREATE TABLE IF NOT EXISTS contractPickupDatesLocal ( " +
                "contractMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractPickupID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "driverArrivedDate INTEGER, " +
                "driverLeftDate INTEGER, " +
                "startDateTime INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);



        command = "CREATE TABLE IF NOT EXISTS contractSetdownDatesLocal ( " +
                "contractMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contractSetdownID INTEGER, " +
                "cMOperatorSerialNo INTEGER, " +
                "driverArrivedDate INTEGER, " +
                "driverLeftDate INTEGER, " +
                "startDateTime INTEGER, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);
    }

    /**
     * Holds movement time records for both movement kinds in one table, told apart by movementType
     * and enumMovementVehicleType. Without a unique index, each recorded time is its own row.
     */
    private void updateToCM6(SQLiteDatabase db) {
        String command = "CREATE TABLE IF NOT EXISTS movementVehicleTimes ( " +
                "localMovementVehicleTimeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                "serialNo INTEGER, " +
                "movementType VARCHAR, " +
                "cMOperatorSerialNo INTEGER, " +
                "startDate INTEGER, " +
                "dateTime INTEGER, " +
                "isUploaded BOOLEAN, " +
                "enumMovementVehicleType INTEGER, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "isBackup BOOLEAN );";

        db.execSQL(command);
    }

    /**
     * Existing status-change rows get NULL in startDate. Only rows written after this step can
     * carry a value.
     */
    private void updateToCM7(SQLiteDatabase db) {
        String command = "ALTER TABLE contractMovementStatusChange " +
                "ADD COLUMN startDate INTEGER; ";
        db.execSQL(command);
    }

    /**
     * Rebuilds the allocation index. DROP INDEX has no IF EXISTS, so the index from CM3 must be
     * present. The CREATE fails if the table already holds two rows with the same serial,
     * operator, startDate and isBackup.
     */
    private void updateToCM8(SQLiteDatabase db) {
        String command = "DROP INDEX contract_driver_allocation_index ";

        db.execSQL(command);

        command = "CREATE UNIQUE INDEX " +
                "contract_driver_allocation_index " +
                "ON contractDriverAllocations " +
                "(contractDriverAllocationSerialNo, cMOperatorSerialNo, startDate, isBackup )";

        db.execSQL(command);
    }

    /**
     * ADD COLUMN throws when the column already exists. Catching the exception lets this step be
     * repeated on a database that already has accuracy. Any other failure is swallowed as well,
     * and the upgrade carries on.
     */
    private void updateToCM9(SQLiteDatabase db) {
        String command = "ALTER TABLE movementVehicleTimes " +
                "ADD COLUMN accuracy REAL ";

        // Rows that already exist get NULL accuracy.
        try {
            db.execSQL(command);
        } catch (Exception e)
        {

        }
    }


    /**
     * The two ALTERs are wrapped separately. A failure on privateHireMovement, such as the column
     * already being present, does not stop hasPDFs from being added to contractMovements.
     */
    private void updateToCM10(SQLiteDatabase db) {
        String command = "ALTER TABLE privateHireMovement " +
                "ADD COLUMN hasPDFs BOOLEAN ";

        try {
            db.execSQL(command);
        } catch (Exception e)
        {

        }

        command = "ALTER TABLE contractMovements " +
                "ADD COLUMN hasPDFs BOOLEAN ";
        // Runs whether or not the first ALTER succeeded.
        try {
            db.execSQL(command);
        } catch (Exception e)
        {

        }
    }

    /**
     * Adds vehicleType to both vehicle tables, which cmVehicles already has from CM3. Each ALTER
     * is caught on its own, so one table already having the column does not block the other.
     */
    private void updateToCM11(SQLiteDatabase db) {
        String command = "ALTER TABLE privateHireVehicles " +
                "ADD COLUMN vehicleType VARCHAR ";

        try {
            db.execSQL(command);
        } catch (Exception e)
        {

        }

        command = "ALTER TABLE contractVehicles " +
                "ADD COLUMN vehicleType VARCHAR ";
        // Existing contractVehicles rows get a NULL vehicleType until they are rewritten.
        try {
            db.execSQL(command);
        } catch (Exception e)
        {

        }

    }
}

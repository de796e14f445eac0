package com.calmemex.driverapp;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper subclass for the app's local store. Almost every table here repeats an isBackup
 * flag, and most repeat cMOperatorSerialNo, so each kind of row appears in both isBackup states
 * within one table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The parameters table has no key or unique constraint, so several rows can share one
     * parameterName and a lookup by name can return more than one row. Repeat calls do nothing
     * once the table exists.
     */
    private static void createParamTables(SQLiteDatabase db) {
        String tableName = "parameters";
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ( ";
        sql += "parameterName VARCHAR, ";
        sql += "parameterValue VARCHAR ";
        sql += ");";

        db.execSQL(sql);
    }

    /**
     * The default SQLiteOpenHelper.onDowngrade throws SQLiteException. This override sends
     * downgrades to onUpgrade instead, so onUpgrade is also called with oldVersion greater than
     * newVersion and has to handle that direction.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    // Creates the CM22 tables and index; any failure stops the remaining statements silently
    private void updateToCM22(SQLiteDatabase db)
    {
        // Every table statement uses IF NOT EXISTS, so running this again leaves existing tables
        // as they are. A table that already exists keeps its old columns: editing a column list
        // here does not reach a database where that table was created earlier.
        try
        {

            // In SQLite, VARCHAR columns get TEXT affinity and BOOLEAN columns get NUMERIC
            // affinity, so true and false are stored as 1 and 0. None of these declared types is
            // enforced, and a column accepts any value that is bound to it.
            db.execSQL("CREATE TABLE IF NOT EXISTS employeeParameters ( " +
                    "localEmployeeParameterSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "employeeSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "parameterName VARCHAR, " +
                    "parameterValue VARCHAR " +
                    ");");

            // create vmsLoginOperators table
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "vmsLoginOperators ( " +
                    "operatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "operatorID VARCHAR, " +
                    "operatorName VARCHAR, " +
                    "suspend BOOLEAN, " +
                    "vMSLoginOperatorSerialNo INTEGER" +
                    " );");

            // create defects table
            // localDefectSerialNo is the autoincrementing primary key of this table
            db.execSQL("CREATE TABLE IF NOT EXISTS defects ( " +
                    "localDefectSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "defectID INTEGER, " +
                    "vMSDefectID INTEGER, " +
                    "vehicleSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "appGenerated BOOLEAN, " +
                    "distance REAL, " +
                    "employeeSerialNo INTEGER, " +
                    "operatorSerialNo INTEGER, " +
                    "reportedDateTime INTEGER," +
                    "defectStatus INTEGER," +
                    "defectTypeSerialNo INTEGER," +
                    "defectTypeDescriptionSerialNo INTEGER," +
                    "defectTypeDescriptionText VARCHAR," +
                    "defectSeveritySerialNo INTEGER, " +
                    "comments VARCHAR," +
                    "dateCreated INTEGER," +
                    "discard BOOLEAN, " +
                    "discardComment VARCHAR, " +
                    "discardedDateTime INTEGER, " +
                    "rectified BOOLEAN, " +
                    "rectifiedDateTime INTEGER," +
                    "rectifiedDescription VARCHAR," +
                    "rectifiedOperatorSerialNo INTEGER" +
                    ");");

            // create vehicleTypes table
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "vehicleTypes ( " +
                    "operatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "vehicleTypeSerialNo INTEGER, " +
                    "vehicleType VARCHAR " +
                    ");");

            // create walkAroundCheckTemplateType table
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "walkAroundCheckTemplateType ( " +
                    "operatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "walkAroundCheckTemplateTypeSerialNo INTEGER, " +
                    "parentWalkAroundCheckTemplateTypeSerialNo INTEGER, " +
                    "templateType VARCHAR, " +
                    "suspend BOOLEAN, " +
                    "requireSignoff BOOLEAN" +
                    ");");

            // create walkAroundCheckTemplateVehicleType table
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "walkAroundCheckTemplateVehicleType ( " +
                    "isBackup BOOLEAN, " +
                    "walkAroundCheckTemplateVehicleTypeSerialNo INTEGER, " +
                    "walkAroundCheckTemplateSerialNo INTEGER, " +
                    "vehicleTypeSerialNo INTEGER " +
                    ");");

            // drivers

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "cMDrivers ( " +
                    "localCMDriver INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "cMDriverSerialNo INTEGER," +
                    "cMLoginDriverSerialNo INTEGER, " +
                    "driverID VARCHAR," +
                    "cMOperatorSerialNo INTEGER, " +
                    "encryptedPassword VARCHAR," +
                    "driverType VARCHAR," +
                    "title VARCHAR," +
                    "initials VARCHAR," +
                    "surname VARCHAR," +
                    "firstName VARCHAR," +
                    "email VARCHAR," +
                    "company VARCHAR," +
                    "licenceNo VARCHAR," +
                    "lastLogin INTEGER," +
                    "lastDownload INTEGER," +
                    "isBackup BOOLEAN, " +
                    "subContractor BOOLEAN, " +
                    "Suspend BOOLEAN " +
                    ");");

            // One row holds both operatorSerialNo and cMOperatorSerialNo. The pair is not unique,
            // so the same combination can appear more than once.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "operatorLinkedSystems ( " +
                    "localOperatorLinkedSystemSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "operatorLinkedSystemSerialNo INTEGER, " +
                    "operatorSerialNo INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "driverPortalURL VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");

            // Most tables below carry cMOperatorSerialNo, and nothing makes serial numbers unique
            // across operators. A lookup by clientSerialNo alone can match rows from more than one
            // operator.
            db.execSQL("CREATE TABLE IF NOT EXISTS clients" +
                            " ( " +
                            "localClientSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "clientSerialNo INTEGER, " +
                            "clientID VARCHAR, " +
                            "title VARCHAR, " +
                            "initials VARCHAR, " +
                            "surname VARCHAR, " +
                            "firstName VARCHAR, " +
                            "department VARCHAR, " +
                            "company VARCHAR, " +
                            "address1 VARCHAR, " +
                            "address2 VARCHAR, " +
                            "address3 VARCHAR, " +
                            "address4 VARCHAR, " +
                            "postCode VARCHAR, " +
                            "telNo1 VARCHAR, " +
                            "cMOperatorSerialNo INTEGER, " +
                            "isBackup BOOLEAN " +
                            ");"
            );

            db.execSQL("CREATE TABLE IF NOT EXISTS cmBases " +
                            "( " +
                            "localCMBaseSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "baseSerialNo INTEGER, " +
                            "companySerialNo INTEGER, " +
                            "base VARCHAR," +
                            "description VARCHAR," +
                            "latitude REAL, " +
                            "longitude REAL, " +
                            "cMOperatorSerialNo INTEGER, " +
                            "isBackup BOOLEAN " +
                            ");"
            );

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "cmParameters ( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "parameterSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "companySerialNo INTEGER, " +
                    "parameterName VARCHAR, " +
                    "parameterValue VARCHAR " +
                    ");");

            // vehicleBase and vehicleType are stored as text rather than serial numbers. A join to
            // vehicleTypes must therefore match on vehicleType, not on vehicleTypeSerialNo.
            db.execSQL("CREATE TABLE IF NOT EXISTS cmVehicles" +
                    " ( " +
                    "localCMVehicleSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "vehicleSerialNo INTEGER, " +
                    "vehicleID VARCHAR," +
                    "registrationMark VARCHAR," +
                    "fleetNo VARCHAR," +
                    "cMOperatorSerialNo INTEGER, " +
                    "seats INTEGER, " +
                    "vehicleBase VARCHAR," +
                    "vehicleType VARCHAR," +
                    "subContractor BOOLEAN," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contracts " +
                    "( " +
                    "localContractID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractID INTEGER, " +
                    "companySerialNo INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "clientSerialNo INTEGER, " +
                    "bookingType VARCHAR," +
                    "companyID VARCHAR," +
                    "baseSerialNo INTEGER," +
                    "clientReference1 VARCHAR," +
                    "clientReference2 VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");



            // contractMovements holds both localContractID and contractID, so it can be joined to
            // contracts either by the local AUTOINCREMENT key or by contractID. No constraint
            // keeps the two consistent.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractMovements " +
                    "( " +
                    "localContractMovementID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "localContractID INTEGER, " +
                    "contractID INTEGER, " +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "description VARCHAR," +
                    "distance REAL," +
                    "emptyDistance REAL," +
                    "startTime VARCHAR," +
                    "startBaseSerialNo INTEGER," +
                    "startPoint VARCHAR," +
                    "startPointLatitude REAL," +
                    "startPointLongitude REAL," +
                    "positionDay INTEGER," +
                    "positionTime VARCHAR," +
                    "pickupDay INTEGER," +
                    "pickupTime VARCHAR," +
                    "pickup VARCHAR," +
                    "pickupLatitude REAL," +
                    "pickupLongitude REAL," +
                    "pickupInstructions VARCHAR," +
                    "singleJourney BOOLEAN," +
                    "vehicleToStay BOOLEAN," +
                    "destination VARCHAR," +
                    "destinationLatitude REAL," +
                    "destinationLongitude REAL," +
                    "destinationInstructions VARCHAR," +
                    "arrivalDay INTEGER," +
                    "arrivalTime VARCHAR," +
                    "leaveDay INTEGER," +
                    "leaveTime VARCHAR," +
                    "backDay INTEGER," +
                    "backTime VARCHAR," +
                    "finishDay INTEGER," +
                    "finishTime VARCHAR," +
                    "finishBaseSerialNo INTEGER," +
                    "finishPoint VARCHAR," +
                    "finishPointLatitude REAL," +
                    "finishPointLongitude REAL," +
                    "passengers INTEGER," +
                    "clientReference1 VARCHAR," +
                    "clientReference2 VARCHAR," +
                    "route VARCHAR," +
                    "furtherRequirements VARCHAR," +
                    "journeyType VARCHAR," +
                    "notes VARCHAR," +
                    "hasPDFs BOOLEAN," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractPickups " +
                    "( " +
                    "localContractPickupSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractPickupID INTEGER, " +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "pickupPoint VARCHAR," +
                    "arrivalDayNo INTEGER," +
                    "arrivalTime VARCHAR," +
                    "dayNo INTEGER," +
                    "pickupTime VARCHAR," +
                    "latitude REAL," +
                    "longitude REAL," +
                    "instructions VARCHAR," +
                    "driverArrivedDate INTEGER," +
                    "driverLeftDate INTEGER," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractSetdowns " +
                    "( " +
                    "localContractSetdownSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "contractSetdownID INTEGER, " +
                    "setdownPoint VARCHAR," +
                    "arrivalDayNo INTEGER," +
                    "arrivalTime VARCHAR," +
                    "dayNo INTEGER," +
                    "setdownTime VARCHAR," +
                    "latitude REAL," +
                    "longitude REAL," +
                    "instructions VARCHAR," +
                    "driverArrivedDate INTEGER," +
                    "driverLeftDate INTEGER," +
                    "isBackup BOOLEAN " +
                    ");");

            // Like contractMovements, this table carries a local and a non-local link:
            // localContractMovementID and contractMovementID. A row written with only one of them
            // will not be found by a join on the other.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractDates " +
                    "( " +
                    "localContractDateID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "localContractMovementID INTEGER, " +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "startDateTime INTEGER," +
                    "positionDateTime INTEGER," +
                    "pickupDateTime INTEGER," +
                    "arrivalDateTime INTEGER," +
                    "leaveDateTime INTEGER," +
                    "backDateTime INTEGER," +
                    "finishDateTime INTEGER," +
                    "distance REAL," +
                    "comment VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractDrivers " +
                    "( " +
                    "localContractDriverSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractDriverID INTEGER, " +
                    "contractVehicleID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "defaultDriverSerialNo INTEGER, " +
                    "driverType VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");

            // The key of contractFacilities is named localContractDriverSerialNo, the same name as
            // the key of contractDrivers. SQL against this table must use exactly that name.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractFacilities " +
                    "( " +
                    "localContractDriverSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "facility VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractIncludedItems " +
                    "( " +
                    "localContractIncludedItemSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "item VARCHAR," +
                    "included BOOLEAN,"+
                    "excluded BOOLEAN,"+
                    "isBackup BOOLEAN " +
                    ");");

            // vehicleType is text here as well. defaultVehicleSerialNo, not vehicleType, is the
            // numeric link to a vehicle.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractVehicles " +
                    "( " +
                    "localContractVehicleSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "contractVehicleID INTEGER," +
                    "seats INTEGER," +
                    "defaultVehicleSerialNo INTEGER," +
                    "vehicleType VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");

            // The work ticket and notification columns are INTEGER here, while privateHireDriver
            // declares the matching work ticket columns BOOLEAN. Both are numeric affinities, so
            // stored 0 and 1 compare the same way in both tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractDriverAllocations " +
                    "( " +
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
                    "driverLeftBaseDate INTEGER, " +
                    "driverArrivedBaseDate INTEGER, " +
                    "driverArrivedPickupDate INTEGER, " +
                    "driverLeftPickupDate INTEGER, " +
                    "driverArrivedDestinationDate INTEGER, " +
                    "driverLeftDestinationDate INTEGER, " +
                    "driverArrivedBackPickupDate INTEGER, " +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractVehicleAllocations " +
                    "( " +
                    "localContractVehicleAllocationSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractVehicleID INTEGER, " +
                    "vehicleSerialNo INTEGER, " +
                    "startDate INTEGER," +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN " +
                    ");");






            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHire " +
                    "( " +
                    "localPrivateHireSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireID INTEGER, " +
                    "clientSerialNo INTEGER," +
                    "companySerialNo INTEGER, " +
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
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireMovement " +
                    "( " +
                    "localPrivateHireMovementSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireMovementID INTEGER, " +
                    "privateHireID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "description VARCHAR," +
                    "startDateTime INTEGER," +
                    "startBaseSerialNo INTEGER," +
                    "startPoint VARCHAR," +
                    "startPointLatitude REAL," +
                    "startPointLongitude REAL," +
                    "positionDateTime INTEGER," +
                    "pickupDateTime INTEGER," +
                    "pickup VARCHAR," +
                    "pickupLatitude REAL," +
                    "pickupLongitude REAL," +
                    "pickupInstructions VARCHAR," +
                    "singleJourney BOOLEAN," +
                    "destinationToStay BOOLEAN," +
                    "destination VARCHAR," +
                    "destinationLatitude REAL," +
                    "destinationLongitude REAL," +
                    "destinationInstructions VARCHAR," +
                    "arrivalDateTime INTEGER," +
                    "leaveDateTime INTEGER," +
                    "backDateTime INTEGER," +
                    "finishDateTime INTEGER," +
                    "finishBaseSerialNo INTEGER," +
                    "finishPoint VARCHAR," +
                    "finishPointLatitude REAL," +
                    "finishPointLongitude REAL," +
                    "passengers INTEGER," +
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
                    "hasPDFs BOOLEAN, " +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireDriver " +
                    "( " +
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
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireFacilities " +
                    "( " +
                    "privateHireFacility INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "facility VARCHAR, " +
                    "isBackup BOOLEAN " +
                    ");");

            // Unlike every table statement in this method, this index has no IF NOT EXISTS. If the
            // index already exists, the statement throws and the catch skips every table after it,
            // from privateHireIncludedItems through CMOperatorLastPrivateHireMovement. Statements
            // already run above are not undone here.
            db.execSQL("CREATE UNIQUE INDEX " +
                    "private_hire_facility_index " +
                    "ON privateHireFacilities (" +
                    "privateHireMovementID, " +
                    "cMOperatorSerialNo, " +
                    "facility, " +
                    "isBackup )");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireIncludedItems " +
                    "( " +
                    "localPrivateHireIncludedItemSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "item VARCHAR, " +
                    "included BOOLEAN," +
                    "excluded BOOLEAN," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHirePickups " +
                    "( " +
                    "localPrivateHirePickupSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHirePickupID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "privateHireMovementID INTEGER, " +
                    "pickupPoint VARCHAR," +
                    "arrivalDayNo INTEGER," +
                    "arrivalTime VARCHAR," +
                    "dayNo INTEGER," +
                    "pickupTime VARCHAR," +
                    "latitude REAL," +
                    "longitude REAL," +
                    "instructions VARCHAR," +
                    "driverArrivedDate INTEGER," +
                    "driverLeftDate INTEGER," +
                    "isBackup BOOLEAN " +
                    ");");

            // arrivalTime and setdownTime are INTEGER here but VARCHAR in contractSetdowns and
            // privateHirePickups. With INTEGER affinity, text that reads as a whole number is
            // converted: "0930" is stored as 930 and loses its leading zero, while "09:30" stays
            // text.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireSetdowns " +
                    "( " +
                    "localPrivateHireSetdownSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireMovementID INTEGER, " +
                    "privateHireSetdownID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "setdownPoint VARCHAR," +
                    "arrivalDayNo INTEGER," +
                    "arrivalTime INTEGER," +
                    "dayNo INTEGER," +
                    "setdownTime INTEGER," +
                    "latitude REAL," +
                    "longitude REAL," +
                    "instructions VARCHAR," +
                    "driverArrivedDate INTEGER," +
                    "driverLeftDate INTEGER," +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireVehicles " +
                    "( " +
                    "localPrivateHireVehicleSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireVehicleID INTEGER, " +
                    "privateHireMovementID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "seats INTEGER, " +
                    "vehicleSerialNo INTEGER, " +
                    "vehicleType VARCHAR, " +
                    "isBackup BOOLEAN " +
                    ");");


            // AUTOINCREMENT ids only grow, so ordering by privateHireMovementStatusChangeSerialNo
            // gives the order in which changes were inserted, even after rows are deleted.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireMovementStatusChange " +
                    "( " +
                    "privateHireMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "privateHireMovementID INTEGER, " +
                    "privateHireDriverID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "cMDriverSerialNo INTEGER, " +
                    "cMLoginDriverSerialNo INTEGER, " +
                    "changeDate INTEGER, " +
                    "status INTEGER, " +
                    "changeUploaded INTEGER, " +
                    "isBackup BOOLEAN " +
                    ");");


            // The same insertion-order rule applies to contractMovementStatusChangeSerialNo. This
            // table also carries startDate and hasPDFs, which privateHireMovementStatusChange
            // lacks.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractMovementStatusChange " +
                    "( " +
                    "contractMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractMovementID INTEGER, " +
                    "contractDriverAllocationSerialNo INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "cMDriverSerialNo INTEGER, " +
                    "cMLoginDriverSerialNo INTEGER, " +
                    "changeDate INTEGER, " +
                    "status INTEGER, " +
                    "changeUploaded INTEGER, " +
                    "startDate INTEGER, " +
                    "hasPDFs BOOLEAN, " +
                    "isBackup BOOLEAN " +
                    ");");


            // No unique constraint covers cMLoginDriverSerialNo and diaryDate, so recording a
            // second check for the same driver and day adds a row unless the existing one is
            // updated.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "driverDiaryLastChecked " +
                    "( " +
                    "columnLocalCheckedDiarySerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "cMLoginDriverSerialNo INTEGER, " +
                    "diaryDate INTEGER," +
                    "jobs INTEGER," +
                    "hasDayLog BOOLEAN," +
                    "lastChecked INTEGER," +
                    "isBackup BOOLEAN" +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "driverLog " +
                    "( " +
                    "columnLocalDriverLogSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "cMLoginDriverSerialNo INTEGER, " +
                    "date INTEGER," +
                    "category VARCHAR," +
                    "comment VARCHAR," +
                    "description VARCHAR," +
                    "isBackup BOOLEAN " +
                    ");");

            // This private hire table keys on contractMovementVehicleTimesSerialNo, the same
            // column name used in contractMovementVehicleTimes. Queries must use that name here
            // too.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "privateHireMovementVehicleTimes " +
                    "( " +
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
                    "isBackup BOOLEAN" +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractMovementVehicleTimes " +
                    "( " +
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
                    "isBackup BOOLEAN" +
                    ");");

            // The key here is named contractMovementStatusChangeSerialNo, as in
            // contractMovementStatusChange, but it is this table's own AUTOINCREMENT sequence. Its
            // values do not refer to that table.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractPickupDatesLocal " +
                    "( " +
                    "contractMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractPickupID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "driverArrivedDate INTEGER, " +
                    "driverLeftDate INTEGER, " +
                    "startDateTime INTEGER, " +
                    "isBackup BOOLEAN " +
                    ");");

            // As in contractPickupDatesLocal, the key is named
            // contractMovementStatusChangeSerialNo and is numbered independently of the table with
            // that name.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "contractSetdownDatesLocal " +
                    "( " +
                    "contractMovementStatusChangeSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contractSetdownID INTEGER, " +
                    "cMOperatorSerialNo INTEGER, " +
                    "driverArrivedDate INTEGER, " +
                    "driverLeftDate INTEGER, " +
                    "startDateTime INTEGER, " +
                    "isBackup BOOLEAN " +
                    ");");


            // movementType is free text. Filters on it use SQLite's default BINARY collation, so
            // they must match the stored string exactly, including case.
            db.execSQL("CREATE TABLE IF NOT EXISTS movementVehicleTimes " +
                    "( " +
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
                    "accuracy REAL, " +
                    "isBackup BOOLEAN " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractMovementDataTitles " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "positionNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractMovementDataTitleSerialNo INTEGER, " +
                    "title VARCHAR, " +
                    "enumDataType INTEGER " +
                    ");");

            // contractMovementData points at contractMovementDataTitles only through
            // contractMovementDataTitleSerialNo. There is no foreign key, so a title row can be
            // deleted while data rows still refer to it.
            db.execSQL("CREATE TABLE IF NOT EXISTS contractMovementData " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "positionNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractMovementID INTEGER, " +
                    "contractMovementDataTitleSerialNo INTEGER, " +
                    "dataValue BLOB " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractDataTitles " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "positionNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractDataTitleSerialNo INTEGER, " +
                    "title VARCHAR, " +
                    "enumDataType INTEGER " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractData " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "positionNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractID INTEGER, " +
                    "contractDataTitleSerialNo INTEGER, " +
                    "dataValue BLOB " +
                    ");");


            db.execSQL("CREATE TABLE IF NOT EXISTS privateHireMovementDataTitles " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "positionNo INTEGER, " +
                    "privateHireMovementDataTitleSerialNo INTEGER, " +
                    "title VARCHAR, " +
                    "enumDataType INTEGER " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS privateHireMovementData " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "positionNo INTEGER, " +
                    "privateHireMovementID INTEGER, " +
                    "privateHireMovementDataTitleSerialNo INTEGER, " +
                    "dataValue BLOB " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS privateHireDataTitles " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "positionNo INTEGER, " +
                    "privateHireDataTitleSerialNo INTEGER, " +
                    "title VARCHAR, " +
                    "enumDataType INTEGER " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS privateHireData " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "positionNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "privateHireID INTEGER, " +
                    "privateHireDataTitleSerialNo INTEGER, " +
                    "dataValue BLOB " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractPassengerDates " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractMovementID INTEGER, " +
                    "startDateTime INTEGER, " +
                    "startDate INTEGER, " +
                    "contractPassengerSerialNo INTEGER, " +
                    "comment VARCHAR, " +
                    "contractPassengerAddressSerialNo INTEGER " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractPassengers " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractPassengerSerialNo INTEGER, " +
                    "clientName VARCHAR " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractPassengerAddresses " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractPassengerAddressSerialNo INTEGER, " +
                    "address VARCHAR, " +
                    "contact VARCHAR, " +
                    "telNo VARCHAR, " +
                    "comment VARCHAR, " +
                    "specialNeeds VARCHAR " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractPassengerSpecialNeeds " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractPassengerSerialNo INTEGER, " +
                    "specialNeeds VARCHAR " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractDriverDataTitles " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "positionNo INTEGER, " +
                    "contractDriverDataTitleSerialNo INTEGER, " +
                    "title VARCHAR, " +
                    "enumDataType INTEGER " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractDriverData " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "positionNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractDriverID INTEGER, " +
                    "startDate INTEGER, " +
                    "contractDriverDataTitleSerialNo INTEGER, " +
                    "dataValue BLOB " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS contractMovementPDFs" +
                    " ( " +
                    "localSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "contractMovementID INTEGER, " +
                    "startTime INTEGER, " +
                    "path VARCHAR " +
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS privateHireMovementPDFs" +
                    " ( " +
                    "localSerialNo INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "cMOperatorSerialNo INTEGER, " +
                    "isBackup BOOLEAN, " +
                    "privateHireMovementID INTEGER, " +
                    "path VARCHAR " +
                    ");");

            // Unlike nearly every other table here, this one has no isBackup column. It also has
            // no key, so more than one row per cMOperatorSerialNo can exist.
            db.execSQL("CREATE TABLE IF NOT EXISTS CMOperatorLastPrivateHireMovement " +
                    "( " +
                    "cMOperatorSerialNo INTEGER, " +
                    "lastPrivateHireMovementID INTEGER, " +
                    "lastPrivateHireMovementDateCreated INTEGER " +
                    ");");



        }
        catch (Exception ex)
        {

        }
    }
}

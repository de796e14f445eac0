package com.calmemex.driverapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used as the database file name. Changing it opens a new, empty file and leaves existing data
     * in the old one.
     */
    private static final String DB_NAME = "DRIVER_APP";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file when this helper opens
     * it. A higher value runs onUpgrade on existing installs. A lower value runs onDowngrade,
     * which throws by default.
     */
    private static final int DATABASE_VERSION = 38;

    /**
     * Tables and columns are found by these string values, not by the constant names. Changing a
     * value breaks access to data already stored under the old name.
     */
    private static final String COLUMN_LOCAL_CLIENT_SERIAL_NO = "localClientSerialNo";
    private static final String COLUMN_LOCAL_LOG_SERIAL_NO = "localLogSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_ID = "localContractID";
    private static final String COLUMN_LOCAL_CONTRACT_MOVEMENT_ID = "localContractMovementID";
    private static final String TABLE_NAME_LAST_PH_MOVEMENT = "CMOperatorLastPrivateHireMovement";

    private static final String TABLE_NAME_CONTRACT_DATA_TITLES = "contractDataTitles";

    private static final String TABLE_NAME_CONTRACT_MOVEMENT_DATA = "contractMovementData";
    private static final String TABLE_NAME_CONTRACT_MOVEMENT_DATA_TITLES = "contractMovementDataTitles";

    private static final String TABLE_NAME_CONTRACT_DRIVER_DATA = "contractDriverData";
    private static final String TABLE_NAME_CONTRACT_DRIVER_DATA_TITLES = "contractDriverDataTitles";
    private static final String TABLE_NAME_CONTRACT_MOVEMENT_STATUS_CHANGE = "contractMovementStatusChange";
    private static final String TABLE_NAME_CONTRACT_MOVEMENT_VEHICLE_TIMES = "contractMovementVehicleTimes";
    private static final String TABLE_NAME_MOVEMENT_VEHICLE_TIMES = "movementVehicleTimes";
    private static final String TABLE_NAME_CONTRACT = "contracts";
    private static final String TABLE_NAME_CONTRACT_DRIVER = "contractDrivers";
    private static final String TABLE_NAME_CONTRACT_DRIVER_ALLOCATION = "contractDriverAllocations";
    private static final String TABLE_NAME_CONTRACT_PASSENGER_SPECIAL_NEEDS = "contractPassengerSpecialNeeds";
    private static final String TABLE_NAME_CONTRACT_PASSENGERS = "contractPassengers";
    private static final String TABLE_NAME_CONTRACT_PASSENGER_ADDRESSES = "contractPassengerAddresses";
    private static final String TABLE_NAME_CONTRACT_PASSENGER_DATES = "contractPassengerDates";
    private static final String TABLE_NAME_CONTRACT_PICKUP = "contractPickups";
    private static final String TABLE_NAME_CONTRACT_PICKUP_DATES_LOCAL = "contractPickupDatesLocal";
    private static final String TABLE_NAME_CONTRACT_SETDOWN = "contractSetdowns";
    private static final String TABLE_NAME_CONTRACT_SETDOWN_DATES_LOCAL = "contractSetdownDatesLocal";
    private static final String TABLE_NAME_CONTRACT_FACILITY = "contractFacilities";
    private static final String TABLE_NAME_CONTRACT_VEHICLE = "contractVehicles";



    private static final String TABLE_NAME_DRIVER_APP_IMAGES = "driverAppImages";

    private static final String COLUMN_LOCAL_DRIVER_APP_IMAGE_SERIAL_NO = "localDriverAppImageSerialNo";

    private static final String TABLE_NAME_CONTRACT_INCLUDED_ITEM = "contractIncludedItems";

    private static final String COLUMN_LOCAL_PRIVATE_HIRE_SERIAL_NO = "localPrivateHireSerialNo";
    private static final String TABLE_NAME_PRIVATE_HIRE = "privateHire";
    private static final String TABLE_NAME_PRIVATE_HIRE_DATA = "privateHireData";
    private static final String TABLE_NAME_PRIVATE_HIRE_DATA_TITLES = "privateHireDataTitles";
    private static final String TABLE_NAME_PRIVATE_HIRE_DRIVER = "privateHireDriver";
    private static final String TABLE_NAME_PRIVATE_HIRE_FACILITY = "privateHireFacilities";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_FACILITY_SERIAL_NO = "privateHireFacility";
    private static final String TABLE_NAME_PRIVATE_HIRE_INCLUDED_ITEM = "privateHireIncludedItems";
    private static final String TABLE_NAME_PRIVATE_HIRE_MOVEMENT = "privateHireMovement";
    private static final String TABLE_NAME_PRIVATE_HIRE_MOVEMENT_DATA = "privateHireMovementData";
    private static final String TABLE_NAME_PRIVATE_HIRE_MOVEMENT_DATA_TITLES = "privateHireMovementDataTitles";
    private static final String TABLE_NAME_PRIVATE_HIRE_MOVEMENT_STATUS_CHANGE = "privateHireMovementStatusChange";
    private static final String TABLE_NAME_PRIVATE_HIRE_MOVEMENT_VEHICLE_TIMES = "privateHireMovementVehicleTimes";
    /**
     * Holds the same string as COLUMN_LOCAL_CONTRACT_MOVEMENT_VEHICLE_TIMES_SERIAL_NO. Both
     * constants name one column text, so changing either alone makes them differ.
     */
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_MOVEMENT_VEHICLE_TIMES_SERIAL_NO = "contractMovementVehicleTimesSerialNo";
    private static final String TABLE_NAME_PRIVATE_HIRE_PICKUP = "privateHirePickups";
    private static final String TABLE_NAME_PRIVATE_HIRE_SETDOWN = "privateHireSetdowns";
    private static final String TABLE_NAME_PRIVATE_HIRE_VEHICLE = "privateHireVehicles";


    private static final String TABLE_NAME_STATUTORY_SAFETY_INSPECTION = "statutorySafetyInspections";
    private static final String TABLE_NAME_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM = "statutorySafetyInspectionFailureItems";
    private static final String TABLE_NAME_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_REASON = "statutorySafetyInspectionFailureItemReasons";


    private static final String TABLE_NAME_CLIENT = "clients";
    private static final String TABLE_NAME_LOGS = "logs";
    private static final String TABLE_NAME_DRIVER_LOG = "driverLog";
    private static final String TABLE_NAME_VEHICLE = "vehicles";
    private static final String TABLE_NAME_VMS_LOGIN_OPERATOR = "vmsLoginOperators";
    private static final String TABLE_NAME_VEHICLE_TYPE = "vehicleTypes";
    private static final String TABLE_NAME_CM_BASE = "cmBases";


    private static final String TABLE_NAME_MAINTENANCE_ITEM = "maintenanceItems";
    private static final String TABLE_NAME_MAINTENANCE_ITEM_TYPE = "maintenanceItemTypes";
    private static final String TABLE_NAME_DEFECT = "defects";
    private static final String TABLE_NAME_DEFECT_SEVERITY = "defectSeverities";
    private static final String TABLE_NAME_DEFECT_TYPE = "defectTypes";
    private static final String TABLE_NAME_DEFECT_TYPE_DESCRIPTION = "defectTypeDescriptions";
    private static final String TABLE_NAME_CM_DRIVER = "cMDrivers";
    private static final String TABLE_NAME_CM_DRIVER_DIARY_LAST_CHECKED = "driverDiaryLastChecked";

    private static final String COLUMN_LOCAL_CM_DRIVER_SERIAL_NO = "localCMDriver";
    private static final String COLUMN_LOCAL_CM_DRIVER_LAST_CHECKED_DIARY_SERIAL_NO = "columnLocalCheckedDiarySerialNo";

    private static final String COLUMN_LOCAL_DRIVER_LOG_SERIAL_NO = "columnLocalDriverLogSerialNo";


    private static final String TABLE_NAME_CM_VEHICLE = "cmVehicles";
    private static final String TABLE_NAME_CM_PARAMETERS = "cmParameters";
    private static final String TABLE_NAME_OPERATOR_LINKED_SYSTEM = "operatorLinkedSystems";
    private static final String TABLE_NAME_OPERATOR_PARAMETERS = "operatorParameters";
    private static final String TABLE_NAME_PARAMETERS = "parameters";
    private static final String TABLE_NAME_EMPLOYEE_PARAMETERS = "employeeParameters";
    private static final String TABLE_NAME_CONTRACT_MOVEMENT = "contractMovements";
    private static final String TABLE_NAME_CONTRACT_MOVEMENT_PDF = "contractMovementPDFs";
    private static final String TABLE_NAME_CONTRACT_DATA = "contractData";
    private static final String TABLE_NAME_CONTRACT_DATE = "contractDates";
    private static final String TABLE_NAME_PRIVATE_HIRE_MOVEMENT_PDF = "privateHireMovementPDFs";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_TEMPLATE = "walkAroundCheckTemplates";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_SECTION = "walkAroundCheckSections";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_MAINTENANCE_ITEM = "walkAroundCheckMaintenanceItems";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION = "walkAroundCheckStatutorySafetyInspections";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_TEMPLATE_TYPE = "walkAroundCheckTemplateType";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_TEMPLATE_SECTION = "walkAroundCheckTemplateSections";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_ADDITIONAL_CHECK = "walkAroundCheckAdditionalChecks";
    private static final String TABLE_NAME_WALK_AROUND_CHECK_VEHICLE_TYPE = "walkAroundCheckTemplateVehicleType";

    private static final String TABLE_NAME_EMPLOYEE = "employees";

    private static final String TABLE_NAME_EMPLOYEE_DEFECT = "employeeDefects";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK = "employeeWalkAroundChecks";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_TEMPLATE_SECTION = "employeeWalkAroundCheckTemplateSections";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK = "employeeWalkAroundCheckAdditionalChecks";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION = "employeeWalkAroundCheckStatutorySafetyInspections";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM = "employeeWalkAroundCheckMaintenanceItems";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_FAILURE_ITEM = "employeeWalkAroundCheckAdditionalCheckFailureItems";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_FAILURE_ITEM = "employeeWalkAroundCheckSafetyInspectionFailureItems";
    private static final String TABLE_NAME_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_FAILURE_ITEM = "employeeWalkAroundCheckMaintenanceItemFailureItems";

    private static final String TABLE_NAME_CONTRACT_VEHICLE_ALLOCATION = "contractVehicleAllocations";

    private static final String COLUMN_PARAMETER_NAME = "parameterName";
    private static final String COLUMN_PARAMETER_VALUE = "parameterValue";

    private static final String COLUMN_LOCAL_SERIAL_NO = "localSerialNo";

    private static final String VALUE_LAST_DOWNLOAD = "lastDownload";
    private static final String VALUE_LAST_UPLOAD = "lastUpload";

    private static final String COLUMN_COMPANY_SERIAL_NO = "companySerialNo";
    private static final String COLUMN_DIARY_DATE = "diaryDate";
    private static final String COLUMN_DISCARD_DATE_TIME = "discardDateTime";
    private static final String COLUMN_DISCARD_COMMENT = "discardComment";
    private static final String COLUMN_DISCARD = "discard";

    private static final String COLUMN_LOCAL_CM_VEHICLE_SERIAL_NO = "localCMVehicleSerialNo";
    private static final String COLUMN_LOCAL_VEHICLE_SERIAL_NO = "localVehicleSerialNo";
    private static final String COLUMN_BASE_SERIAL_NO = "baseSerialNo";
    private static final String COLUMN_LOCAL_CM_BASE_SERIAL_NO = "localCMBaseSerialNo";

    private static final String COLUMN_LAST_CHECKED = "lastChecked";
    private static final String COLUMN_HAS_DAY_LOG = "hasDayLog";
    private static final String COLUMN_JOBS = "jobs";

    private static final String COLUMN_LOCAL_MAINTENANCE_ITEM_SERIAL_NO = "localMaintenanceItemSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckMaintenanceTypeSerialNo";
    private static final String COLUMN_LOCAL_MAINTENANCE_ITEM_TYPE_SERIAL_NO = "localMaintenanceItemTypeSerialNo";
    private static final String COLUMN_LOCAL_DEFECT_SERIAL_NO = "localDefectSerialNo";
    private static final String COLUMN_LOCAL_DEFECT_SEVERITY_SERIAL_NO = "localDefectSeveritySerialNo";
    private static final String COLUMN_LOCAL_DEFECT_TYPE_DESCRIPTION_SERIAL_NO = "localDefectTypeDescriptionSerialNo";
    private static final String COLUMN_LOCAL_DEFECT_TYPE_SERIAL_NO = "localDefectTypeSerialNo";

    private static final String COLUMN_LOCAL_MOVEMENT_VEHICLE_TIME_SERIAL_NO = "localMovementVehicleTimeSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_DATE_ID = "localContractDateID";
    private static final String COLUMN_LOCAL_CONTRACT_SETDOWN_SERIAL_NO = "localContractSetdownSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_PICKUP_SERIAL_NO = "localContractPickupSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_VEHICLE_SERIAL_NO = "localContractVehicleSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_VEHICLE_ALLOCATION_SERIAL_NO = "localContractVehicleAllocationSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_DRIVER_SERIAL_NO = "localContractDriverSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_DRIVER_ALLOCATION_SERIAL_NO = "localContractDriverAllocationSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_INCLUDED_ITEM_SERIAL_NO = "localContractIncludedItemSerialNo";
    private static final String COLUMN_LOCAL_CONTRACT_MOVEMENT_STATUS_CHANGE_SERIAL_NO = "contractMovementStatusChangeSerialNo";
    /**
     * Holds the same string as COLUMN_LOCAL_PRIVATE_HIRE_MOVEMENT_VEHICLE_TIMES_SERIAL_NO, so keep
     * the two in step.
     */
    private static final String COLUMN_LOCAL_CONTRACT_MOVEMENT_VEHICLE_TIMES_SERIAL_NO = "contractMovementVehicleTimesSerialNo";
    private static final String COLUMN_LOCAL_OPERATOR_LINKED_SYSTEM_SERIAL_NO = "localOperatorLinkedSystemSerialNo";

    private static final String COLUMN_LOCAL_PRIVATE_HIRE_PICKUP_SERIAL_NO = "localPrivateHirePickupSerialNo";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_SETDOWN_SERIAL_NO = "localPrivateHireSetdownSerialNo";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_VEHICLE_SERIAL_NO = "localPrivateHireVehicleSerialNo";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_INCLUDED_ITEM_SERIAL_NO = "localPrivateHireIncludedItemSerialNo";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_MOVEMENT_SERIAL_NO = "localPrivateHireMovementSerialNo";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_MOVEMENT_STATUS_CHANGE_SERIAL_NO = "privateHireMovementStatusChangeSerialNo";
    private static final String COLUMN_LOCAL_PRIVATE_HIRE_DRIVER_SERIAL_NO = "localPrivateHireDriverSerialNo";

    private static final String COLUMN_LOCAL_STATUTORY_SAFETY_INSPECTION_SERIAL_NO = "localStatutorySafetyInspectionSerialNo";
    private static final String COLUMN_LOCAL_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_SERIAL_NO = "localStatutorySafetyInspectionFailureItemSerialNo";
    private static final String COLUMN_LOCAL_STATUTORY_SAFETY_INSPECTION_FAILURE_ITEM_REASON_SERIAL_NO = "localStatutorySafetyInspectionFailureItemReasonSerialNo";


    private static final String COLUMN_LOCAL_WALK_AROUND_CHECK_TEMPLATE_SERIAL_NO = "localWalkAroundCheckTemplateSerialNo";
    private static final String COLUMN_LOCAL_WALK_AROUND_CHECK_SECTION_SERIAL_NO = "localWalkAroundCheckSectionSerialNo";
    private static final String COLUMN_LOCAL_WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO = "localWalkAroundCheckMaintenanceItemSerialNo";
    private static final String COLUMN_LOCAL_WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION_SERIAL_NO = "localWalkAroundCheckStatutorySafetyInspectionSerialNo";
    private static final String COLUMN_LOCAL_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO = "localWalkAroundCheckTemplateSectionSerialNo";
    private static final String COLUMN_LOCAL_WALK_AROUND_CHECK_ADDITIONAL_CHECK_SERIAL_NO = "localWalkAroundCheckAdditionalCheckSerialNo";

    private static final String COLUMN_LOCAL_EMPLOYEE_PARAMETER_SERIAL_NO = "localEmployeeParameterSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_SERIAL_NO = "localEmployeeSerialNo";

    private static final String COLUMN_LOCAL_EMPLOYEE_DEFECT_SERIAL_NO = "localEmployeeDefectSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_SERIAL_NO = "localEmployeeWalkAroundCheckSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO = "localEmployeeWalkAroundCheckTemplateSectionSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_SERIAL_NO = "localEmployeeWalkAroundCheckAdditionalCheckSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION_SERIAL_NO = "localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_FAILURE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_FAILURE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo";
    private static final String COLUMN_LOCAL_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_FAILURE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo";
    private static final String COLUMN_DISCARDED_BY_VMS_LOGIN_OPERATOR_SERIAL_NO = "discardedByVMSLoginOperatorSerialNo";


    /**
     * This helper opens the file, not mInstance. It is the one passed to initializeInstance, so
     * its own name, version and create and upgrade callbacks govern the database that openDatabase
     * returns.
     */
    private static SQLiteOpenHelper mDatabaseHelper;

    /**
     * Handle shared by all current openers. It is only valid while mOpenCounter is above zero.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Number of open calls not yet matched by closeDatabase. openDatabase and openDatabaseRead
     * share this count and the same handle.
     */
    private int mOpenCounter;

    /**
     * The single instance returned by getInstance. It is set once by initializeInstance and never
     * replaced.
     */
    private static DatabaseHelper mInstance;

    /**
     * Intervals are in minutes. In milliseconds, 30 minutes is 30 * 60 * 1000 = 1,800,000 and 5
     * minutes is 300,000.
     */
    private static final Integer downloadCheckMinutes = 30;
    private static final Integer uploadCheckMinutes = 5;

    /**
     * Only the first call has an effect. Later calls, even with a different helper or context, are
     * ignored and the first pair is kept. This must run before getInstance and before any open
     * call.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper sqLiteOpenHelper,Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(context);
            mDatabaseHelper = sqLiteOpenHelper;
        }
    }

    /**
     * Throws IllegalStateException until initializeInstance has run. It never creates the instance
     * itself.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException(DatabaseHelper.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.");
        }
        return mInstance;
    }

    /**
     * Synchronized on the single instance, so the increment and the first open happen as one step.
     * Two threads cannot both see a count of 1 and open twice.
     */
    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // Only the first opener fetches a handle; later callers get the same object until the
        // count returns to zero. If a read opener came first, this returns the handle from
        // getReadableDatabase rather than asking for a writable one.
        if(mOpenCounter == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized  SQLiteDatabase openDatabaseRead() {
        mOpenCounter++;
        // Same counting as openDatabase, so if a writable handle is already open, that handle is
        // returned here.
        if(mOpenCounter == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getReadableDatabase();
        }
        return mDatabase;
    }

    /**
     * Callers must stop using the SQLiteDatabase they were given once they call this, because it
     * may be closed here.
     */
    public synchronized void closeDatabase() {
        mOpenCounter--;
        // The handle is closed only when the last opener has closed, so one thread closing does
        // not shut the database under another thread still using it. Every openDatabase or
        // openDatabaseRead call needs exactly one matching closeDatabase. A missing close keeps
        // the file open. An extra close makes the count fall below the real number of users, so a
        // later close can shut the handle while others still hold it.
        if(mOpenCounter == 0) {
            // Closing database
            mDatabase.close();

        }
    }

    /**
     * Constructing does not touch the file. SQLiteOpenHelper creates or opens it only on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHelper(Context context) {

        // A null factory makes SQLite use its default cursor factory.
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

}

package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import org.threeten.bp.LocalDateTime;

/**
 * Local SQLite writes for driver movements, walk-around checks, the driver diary and the driver
 * log. Every method goes through mDatabase, which must be open before any call. If it is not, the
 * boolean and long methods catch the error and report failure, while the updateOrInsert methods
 * let it reach the caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase mDatabase;


    /**
     * Records when the driver arrived at pickup on a contract allocation. A null date stores NULL
     * and so clears the column. The result only says whether an exception was thrown: a WHERE
     * clause that matches no row still returns true.
     */
    public boolean updateContractMovementArrivedPickup(Integer contactDriverAllocationSerialNo,
                                                       LocalDateTime driverArrivedPickupDate,
                                                       LocalDateTime startDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverArrivedPickupDate", (driverArrivedPickupDate == null ? null : DriverApp.dateToLong(driverArrivedPickupDate)));
            // A row is identified by allocation serial, the logged-in operator and the start day.
            // removeTime drops the time of day, so startDate values of 14:30 and 09:00 on the same
            // day build the same clause. A null serial becomes "= null", which matches nothing.
            mDatabase.update("contractDriverAllocations", array, "contractDriverAllocationSerialNo = " + contactDriverAllocationSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    /**
     * Private-hire movements are keyed by movement ID and operator only, with no start-date term.
     * Null clears the column, as on the contract side.
     */
    public boolean updatePrivateHireMovementArrivedPickup(Integer privateHireMovementId,
                                                          LocalDateTime driverArrivedPickupDate){
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverArrivedPickupDate", (driverArrivedPickupDate == null ? null : DriverApp.dateToLong(driverArrivedPickupDate)));
            mDatabase.update("privateHireMovement", array,
                    "privateHireMovementID = " + privateHireMovementId + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    /**
     * Same key and null handling as updateContractMovementArrivedPickup, but it writes
     * driverLeftPickupDate.
     */
    public boolean updateContractMovementLeftPickup(Integer contactDriverAllocationSerialNo, LocalDateTime driverLeftPickupDate, LocalDateTime startDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverLeftPickupDate", (driverLeftPickupDate == null ? null : DriverApp.dateToLong(driverLeftPickupDate)));
            mDatabase.update("contractDriverAllocations", array, "contractDriverAllocationSerialNo = " + contactDriverAllocationSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;

    }

    public boolean updatePrivateHireMovementLeftPickup(Integer privateHireMovementId, LocalDateTime driverLeftPickupDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            // The private-hire table names this column driverLeftForPickupDate, while
            // contractDriverAllocations uses driverLeftPickupDate.
            array.put("driverLeftForPickupDate", (driverLeftPickupDate == null ? null : DriverApp.dateToLong(driverLeftPickupDate)));
            mDatabase.update("privateHireMovement", array,
                    "privateHireMovementID = " + privateHireMovementId + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updateContractMovementArrivedBackPickup(Integer contactDriverAllocationSerialNo, LocalDateTime driverArrivedBackPickupDate, LocalDateTime startDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverArrivedBackPickupDate", (driverArrivedBackPickupDate == null ? null : DriverApp.dateToLong(driverArrivedBackPickupDate)));
            mDatabase.update("contractDriverAllocations", array, "contractDriverAllocationSerialNo = " + contactDriverAllocationSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);

        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    /**
     * A null status throws on getId inside the try, so the method returns false.
     */
    public boolean updatePrivateHireDriverStatus(Integer privateHireDriverID, EnumDriverBookingStatus status) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            // Private-hire drivers keep the status in workTicketStatus, while contract allocations
            // use mobileWorkTicketStatus.
            array.put("workTicketStatus", status.getId());
            mDatabase.update("privateHireDriver", array,
                    "privateHireDriverID = " + privateHireDriverID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updateContractDriverAllocationStatus(Integer contactDriverAllocationSerialNo, EnumDriverBookingStatus status, LocalDateTime startDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("mobileWorkTicketStatus", status.getId());
            mDatabase.update("contractDriverAllocations", array, "contractDriverAllocationSerialNo = " + contactDriverAllocationSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);

        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updatePrivateHireMovementArrivedBackPickup(Integer privateHireMovementId, LocalDateTime driverArrivedBackPickupDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverArrivedBackPickupDate", (driverArrivedBackPickupDate == null ? null : DriverApp.dateToLong(driverArrivedBackPickupDate)));
            mDatabase.update("privateHireMovement", array,
                    "privateHireMovementID = " + privateHireMovementId + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updatePrivateHireMovementArrivedDestination(Integer privateHireMovementId, LocalDateTime driverArrivedDestinationDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverArrivedDestinationDate", (driverArrivedDestinationDate == null ? null : DriverApp.dateToLong(driverArrivedDestinationDate)));
            mDatabase.update("privateHireMovement", array,
                    "privateHireMovementID = " + privateHireMovementId + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updateContractMovementArrivedDestination(Integer contactDriverAllocationSerialNo, LocalDateTime driverArrivedDestinationDate, LocalDateTime startDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverArrivedDestinationDate", (driverArrivedDestinationDate == null ? null : DriverApp.dateToLong(driverArrivedDestinationDate)));
            mDatabase.update("contractDriverAllocations", array, "contractDriverAllocationSerialNo = " + contactDriverAllocationSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);

        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updateContractMovementLeftDestination(Integer contactDriverAllocationSerialNo, LocalDateTime driverLeftDestinationDate, LocalDateTime startDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            array.put("driverLeftDestinationDate", (driverLeftDestinationDate == null ? null : DriverApp.dateToLong(driverLeftDestinationDate)));
            mDatabase.update("contractDriverAllocations", array, "contractDriverAllocationSerialNo = " + contactDriverAllocationSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);

        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updatePrivateHireMovementLeftDestination(Integer privateHireMovementId, LocalDateTime driverLeftDestinationDate) {
        boolean isUpdated = true;

        try {
            ContentValues array = new ContentValues();
            // The private-hire column is driverLeftForDestinationDate, while the contract table
            // uses driverLeftDestinationDate.
            array.put("driverLeftForDestinationDate", (driverLeftDestinationDate == null ? null : DriverApp.dateToLong(driverLeftDestinationDate)));
            mDatabase.update("privateHireMovement", array,
                    "privateHireMovementID = " + privateHireMovementId + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        return isUpdated;
    }

    public boolean updateEmployeeWalkAroundCheckVehicleDistance(long localEmployeeWalkAroundCheckSerialNo, Double distance) {
        boolean flag = true;
        try {
            ContentValues array = new ContentValues();
            // A null distance is stored as NULL.
            array.put("distance", distance);
            mDatabase.update("employeeWalkAroundChecks", array, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * The date goes straight to dateToLong with no null branch, unlike the movement methods.
     */
    public boolean updateEmployeeWalkAroundCheckLastCheckSignOffDateTime(long localEmployeeWalkAroundCheckSerialNo, LocalDateTime lastCheckSignoffDateTime) {
        boolean flag = true;
        try {
            ContentValues array = new ContentValues();
            array.put("lastCheckSignoffDateTime", DriverApp.dateToLong(lastCheckSignoffDateTime));
            mDatabase.update("employeeWalkAroundChecks", array, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the item's local serial when no exception occurs, or -1 when one does. The item is
     * matched on that same local serial, so the success value does not depend on any row actually
     * being changed.
     */
    public long updateEmployeeWalkAroundCheckMaintenanceItemFailureItem(EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem) {
        // The serial is read before the try, so if this getter throws, the exception reaches the
        // caller instead of producing -1.
        long flag= employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo();

        try {
            ContentValues array = new ContentValues();
            array.put("comments", employeeWalkAroundCheckMaintenanceItemFailureItem.getComments());
            array.put("defectTypeSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeSerialNo());
            array.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeDescriptionSerialNo());
            mDatabase.update("employeeWalkAroundCheckMaintenanceItemFailureItems", array, "localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = " + employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(), null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = -1;
        }
        return flag;
    }

    /**
     * Same return rule as the maintenance-item variant: the local serial on success, -1 on an
     * exception.
     */
    public long updateEmployeeWalkAroundCheckAdditionalCheckFailureItem(EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem) {
        long flag = employeeWalkAroundCheckAdditionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo();

        try {
            ContentValues array = new ContentValues();
            array.put("comments", employeeWalkAroundCheckAdditionalCheckFailureItem.getComments());
            array.put("defectTypeSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeSerialNo());
            array.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeDescriptionSerialNo());
            mDatabase.update("employeeWalkAroundCheckAdditionalCheckFailureItems", array, "localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = " + employeeWalkAroundCheckAdditionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(), null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = -1;
        }
        return flag;
    }

    /**
     * Same return rule as the other failure-item updates. This one also writes the statutory
     * inspection item and reason serials.
     */
    public long updateEmployeeWalkAroundCheckSafetyInspectionFailureItem(EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem) {
        long flag = employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo();

        try {
            ContentValues array = new ContentValues();
            array.put("statutorySafetyInspectionFailureItemSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getStatutorySafetyInspectionFailureItemSerialNo());
            array.put("statutorySafetyInspectionFailureItemReasonSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getStatutorySafetyInspectionFailureItemReasonSerialNo());
            array.put("defectTypeSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectTypeSerialNo());
            array.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectTypeDescriptionSerialNo());
            array.put("comments", employeeWalkAroundCheckSafetyInspectionFailureItem.getComments());
            mDatabase.update("employeeWalkAroundCheckSafetyInspectionFailureItems", array, "localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = " + employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(), null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = -1;
        }
        return flag;
    }

    /**
     * Starts false and becomes true only after update returns without throwing. A serial that
     * matches no row still gives true.
     */
    public boolean updateEmployeeWalkAroundCheckMaintenanceItemChecked(long localEmployeeWalkAroundMaintenanceTypeSerialNo, boolean checked) {
        boolean flag = false;
        try {
            ContentValues array = new ContentValues();
            // The flag is stored as the integer 1 or 0.
            array.put("checked", checked ? 1 : 0);
            mDatabase.update("employeeWalkAroundCheckMaintenanceItems", array, "localEmployeeWalkAroundCheckMaintenanceTypeSerialNo = " + localEmployeeWalkAroundMaintenanceTypeSerialNo, null);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean updateEmployeeWalkAroundCheckAdditionalCheckChecked(long localEmployeeWalkAroundAdditionalCheckSerialNo, boolean checked) {
        boolean flag = false;
        try {
            ContentValues array = new ContentValues();
            array.put("checked", checked ? 1 : 0);
            mDatabase.update("employeeWalkAroundCheckAdditionalChecks", array, "localEmployeeWalkAroundCheckAdditionalCheckSerialNo = " + localEmployeeWalkAroundAdditionalCheckSerialNo, null);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Links a maintenance item row to its failure-item row by storing the failure item's local
     * serial.
     */
    public boolean updateEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(long localEmployeeWalkAroundMaintenanceTypeSerialNo, long localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        boolean flag = true;
        try {
            ContentValues array = new ContentValues();
            array.put("localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo", localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo);
            mDatabase.update("employeeWalkAroundCheckMaintenanceItems", array, "localEmployeeWalkAroundCheckMaintenanceTypeSerialNo = " + localEmployeeWalkAroundMaintenanceTypeSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Links an additional-check row to its failure-item row by storing the failure item's local
     * serial.
     */
    public boolean updateEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(long localEmployeeWalkAroundCheckAdditionalCheckSerialNo, long localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo) {
        boolean flag = true;
        try {
            ContentValues array = new ContentValues();
            array.put("localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo", localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo);
            mDatabase.update("employeeWalkAroundCheckAdditionalChecks", array, "localEmployeeWalkAroundCheckAdditionalCheckSerialNo = " + localEmployeeWalkAroundCheckAdditionalCheckSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    public boolean updateEmployeeWalkAroundCheckDeclarationAccepted(long localEmployeeWalkAroundCheckSerialNo, boolean declarationAccepted) {
        boolean flag = true;
        try {
            ContentValues array = new ContentValues();
            // This value is put as a Boolean, while the checked columns above are put as 1 or 0.
            array.put("declarationAccepted", declarationAccepted);
            mDatabase.update("employeeWalkAroundChecks", array, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Upserts one row per driver, diary date and backup mode. The existence check and the write
     * are separate statements and are not wrapped in a transaction. Nothing here catches
     * exceptions, so they reach the caller.
     */
    public void updateOrInsertDriverDiaryDateChecked(Integer cMLoginDriverSerialNo, LocalDateTime date, LocalDateTime lastChecked) {
        if(!hasDriverDiaryDateChecked(cMLoginDriverSerialNo, date)){
            // A new row gets lastChecked and the key columns only. jobs and hasDayLog are left for
            // updateOrInsertDriverDiaryDateCheckedOnlyJobs, which writes them without touching
            // lastChecked, so the two methods can share a row.
            ContentValues values = new ContentValues();
            values.put("lastChecked", DriverApp.dateToLong(lastChecked));
            // The date is stored as given, without removeTime, so later lookups must pass the same
            // value to find this row.
            values.put("diaryDate", DriverApp.dateToLong(date));
            values.put("cMLoginDriverSerialNo", cMLoginDriverSerialNo);
            values.put("isBackup", DriverApp.isBackupMode ? 1: 0);
            // SQLiteDatabase.insert reports failure by returning -1, and that result is ignored
            // here.
            mDatabase.insert("driverDiaryLastChecked", null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("lastChecked", DriverApp.dateToLong(lastChecked));
            // isBackup is part of the key, so rows written in backup mode and in normal mode never
            // overwrite each other.
            mDatabase.update("driverDiaryLastChecked", values, "cMLoginDriverSerialNo = " + cMLoginDriverSerialNo +
                                                                          " AND diaryDate = " + DriverApp.dateToLong(date) + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
        }
    }

    /**
     * Keeps one log entry per driver, date and backup mode. The update branch replaces category,
     * comment and description but leaves the key columns unchanged.
     */
    public void updateOrInsertDriverLog(Integer cMLoginDriverSerialNo, LocalDateTime date, DriverLog log) {
        if(!hasDriverLog(cMLoginDriverSerialNo, date)){
            ContentValues values = new ContentValues();
            values.put("category", log.getCategory());
            values.put("comment", log.getComment());
            values.put("description", log.getDescription());
            values.put("date", DriverApp.dateToLong(date));
            values.put("cMLoginDriverSerialNo", cMLoginDriverSerialNo);
            values.put("isBackup", (DriverApp.isBackupMode ? 1 : 0));
            mDatabase.insert("driverLog", null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("category", log.getCategory());
            values.put("comment", log.getComment());
            values.put("description", log.getDescription());
            mDatabase.update("driverLog", values, "cMLoginDriverSerialNo = " + cMLoginDriverSerialNo +
                    " AND date = " + DriverApp.dateToLong(date) + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
        }
    }

    /**
     * Writes only jobs and hasDayLog. On insert, lastChecked is left unset until
     * updateOrInsertDriverDiaryDateChecked runs for the same key.
     */
    public void updateOrInsertDriverDiaryDateCheckedOnlyJobs(Integer cMLoginDriverSerialNo, LocalDateTime diaryDate, Integer jobs, boolean hasDayLog) {
        if(!hasDriverDiaryDateChecked(cMLoginDriverSerialNo, diaryDate)){
            ContentValues values = new ContentValues();
            values.put("jobs",jobs);
            values.put("hasDayLog",(hasDayLog ? 1 : 0));
            values.put("diaryDate", DriverApp.dateToLong(diaryDate));
            values.put("cMLoginDriverSerialNo", cMLoginDriverSerialNo);
            values.put("isBackup",(DriverApp.isBackupMode ? 1 : 0));
            mDatabase.insert("driverDiaryLastChecked", null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("jobs",jobs);
            values.put("hasDayLog",(hasDayLog ? 1 : 0));
            mDatabase.update("driverDiaryLastChecked", values, "cMLoginDriverSerialNo = " + cMLoginDriverSerialNo +
                                                                      " AND diaryDate = " + DriverApp.dateToLong(diaryDate) + " AND isBackup = " + (DriverApp.isBackupMode ? 1: 0), null);
        }
    }

    /**
     * Update only: if no row exists for this driver, date and mode, nothing is inserted and the
     * call does nothing.
     */
    public void updateDriverDiaryDateCheckedNoJobs(Integer cMLoginDriverSerialNo, LocalDateTime date) {
        if(hasDriverDiaryDateChecked(cMLoginDriverSerialNo, date)){
            ContentValues values = new ContentValues();
            values.put("jobs",0);
            values.put("hasDayLog",0);
            mDatabase.update("driverDiaryLastChecked", values, "cMLoginDriverSerialNo = " + cMLoginDriverSerialNo + " AND diaryDate = " +
                                                                       DriverApp.dateToLong(date) + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
        }
    }

    /**
     * The employee is written first so that the check row has an employee row to refer to. Keep
     * this call ahead of the insert or update.
     */
    public boolean updateOrInsertEmployeeWalkAroundCheckFromDownload(EmployeeWalkAroundCheck employeeWalkAroundCheck,boolean downloadEmployeeWalkAroundCheckInformation){
        insertEmployeeNoPassword(employeeWalkAroundCheck.getEmployee());

        if(hasEmployeeWalkAroundCheck(employeeWalkAroundCheck)){
            // The stored copy is loaded and passed in together with the downloaded one. The
            // download flag is used only on the insert path.
            EmployeeWalkAroundCheck employeeWalkAroundCheck1 = getEmployeeWalkAroundCheck(employeeWalkAroundCheck);
            return updateEmployeeWalkAroundCheck(employeeWalkAroundCheck1, employeeWalkAroundCheck);
        } else {
            return insertEmployeeWalkAroundCheck(employeeWalkAroundCheck, downloadEmployeeWalkAroundCheckInformation);
        }
    }

    /**
     * As with the walk-around check, the employee is stored first. The insert branch always
     * returns true, whatever insertEmployeeDefectO does.
     */
    public boolean updateOrInsertEmployeeDefectFromDownload(EmployeeDefect employeeDefect) {
        insertEmployeeNoPassword(employeeDefect.getEmployee());
        if(hasEmployeeDefect(employeeDefect)){
            return updateEmployeeDefectFromDownload(employeeDefect);
        } else {
            insertEmployeeDefectO(employeeDefect);
            return true;
        }

    }

}

package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import org.threeten.bp.LocalDateTime;

/**
 * Keeps the local SQLite copy in step with downloaded data. Most delete helpers below add the
 * logged-in operator's cMOperatorSerialNo, and usually the current isBackup flag, to the WHERE
 * clause. A call only touches rows for the current operator, and usually only those in the current
 * backup mode.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every method dereferences this without a null check, so it must be open before any call. The
     * delete helpers call beginTransaction outside their try block, so a null handle throws out of
     * them instead of returning false.
     */
    private SQLiteDatabase mDatabase;

    // Applies a downloaded check to the local one, carrying over local serial numbers of matching failure items.
    private boolean updateEmployeeWalkAroundCheck(EmployeeWalkAroundCheck employeeWalkAroundCheck, EmployeeWalkAroundCheck employeeWalkAroundCheckDownload) {

        // Each step below opens and commits on its own; there is no enclosing transaction. A
        // failure partway leaves the earlier writes in place, and the later steps still run.
        updateEmployeeWalkAroundCheckEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheck.getLocalSerialNo(), employeeWalkAroundCheckDownload.getEmployeeWalkAroundCheckSerialNo());

        updateEmployeeWalkAroundCheckLastUpdated(employeeWalkAroundCheck, employeeWalkAroundCheckDownload);

        updateEmployeeWalkAroundCheckVMSEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheck.getLocalSerialNo(), employeeWalkAroundCheckDownload.getVMSEmployeeWalkAroundCheckSerialNo());

        // Each downloaded item is pointed at the local check row before it is written, so the
        // stored item links to the local serial number rather than only to the server one.
        for (EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItemDownload : employeeWalkAroundCheckDownload.getAdditionalCheckFailureItems()) {
            employeeWalkAroundCheckAdditionalCheckFailureItemDownload.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());

            // There is no break, so if several local items share the same check serial number, the
            // last one wins. If none matches, the downloaded item keeps whatever local serial
            // number it already carried. The local item's serial number is the receiver of equals,
            // so it must not be null.
            for (EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem : employeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                if (employeeWalkAroundCheckAdditionalCheckFailureItem.getWalkAroundCheckAdditionalCheckSerialNo().equals(employeeWalkAroundCheckAdditionalCheckFailureItemDownload.getWalkAroundCheckAdditionalCheckSerialNo())) {
                    employeeWalkAroundCheckAdditionalCheckFailureItemDownload.setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(employeeWalkAroundCheckAdditionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
                }
            }
            // This runs after the match loop, so the server check serial number is set whether or
            // not a local item matched.
            employeeWalkAroundCheckAdditionalCheckFailureItemDownload.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheckDownload.getEmployeeWalkAroundCheckSerialNo());
            insertOrUpdateEmployeeWalkAroundCheckAdditionalCheckFailureItemFromDownload(employeeWalkAroundCheckAdditionalCheckFailureItemDownload);
        }

        for (EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItemDownload : employeeWalkAroundCheckDownload.getStatutoryFailureItems()) {
            employeeWalkAroundCheckSafetyInspectionFailureItemDownload.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());

            for (EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                if (employeeWalkAroundCheckSafetyInspectionFailureItem.getWalkAroundCheckStatutorySafetyInspectionSerialNo().equals(employeeWalkAroundCheckSafetyInspectionFailureItemDownload.getWalkAroundCheckStatutorySafetyInspectionSerialNo())) {
                    employeeWalkAroundCheckSafetyInspectionFailureItemDownload.setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
                }
            }
            employeeWalkAroundCheckSafetyInspectionFailureItemDownload.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheckDownload.getEmployeeWalkAroundCheckSerialNo());
            insertOrUpdateEmployeeWalkAroundCheckSafetyInspectionFailureItemDownload(employeeWalkAroundCheckSafetyInspectionFailureItemDownload);
        }

        // Unlike the two loops above, the server check serial number is set here before the match
        // loop. It is set again after it.
        for (EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItemDownload : employeeWalkAroundCheckDownload.getMaintenanceFailureItems()) {
            employeeWalkAroundCheckMaintenanceItemFailureItemDownload.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());
            employeeWalkAroundCheckMaintenanceItemFailureItemDownload.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheckDownload.getEmployeeWalkAroundCheckSerialNo());

            for (EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                if (employeeWalkAroundCheckMaintenanceItemFailureItem.getWalkAroundCheckMaintenanceItemSerialNo().equals(employeeWalkAroundCheckMaintenanceItemFailureItemDownload.getWalkAroundCheckMaintenanceItemSerialNo())) {
                    employeeWalkAroundCheckMaintenanceItemFailureItemDownload.setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
                }
            }
            employeeWalkAroundCheckMaintenanceItemFailureItemDownload.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheckDownload.getEmployeeWalkAroundCheckSerialNo());
            insertOrUpdateEmployeeWalkAroundCheckMaintenanceItemFailureItemDownload(employeeWalkAroundCheckMaintenanceItemFailureItemDownload);

        }

        // The returned flag reflects only this final write. The results of the earlier updates and
        // item writes are not returned.
        return updateEmployeeWalkAroundCheckLastUpdated(employeeWalkAroundCheck, employeeWalkAroundCheckDownload);
    }

    /**
     * Copies the server's timestamps and VMS serial number onto the local row. A null date is
     * stored as SQL NULL, not as 0. This returns true even when no row matches, because only an
     * exception gives false.
     */
    private boolean updateEmployeeWalkAroundCheckLastUpdated(EmployeeWalkAroundCheck employeeWalkAroundCheck, EmployeeWalkAroundCheck employeeWalkAroundCheckDownload) {
        boolean updated = true;
        try {
            ContentValues contentValues = new ContentValues();
            // Dates go through DriverApp.dateToLong. Lookups on these columns must use the same
            // conversion.
            contentValues.put("lastUpdatedDateTime", employeeWalkAroundCheckDownload.getLastUpdated() == null ? null : DriverApp.dateToLong(employeeWalkAroundCheckDownload.getLastUpdated()));
            contentValues.put("lastChecked", employeeWalkAroundCheckDownload.getLastChecked() == null ? null : DriverApp.dateToLong(employeeWalkAroundCheckDownload.getLastChecked()));
            contentValues.put("vmsEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckDownload.getVMSEmployeeWalkAroundCheckSerialNo());
            mDatabase.update("employeeWalkAroundChecks", contentValues, "localEmployeeWalkAroundCheckSerialNo = " + employeeWalkAroundCheck.getLocalSerialNo(), null);
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        return updated;
    }

    /**
     * Returns true unless the update throws, even if no row has this serial number.
     */
    public boolean updateEmployeeWalkAroundCheckPending(long localEmployeeWalkAroundCheckSerialNo, boolean pending) {
        boolean updated = true;
        try {
            ContentValues cv = new ContentValues();
            cv.put("pending", pending);
            mDatabase.update("employeeWalkAroundChecks", cv, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        return updated;
    }

    /**
     * Here the flag starts false and becomes true only once update returns without throwing. The
     * stored value is written explicitly as 1 or 0.
     */
    public boolean updateEmployeeWalkAroundCheckStatutorySafetyInspectionChecked(long localSerialNo, boolean checked) {
        boolean updated=false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("checked", checked ? 1 : 0);
            mDatabase.update("employeeWalkAroundCheckStatutorySafetyInspections", cv, "localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo = " + localSerialNo, null);
            updated=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    /**
     * Links an inspection row to its failure-item row by local serial number. Only an exception
     * yields false.
     */
    public boolean updateEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItemSerialNo(long localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo, long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo) {
        boolean updated = true;
        try {
            ContentValues cv = new ContentValues();
            cv.put("localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo", localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo);
            mDatabase.update("employeeWalkAroundCheckStatutorySafetyInspections", cv, "localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo = " + localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo, null);
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        return updated;
    }

    /**
     * Errors are printed and swallowed, so the caller cannot tell a failed write from a successful
     * one. A null date is stored as SQL NULL.
     */
    public void updateMovementVehicleTime(MovementVehicleTime movementVehicleTime) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("dateTime", movementVehicleTime.getDateTime() == null ? null : DriverApp.dateToLong(movementVehicleTime.getDateTime()));
            cv.put("isUploaded", movementVehicleTime.isUploaded() ? 1 : 0);
            cv.put("latitude", movementVehicleTime.getLatitude());
            cv.put("longitude", movementVehicleTime.getLongitude());
            cv.put("accuracy", movementVehicleTime.getAccuracy());
            mDatabase.update("movementVehicleTimes", cv, "localMovementVehicleTimeSerialNo = " + movementVehicleTime.getLocalSerialNo(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each table is cleared in its own transaction by deleteCMOperatorTableData. If one table
     * fails, the others already cleared stay cleared, and the remaining tables are still
     * processed. The log row is written afterwards with success set to true in every case.
     */
    public void deleteCMOperatorData(int cmOperatorSerialNo, int CMLoginDriverSerialNo) {
        deleteCMOperatorTableData("contracts", cmOperatorSerialNo);
        deleteCMOperatorTableData("contractMovements", cmOperatorSerialNo);
        deleteCMOperatorTableData("contractDates", cmOperatorSerialNo);
        deleteCMOperatorTableData("clients", cmOperatorSerialNo);
        deleteCMOperatorTableData("cmBases", cmOperatorSerialNo);
        deleteCMOperatorTableData("cmParameters", cmOperatorSerialNo);
        deleteCMOperatorTableData("cmVehicles", cmOperatorSerialNo);
        deleteCMOperatorTableData("contractDriverAllocations",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractDrivers",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractFacilities",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractIncludedItems",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractMovementStatusChange",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractPickupDatesLocal",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractPickups",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractSetdowns",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractSetdownDatesLocal",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractVehicleAllocations",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractVehicles",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireDataTitles",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireDriver",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireFacilities",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireIncludedItems",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireMovement",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireMovementStatusChange",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHirePickups",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireSetdowns",cmOperatorSerialNo);
        deleteCMOperatorTableData("privateHireVehicles",cmOperatorSerialNo);
        deleteCMOperatorTableData("movementVehicleTimes",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractPassengers",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractPassengerAddresses",cmOperatorSerialNo);
        deleteCMOperatorTableData("contractPassengerDates",cmOperatorSerialNo);

        LogRow logRow = new LogRow();
        logRow.setSuccess(true);
        logRow.setLogSource(EnumLogSource.SYSTEM_MAINTENANCE);
        logRow.setLogType(EnumLogType.LOCAL);
        logRow.setMessage("Local Database Cleared");
        logRow.setBackground(true);
        logRow.setLogDate(LocalDateTime.now());
        // -1 is written as the employee serial number for this system-generated entry.
        logRow.setEmployeeSerialNo(-1);
        logRow.setCMLoginDriverSerialNo(CMLoginDriverSerialNo);
        insertLog(logRow);

    }

    /**
     * Every table passed in must have a cMOperatorSerialNo column. Otherwise delete throws, the
     * exception is printed, and the call has no effect.
     */
    private void deleteCMOperatorTableData(String tableName, int cmOperatorSerialNo) {
        mDatabase.beginTransaction();
        try {
            mDatabase.delete(tableName,  "cMOperatorSerialNo = " + cmOperatorSerialNo, null);
            // Reached only if delete returned. On an exception, endTransaction runs without this
            // call, so the delete is rolled back.
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * startDateTime is matched exactly as a long. The stored value must have been written with the
     * same DriverApp.dateToLong conversion. A null loggedInEntity throws inside the try and gives
     * false.
     */
    public boolean deleteContractDate(Integer contractMovementId, LocalDateTime startDate) {
        mDatabase.beginTransaction();
        try {
            // If contractMovementId is null, Java concatenation produces "= null". In SQL that
            // never matches, so nothing is deleted and the call still returns true.
            String where = "contractMovementID = " + contractMovementId
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND startDateTime = " + DriverApp.dateToLong(startDate)
                    + "  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            mDatabase.delete("contractDates", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    /**
     * Unlike the other movement deletes, this WHERE clause has no isBackup condition. Matching
     * rows are removed in both modes.
     */
    public boolean deleteContractPassengerDate(Integer contractMovementId, Integer contractPassengerSerialNo, LocalDateTime startDate) {
        mDatabase.beginTransaction();
        try {
            String where = "contractMovementID = " + contractMovementId
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND startDateTime = " + DriverApp.dateToLong(startDate)
                    + "  AND contractPassengerSerialNo = " + contractPassengerSerialNo + " " ;

            mDatabase.delete("contractPassengerDates", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    /**
     * The time of day is stripped from startDate before matching. Any time on the argument is
     * ignored, but the stored startDate values must also be time-free.
     */
    public boolean deleteContractDriverAllocation(Integer contractDriverAllocationSerialNo, LocalDateTime startDate) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractDriverAllocationSerialNo = " + contractDriverAllocationSerialNo +
                    " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate))+
                    "  AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractDriverAllocations", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deleteContractDriver(Integer contractDriverId) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractDriverID = " + contractDriverId +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractDrivers", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    /**
     * The facility text is bound as an argument, not concatenated. A null facility becomes the
     * string "null" through String.valueOf, so it matches that literal text rather than SQL NULL.
     */
    public boolean deleteContractFacility(Integer contractMovementID, String facility) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractMovementID = " + contractMovementID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND facility = ?" +
                    "  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractFacilities", where, new String[]{String.valueOf(facility)});
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    /**
     * item is bound the same way as facility above. A null item matches the text "null", not SQL
     * NULL.
     */
    public boolean deleteContractIncludedItem(Integer contractMovementID, String item) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractMovementID = " + contractMovementID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND item = ?" +
                    "  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractIncludedItems", where, new String[]{String.valueOf(item)});
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deleteContractMovement(Integer contractMovementID) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractMovementID = " + contractMovementID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractMovements", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deleteContractData(Integer contractID, Integer contractDataTitleSerialNo) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractDataTitleSerialNo = " + contractDataTitleSerialNo +
                    " AND contractID = " + contractID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractData", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    /**
     * There is no isBackup condition here. Unlike deleteContractDriverAllocation, startDate is
     * compared with its time of day intact.
     */
    public boolean deleteContractDriverData(Integer contractDriverID, Integer contractDriverDataTitleSerialNo, LocalDateTime  startDate) {
        mDatabase.beginTransaction();
        try {
            String where = "contractDriverID = " + contractDriverID
                    + " AND contractDriverDataTitleSerialNo = " + contractDriverDataTitleSerialNo + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND startDate = " + DriverApp.dateToLong(startDate);

                    mDatabase.delete("contractDriverData", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deleteContractMovementData(Integer contractMovementID, Integer contractMovementDataTitleSerialNo) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractMovementDataTitleSerialNo = " + contractMovementDataTitleSerialNo +
                    " AND contractMovementID = " + contractMovementID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractMovementData", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deletePrivateHireData(Integer privateHireID, Integer privateHireDataTitleSerialNo) {
        mDatabase.beginTransaction();
        try {
            String where =  "privateHireDataTitleSerialNo = " + privateHireDataTitleSerialNo +
                    " AND privateHireID = " + privateHireID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("privateHireData", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deletePrivateHireMovementData(Integer privateHireMovementID, Integer privateHireMovementDataTitleSerialNo) {
        mDatabase.beginTransaction();
        try {
            String where =  "privateHireMovementDataTitleSerialNo = " + privateHireMovementDataTitleSerialNo +
                    " AND privateHireMovementID = " + privateHireMovementID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("privateHireMovementData", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    /**
     * Returns true whenever no exception occurs, including when zero rows match.
     */
    public boolean deleteContractPickup(Integer contractPickupID) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractPickupID = " + contractPickupID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractPickups", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deleteContractSetdown(Integer contractSetdownID) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractSetdownID = " + contractSetdownID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractSetdowns", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }

    public boolean deleteContractVehicle(Integer contractVehicleID) {
        mDatabase.beginTransaction();
        try {
            String where =  "contractVehicleID = " + contractVehicleID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            mDatabase.delete("contractVehicles", where, null);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDatabase.endTransaction();
        }
        return true;
    }
    
}

package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

	/**
	 * Reads every row of the cursor into DriverAppImage objects and closes the cursor before
	 * returning, so the caller cannot use it after this call. Any exception is printed and
	 * swallowed, and the rows read up to that point are returned.
	 */
	private List<DriverAppImage> getDriverAppImagesFromCursor(Cursor cursor) {
        List<DriverAppImage> images = new ArrayList<>();

        try {
            int columnIndexSerialNo = cursor.getColumnIndex("localDriverAppImageSerialNo");
            int columnIndexOnlineSerialNo = cursor.getColumnIndex("onlineSerialNo");
            int columnIndexImageSource = cursor.getColumnIndex("imageSource");
            int columnIndexLocalSourceID = cursor.getColumnIndex("localID");
            int columnIndexPath = cursor.getColumnIndex("path");
            int columnIndexIsBackup = cursor.getColumnIndex("isBackup");
            int columnIndexImageUploaded = cursor.getColumnIndex("uploaded");

            // The do/while below reads the current row before moving on, so the cursor must first
            // be placed on row one, and the count check keeps an empty result from reading a row
            // that does not exist.
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                do {
                    DriverAppImage image = new DriverAppImage();
                    image.setSerialNo(cursor.getLong(columnIndexSerialNo));
                    image.setSourceSerialNo(cursor.getLong(columnIndexLocalSourceID));
                    image.setPhotoSource(EnumImageSource.fromInt(cursor.getInt(columnIndexImageSource)));
                    image.setPath(cursor.getString(columnIndexPath));
                    image.setUploaded(DriverApp.booleanFromInt(cursor.getInt(columnIndexImageUploaded)));
                    image.setBackup(DriverApp.booleanFromInt(cursor.getInt(columnIndexIsBackup)));
                    image.setOnlineSerialNo(cursor.getInt(columnIndexOnlineSerialNo));

                    images.add(image);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return images;
    }

    /**
     * Never returns null. When no row matches, or the query fails, a new empty Employee is
     * returned, so callers have to tell a real match from a blank one by its fields.
     */
    public Employee getEmployee(Integer employeeSerialNo) {
        Employee employee = new Employee();
        Cursor cursor = null;

        try {
            // Rows are split by backup mode, and only those whose isBackup flag matches
            // DriverApp.isBackupMode are seen.
            String selectQuery = "SELECT * FROM employees WHERE employeeSerialNo = " + employeeSerialNo +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) ;

            cursor = mDatabase.rawQuery(selectQuery, null);
            List<Employee> employees = getEmployeesFromCursor(cursor);

            if (employees.size() > 0) employee = employees.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return employee;
    }

    public List<CMDriver> getCMDriverByLogin(String email, String encryptedPassword) {
        List<CMDriver> cMDrivers = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The email and password are passed as selection arguments, while the backup flag is
            // built into the text as a literal 1 or 0.
            String selectQuery = "SELECT * FROM cMDrivers WHERE email = ? AND encryptedPassword = ?" +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            cursor = mDatabase.rawQuery(selectQuery, new String[] {email, encryptedPassword});
            cMDrivers = getCMDriversFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return cMDrivers;
    }

    public List<Employee> getEmployeeByLogin(String email, String encryptedPassword) {
        List<Employee> employee = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM employees WHERE email = ? AND encryptedPassword = ?" +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            cursor = mDatabase.rawQuery(selectQuery, new String[] {email, encryptedPassword});
            employee = getEmployeesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return employee;
    }

    public List<Employee> getEmployees() {
        List<Employee> employees = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Unlike the other employee lookups, this query has no isBackup filter, so rows of
            // both modes are returned.
            String selectQuery = "SELECT * FROM employees";
            cursor = mDatabase.rawQuery(selectQuery, null);
            employees = getEmployeesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return employees;
    }

    public List<Contract> getContractsForDriver(CMDriver driver, LocalDateTime startAtLocalDate, boolean showFutureMovements) {
        List<Contract> contracts = new ArrayList<>();
        List<Contract> tempContracts;
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM contracts WHERE cMOperatorSerialNo = " + driver.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) ;
            cursor = mDatabase.rawQuery(selectQuery, null);
            tempContracts = getContractsFromCursor(cursor, driver, startAtLocalDate, showFutureMovements);

            // Contracts whose movement list is empty after filtering are left out of the result.
            for (Contract contract : tempContracts) {
                if (contract.getContractMovements().size() > 0) {
                    // The loop runs over the list that existed before the first
                    // setContractMovements call, so replacing the list inside the loop does not
                    // change what is iterated. Each pass adds the same contract object again.
                    for (ContractMovement movement : contract.getContractMovements()) {
                        List<ContractMovement> movements = new ArrayList<>();
                        movements.add(movement);
                        contract.setContractMovements(movements);
                        contracts.add(contract);
					}
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contracts;
    }

    /**
     * Only tests for the presence of a row, so the lighter no-detail reader is enough here. A
     * failing query reports false.
     */
    public boolean getContractExists(Contract contract) {
        boolean contractExists = false;
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM contracts WHERE contractID = " + contract.getContractID() +
                    " AND cMOperatorSerialNo = " + contract.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            cursor = mDatabase.rawQuery(selectQuery, null);
            List<Contract> contracts = getContractsNoDetailFromCursor(cursor);

            if (contracts.size() > 0) contractExists = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractExists;
    }

    public List<ContractMovement> getContractMovements(Integer contractID, CMDriver driver, LocalDateTime startAtLocalDate, boolean showFutureMovements) {
        List<ContractMovement> movements = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The operator filter comes from DriverApp.loggedInEntity, not from the driver
            // argument, which only reaches the cursor reader. If loggedInEntity is null, the
            // exception is swallowed and an empty list is returned.
            String selectQuery = "SELECT * FROM contractMovements WHERE contractID = " + contractID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            cursor = mDatabase.rawQuery(selectQuery, null);
            movements = getContractMovementsFromCursor(cursor, contractID, driver, startAtLocalDate, showFutureMovements);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return movements;
    }

    /**
     * Returns a blank ContractMovement, never null, when nothing matches or the query fails. Only
     * the first row is used if several match.
     */
    public ContractMovement getContractMovement(Integer contractID, Integer contractMovementID, CMDriver driver, LocalDateTime startAtLocalDate, boolean showFutureMovements) {
        ContractMovement movement = new ContractMovement();
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM contractMovements WHERE contractID = " + contractID +
                    " AND contractMovementID = " + contractMovementID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            cursor = mDatabase.rawQuery(selectQuery, null);
            List<ContractMovement> movements = getContractMovementsFromCursor(cursor, contractID, driver, startAtLocalDate, showFutureMovements);
            if (movements.size() > 0) movement = movements.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return movement;
    }

    public List<ContractMovement> getContractMovementsOnlyID(Integer contractID) {
        List<ContractMovement> movements = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM contractMovements WHERE contractID = " + contractID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            cursor = mDatabase.rawQuery(selectQuery, null);
            movements = getContractMovementsFromCursorOnlyID(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return movements;
    }

    public List<ContractMovementStatusChange> getOutstandingContractMovementChanges() {
        List<ContractMovementStatusChange> statusChanges = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Only changes not yet uploaded for the current operator and mode are returned, oldest
            // changeDate first.
            String selectQuery = "SELECT * FROM contractMovementStatusChange" +
                    " WHERE changeUploaded = 0 AND " +
                    "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " ORDER BY changeDate ASC " ;
            cursor = mDatabase.rawQuery(selectQuery, null);
            statusChanges = getOutstandingContractMovementChangesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return statusChanges;
    }

    /**
     * The status starts as NONE, so a caller with no recorded change gets NONE rather than null.
     */
    public ContractMovementStatusChange getLastContractMovementChanges(int contractDriverAllocationSerialNo, LocalDateTime startDate) {
        ContractMovementStatusChange statusChange = new ContractMovementStatusChange();
        statusChange.setStatus(EnumDriverBookingStatus.NONE);
        Cursor cursor = null;

        try {
            // startDate has its time removed before conversion, so it must match the day value
            // stored in the startDate column. Descending changeDate with LIMIT 1 returns only the
            // most recent change.
            String selectQuery = "SELECT * FROM contractMovementStatusChange WHERE " +
                    "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " AND " +
                    "contractDriverAllocationSerialNo = " + contractDriverAllocationSerialNo +
                    " AND startDate = " +
                    DriverApp.dateToLong(DriverApp.removeTime(startDate)) +
                    " ORDER BY changeDate DESC " + " LIMIT 1 " ;
            cursor = mDatabase.rawQuery(selectQuery, null);
            // This reuses the reader for outstanding changes, which has no upload filter of its
            // own, so uploaded rows are also returned here.
            List<ContractMovementStatusChange> statusChanges = getOutstandingContractMovementChangesFromCursor(cursor);
            if (statusChanges.size() > 0) statusChange = statusChanges.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return statusChange;
    }

    /**
     * Returns the latest change for this private hire driver, or a change with status NONE when
     * there is none.
     */
    public PrivateHireMovementStatusChange getLastPrivateHireMovementStatusChanges(int privateHireDriverID) {
        PrivateHireMovementStatusChange statusChange = new PrivateHireMovementStatusChange();
        statusChange.setStatus(EnumDriverBookingStatus.NONE);
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM privateHireMovementStatusChange WHERE " +
                    "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " AND privateHireDriverID = " + privateHireDriverID +
                    " ORDER BY changeDate DESC " + " LIMIT 1 " ;
            cursor = mDatabase.rawQuery(selectQuery, null);
            List<PrivateHireMovementStatusChange> statusChanges = getOutstandingPrivateHireMovementChangesFromCursor(cursor);
            if (statusChanges.size() > 0) statusChange = statusChanges.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return statusChange;
    }

    /**
     * Closes the cursor it is given. Any failure, such as a missing column, is swallowed, and the
     * changes read so far are returned.
     */
    private List<ContractMovementStatusChange> getOutstandingContractMovementChangesFromCursor(Cursor cursor) {
        List<ContractMovementStatusChange> statusChanges = new ArrayList<>();

        try {
            int columnIndexSerialNo = cursor.getColumnIndex("contractMovementStatusChangeSerialNo");
            int columnIndexContractMovementID = cursor.getColumnIndex("contractMovementID");
            int columnIndexContractDriverAllocationID = cursor.getColumnIndex("contractDriverAllocationSerialNo");
            int columnIndexCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int columnIndexCMDriverSerialNo = cursor.getColumnIndex("cMDriverSerialNo");
            int columnIndexCMLoginDriverSerialNo = cursor.getColumnIndex("cMLoginDriverSerialNo");
            int columnIndexChangeDate = cursor.getColumnIndex("changeDate");
            int columnIndexStatus = cursor.getColumnIndex("status");
            int columnIndexChangeUploaded = cursor.getColumnIndex("changeUploaded");

            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                do {
                    ContractMovementStatusChange statusChange = new ContractMovementStatusChange();
                    statusChange.setLocalID(cursor.getLong(columnIndexSerialNo));
                    statusChange.setContractMovementID(cursor.getInt(columnIndexContractMovementID));
                    statusChange.setCMOperatorSerialNo(cursor.getInt(columnIndexCMOperatorSerialNo));
                    statusChange.setCMDriverSerialNo(cursor.getInt(columnIndexCMDriverSerialNo));
                    statusChange.setCMLoginDriverSerialNo(cursor.getInt(columnIndexCMLoginDriverSerialNo));
                    statusChange.setStatus(EnumDriverBookingStatus.fromInt(cursor.getInt(columnIndexStatus)));
                    statusChange.setChangeUploaded(DriverApp.booleanFromInt(cursor.getInt(columnIndexChangeUploaded)));
                    // Not read here: the startDate column, which the lookup for the last change
                    // filters on.
                    statusChange.setContractDriverAllocationSerialNo(cursor.getInt(columnIndexContractDriverAllocationID));

                    // A stored changeDate of zero or less stands for no date and becomes null, not
                    // a date built from that number.
                    if (cursor.getLong(columnIndexChangeDate) > 0)
                        statusChange.setChangeDate(DriverApp.longToDate(cursor.getLong(columnIndexChangeDate)));
                    else
                        statusChange.setChangeDate(null);
                    statusChanges.add(statusChange);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return statusChanges;
    }

    public List<PrivateHireMovementStatusChange> getOutstandingPrivateHireMovementChanges() {
        List<PrivateHireMovementStatusChange> statusChanges = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selectQuery = "SELECT * FROM privateHireMovementStatusChange" +
                    " WHERE changeUploaded = 0 AND " +
                    "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " ORDER BY changeDate ASC " ;
            cursor = mDatabase.rawQuery(selectQuery, null);
            statusChanges = getOutstandingPrivateHireMovementChangesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return statusChanges;
    }

    /**
     * Only vehicle times not yet uploaded are returned, in ascending local serial order, which is
     * the order the local rows were numbered.
     */
    public List<MovementVehicleTime> getOutstandingMovementVehicleTimes() {
        List<MovementVehicleTime> vehicleTimes = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The vehicle time table uses isUploaded, while the status change tables use
            // changeUploaded.
            String selectQuery = "SELECT * FROM movementVehicleTimes" +
                    " WHERE isUploaded = 0 AND " +
                    "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " ORDER BY localMovementVehicleTimeSerialNo ASC " ;
            cursor = mDatabase.rawQuery(selectQuery, null);
            vehicleTimes = getOutstandingMovementVehicleTimesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return vehicleTimes;
    }

}

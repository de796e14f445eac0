/*
 * Wraps DatabaseHelper operations for logins, driver diaries, walk-around checks, defects,
 * contracts, private hires, PDFs, upload flags and bulk downloads so that each operation needs
 * only one call. Apart from testDatabase, each method gets the helper through
 * DatabaseHelper.getInstance(), opens it with openDatabase() or openDatabaseRead(), forwards its
 * own arguments to the matching helper method, and calls closeDatabase() in a finally block, so
 * the close runs whether that call returned or threw. Every method except getCMParameter catches
 * Throwable and discards it. Callers of the value-returning methods therefore learn of a failure
 * only through a default result: false, 0, -1, null, an empty list, a freshly constructed object,
 * or the argument they passed in. The class keeps no state of its own, so calls are independent of
 * each other, and any ordering between them is up to the caller.
 */
package com.calmemex.driverapp;

import android.content.Context;
import android.location.Location;

import com.calmemex.driverapp.Objects.CM.CMBase;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMOperatorLastPrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.CMParameter;
import com.calmemex.driverapp.Objects.CM.CMVehicle;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractDriverDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.ContractPassenger;
import com.calmemex.driverapp.Objects.CM.ContractPassengerAddress;
import com.calmemex.driverapp.Objects.CM.ContractPickupDateLocal;
import com.calmemex.driverapp.Objects.CM.ContractSetdownDateLocal;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.DefectSeverity;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.MaintenanceItem;
import com.calmemex.driverapp.Objects.MaintenanceItemType;
import com.calmemex.driverapp.Objects.NewCheckTemplateResult;
import com.calmemex.driverapp.Objects.Parameter;
import com.calmemex.driverapp.Objects.StatutorySafetyInspection;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItemReason;
import com.calmemex.driverapp.Objects.VMSLoginOperator;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.VehicleType;
import com.calmemex.driverapp.Objects.WalkAroundCheckSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateType;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * Declares no fields and no constructor, so every instance behaves the same and results depend
 * only on the arguments and on what DatabaseHelper.getInstance() hands back at the time of each
 * call.
 */
public class DataHelper
{

    /**
     * Forwards driverID and operatorID to DatabaseHelper.deleteCMOperatorData and returns nothing.
     * A failure is caught and dropped, so a caller cannot tell whether anything was removed; the
     * close still runs either way.
     */
    public void deleteCMOperatorData(int driverID, int operatorID) {

        try
        {
            // dbHelper is declared inside the try, so it is out of scope in the finally block;
            // that is why the close below fetches the helper again through getInstance() instead
            // of reusing this local.
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            // The delete runs between the open just above and the close in finally. If it throws,
            // the catch below swallows the Throwable and control goes on to the finally.
            dbHelper.deleteCMOperatorData(driverID, operatorID);
        }
        catch (Throwable t)
        {
        }
        finally
        {
            // Runs on the normal path and after a swallowed failure alike, so the open made in the
            // try is followed by a close on both paths.
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Passes driverID and date through to DatabaseHelper.deleteDriverLog. driverID is a boxed
     * Integer, so a null goes through as is; what the helper does with it is decided there, and
     * any exception it raises stops here.
     */
    public void deleteDriverLog(Integer driverID, LocalDateTime date) {

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            // Nothing is read back from this call, so a caller cannot learn from this method
            // whether a log existed for that date.
            dbHelper.deleteDriverLog(driverID, date);
        }
        catch (Throwable t)
        {
        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Returns the helper's boolean for the photo with this serial. A false result covers both a
     * delete that reported failure and any Throwable raised on the way, because success is
     * replaced only when the call returns normally.
     */
    public boolean deleteDriverAppPhoto(long serial) {

        // Starts as false so that a throw from getInstance, the open or the delete leaves the
        // failure value in place for the return below.
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteDriverAppPhoto(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        // Reached after the finally has closed the database; for example a helper result of true
        // is returned as true, while a thrown exception leaves the initial false.
        return success;
    }

    /**
     * Same shape as the photo delete, keyed by a long serial. The helper's boolean comes back as
     * is, and false also stands for a swallowed exception, so a false result does not say which of
     * the two happened.
     */
    public boolean deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(long serial) {

        boolean success = false;
        try
        {
            // Obtained afresh on each call rather than held in a field, so each wrapper sees
            // whatever instance getInstance() returns at that moment.
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Deletes by long serial through the additional-check failure-item method of the helper. Apart
     * from the helper method each one calls, it is the same as the maintenance-item delete above,
     * with false as the failure value.
     */
    public boolean deleteEmployeeWalkAroundCheckAdditionalCheckFailureItem(long serial) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteEmployeeWalkAroundCheckAdditionalCheckFailureItem(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            // The close is not affected by the outcome of the delete; a swallowed error and a
            // normal return both end here.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Safety-inspection counterpart of the two failure-item deletes above. A caller that needs to
     * tell a row that was not found from a database error cannot do so from this boolean alone.
     */
    public boolean deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(long serial) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Forwards doAll and id unchanged to DatabaseHelper.deleteEmployee. How the two interact, for
     * example whether id is consulted when doAll is true, is settled in the helper. Returns
     * nothing, so failures stay silent.
     */
    public void deleteEmployee(boolean doAll, Integer id) {

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            dbHelper.deleteEmployee(doAll, id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            // Closes after the delete or after the catch, whichever ran, so a later wrapper call
            // starts with its own open.
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Hands the whole EmployeeDefect object to the helper, so which of its fields select the row
     * is decided there. Returns the helper's boolean, or false if anything threw.
     */
    public boolean deleteEmployeeDefect(EmployeeDefect defect) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteEmployeeDefect(defect);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            // Closed regardless of the delete's result; the boolean is already stored in success,
            // so the close cannot change what is returned.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Like the defect delete, takes the full EmployeeWalkAroundCheck rather than a serial and
     * returns the helper's boolean, with false doubling as the value for a swallowed exception.
     */
    public boolean deleteEmployeeWalkAroundCheck(EmployeeWalkAroundCheck eWAC) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteEmployeeWalkAroundCheck(eWAC);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Deletes one log row by its long serial. A true result depends entirely on the helper; a
     * thrown exception and a helper result of false look the same to the caller.
     */
    public boolean deleteLogRow(long serial) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteLogRow(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Passes compareDate to the helper's age-based delete. Reading rows with getOldLogs and then
     * calling this with the same date takes two separate open and close cycles, so nothing here
     * holds the database between them.
     */
    public boolean deleteOldLogRows(LocalDateTime compareDate) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            success = dbHelper.deleteOldLogRows(compareDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }
    /**
     * Gives the helper the downloaded contract list, the driver and the download time in one call.
     * Since it returns nothing and swallows errors, a caller cannot tell whether any stored
     * contracts were removed.
     */
    public void removeUnallocatedContracts(List<Contract> contracts, CMDriver driver, LocalDateTime downloadDate ){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            dbHelper.removeUnallocatedContracts(contracts, driver, downloadDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Private-hire counterpart of removeUnallocatedContracts with the same argument order: list,
     * driver, download time. Errors are dropped and nothing is returned.
     */
    public void removeUnallocatedPrivateHires(List<PrivateHire> hires, CMDriver driver, LocalDateTime downloadDate ){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            dbHelper.removeUnallocatedPrivateHires(hires, driver, downloadDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Returns the helper's list of outstanding contract movement status changes. On a swallowed
     * failure the empty ArrayList created here is returned, so an empty result can mean nothing is
     * outstanding or a failed read. Opens with openDatabase().
     */
    public List<ContractMovementStatusChange> getOutstandingContractMovementChanges()
    {
        // The failure default only; if the helper itself returns null, that null replaces this
        // list and reaches the caller.
        List<ContractMovementStatusChange> list = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            list = dbHelper.getOutstandingContractMovementChanges();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Looks up by contractVehicleID and arrivedBackDateTime together. On failure a freshly
     * constructed ContractMovementStatusChange is returned, holding only its constructor's values,
     * so such an object can reach callers in place of a stored change.
     */
    public ContractMovementStatusChange getLastContractMovementChanges(int contractVehicleID, LocalDateTime arrivedBackDateTime) {

        ContractMovementStatusChange statusChange = new ContractMovementStatusChange();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            statusChange = dbHelper.getLastContractMovementChanges(contractVehicleID, arrivedBackDateTime);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        // Either the helper's object or the default built above; this method does not mark which,
        // so any check for a real result has to look at the object's fields.
        return statusChange;
    }

    /**
     * Private-hire counterpart of the outstanding contract changes: the helper's list, or an empty
     * ArrayList if the read throws.
     */
    public List<PrivateHireMovementStatusChange> getOutstandingPrivateHireMovementChanges()
    {
        List<PrivateHireMovementStatusChange> list = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            list = dbHelper.getOutstandingPrivateHireMovementChanges();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Calls the helper's getLastPrivateHireMovementStatusChanges with only the vehicle ID; unlike
     * the contract version there is no date argument. A failure yields a new, empty
     * PrivateHireMovementStatusChange.
     */
    public PrivateHireMovementStatusChange getLastPrivateHireMovementChanges(int privateHireVehicleID) {

        PrivateHireMovementStatusChange statusChange = new PrivateHireMovementStatusChange();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            statusChange = dbHelper.getLastPrivateHireMovementStatusChanges(privateHireVehicleID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return statusChange;
    }

    /**
     * Returns the helper's outstanding MovementVehicleTime list, or the empty list when the read
     * throws. Uses openDatabase() like the other methods of this group.
     */
    public List<MovementVehicleTime> getOutstandingMovementVehicleTimes() {
        List<MovementVehicleTime> list = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            list = dbHelper.getOutstandingMovementVehicleTimes();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Returns the log rows older than compareDate as the helper selects them, or an empty list on
     * failure. It is the read side of deleteOldLogRows, which takes the same kind of date.
     */
    public List<LogRow> getOldLogs(LocalDateTime compareDate) {
        List<LogRow> list = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            list = dbHelper.getOldLogs(compareDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Opens with openDatabaseRead(), as most of the lookups below do, and returns the helper's
     * record for operatorID or, if the lookup throws, a new CMOperatorLastPrivateHireMovement.
     */
    public CMOperatorLastPrivateHireMovement getCMOperatorLastPrivateHireMovement(int operatorID) {
        CMOperatorLastPrivateHireMovement item = new CMOperatorLastPrivateHireMovement();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getCMOperatorLastPrivateHireMovement(operatorID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Forwards driver, currentDate and the downloadContracts flag; how the flag changes the
     * selection is decided in the helper. An empty list comes back on failure, and a null from the
     * helper would come back as null.
     */
    public List<Contract> getContractsForDriver(CMDriver driver, LocalDateTime currentDate, boolean downloadContracts)
    {
        List<Contract> list = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            list = dbHelper.getContractsForDriver(driver, currentDate, downloadContracts);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return list;
    }
    /**
     * Maps a contract vehicle ID to its movement ID. 0 is returned both when the helper returns 0
     * and when it throws, so a result of 0 cannot be told apart from a failed lookup.
     */
    public int getContractMovementIDFromContractVehicleID(int contractVehicleID)
    {
        // Primitive int default, so unlike the boxed counts below this method can never return
        // null.
        int id = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            // Called after openDatabaseRead(), so the lookup runs in the read mode opened two
            // lines above.
            id = dbHelper.getContractMovementIDFromContractVehicleID(contractVehicleID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return id;
    }

    /**
     * Private-hire version of the movement ID lookup: same int default of 0 on failure, keyed by
     * privateHireVehicleID.
     */
    public int getPrivateHireMovementIDFromPrivateHireVehicleID(int privateHireVehicleID)
    {
        int id = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            id = dbHelper.getPrivateHireMovementIDFromPrivateHireVehicleID(privateHireVehicleID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return id;
    }

    /**
     * Returns the defect types the helper finds for serial, or an empty list on failure. serial is
     * a boxed Integer, so a null is forwarded to the helper as is.
     */
    public List<DefectType> getDefectTypes(Integer serial) {

        List<DefectType> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getDefectTypes(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * The failure default here is null rather than an object, since date starts as null; a caller
     * comparing the result, for example with isBefore, must handle null first.
     */
    public LocalDateTime getDriverDiaryLastCheckedDate(Integer driverID, LocalDateTime weekCommencing) {

        LocalDateTime date = null;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            date = dbHelper.getDriverDiaryLastCheckedDate(driverID, weekCommencing);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return date;
    }

    /**
     * Single-day job count for driverID; the three-argument overload below counts over a range. A
     * thrown exception gives 0, while a null from the helper would replace that default because
     * the result is a boxed Integer.
     */
    public Integer getDriverDiaryJobCount(Integer driverID, LocalDateTime date) {

        Integer count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getDriverDiaryJobCount(driverID, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Returns the helper's Boolean for whether a log exists on that date, or false when the lookup
     * throws; a failure and a real absence of a log both read as false.
     */
    public Boolean getDriverDiaryHasLog(Integer driverID, LocalDateTime date) {

        Boolean hasLog = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            hasLog = dbHelper.getDriverDiaryHasLog(driverID, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return hasLog;
    }

    /**
     * Picked by argument count: getDriverDiaryJobCount(7, monday) reaches the single-date helper,
     * getDriverDiaryJobCount(7, monday, sunday) reaches getDriverDiaryJobCountRange. Whether the
     * range ends are inclusive is decided by the helper.
     */
    public Integer getDriverDiaryJobCount(Integer driverID, LocalDateTime fromDate, LocalDateTime toDate) {

        Integer count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getDriverDiaryJobCountRange(driverID, fromDate, toDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Returns the helper's DriverLog for driverID and date. A failure returns a new DriverLog
     * instead, so callers receive an object in both cases and must check its fields.
     */
    public DriverLog getDriverLog(Integer driverID, LocalDateTime date) {

        DriverLog log = new DriverLog();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            log = dbHelper.getDriverLog(driverID, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return log;
    }

    /**
     * Looks up one DefectSeverity by serial, with a new DefectSeverity as the failure value.
     */
    public DefectSeverity getDefectSeverity(Integer serial) {

        DefectSeverity result = new DefectSeverity();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            result = dbHelper.getDefectSeverity(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * Single DefectType by serial; compare getDefectTypes above, which returns a list for a
     * serial. A swallowed failure yields a new DefectType.
     */
    public DefectType getDefectType(Integer serial) {

        DefectType result = new DefectType();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            result = dbHelper.getDefectType(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * Single description by its own serial, returning a new DefectTypeDescription if the read
     * throws.
     */
    public DefectTypeDescription getDefectTypeDescription(Integer serial) {

        DefectTypeDescription result = new DefectTypeDescription();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            result = dbHelper.getDefectTypeDescription(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * All descriptions for one defectTypeID, or an empty list on failure; the key here is the
     * type, not a description serial as in the single lookup above.
     */
    public List<DefectTypeDescription> getDefectTypeDescriptions(Integer defectTypeID) {

        List<DefectTypeDescription> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getDefectTypeDescriptions(defectTypeID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Returns defects filtered by empID and vehicleID as the helper applies them. Both are boxed,
     * so nulls reach the helper unchanged.
     */
    public List<EmployeeDefect> getEmployeeDefects(Integer empID, Integer vehicleID) {

        List<EmployeeDefect> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployeeDefects(empID, vehicleID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Number of defects for empID the helper counts as not uploaded, 0 on failure. Each count
     * method runs its own open and close, so reading several counts in a row makes several
     * independent reads.
     */
    public int getEmployeeDefectNotUploadedCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeDefectNotUploadedCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Completed-defect count for empID; a thrown exception gives 0, the same value as having no
     * completed defects.
     */
    public int getEmployeeDefectCompletedCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeDefectCompletedCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Outstanding-defect count for empID with the same 0 default. Nothing here checks that the
     * three counts are consistent with each other.
     */
    public int getEmployeeDefectOutstandingCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeDefectOutstandingCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Pending defects for empID, or an empty list on failure, in the order the helper returns
     * them.
     */
    public List<EmployeeDefect> getPendingEmployeeDefects(Integer empID) {

        List<EmployeeDefect> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getPendingEmployeeDefects(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Returns a single PrivateHireMovement from the helper's getPrivateHireMovement, keyed by
     * privateHireID, vehicleID and driver. A failure gives a new PrivateHireMovement.
     */
    public PrivateHireMovement getPrivateHiresMovementForDriver(Integer privateHireID, Integer vehicleID, CMDriver driver) {

        PrivateHireMovement movement = new PrivateHireMovement();


        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            movement = dbHelper.getPrivateHireMovement(privateHireID, vehicleID, driver);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return movement;
    }

    /**
     * Forwards contractID, vehicleID, driver, currentDate and downloadContracts to
     * getContractMovement. A failure returns a new ContractMovement, so callers always get an
     * object.
     */
    public ContractMovement getContractMovementForDriver(Integer contractID, Integer vehicleID, CMDriver driver, LocalDateTime currentDate, boolean downloadContracts) {

        ContractMovement movement = new ContractMovement();


        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            movement = dbHelper.getContractMovement(contractID, vehicleID, driver, currentDate, downloadContracts);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return movement;
    }

    /**
     * Reads the setdown record for contractID and currentDate, or a new ContractSetdownDateLocal
     * on failure.
     */
    public ContractSetdownDateLocal getContractSetdownDateLocal(Integer contractID, LocalDateTime currentDate) {

        ContractSetdownDateLocal downloadedDate = new ContractSetdownDateLocal();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            downloadedDate = dbHelper.getContractSetdownDateLocal(contractID, currentDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return downloadedDate;
    }

    /**
     * Pickup counterpart of the setdown lookup with the same arguments and the same kind of
     * default.
     */
    public ContractPickupDateLocal getContractPickupDateLocal(Integer contractID, LocalDateTime currentDate) {

        ContractPickupDateLocal downloadedDate = new ContractPickupDateLocal();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            downloadedDate = dbHelper.getContractPickupDateLocal(contractID, currentDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return downloadedDate;
    }

    /**
     * Private hires for the driver on currentDate; unlike getContractsForDriver there is no
     * download flag. An empty list on failure.
     */
    public List<PrivateHire> getPrivateHiresForDriver(CMDriver driver, LocalDateTime currentDate) {

        List<PrivateHire> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            results = dbHelper.getPrivateHiresForDriver(driver, currentDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Defects for empID that the helper treats as unsent, or an empty list if the read fails, so a
     * failed read is indistinguishable from nothing left to send.
     */
    public List<EmployeeDefect> getUnsentEmployeeDefects(Integer empID) {

        List<EmployeeDefect> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getUnsentEmployeeDefects(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Defects the helper selects as older than date; the empty default means a failed read looks
     * like nothing old.
     */
    public List<EmployeeDefect> getOldEmployeeDefects(LocalDateTime date) {

        List<EmployeeDefect> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getOldEmployeeDefects(date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * One Employee by id; a new Employee is returned if the read throws, so callers should not
     * read a non-null result as proof the employee exists.
     */
    public Employee getEmployee(Integer id) {

        Employee employee = new Employee();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            employee = dbHelper.getEmployee(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return employee;
    }

    /**
     * Passes baseID and operatorID to getCMBase; a base is looked up for both together. A new
     * CMBase is the failure value.
     */
    public CMBase getCMBase(Integer baseID, Integer operatorID) {

        CMBase cmBase = new CMBase();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            cmBase = dbHelper.getCMBase( baseID, operatorID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return cmBase;
    }

    /**
     * One CMDriver by id, or a new CMDriver if anything throws.
     */
    public CMDriver getCMDriver(Integer id) {

        CMDriver driver = new CMDriver();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            driver = dbHelper.getCMDriver( id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return driver;
    }

    /**
     * Every employee the helper returns, or an empty list if the read fails.
     */
    public List<Employee> getEmployees() {

        List<Employee> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployees();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Reads the parameter named EmployeeWalkAroundCheckDeclaration and returns its value. If
     * getParameter returns null, the NullPointerException from getParameterValue is caught and the
     * empty string set below is returned.
     */
    public String getEmployeeWalkAroundCheckDeclaration() {

        // The empty string is the failure value, so callers get a non-null String whether or not
        // the parameter could be read.
        String results = "";
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getParameter("EmployeeWalkAroundCheckDeclaration").getParameterValue();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Forwards the email and password exactly as given to getEmployeeByLogin; any matching happens
     * there. An empty list means either no match or a failed read.
     */
    public List<Employee> getEmployeesByLogin( String email, String password) {

        List<Employee> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployeeByLogin(email, password);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * CMDriver counterpart of the employee login lookup, calling getCMDriverByLogin with the same
     * two strings and the same empty-list default.
     */
    public List<CMDriver> getCMDriversByLogin( String email, String password) {

        List<CMDriver> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getCMDriverByLogin(email, password);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * This method has no catch block, unlike the rest of the class. Any exception from the open,
     * from the lookup, or from calling getParameterValue on a null result reaches the caller
     * instead of turning into a default.
     */
    public String getCMParameter( String parameterName, int cmOperatorID){
        // The helper and the open sit before the try here, unlike the other lookups, so they are
        // outside the finally's reach.
        final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        //open the database
        DatabaseHelper.getInstance().openDatabaseRead();

        // Needs no initial value: the return below is reached only after the assignment succeeds,
        // because a throw skips the return entirely.
        String results;
        try
        {
            // Chains getParameterValue onto the lookup, so a null lookup result throws here and
            // propagates after the close.
            results = dbHelper.getCMParameter(parameterName, cmOperatorID).getParameterValue();
        }
        finally
        {
            // Runs once the lookup has started, including when getParameterValue throws; the
            // exception then continues to the caller after the close.
            DatabaseHelper.getInstance().closeDatabase();
        }

        return results;

    }

    /**
     * Returns every CMParameter the helper's getAllCMParameter yields, or an empty list on
     * failure; unlike getCMParameter this one swallows errors.
     */
    public List<CMParameter> getAllCMParameters(){
        List<CMParameter> results = new ArrayList<>();

        try {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getAllCMParameter();
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * One parameter for employeeID and parameterName; a new EmployeeParameter is the failure
     * value, which callers may need to tell from a stored one.
     */
    public EmployeeParameter getEmployeeParameter(final Integer employeeID, final String parameterName) {

        EmployeeParameter results = new EmployeeParameter();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployeeParameter(employeeID, parameterName);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Defect lookup by long serial, returning a new EmployeeDefect if the read throws.
     */
    public EmployeeDefect getEmployeeDefect(final long serial) {

        EmployeeDefect defect = new EmployeeDefect();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            defect = dbHelper.getEmployeeDefect(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return defect;
    }

    /**
     * Passes an int to the same helper method name as the long version; with an int argument Java
     * selects a getEmployeeDefect(int) overload if the helper declares one, otherwise it widens
     * the value to long.
     */
    public EmployeeDefect getEmployeeDefectI(final int serial) {

        EmployeeDefect defect = new EmployeeDefect();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            defect = dbHelper.getEmployeeDefect(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return defect;
    }

    /**
     * Incomplete walk-around checks for empID, 0 on failure.
     */
    public int getEmployeeWalkAroundIncompleteCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeWalkAroundIncompleteCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Walk-around checks for empID not yet uploaded, with 0 returned both for none and for a
     * failed count.
     */
    public int getEmployeeWalkAroundNotUploadedCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeWalkAroundNotUploadedCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Completed walk-around checks for empID; 0 on failure.
     */
    public int getEmployeeWalkAroundCompletedCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeWalkAroundCompletedCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Outstanding walk-around checks for empID; like the other counts it opens and closes on its
     * own, so consecutive counts are separate reads.
     */
    public int getEmployeeWalkAroundOutstandingCount(Integer empID) {

        int count = 0;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            count = dbHelper.getEmployeeWalkAroundOutstandingCount(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Takes the lastCheck flag through to the helper; the long overload below has no flag.
     * getEmployeeWalkAroundCheck(5, true) calls this one, while getEmployeeWalkAroundCheck(5L), or
     * (5) with a single int, resolves to the long version by widening.
     */
    public EmployeeWalkAroundCheck getEmployeeWalkAroundCheck(final Integer serial, boolean lastCheck) {

        EmployeeWalkAroundCheck eWAC = new EmployeeWalkAroundCheck();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            eWAC = dbHelper.getEmployeeWalkAroundCheck(serial, lastCheck);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return eWAC;
    }

    /**
     * Single-argument lookup by long serial; a new EmployeeWalkAroundCheck is returned if the read
     * throws.
     */
    public EmployeeWalkAroundCheck getEmployeeWalkAroundCheck(final long serial) {

        EmployeeWalkAroundCheck eWAC = new EmployeeWalkAroundCheck();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            eWAC = dbHelper.getEmployeeWalkAroundCheck(serial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return eWAC;
    }

    /**
     * Returns the helper's getEmployeeWalkAroundRows result for empID and vehicleID, or an empty
     * list on failure.
     */
    public List<EmployeeWalkAroundCheck> getEmployeeWalkAroundChecks(Integer empID, Integer vehicleID) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployeeWalkAroundRows(empID, vehicleID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Forwards empID, vehicleID, registration and the start and end dates to
     * getEmployeeWalkAroundRowsForVehicle; how the vehicle ID and registration combine, and
     * whether the ends are inclusive, is decided by the helper.
     */
    public List<EmployeeWalkAroundCheck> getEmployeeWalkAroundChecksForVehicleByDate(Integer empID, Integer vehicleID, String registration, LocalDateTime startDate, LocalDateTime endDate) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployeeWalkAroundRowsForVehicle(empID, vehicleID, registration, startDate, endDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Defect counterpart of the dated vehicle query above, with the same five arguments in the
     * same order and an empty-list default.
     */
    public List<EmployeeDefect> getEmployeeDefectsForVehicleByDate(Integer empID, Integer vehicleID, String registration, LocalDateTime startDate, LocalDateTime endDate) {

        List<EmployeeDefect> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getEmployeeDefectRowsForVehicle(empID, vehicleID, registration, startDate, endDate);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Walk-around checks for empID the helper treats as unsent, or an empty list if reading fails.
     */
    public List<EmployeeWalkAroundCheck> getUnsentEmployeeWalkAroundChecks(Integer empID) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getUnsentEmployeeWalkAroundChecks(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Pending walk-around checks for empID, with an empty list on failure.
     */
    public List<EmployeeWalkAroundCheck> getPendingEmployeeWalkAroundChecks(Integer empID) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getPendingEmployeeWalkAroundChecks(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Incomplete walk-around checks for empID; returns the list form of what
     * getEmployeeWalkAroundIncompleteCount counts, in a separate read.
     */
    public List<EmployeeWalkAroundCheck> getIncompleteEmployeeWalkAroundChecks(Integer empID) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getIncompleteEmployeeWalkAroundChecks(empID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Walk-around checks older than date as the helper selects them, or an empty list if the read
     * throws.
     */
    public List<EmployeeWalkAroundCheck> getOldEmployeeWalkAroundChecks(LocalDateTime date) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getOldEmployeeWalkAroundChecks(date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Calls getOldLastEmployeeWalkAroundChecks with the same date argument as the method above;
     * the two differ only in which helper method they reach.
     */
    public List<EmployeeWalkAroundCheck> getOldLastEmployeeWalkAroundChecks(LocalDateTime date) {

        List<EmployeeWalkAroundCheck> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getOldLastEmployeeWalkAroundChecks(date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Log rows from getLogRows for empID and vehicleID; an empty list comes back on failure.
     */
    public List<LogRow> getLogs(Integer empID, Integer vehicleID) {

        List<LogRow> results = new ArrayList<>();

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getLogRows(empID, vehicleID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Forwards to the helper's getMaintenanceItem; a new MaintenanceItem is returned if the lookup
     * throws.
     */
    public MaintenanceItem getWalkMaintenanceItem(final Integer id) {

        MaintenanceItem item = new MaintenanceItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getMaintenanceItem(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Maintenance failure item by long id, with a new object as the failure value.
     */
    public EmployeeWalkAroundCheckMaintenanceItemFailureItem getEmployeeWalkAroundCheckMaintenanceItemFailureItem(final long id) {

        EmployeeWalkAroundCheckMaintenanceItemFailureItem item = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckMaintenanceItemFailureItem(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Int-keyed variant that calls the helper's separately named
     * getEmployeeWalkAroundCheckMaintenanceItemFailureItemI, so no overload resolution is
     * involved.
     */
    public EmployeeWalkAroundCheckMaintenanceItemFailureItem getEmployeeWalkAroundCheckMaintenanceItemFailureItemI(final int id) {

        EmployeeWalkAroundCheckMaintenanceItemFailureItem item = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckMaintenanceItemFailureItemI(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Additional-check failure item by long id, returning a new object if the read throws.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItem(final long id) {

        EmployeeWalkAroundCheckAdditionalCheckFailureItem item = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckAdditionalCheckFailureItem(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Int-keyed variant reaching getEmployeeWalkAroundCheckAdditionalCheckFailureItemI; same
     * default on failure.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItemI(final int id) {

        EmployeeWalkAroundCheckAdditionalCheckFailureItem item = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckAdditionalCheckFailureItemI(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Calls getEmployeeWalkAroundCheckAdditionalCheckFailureItemIOnline with the int id;
     * everything that sets it apart from the variant above happens in the helper.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItemIOnline(final int id) {

        EmployeeWalkAroundCheckAdditionalCheckFailureItem item = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckAdditionalCheckFailureItemIOnline(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Statutory safety inspection record for a walk-around check by long id; a new object on
     * failure.
     */
    public EmployeeWalkAroundCheckStatutorySafetyInspection getEmployeeWalkAroundCheckStatutorySafetyInspection(final long id) {

        EmployeeWalkAroundCheckStatutorySafetyInspection item = new EmployeeWalkAroundCheckStatutorySafetyInspection();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckStatutorySafetyInspection(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Int-keyed counterpart reaching the helper's ...StatutorySafetyInspectionI method.
     */
    public EmployeeWalkAroundCheckStatutorySafetyInspection getEmployeeWalkAroundCheckStatutorySafetyInspectionI(final int id) {

        EmployeeWalkAroundCheckStatutorySafetyInspection item = new EmployeeWalkAroundCheckStatutorySafetyInspection();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckStatutorySafetyInspectionI(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Walk-around maintenance item by long id, or a new EmployeeWalkAroundCheckMaintenanceItem if
     * the lookup throws.
     */
    public EmployeeWalkAroundCheckMaintenanceItem getEmployeeWalkAroundCheckMaintenanceItem(final long id) {

        EmployeeWalkAroundCheckMaintenanceItem item = new EmployeeWalkAroundCheckMaintenanceItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckMaintenanceItem(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Int-keyed counterpart of the maintenance item lookup, with the same failure value.
     */
    public EmployeeWalkAroundCheckMaintenanceItem getEmployeeWalkAroundCheckMaintenanceItemI(final int id) {

        EmployeeWalkAroundCheckMaintenanceItem item = new EmployeeWalkAroundCheckMaintenanceItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckMaintenanceItemI(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Additional check by long id, returning a new EmployeeWalkAroundCheckAdditionalCheck on
     * failure.
     */
    public EmployeeWalkAroundCheckAdditionalCheck getEmployeeWalkAroundCheckAdditionalCheck(final long id) {

        EmployeeWalkAroundCheckAdditionalCheck item = new EmployeeWalkAroundCheckAdditionalCheck();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckAdditionalCheck(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Int-keyed counterpart of the additional check lookup.
     */
    public EmployeeWalkAroundCheckAdditionalCheck getEmployeeWalkAroundCheckAdditionalCheckI(final int id) {

        EmployeeWalkAroundCheckAdditionalCheck item = new EmployeeWalkAroundCheckAdditionalCheck();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckAdditionalCheckI(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Safety-inspection failure item by long id, with a new object as the failure value.
     */
    public EmployeeWalkAroundCheckSafetyInspectionFailureItem getEmployeeWalkAroundCheckSafetyInspectionFailureItem(final long id) {

        EmployeeWalkAroundCheckSafetyInspectionFailureItem item = new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckSafetyInspectionFailureItem(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Int-keyed counterpart of the safety-inspection failure item lookup.
     */
    public EmployeeWalkAroundCheckSafetyInspectionFailureItem getEmployeeWalkAroundCheckSafetyInspectionFailureItemI(final int id) {

        EmployeeWalkAroundCheckSafetyInspectionFailureItem item = new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckSafetyInspectionFailureItemI(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Statutory safety inspection definition by Integer id; a new StatutorySafetyInspection if the
     * read throws.
     */
    public StatutorySafetyInspection getStatutorySafetyInspection(final Integer id) {

        StatutorySafetyInspection item = new StatutorySafetyInspection();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getStatutorySafetyInspection(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * One failure item of a statutory inspection by id, with a new object on failure.
     */
    public StatutorySafetyInspectionFailureItem getStatutorySafetyInspectionFailureItem(final Integer id) {

        StatutorySafetyInspectionFailureItem item = new StatutorySafetyInspectionFailureItem();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getStatutorySafetyInspectionFailureItem(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * One failure reason by id, with a new StatutorySafetyInspectionFailureItemReason on failure.
     */
    public StatutorySafetyInspectionFailureItemReason getStatutorySafetyInspectionFailureItemReason(final Integer id) {

        StatutorySafetyInspectionFailureItemReason item = new StatutorySafetyInspectionFailureItemReason();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getStatutorySafetyInspectionFailureItemReason(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Takes a boxed Long check serial, unlike the primitive long lookups above, so a null can be
     * passed and reaches the helper unchanged.
     */
    public EmployeeWalkAroundCheckTemplateSection getEmployeeWalkAroundCheckTemplateSection(Long employeeWalkAroundCheckSerialNo) {

        EmployeeWalkAroundCheckTemplateSection item = new EmployeeWalkAroundCheckTemplateSection();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            item = dbHelper.getEmployeeWalkAroundCheckTemplateSection(employeeWalkAroundCheckSerialNo);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return item;
    }

    /**
     * Builds a new walk-around check through createNewEmployeeWalkAroundCheck. The helper call
     * receives employeeID, template serial, vehicleID, which is not this method's own parameter
     * order, so changing either signature means checking that order. On failure a new empty check
     * is returned.
     */
    public EmployeeWalkAroundCheck getNewEmployeeWalkAroundCheck(final Integer employeeID, final Integer vehicleID, final Integer walkAroundCheckTemplateSerialNo, final Location location, final EmployeeWalkAroundCheck lastEWAC) {

        EmployeeWalkAroundCheck newEWAC = new EmployeeWalkAroundCheck();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            newEWAC = dbHelper.createNewEmployeeWalkAroundCheck(employeeID, walkAroundCheckTemplateSerialNo, vehicleID, location, lastEWAC);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return newEWAC;
    }

    /**
     * Failure items belonging to one statutory inspection, or an empty list if the read fails.
     */
    public List<StatutorySafetyInspectionFailureItem> getStatutorySafetyInspectionFailureItemsForInspection(final Integer statutorySafetyInspectionID) {

        List<StatutorySafetyInspectionFailureItem> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getStatutorySafetyInspectionFailureItemsForInspection(statutorySafetyInspectionID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Reasons for one failure item; together with the method above it walks from inspection to
     * item to reason, one read per level.
     */
    public List<StatutorySafetyInspectionFailureItemReason> getStatutorySafetyInspectionFailureItemReasonsForFailureItem(final Integer statutorySafetyInspectionFailureItemID) {

        List<StatutorySafetyInspectionFailureItemReason> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getStatutorySafetyInspectionFailureItemReasonsForFailureItem(statutorySafetyInspectionFailureItemID);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Passes the search text and the Employee to getVehicleSearchVehicleID; how emp narrows the
     * results is decided by the helper. An empty list on failure.
     */
    public List<Vehicle> getVehicleSearchVehicleID(final String query, Employee emp) {

        List<Vehicle> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            results = dbHelper.getVehicleSearchVehicleID(query, emp);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * One Vehicle by serial number, or a new Vehicle if the lookup throws.
     */
    public Vehicle getVehicleBySerialNo(final Integer serialNo)
    {
        Vehicle vehicle = new Vehicle();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            vehicle = dbHelper.getVehicleBySerialNo(serialNo);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return vehicle;
    }

    /**
     * Looks up by id and regNo together; which one wins when they disagree is decided by the
     * helper. A new Vehicle is the failure value.
     */
    public Vehicle getVehicleByID(Integer id, String regNo)
    {
        Vehicle vehicle = new Vehicle();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            vehicle = dbHelper.getVehicleByID(id, regNo);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return vehicle;
    }

    /**
     * Passes the Android Context through with the id, so the helper can use it; results are
     * NewCheckTemplateResult items, or an empty list on failure.
     */
    public List<NewCheckTemplateResult> getVehicleWalkAroundCheckTemplates(Integer id, Context context)
    {
        List<NewCheckTemplateResult> results = new ArrayList<>();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            results = dbHelper.getVehicleWalkAroundCheckTemplates(id, context);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Template by serial through getWalkAroundCheckTemplateBySerialNo; a new
     * WalkAroundCheckTemplate if the read throws.
     */
    public WalkAroundCheckTemplate getWalkAroundCheckTemplate(Integer id)
    {
        WalkAroundCheckTemplate results = new WalkAroundCheckTemplate();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            results = dbHelper.getWalkAroundCheckTemplateBySerialNo(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Template type by id, with a new WalkAroundCheckTemplateType as the failure value.
     */
    public WalkAroundCheckTemplateType getWalkAroundCheckTemplateType(Integer id)
    {
        WalkAroundCheckTemplateType results = new WalkAroundCheckTemplateType();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            results = dbHelper.getWalkAroundCheckTemplateType(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Template section by id, returning a new WalkAroundCheckTemplateSection on failure.
     */
    public WalkAroundCheckTemplateSection getWalkAroundCheckTemplateSection(Integer id)
    {
        WalkAroundCheckTemplateSection results = new WalkAroundCheckTemplateSection();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            results = dbHelper.getWalkAroundCheckTemplateSection(id);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return results;
    }

    /**
     * Returns nothing, swallows every Throwable, and never opens or closes the database, so any
     * effect comes only from what getInstance() does.
     */
    public void testDatabase()
    {
        try
        {
            //only checks that the helper instance can be obtained
            DatabaseHelper.getInstance();
        }
        catch (Throwable t)
        {

        }
    }

    /**
     * Reports isBackgroundDownloadRequired from the helper. Because the default is false, an error
     * while reading reads the same as no download needed.
     */
    public boolean isDownloadRequired(){

        boolean required = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            // Opened with openDatabase() rather than the read variant, although this only reads a
            // flag.
            required  = dbHelper.isBackgroundDownloadRequired();
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

        return required;
    }

    /**
     * Upload counterpart of isDownloadRequired, also defaulting to false, so a read error looks
     * like nothing to upload.
     */
    public boolean isUploadRequired(){

        boolean required = false;

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            required  = dbHelper.isBackgroundUploadRequired();
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

        return required;
    }

    /**
     * Records fileName against contractMovementID with dateCreated and the driver; the
     * private-hire version below takes no date. Returns nothing, so a failed insert is silent.
     */
    public void insertContractMovementPDF(String fileName, int contractMovementID, LocalDateTime dateCreated, CMDriver driver){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.insertContractMovementPDF(fileName, contractMovementID, dateCreated, driver);
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Private-hire counterpart of the PDF insert, taking fileName, privateHireMovementID and
     * driver only.
     */
    public void insertPrivateHireMovementPDF(String fileName, int privateHireMovementID, CMDriver driver){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.insertPrivateHireMovementPDF(fileName, privateHireMovementID, driver);
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Removes contract movement PDF records according to compareDate as the helper compares them;
     * errors are dropped.
     */
    public void removeContractMovementPDFs(LocalDateTime compareDate){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.removeContractMovementPDFs(compareDate);
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Private-hire counterpart of removeContractMovementPDFs with the same single date argument.
     */
    public void removePrivateHireMovementPDFs(LocalDateTime compareDate){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.removePrivateHireMovementPDFs(compareDate);
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }
    /**
     * The only bulk insert here that returns nothing, so a caller cannot tell whether the clients
     * were stored.
     */
    public void insertBulkClients( List<Client> multiple)
    {
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.insertBulkClients(multiple);
        }
        catch (Throwable t){

        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Bulk insert of bases; the helper's boolean is returned, and false also covers any Throwable
     * thrown along the way.
     */
    public boolean insertBulkCMBases( List<CMBase> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkCMBases(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of vehicles; like the other boolean bulk inserts, false comes back for a helper
     * failure or a swallowed exception alike.
     */
    public boolean insertBulkCMVehicles( List<CMVehicle> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkCMVehicles(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of CMParameter rows, the data later read by getCMParameter and
     * getAllCMParameters.
     */
    public boolean insertBulkCMParameters( List<CMParameter> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkCMParameters(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of defect severities with the same false-on-failure rule.
     */
    public boolean insertBulkDefectSeverities( List<DefectSeverity> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkDefectSeverities(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of login operators; the helper's boolean, or false if anything throws.
     */
    public boolean insertBulkVMSLoginOperators( List<VMSLoginOperator> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkVMSLoginOperators(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of defect types, later read by getDefectTypes and getDefectType.
     */
    public boolean insertBulkDefectTypes( List<DefectType> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkDefectTypes(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of Parameter rows, which include what getEmployeeWalkAroundCheckDeclaration
     * reads.
     */
    public boolean insertBulkParameters(List<Parameter> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkParameters(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of walk-around check template types; false on failure.
     */
    public boolean insertBulkWalkAroundCheckTemplateTypes(List<WalkAroundCheckTemplateType> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkWalkAroundCheckTemplateTypes(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores one image through insertDriverAppPhoto; the result is the helper's boolean, or false
     * when the call throws.
     */
    public boolean insertDriverAppPhoto(DriverAppImage eImage)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertDriverAppPhoto(eImage);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Insert-or-update for a passenger; whether an existing row is matched is decided by the
     * helper. False on failure.
     */
    public boolean insertOrUpdateContractPassenger( ContractPassenger passenger) {

        boolean success = false;
        try {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertOrUpdateContractPassenger( passenger);
        } catch (Throwable t) {

        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Insert-or-update for a passenger address with the same boolean contract as the passenger
     * method.
     */
    public boolean insertOrUpdateContractPassengerAddress( ContractPassengerAddress address) {

        boolean success = false;
        try {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertOrUpdateContractPassengerAddress( address);
        } catch (Throwable t) {

        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Insert-or-update for the operator's last private hire movement, returning nothing; the
     * matching read is getCMOperatorLastPrivateHireMovement.
     */
    public void insertOrUpdateCMOperatorLastPrivateHireMovement(CMOperatorLastPrivateHireMovement data)
    {
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.insertOrUpdateCMOperatorLastPrivateHireMovement(data);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Stores a CMDriver through insertCMDriver; compare insertCMDriverNoPassword below, which
     * calls a different helper method.
     */
    public boolean insertCMDriver(CMDriver driver)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertCMDriver(driver);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Inserts a ContractDataTitle, returning the helper's boolean or false if the call throws.
     */
    public boolean insertContractDataTitle(ContractDataTitle data)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertContractDataTitle(data);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;

    }

    /**
     * Inserts a ContractMovementDataTitle with the same false default.
     */
    public boolean insertContractMovementDataTitle( ContractMovementDataTitle data)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertContractMovementDataTitle(data);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;

    }

    /**
     * Inserts a ContractDriverDataTitle; a swallowed error returns false.
     */
    public boolean insertContractDriverDataTitle( ContractDriverDataTitle data)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertContractDriverDataTitle(data);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Inserts a PrivateHireDataTitle, false on failure.
     */
    public boolean insertPrivateHireDataTitle( PrivateHireDataTitle data)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertPrivateHireDataTitle(data);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Inserts a PrivateHireMovementDataTitle, false on failure.
     */
    public boolean insertPrivateHireMovementDataTitle( PrivateHireMovementDataTitle data)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertPrivateHireMovementDataTitle(data);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;

    }

    /**
     * Stores a contract with the downloadDate it came from; removeUnallocatedContracts takes a
     * download date too, so a caller would normally pass the same value to both.
     */
    public boolean insertContract(Contract contract, LocalDateTime downloadDate)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertContract(contract, downloadDate);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Records a contract movement status change. Rows written here are the ones
     * getOutstandingContractMovementChanges reads back and
     * updateContractMovementStatusChangeUploaded marks.
     */
    public boolean insertContractMovementStatusChange(ContractMovementStatusChange change)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertContractMovementStatusChange(change);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire counterpart of the status change insert, with the same false default.
     */
    public boolean insertPrivateHireMovementStatusChange(PrivateHireMovementStatusChange change)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertPrivateHireMovementStatusChange(change);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores an Employee through insertEmployee; the password-free variant is
     * insertEmployeeNoPassword below.
     */
    public boolean insertEmployee( Employee emp)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertEmployee(emp);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Calls insertCMDriverNoPassword, a separate helper method from insertCMDriver; which columns
     * it leaves out is decided there.
     */
    public boolean insertCMDriverNoPassword( CMDriver driver)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertCMDriverNoPassword(driver);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Employee counterpart of the password-free driver insert.
     */
    public boolean insertEmployeeNoPassword( Employee emp)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertEmployeeNoPassword(emp);
        }
        catch (Throwable t){

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Returns the EmployeeParameter the helper gives back after inserting, or a new
     * EmployeeParameter if the call throws.
     */
    public EmployeeParameter insertEmployeeParameter(EmployeeParameter eParameter)
    {
        EmployeeParameter newEP = new EmployeeParameter();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            newEP = dbHelper.insertEmployeeParameter(eParameter);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return newEP;
    }

    /**
     * Returns the helper's long unchanged; for example 17 passes through as 17, while a thrown
     * exception leaves the -1 set below.
     */
    public long insertEmployeeDefect(EmployeeDefect defect)
    {
        // Despite its name this holds a long, not a boolean, and -1 is its failure value.
        long success = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertEmployeeDefect(defect);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Returns the new id from the helper, or -1 if the insert throws.
     */
    public long insertEmployeeWalkAroundCheckMaintenanceItemFailureItem( EmployeeWalkAroundCheckMaintenanceItemFailureItem item)
    {
        long newid = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            newid = dbHelper.insertEmployeeWalkAroundCheckMaintenanceItemFailureItem(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return newid;
    }

    /**
     * Additional-check failure item insert, with -1 as the failure value.
     */
    public long insertEmployeeWalkAroundCheckAdditionalCheckFailureItem( EmployeeWalkAroundCheckAdditionalCheckFailureItem item)
    {
        long newid = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            newid = dbHelper.insertEmployeeWalkAroundCheckAdditionalCheckFailureItem(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return newid;
    }

    /**
     * Safety-inspection failure item insert, with -1 as the failure value; the three failure-item
     * inserts differ only in the helper method called.
     */
    public long insertEmployeeWalkAroundCheckSafetyInspectionFailureItem( EmployeeWalkAroundCheckSafetyInspectionFailureItem item)
    {
        long newid = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            //call the operation
            newid = dbHelper.insertEmployeeWalkAroundCheckSafetyInspectionFailureItem(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return newid;
    }

    /**
     * Calls the helper's insertBulkMaintenanceItemTypes, whose name orders the words differently
     * from this wrapper's.
     */
    public boolean insertMaintenanceItemTypesBulk(List<MaintenanceItemType> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkMaintenanceItemTypes(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores one PrivateHire and returns the helper's boolean, false on failure.
     */
    public boolean insertPrivateHire( PrivateHire item)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertPrivateHire(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Writes one LogRow and returns nothing, so a failed log write produces no signal at all.
     */
    public void insertLog( final LogRow item)
    {

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            dbHelper.insertLog(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Bulk insert of statutory safety inspections through insertBulkStatutorySafetyInspections.
     */
    public boolean insertStatutorySafetyInspectionsBulk(List<StatutorySafetyInspection> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkStatutorySafetyInspections(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of inspection failure items, the rows
     * getStatutorySafetyInspectionFailureItemsForInspection reads back.
     */
    public boolean insertStatutorySafetyInspectionFailureItemsBulk(List<StatutorySafetyInspectionFailureItem> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkStatutorySafetyInspectionFailureItems(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of vehicle types; false on failure.
     */
    public boolean insertVehicleTypesBulk(final List<VehicleType> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertVehicleTypesBulk(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of vehicles, the rows searched by getVehicleSearchVehicleID.
     */
    public boolean insertVehiclesBulk(final List<Vehicle> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertVehiclesBulk(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of walk-around check templates through insertBulkWalkAroundCheckTemplates.
     */
    public boolean insertWalkAroundCheckTemplatesBulk(List<WalkAroundCheckTemplate> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertBulkWalkAroundCheckTemplates(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Bulk insert of walk-around check sections; false on failure.
     */
    public boolean insertWalkAroundCheckSectionsBulk(List<WalkAroundCheckSection> multiple)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.insertWalkAroundCheckSectionsBulk(multiple);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Returns the helper's result in place of the argument. On failure the same reference that was
     * passed in comes back, so the returned object alone does not show whether the insert
     * happened.
     */
    public MovementVehicleTime insertMovementVehicleTime(MovementVehicleTime time) {

        try {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            // Reassigns the parameter itself, so after a normal return time refers to whatever
            // object the helper produced.
            time = dbHelper.insertMovementVehicleTime(time);
        } catch (Throwable t) {
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return time;
    }
    /**
     * Sets the uploaded flag of one contract status change by local serial, as done once a change
     * has been sent; false on failure.
     */
    public boolean updateContractMovementStatusChangeUploaded(long serial, boolean uploaded)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementStatusChangeUploaded(serial, uploaded);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire counterpart of the uploaded flag update, with the same false default.
     */
    public boolean updatePrivateHireMovementStatusChangeUploaded(long serial, boolean uploaded)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementStatusChangeUploaded(serial, uploaded);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Writes an EnumDriverBookingStatus for privateHireID; no date is passed, unlike the contract
     * version below.
     */
    public boolean updatePrivateHireDriverStatus(Integer privateHireID, EnumDriverBookingStatus driverBookingStatus)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireDriverStatus(privateHireID, driverBookingStatus);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract counterpart that also passes a date along with the status.
     */
    public boolean updateContractDriverAllocationStatus(Integer contractID, EnumDriverBookingStatus driverBookingStatus, LocalDateTime date)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractDriverAllocationStatus(contractID, driverBookingStatus, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract stage updates pass two times: dateTime and statusCreatedDateTimeLocal. The
     * private-hire stage updates pass only one, so the two families are not interchangeable.
     */
    public boolean updateContractMovementLeftBase(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementLeftBase(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire left-base update taking only statusCreatedDateTimeLocal; false on failure.
     */
    public boolean updatePrivateHireMovementLeftBase(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementLeftBase(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * The one private-hire stage update whose time argument is named dateTime rather than
     * statusCreatedDateTimeLocal.
     */
    public boolean updatePrivateHireMovementArrivedBase(Integer privateHireID, LocalDateTime dateTime)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementArrivedBase(privateHireID, dateTime);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract arrived-base update passing both dateTime and statusCreatedDateTimeLocal.
     */
    public boolean updateContractMovementArrivedBase(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementArrivedBase(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract arrived-pickup update passing both times.
     */
    public boolean updateContractMovementArrivedPickup(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementArrivedPickup(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire arrived-pickup update, statusCreatedDateTimeLocal only.
     */
    public boolean updatePrivateHireMovementArrivedPickup(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementArrivedPickup(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract left-pickup update passing both times; false on failure.
     */
    public boolean updateContractMovementLeftPickup(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementLeftPickup(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire left-pickup update, statusCreatedDateTimeLocal only.
     */
    public boolean updatePrivateHireMovementLeftPickup(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementLeftPickup(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract arrived-back-pickup update with both times.
     */
    public boolean updateContractMovementArrivedBackPickup(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementArrivedBackPickup(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire arrived-back-pickup update with a single time.
     */
    public boolean updatePrivateHireMovementArrivedBackPickup(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementArrivedBackPickup(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract arrived-destination update with both times.
     */
    public boolean updateContractMovementArrivedDestination(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementArrivedDestination(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire arrived-destination update with a single time.
     */
    public boolean updatePrivateHireMovementArrivedDestination(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementArrivedDestination(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract left-destination update with both times.
     */
    public boolean updateContractMovementLeftDestination(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractMovementLeftDestination(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire left-destination update with a single time.
     */
    public boolean updatePrivateHireMovementLeftDestination(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireMovementLeftDestination(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract pickup-arrived update; a separate helper method from
     * updateContractMovementArrivedPickup despite the similar name.
     */
    public boolean updateContractPickupArrived(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractPickupArrived(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire pickup-arrived update, distinct from updatePrivateHireMovementArrivedPickup.
     */
    public boolean updatePrivateHirePickupArrived(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHirePickupArrived(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Contract setdown-arrived update passing both times.
     */
    public boolean updateContractSetdownArrived(Integer contractID, LocalDateTime dateTime, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateContractSetdownArrived(contractID, dateTime, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Private-hire setdown-arrived update with a single time; false on failure.
     */
    public boolean updatePrivateHireSetdownArrived(Integer privateHireID, LocalDateTime statusCreatedDateTimeLocal)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updatePrivateHireSetdownArrived(privateHireID, statusCreatedDateTimeLocal);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Takes no time argument, so the timestamp recorded is chosen inside updateLastDownloadTime.
     */
    public void setLastDownloadTime(){
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateLastDownloadTime();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Upload counterpart of setLastDownloadTime; errors are dropped and nothing is returned.
     */
    public void setLastUploadTime(){
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateLastUploadTime();
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Sets an image's uploaded flag by local serial number; false on failure.
     */
    public boolean updateDriverAppImageUploaded(long serialNumber, boolean uploaded)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateDriverAppImageUploaded(serialNumber, uploaded);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Records the driver's last download date; the helper's boolean, or false when the call
     * throws.
     */
    public boolean updateCMDriverLastDownload( CMDriver driver, LocalDateTime date)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateCMDriverLastDownload(driver, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores the online serial for a local image through updateDriverAppImageOnlineSerialNo;
     * onlineSerialNo is boxed, so a null reaches the helper.
     */
    public boolean updateDriverAppImageOnlineSerial( long serialNo, Integer onlineSerialNo) {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateDriverAppImageOnlineSerialNo( serialNo, onlineSerialNo);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Returns the helper's long result for the updated failure item, or -1 if the call throws.
     */
    public long updateEmployeeWalkAroundCheckMaintenanceItemFailureItem(EmployeeWalkAroundCheckMaintenanceItemFailureItem item)
    {
        long out = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            out = dbHelper.updateEmployeeWalkAroundCheckMaintenanceItemFailureItem(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return out;
    }

    /**
     * Additional-check failure item update with -1 as the failure value.
     */
    public long updateEmployeeWalkAroundCheckAdditionalCheckFailureItem(EmployeeWalkAroundCheckAdditionalCheckFailureItem item)
    {
        long out = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            out = dbHelper.updateEmployeeWalkAroundCheckAdditionalCheckFailureItem(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return out;
    }

    /**
     * Safety-inspection failure item update with -1 as the failure value.
     */
    public long updateEmployeeWalkAroundCheckSafetyInspectionFailureItem(EmployeeWalkAroundCheckSafetyInspectionFailureItem item)
    {
        long out = -1;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabaseRead();

            out = dbHelper.updateEmployeeWalkAroundCheckSafetyInspectionFailureItem(item);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return out;
    }

    /**
     * Writes onlineSerial onto the local check identified by serial; false on failure.
     */
    public boolean updateEmployeeWalkAroundCheckEmployeeWalkAroundCheckSerialNo(long serial, Integer onlineSerial)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckEmployeeWalkAroundCheckSerialNo(serial, onlineSerial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Writes onlineSerial into the check's last-check serial field instead of its own; same
     * argument shape as the method above.
     */
    public boolean updateEmployeeWalkAroundCheckLastEmployeeWalkAroundCheckSerialNo(long serial, Integer onlineSerial)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckLastEmployeeWalkAroundCheckSerialNo(serial, onlineSerial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Records the employee's last download date; false on failure.
     */
    public boolean updateEmployeeLastDownload(Integer empID, LocalDateTime date)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeLastDownload(empID, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Returns the EmployeeParameter the helper gives back after updating, or a new object if the
     * call throws.
     */
    public EmployeeParameter updateEmployeeParameter( EmployeeParameter eParameter)
    {
        EmployeeParameter updatedEP = new EmployeeParameter();
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            //call the operation
            updatedEP = dbHelper.updateEmployeeParameter(eParameter);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return updatedEP;
    }

    /**
     * Updates a defect from the given object; compare updateEmployeeDefectFromDownload, a separate
     * helper method for downloaded data.
     */
    public boolean updateEmployeeDefect(EmployeeDefect eDefect)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeDefect(eDefect);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Calls updateEmployeeDefectFromDownload; what it writes differently from updateEmployeeDefect
     * is decided there.
     */
    public boolean updateEmployeeDefectFromDownload(EmployeeDefect eDefect)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeDefectFromDownload(eDefect);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Sets the pending flag of one defect by serial; false on failure.
     */
    public boolean updateEmployeeDefectPending(long serial, boolean pending)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeDefectPending(serial, pending);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores the int onlineSerial against the local long serial; false on failure.
     */
    public boolean updateEmployeeDefectSerialNo( long serial, int onlineSerial)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeDefectSerialNo(serial, onlineSerial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Sets the completed date of one walk-around check by serial.
     */
    public boolean updateEmployeeWalkAroundCheckCompletedDateTime( long serial, LocalDateTime date)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckCompletedDateTime(serial, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Records whether the declaration was accepted for one check; the text itself comes from
     * getEmployeeWalkAroundCheckDeclaration.
     */
    public boolean updateEmployeeWalkAroundCheckDeclarationAccepted( final long serial, boolean accepted)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckDeclarationAccepted(serial, accepted);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Sets the pending flag of one walk-around check by serial; false on failure.
     */
    public boolean updateEmployeeWalkAroundCheckPending( final long serial, boolean pending)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckPending(serial, pending);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Marks one maintenance item checked or unchecked by itemID.
     */
    public boolean updateEmployeeWalkAroundCheckMaintenanceItemChecked( final long itemID, final boolean checked)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckMaintenanceItemChecked(itemID, checked);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Insert-or-update of the diary checked date for a driver and week; errors are dropped.
     */
    public void updateOrInsertDriverDiaryDateChecked(Integer driverID, LocalDateTime weekCommencing, LocalDateTime date)
    {
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateOrInsertDriverDiaryDateChecked(driverID, weekCommencing, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Passes jobCount and the log flag with the driver and week; nothing is returned.
     */
    public void updateOrInsertDriverDiaryDateCheckedOnlyJobs(Integer driverID, LocalDateTime weekCommencing, Integer jobCount, boolean log)
    {
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateOrInsertDriverDiaryDateCheckedOnlyJobs(driverID, weekCommencing, jobCount, log);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Insert-or-update of the DriverLog for driverID and date, the record getDriverLog reads.
     */
    public void updateOrInsertDriverLog(Integer driverID, LocalDateTime date, DriverLog log){

        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateOrInsertDriverLog(driverID, date, log);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Marks the week for driverID as checked without jobs; returns nothing.
     */
    public void updateDriverDiaryDateCheckedNoJobs(Integer driverID, LocalDateTime weekComm)
    {
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateDriverDiaryDateCheckedNoJobs(driverID, weekComm);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Insert-or-update of a downloaded check; the downloadProperties flag goes through unchanged
     * to the helper.
     */
    public boolean updateOrInsertEmployeeWalkAroundCheckFromDownload(EmployeeWalkAroundCheck eWac, boolean downloadProperties)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateOrInsertEmployeeWalkAroundCheckFromDownload(eWac, downloadProperties);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Insert-or-update of a downloaded defect; false on failure.
     */
    public boolean updateOrInsertEmployeeDefectFromDownload(EmployeeDefect eDefect)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateOrInsertEmployeeDefectFromDownload(eDefect);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Marks one additional check checked or unchecked by itemID.
     */
    public boolean updateEmployeeWalkAroundCheckAdditionalCheckChecked( final long itemID, final boolean checked)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckAdditionalCheckChecked(itemID, checked);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores a long onlineSerial against a maintenance failure item.
     */
    public boolean updateEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo( final long itemID, final long onlineSerial)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(itemID, onlineSerial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores a long onlineSerialNo against an additional-check failure item.
     */
    public boolean updateEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo( final long itemID, final long onlineSerialNo)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(itemID, onlineSerialNo);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Marks one statutory safety inspection checked or unchecked.
     */
    public boolean updateEmployeeWalkAroundCheckStatutorySafetyInspectionChecked( final long itemID, final boolean checked)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckStatutorySafetyInspectionChecked(itemID, checked);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Stores a long onlineSerial against a safety-inspection failure item.
     */
    public boolean updateEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItemSerialNo( final long itemID, final long onlineSerial)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItemSerialNo(itemID, onlineSerial);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * distance is a boxed Double, so a null passes to the helper unchanged; false on failure.
     */
    public boolean updateEmployeeWalkAroundCheckVehicleDistance( final long serial, final Double distance)
    {
        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckVehicleDistance(serial, distance);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Sets the last-check sign-off time of one check by serial.
     */
    public boolean updateEmployeeWalkAroundCheckLastCheckSignOffDateTime( final long serial, final LocalDateTime date)
    {

        boolean success = false;
        try
        {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            success = dbHelper.updateEmployeeWalkAroundCheckLastCheckSignOffDateTime(serial, date);
        }
        catch (Throwable t)
        {

        }
        finally
        {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return success;
    }

    /**
     * Updates a MovementVehicleTime and returns nothing, unlike insertMovementVehicleTime, which
     * returns the helper's object.
     */
    public void updateMovementVehicleTime(MovementVehicleTime time) {

        try {
            final DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            //open the database
            DatabaseHelper.getInstance().openDatabase();

            dbHelper.updateMovementVehicleTime(time);
        } catch (Throwable t) {
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

}

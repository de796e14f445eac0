package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractPassengerDate;
import com.calmemex.driverapp.Objects.CM.ContractPickup;
import com.calmemex.driverapp.Objects.CM.ContractSetdown;
import com.calmemex.driverapp.Objects.CM.ContractSetdownDateLocal;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ContractVehicleAllocation;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase     mDatabase;

    /**
     * Loads only the ID fields of the vehicles on a movement. An unknown movement gives an empty
     * list.
     */
    public List<ContractVehicle> getContractVehiclesOnlyID(Integer contractMovementID)
    {
        List<ContractVehicle> contractVehicles = new ArrayList<>();

        Cursor data = null;

        try {
            // Every query here is limited to the logged-in operator's cMOperatorSerialNo and to
            // the isBackup flag matching DriverApp.isBackupMode (1 or 0). Rows saved under the
            // other mode or another operator are never returned. The SQL is built inside the try,
            // so a null DriverApp.loggedInEntity or mDatabase is caught and the method returns its
            // default.
            data = mDatabase.rawQuery("SELECT * FROM " + "contractVehicles" + " WHERE " +
                    "contractMovementID" + " = " + contractMovementID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            contractVehicles = getContractVehiclesFromCursorOnlyID(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // data stays null when rawQuery throws, so this check keeps the close from throwing
            // inside finally.
            if (data != null) {
                data.close();
            }
        }

        return contractVehicles;

    }

    public boolean getContractVehicleExists(Integer contractVehicleID)
    {
        boolean result = false;

        Cursor data = null;

        try {
            // A null ID is concatenated as the text "null". In SQLite "= null" is never true, so a
            // null ID gives no rows and false, not an error.
            data = mDatabase.rawQuery("SELECT * FROM " + "contractVehicles" + " WHERE " +
                    "contractVehicleID" + " = " + contractVehicleID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            List<ContractVehicle> contractVehicles = getContractVehiclesFromCursorJustID(data);

            // Existence is decided by the size of the parsed list, so one matching row is enough.
            // Duplicate IDs still give true.
            result = contractVehicles.size() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return result;
    }

    /**
     * Lists a vehicle's allocations in the current operator and mode. The result is empty on a
     * failed query or when there are no rows.
     */
    public List<ContractVehicleAllocation> getContractVehicleAllocations(Integer contractVehicleID, LocalDateTime contractDriverAllocationDate, ContractDate contractDate)
    {
        List<ContractVehicleAllocation> vehicleAllocations = new ArrayList<>();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractVehicleAllocations" + " WHERE " +
                    "contractVehicleID" + " = " + contractVehicleID
                    + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            vehicleAllocations = getContractVehicleAllocationsFromCursor(data, contractVehicleID, contractDate);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return vehicleAllocations;
    }

    public boolean getContractVehicleAllocationExists(Integer contractVehicleID, Integer vehicleSerialNo, LocalDateTime contractDriverAllocationDate)
    {
        boolean result = false;

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractVehicleAllocations" + " WHERE " +
                    "contractVehicleID" + " = " + contractVehicleID
                    + " AND " + "vehicleSerialNo" + " = " + vehicleSerialNo
                    + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            List<ContractVehicleAllocation> contractVehicleAllocations = getContractVehicleAllocationsFromCursor(data, contractVehicleID, contractDriverAllocationDate);

            // Only rows for this exact vehicle serial number count. An allocation of the same
            // contract vehicle to a different vehicle gives false.
            result = contractVehicleAllocations.size() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return result;

    }

    /**
     * Lists the drivers attached to a contract vehicle. Matching rows are passed to
     * getContractDriversFromCursor along with the logged-in driver and the dates.
     */
    public List<ContractDriver> getContractDrivers(Integer contractVehicleID, CMDriver loggedInDriver, LocalDateTime contractDriverAllocationDate, ContractDate contractDate)
    {

        List<ContractDriver> contractDrivers = new ArrayList<>();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractDrivers" + " WHERE " + "contractVehicleID" + " = " + contractVehicleID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            contractDrivers = getContractDriversFromCursor(data, contractVehicleID, loggedInDriver, contractDriverAllocationDate, contractDate);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractDrivers;
    }

    public boolean getContractDriverExists(Integer contractDriverID)
    {
        boolean result = false;

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractDrivers" + " WHERE " +
                    "contractDriverID" + " = " + contractDriverID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            List<ContractDriver> contractDrivers = getContractDriversFromCursorJustID(data);

            // True if any row for this driver ID is visible in the current operator and mode.
            result = contractDrivers.size() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return result;

    }

    public List<ContractDriverAllocation> getContractDriverAllocations(Integer contractDriverID, CMDriver loggedInDriver, LocalDateTime contractDriverAllocationDate, ContractDate contractDate) {

        List<ContractDriverAllocation> driverAllocations = new ArrayList<>();

        Cursor data = null;

        try {

            data = mDatabase.rawQuery("SELECT * FROM " + "contractDriverAllocations" + " WHERE " +
                    "contractDriverID" + " = " + contractDriverID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            // A null loggedInDriver throws here, after the cursor has opened. The finally block
            // still closes it, and the caller gets an empty list.
            driverAllocations = getContractDriverAllocationsFromCursor(data, contractDriverID, loggedInDriver.getCMDriverSerialNo(), contractDate);


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (data != null) {
                data.close();
            }
        }

        return driverAllocations;
    }

    public List<ContractDriverAllocation> getContractDriverAllocations(Integer contractDriverID, LocalDateTime contractDriverAllocationDate, ContractDate contractDate) {

        List<ContractDriverAllocation> driverAllocations = new ArrayList<>();

        Cursor data = null;

        try {

            data = mDatabase.rawQuery("SELECT * FROM " + "contractDriverAllocations" + " WHERE " +
                    "contractDriverID" + " = " + contractDriverID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            // Passes -1 where the other overload passes the logged-in driver's serial number. The
            // two overloads differ only in this argument.
            driverAllocations = getContractDriverAllocationsFromCursor(data, contractDriverID, -1, contractDate);


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (data != null) {
                data.close();
            }
        }

        return driverAllocations;
    }

    public List<ContractDriverAllocation> getContractDriverAllocationOnlyIDs(Integer contractDriverAllocationID, LocalDateTime contractDriverAllocationDate)
    {
        List<ContractDriverAllocation> driverAllocations = new ArrayList<>();

        Cursor data = null;

        try {

            data = mDatabase.rawQuery("SELECT * FROM " + "contractDriverAllocations" + " WHERE "
                    + "contractDriverAllocationSerialNo" + " = " + contractDriverAllocationID
                    + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND (" + "startDate" + " >= " + DriverApp.dateToLong(DriverApp.removeTime(contractDriverAllocationDate)) + " AND " + "startDate" + " <= " + DriverApp.dateToLong(DriverApp.setBeforeMidnite(contractDriverAllocationDate)) + ")"
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            driverAllocations = getContractDriverAllocationsFromCursorOnlyIDs(data);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (data != null) {
                data.close();
            }
        }

        return driverAllocations;
    }

    public boolean getContractDriverAllocationExists(Integer contractDriverAllocationID, LocalDateTime contractDriverAllocationDate)
    {
        boolean result = false;

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractDriverAllocations" + " WHERE " +
                    "contractDriverAllocationSerialNo" + " = " + contractDriverAllocationID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            List<ContractDriverAllocation> contractDriverAllocations = getContractDriverAllocationsFromCursorOnlyIDs(data);

            // Matches on the serial number alone, with no date window, unlike
            // getContractDriverAllocationOnlyIDs.
            result = contractDriverAllocations.size() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return result;

    }

    /**
     * Looks up one driver allocation by its serial number.
     */
    public ContractDriverAllocation getContractDriverAllocation(Integer contractDriverAllocationID, LocalDateTime contractDriverAllocationDate, ContractDate contractDate)
    {
        ContractDriverAllocation contractDriverAllocation = new ContractDriverAllocation();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractDriverAllocations" + " WHERE " +
                    "contractDriverAllocationSerialNo" + " = " + contractDriverAllocationID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            // The two zero arguments take the place of the driver ID and driver serial number that
            // the list lookups pass.
            List<ContractDriverAllocation> contractDriverAllocations = getContractDriverAllocationsFromCursor(data, 0, 0, contractDate);

            // If several rows share the serial number, only the first one the cursor returns is
            // kept. With no match, a new empty ContractDriverAllocation is returned, so this
            // method never returns null.
            contractDriverAllocation = contractDriverAllocations.size() > 0 ? contractDriverAllocations.get(0) : contractDriverAllocation;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractDriverAllocation;
    }

    public List<ContractPickup> getContractPickups(Integer contractMovementID)
    {
        List<ContractPickup> contractPickups = new ArrayList<>();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractPickups" + " WHERE " +
                    "contractMovementID" + " = " + contractMovementID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0)
                    + " ORDER BY " + "dayNo" + ", " + "pickupTime" + ", " + "contractPickupID", null);

            contractPickups = getContractPickupsFromCursor(data, contractMovementID);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractPickups;

    }

    public List<ContractPickup> getContractPickupsOnlyID(Integer contractMovementID)
    {
        List<ContractPickup> contractPickups = new ArrayList<>();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractPickups" + " WHERE " +
                    "contractMovementID" + " = " + contractMovementID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            // This query has no ORDER BY, so the order of the IDs is whatever SQLite returns.
            contractPickups = getContractPickupsFromCursorOnlyID(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractPickups;

    }

    public boolean getContractPickupExists(Integer contractPickupID)
    {
        boolean result = false;

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractPickups" + " WHERE " +
                    "contractPickupID" + " = " + contractPickupID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            List<ContractPickup> contractPickups = getContractPickupsFromCursorOnlyID(data);

            // True if any row for this pickup ID is visible in the current operator and mode.
            result = contractPickups.size() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return result;

    }

    public List<ContractSetdown> getContractSetdowns(Integer contractMovementID)
    {
        List<ContractSetdown> contractSetdowns = new ArrayList<>();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractSetdowns" + " WHERE " +
                    "contractMovementID" + " = " + contractMovementID + " AND " + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0)
                    + " ORDER BY " + "dayNo" + ", " + "setdownTime" + ", " + "contractSetdownID", null);

            contractSetdowns = getContractSetdownsFromCursor(data, contractMovementID);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractSetdowns;

    }

    public List<ContractSetdown> getContractSetdownsOnlyID(Integer contractMovementID)
    {
        List<ContractSetdown> contractSetdowns = new ArrayList<>();

        Cursor data = null;

        try {
            data = mDatabase.rawQuery("SELECT * FROM " + "contractSetdowns" + " WHERE "
                    + "contractMovementID" + " = " + contractMovementID + " AND "
                    + "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND " + "isBackup" + " = " + ((DriverApp.isBackupMode) ? 1 : 0), null);

            // This query has no ORDER BY, so callers should not rely on the order of the IDs.
            contractSetdowns = getContractSetdownsFromCursorOnlyID(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractSetdowns;

    }

    /**
     * Looks up the local setdown record for one setdown at one exact start date and time.
     */
    public ContractSetdownDateLocal getContractSetdownDateLocal(Integer contractSetdownID, LocalDateTime contractSetdownDateLocalDate)
    {
        ContractSetdownDateLocal setdownDateLocal = new ContractSetdownDateLocal();

        Cursor data = null;

        try {
            // This query and the passenger-date query below do not filter on isBackup, so they
            // match rows from either mode. startDateTime must equal dateToLong of the argument
            // exactly, so the time part has to match as well as the date.
            data = mDatabase.rawQuery("SELECT * FROM contractSetdownDatesLocal WHERE contractSetdownID = "
                    + contractSetdownID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDateTime = " + DriverApp.dateToLong(contractSetdownDateLocalDate), null);

            List<ContractSetdownDateLocal> setdownDateLocals = getContractSetdownDateLocalFromCursor(data);

            // Returns the first match, or a new empty object when nothing matches, so callers
            // never receive null.
            setdownDateLocal = setdownDateLocals.size() > 0 ? setdownDateLocals.get(0) : setdownDateLocal;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return setdownDateLocal;

    }

    public List<ContractPassengerDate> getContractPassengerDate(Integer contractMovementID, LocalDateTime contractPassengerDateDate)
    {
        List<ContractPassengerDate> contractPassengerDates = new ArrayList<>();

        Cursor data = null;

        try {
            // startDate is compared for exact equality. The caller must pass the value the rows
            // were stored with, not any time on that day. Rows come back ordered by startDateTime.
            data = mDatabase.rawQuery("SELECT * FROM contractPassengerDates WHERE contractMovementID = "
                    + contractMovementID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(contractPassengerDateDate) + " ORDER BY startDateTime ASC ", null);

            contractPassengerDates = getContractPassengerDateFromCursor(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return contractPassengerDates;

    }

}

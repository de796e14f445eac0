package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMVehicle;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireFacility;
import com.calmemex.driverapp.Objects.CM.PrivateHireIncludedItem;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHirePickup;
import com.calmemex.driverapp.Objects.CM.PrivateHireSetdown;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads private hire data from the local SQLite store. Every query is limited to the logged-in
 * operator's cMOperatorSerialNo and to rows whose isBackup flag matches DriverApp.isBackupMode.
 * Changing either of those globals changes which rows every getter can see. Errors are printed and
 * swallowed, so callers get an empty list, false or a blank object. They cannot tell a failed read
 * from a missing row.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every getter reads through this handle. If it is null, each getter catches the
     * NullPointerException and returns its empty default.
     */
    private SQLiteDatabase mDatabase;

    // Getters
    public boolean getPrivateHireMovementExists(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHireMovement> privateHireMovements = new ArrayList<>();

        try {
            // A null ID is concatenated as the text null, giving "= null". That comparison is
            // never true in SQL, so a null ID matches no rows and the method returns false. If
            // loggedInEntity is null, the NullPointerException is caught here as well.
            String QUERY = "SELECT * FROM privateHireMovement WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            // The cursor is closed in the finally block, so the mapper must read every row it
            // needs before it returns.
            privateHireMovements = getPrivateHireMovementsFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // True when at least one row matches. Duplicate rows still give true.
        return privateHireMovements.size() > 0;
    }
    public List<PrivateHireMovement> getPrivateHireMovementsOnlyID(Integer PrivateHireID) {
        Cursor c = null;
        List<PrivateHireMovement> privateHireMovements = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireMovement WHERE privateHireID = " + PrivateHireID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            privateHireMovements = getPrivateHireMovementsFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireMovements;
    }
    public List<PrivateHireDriver> getPrivateHireDrivers(Integer PrivateHireVehicleID, CMDriver driver) {
        Cursor c = null;
        List<PrivateHireDriver> privateHireDrivers = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireDriver WHERE privateHireVehicleID = " + PrivateHireVehicleID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            // driver is only dereferenced after the query has run. A null driver therefore gives
            // an empty list, and the cursor is still closed.
            privateHireDrivers = getPrivateHireDriversFromCursor(c, PrivateHireVehicleID, driver.getCMOperatorSerialNo(), driver.getCMDriverSerialNo());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireDrivers;
    }
    public List<PrivateHireDriver> getPrivateHireDriversOnlyID(Integer PrivateHireVehicleID) {
        Cursor c = null;
        List<PrivateHireDriver> privateHireDrivers = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireDriver WHERE privateHireVehicleID = " + PrivateHireVehicleID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            privateHireDrivers = getPrivateHireDriversFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireDrivers;
    }
    public boolean getPrivateHireDriverExists(Integer PrivateHireDriverID) {
        Cursor c = null;
        List<PrivateHireDriver> privateHireDrivers = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireDriver WHERE privateHireDriverID = " + PrivateHireDriverID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            privateHireDrivers = getPrivateHireDriversFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireDrivers.size() > 0;
    }
    public PrivateHireDriver getPrivateHireDriver(Integer PrivateHireDriverID) {
        Cursor c = null;
        PrivateHireDriver privateHireDriver = new PrivateHireDriver();

        try {
            String QUERY = "SELECT * FROM privateHireDriver WHERE privateHireDriverID = " + PrivateHireDriverID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            List<PrivateHireDriver> privateHireDrivers = getPrivateHireDriversFromCursor(c, PrivateHireDriverID, 1, DriverApp.loggedInEntity.getCMOperatorSerialNo());

            // When no row matches, the caller gets a newly constructed PrivateHireDriver rather
            // than null, so no null check is needed.
            if (privateHireDrivers.size() > 0) {
                privateHireDriver = privateHireDrivers.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // The same default object is returned on error, which means a failed read looks like an
        // unknown driver.
        return privateHireDriver;
    }

    public List<PrivateHireIncludedItem> getPrivateHireIncludedItems(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHireIncludedItem> privateHireIncludedItems = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireIncludedItems WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            // The movement ID is passed through to the mapper along with the cursor.
            privateHireIncludedItems = getPrivateHireIncludedItemsFromCursor(c, PrivateHireMovementID);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireIncludedItems;
    }
    public boolean getPrivateHireIncludedItemExists(Integer PrivateHireMovementID, String Item) {
        Cursor c = null;
        List<PrivateHireIncludedItem> privateHireIncludedItems = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireIncludedItems WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND item = ?"
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            // The item text is bound as an argument so quotes in it cannot break the query
            c = mDatabase.rawQuery(QUERY, new String[]{String.valueOf(Item)});

            privateHireIncludedItems = getPrivateHireIncludedItemsFromCursor(c, PrivateHireMovementID);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // True when at least one row has this movement and item text. The comparison follows
        // SQLite's default case-sensitive text matching.
        return privateHireIncludedItems.size() > 0;
    }

    public List<PrivateHireVehicle> getPrivateHireVehicles(Integer PrivateHireMovementID, CMDriver driver) {
        Cursor c = null;
        List<PrivateHireVehicle> privateHireVehicles = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireVehicles WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            // driver is handed on to the mapper. Unlike getPrivateHireDrivers, it is not read in
            // this method.
            privateHireVehicles = getPrivateHireVehiclesFromCursor(c, PrivateHireMovementID, driver);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireVehicles;
    }
    public boolean getPrivateHireVehicleExists(Integer PrivateHireVehicleID) {
        Cursor c = null;
        List<PrivateHireVehicle> privateHireVehicles = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireVehicles WHERE privateHireVehicleID = " + PrivateHireVehicleID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            privateHireVehicles = getPrivateHireVehiclesFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireVehicles.size() > 0;
    }
    public List<PrivateHireVehicle> getPrivateHireVehiclesOnlyID(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHireVehicle> privateHireVehicles = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireVehicles WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            privateHireVehicles = getPrivateHireVehiclesFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireVehicles;
    }

    public CMVehicle getCMVehicle(Integer VehicleSerialNo) {
        Cursor c = null;
        CMVehicle cmVehicle = new CMVehicle();

        try {
            String QUERY = "SELECT * FROM cmVehicles WHERE vehicleSerialNo = " + VehicleSerialNo
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");

            c = mDatabase.rawQuery(QUERY, null);

            List<CMVehicle> cmVehicles = getCMVehiclesFromCursor(c, VehicleSerialNo);

            // Only the first row is used if several share this serial number. When none do, a
            // newly constructed CMVehicle is returned.
            if (cmVehicles.size() > 0) {
                cmVehicle = cmVehicles.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return cmVehicle;
    }

    public List<PrivateHireFacility> getPrivateHireFacilities(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHireFacility> privateHireFacilities = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireFacilities WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");
            c = mDatabase.rawQuery(QUERY, null);

            privateHireFacilities = getPrivateHireFacilitiesFromCursor(c, PrivateHireMovementID);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireFacilities;
    }

    public boolean getPrivateHireFacilityExists(Integer PrivateHireMovementID, String Facility) {
        Cursor c = null;
        List<PrivateHireFacility> privateHireFacilities;
        boolean exists = false;

        try {
            String QUERY = "SELECT * FROM privateHireFacilities WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND facility = ?"
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");
            // The facility text is bound as an argument so quotes in it cannot break the query
            c = mDatabase.rawQuery(QUERY, new String[]{String.valueOf(Facility)});

            privateHireFacilities = getPrivateHireFacilitiesFromCursor(c, PrivateHireMovementID);

            // exists stays false when the query or the mapper throws, so an error reads as "not
            // present".
            if (privateHireFacilities.size() > 0) {
                exists = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exists;
    }

    public List<PrivateHirePickup> getPrivateHirePickups(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHirePickup> privateHirePickups = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHirePickups WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0")
                    + " ORDER BY dayNo, pickupTime, privateHirePickupID";
            c = mDatabase.rawQuery(QUERY, null);

            privateHirePickups = getPrivateHirePickupsFromCursor(c, PrivateHireMovementID);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHirePickups;
    }

    public List<PrivateHirePickup> getPrivateHirePickupsOnlyID(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHirePickup> privateHirePickups = new ArrayList<>();

        try {
            // This query has no ORDER BY, so the row order is whatever SQLite returns. Callers
            // needing the day and time order should use getPrivateHirePickups.
            String QUERY = "SELECT * FROM privateHirePickups WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");
            c = mDatabase.rawQuery(QUERY, null);

            privateHirePickups = getPrivateHirePickupsFromCursorOnlyID(c);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHirePickups;
    }

    public boolean getPrivateHirePickupExists(Integer PrivateHirePickupID) {
        Cursor c = null;
        List<PrivateHirePickup> privateHirePickups;
        boolean exists = false;

        try {
            String QUERY = "SELECT * FROM privateHirePickups WHERE privateHirePickupID = " + PrivateHirePickupID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0");
            c = mDatabase.rawQuery(QUERY, null);

            privateHirePickups = getPrivateHirePickupsFromCursorOnlyID(c);

            // Any matching row counts, even though the query selects by a single pickup ID.
            if (privateHirePickups.size() > 0) {
                exists = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exists;
    }

    public List<PrivateHireSetdown> getPrivateHireSetdowns(Integer PrivateHireMovementID) {
        Cursor c = null;
        List<PrivateHireSetdown> privateHireSetdowns = new ArrayList<>();

        try {
            String QUERY = "SELECT * FROM privateHireSetdowns WHERE privateHireMovementID = " + PrivateHireMovementID
                    + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo()
                    + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0")
                    + " ORDER BY dayNo, setdownTime, privateHireSetdownID";
            c = mDatabase.rawQuery(QUERY, null);

            // The list keeps the ORDER BY order only as long as the mapper adds rows in cursor
            // order.
            privateHireSetdowns = getPrivateHireSetdownsFromCursor(c, PrivateHireMovementID);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return privateHireSetdowns;
    }

}

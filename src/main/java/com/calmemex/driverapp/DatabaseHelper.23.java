package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractFacility;
import com.calmemex.driverapp.Objects.CM.ContractIncludedItem;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.Enum.EnumMovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase mDatabase;
    /**
     * Maps every row into a PrivateHireMovementStatusChange, then closes the cursor whether or not
     * reading succeeded.
     */
    private List<PrivateHireMovementStatusChange> getOutstandingPrivateHireMovementChangesFromCursor(Cursor cursor) {
        List<PrivateHireMovementStatusChange> changes = new ArrayList<>();

        try {
            // getColumnIndex gives -1 for a column the query did not select. The first read with
            // that index then throws, so the list ends at that point.
            int iPHMSCSerialNo = cursor.getColumnIndex("privateHireMovementStatusChangeSerialNo");
            int iPHMID = cursor.getColumnIndex("privateHireMovementID");
            int iPrivateHireDriverID = cursor.getColumnIndex("privateHireDriverID");
            int iCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int iCMDriverSerialNo = cursor.getColumnIndex("cMDriverSerialNo");
            int iCMLoginDriverSerialNo = cursor.getColumnIndex("cMLoginDriverSerialNo");
            int iChangeDate = cursor.getColumnIndex("changeDate");
            int iStatus = cursor.getColumnIndex("status");
            int iChangeUploaded = cursor.getColumnIndex("changeUploaded");

            // On an empty cursor moveToFirst fails and the count is 0, so the loop is skipped and
            // an empty list comes back.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    PrivateHireMovementStatusChange changeRecord = new PrivateHireMovementStatusChange();
                    changeRecord.setLocalID(cursor.getLong(iPHMSCSerialNo));
                    changeRecord.setPrivateHireMovementID(cursor.getInt(iPHMID));
                    changeRecord.setCMOperatorSerialNo(cursor.getInt(iCMOperatorSerialNo));
                    changeRecord.setCMDriverSerialNo(cursor.getInt(iCMDriverSerialNo));
                    changeRecord.setCMLoginDriverSerialNo(cursor.getInt(iCMLoginDriverSerialNo));
                    changeRecord.setStatus(EnumDriverBookingStatus.fromInt(cursor.getInt(iStatus)));
                    changeRecord.setChangeUploaded(DriverApp.booleanFromInt(cursor.getInt(iChangeUploaded)));
                    changeRecord.setPrivateHireDriverID(cursor.getInt(iPrivateHireDriverID));

                    // A stored value of zero or below means the change has no date, so it maps to
                    // null instead of a real date.
                    if (cursor.getLong(iChangeDate) > 0) {
                        changeRecord.setChangeDate(DriverApp.longToDate(cursor.getLong(iChangeDate)));
                    } else {
                        changeRecord.setChangeDate(null);
                    }
                    changes.add(changeRecord);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This closes the caller's cursor, so the caller must not read from it after this
            // returns. Any failure while reading a row is printed and swallowed, and the rows read
            // before it are still returned.
            if (cursor != null) cursor.close();
        }

        return changes;
    }
    /**
     * Maps every row into a MovementVehicleTime and closes the cursor. Start and finish times
     * become null when not positive, and location fields become null when NULL.
     */
    private List<MovementVehicleTime> getOutstandingMovementVehicleTimesFromCursor(Cursor cursor) {
        List<MovementVehicleTime> timesList = new ArrayList<>();

        try {
            int iMovementVehicleTimeSerialNo = cursor.getColumnIndex("localMovementVehicleTimeSerialNo");
            // serialNo is a separate value from the local key read above, and the two must not be
            // mixed up.
            int iServerSerialNo = cursor.getColumnIndex("serialNo");
            int iMovementType = cursor.getColumnIndex("movementType");
            int iStartDate = cursor.getColumnIndex("startDate");
            // The finish time is stored in the "dateTime" column and goes into setDateTime.
            int iFinishDate = cursor.getColumnIndex("dateTime");
            int iTUploaded = cursor.getColumnIndex("isUploaded");
            int iEnumMVT = cursor.getColumnIndex("enumMovementVehicleType");
            int iLatitude = cursor.getColumnIndex("latitude");
            int iLongitude = cursor.getColumnIndex("longitude");
            int iAccuracy = cursor.getColumnIndex("accuracy");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    MovementVehicleTime mvt = new MovementVehicleTime();

                    mvt.setLocalSerialNo(cursor.getLong(iMovementVehicleTimeSerialNo));
                    mvt.setSerialNo(cursor.getInt(iServerSerialNo));
                    mvt.setMovementType(cursor.getString(iMovementType));

                    if (cursor.getLong(iStartDate) > 0) {
                        mvt.setStartDate(DriverApp.longToDate(cursor.getLong(iStartDate)));
                    } else {
                        mvt.setStartDate(null);
                    }

                    if (cursor.getLong(iFinishDate) > 0) {
                        mvt.setDateTime(DriverApp.longToDate(cursor.getLong(iFinishDate)));
                    } else {
                        mvt.setDateTime(null);
                    }

                    mvt.setUploaded(DriverApp.booleanFromInt(cursor.getInt(iTUploaded)));
                    mvt.setEnumMovementVehicleTime(EnumMovementVehicleTime.fromInt(cursor.getInt(iEnumMVT)));

                    // Coordinates use isNull rather than the "> 0" test used for dates, because
                    // 0.0 and negative values are valid latitudes and longitudes. Only a real NULL
                    // leaves the field unset.
                    if (!cursor.isNull(iLongitude)) {
                        mvt.setLongitude(cursor.getDouble(iLongitude));
                    } else {
                        mvt.setLongitude(null);
                    }

                    if (!cursor.isNull(iLatitude)) {
                        mvt.setLatitude(cursor.getDouble(iLatitude));
                    } else {
                        mvt.setLatitude(null);
                    }

                    if (!cursor.isNull(iAccuracy)) {
                        mvt.setAccuracy(cursor.getDouble(iAccuracy));
                    } else {
                        mvt.setAccuracy(null);
                    }

                    timesList.add(mvt);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return timesList;
    }
    /**
     * The ID is concatenated into the SQL. A null ID becomes "= null", which never matches, so the
     * result is false.
     */
    public boolean getContractMovementExists(Integer contractMovementID) {
        Cursor cursor = null;
        boolean contractMovementExists = false;

        try {
            // Every lookup is limited to the logged-in operator and the current backup mode, so
            // rows saved in the other mode are invisible here. If loggedInEntity is null, the
            // exception is caught and the result is false.
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractMovements" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    null
            );

            if (getContractMovementsFromCursorOnlyID(cursor).size() > 0) {
                contractMovementExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractMovementExists;
    }
    /**
     * Unlike the movement lookups, the data-exists queries have no isBackup filter. A row saved in
     * either mode makes this true.
     */
    public boolean getContractDataExists(Integer contractDataID, Integer contractID) {
        Cursor cursor = null;
        boolean contractDataExists = false;

        try {
            // A null contractDataID or contractID becomes the text "null" in the SQL and matches
            // no row.
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractData" +
                            " WHERE contractDataTitleSerialNo = " + contractDataID +
                            " AND contractID = " + contractID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null
            );

            if (getContractDataFromCursor(cursor).size() > 0) {
                contractDataExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractDataExists;
    }
    /**
     * Returns false when nothing matches, when an ID is null, or when the query fails.
     */
    public boolean getContractMovementDataExists(Integer contractMovementDataID, Integer contractMovementID) {
        Cursor cursor = null;
        boolean contractMovementDataExists = false;

        try {
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractMovementData" +
                            " WHERE contractMovementDataTitleSerialNo = " + contractMovementDataID +
                            " AND contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null
            );

            if (getContractMovementDataFromCursor(cursor).size() > 0) {
                contractMovementDataExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractMovementDataExists;
    }
    /**
     * Same rules as the other data-exists lookups: scoped to the operator only, and any failure
     * gives false.
     */
    public boolean getPrivateHireDataExists(Integer privateHireDataID, Integer privateHireID) {
        Cursor cursor = null;
        boolean privateHireDataExists = false;

        try {
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM privateHireData" +
                            " WHERE privateHireDataTitleSerialNo = " + privateHireDataID +
                            " AND privateHireID = " + privateHireID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null
            );

            if (getPrivateHireDataFromCursor(cursor).size() > 0) {
                privateHireDataExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return privateHireDataExists;
    }
    /**
     * Same rules as the other data-exists lookups: scoped to the operator only, and any failure
     * gives false.
     */
    public boolean getPrivateHireMovementDataExists(Integer privateHireMovementDataID, Integer privateHireMovementID) {
        Cursor cursor = null;
        boolean privateHireMovementDataExists = false;

        try {
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM privateHireMovementData" +
                            " WHERE privateHireMovementDataTitleSerialNo = " + privateHireMovementDataID +
                            " AND privateHireMovementID = " + privateHireMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(),
                    null
            );

            if (getPrivateHireMovementDataFromCursor(cursor).size() > 0) {
                privateHireMovementDataExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return privateHireMovementDataExists;
    }
    /**
     * Returns an empty list when no date overlaps the window or when the query fails.
     */
    public List<ContractDate> getContractDates(Integer contractMovementID, LocalDateTime dateNow) {
        List<ContractDate> contractDates = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Keeps dates whose start-to-finish span overlaps the window between the two bounds
            // built from dateNow. With bounds 100 and 200, a row running 50-150 matches, but rows
            // running 50-90 or 210-300 do not.
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractDates" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) +
                            " AND (finishDateTime >= " + DriverApp.dateToLong(DriverApp.removeTime(dateNow)) +
                            " AND startDateTime <= " + DriverApp.dateToLong(DriverApp.setBeforeMidnite(dateNow)) + ")",
                    null
            );
            contractDates = getContractDatesFromCursor(cursor, contractMovementID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return contractDates;
    }
    public List<ContractDate> getContractDatesNoExtra(Integer contractMovementID, LocalDateTime dateNow){
        List<ContractDate> contractDates = new ArrayList<>();
        Cursor cursor = null;
        try{
            // There is no finish bound here, so dates that began on or before dateNow are returned
            // even if they have already finished.
            cursor = mDatabase.rawQuery("SELECT * FROM contractDates" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " +(DriverApp.isBackupMode ? 1 : 0) +
                            " AND startDateTime <= " + DriverApp.dateToLong(dateNow),
                    null);
            contractDates = getContractDatesFromCursor(cursor, contractMovementID);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null) cursor.close();
        }

        return contractDates;
    }
    public boolean getContractDateExists(Integer contractMovementID, LocalDateTime DateNow) {
        Cursor cursor = null;
        boolean contractDateExists = false;

        try {
            // Unlike getContractDates, the lower bound is dateNow itself and it is checked against
            // startDateTime. A date that began earlier than dateNow does not count, even if it is
            // still running.
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractDates" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND (startDateTime >= " + DriverApp.dateToLong(DateNow) +
                            " AND startDateTime <= " + DriverApp.dateToLong(DriverApp.setBeforeMidnite(DateNow)) + ")" +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    null
            );

            if (getContractDatesFromCursorJustID(cursor).size() > 0) {
                contractDateExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractDateExists;
    }
    /**
     * Returns false both when no row matches and when the query throws.
     */
    public boolean getContractPassengerDateExists(Integer contractMovementID, LocalDateTime DateNow, Integer contractPassengerSerialNo) {
        Cursor cursor = null;
        boolean contractPassengerDateExists = false;

        try {
            // The match on startDate is exact, so a stored value only counts if it was saved with
            // the same removeTime normalisation. This query has no isBackup filter, so rows from
            // either mode count.
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractPassengerDates" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(DateNow)) +
                            " AND contractPassengerSerialNo = " + contractPassengerSerialNo,
                    null
            );

            if (getContractDatesFromCursorJustID(cursor).size() > 0) {
                contractPassengerDateExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractPassengerDateExists;
    }
    /**
     * Returns an empty list when there are no rows or the query fails, never null.
     */
    public List<ContractFacility> getContractFacilities(Integer contractMovementID) {
        List<ContractFacility> facilities = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractFacilities" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    null
            );
            facilities = getContractFacilitiesFromCursor(cursor, contractMovementID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return facilities;
    }
    /**
     * String.valueOf turns a null facility into the text "null", so a null argument only matches a
     * row whose facility is literally that text.
     */
    public boolean getContractFacilityExists(Integer contractMovementID, String facility) {

        Cursor cursor = null;
        boolean contractFacilityExists = false;

        try {
            // The facility name is bound as an argument so quotes in it cannot break the query
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractFacilities" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND facility = ?" +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    new String[]{String.valueOf(facility)}
            );

            // The full row list is built just to test for a match, so this reads every matching
            // row.
            if (getContractFacilitiesFromCursor(cursor, contractMovementID).size() > 0) {
                contractFacilityExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractFacilityExists;
    }
    /**
     * Returns an empty list when there are no rows or the query fails, never null.
     */
    public List<ContractIncludedItem> getContractIncludedItems(Integer contractMovementID) {
        List<ContractIncludedItem> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractIncludedItems" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    null
            );
            items = getContractIncludedItemsFromCursor(cursor, contractMovementID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return items;
    }
    /**
     * String.valueOf turns a null item into the text "null", so a null argument only matches a row
     * whose item is literally that text.
     */
    public boolean getContractIncludedItemExists(Integer contractMovementID, String item) {
        Cursor cursor = null;
        boolean contractItemExists = false;

        try {
            // The item name is bound as an argument so quotes in it cannot break the query
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractIncludedItems" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND item = ?" +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    new String[]{String.valueOf(item)}
            );

            if (getContractIncludedItemsFromCursor(cursor, contractMovementID).size() > 0) {
                contractItemExists = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return contractItemExists;
    }
    /**
     * assignedDriver and contractDate are not part of the query. They are only handed to the row
     * mapper, and every vehicle for the movement is read.
     */
    public List<ContractVehicle> getContractVehicles(Integer contractMovementID, CMDriver assignedDriver, ContractDate contractDate) {
        List<ContractVehicle> vehicles = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = mDatabase.rawQuery(
                    "SELECT * FROM contractVehicles" +
                            " WHERE contractMovementID = " + contractMovementID +
                            " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                            " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0),
                    null
            );
            vehicles = getContractVehiclesFromCursor(cursor, contractMovementID, assignedDriver, contractDate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return vehicles;
    }
}

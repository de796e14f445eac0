package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.ContractPassenger;
import com.calmemex.driverapp.Objects.CM.ContractPassengerAddress;
import com.calmemex.driverapp.Objects.CM.ContractPassengerDate;
import com.calmemex.driverapp.Objects.CM.ContractPassengersSpecialNeed;
import com.calmemex.driverapp.Objects.CM.ContractPickup;
import com.calmemex.driverapp.Objects.CM.ContractPickupDateLocal;
import com.calmemex.driverapp.Objects.CM.ContractSetdown;
import com.calmemex.driverapp.Objects.CM.ContractSetdownDateLocal;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Reads contract rows from the local SQLite store and turns them into model objects. Every query
 * is limited to the cMOperatorSerialNo of DriverApp.loggedInEntity, so rows of other operators are
 * never returned. Each getter catches its own exceptions and returns a default value instead of
 * throwing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every getter queries this handle without a null check. If it is not set, the
     * NullPointerException is caught and the caller gets the empty default.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Returns a new, empty ContractPassenger when no row matches or the query fails, and never
     * returns null. Callers must check the fields to tell a miss from a hit. If several rows
     * match, only the first is used.
     */
    public ContractPassenger getContractPassenger(Integer contractPassengerSerialNo) {
        ContractPassenger contractPassenger = new ContractPassenger();
        Cursor cursor = null;
        try {
            // A null serial number is concatenated as the text null, and "= null" is never true in
            // SQL, so the result is the empty object. If loggedInEntity is null, the exception is
            // thrown inside the try and handled the same way.
            String selectQuery = "SELECT * FROM contractPassengers" +
                    " WHERE contractPassengerSerialNo = " + contractPassengerSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo();

            cursor = mDatabase.rawQuery(selectQuery, null);

            // Building the passenger also runs a second query for its special needs, so one lookup
            // costs two queries.
            List<ContractPassenger> tempList = getContractPassengersFromCursor(cursor);
            if (tempList.size() > 0) {
                contractPassenger = tempList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractPassenger;
    }

    /**
     * Looks up a single special-need row by passenger and need text. Returns an empty object when
     * nothing matches or the query fails.
     */
    public ContractPassengersSpecialNeed getContractPassengerSpecialNeed(Integer contractPassengerSerialNo, String specialNeed) {
        ContractPassengersSpecialNeed contractPassengersSpecialNeed = new ContractPassengersSpecialNeed();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM contractPassengerSpecialNeeds" +
                    " WHERE contractPassengerSerialNo = " + contractPassengerSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND specialNeeds = ?";

            // The need text is bound as an argument rather than concatenated. String.valueOf turns
            // a null need into the text "null", so a null matches only rows holding that text,
            // never SQL NULL.
            cursor = mDatabase.rawQuery(selectQuery, new String[]{String.valueOf(specialNeed)});

            List<ContractPassengersSpecialNeed> tempList = getContractPassengerSpecialNeedsFromCursor(cursor);
            if (tempList.size() > 0) {
                contractPassengersSpecialNeed = tempList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractPassengersSpecialNeed;
    }

    /**
     * Returns an empty list, not null, when the passenger has no needs or the query fails.
     */
    public List<ContractPassengersSpecialNeed> getContractPassengerSpecialNeeds(Integer contractPassengerSerialNo) {
        List<ContractPassengersSpecialNeed> tempList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM contractPassengerSpecialNeeds" +
                    " WHERE contractPassengerSerialNo = " + contractPassengerSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo();

            cursor = mDatabase.rawQuery(selectQuery, null);

            tempList = getContractPassengerSpecialNeedsFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Returns an empty ContractPassengerAddress when no row matches or the query fails. If several
     * rows match, only the first is used.
     */
    public ContractPassengerAddress getContractPassengerAddress(Integer contractPassengerAddressSerialNo) {
        ContractPassengerAddress contractPassengerAddress = new ContractPassengerAddress();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM contractPassengerAddresses" +
                    " WHERE contractPassengerAddressSerialNo = " + contractPassengerAddressSerialNo +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo();

            cursor = mDatabase.rawQuery(selectQuery, null);

            List<ContractPassengerAddress> tempList = getContractPassengerAddressesFromCursor(cursor);
            if (tempList.size() > 0) {
                contractPassengerAddress = tempList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractPassengerAddress;
    }

    /**
     * Matches startDateTime against the long from DriverApp.dateToLong. The stored value must use
     * the same encoding, because only an exact match is found.
     */
    public ContractPickupDateLocal getContractPickupDateLocal(Integer contractPickupID, LocalDateTime startDateTime) {
        ContractPickupDateLocal contractPickupDateLocal = new ContractPickupDateLocal();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM contractPickupDatesLocal" +
                    " WHERE contractPickupID = " + contractPickupID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND startDateTime = " + DriverApp.dateToLong(startDateTime);

            cursor = mDatabase.rawQuery(selectQuery, null);

            List<ContractPickupDateLocal> tempList = getContractPickupDateLocalFromCursor(cursor);
            if (tempList.size() > 0) {
                contractPickupDateLocal = tempList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contractPickupDateLocal;
    }

    /**
     * Reports only setdowns stored under the current backup mode. A row saved with the other
     * isBackup value counts as absent. Returns false when the query fails.
     */
    public boolean getContractSetdownExists(Integer contractSetdownID) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            // isBackup is stored as 1 or 0, so the boolean is mapped to those numbers here.
            String selectQuery = "SELECT * FROM contractSetdowns" +
                    " WHERE contractSetdownID = " + contractSetdownID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            cursor = mDatabase.rawQuery(selectQuery, null);

            // Only the ID column is read because the row count is all that matters here.
            List<ContractSetdown> tempList = getContractSetdownsFromCursorOnlyID(cursor);
            if (tempList.size() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * contractMovementID is not read from the cursor. The caller's value is copied onto every
     * pickup, so it must be the movement the query was filtered by.
     */
    private List<ContractPickup> getContractPickupsFromCursor(Cursor cursor, Integer contractMovementID) {
        List<ContractPickup> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractPickupID = cursor.getColumnIndex("contractPickupID");
            int indxColumnPickupPoint = cursor.getColumnIndex("pickupPoint");
            int indxColumnArrivalDayNo = cursor.getColumnIndex("arrivalDayNo");
            int indxColumnArrivalTime = cursor.getColumnIndex("arrivalTime");
            int indxColumnDayNo = cursor.getColumnIndex("dayNo");
            int indxColumnPickupTime = cursor.getColumnIndex("pickupTime");
            int indxColumnLatitude = cursor.getColumnIndex("latitude");
            int indxColumnLongitude = cursor.getColumnIndex("longitude");
            int indxColumnInstructions = cursor.getColumnIndex("instructions");

            // The count check guards the do-while, which would otherwise read one row from an
            // empty cursor. An empty result gives an empty list.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPickup contractPickup = new ContractPickup();
                    contractPickup.setContractMovementID(contractMovementID);
                    contractPickup.setContractPickupID(cursor.getInt(indxColumnContractPickupID));
                    contractPickup.setPickupPoint(cursor.getString(indxColumnPickupPoint));
                    contractPickup.setArrivalDayNo(cursor.getInt(indxColumnArrivalDayNo));
                    contractPickup.setArrivalTime(cursor.getString(indxColumnArrivalTime));
                    contractPickup.setDayNo(cursor.getInt(indxColumnDayNo));
                    contractPickup.setPickupTime(cursor.getString(indxColumnPickupTime));
                    contractPickup.setLatitude(cursor.getDouble(indxColumnLatitude));
                    contractPickup.setLongitude(cursor.getDouble(indxColumnLongitude));
                    contractPickup.setInstructions(cursor.getString(indxColumnInstructions));

                    tempList.add(contractPickup);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // All of these cursor helpers close the cursor passed in, so the caller cannot use it
            // after the call.
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Fills only contractPickupID; every other field keeps its default value.
     */
    private List<ContractPickup> getContractPickupsFromCursorOnlyID(Cursor cursor) {
        List<ContractPickup> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractPickupID = cursor.getColumnIndex("contractPickupID");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPickup contractPickup = new ContractPickup();
                    contractPickup.setContractPickupID(cursor.getInt(indxColumnContractPickupID));

                    tempList.add(contractPickup);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Works like getContractPickupsFromCursor: the caller's contractMovementID is copied onto
     * every setdown.
     */
    private List<ContractSetdown> getContractSetdownsFromCursor(Cursor cursor, Integer contractMovementID) {
        List<ContractSetdown> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractSetdownID = cursor.getColumnIndex("contractSetdownID");
            int indxColumnSetdownPoint = cursor.getColumnIndex("setdownPoint");
            int indxColumnArrivalDayNo = cursor.getColumnIndex("arrivalDayNo");
            int indxColumnArrivalTime = cursor.getColumnIndex("arrivalTime");
            int indxColumnDayNo = cursor.getColumnIndex("dayNo");
            int indxColumnSetdownTime = cursor.getColumnIndex("setdownTime");
            int indxColumnLatitude = cursor.getColumnIndex("latitude");
            int indxColumnLongitude = cursor.getColumnIndex("longitude");
            int indxColumnInstructions = cursor.getColumnIndex("instructions");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractSetdown contractSetdown = new ContractSetdown();
                    contractSetdown.setContractMovementID(contractMovementID);
                    contractSetdown.setContractSetdownID(cursor.getInt(indxColumnContractSetdownID));
                    contractSetdown.setSetdownPoint(cursor.getString(indxColumnSetdownPoint));
                    contractSetdown.setArrivalDayNo(cursor.getInt(indxColumnArrivalDayNo));
                    contractSetdown.setArrivalTime(cursor.getString(indxColumnArrivalTime));
                    contractSetdown.setDayNo(cursor.getInt(indxColumnDayNo));
                    contractSetdown.setSetdownTime(cursor.getString(indxColumnSetdownTime));
                    contractSetdown.setLatitude(cursor.getDouble(indxColumnLatitude));
                    contractSetdown.setLongitude(cursor.getDouble(indxColumnLongitude));
                    contractSetdown.setInstructions(cursor.getString(indxColumnInstructions));

                    tempList.add(contractSetdown);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Reads only the setdown ID and the driver arrived and left times from each row.
     */
    private List<ContractSetdownDateLocal> getContractSetdownDateLocalFromCursor(Cursor cursor) {
        List<ContractSetdownDateLocal> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractSetdownID = cursor.getColumnIndex("contractSetdownID");
            int indxColumnCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int indxColumnDriverArrivedDate = cursor.getColumnIndex("driverArrivedDate");
            int indxColumnDriverLeftDate = cursor.getColumnIndex("driverLeftDate");
            int indxColumnStartDateTime = cursor.getColumnIndex("startDateTime");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractSetdownDateLocal contractSetdown = new ContractSetdownDateLocal();
                    contractSetdown.setContractSetdownID(cursor.getInt(indxColumnContractSetdownID));

                    // A time of 0 or less means the driver has not arrived yet and is kept as
                    // null. Any positive value is converted with DriverApp.longToDate.
                    if (cursor.getLong(indxColumnDriverArrivedDate) > 0) {
                        contractSetdown.setDriverArrivedDate(DriverApp.longToDate(cursor.getLong(indxColumnDriverArrivedDate)));
                    } else {
                        contractSetdown.setDriverArrivedDate(null);
                    }
                    // Same rule for the left time: 0 or less gives null.
                    if (cursor.getLong(indxColumnDriverLeftDate) > 0) {
                        contractSetdown.setDriverLeftDate(DriverApp.longToDate(cursor.getLong(indxColumnDriverLeftDate)));
                    } else {
                        contractSetdown.setDriverLeftDate(null);
                    }

                    tempList.add(contractSetdown);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Runs two more queries for each row, one for the passenger and one for the address. Each of
     * those also queries special needs, so a result of n rows costs about 3n + 1 queries.
     */
    private List<ContractPassengerDate> getContractPassengerDateFromCursor(Cursor cursor) {
        List<ContractPassengerDate> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractMovementID = cursor.getColumnIndex("contractMovementID");
            int indxColumnCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int indxColumnStartDate = cursor.getColumnIndex("startDate");
            int indxColumnStartDateTime = cursor.getColumnIndex("startDateTime");
            int indxColumnContractPassengerSerialNo = cursor.getColumnIndex("contractPassengerSerialNo");
            int indxColumnContractPassengerAddressSerialNo = cursor.getColumnIndex("contractPassengerAddressSerialNo");
            int indxColumnComment = cursor.getColumnIndex("comment");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPassengerDate contractPassengerDate = new ContractPassengerDate();
                    contractPassengerDate.setContractMovementID(cursor.getInt(indxColumnContractMovementID));

                    // Only exactly 0 means unset here. Negative values are still converted, unlike
                    // startDate below, where anything 0 or less becomes null.
                    if (cursor.getLong(indxColumnStartDateTime) != 0) {
                        contractPassengerDate.setStartDateTime(DriverApp.longToDate(cursor.getLong(indxColumnStartDateTime)));
                    } else {
                        contractPassengerDate.setStartDateTime(null);
                    }

                    if (cursor.getLong(indxColumnStartDate) > 0) {
                        contractPassengerDate.setStartDate(DriverApp.longToDate(cursor.getLong(indxColumnStartDate)));
                    } else {
                        contractPassengerDate.setStartDate(null);
                    }

                    contractPassengerDate.setContractPassengerSerialNo(cursor.getInt(indxColumnContractPassengerSerialNo));
                    contractPassengerDate.setContractPassengerAddressSerialNo(cursor.getInt(indxColumnContractPassengerAddressSerialNo));
                    // A missing passenger or address gives an empty object, never null, so the
                    // nested getters can be called without null checks.
                    contractPassengerDate.setContractPassenger(getContractPassenger(contractPassengerDate.getContractPassengerSerialNo()));
                    contractPassengerDate.setContractPassengerAddress(getContractPassengerAddress(contractPassengerDate.getContractPassengerAddressSerialNo()));
                    // The row's comment column is stored as the diary comment, separate from the
                    // address comment read in getContractPassengerAddressesFromCursor.
                    contractPassengerDate.setDiaryComment(cursor.getString(indxColumnComment));

                    tempList.add(contractPassengerDate);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * cMOperatorSerialNo is copied from the row. Every row is expected to hold the logged-in
     * operator's number because the calling queries filter on it.
     */
    private List<ContractPassengersSpecialNeed> getContractPassengerSpecialNeedsFromCursor(Cursor cursor) {
        List<ContractPassengersSpecialNeed> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractPassengerSerialNo = cursor.getColumnIndex("contractPassengerSerialNo");
            int indxColumnCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int indxColumnSpecialNeed = cursor.getColumnIndex("specialNeeds");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPassengersSpecialNeed contractPassengersSpecialNeed = new ContractPassengersSpecialNeed();
                    contractPassengersSpecialNeed.setCmOperatorSerialNo(cursor.getInt(indxColumnCMOperatorSerialNo));
                    contractPassengersSpecialNeed.setContractPassengerSerialNo(cursor.getInt(indxColumnContractPassengerSerialNo));
                    contractPassengersSpecialNeed.setSpecialNeed(cursor.getString(indxColumnSpecialNeed));

                    tempList.add(contractPassengersSpecialNeed);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Each passenger triggers its own special-needs query, which opens a separate cursor while
     * this one is still being read.
     */
    private List<ContractPassenger> getContractPassengersFromCursor(Cursor cursor) {
        List<ContractPassenger> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractPassengerSerialNo = cursor.getColumnIndex("contractPassengerSerialNo");
            int indxColumnCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int indxColumnClientName = cursor.getColumnIndex("clientName");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPassenger contractPassenger = new ContractPassenger();
                    contractPassenger.setcMOperatorSerialNo(cursor.getInt(indxColumnCMOperatorSerialNo));
                    contractPassenger.setContractPassengerSerialNo(cursor.getInt(indxColumnContractPassengerSerialNo));
                    contractPassenger.setClientName(cursor.getString(indxColumnClientName));
                    // If that query fails, the passenger still gets an empty list, so
                    // getSpecialNeeds is never null after this call.
                    contractPassenger.setSpecialNeeds(getContractPassengerSpecialNeeds(contractPassenger.getContractPassengerSerialNo()));

                    tempList.add(contractPassenger);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Reads one address per row, including contact, phone number and comment.
     */
    private List<ContractPassengerAddress> getContractPassengerAddressesFromCursor(Cursor cursor) {
        List<ContractPassengerAddress> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractPassengerAddressSerialNo = cursor.getColumnIndex("contractPassengerAddressSerialNo");
            int indxColumnCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int indxColumnAddress = cursor.getColumnIndex("address");
            int indxColumnContact = cursor.getColumnIndex("contact");
            int indxColumnTelNo = cursor.getColumnIndex("telNo");
            int indxColumnComment = cursor.getColumnIndex("comment");
            int indxColumnSpecialNeeds = cursor.getColumnIndex("specialNeeds");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPassengerAddress contractPassengerAddress = new ContractPassengerAddress();
                    contractPassengerAddress.setcMOperatorSerialNo(cursor.getInt(indxColumnCMOperatorSerialNo));
                    contractPassengerAddress.setContractPassengerAddressSerialNo(cursor.getInt(indxColumnContractPassengerAddressSerialNo));
                    contractPassengerAddress.setAddress(cursor.getString(indxColumnAddress));
                    contractPassengerAddress.setContact(cursor.getString(indxColumnContact));
                    contractPassengerAddress.setTelNo(cursor.getString(indxColumnTelNo));
                    contractPassengerAddress.setComment(cursor.getString(indxColumnComment));
                    // Special needs are read here as a single text column of the address row, not
                    // from the contractPassengerSpecialNeeds table.
                    contractPassengerAddress.setSpecialNeeds(cursor.getString(indxColumnSpecialNeeds));

                    tempList.add(contractPassengerAddress);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

    /**
     * Reads only the pickup ID and the driver arrived and left times. It follows the same null
     * rules as getContractSetdownDateLocalFromCursor.
     */
    private List<ContractPickupDateLocal> getContractPickupDateLocalFromCursor(Cursor cursor) {
        List<ContractPickupDateLocal> tempList = new ArrayList<>();
        try {
            // Get the column indices
            int indxColumnContractPickupID = cursor.getColumnIndex("contractPickupID");
            int indxColumnCMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");
            int indxColumnDriverArrivedDate = cursor.getColumnIndex("driverArrivedDate");
            int indxColumnDriverLeftDate = cursor.getColumnIndex("driverLeftDate");
            int indxColumnStartDateTime = cursor.getColumnIndex("startDateTime");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractPickupDateLocal contractPickup = new ContractPickupDateLocal();
                    contractPickup.setContractPickupID(cursor.getInt(indxColumnContractPickupID));

                    // A time of 0 or less is kept as null, so callers treat null as "not yet
                    // arrived".
                    if (cursor.getLong(indxColumnDriverArrivedDate) > 0) {
                        contractPickup.setDriverArrivedDate(DriverApp.longToDate(cursor.getLong(indxColumnDriverArrivedDate)));
                    } else {
                        contractPickup.setDriverArrivedDate(null);
                    }
                    // A left time of 0 or less is kept as null as well.
                    if (cursor.getLong(indxColumnDriverLeftDate) > 0) {
                        contractPickup.setDriverLeftDate(DriverApp.longToDate(cursor.getLong(indxColumnDriverLeftDate)));
                    } else {
                        contractPickup.setDriverLeftDate(null);
                    }

                    tempList.add(contractPickup);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

}

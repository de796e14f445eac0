package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Maps query cursors into contract driver, allocation and movement objects. Every reader below
 * closes the cursor it is given.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Column names shared by the cursor readers below. They must match the names selected by the
     * queries.
     */
    private static final String COL_contractDriverID = "contractDriverID";
    private static final String COL_defaultDriverSerialNo = "defaultDriverSerialNo";
    private static final String COL_driverType = "driverType";
    private static final String COL_contractDriverAllocationSerialNo = "contractDriverAllocationSerialNo";
    private static final String COL_startDate = "startDate";
    private static final String COL_cMDriverSerialNo = "cMDriverSerialNo";
    private static final String COL_workTicketNote = "workTicketNote";
    private static final String COL_workTicketPrinted = "workTicketPrinted";
    private static final String COL_driverPortalWorkTicketEnabled = "driverPortalWorkTicketEnabled";
    private static final String COL_driverPortalWorkTicketViewed = "driverPortalWorkTicketViewed";
    private static final String COL_driverPortalWorkTicketEmailed = "driverPortalWorkTicketEmailed";
    private static final String COL_mobileWorkTicketStatus = "mobileWorkTicketStatus";
    private static final String COL_driverNotified = "driverNotified";
    private static final String COL_contractMovementID = "contractMovementID";


    /**
     * Builds one ContractDriver per row, filling its allocations from the matching lookup. The
     * given contractVehicleID is copied onto every driver.
     */
    private List<ContractDriver> getContractDriversFromCursor(Cursor cursor, Integer contractVehicleID, CMDriver cmDriver, LocalDateTime cmDate, ContractDate contractDate) {
        List<ContractDriver> list = new ArrayList<ContractDriver>();
        try {
            int iContractDriverID = cursor.getColumnIndex(COL_contractDriverID);
            int iDefaultDriverSerialNo = cursor.getColumnIndex(COL_defaultDriverSerialNo);
            int iDriverType = cursor.getColumnIndex(COL_driverType);

            // The do-while reads the current row before advancing, so the cursor must be on the
            // first row and hold at least one row. An empty result skips the loop and returns an
            // empty list.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDriver d = new ContractDriver();
                    d.setContractVehicleID(contractVehicleID);
                    d.setContractDriverID(cursor.getInt(iContractDriverID));
                    d.setDefaultDriverSerialNo(cursor.getInt(iDefaultDriverSerialNo));
                    d.setDriverType(cursor.getString(iDriverType));
                    // A non-null cmDriver selects the overload that also takes the driver, and
                    // null falls back to the one without it.
                    if (cmDriver != null) {
                        d.setContractDriverAllocations(getContractDriverAllocations(d.getContractDriverID(), cmDriver, cmDate, contractDate));
                    } else {
                        d.setContractDriverAllocations(getContractDriverAllocations(d.getContractDriverID(), cmDate, contractDate));
                    }
                    // Drivers whose allocation lookup comes back empty are left out of the result.
                    if (d.getContractDriverAllocations().size() > 0) {
                        list.add(d);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Any failure mid-loop is only printed, and the rows built before it are still
            // returned.
            ex.printStackTrace();
        } finally {
            // The cursor is always closed here, so callers hand it over and must not read it
            // afterwards. A null cursor fails at getColumnIndex, is caught, and yields an empty
            // list.
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Reads only contractDriverID, with no allocation lookup and no filtering, so every row yields
     * an entry.
     */
    private List<ContractDriver> getContractDriversFromCursorJustID(Cursor cursor) {
        List<ContractDriver> list = new ArrayList<ContractDriver>();
        try {
            int iContractDriverID = cursor.getColumnIndex(COL_contractDriverID);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDriver d = new ContractDriver();
                    d.setContractDriverID(cursor.getInt(iContractDriverID));
                    list.add(d);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Builds allocations for one contract driver, loading each one's CM driver and driver data.
     * Only those starting on contractDate's day are kept.
     */
    private List<ContractDriverAllocation> getContractDriverAllocationsFromCursor(Cursor cursor, Integer contractDriverID, Integer cmDriverSerialNo, ContractDate contractDate) {
        List<ContractDriverAllocation> list = new ArrayList<ContractDriverAllocation>();
        try {
            int iContractDriverAllocationSerialNo = cursor.getColumnIndex(COL_contractDriverAllocationSerialNo);
            int iStartDate = cursor.getColumnIndex(COL_startDate);
            int iDriverSerialNo = cursor.getColumnIndex(COL_cMDriverSerialNo);
            int iWorkTicketNote = cursor.getColumnIndex(COL_workTicketNote);
            int iWorkTicketPrinted = cursor.getColumnIndex(COL_workTicketPrinted);
            int iDriverPortalWorkTicketEnabled = cursor.getColumnIndex(COL_driverPortalWorkTicketEnabled);
            int iDriverPortalWorkTicketViewed = cursor.getColumnIndex(COL_driverPortalWorkTicketViewed);
            int iDriverPortalWorkTicketEmailed = cursor.getColumnIndex(COL_driverPortalWorkTicketEmailed);
            int iMobileWorkTicketStatus = cursor.getColumnIndex(COL_mobileWorkTicketStatus);
            int iDriverNotified = cursor.getColumnIndex(COL_driverNotified);
            // getColumnIndex gives -1 for a column the query did not select, and reading index -1
            // throws. The query must therefore include every column named here.
            int iDriverLeftBaseDate = cursor.getColumnIndex("driverLeftBaseDate");
            int iDriverArrivedBaseDate = cursor.getColumnIndex("driverArrivedBaseDate");
            int iDriverArrivedBackPickupDate = cursor.getColumnIndex("driverArrivedBackPickupDate");
            int iDriverArrivedPickupDate = cursor.getColumnIndex("driverArrivedPickupDate");
            int iDriverLeftForPickupDate = cursor.getColumnIndex("driverLeftPickupDate");
            int iDriverArrivedDestinationDate = cursor.getColumnIndex("driverArrivedDestinationDate");
            int iDriverLeftForDestinationDate = cursor.getColumnIndex("driverLeftDestinationDate");



            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDriverAllocation a = new ContractDriverAllocation();
                    a.setContractDriverID(contractDriverID);
                    a.setContractDriverAllocationSerialNo(cursor.getInt(iContractDriverAllocationSerialNo));
                    a.setStartDate(DriverApp.longToDate(cursor.getLong(iStartDate)));
                    a.setDriverSerialNo(cursor.getInt(iDriverSerialNo));
                    a.setWorkTicketNote(cursor.getString(iWorkTicketNote));
                    // The flags are stored as integers and converted with
                    // DriverApp.booleanFromInt.
                    a.setWorkTicketPrinted(DriverApp.booleanFromInt(cursor.getInt(iWorkTicketPrinted)));
                    a.setDriverPortalWorkTicketEnabled(DriverApp.booleanFromInt(cursor.getInt(iDriverPortalWorkTicketEnabled)));
                    a.setDriverPortalWorkTicketViewed(DriverApp.booleanFromInt(cursor.getInt(iDriverPortalWorkTicketViewed)));
                    a.setDriverPortalWorkTicketEmailed(DriverApp.booleanFromInt(cursor.getInt(iDriverPortalWorkTicketEmailed)));
                    a.setMobileWorkTicketStatus(cursor.getInt(iMobileWorkTicketStatus));
                    a.setDriverNotified(DriverApp.booleanFromInt(cursor.getInt(iDriverNotified)));
                    // A stored value of 0 or less means the step has not happened, and the date is
                    // set to null. Unlike startDate, these columns are never converted from 0.
                    if(cursor.getLong(iDriverLeftBaseDate) > 0) {
                        a.setDriverLeftBaseDate(DriverApp.longToDate(cursor.getLong(iDriverLeftBaseDate)));
                    } else {
                        a.setDriverLeftBaseDate(null);
                    }
                    if(cursor.getLong(iDriverArrivedBaseDate) > 0) {
                        a.setDriverArrivedBaseDate(DriverApp.longToDate(cursor.getLong(iDriverArrivedBaseDate)));
                    } else {
                        a.setDriverArrivedBaseDate(null);
                    }
                    if(cursor.getLong(iDriverArrivedBackPickupDate) > 0) {
                        a.setDriverArrivedBackDate(DriverApp.longToDate(cursor.getLong(iDriverArrivedBackPickupDate)));
                    } else {
                        a.setDriverArrivedBackDate(null);
                    }
                    if(cursor.getLong(iDriverArrivedPickupDate) > 0) {
                        a.setDriverArrivedPickupDate(DriverApp.longToDate(cursor.getLong(iDriverArrivedPickupDate)));
                    } else {
                        a.setDriverArrivedPickupDate(null);
                    }
                    if(cursor.getLong(iDriverLeftForPickupDate) > 0) {
                        a.setDriverLeftForPickupDate(DriverApp.longToDate(cursor.getLong(iDriverLeftForPickupDate)));
                    } else {
                        a.setDriverLeftForPickupDate(null);
                    }
                    if(cursor.getLong(iDriverArrivedDestinationDate) > 0) {
                        a.setDriverArrivedDestinationDate(DriverApp.longToDate(cursor.getLong(iDriverArrivedDestinationDate)));
                    } else {
                        a.setDriverArrivedDestinationDate(null);
                    }
                    if(cursor.getLong(iDriverLeftForDestinationDate) > 0) {
                        a.setDriverLeftForDestinationDate(DriverApp.longToDate(cursor.getLong(iDriverLeftForDestinationDate)));
                    } else {
                        a.setDriverLeftForDestinationDate(null);
                    }
                    // DriverApp.loggedInEntity and its CMDriver must be set before this runs. A
                    // null here throws, the catch ends the loop, and only earlier allocations are
                    // returned.
                    a.setCmDriver(getCMDriver(a.getDriverSerialNo(), DriverApp.loggedInEntity.getCMDriver().getCMOperatorSerialNo()));
                    a.setContractDriverData(getContractDriverData(a.getContractDriverID(), a.getStartDate()));
                    // only allocations starting on the contract date's day are kept
                    if (DriverApp.removeTime(contractDate.getStartDateTime()).equals(DriverApp.removeTime(a.getStartDate()))) {
                        list.add(a);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        // cmDriverSerialNo is unboxed outside the try, so a null value propagates to the caller
        // instead of being caught.
        if (cmDriverSerialNo > 0) {
            for (ContractDriverAllocation a : list) {
                if (a.getDriverSerialNo().equals(cmDriverSerialNo)) {

                }
            }
        }

        return list;
    }

    /**
     * Reads only contractDriverAllocationSerialNo, with no lookups or date filter, so every row
     * yields an entry.
     */
    private List<ContractDriverAllocation> getContractDriverAllocationsFromCursorOnlyIDs(Cursor cursor) {
        List<ContractDriverAllocation> list = new ArrayList<ContractDriverAllocation>();
        try {
            int iContractDriverAllocationSerialNo = cursor.getColumnIndex(COL_contractDriverAllocationSerialNo);
            
            
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractDriverAllocation a = new ContractDriverAllocation();
                    a.setContractDriverAllocationSerialNo(cursor.getInt(iContractDriverAllocationSerialNo));
                    list.add(a);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Builds one movement per row and loads its dates for the given date. Movements with no dates
     * are not added.
     */
    private List<ContractMovement> getContractMovementsFromCursor(Cursor cursor, LocalDateTime date, boolean removeTime) {
        List<ContractMovement> list = new ArrayList<ContractMovement>();
        try {
            int iContractMovementID = cursor.getColumnIndex(COL_contractMovementID);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ContractMovement m = new ContractMovement();
                    m.setContractMovementID(cursor.getInt(iContractMovementID));
                    // Each matched date replaces the movement's date list with a one-element list
                    // holding just that date before the movement is added.
                    m.setContractDates(getContractDatesNoExtra(m.getContractMovementID(), date));
                    if (m.getContractDates().size() > 0) {
                        for (ContractDate d : m.getContractDates()) {
                            if (removeTime) {
                                // Only dates whose start, with the time removed, equals date are
                                // kept. This uses equals, so date must itself carry no time part
                                // to match anything.
                                if (DriverApp.removeTime(d.getStartDateTime()).equals(date)) {
                                    List<ContractDate> dlist = new ArrayList<ContractDate>();
                                    dlist.add(d);
                                    m.setContractDates(dlist);
                                    list.add(m);
                                }
                            } else {
                                List<ContractDate> dlist = new ArrayList<ContractDate>();
                                dlist.add(d);
                                m.setContractDates(dlist);
                                list.add(m);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }


}

package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractFacility;
import com.calmemex.driverapp.Objects.CM.ContractIncludedItem;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractSetdown;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ContractVehicleAllocation;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * All queries in this class run against this handle.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Fills only contractSetdownID on each result. Every cursor helper in this class takes
     * ownership of the cursor it is given and closes it in the finally block, so the caller must
     * not read it afterwards.
     */
    private List<ContractSetdown> getContractSetdownsFromCursorOnlyID(Cursor cur) {
        List<ContractSetdown> setdowns = new ArrayList<>();

        try {
            int idxContractSetdownID = cur.getColumnIndex("contractSetdownID");

            // The do-while reads the current row before it checks anything, so it runs only when
            // getCount shows at least one row. An empty cursor gives an empty list.
            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractSetdown setdown = new ContractSetdown();
                    setdown.setContractSetdownID(cur.getInt(idxContractSetdownID));

                    setdowns.add(setdown);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return setdowns;
    }

    /**
     * Builds contracts from the given cursor and closes it when done. Client and contract data are
     * fetched again for every movement copy, so the cost grows with the movement count and not
     * just the row count.
     */
    private List<Contract> getContractsFromCursor(Cursor cur, CMDriver currentDriver, LocalDateTime chosenDateTime, boolean checkVehicleAllocations) {
        List<Contract> results = new ArrayList<>();

        try {
            int idxContractID = cur.getColumnIndex("contractID");
            int idxClientSerialNo = cur.getColumnIndex("clientSerialNo");
            int idxBookingType = cur.getColumnIndex("bookingType");
            int idxCompanyID = cur.getColumnIndex("companyID");
            int idxCompanySerialNo = cur.getColumnIndex("companySerialNo");
            int idxBaseSerialNo = cur.getColumnIndex("baseSerialNo");
            int idxCMOperatorSerialNo = cur.getColumnIndex("cMOperatorSerialNo");
            int idxClientReference1 = cur.getColumnIndex("clientReference1");
            int idxClientReference2 = cur.getColumnIndex("clientReference2");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    // Each movement becomes its own Contract carrying a one-element movement list,
                    // so a contract with three matching movements yields three Contract objects
                    // sharing the same contractID. A contract whose movement lookup returns
                    // nothing is left out entirely.
                    List<ContractMovement> contractMovements = getContractMovements(cur.getInt(idxContractID), currentDriver, chosenDateTime, checkVehicleAllocations);

                    if (contractMovements.size() > 0) {
                        for (ContractMovement mov : contractMovements) {
                            Contract contract = new Contract();
                            contract.setContractID(cur.getInt(idxContractID));
                            contract.setClientSerialNo(cur.getInt(idxClientSerialNo));
                            contract.setBookingType(cur.getString(idxBookingType));
                            contract.setCompanyID(cur.getString(idxCompanyID));
                            contract.setCompanySerialNo(cur.getInt(idxCompanySerialNo));
                            contract.setBaseSerialNo(cur.getInt(idxBaseSerialNo));
                            contract.setCMOperatorSerialNo(cur.getInt(idxCMOperatorSerialNo));
                            contract.setClientReference1(cur.getString(idxClientReference1));
                            contract.setClientReference2(cur.getString(idxClientReference2));

                            List<ContractMovement> movements = new ArrayList<>();
                            movements.add(mov);

                            contract.setContractMovements(movements);

                            contract.setClient(getClient(contract.getClientSerialNo()));
                            contract.setContractData(getContractData(contract.getContractID()));

                            results.add(contract);
                        }
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * Fills only contractID on each result and does no further lookups.
     */
    private List<Contract> getContractsNoDetailFromCursor(Cursor cur) {
        List<Contract> results = new ArrayList<>();

        try {
            int idxContractID = cur.getColumnIndex("contractID");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    Contract contract = new Contract();
                    contract.setContractID(cur.getInt(idxContractID));

                    results.add(contract);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * Every returned date takes the contractMovementID argument, not a value from the row, so the
     * cursor must be limited to that movement.
     */
    private List<ContractDate> getContractDatesFromCursor(Cursor cur, Integer contractMovementID) {
        List<ContractDate> results = new ArrayList<>();

        try {
            int idxStartDateTime = cur.getColumnIndex("startDateTime");
            int idxPositionDateTime = cur.getColumnIndex("positionDateTime");
            int idxPickupDateTime = cur.getColumnIndex("pickupDateTime");
            int idxArrivalDateTime = cur.getColumnIndex("arrivalDateTime");
            int idxLeaveDateTime = cur.getColumnIndex("leaveDateTime");
            int idxBackDateTime = cur.getColumnIndex("backDateTime");
            int idxFinishDateTime = cur.getColumnIndex("finishDateTime");
            int idxDistance = cur.getColumnIndex("distance");
            int idxComment = cur.getColumnIndex("comment");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractDate contractDate = new ContractDate();
                    contractDate.setContractMovementID(contractMovementID);
                    contractDate.setStartDateTime(DriverApp.longToDate(cur.getLong(idxStartDateTime)));
                    contractDate.setPositionDateTime(DriverApp.longToDate(cur.getLong(idxPositionDateTime)));
                    contractDate.setPickupDateTime(DriverApp.longToDate(cur.getLong(idxPickupDateTime)));
                    contractDate.setArrivalDateTime(DriverApp.longToDate(cur.getLong(idxArrivalDateTime)));
                    contractDate.setLeaveDateTime(DriverApp.longToDate(cur.getLong(idxLeaveDateTime)));
                    contractDate.setBackDateTime(DriverApp.longToDate(cur.getLong(idxBackDateTime)));
                    contractDate.setFinishDateTime(DriverApp.longToDate(cur.getLong(idxFinishDateTime)));
                    contractDate.setDistance(cur.getDouble(idxDistance));
                    contractDate.setComment(cur.getString(idxComment));
                    // Passenger dates are looked up by movement and by the date part of this row's
                    // start, so they must be read after the start time is set above.
                    contractDate.setContractPassengerDates(getContractPassengerDate(contractMovementID, DriverApp.removeTime(contractDate.getStartDateTime())));

                    results.add(contractDate);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * Despite the name, only startDateTime is filled in. The movement ID and all the other date
     * fields stay at their defaults.
     */
    private List<ContractDate> getContractDatesFromCursorJustID(Cursor cur) {
        List<ContractDate> results = new ArrayList<>();

        try {
            int idxStartDateTime = cur.getColumnIndex("startDateTime");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractDate contractDate = new ContractDate();

                    contractDate.setStartDateTime(DriverApp.longToDate(cur.getLong(idxStartDateTime)));

                    results.add(contractDate);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * The movement ID comes from the argument and not from the row.
     */
    private List<ContractFacility> getContractFacilitiesFromCursor(Cursor cur, Integer contractMovementID) {
        List<ContractFacility> results = new ArrayList<>();

        try {
            int idxFacility = cur.getColumnIndex("facility");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractFacility contractFacility = new ContractFacility();
                    contractFacility.setContractMovementID(contractMovementID);
                    contractFacility.setFacility(cur.getString(idxFacility));

                    results.add(contractFacility);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * The included and excluded flags are stored as integers and converted through booleanFromInt.
     */
    private List<ContractIncludedItem> getContractIncludedItemsFromCursor(Cursor cur, Integer contractMovementID) {
        List<ContractIncludedItem> results = new ArrayList<>();

        try {
            int idxItem = cur.getColumnIndex("item");
            int idxIncluded = cur.getColumnIndex("included");
            int idxExcluded = cur.getColumnIndex("excluded");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractIncludedItem contractIncludedItem = new ContractIncludedItem();
                    contractIncludedItem.setContractMovementID(contractMovementID);
                    contractIncludedItem.setItem(cur.getString(idxItem));
                    // Included and excluded are read as separate columns, so both can be true or
                    // both false for the same item.
                    contractIncludedItem.setIncluded(DriverApp.booleanFromInt(cur.getInt(idxIncluded)));
                    contractIncludedItem.setExcluded(DriverApp.booleanFromInt(cur.getInt(idxExcluded)));

                    results.add(contractIncludedItem);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * Unlike the overload below, this reads contractMovementID from the row and loads no drivers
     * or allocations.
     */
    private List<ContractVehicle> getContractVehiclesFromCursor(Cursor cur) {
        List<ContractVehicle> contractvehicles = new ArrayList<>();

        try {
            int idxContractMovementID = cur.getColumnIndex("contractMovementID");
            int idxContractVehicleID = cur.getColumnIndex("contractVehicleID");
            int idxSeats = cur.getColumnIndex("seats");
            int idxDefaultVehicleSerialNo = cur.getColumnIndex("defaultVehicleSerialNo");
            int idxVehicleType = cur.getColumnIndex("vehicleType");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractVehicle crm = new ContractVehicle();
                    crm.setContractMovementID(cur.getInt(idxContractMovementID));
                    crm.setContractVehicleID(cur.getInt(idxContractVehicleID));
                    crm.setDefaultVehicleSerialNo(cur.getInt(idxDefaultVehicleSerialNo));
                    crm.setSeats(cur.getInt(idxSeats));
                    crm.setVehicleType(cur.getString(idxVehicleType));

                    contractvehicles.add(crm);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return contractvehicles;
    }

    /**
     * Drivers and allocations are looked up by the calendar day of chosenDate's start, with its
     * time removed. A null chosenDate or start time throws inside the try, and the method returns
     * only the vehicles collected before that row.
     */
    private List<ContractVehicle> getContractVehiclesFromCursor(Cursor cur, Integer contractMovementID, CMDriver currentDriver, ContractDate chosenDate) {
        List<ContractVehicle> contractvehicles = new ArrayList<>();

        try {
            int idxContractVehicleID = cur.getColumnIndex("contractVehicleID");
            int idxSeats = cur.getColumnIndex("seats");
            int idxDefaultVehicleSerialNo = cur.getColumnIndex("defaultVehicleSerialNo");
            int idxVehicleType = cur.getColumnIndex("vehicleType");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractVehicle crm = new ContractVehicle();
                    crm.setContractMovementID(contractMovementID);
                    crm.setContractVehicleID(cur.getInt(idxContractVehicleID));
                    crm.setDefaultVehicleSerialNo(cur.getInt(idxDefaultVehicleSerialNo));
                    crm.setSeats(cur.getInt(idxSeats));
                    crm.setVehicleType(cur.getString(idxVehicleType));

                    // A vehicle is kept only if it has drivers for the chosen date and then
                    // allocations for that date. Allocations are not queried at all when the
                    // driver list is empty.
                    crm.setContractDrivers(getContractDrivers(crm.getContractVehicleID(), currentDriver, DriverApp.removeTime(chosenDate.getStartDateTime()), chosenDate));
                    if (crm.getContractDrivers().size() > 0) {
                        crm.setContractVehicleAllocations(getContractVehicleAllocations(crm.getContractVehicleID(), DriverApp.removeTime(chosenDate.getStartDateTime()), chosenDate));
                        if (crm.getContractVehicleAllocations().size() > 0) {
                            contractvehicles.add(crm);
                        }
                    }

                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return contractvehicles;
    }


    public int getContractMovementIDFromContractVehicleID(int contractVehicleID) {
        // Stays 0 when no row matches or the query fails, so callers cannot tell a missing vehicle
        // apart from an error.
        int returnValue = 0;

        Cursor c = null;
        try {
            // Rows are limited to the logged-in operator and to the current backup mode, which is
            // stored as 1 or 0. The operator comes from the logged-in entity, so that must already
            // be set when this runs.
            String sql = "SELECT * FROM contractVehicles" +
                    " WHERE contractVehicleID = " + contractVehicleID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            c = mDatabase.rawQuery(sql, null);
            // This helper closes c itself, so the close in the finally block below acts on a
            // cursor that is already closed.
            List<ContractVehicle> contractVehicles = getContractVehiclesFromCursor(c);
            if (contractVehicles.size() > 0) {
                // If several rows match, only the first one in cursor order is used.
                returnValue = contractVehicles.get(0).getContractMovementID();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return returnValue;
    }

    public int getPrivateHireMovementIDFromPrivateHireVehicleID(int privateHireVehicleID) {
        // Stays 0 when no row matches or the query fails.
        int returnValue = 0;

        Cursor c = null;
        try {
            // Uses the same operator and backup-mode filter as the contract vehicle lookup above.
            String sql = "SELECT * FROM privateHireVehicles" +
                    " WHERE privateHireVehicleID = " + privateHireVehicleID +
                    " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                    " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            c = mDatabase.rawQuery(sql, null);
            List<PrivateHireVehicle> privateHireVehicles = getPrivateHireVehiclesFromCursor(c);
            if (privateHireVehicles.size() > 0) {
                returnValue = privateHireVehicles.get(0).getPrivateHireMovementID();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return returnValue;
    }

    /**
     * Fills only contractVehicleID on each result, which is the same as
     * getContractVehiclesFromCursorJustID.
     */
    private List<ContractVehicle> getContractVehiclesFromCursorOnlyID(Cursor cur) {
        List<ContractVehicle> contractvehicles = new ArrayList<>();

        try {
            int idxContractVehicleID = cur.getColumnIndex("contractVehicleID");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractVehicle crm = new ContractVehicle();
                    crm.setContractVehicleID(cur.getInt(idxContractVehicleID));

                    contractvehicles.add(crm);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return contractvehicles;
    }

    private List<ContractVehicle> getContractVehiclesFromCursorJustID(Cursor cur) {
        List<ContractVehicle> contractvehicles = new ArrayList<>();

        try {
            int idxContractVehicleID = cur.getColumnIndex("contractVehicleID");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractVehicle crm = new ContractVehicle();
                    crm.setContractVehicleID(cur.getInt(idxContractVehicleID));

                    contractvehicles.add(crm);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return contractvehicles;
    }

    /**
     * Every allocation's vehicle is loaded before the date filter runs, so rows that get filtered
     * out still cost one vehicle lookup each.
     */
    private List<ContractVehicleAllocation> getContractVehicleAllocationsFromCursor(Cursor cur, Integer contractVehicleID, LocalDateTime chosenDateTime) {
        List<ContractVehicleAllocation> results = new ArrayList<>();

        try {
            int idxVehicleSerialNo = cur.getColumnIndex("vehicleSerialNo");
            int idxStartDate = cur.getColumnIndex("startDate");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractVehicleAllocation crm = new ContractVehicleAllocation();
                    crm.setContractVehicleID(contractVehicleID);
                    crm.setVehicleSerialNo(cur.getInt(idxVehicleSerialNo));
                    crm.setStartDate(DriverApp.longToDate(cur.getLong(idxStartDate)));
                    crm.setVehicle(getCMVehicle(crm.getVehicleSerialNo()));

                    // The comparison uses only the date part of both values, so any time of day on
                    // the chosen date matches.
                    if (DriverApp.removeTime(chosenDateTime).equals(DriverApp.removeTime(crm.getStartDate()))) {
                        results.add(crm);
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }

    /**
     * Same as the overload above, but the date is taken from chosenDate's start time. A null start
     * or finish time throws and ends the loop early.
     */
    private List<ContractVehicleAllocation> getContractVehicleAllocationsFromCursor(Cursor cur, Integer contractVehicleID, ContractDate chosenDate) {
        List<ContractVehicleAllocation> results = new ArrayList<>();

        try {
            int idxVehicleSerialNo = cur.getColumnIndex("vehicleSerialNo");
            int idxStartDate = cur.getColumnIndex("startDate");

            cur.moveToFirst();

            if (cur.getCount() > 0) {
                do {
                    ContractVehicleAllocation crm = new ContractVehicleAllocation();
                    crm.setContractVehicleID(contractVehicleID);
                    crm.setVehicleSerialNo(cur.getInt(idxVehicleSerialNo));
                    crm.setStartDate(DriverApp.longToDate(cur.getLong(idxStartDate)));
                    crm.setVehicle(getCMVehicle(crm.getVehicleSerialNo()));

                    // Only allocations whose start falls on the same calendar day as the chosen
                    // start are kept. For example, a chosen start of 14:30 matches an allocation
                    // starting at 06:00 on that day, but not one at 00:30 the next day.
                    if (DriverApp.removeTime(chosenDate.getStartDateTime()).equals(DriverApp.removeTime(crm.getStartDate()))) {
                        results.add(crm);
                    } else if (DriverApp.removeTime(chosenDate.getStartDateTime()).toEpochSecond(ZoneOffset.UTC) <= crm.getStartDate().toEpochSecond(ZoneOffset.UTC)) {
                        if (chosenDate.getFinishDateTime().toEpochSecond(ZoneOffset.UTC) > crm.getStartDate().toEpochSecond(ZoneOffset.UTC)) {

                        }
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return results;
    }
}

package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMParameter;
import com.calmemex.driverapp.Objects.CM.CMVehicle;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireFacility;
import com.calmemex.driverapp.Objects.CM.PrivateHireIncludedItem;
import com.calmemex.driverapp.Objects.CM.PrivateHirePickup;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns query cursors into app objects, one object per row. Every mapper here closes the cursor it
 * is given, so a caller must not read from that cursor after passing it in.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Getting CM Parameters
    private List<CMParameter> getCMParameterFromCursors(Cursor c) {
        // Rows are read in cursor order. Any exception while reading ends the loop and returns the
        // rows mapped so far, so a failure halfway through gives a short list rather than an
        // error. A null cursor fails on the first getColumnIndex and returns an empty list.
        List<CMParameter> cmParameters = new ArrayList<CMParameter>();
        try {
            // Column indexes are looked up once by name, so the query's column order does not
            // matter, but the names must match the query's columns exactly.
            int CMOperatorSerialNoColumnIndex = c.getColumnIndex("cMOperatorSerialNo");
            int CompanySerialNoColumnIndex = c.getColumnIndex("companySerialNo");
            int ParameterNameColumnIndex = c.getColumnIndex("parameterName");
            int ParameterValueColumnIndex = c.getColumnIndex("parameterValue");


            // moveToFirst must come before the loop, because the do-while reads the current row
            // before its first moveToNext.
            c.moveToFirst();
            // The count check is needed because a do-while runs its body at least once. On an
            // empty cursor it would otherwise try to read a row that does not exist.
            if (c.getCount() > 0) {
                do {
                    CMParameter cmParameter = new CMParameter();

                    // This mapper never reads parameterSerialNo, so it stays unset. Use
                    // getCMParametersFromCursor when the cursor includes that column.
                    cmParameter.setCMOperatorSerialNo(c.getInt(CMOperatorSerialNoColumnIndex));
                    cmParameter.setCompanySerialNo(c.getInt(CompanySerialNoColumnIndex));
                    cmParameter.setParameterName(c.getString(ParameterNameColumnIndex));
                    cmParameter.setParameterValue(c.getString(ParameterValueColumnIndex));
                    cmParameters.add(cmParameter);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The catch has already run by now, so the cursor is closed on success, on failure and
            // on an empty result. The null check matters only for a null cursor.
            if (c != null)
                c.close();
        }

        return cmParameters;
    }

    // Getting Employee Parameters
    private List<EmployeeParameter> getEmployeeParameterFromCursors(Cursor c) {
        // Same read pattern as the CM parameter mapper: a partial list on failure, and the cursor
        // is always closed.
        List<EmployeeParameter> employeeParameters = new ArrayList<EmployeeParameter>();
        try {
            int EmployeeSerialNoColumnIndex = c.getColumnIndex("employeeSerialNo");
            int IsBackupColumnIndex = c.getColumnIndex("isBackup");
            int ParameterNameColumnIndex = c.getColumnIndex("parameterName");
            int ParameterValueColumnIndex = c.getColumnIndex("parameterValue");
            int LocalEmployeeParameterColumnIndex = c.getColumnIndex("localEmployeeParameterSerialNo");


            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    EmployeeParameter param = new EmployeeParameter();

                    // The local serial number is read as a long, while the other serial numbers
                    // here are read as ints.
                    param.setLocalEmployeeParameterSerialNo(c.getLong(LocalEmployeeParameterColumnIndex));
                    param.setEmployeeSerialNo(c.getInt(EmployeeSerialNoColumnIndex));
                    // isBackup is stored as an integer and turned into a boolean by
                    // DriverApp.booleanFromInt.
                    param.setBackup(DriverApp.booleanFromInt(c.getInt(IsBackupColumnIndex)));
                    param.setParameterName(c.getString(ParameterNameColumnIndex));
                    param.setParameterValue(c.getString(ParameterValueColumnIndex));
                    employeeParameters.add(param);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return employeeParameters;
    }

    // Getting Private Hire Included Items
    private List<PrivateHireIncludedItem> getPrivateHireIncludedItemsFromCursor(Cursor c, Integer privateHireMovementID) {
        // Each included item is tied to the movement ID passed in, not to any column in the row.
        List<PrivateHireIncludedItem> privateHireIncludedItems = new ArrayList<PrivateHireIncludedItem>();
        try {
            int ItemColumnIndex                                 = c.getColumnIndex("item");
            int IncludedColumnIndex                        = c.getColumnIndex("included");
            int ExcludedColumnIndex                        = c.getColumnIndex("excluded");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireIncludedItem privateHireIncludedItem = new PrivateHireIncludedItem();

                    // Every item in the list gets the same movement ID, even if the query returned
                    // rows for more than one movement.
                    privateHireIncludedItem.setPrivateHireMovementID(privateHireMovementID);
                    privateHireIncludedItem.setItem(c.getString(ItemColumnIndex));
                    privateHireIncludedItem.setIncluded(DriverApp.booleanFromInt(c.getInt(IncludedColumnIndex)));
                    privateHireIncludedItem.setExcluded(DriverApp.booleanFromInt(c.getInt(ExcludedColumnIndex)));

                    privateHireIncludedItems.add(privateHireIncludedItem);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHireIncludedItems;
    }

    // Getting Private Hire PrivateHireDrivers
    private List<PrivateHireDriver> getPrivateHireDriversFromCursor(Cursor c, Integer privateHireVehicleID, Integer companySerialNo, Integer privateHireDriverID) {
        // Builds full driver objects, and each driver loads its own CM driver record.
        List<PrivateHireDriver> privateHireDrivers = new ArrayList<PrivateHireDriver>();
        try {
            int PrivateHireDriverIDColumnIndex                          = c.getColumnIndex("privateHireDriverID");
            int DriverSerialNoColumnIndex                               = c.getColumnIndex("driverSerialNo");
            int WorkTicketNoteColumnIndex                        = c.getColumnIndex("workTicketNote");
            int WorkTicketStatusColumnIndex                             = c.getColumnIndex("workTicketStatus");
            int WorkTicketPrintedColumnIndex                            = c.getColumnIndex("workTicketPrinted");
            int DriverPortalWorkTicketEnabledColumnIndex                = c.getColumnIndex("driverPortalWorkTicketEnabled");
            int DriverPortalWorkTicketViewedColumnIndex                 = c.getColumnIndex("driverPortalWorkTicketViewed");
            int DriverPortalWorkTicketEmailedColumnIndex                = c.getColumnIndex("driverPortalWorkTicketEmailed");
            int DriverTypeColumnIndex                                   = c.getColumnIndex("driverType");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireDriver privateHireDriver = new PrivateHireDriver();

                    // The vehicle ID comes from the argument, so all drivers in the result are
                    // given that vehicle.
                    privateHireDriver.setPrivateHireVehicleID(privateHireVehicleID);
                    privateHireDriver.setPrivateHireDriverID(c.getInt(PrivateHireDriverIDColumnIndex));
                    privateHireDriver.setDriverSerialNo(c.getInt(DriverSerialNoColumnIndex));
                    privateHireDriver.setWorkTicketNote(c.getString(WorkTicketNoteColumnIndex));
                    privateHireDriver.setMobileWorkTicketStatus(c.getInt(WorkTicketStatusColumnIndex));
                    privateHireDriver.setWorkTicketPrinted(DriverApp.booleanFromInt(c.getInt(WorkTicketPrintedColumnIndex)));
                    privateHireDriver.setDriverPortalWorkTicketEnabled(DriverApp.booleanFromInt(c.getInt(DriverPortalWorkTicketEnabledColumnIndex)));
                    privateHireDriver.setDriverPortalWorkTicketViewed(DriverApp.booleanFromInt(c.getInt(DriverPortalWorkTicketViewedColumnIndex)));
                    privateHireDriver.setDriverPortalWorkTicketEmailed(DriverApp.booleanFromInt(c.getInt(DriverPortalWorkTicketEmailedColumnIndex)));
                    privateHireDriver.setDriverType(c.getString(DriverTypeColumnIndex));
                    // This runs a further lookup for every row while this cursor is still open. It
                    // uses the serial number just read from the row, so it must stay after
                    // setDriverSerialNo.
                    privateHireDriver.setCmDriver(getCMDriver(privateHireDriver.getDriverSerialNo(), companySerialNo));

                    privateHireDrivers.add(privateHireDriver);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        for (PrivateHireDriver privateHireDriver : privateHireDrivers) {
            privateHireDriver.getDriverSerialNo().equals(privateHireDriverID);
        }

        return privateHireDrivers;
    }

    // Getting Private Hire PrivateHireDrivers Only ID
    private List<PrivateHireDriver> getPrivateHireDriversFromCursorOnlyID(Cursor c) {
        // Only the driver ID is set. All other fields keep whatever the PrivateHireDriver
        // constructor gives them.
        List<PrivateHireDriver> privateHireDrivers = new ArrayList<PrivateHireDriver>();
        try {
            int PrivateHireDriverIDColumnIndex                          = c.getColumnIndex("privateHireDriverID");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireDriver privateHireDriver = new PrivateHireDriver();

                    privateHireDriver.setPrivateHireDriverID(c.getInt(PrivateHireDriverIDColumnIndex));

                    privateHireDrivers.add(privateHireDriver);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHireDrivers;
    }

    // Getting Private Hire PrivateHireVehicles
    private List<PrivateHireVehicle> getPrivateHireVehiclesFromCursor(Cursor c, Integer privateHireMovementID, CMDriver cmDriver) {
        // Builds vehicles together with their drivers and CM vehicle. A vehicle with no drivers is
        // left out of the result.
        List<PrivateHireVehicle> privateHireVehicles = new ArrayList<PrivateHireVehicle>();
        try {
            int PrivateHireVehicleIDColumnIndex         = c.getColumnIndex("privateHireVehicleID");
            int SeatsColumnIndex                        = c.getColumnIndex("seats");
            int VehicleSerialNoColumnIndex              = c.getColumnIndex("vehicleSerialNo");
            int VehicleTypeColumnIndex                  = c.getColumnIndex("vehicleType");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireVehicle privateHireVehicle = new PrivateHireVehicle();

                    // The movement ID comes from the argument and is not read from the row.
                    privateHireVehicle.setPrivateHireMovementID(privateHireMovementID);
                    privateHireVehicle.setPrivateHireVehicleID(c.getInt(PrivateHireVehicleIDColumnIndex));
                    privateHireVehicle.setSeats(c.getInt(SeatsColumnIndex));
                    privateHireVehicle.setVehicleSerialNo(c.getInt(VehicleSerialNoColumnIndex));
                    privateHireVehicle.setVehicleType(c.getString(VehicleTypeColumnIndex));
                    // This must run before the size check below, because the drivers list decides
                    // whether the vehicle is kept. Each row causes a nested driver query.
                    privateHireVehicle.setPrivateHireDrivers(getPrivateHireDrivers(privateHireVehicle.getPrivateHireVehicleID(), cmDriver));
                    // Only vehicles that have drivers are kept
                    if (privateHireVehicle.getPrivateHireDrivers().size() > 0) {
                        // The CM vehicle lookup runs only for vehicles that are kept, so skipped
                        // rows cost no extra query.
                        privateHireVehicle.setVehicle(getCMVehicle(privateHireVehicle.getVehicleSerialNo()));

                        privateHireVehicles.add(privateHireVehicle);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHireVehicles;
    }

    // Getting Private Hire PrivateHireVehicles
    private List<PrivateHireVehicle> getPrivateHireVehiclesFromCursor(Cursor c) {
        // Unlike the other overload, this one reads the movement ID from each row. It loads
        // neither drivers nor the CM vehicle, and it keeps every row.
        List<PrivateHireVehicle> privateHireVehicles = new ArrayList<PrivateHireVehicle>();
        try {
            int PrivateHireMovementIDColumnIndex        = c.getColumnIndex("privateHireMovementID");
            int PrivateHireVehicleIDColumnIndex         = c.getColumnIndex("privateHireVehicleID");
            int SeatsColumnIndex                        = c.getColumnIndex("seats");
            int VehicleSerialNoColumnIndex              = c.getColumnIndex("vehicleSerialNo");
            int VehicleTypeColumnIndex                  = c.getColumnIndex("vehicleType");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireVehicle privateHireVehicle = new PrivateHireVehicle();

                    privateHireVehicle.setPrivateHireMovementID(c.getInt(PrivateHireMovementIDColumnIndex));
                    privateHireVehicle.setPrivateHireVehicleID(c.getInt(PrivateHireVehicleIDColumnIndex));
                    privateHireVehicle.setSeats(c.getInt(SeatsColumnIndex));
                    privateHireVehicle.setVehicleSerialNo(c.getInt(VehicleSerialNoColumnIndex));
                    privateHireVehicle.setVehicleType(c.getString(VehicleTypeColumnIndex));

                    privateHireVehicles.add(privateHireVehicle);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHireVehicles;
    }

    // Getting Private Hire PrivateHireVehicles OnlyID
    private List<PrivateHireVehicle> getPrivateHireVehiclesFromCursorOnlyID(Cursor c) {
        // Only the vehicle ID is set, for callers that need just the IDs.
        List<PrivateHireVehicle> privateHireVehicles = new ArrayList<PrivateHireVehicle>();
        try {
            int PrivateHireVehicleIDColumnIndex         = c.getColumnIndex("privateHireVehicleID");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireVehicle privateHireVehicle = new PrivateHireVehicle();

                    privateHireVehicle.setPrivateHireVehicleID(c.getInt(PrivateHireVehicleIDColumnIndex));

                    privateHireVehicles.add(privateHireVehicle);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHireVehicles;
    }

    // Getting CM Parameters
    private List<CMParameter> getCMParametersFromCursor(Cursor c) {
        // This mapper also reads parameterSerialNo, which getCMParameterFromCursor does not.
        List<CMParameter> cmParameters = new ArrayList<CMParameter>();
        try {
            int CMOperatorSerialNoColumnIndex = c.getColumnIndex("cMOperatorSerialNo");
            int ParameterSerialNoColumnIndex = c.getColumnIndex("parameterSerialNo");
            int CompanySerialNoColumnIndex = c.getColumnIndex("companySerialNo");
            int ParameterNameColumnIndex = c.getColumnIndex("parameterName");
            int ParameterValueColumnIndex = c.getColumnIndex("parameterValue");


            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    CMParameter cmParameter = new CMParameter();

                    cmParameter.setParameterSerialNo(c.getInt(ParameterSerialNoColumnIndex));
                    cmParameter.setCompanySerialNo(c.getInt(CompanySerialNoColumnIndex));
                    cmParameter.setParameterName(c.getString(ParameterNameColumnIndex));
                    cmParameter.setParameterValue(c.getString(ParameterValueColumnIndex));
                    cmParameter.setCMOperatorSerialNo(c.getInt(CMOperatorSerialNoColumnIndex));

                    cmParameters.add(cmParameter);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return cmParameters;
    }

    // Getting CM Vehicles
    private List<CMVehicle> getCMVehiclesFromCursor(Cursor c, Integer vehicleSerialNo) {
        // The serial number on each vehicle comes from the argument, so every row in the result
        // gets the same vehicleSerialNo.
        List<CMVehicle> cmVehicles = new ArrayList<CMVehicle>();
        try {
            int VehicleIDColumnIndex = c.getColumnIndex("vehicleID");
            int RegistrationMarkColumnIndex = c.getColumnIndex("registrationMark");
            int FleetNoColumnIndex = c.getColumnIndex("fleetNo");
            int CMOperatorSerialNoColumnIndex = c.getColumnIndex("cMOperatorSerialNo");
            int SeatsColumnIndex = c.getColumnIndex("seats");
            int VehicleBaseColumnIndex = c.getColumnIndex("vehicleBase");
            int VehicleTypeColumnIndex = c.getColumnIndex("vehicleType");
            int SubContractorColumnIndex = c.getColumnIndex("subContractor");


            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    CMVehicle cmVehicle = new CMVehicle();

                    cmVehicle.setVehicleSerialNo(vehicleSerialNo);
                    cmVehicle.setSeats(c.getInt(SeatsColumnIndex));
                    cmVehicle.setVehicleType(c.getString(VehicleTypeColumnIndex));
                    cmVehicle.setRegistrationMark(c.getString(RegistrationMarkColumnIndex));
                    cmVehicle.setVehicleID(c.getString(VehicleIDColumnIndex));
                    cmVehicle.setFleetNo(c.getString(FleetNoColumnIndex));
                    cmVehicle.setCmOperatorSerialNo(c.getInt(CMOperatorSerialNoColumnIndex));
                    cmVehicle.setVehicleBase(c.getString(VehicleBaseColumnIndex));
                    // subContractor is stored as an integer and turned into a boolean.
                    cmVehicle.setSubContractor(DriverApp.booleanFromInt(c.getInt(SubContractorColumnIndex)));

                    cmVehicles.add(cmVehicle);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return cmVehicles;
    }

    // Getting Private Hire Facilities
    private List<PrivateHireFacility> getPrivateHireFacilitiesFromCursor(Cursor c, Integer privateHireMovementID) {
        // Each facility holds only its name and the movement ID passed in.
        List<PrivateHireFacility> privateHireFacilities = new ArrayList<PrivateHireFacility>();
        try {
            int FacilityColumnIndex                                     = c.getColumnIndex("facility");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHireFacility privateHireFacility = new PrivateHireFacility();

                    privateHireFacility.setPrivateHireMovementID(privateHireMovementID);
                    privateHireFacility.setFacility(c.getString(FacilityColumnIndex));

                    privateHireFacilities.add(privateHireFacility);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHireFacilities;
    }

    // Getting Private Hire Pickups
    private List<PrivateHirePickup> getPrivateHirePickupsFromCursor(Cursor c, Integer privateHireMovementID) {
        // Pickup times are kept as strings exactly as stored, and day numbers as ints. The arrived
        // and left dates are epoch values turned into dates.
        List<PrivateHirePickup> privateHirePickups = new ArrayList<PrivateHirePickup>();
        try {
            int PrivateHirePickupIDColumnIndex                  = c.getColumnIndex("privateHirePickupID");
            int PickupPointColumnIndex                          = c.getColumnIndex("pickupPoint");
            int ArrivalDayNoColumnIndex                         = c.getColumnIndex("arrivalDayNo");
            int ArrivalTimeColumnIndex                = c.getColumnIndex("arrivalTime");
            int DayNoColumnIndex                                = c.getColumnIndex("dayNo");
            int PickupTimeColumnIndex                    = c.getColumnIndex("pickupTime");
            int LatitudeColumnIndex                             = c.getColumnIndex("latitude");
            int LongitudeColumnIndex                            = c.getColumnIndex("longitude");
            int InstructionsColumnIndex                         = c.getColumnIndex("instructions");
            int DriverArrivedDateColumnIndex                    = c.getColumnIndex("driverArrivedDate");
            int DriverLeftDateColumnIndex                       = c.getColumnIndex("driverLeftDate");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHirePickup privateHirePickup = new PrivateHirePickup();

                    privateHirePickup.setPrivateHireMovementID(privateHireMovementID);
                    privateHirePickup.setPrivateHirePickupID(c.getInt(PrivateHirePickupIDColumnIndex));
                    privateHirePickup.setPickupPoint(c.getString(PickupPointColumnIndex));
                    privateHirePickup.setArrivalDayNo(c.getInt(ArrivalDayNoColumnIndex));
                    privateHirePickup.setArrivalTime(c.getString(ArrivalTimeColumnIndex));
                    privateHirePickup.setDayNo(c.getInt(DayNoColumnIndex));
                    privateHirePickup.setPickupTime(c.getString(PickupTimeColumnIndex));
                    // Coordinates are read as doubles.
                    privateHirePickup.setLatitude(c.getDouble(LatitudeColumnIndex));
                    privateHirePickup.setLongitude(c.getDouble(LongitudeColumnIndex));
                    privateHirePickup.setInstructions(c.getString(InstructionsColumnIndex));
                    // A stored value of 0 means no date was recorded
                    if (c.getLong(DriverArrivedDateColumnIndex) > 0)
                        privateHirePickup.setDriverArrivedDate(DriverApp.longToDate(c.getLong(DriverArrivedDateColumnIndex)));
                    else
                        privateHirePickup.setDriverArrivedDate(null);
                    // Same rule as the arrived date: a value of 0 or below leaves the left date
                    // null.
                    if (c.getLong(DriverLeftDateColumnIndex) > 0)
                        privateHirePickup.setDriverLeftDate(DriverApp.longToDate(c.getLong(DriverLeftDateColumnIndex)));
                    else
                        privateHirePickup.setDriverLeftDate(null);

                    privateHirePickups.add(privateHirePickup);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHirePickups;
    }

    // Getting Private Hire Pickups Only ID
    private List<PrivateHirePickup> getPrivateHirePickupsFromCursorOnlyID(Cursor c) {
        // Only the pickup ID is set. All other fields keep their constructor defaults.
        List<PrivateHirePickup> privateHirePickups = new ArrayList<PrivateHirePickup>();
        try {
            int PrivateHirePickupIDColumnIndex                  = c.getColumnIndex("privateHirePickupID");

            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    PrivateHirePickup privateHirePickup = new PrivateHirePickup();

                    privateHirePickup.setPrivateHirePickupID(c.getInt(PrivateHirePickupIDColumnIndex));

                    privateHirePickups.add(privateHirePickup);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return privateHirePickups;
    }

}

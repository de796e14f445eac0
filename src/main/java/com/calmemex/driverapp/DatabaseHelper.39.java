package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.MaintenanceItem;
import com.calmemex.driverapp.Objects.VMSLoginOperator;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.VehicleType;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup filters on isBackup using DriverApp.isBackupMode as it stands when the query runs.
 * Switching mode changes which rows are visible without any other change.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Must be open before any query runs. A null handle throws inside each try, so lookups return
     * their blank or empty results instead of failing.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Runs one nested query per row for the additional check, the failure item and the defect
     * type, all while this cursor is still open. Each nested lookup yields a blank object when
     * nothing matches, so those fields are never null.
     */
    private List<EmployeeWalkAroundCheckAdditionalCheck> getEmployeeWalkAroundCheckAdditionalChecksFromCursor(Cursor cursor) {
        List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalChecks = new ArrayList<>();
        try {
            int localEmployeeWalkAroundCheckAdditionalCheckSerialNoIndex = cursor.getColumnIndex("localEmployeeWalkAroundCheckAdditionalCheckSerialNo");
            int localEmployeeWalkAroundCheckTemplateSectionSerialNoIndex = cursor.getColumnIndex("localEmployeeWalkAroundCheckTemplateSectionSerialNo");
            int localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNoIndex = cursor.getColumnIndex("localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo");
            int checkedIndex = cursor.getColumnIndex("checked");
            int walkAroundCheckAdditionalCheckSerialNoIndex = cursor.getColumnIndex("walkAroundCheckAdditionalCheckSerialNo");
            int defectTypeSerialNoIndex = cursor.getColumnIndex("defectTypeSerialNo");

            // The cursor moves to the first row before the count is checked. On an empty result
            // the loop is skipped and an empty list is returned, never null.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    EmployeeWalkAroundCheckAdditionalCheck employeeWalkAroundCheckAdditionalCheck = new EmployeeWalkAroundCheckAdditionalCheck();
                    employeeWalkAroundCheckAdditionalCheck.setEmployeeWalkAroundCheckAdditionalCheckSerialNo(cursor.getLong(localEmployeeWalkAroundCheckAdditionalCheckSerialNoIndex));
                    employeeWalkAroundCheckAdditionalCheck.setEmployeeWalkAroundCheckTemplateSectionSerialNo(cursor.getLong(localEmployeeWalkAroundCheckTemplateSectionSerialNoIndex));
                    employeeWalkAroundCheckAdditionalCheck.setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(cursor.getLong(localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNoIndex));
                    employeeWalkAroundCheckAdditionalCheck.setChecked(DriverApp.booleanFromInt(cursor.getInt(checkedIndex)));
                    employeeWalkAroundCheckAdditionalCheck.setWalkAroundCheckAdditionalCheckSerialNo(cursor.getInt(walkAroundCheckAdditionalCheckSerialNoIndex));
                    // This must follow the setter above, because the lookup reads the serial
                    // number just stored. The same order holds for the failure item and the defect
                    // type.
                    employeeWalkAroundCheckAdditionalCheck.setWalkAroundCheckAdditionalCheck(getWalkAroundCheckAdditionalCheck(employeeWalkAroundCheckAdditionalCheck.getWalkAroundCheckAdditionalCheckSerialNo()));
                    employeeWalkAroundCheckAdditionalCheck.setEmployeeWalkAroundCheckAdditionalCheckFailureItem(getEmployeeWalkAroundCheckAdditionalCheckFailureItem(employeeWalkAroundCheckAdditionalCheck.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo()));
                    employeeWalkAroundCheckAdditionalCheck.setDefectTypeSerialNo(cursor.getInt(defectTypeSerialNoIndex));
                    employeeWalkAroundCheckAdditionalCheck.setDefectType(getDefectType(employeeWalkAroundCheckAdditionalCheck.getDefectTypeSerialNo()));
                    employeeWalkAroundCheckAdditionalChecks.add(employeeWalkAroundCheckAdditionalCheck);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception, including a -1 column index from getColumnIndex when a column is
            // absent, ends the loop. The rows built so far are returned as a partial list, with no
            // error passed to the caller.
            e.printStackTrace();
        } finally {
            // Every *FromCursor helper closes the cursor it is given, so the cursor cannot be read
            // again after the call. Callers that also close it in their own finally must not rely
            // on it being open afterwards.
            if (cursor != null) {
                cursor.close();
            }
        }

        return employeeWalkAroundCheckAdditionalChecks;
    }
    /**
     * Returns at most 15 active (suspend = 0) vehicles of the employee's operator in the current
     * backup mode. Matches are by vehicle ID or registration mark and sorted by vehicle ID without
     * regard to case. A null employee throws inside the try and yields an empty list.
     */
    public List<Vehicle> getVehicleSearchVehicleID(String searchText, Employee employee) {
        List<Vehicle> Vehicles = new ArrayList<>();
        Cursor cursor = null;
        try {

          // the search text is bound as a parameter rather than concatenated
          String sql = "SELECT * FROM vehicles" +
                    " WHERE operatorSerialNo = " + employee.getOperatorSerialNo()
                    + " AND (vehicleID LIKE '%' || ? || '%' OR registrationMark LIKE '%' || ? || '%')"
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " AND suspend = " + 0
                    + " ORDER BY vehicleID COLLATE NOCASE ASC LIMIT 15";
            // String.valueOf turns a null searchText into the text "null", so null searches for
            // that word rather than for everything. The same value fills both placeholders.
            String searchArg = String.valueOf(searchText);
            // In LIKE, any % or _ typed by the user acts as a wildcard. SQLite's LIKE ignores case
            // for ASCII letters by default.
            cursor = mDatabase.rawQuery(sql, new String[]{searchArg, searchArg});
            Vehicles = getVehiclesFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return Vehicles;
    }

    /**
     * Never returns null. With no match or on error the result is a new, empty Vehicle. Suspended
     * vehicles are not filtered out, so a suspended vehicle still resolves here.
     */
    public Vehicle getVehicleBySerialNo(Integer id) {
        Vehicle vehicle = new Vehicle();
        Cursor cursor = null;
        try {
            // A null id is written into the SQL as "= null". That matches no row, so a blank
            // Vehicle is returned.
            String sql = "SELECT * FROM vehicles WHERE vehicleSerialNo = " + id
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " ORDER BY vehicleID LIMIT 1";
            cursor = mDatabase.rawQuery(sql, null);

            List<Vehicle> vehicles = getVehiclesFromCursor(cursor);
            if(vehicles.size() > 0) {
                vehicle = vehicles.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vehicle;
    }

    /**
     * Exact match on vehicleID within one operator and the current backup mode. With duplicate
     * IDs, the first row in vehicleID order wins. Suspended vehicles are included, and a blank
     * Vehicle is returned when nothing matches.
     */
    public Vehicle getVehicleByID(Integer operatorSerialNo,String id) {
        Vehicle vehicle = new Vehicle();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vehicles WHERE operatorSerialNo = " + operatorSerialNo
                    + " AND vehicleID = ?"
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " ORDER BY vehicleID LIMIT 1";
            cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(id)});

            List<Vehicle> vehicles = getVehiclesFromCursor(cursor);
            if(vehicles.size() > 0) {
                vehicle = vehicles.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vehicle;
    }

    /**
     * Never returns null. With no matching row in the current backup mode, a new, empty
     * VMSLoginOperator comes back.
     */
    public VMSLoginOperator getVMSLoginOperatorBySerialNo(Integer id) {
        VMSLoginOperator vmsLoginOperator = new VMSLoginOperator();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vmsLoginOperators"
                    + " WHERE vMSLoginOperatorSerialNo = " + id
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " ORDER BY operatorID LIMIT 1";
            cursor = mDatabase.rawQuery(sql, null);

            List<VMSLoginOperator> vmsLoginOperators = getVMSLoginOperatorsFromCursor(cursor);
            if(vmsLoginOperators.size() > 0) {
                vmsLoginOperator =  vmsLoginOperators.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vmsLoginOperator;
    }

    /**
     * Maps operator rows and closes the cursor afterwards. A missing column ends mapping with
     * whatever rows were already read.
     */
    private List<VMSLoginOperator> getVMSLoginOperatorsFromCursor(Cursor cursor) {
        List<VMSLoginOperator> vmsLoginOperators = new ArrayList<>();
        try {
            int operatorSerialNoIndex = cursor.getColumnIndex("operatorSerialNo");
            int operatorIDIndex = cursor.getColumnIndex("operatorID");
            int operatorNameIndex = cursor.getColumnIndex("operatorName");
            int operatorSuspendIndex = cursor.getColumnIndex("suspend");
            int operatorVMSLoginOperatorSerialNoIndex = cursor.getColumnIndex("vMSLoginOperatorSerialNo");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    VMSLoginOperator vmsLoginOperator = new VMSLoginOperator();
                    vmsLoginOperator.setOperatorSerialNo(cursor.getInt(operatorSerialNoIndex));
                    // Backup is taken from the current mode rather than a column. This only
                    // matches the row because the calling query filters on isBackup with that same
                    // mode.
                    vmsLoginOperator.setBackup(DriverApp.isBackupMode);
                    vmsLoginOperator.setOperatorID(cursor.getString(operatorIDIndex));
                    vmsLoginOperator.setOperatorName(cursor.getString(operatorNameIndex));
                    vmsLoginOperator.setSuspend(DriverApp.booleanFromInt(cursor.getInt(operatorSuspendIndex)));
                    vmsLoginOperator.setVMSLoginOperatorSerialNo(cursor.getInt(operatorVMSLoginOperatorSerialNoIndex));

                    vmsLoginOperators.add(vmsLoginOperator);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vmsLoginOperators;
    }

    /**
     * Never returns null. With no match or on error, the result is a new, empty VehicleType.
     */
    public VehicleType getVehicleTypeBySerialNo(Integer id) {
        VehicleType vehicleType = new VehicleType();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM vehicleTypes"
                    + " WHERE vehicleTypeSerialNo = " + id
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " ORDER BY vehicleTypeSerialNo LIMIT 1";
            cursor = mDatabase.rawQuery(sql, null);

            List<VehicleType> vehicleTypes = getVehicleTypesFromCursor(cursor);
            if(vehicleTypes.size() > 0) {
                vehicleType = vehicleTypes.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vehicleType;
    }

    /**
     * Maps vehicle type rows and closes the cursor afterwards. An empty cursor gives an empty
     * list.
     */
    private List<VehicleType> getVehicleTypesFromCursor(Cursor cursor) {
        List<VehicleType> vehicleTypes = new ArrayList<>();
        try {
            int operatorSerialNoIndex = cursor.getColumnIndex("operatorSerialNo");
            int isBackupIndex = cursor.getColumnIndex("isBackup");
            int vehicleTypeSerialNoIndex = cursor.getColumnIndex("vehicleTypeSerialNo");
            int vehicleTypeIndex = cursor.getColumnIndex("vehicleType");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    VehicleType vehicleType = new VehicleType();
                    vehicleType.setVehicleTypeSerialNo(cursor.getInt(vehicleTypeSerialNoIndex));
                    vehicleType.setVehicleType(cursor.getString(vehicleTypeIndex));
                    // Unlike the operator mapping, backup here comes from the row's own isBackup
                    // column.
                    vehicleType.setBackup(DriverApp.booleanFromInt(cursor.getInt(isBackupIndex)));
                    vehicleType.setOperatorSerialNo(cursor.getInt(operatorSerialNoIndex));

                    vehicleTypes.add(vehicleType);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vehicleTypes;
    }


    /**
     * Maps every row in the cursor to a Vehicle. Integer flag columns such as automatic and
     * suspend become booleans through DriverApp.booleanFromInt.
     */
    private List<Vehicle> getVehiclesFromCursor(Cursor cursor) {
        List<Vehicle> vehicles = new ArrayList<>();
        try {
            int vehicleSerialNoIndex = cursor.getColumnIndex("vehicleSerialNo");
            int operatorSerialNoIndex = cursor.getColumnIndex("operatorSerialNo");
            int vehicleIDIndex = cursor.getColumnIndex("vehicleID");
            int registrationMarkIndex = cursor.getColumnIndex("registrationMark");
            int firstRegisteredIndex = cursor.getColumnIndex("firstRegistered");
            int statutoryVehicleTypeIndex = cursor.getColumnIndex("statutoryVehicleType");
            int vehicleTypeIndex = cursor.getColumnIndex("vehicleType");
            int vehicleMakeIndex = cursor.getColumnIndex("vehicleMake");
            int vehicleModelIndex = cursor.getColumnIndex("vehicleModel");
            int vehicleModelYearIndex = cursor.getColumnIndex("vehicleModelYear");
            int bodyMakeIndex = cursor.getColumnIndex("bodyMake");
            int bodyModelIndex = cursor.getColumnIndex("bodyModel");
            int bodyModelYearIndex = cursor.getColumnIndex("bodyModelYear");
            int automaticIndex = cursor.getColumnIndex("automatic");
            int fuelTypeIndex = cursor.getColumnIndex("fuelType");
            int distanceUnitsIndex = cursor.getColumnIndex("distanceUnits");
            int seatsIndex = cursor.getColumnIndex("seats");
            int suspendIndex = cursor.getColumnIndex("suspend");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    Vehicle vehicle = new Vehicle();
                    vehicle.setVehicleSerialNo(cursor.getInt(vehicleSerialNoIndex));
                    vehicle.setOperatorSerialNo(cursor.getInt(operatorSerialNoIndex));
                    vehicle.setVehicleID(cursor.getString(vehicleIDIndex));
                    vehicle.setRegistrationMark(cursor.getString(registrationMarkIndex));
                    vehicle.setFirstRegistered(DriverApp.longToDate(cursor.getLong(firstRegisteredIndex)));
                    vehicle.setStatutoryVehicleType(cursor.getString(statutoryVehicleTypeIndex));
                    vehicle.setVehicleType(cursor.getString(vehicleTypeIndex));
                    vehicle.setVehicleMake(cursor.getString(vehicleMakeIndex));
                    vehicle.setVehicleModel(cursor.getString(vehicleModelIndex));
                    vehicle.setVehicleModelYear(cursor.getString(vehicleModelYearIndex));
                    vehicle.setBodyMake(cursor.getString(bodyMakeIndex));
                    vehicle.setBodyModel(cursor.getString(bodyModelIndex));
                    vehicle.setBodyModelYear(cursor.getString(bodyModelYearIndex));
                    vehicle.setAutomatic(DriverApp.booleanFromInt(cursor.getInt(automaticIndex)));
                    vehicle.setFuelType(cursor.getString(fuelTypeIndex));
                    vehicle.setDistanceUnits(cursor.getString(distanceUnitsIndex));
                    vehicle.setSeats(cursor.getInt(seatsIndex));
                    vehicle.setSuspend(DriverApp.booleanFromInt(cursor.getInt(suspendIndex)));

                    vehicles.add(vehicle);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vehicles;
    }

    /**
     * Returns a blank item rather than null when the serial number has no row in the current
     * backup mode.
     */
    private WalkAroundCheckMaintenanceItem getWalkAroundCheckMaintenanceItem(Integer walkAroundCheckMaintenanceItemSerialNo) {
        WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem = new WalkAroundCheckMaintenanceItem();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM walkAroundCheckMaintenanceItems WHERE walkAroundCheckMaintenanceItemSerialNo = " + walkAroundCheckMaintenanceItemSerialNo
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " LIMIT 1 ";
            cursor = mDatabase.rawQuery(sql, null);

            List<WalkAroundCheckMaintenanceItem> walkAroundCheckMaintenanceItemsIncItems = getWalkAroundCheckMaintenanceItemsIncItemFromCursor(cursor);
            if(walkAroundCheckMaintenanceItemsIncItems.size() > 0) {
                walkAroundCheckMaintenanceItem = walkAroundCheckMaintenanceItemsIncItems.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return walkAroundCheckMaintenanceItem;
    }

    /**
     * Returns a blank check rather than null when the serial number has no row in the current
     * backup mode.
     */
    private WalkAroundCheckAdditionalCheck getWalkAroundCheckAdditionalCheck(Integer walkAroundCheckAdditionalCheckSerialNo) {
        WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck = new WalkAroundCheckAdditionalCheck();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM walkAroundCheckAdditionalChecks WHERE walkAroundCheckAdditionalCheckSerialNo = " + walkAroundCheckAdditionalCheckSerialNo
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " LIMIT 1 ";
            cursor = mDatabase.rawQuery(sql, null);

            List<WalkAroundCheckAdditionalCheck> walkAroundCheckAdditionalChecks = getWalkAroundCheckAdditionalChecksFromCursor(cursor);
            if(walkAroundCheckAdditionalChecks.size() > 0) {
                walkAroundCheckAdditionalCheck = walkAroundCheckAdditionalChecks.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return walkAroundCheckAdditionalCheck;
    }

    /**
     * Each row triggers a separate maintenance item query, so a cursor of n rows costs n + 1
     * queries.
     */
    private List<WalkAroundCheckMaintenanceItem> getWalkAroundCheckMaintenanceItemsIncItemFromCursor(Cursor cursor) {
        List<WalkAroundCheckMaintenanceItem> walkAroundCheckMaintenanceItems = new ArrayList<>();
        try {
            int walkAroundCheckTemplateSectionSerialNoIndex = cursor.getColumnIndex("walkAroundCheckTemplateSectionSerialNo");
            int walkAroundCheckMaintenanceItemSerialNoIndex = cursor.getColumnIndex("walkAroundCheckMaintenanceItemSerialNo");
            int maintenanceItemSerialNoIndex = cursor.getColumnIndex("maintenanceItemSerialNo");
            int descriptionIndex = cursor.getColumnIndex("description");
            int positionNoIndex = cursor.getColumnIndex("positionNo");
            int roadSafetyItemIndex = cursor.getColumnIndex("roadSafetyItem");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem = new WalkAroundCheckMaintenanceItem();
                    walkAroundCheckMaintenanceItem.setWalkAroundCheckTemplateSectionSerialNo(cursor.getInt(walkAroundCheckTemplateSectionSerialNoIndex));
                    walkAroundCheckMaintenanceItem.setWalkAroundCheckMaintenanceItemSerialNo(cursor.getInt(walkAroundCheckMaintenanceItemSerialNoIndex));
                    walkAroundCheckMaintenanceItem.setMaintenanceItemSerialNo(cursor.getInt(maintenanceItemSerialNoIndex));
                    walkAroundCheckMaintenanceItem.setDescription(cursor.getString(descriptionIndex));
                    walkAroundCheckMaintenanceItem.setPositionNo(cursor.getInt(positionNoIndex));

                    // Must come after setMaintenanceItemSerialNo, since the lookup reads that
                    // value back. A missing maintenance row gives a blank MaintenanceItem.
                    walkAroundCheckMaintenanceItem.setMaintenanceItem(getMaintenanceItem(walkAroundCheckMaintenanceItem.getMaintenanceItemSerialNo()));

                    walkAroundCheckMaintenanceItem.setRoadSafetyItem(DriverApp.booleanFromInt(cursor.getInt(roadSafetyItemIndex)));

                    walkAroundCheckMaintenanceItems.add(walkAroundCheckMaintenanceItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return walkAroundCheckMaintenanceItems;
    }
    /**
     * Never returns null. With no match, a new, empty MaintenanceItem is returned.
     */
    public MaintenanceItem getMaintenanceItem(Integer maintenanceItemSerialNo) {
        MaintenanceItem maintenanceItem = new MaintenanceItem();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM maintenanceItems WHERE maintenanceItemSerialNo = " + maintenanceItemSerialNo
                    + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " LIMIT 1 ";
            cursor = mDatabase.rawQuery(sql, null);

            List<MaintenanceItem> maintenanceItems = getMaintenanceItemsFromCursor(cursor);
            if(maintenanceItems.size() > 0) {
                maintenanceItem = maintenanceItems.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return maintenanceItem;
    }

}

package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmemex.driverapp.Objects.CM.CMBase;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMOperatorLastPrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.Vehicle;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Query methods build SQL by string concatenation and never throw. Any exception, including a null
 * mDatabase, is printed and the method returns its default: a new empty object, an empty list or
 * 0.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Private Variables

    // Database
    private SQLiteDatabase mDatabase;


    // Private


    private List<Client> getClientsFromCursor(Cursor cursor) {
        // Closes the cursor it is given, whether or not reading succeeded. Each field is read by
        // column name, so the column order of the query does not matter.
        List<Client> clients = new ArrayList<>();
        try {
            int clientSerialNoIndex = cursor.getColumnIndex("clientSerialNo");
            int clientIDIndex = cursor.getColumnIndex("clientID");
            int titleIndex = cursor.getColumnIndex("title");
            int initialsIndex = cursor.getColumnIndex("initials");
            int surnameIndex = cursor.getColumnIndex("surname");
            int firstNameIndex = cursor.getColumnIndex("firstName");
            int departmentIndex = cursor.getColumnIndex("department");
            int companyIndex = cursor.getColumnIndex("company");
            int address1Index = cursor.getColumnIndex("address1");
            int address2Index = cursor.getColumnIndex("address2");
            int address3Index = cursor.getColumnIndex("address3");
            int address4Index = cursor.getColumnIndex("address4");
            int postCodeIndex = cursor.getColumnIndex("postCode");
            int telNo1Index = cursor.getColumnIndex("telNo1");

            // On an empty result moveToFirst fails, and the count check below then skips the
            // do-while, which would otherwise read a row that is not there.
            cursor.moveToFirst();

            int count = cursor.getCount();
            if (count > 0) {
                do {
                    Client newClient = new Client();
                    newClient.setClientSerialNo(cursor.getInt(clientSerialNoIndex));
                    newClient.setClientID(cursor.getString(clientIDIndex));
                    newClient.setTitle(cursor.getString(titleIndex));
                    newClient.setInitials(cursor.getString(initialsIndex));
                    newClient.setSurname(cursor.getString(surnameIndex));
                    newClient.setFirstName(cursor.getString(firstNameIndex));
                    newClient.setDepartment(cursor.getString(departmentIndex));
                    newClient.setCompany(cursor.getString(companyIndex));
                    newClient.setAddress1(cursor.getString(address1Index));
                    newClient.setAddress2(cursor.getString(address2Index));
                    newClient.setAddress3(cursor.getString(address3Index));
                    newClient.setAddress4(cursor.getString(address4Index));
                    newClient.setTelNo1(cursor.getString(telNo1Index));
                    newClient.setPostCode(cursor.getString(postCodeIndex));

                    clients.add(newClient);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Any failure partway through returns the clients added so far, not an empty list, and
            // the caller cannot tell the difference.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return clients;
    }

    // Public

    // CM
    public CMBase getCMBase(Integer baseSerialNo, Integer cMOperatorSerialNo) {

        // Never returns null. When no row matches, or the query fails, the caller gets a fresh
        // CMBase, and only the first matching row is used.
        CMBase cmLogon = new CMBase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM "
                    + "cmBases"
                    + " WHERE "
                    + "baseSerialNo"
                    + " = " + baseSerialNo
                    + " AND "
                    + "cMOperatorSerialNo"
                    + " = " + cMOperatorSerialNo
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0);

            cursor = mDatabase.rawQuery(sql, null);

            List<CMBase> cmLogons = getCMBasesFromCursor(cursor);
            if (cmLogons.size() > 0)
                cmLogon = cmLogons.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cmLogon;
    }

    /**
     * This overload filters on isBackup. The two-argument overload below does not, so it can
     * return rows from either mode.
     */
    public CMDriver getCMDriver(Integer cMLoginDriverSerialNo) {

        CMDriver cmDriver = new CMDriver();

        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM "
                    + "cMDrivers"
                    + " WHERE "
                    + "cMLoginDriverSerialNo"
                    + " = " + cMLoginDriverSerialNo
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0);

            cursor = mDatabase.rawQuery(sql, null);

            List<CMDriver> cmDrivers = getCMDriversFromCursor(cursor);
            if (cmDrivers.size() > 0)
                cmDriver = cmDrivers.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cmDriver;
    }

    /**
     * Not limited by isBackup. A new, empty object is returned when there is no row for the
     * operator.
     */
    public CMOperatorLastPrivateHireMovement getCMOperatorLastPrivateHireMovement(int operatorSerialNo) {

        CMOperatorLastPrivateHireMovement lastPrivHireMovement = new CMOperatorLastPrivateHireMovement();

        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM "
                    + "CMOperatorLastPrivateHireMovement"
                    + " WHERE "
                    + "cMOperatorSerialNo"
                    + " = " + operatorSerialNo;

            cursor = mDatabase.rawQuery(sql, null);

            List<CMOperatorLastPrivateHireMovement> lastPrivHireMovements = getCMOperatorLastPrivateHireMovementFromCursor(cursor);

            if (lastPrivHireMovements.size() > 0)
                lastPrivHireMovement = lastPrivHireMovements.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastPrivHireMovement;
    }

    /**
     * No isBackup filter here, so a backup row can be returned in normal mode and the reverse.
     * Only the first match is used, and a new CMDriver is returned when nothing matches.
     */
    public CMDriver getCMDriver(Integer cMDriverSerialNo, Integer cmOperatorSerialNo) {

        CMDriver cmDriver = new CMDriver();

        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM "
                    + "cMDrivers"
                    + " WHERE "
                    + "cMDriverSerialNo"
                    + " = " + cMDriverSerialNo
                    + " AND "
                    + "cMOperatorSerialNo"
                    + " = " + cmOperatorSerialNo;

            cursor = mDatabase.rawQuery(sql, null);

            List<CMDriver> cmDrivers = getCMDriversFromCursor(cursor);
            if (cmDrivers.size() > 0)
                cmDriver = cmDrivers.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cmDriver;
    }

    // Logs
    public List<LogRow> getOldLogs(LocalDateTime olderThan) {
        List<LogRow> logs = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Returns at most 100 rows per call, with no ORDER BY, so which old rows come back is
            // not defined. logDate must be stored in the same long encoding that dateToLong
            // produces, or the comparison is meaningless.
            String sql = "SELECT * FROM "
                    + "logs"
                    + " WHERE "
                    + "logDate"
                    + " < " + DriverApp.dateToLong(olderThan)
                    + " LIMIT 100 ";

            cursor = mDatabase.rawQuery(sql, null);

            logs = getLogRowsFromCursor(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logs;
    }

    /**
     * Newest first by logDate, capped at 1000 rows.
     */
    public List<LogRow> getLogRows(Integer employeeSerialNo, Integer cMLoginDriverSerialNo) {
        List<LogRow> logs = new ArrayList<>();

        Cursor cursor = null;
        try {
            // The OR group is parenthesised so that isBackup limits all three branches. Rows with
            // employeeSerialNo -1 are returned for every caller. A null employee or driver number
            // is concatenated as the text null, and "= null" never matches in SQL, so that branch
            // simply drops out.
            String sql = "SELECT * FROM "
                    + "logs"
                    + " WHERE ("
                    + "employeeSerialNo"
                    + " = " + employeeSerialNo
                    + " OR "
                    + "cMLoginDriverSerialNo"
                    + " = " + cMLoginDriverSerialNo
                    + " OR "
                    + "employeeSerialNo"
                    + " = -1) "
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + " ORDER BY "
                    + "logDate"
                    + " DESC "
                    + " LIMIT 1000 ";

            cursor = mDatabase.rawQuery(sql, null);

            logs = getLogRowsFromCursor(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return logs;
    }

    /**
     * Closes the cursor it is given, so callers must not use it afterwards. A column missing from
     * the result gives getColumnIndex -1, and reading index -1 throws. That exception is caught,
     * and the rows read so far are returned.
     */
    private List<LogRow> getLogRowsFromCursor(Cursor cursor) {
        List<LogRow> logs = new ArrayList<>();
        try {
            int localSerialNoIndex = cursor.getColumnIndex("localLogSerialNo");
            int logSourceIndex = cursor.getColumnIndex("logSource");
            int logTypeIndex = cursor.getColumnIndex("logType");
            int serialNoIndex = cursor.getColumnIndex("serialNo");
            int textValueIndex = cursor.getColumnIndex("textValue");
            int employeeSerialNoIndex = cursor.getColumnIndex("employeeSerialNo");
            int cMLoginDriverSerialNoIndex = cursor.getColumnIndex("cMLoginDriverSerialNo");
            int successIndex = cursor.getColumnIndex("success");
            int logDateIndex = cursor.getColumnIndex("logDate");
            int messageIndex = cursor.getColumnIndex("message");
            int backgroundIndex = cursor.getColumnIndex("background");

            cursor.moveToFirst();

            int count = cursor.getCount();
            if (count > 0) {
                do {
                    LogRow newLog = new LogRow();
                    newLog.setLocalSerialNo(cursor.getLong(localSerialNoIndex));
                    // Source and type are stored as ints and mapped back through the enums'
                    // fromInt.
                    newLog.setLogSource(EnumLogSource.fromInt(cursor.getInt(logSourceIndex)));
                    newLog.setLogType(EnumLogType.fromInt(cursor.getInt(logTypeIndex)));
                    newLog.setSerialNo(cursor.getInt(serialNoIndex));
                    newLog.setTextValue(cursor.getString(textValueIndex));
                    newLog.setEmployeeSerialNo(cursor.getInt(employeeSerialNoIndex));
                    newLog.setCMLoginDriverSerialNo(cursor.getInt(cMLoginDriverSerialNoIndex));
                    // success and background are stored as integers and converted through
                    // booleanFromInt.
                    newLog.setSuccess(DriverApp.booleanFromInt(cursor.getInt(successIndex)));
                    newLog.setLogDate(DriverApp.longToDate(cursor.getLong(logDateIndex)));
                    newLog.setMessage(cursor.getString(messageIndex));
                    newLog.setBackground(DriverApp.booleanFromInt(cursor.getInt(backgroundIndex)));
                    logs.add(newLog);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return logs;
    }

    // Walk Around Check
    public List<EmployeeWalkAroundCheck> getEmployeeWalkAroundRows(Integer employeeSerialNo, Integer operatorSerialNo) {
        List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Two groups are unioned: this employee's own checks whose lastCheck is NULL or 0, and
            // other employees' checks for the same operator that have an
            // employeeWalkAroundCheckSerialNo and a negative distance. Each group applies the
            // isBackup filter on its own.
            String sql = "SELECT * FROM "
                    + "employeeWalkAroundChecks"
                    + " WHERE ("
                    + "employeeSerialNo"
                    + " = " + employeeSerialNo
                    + "  AND ("
                    + "lastCheck"
                    + " IS NULL OR "
                    + "lastCheck"
                    + " = 0 ) "
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") OR ("
                    + "employeeSerialNo"
                    + " != " + employeeSerialNo
                    + "  AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + "  AND "
                    + "employeeWalkAroundCheckSerialNo"
                    + " IS NOT NULL "

                    // Other employees of the current operator
                    + " AND "
                    + "distance"
                    + " < 0 "
                    + " AND "
                    + "employeeSerialNo"
                    + " IN ( SELECT "
                    + "employeeSerialNo"
                    + " FROM " + "employees"
                    + " WHERE "
                    + "operatorSerialNo"
                    + " = " + operatorSerialNo
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") ) "

                    + " ORDER BY "
                    + "startDateTime"
                    + " DESC ";

            cursor = mDatabase.rawQuery(sql, null);
            // The cursor is closed inside the helper and then again in finally below.
            employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursor(cursor, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return employeeWalkAroundChecks;
    }

    public List<EmployeeWalkAroundCheck> getEmployeeWalkAroundRowsForVehicle(Integer employeeSerialNo, Integer operatorSerialNo, String vehicleID, LocalDateTime startDate, LocalDateTime endDate) {
        List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = new ArrayList<>();
        Vehicle vehicle = getVehicleByID(operatorSerialNo, vehicleID);
        // An unknown vehicle ID gives an empty list without querying, because a null serial number
        // would be concatenated as the text null and match nothing.
        if (vehicle.getVehicleSerialNo() == null)
            return employeeWalkAroundChecks;

        Cursor cursor = null;
        try {
            // The same two groups as the unfiltered query, except that other employees' checks
            // need a positive distance here. The vehicle and date filters sit outside the outer
            // parentheses, so they apply to both groups. Both date bounds are inclusive.
            String sql = "SELECT * FROM "
                    + "employeeWalkAroundChecks"
                    + " WHERE (("
                    + "employeeSerialNo"
                    + " = " + employeeSerialNo
                    + "  AND ("
                    + "lastCheck"
                    + " IS NULL OR "
                    + "lastCheck"
                    + " = 0 ) "
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") OR ("
                    + "employeeSerialNo"
                    + " != " + employeeSerialNo
                    + "  AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + "  AND "
                    + "employeeWalkAroundCheckSerialNo"
                    + " IS NOT NULL "

                    // Other employees of the current operator
                    + " AND "
                    + "distance"
                    + " > 0 "
                    + " AND "
                    + "employeeSerialNo"
                    + " IN ( SELECT "
                    + "employeeSerialNo"
                    + " FROM " + "employees"
                    + " WHERE "
                    + "operatorSerialNo"
                    + " = " + operatorSerialNo
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") "

                    + "))"
                    + "  AND "
                    + "vehicleSerialNo"
                    + " = " + vehicle.getVehicleSerialNo()
                    + " AND "
                    + "startDateTime"
                    + " >= " + DriverApp.dateToLong(startDate)
                    + " AND "
                    + "startDateTime"
                    + " <= " + DriverApp.dateToLong(endDate)
                    + " ORDER BY "
                    + "startDateTime"
                    + " DESC ";

            cursor = mDatabase.rawQuery(sql, null);
            employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursor(cursor, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return employeeWalkAroundChecks;
    }

    // Defect
    public List<EmployeeDefect> getEmployeeDefectRowsForVehicle(Integer employeeSerialNo, Integer operatorSerialNo, String vehicleID, LocalDateTime startDate, LocalDateTime endDate) {
        List<EmployeeDefect> employeeDefects = new ArrayList<>();
        Vehicle vehicle = getVehicleByID(operatorSerialNo, vehicleID);
        // An unknown vehicle ID gives an empty list without querying the defects table.
        if (vehicle.getVehicleSerialNo() == null)
            return employeeDefects;

        Cursor cursor = null;
        try {
            // This employee's defects are matched in any state. Other employees' defects need an
            // employeeDefectSerialNo, a positive distance and the same operator. The vehicle and
            // inclusive date range then apply to both groups.
            String sql = "SELECT * FROM "
                    + "employeeDefects"
                    + " WHERE (("
                    + "employeeSerialNo"
                    + " = " + employeeSerialNo
                    + "  AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") OR ("
                    + "employeeSerialNo"
                    + " != " + employeeSerialNo
                    + "  AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + "  AND "
                    + "employeeDefectSerialNo"
                    + " IS NOT NULL "

                    // Other employees of the current operator
                    + " AND "
                    + "distance"
                    + " > 0 "
                    + " AND "
                    + "employeeSerialNo"
                    + " IN ( SELECT "
                    + "employeeSerialNo"
                    + " FROM " + "employees"
                    + " WHERE "
                    + "operatorSerialNo"
                    + " = " + operatorSerialNo
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") ))"

                    + "  AND "
                    + "vehicleSerialNo"
                    + " = " + vehicle.getVehicleSerialNo()
                    + " AND "
                    + "reportedDateTime"
                    + " >= " + DriverApp.dateToLong(startDate)
                    + " AND "
                    + "reportedDateTime"
                    + " <= " + DriverApp.dateToLong(endDate)
                    + " ORDER BY "
                    + "reportedDateTime"
                    + " DESC ";

            cursor = mDatabase.rawQuery(sql, null);
            employeeDefects = getEmployeeDefectFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return employeeDefects;
    }

    // Incomplete Count
    public int getEmployeeWalkAroundIncompleteCount(Integer employeeSerialNo) {

        // Counts this employee's checks in the current backup mode that have lastCheck NULL or 0
        // and no declarationAccepted. The ORDER BY has no effect on the count, and an error yields
        // 0.
        int incompleteCount = 0;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM "
                    + "employeeWalkAroundChecks"
                    + " WHERE ("
                    + "employeeSerialNo"
                    + " = " + employeeSerialNo
                    + "  AND ("
                    + "lastCheck"
                    + " IS NULL OR "
                    + "lastCheck"
                    + " = 0 ) "
                    + " AND "
                    + "isBackup"
                    + " = " + (DriverApp.isBackupMode ? 1 : 0)
                    + ") "
                    + " AND "
                    + "declarationAccepted"
                    + " IS NULL "
                    + " ORDER BY "
                    + "startDateTime"
                    + " DESC ";

            cursor = mDatabase.rawQuery(sql, null);
            // getCount runs the query to completion, so every matching row is read just to count
            // it.
            incompleteCount = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return incompleteCount;
    }
}

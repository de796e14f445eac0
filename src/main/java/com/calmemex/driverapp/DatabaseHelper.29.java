package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMParameter;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;
import com.calmemex.driverapp.Objects.Parameter;
import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup filters on isBackup matching DriverApp.isBackupMode (1 or 0). Backup and live rows
 * share the same tables and must never be mixed in one result.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // database object
    private SQLiteDatabase mDatabase;


    //region Get Database Tables


    private List<CMDriver> getCMDriversFromCursor(Cursor cursor) {


        // Reads every row into CMDriver objects and always closes the given cursor, so the caller
        // must not read from it afterwards. If any row throws, the rows read so far are returned
        // and the rest are dropped.
        List<CMDriver> CMDriverList = new ArrayList<CMDriver>();

        try {

            // getColumnIndex gives -1 for a name not in the result set. The first read of such a
            // column then throws, which ends the loop early. Each name here must match its column
            // in the table.
            int cMLoginDriverSerialNo = cursor.getColumnIndex("cMLoginDriverSerialNo");

            int driverID = cursor.getColumnIndex("driverID");

            int cMOperatorSerialNo = cursor.getColumnIndex("cMOperatorSerialNo");

            int encryptedPassword = cursor.getColumnIndex("encryptedPassword");

            int title = cursor.getColumnIndex("title");

            int driverType = cursor.getColumnIndex("driverType");

            int initials = cursor.getColumnIndex("initials");

            int surname = cursor.getColumnIndex("surname");

            int firstName = cursor.getColumnIndex("firstName");

            int email = cursor.getColumnIndex("email");

            int company = cursor.getColumnIndex("company");

            int lastLogin = cursor.getColumnIndex("lastLogin");

            int lastDownload = cursor.getColumnIndex("lastDownload");

            int suspend = cursor.getColumnIndex("Suspend");

            int isBackup = cursor.getColumnIndex("isBackup");


            int cMDriverSerialNo = cursor.getColumnIndex("cMDriverSerialNo");

            int subcontractor = cursor.getColumnIndex("subContractor");

            int licenceNo = cursor.getColumnIndex("licenceNo");


            // The count check keeps the do-while from reading a row on an empty cursor, so an
            // empty result gives an empty list.
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                do {

                    CMDriver CMDriver = new CMDriver();


                    CMDriver.setCMLoginDriverSerialNo(cursor.getInt(cMLoginDriverSerialNo));

                    CMDriver.setDriverID(cursor.getString(driverID));

                    CMDriver.setCMOperatorSerialNo(cursor.getInt(cMOperatorSerialNo));

                    CMDriver.setEncryptedPassword(cursor.getString(encryptedPassword));

                    CMDriver.setTitle(cursor.getString(title));

                    CMDriver.setInitials(cursor.getString(initials));

                    CMDriver.setSurname(cursor.getString(surname));

                    CMDriver.setFirstName(cursor.getString(firstName));

                    CMDriver.setEmail(cursor.getString(email));

                    CMDriver.setCompany(cursor.getString(company));

                    CMDriver.setLicenceNo(cursor.getString(licenceNo));

                    CMDriver.setDriverType(cursor.getString(driverType));


                    CMDriver.setCMDriverSerialNo(cursor.getInt(cMDriverSerialNo));


                    CMDriver.setSubcontractor(DriverApp.booleanFromInt(cursor.getInt(subcontractor)));


                    // A stored value of 0 or below means no date, and the field is set to null
                    // instead of being converted.
                    if (cursor.getLong(lastLogin) > 0) {

                        CMDriver.setLastLogin(DriverApp.longToDate(cursor.getLong(lastLogin)));

                    } else {

                        CMDriver.setLastLogin(null);

                    }

                    if (cursor.getLong(lastDownload) > 0) {

                        CMDriver.setLastDownload(DriverApp.longToDate(cursor.getLong(lastDownload)));

                    } else {

                        CMDriver.setLastDownload(null);

                    }

                    CMDriver.setSuspend(DriverApp.booleanFromInt(cursor.getInt(suspend)));

                    CMDriver.setBackup(DriverApp.booleanFromInt(cursor.getInt(isBackup)));

                    // Runs one extra lookup per row while this cursor is still open. Reading N
                    // drivers costs N more lookups.
                    CMDriver.setLinkedSystem(getOperatorLinkedSystemByCMOperatorSerialNo(CMDriver.getCMOperatorSerialNo()));

                    CMDriverList.add(CMDriver);


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (cursor != null)

                cursor.close();

        }

        return CMDriverList;

    }


    /**
     * Works like the CM driver reader: it closes the cursor it is given and returns the rows read
     * before any failure.
     */
    private List<Employee> getEmployeesFromCursor(Cursor cursor) {

        List<Employee> EmployeeList = new ArrayList<Employee>();

        try {

            int employeeSerialNo = cursor.getColumnIndex("employeeSerialNo");
            int employeeID = cursor.getColumnIndex("employeeID");
            int operatorSerialNo = cursor.getColumnIndex("operatorSerialNo");
            int encryptedPassword = cursor.getColumnIndex("encryptedPassword");
            int title = cursor.getColumnIndex("title");
            int initials = cursor.getColumnIndex("initials");
            int surname = cursor.getColumnIndex("surname");
            int firstName = cursor.getColumnIndex("firstName");
            int email = cursor.getColumnIndex("email");
            int company = cursor.getColumnIndex("company");

            int lastLogin = cursor.getColumnIndex("lastLogin");
            int lastDownload = cursor.getColumnIndex("lastDownload");

            int suspend = cursor.getColumnIndex("Suspend");

            int isBackup = cursor.getColumnIndex("isBackup");

            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                do {

                    Employee Employee = new Employee();


                    Employee.setEmployeeSerialNo(cursor.getInt(employeeSerialNo));
                    Employee.setEmployeeID(cursor.getString(employeeID));
                    Employee.setOperatorSerialNo(cursor.getInt(operatorSerialNo));
                    Employee.setEncryptedPassword(cursor.getString(encryptedPassword));
                    Employee.setTitle(cursor.getString(title));
                    Employee.setInitials(cursor.getString(initials));
                    Employee.setSurname(cursor.getString(surname));
                    Employee.setFirstName(cursor.getString(firstName));
                    Employee.setEmail(cursor.getString(email));
                    Employee.setCompany(cursor.getString(company));

                    if (cursor.getLong(lastLogin) > 0) {

                        Employee.setLastLogin(DriverApp.longToDate(cursor.getLong(lastLogin)));

                    } else {

                        Employee.setLastLogin(null);

                    }

                    if (cursor.getLong(lastDownload) > 0) {

                        Employee.setLastDownload(DriverApp.longToDate(cursor.getLong(lastDownload)));

                    } else {

                        Employee.setLastDownload(null);

                    }

                    Employee.setSuspend(DriverApp.booleanFromInt(cursor.getInt(suspend)));

                    Employee.setIsBackup(DriverApp.booleanFromInt(cursor.getInt(isBackup)));

                    // Employees resolve their linked system by operatorSerialNo, whereas CM
                    // drivers use cMOperatorSerialNo.
                    Employee.setLinkedSystem(getOperatorLinkedSystemByVMSOperatorSerialNo(Employee.getOperatorSerialNo()));

                    EmployeeList.add(Employee);


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (cursor != null)

                cursor.close();

        }

        return EmployeeList;

    }


    /**
     * Two overloads with the same name select on the argument type. A long argument looks up the
     * local serial, and an int argument looks up the serial in employeeDefectSerialNo. An int
     * variable therefore never reaches this method unless it is cast to long.
     */
    public EmployeeDefect getEmployeeDefect(long localEmployeeDefectSerialNo) {

        EmployeeDefect EmployeeDefect = new EmployeeDefect();

        Cursor EmployeeDefectCursor = null;

        try {

            // The number is written into the SQL text, while string values elsewhere are bound
            // through "?".
            String EmployeeDefectSql = "SELECT * FROM employeeDefects WHERE localEmployeeDefectSerialNo = " + localEmployeeDefectSerialNo;

            EmployeeDefectCursor = mDatabase.rawQuery(EmployeeDefectSql, null);

            List<EmployeeDefect> EmployeeDefectList = getEmployeeDefectFromCursor(EmployeeDefectCursor);

            // When no row matches or an exception is caught, a new empty EmployeeDefect is
            // returned, never null.
            if (EmployeeDefectList.size() > 0) {

                EmployeeDefect = EmployeeDefectList.get(0);

            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeDefectCursor != null) {

                EmployeeDefectCursor.close();

            }
        }


        return EmployeeDefect;
    }

    /**
     * Selects by employeeDefectSerialNo rather than the local serial. If several rows match, only
     * the first row read is returned. With no match or on error, the result is a new empty
     * EmployeeDefect, never null.
     */
    public EmployeeDefect getEmployeeDefect(int employeeDefectSerialNo) {

        EmployeeDefect EmployeeDefect = new EmployeeDefect();

        Cursor EmployeeDefectCursor = null;

        try {

            String EmployeeDefectSql = "SELECT * FROM employeeDefects WHERE employeeDefectSerialNo = " + employeeDefectSerialNo;

            EmployeeDefectCursor = mDatabase.rawQuery(EmployeeDefectSql, null);

            List<EmployeeDefect> EmployeeDefectList = getEmployeeDefectFromCursor(EmployeeDefectCursor);

            if (EmployeeDefectList.size() > 0) {

                EmployeeDefect = EmployeeDefectList.get(0);

            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeDefectCursor != null) {

                EmployeeDefectCursor.close();

            }
        }


        return EmployeeDefect;
    }


    public List<EmployeeDefect> getEmployeeDefects(Integer employeeSerialNo, Integer operatorSerialNo) {

        List<EmployeeDefect> EmployeeDefectList = new ArrayList<EmployeeDefect>();

        Cursor EmployeeDefectCursor = null;

        try {

            // Returns this employee's defects in the current mode, plus other employees' defects
            // of the same operator and mode. Those other defects must have a non-null
            // employeeDefectSerialNo and distance > 0. Newest reportedDateTime comes first. A null
            // Integer argument is written into the SQL as null, and "= null" is never true in SQL,
            // so no row can match on that side.
            String EmployeeDefectSql = "SELECT * FROM employeeDefects" +

                    " WHERE (employeeSerialNo = " + employeeSerialNo + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + ")" +

                    " OR (employeeSerialNo != " + employeeSerialNo + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + "  AND employeeDefectSerialNo IS NOT NULL  AND distance > 0  AND " +

                    "employeeSerialNo IN ( SELECT employeeSerialNo FROM employees WHERE " +

                    "operatorSerialNo = " + operatorSerialNo + " AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + ") ) " +

                    " ORDER BY reportedDateTime DESC ";

            EmployeeDefectCursor = mDatabase.rawQuery(EmployeeDefectSql, null);

            EmployeeDefectList = getEmployeeDefectFromCursor(EmployeeDefectCursor);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeDefectCursor != null) {

                EmployeeDefectCursor.close();

            }
        }


        return EmployeeDefectList;
    }


    /**
     * Only getCount() is used, so the rows themselves are never built into objects.
     */
    public int getEmployeeDefectNotUploadedCount(Integer employeeSerialNo) {

        int count = 0;

        Cursor EmployeeDefectCursor = null;

        try {

            // A serial of zero or below is counted as not yet uploaded. A NULL serial is counted
            // by neither this query nor the completed or outstanding queries, because NULL <= 0
            // and NULL > 0 are both not true.
            String EmployeeDefectSql = "SELECT * FROM employeeDefects" +

                    " WHERE (employeeSerialNo = " + employeeSerialNo + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + ")" +

                    "  AND employeeDefectSerialNo <= 0 " +

                    " ORDER BY reportedDateTime DESC ";

            EmployeeDefectCursor = mDatabase.rawQuery(EmployeeDefectSql, null);

            count = EmployeeDefectCursor.getCount();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeDefectCursor != null) {

                EmployeeDefectCursor.close();

            }
        }


        return count;
    }


    /**
     * Counts rows with employeeDefectSerialNo > 0 that are finished. A row is finished when it is
     * itself discarded, or its defect is discarded or has status COMPLETED, DISCARD or ROADWORTHY.
     * The outstanding count uses the exact negation over the same rows, so without errors the two
     * counts add up to the number of such rows.
     */
    public int getEmployeeDefectCompletedCount(Integer employeeSerialNo) {

        int count = 0;

        Cursor EmployeeDefectCursor = null;

        try {

            String EmployeeDefectSql = "SELECT * FROM employeeDefects" +

                    " WHERE (employeeSerialNo = " + employeeSerialNo + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + ")" +

                    "  AND employeeDefectSerialNo > 0 " +

                    " ORDER BY reportedDateTime DESC ";

            EmployeeDefectCursor = mDatabase.rawQuery(EmployeeDefectSql, null);

            List<EmployeeDefect> EmployeeDefectList = getEmployeeDefectFromCursor(EmployeeDefectCursor);


            for (EmployeeDefect employeeDefect : EmployeeDefectList) {

                if (employeeDefect.isDiscard() || (employeeDefect.getDefect() != null && ( employeeDefect.getDefect().isDiscard() || employeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.COMPLETED || employeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.DISCARD || employeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.ROADWORTHY ))) {

                    count++;

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeDefectCursor != null) {

                EmployeeDefectCursor.close();

            }
        }


        return count;
    }

    public int getEmployeeDefectOutstandingCount(Integer employeeSerialNo) {

        int count = 0;

        Cursor EmployeeDefectCursor = null;

        try {

            String EmployeeDefectSql = "SELECT * FROM employeeDefects" +

                    " WHERE (employeeSerialNo = " + employeeSerialNo + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + ")" +

                    "  AND employeeDefectSerialNo > 0 " +

                    " ORDER BY reportedDateTime DESC ";

            EmployeeDefectCursor = mDatabase.rawQuery(EmployeeDefectSql, null);

            List<EmployeeDefect> EmployeeDefectList = getEmployeeDefectFromCursor(EmployeeDefectCursor);


            for (EmployeeDefect employeeDefect : EmployeeDefectList) {

                // A row whose getDefect() is null counts as outstanding unless the row itself is
                // discarded.
                if (!employeeDefect.isDiscard() && (employeeDefect.getDefect() == null || (!employeeDefect.getDefect().isDiscard() && ( employeeDefect.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && employeeDefect.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD && employeeDefect.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY )))) {

                    count++;

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeDefectCursor != null) {

                EmployeeDefectCursor.close();

            }
        }


        return count;
    }


    public EmployeeParameter getEmployeeParameter(Integer employeeSerialNo, String parameterName) {

        EmployeeParameter EmployeeParameter = new EmployeeParameter();

        Cursor EmployeeParameterCursor = null;

        try {

            // parameterName is bound as a query argument, and the numeric and backup values are
            // written into the SQL text.
            String EmployeeParameterSql = "SELECT * FROM employeeParameters WHERE (employeeSerialNo = " + employeeSerialNo + "  AND parameterName = ?  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + " ) ";


            EmployeeParameterCursor = mDatabase.rawQuery(EmployeeParameterSql, new String[]{String.valueOf(parameterName)});

            List<EmployeeParameter> EmployeeParameterList = getEmployeeParameterFromCursors(EmployeeParameterCursor);

            // If no parameter matches, a new empty EmployeeParameter is returned rather than null.
            if (EmployeeParameterList.size() > 0) {

                EmployeeParameter = EmployeeParameterList.get(0);

            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeParameterCursor != null) {

                EmployeeParameterCursor.close();

            }
        }


        return EmployeeParameter;
    }


    public Parameter getParameter(String parameterName) {

        Parameter Parameter = new Parameter();

        Cursor EmployeeParameterCursor = null;

        try {

            // Needs DriverApp.loggedInEntity to hold an employee. Otherwise the exception is
            // caught and an empty Parameter is returned.
            String ParameterSql = "SELECT * FROM operatorParameters WHERE (operatorSerialNo = " + DriverApp.loggedInEntity.getEmployee().getOperatorSerialNo() + "  AND parameterName = ?  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + " ) ";


            EmployeeParameterCursor = mDatabase.rawQuery(ParameterSql, new String[]{String.valueOf(parameterName)});

            List<Parameter> ParameterList = getParameterFromCursors(EmployeeParameterCursor);

            if (ParameterList.size() > 0) {

                Parameter = ParameterList.get(0);

            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (EmployeeParameterCursor != null) {

                EmployeeParameterCursor.close();

            }
        }


        return Parameter;
    }


    public List<CMParameter> getAllCMParameter() {

        List<CMParameter> cmParameterList = new ArrayList<CMParameter>();

        Cursor cmParameterCursor = null;

        try {

            // Needs DriverApp.loggedInEntity to hold a CM driver. Otherwise the exception is
            // caught and an empty list is returned.
            String cmParameterSql = "SELECT * FROM cmParameters WHERE (cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMDriver().getCMOperatorSerialNo() + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + " ) ";


            cmParameterCursor = mDatabase.rawQuery(cmParameterSql, null);

            cmParameterList = getCMParameterFromCursors(cmParameterCursor);


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (cmParameterCursor != null) {

                cmParameterCursor.close();

            }
        }


        return cmParameterList;
    }


    public CMParameter getCMParameter(String parameterName, int companySerialNo) {

        CMParameter cmParameter = new CMParameter();

        Cursor cmParameterCursor = null;

        try {

            // The lookup is narrowed to one company within the logged-in CM operator. Like the
            // method above, it needs a CM driver to be logged in.
            String cmParameterSql = "SELECT * FROM cmParameters WHERE (cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMDriver().getCMOperatorSerialNo() + "  AND parameterName = ?  AND companySerialNo = " + companySerialNo + "  AND isBackup = " + ( DriverApp.isBackupMode
                    ? 1 : 0 ) + " ) ";


            cmParameterCursor = mDatabase.rawQuery(cmParameterSql, new String[]{String.valueOf(parameterName)});

            List<CMParameter> cmParameterList = getCMParameterFromCursors(cmParameterCursor);

            if (cmParameterList.size() > 0) {

                cmParameter = cmParameterList.get(0);

            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (cmParameterCursor != null) {

                cmParameterCursor.close();

            }
        }

        // fall back to the default company's value when none is set for this company
        if (  companySerialNo > 1  ) {

            // A null or empty value counts as unset, and so does the empty object returned after
            // an error.
            if (  cmParameter.getParameterValue() == null  ||  cmParameter.getParameterValue().equals( "" )  ) {

                cmParameter = getCMParameter( parameterName, 1  );

            }
        }


        return cmParameter;
    }


    /**
     * Copies operator parameter rows into Parameter objects and closes the cursor it is given. An
     * empty cursor gives an empty list.
     */
    private List<Parameter> getParameterFromCursors(Cursor cursor) {

        List<Parameter> parameterList = new ArrayList<Parameter>();

        try {


            int operatorSerialNo = cursor.getColumnIndex("operatorSerialNo");

            int isBackup = cursor.getColumnIndex("isBackup");

            int baseSerialNo = cursor.getColumnIndex("baseSerialNo");

            int parameterName = cursor.getColumnIndex("parameterName");
            int parameterValue = cursor.getColumnIndex("parameterValue");


            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                do {


                    Parameter parameter = new Parameter();


                    parameter.setOperatorSerialNo(cursor.getInt(operatorSerialNo));

                    parameter.setBackup(DriverApp.booleanFromInt(cursor.getInt(isBackup)));

                    parameter.setBaseSerialNo(cursor.getInt(baseSerialNo));


                    parameter.setParameterName(cursor.getString(parameterName));
                    parameter.setParameterValue(cursor.getString(parameterValue));


                    parameterList.add(parameter);


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (cursor != null)

                cursor.close();

        }

        return parameterList;

    }


}

package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateVehicleType;
import java.util.List;

/**
 * Every method writes through mDatabase, so it must hold an open, writable database before any
 * call. The template bulk insert commits all of its rows together or none of them. The single-row
 * inserts each write one row outside any transaction.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

    public boolean insertBulkWalkAroundCheckTemplates(List<WalkAroundCheckTemplate> walkAroundCheckTemplates)
    {
        boolean success = false;
        try
        {
            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();

            // OR REPLACE lets the same serial numbers be loaded again without a unique-key
            // failure. The conflicting row is deleted and a new one inserted, so every column
            // takes the newly bound value.
            SQLiteStatement insertWalkAroundTemplateStatement = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckTemplates ( walkAroundCheckTemplateSerialNo, " +
                    "operatorSerialNo, " +
                    "isBackup, " +
                    "startDate, " +
                    "statutoryVehicleType, " +
                    "suspend, " +
                    "walkAroundCheckTemplateTypeSerialNo ) " +
                    "VALUES (?,?,?,?,?,?,?)");

            SQLiteStatement insertWalkAroundCheckTemplateVehicleTypesStatement = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckTemplateVehicleType ( " +
                    "isBackup, " +
                    "walkAroundCheckTemplateVehicleTypeSerialNo, " +
                    "walkAroundCheckTemplateSerialNo, " +
                    "vehicleTypeSerialNo) " +
                    "VALUES (?,?,?,?)");

            SQLiteStatement insertWalkAroundCheckTemplateSectionsStatement = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckTemplateSections ( walkAroundCheckTemplateSectionSerialNo, " +
                    "walkAroundCheckTemplateSerialNo, " +
                    "walkAroundCheckSectionSerialNo, " +
                    "isBackup, " +
                    "description, " +
                    "positionNo) " +
                    "VALUES (?,?,?,?,?,?)");

            SQLiteStatement insertWalkAroundCheckMaintenanceItemStatement = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckMaintenanceItems ( walkAroundCheckMaintenanceItemSerialNo, " +
                    "walkAroundCheckTemplateSectionSerialNo, " +
                    "maintenanceItemSerialNo, " +
                    "isBackup, " +
                    "defectTypeSerialNo, " +
                    "description, " +
                    "positionNo, " +
                    "roadSafetyItem) " +
                    "VALUES (?,?,?,?,?,?,?,?)");

            SQLiteStatement insertWalkAroundCheckStatutorySafetyInspectionStatement = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckStatutorySafetyInspections ( walkAroundCheckStatutorySafetyInspectionSerialNo, " +
                    "walkAroundCheckTemplateSectionSerialNo, " +
                    "statutorySafetyInspectionSerialNo, " +
                    "isBackup, " +
                    "defectTypeSerialNo, " +
                    "description, " +
                    "positionNo) " +
                    "VALUES (?,?,?,?,?,?,?)");

            SQLiteStatement insertWalkAroundCheckAdditionalCheckStatement = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckAdditionalChecks ( walkAroundCheckAdditionalCheckSerialNo, " +
                    "walkAroundCheckTemplateSectionSerialNo, " +
                    "isBackup, " +
                    "defectTypeSerialNo, " +
                    "description, " +
                    "positionNo, " +
                    "roadSafetyItem) " +
                    "VALUES (?,?,?,?,?,?,?)");

            // Rows are written parent first: the template, then its vehicle types, then each
            // section followed by that section's items. An empty list commits nothing and still
            // returns true. A null list, or a null child list on any object, throws inside the try
            // and returns false.
            for (WalkAroundCheckTemplate template : walkAroundCheckTemplates)
            {
                insertWalkAroundTemplateStatement.bindLong(1, template.getWalkAroundCheckTemplateSerialNo());
                insertWalkAroundTemplateStatement.bindLong(2, template.getOperatorSerialNo());
                insertWalkAroundTemplateStatement.bindLong(3, (DriverApp.isBackupMode ? 1 : 0));
                insertWalkAroundTemplateStatement.bindLong(4, DriverApp.dateToLong(template.getStartDate()));
                // bindString throws IllegalArgumentException on null. A template without a
                // statutory vehicle type therefore aborts and rolls back the whole batch. The same
                // applies to every description bound below.
                insertWalkAroundTemplateStatement.bindString(5, template.getStatutoryVehicleType());
                insertWalkAroundTemplateStatement.bindLong(6, (template.isSuspend() ? 1 : 0));
                // A null template type serial number is stored as 0, not as NULL.
                insertWalkAroundTemplateStatement.bindLong(7, (template.getWalkAroundCheckTemplateTypeSerialNo() == null ? 0 : template.getWalkAroundCheckTemplateTypeSerialNo()));
                insertWalkAroundTemplateStatement.execute();
                // Clearing after each execute means a later row can never reuse a value from the
                // row before. Every parameter is rebound each pass anyway.
                insertWalkAroundTemplateStatement.clearBindings();

                for (WalkAroundCheckTemplateVehicleType walkAroundCheckTemplateVehicleType : template.getWalkAroundCheckTemplateVehicleTypes())
                {
                    insertWalkAroundCheckTemplateVehicleTypesStatement.bindLong(1, (walkAroundCheckTemplateVehicleType.isBackup() ? 1 : 0));
                    insertWalkAroundCheckTemplateVehicleTypesStatement.bindLong(2, walkAroundCheckTemplateVehicleType.getWalkAroundCheckTemplateVehicleTypeSerialNo());
                    insertWalkAroundCheckTemplateVehicleTypesStatement.bindLong(3, walkAroundCheckTemplateVehicleType.getWalkAroundCheckTemplateSerialNo());
                    insertWalkAroundCheckTemplateVehicleTypesStatement.bindLong(4, walkAroundCheckTemplateVehicleType.getVehicleTypeSerialNo());
                    insertWalkAroundCheckTemplateVehicleTypesStatement.execute();
                    insertWalkAroundCheckTemplateVehicleTypesStatement.clearBindings();
                }

                for (WalkAroundCheckTemplateSection walkAroundCheckTemplateSection : template.getWalkAroundCheckTemplateSections())
                {
                    insertWalkAroundCheckTemplateSectionsStatement.bindLong(1, walkAroundCheckTemplateSection.getWalkAroundCheckTemplateSectionSerialNo());
                    // The parent template serial number comes from the section object itself, not
                    // from the template in the enclosing loop. Nothing here checks that the two
                    // agree.
                    insertWalkAroundCheckTemplateSectionsStatement.bindLong(2, walkAroundCheckTemplateSection.getWalkAroundCheckTemplateSerialNo());
                    insertWalkAroundCheckTemplateSectionsStatement.bindLong(3, walkAroundCheckTemplateSection.getWalkAroundCheckSectionSerialNo());
                    insertWalkAroundCheckTemplateSectionsStatement.bindLong(4, (DriverApp.isBackupMode ? 1 : 0));
                    insertWalkAroundCheckTemplateSectionsStatement.bindString(5, walkAroundCheckTemplateSection.getDescription());
                    insertWalkAroundCheckTemplateSectionsStatement.bindLong(6, walkAroundCheckTemplateSection.getPositionNo());

                    insertWalkAroundCheckTemplateSectionsStatement.execute();
                    insertWalkAroundCheckTemplateSectionsStatement.clearBindings();

                    // Maintenance items, statutory inspections and additional checks are written
                    // after their section row. They link to it through the section serial number
                    // each item carries.
                    for (WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem : walkAroundCheckTemplateSection.getWalkAroundCheckMaintenanceItems()) {

                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(1, walkAroundCheckMaintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(2, walkAroundCheckMaintenanceItem.getWalkAroundCheckTemplateSectionSerialNo());
                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(3, walkAroundCheckMaintenanceItem.getMaintenanceItemSerialNo());
                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(4, (DriverApp.isBackupMode ? 1 : 0));
                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(5, walkAroundCheckMaintenanceItem.getDefectTypeSerialNo());
                        insertWalkAroundCheckMaintenanceItemStatement.bindString(6, walkAroundCheckMaintenanceItem.getDescription());
                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(7, walkAroundCheckMaintenanceItem.getPositionNo());
                        insertWalkAroundCheckMaintenanceItemStatement.bindLong(8, (walkAroundCheckMaintenanceItem.getRoadSafetyItem() ? 1 : 0));

                        insertWalkAroundCheckMaintenanceItemStatement.execute();
                        insertWalkAroundCheckMaintenanceItemStatement.clearBindings();
                    }

                    for (WalkAroundCheckStatutorySafetyInspection walkAroundCheckStatutorySafetyInspection : walkAroundCheckTemplateSection.getWalkAroundCheckStatutorySafetyInspections())
                    {
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindLong(1, walkAroundCheckStatutorySafetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindLong(2, walkAroundCheckStatutorySafetyInspection.getWalkAroundCheckTemplateSectionSerialNo());
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindLong(3, walkAroundCheckStatutorySafetyInspection.getStatutorySafetyInspectionSerialNo());
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindLong(4, (DriverApp.isBackupMode ? 1 : 0));
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindLong(5, walkAroundCheckStatutorySafetyInspection.getDefectTypeSerialNo());
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindString(6, walkAroundCheckStatutorySafetyInspection.getDescription());
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.bindLong(7, walkAroundCheckStatutorySafetyInspection.getPositionNo());

                        insertWalkAroundCheckStatutorySafetyInspectionStatement.execute();
                        insertWalkAroundCheckStatutorySafetyInspectionStatement.clearBindings();
                    }

                    for (WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck : walkAroundCheckTemplateSection.getWalkAroundCheckAdditionalChecks())
                    {
                        insertWalkAroundCheckAdditionalCheckStatement.bindLong(1, walkAroundCheckAdditionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
                        insertWalkAroundCheckAdditionalCheckStatement.bindLong(2, walkAroundCheckAdditionalCheck.getWalkAroundCheckTemplateSectionSerialNo());
                        insertWalkAroundCheckAdditionalCheckStatement.bindLong(3, (DriverApp.isBackupMode ? 1 : 0));
                        insertWalkAroundCheckAdditionalCheckStatement.bindLong(4, walkAroundCheckAdditionalCheck.getDefectTypeSerialNo());
                        insertWalkAroundCheckAdditionalCheckStatement.bindString(5, walkAroundCheckAdditionalCheck.getDescription());
                        insertWalkAroundCheckAdditionalCheckStatement.bindLong(6, walkAroundCheckAdditionalCheck.getPositionNo());
                        insertWalkAroundCheckAdditionalCheckStatement.bindLong(7, (walkAroundCheckAdditionalCheck.getRoadSafetyItem() ? 1 : 0));

                        insertWalkAroundCheckAdditionalCheckStatement.execute();
                        insertWalkAroundCheckAdditionalCheckStatement.clearBindings();
                    }
                }
            }

            mDatabase.setTransactionSuccessful();

            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mDatabase.endTransaction();

        // Runs on success and on failure, so later writes get normal syncing again.
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return success;
    }

    /**
     * Returns true when no exception was thrown. The row id returned by insert is not consulted.
     */
    public boolean insertDefect(Defect defect)
    {
        boolean success = false;
        try
        {
            ContentValues defectValues = new ContentValues();
            defectValues.put("defectID", defect.getDefectID());
            defectValues.put("vMSDefectID", defect.getVMSDefectID());
            defectValues.put("vehicleSerialNo", defect.getVehicleSerialNo());
            defectValues.put("isBackup", (defect.isBackup() ? 1 : 0));
            defectValues.put("appGenerated", (defect.isAppGenerated() ? 1 : 0));
            defectValues.put("employeeSerialNo", defect.getEmployeeSerialNo());
            defectValues.put("distance", defect.getDistance());
            defectValues.put("operatorSerialNo", defect.getOperatorSerialNo());
            // A null reported, created or rectified date leaves that column out of the insert, so
            // it takes the column default.
            if (defect.getReportedDateTime() != null)
            {
                defectValues.put("reportedDateTime", DriverApp.dateToLong(defect.getReportedDateTime()));
            }
            defectValues.put("defectStatus", defect.getDefectStatusID());
            defectValues.put("defectTypeSerialNo", defect.getDefectTypeSerialNo());
            defectValues.put("defectTypeDescriptionSerialNo", defect.getDefectTypeDescriptionSerialNo());
            defectValues.put("defectTypeDescriptionText", defect.getDefectTypeDescriptionText());
            defectValues.put("defectSeveritySerialNo", defect.getDefectSeveritySerialNo());
            defectValues.put("comments", defect.getComments());
            if (defect.getDateCreated() != null)
            {
                defectValues.put("dateCreated", DriverApp.dateToLong(defect.getDateCreated()));
            }
            defectValues.put("discard", (defect.isDiscard() ? 1 : 0));
            if (defect.getDiscardDateTime() != null)
            {
                defectValues.put("discardedDateTime", DriverApp.dateToLong(defect.getDiscardDateTime()));
            }
            else
            {
                // A missing discard time is stored as -1 rather than being left out like the other
                // absent dates. Readers of discardedDateTime must treat -1 as "not discarded".
                defectValues.put("discardedDateTime", -1);
            }
            defectValues.put("discardComment", defect.getDiscardComment());
            defectValues.put("rectified", (defect.isRectified() ? 1 : 0));
            if (defect.getRectifiedDateTime() != null)
            {
                defectValues.put("rectifiedDateTime", DriverApp.dateToLong(defect.getRectifiedDateTime()));
            }
            defectValues.put("rectifiedDescription", defect.getRectifiedDescription());
            defectValues.put("rectifiedOperatorSerialNo", defect.getRectifiedOperatorSerialNo());
            mDatabase.insert("defects", null, defectValues);
            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Failures are printed and swallowed, and the caller gets no result. A null log type or log
     * source throws on getId and is caught here.
     */
    public void insertLog(LogRow log)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put("logType", log.getLogType().getId());
            values.put("logSource", log.getLogSource().getId());
            values.put("serialNo", log.getSerialNo());
            values.put("textValue", log.getTextValue());
            values.put("employeeSerialNo", log.getEmployeeSerialNo());
            values.put("cMLoginDriverSerialNo", log.getCMLoginDriverSerialNo());
            // isBackup reflects the global backup mode when the log is written, not a field of the
            // log row.
            values.put("isBackup", (DriverApp.isBackupMode ? 1 : 0));
            // success and background are stored as booleans through ContentValues. SQLite keeps
            // them as 1 and 0, matching the explicit 1/0 ints used elsewhere.
            values.put("success", log.isSuccess());
            // Unlike insertDefect, there is no null check before converting the log date.
            values.put("logDate", DriverApp.dateToLong(log.getLogDate()));
            values.put("message", log.getMessage());
            values.put("background", log.isBackground());
            mDatabase.insert("logs", null, values);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, or -1 when insert fails. Exceptions are not caught in this or the
     * other private inserts, so they reach the caller.
     */
    private long insertNewEmployeeWalkAroundCheck(EmployeeWalkAroundCheck employeeWalkAroundCheck)
    {
        ContentValues values = new ContentValues();
        values.put("employeeSerialNo", employeeWalkAroundCheck.getEmployeeSerialNo());
        values.put("isBackup", (DriverApp.isBackupMode ? 1 : 0));
        values.put("vehicleSerialNo", employeeWalkAroundCheck.getVehicleSerialNo());
        values.put("walkAroundCheckTemplateSerialNo", employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo());
        // The start date is converted without a null check, unlike the optional dates in
        // insertDefect.
        values.put("startDateTime", DriverApp.dateToLong(employeeWalkAroundCheck.getStartDateTime()));
        values.put("latitude", employeeWalkAroundCheck.getLatitude());
        values.put("longitude", employeeWalkAroundCheck.getLongitude());
        values.put("accuracy", employeeWalkAroundCheck.getAccuracy());
        values.put("pending", (employeeWalkAroundCheck.isPending() ? 1 : 0));
        // Links this check to an earlier check by serial number. The value is stored as given,
        // including null.
        values.put("lastEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheck.getLastEmployeeWalkAroundCheckSerialNo());
        values.put("signoffRequired", (employeeWalkAroundCheck.isSignoffRequired() ? 1 : 0));
        return mDatabase.insert("employeeWalkAroundChecks", null, values);
    }

    private long insertNewEmployeeWalkAroundCheckTemplateSection(EmployeeWalkAroundCheckTemplateSection employeeWalkAroundCheckTemplateSection)
    {
        ContentValues values = new ContentValues();
        // The parent check is referenced by its local serial number.
        values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckLocalSerialNo());
        values.put("walkAroundCheckTemplateSectionSerialNo", employeeWalkAroundCheckTemplateSection.getWalkAroundCheckTemplateSectionSerialNo());
        return mDatabase.insert("employeeWalkAroundCheckTemplateSections", null, values);
    }


    private long insertNewEmployeeWalkAroundCheckMaintenanceItem(EmployeeWalkAroundCheckMaintenanceItem employeeWalkAroundCheckMaintenanceItem)
    {
        ContentValues values = new ContentValues();
        // Links the item to its section through the local section serial number. It also stores
        // the local serial number of its failure item, which may be absent.
        values.put("localEmployeeWalkAroundCheckTemplateSectionSerialNo", employeeWalkAroundCheckMaintenanceItem.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
        values.put("checked", (employeeWalkAroundCheckMaintenanceItem.isChecked() ? 1 : 0));
        values.put("defectTypeSerialNo", employeeWalkAroundCheckMaintenanceItem.getDefectTypeSerialNo());
        values.put("walkAroundCheckMaintenanceItemSerialNo", employeeWalkAroundCheckMaintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
        values.put("localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo", employeeWalkAroundCheckMaintenanceItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
        return mDatabase.insert("employeeWalkAroundCheckMaintenanceItems", null, values);
    }

    private long insertNewEmployeeWalkAroundCheckAdditionalCheck(EmployeeWalkAroundCheckAdditionalCheck employeeWalkAroundCheckAdditionalCheck)
    {
        ContentValues values = new ContentValues();
        // Same linking as the maintenance item: local section serial number, plus the local serial
        // number of the additional check's failure item.
        values.put("localEmployeeWalkAroundCheckTemplateSectionSerialNo", employeeWalkAroundCheckAdditionalCheck.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
        values.put("checked", (employeeWalkAroundCheckAdditionalCheck.isChecked() ? 1 : 0));
        values.put("localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo", employeeWalkAroundCheckAdditionalCheck.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
        values.put("defectTypeSerialNo", employeeWalkAroundCheckAdditionalCheck.getDefectTypeSerialNo());
        values.put("walkAroundCheckAdditionalCheckSerialNo", employeeWalkAroundCheckAdditionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
        return mDatabase.insert("employeeWalkAroundCheckAdditionalChecks", null, values);
    }

    /**
     * Stores both the local and the employee check serial numbers, so the failure item can be tied
     * to its check by either number. Returns the new row id, or -1 if insert fails.
     */
    public long insertEmployeeWalkAroundCheckMaintenanceItemFailureItem(EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem)
    {
        ContentValues values = new ContentValues();
        values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
        values.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getEmployeeWalkAroundCheckSerialNo());
        values.put("walkAroundCheckMaintenanceItemSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getWalkAroundCheckMaintenanceItemSerialNo());
        values.put("defectTypeSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeSerialNo());
        values.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeDescriptionSerialNo());
        values.put("comments", employeeWalkAroundCheckMaintenanceItemFailureItem.getComments());
        // dateCreated is converted without a null check.
        values.put("dateCreated", DriverApp.dateToLong(employeeWalkAroundCheckMaintenanceItemFailureItem.getDateCreated()));
        return mDatabase.insert("employeeWalkAroundCheckMaintenanceItemFailureItems", null, values);
    }

    /**
     * Mirrors the maintenance failure item insert. It is keyed to an additional check instead, and
     * also stores local and employee serial numbers.
     */
    public long insertEmployeeWalkAroundCheckAdditionalCheckFailureItem(EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem)
    {
        ContentValues values = new ContentValues();
        values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
        values.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckSerialNo());
        values.put("walkAroundCheckAdditionalCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getWalkAroundCheckAdditionalCheckSerialNo());
        values.put("comments", employeeWalkAroundCheckAdditionalCheckFailureItem.getComments());
        values.put("defectTypeSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeSerialNo());
        values.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeDescriptionSerialNo());
        values.put("dateCreated", DriverApp.dateToLong(employeeWalkAroundCheckAdditionalCheckFailureItem.getDateCreated()));
        return mDatabase.insert("employeeWalkAroundCheckAdditionalCheckFailureItems", null, values);
    }
}

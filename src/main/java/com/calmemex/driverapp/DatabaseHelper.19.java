package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateType;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateVehicleType;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * SQLite access for walk-around checks and their templates. Every query here is limited to rows
 * whose isBackup flag matches DriverApp.isBackupMode, so backup and live rows sharing a table are
 * never mixed. Query errors are printed and swallowed, and the caller gets 0, an empty list or an
 * empty object.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase mDatabase;

    /**
     * Counts this employee's checks that have a positive serial number and no open failure item.
     * Distance is not filtered, so a check with distance 0 and no open failures is counted here
     * but can never appear in the outstanding count.
     */
    public int getEmployeeWalkAroundCompletedCount(Integer employeeSerialNo) {
        int result = 0;
        Cursor cursor = null;
        try {
            String query = "";
            // The parentheses group the employee, lastCheck and isBackup tests. Since every
            // condition is joined by AND, they do not change which rows match.
            query += "SELECT * FROM employeeWalkAroundChecks WHERE (employeeSerialNo = " + employeeSerialNo + " ";
            query += " AND (lastCheck IS NULL OR lastCheck = 0 ) ";
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + ") ";
            // Rows with a serial number <= 0 are the ones getEmployeeWalkAroundNotUploadedCount
            // counts, so this test keeps the two counts from sharing a row.
            query += " AND employeeWalkAroundCheckSerialNo > 0 ";
            query += " ORDER BY startDateTime DESC ";

            cursor = mDatabase.rawQuery(query, null);
            List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursorJustFails(cursor);
            for (EmployeeWalkAroundCheck employeeWalkAroundCheck : employeeWalkAroundChecks) {
                // Failure items that are not discarded and whose defect is still open
                int failures = 0;
                for (EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem : employeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                    if (!failureItem.isDiscard()) {
                        // && binds tighter than ||, so this reads "no defect, or (defect not
                        // discarded and status not COMPLETED, ROADWORTHY or DISCARD)". An item
                        // with no defect record therefore always counts as open. Items marked
                        // discard never count.
                        if (failureItem.getDefect() == null || !failureItem.getDefect().isDiscard() && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) {
                            failures ++;
                        }
                    }
                }
                for (EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                    if (!failureItem.isDiscard()) {
                        // Same open-failure test as for the additional check items above.
                        if (failureItem.getDefect() == null || !failureItem.getDefect().isDiscard() && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) {
                            failures ++;
                        }
                    }
                }
                for (EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                    if (!failureItem.isDiscard()) {
                        // Same open-failure test as for the additional check items above.
                        if (failureItem.getDefect() == null || !failureItem.getDefect().isDiscard() && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) {
                            failures ++;
                        }
                    }
                }

                // One open item is enough to keep the check out of this count. For example, 3
                // items where 2 have ROADWORTHY defects and 1 has no defect give failures = 1, so
                // the check is not counted.
                if (failures == 0) result ++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Counts this employee's checks with an accepted declaration and distance > 0 that do not yet
     * have a positive serial number.
     */
    public int getEmployeeWalkAroundNotUploadedCount(Integer employeeSerialNo) {
        int result = 0;
        Cursor cursor = null;
        try {
            String query = "";
            query += "SELECT * FROM employeeWalkAroundChecks WHERE (employeeSerialNo = " + employeeSerialNo + " ";
            query += " AND (lastCheck IS NULL OR lastCheck = 0 ) ";
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + ") ";
            query += " AND declarationAccepted = 1 ";
            query += " AND distance > 0 ";
            query += " AND employeeWalkAroundCheckSerialNo <= 0 ";
            query += " ORDER BY startDateTime DESC ";

            cursor = mDatabase.rawQuery(query, null);
            // Only the number of rows is needed, so the rows are not turned into objects.
            result = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Counts checks with at least one open failure item. The serial test is only IS NOT NULL, so
     * it covers rows on both sides of the > 0 / <= 0 split used by the other two counts. It also
     * requires distance > 0, which the completed count does not.
     */
    public int getEmployeeWalkAroundOutstandingCount(Integer employeeSerialNo) {
        int result = 0;
        Cursor cursor = null;
        try {
            String query = "";
            query += "SELECT * FROM employeeWalkAroundChecks WHERE (employeeSerialNo = " + employeeSerialNo + " ";
            query += " AND (lastCheck IS NULL OR lastCheck = 0 ) ";
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + ") ";
            query += " ";
            query += " AND employeeWalkAroundCheckSerialNo IS NOT NULL ";
            query += " AND distance > 0 ";
            query += " ORDER BY startDateTime DESC ";

            cursor = mDatabase.rawQuery(query, null);
            List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = getEmployeeWalkAroundChecksFromCursorJustFails(cursor);
            for (EmployeeWalkAroundCheck employeeWalkAroundCheck : employeeWalkAroundChecks) {
                // Failure items that are not discarded and whose defect is still open
                int failures = 0;
                for (EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem : employeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                    if (!failureItem.isDiscard()) {
                        if (failureItem.getDefect() == null || !failureItem.getDefect().isDiscard() && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) {
                            failures ++;
                        }
                    }
                }
                for (EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                    if (!failureItem.isDiscard()) {
                        if (failureItem.getDefect() == null || !failureItem.getDefect().isDiscard() && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) {
                            failures ++;
                        }
                    }
                }
                for (EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                    if (!failureItem.isDiscard()) {
                        if (failureItem.getDefect() == null || !failureItem.getDefect().isDiscard() && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY && failureItem.getDefect().getDefectStatus() != EnumDefectStatus.DISCARD) {
                            failures ++;
                        }
                    }
                }

                // This is the inverse of the completed test. A check with serial > 0 and distance
                // > 0 lands in exactly one of the two counts.
                if (failures > 0) result ++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    public WalkAroundCheckTemplate getWalkAroundCheckTemplateBySerialNo(Integer walkAroundCheckTemplateSerialNo) {
        // Starts as an empty template, so a missing row or a swallowed error returns an empty
        // object rather than null. Callers cannot test for null to detect "not found".
        WalkAroundCheckTemplate result = new WalkAroundCheckTemplate();
        Cursor cursor = null;
        try {
            String query = "";
            query += "SELECT * FROM walkAroundCheckTemplates WHERE walkAroundCheckTemplateSerialNo = " + walkAroundCheckTemplateSerialNo;
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            query += " LIMIT 1 ";

            cursor = mDatabase.rawQuery(query, null);

            // The helper closes the cursor itself, so nothing may read the cursor after this call.
            List<WalkAroundCheckTemplate> walkAroundCheckTemplates = getWalkAroundCheckTemplatesFromCursor(cursor);
            if (walkAroundCheckTemplates.size() > 0) {
                result = walkAroundCheckTemplates.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<WalkAroundCheckTemplate> getWalkAroundCheckTemplateByVehicle(Integer vehicleSerialNo) {
        List<WalkAroundCheckTemplate> result = new ArrayList<>();
        // This runs outside the try, so anything it throws reaches the caller instead of producing
        // an empty list.
        Vehicle vehicle = getVehicleBySerialNo(vehicleSerialNo);
        Cursor cursor = null;
        try {
            String query = "";
            // The vehicle's type is bound as a parameter. Templates with an empty
            // statutoryVehicleType match every vehicle.
            query += "SELECT * FROM walkAroundCheckTemplates WHERE (statutoryVehicleType = ? OR statutoryVehicleType = '')";
            query += " AND suspend = 0 ";
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            query += " AND operatorSerialNo = " + vehicle.getOperatorSerialNo();
            // Keeps only templates whose start date has been reached. The stored startDate and
            // this bound must both use the DriverApp.dateToLong encoding for the comparison to
            // hold.
            query += " AND startDate <= " + DriverApp.dateToLong(LocalDateTime.now());
            // Ascending order puts the most recently started template last in the list.
            query += " ORDER BY startDate ASC ";

            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(vehicle.getStatutoryVehicleType())});
            result = getWalkAroundCheckTemplatesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Builds full templates, including type, vehicle types and sections. Each of these runs
     * further queries for every row. This method closes the cursor it is given, so the caller must
     * not read it afterwards. On an error, the templates read so far are returned.
     */
    private List<WalkAroundCheckTemplate> getWalkAroundCheckTemplatesFromCursor(Cursor cursor) {
        List<WalkAroundCheckTemplate> result = new ArrayList<>();
        try {
            // getColumnIndex gives -1 for a missing column. The later read with -1 throws, and the
            // catch returns only the rows read up to then.
            int walkAroundCheckTemplateSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckTemplateSerialNo");
            int walkAroundCheckTemplateTypeSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckTemplateTypeSerialNo");
            int startDateOrdinal = cursor.getColumnIndex("startDate");
            int statutoryVehicleTypeOrdinal = cursor.getColumnIndex("statutoryVehicleType");
            int suspendOrdinal = cursor.getColumnIndex("suspend");

            cursor.moveToFirst();
            // moveToFirst fails on an empty cursor. The count check stops the do-while from
            // reading a row that is not there.
            if (cursor.getCount() > 0) {
                do {
                    WalkAroundCheckTemplate walkAroundCheckTemplate = new WalkAroundCheckTemplate();
                    walkAroundCheckTemplate.setWalkAroundCheckTemplateSerialNo(cursor.getInt(walkAroundCheckTemplateSerialNoOrdinal));
                    walkAroundCheckTemplate.setStartDate(DriverApp.longToDate(cursor.getLong(startDateOrdinal)));
                    walkAroundCheckTemplate.setStatutoryVehicleType(cursor.getString(statutoryVehicleTypeOrdinal));
                    walkAroundCheckTemplate.setSuspend(DriverApp.booleanFromInt(cursor.getInt(suspendOrdinal)));

                    walkAroundCheckTemplate.setWalkAroundCheckTemplateTypeSerialNo(cursor.getInt(walkAroundCheckTemplateTypeSerialNoOrdinal));
                    // The type lookup skips suspended types. For a suspended or missing type, the
                    // template gets an empty WalkAroundCheckTemplateType, not null.
                    walkAroundCheckTemplate.setWalkAroundCheckTemplateType(getWalkAroundCheckTemplateType(walkAroundCheckTemplate.getWalkAroundCheckTemplateTypeSerialNo()));
                    walkAroundCheckTemplate.setWalkAroundCheckTemplateVehicleTypes(getWalkAroundCheckTemplateVehicleTypes(walkAroundCheckTemplate.getWalkAroundCheckTemplateSerialNo()));
                    walkAroundCheckTemplate.setWalkAroundCheckTemplateSections(getWalkAroundCheckTemplateSections(walkAroundCheckTemplate.getWalkAroundCheckTemplateSerialNo()));

                    result.add(walkAroundCheckTemplate);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private List<WalkAroundCheckTemplateSection> getWalkAroundCheckTemplateSections(Integer walkAroundCheckTemplateSerialNo) {
        List<WalkAroundCheckTemplateSection> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "";
            query += "SELECT * FROM walkAroundCheckTemplateSections WHERE walkAroundCheckTemplateSerialNo = " + walkAroundCheckTemplateSerialNo;
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);
            // Sections keep positionNo order in the returned list.
            query += " ORDER BY positionNo ASC ";

            cursor = mDatabase.rawQuery(query, null);
            result = getWalkAroundCheckTemplateSectionsFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns an empty type, not null, when the type is missing, suspended, or the query fails.
     */
    public WalkAroundCheckTemplateType getWalkAroundCheckTemplateType(Integer walkAroundCheckTemplateTypeSerialNo) {
        WalkAroundCheckTemplateType result = new WalkAroundCheckTemplateType();
        Cursor cursor = null;
        try {
            String query = "";
            query += "SELECT * FROM walkAroundCheckTemplateType WHERE walkAroundCheckTemplateTypeSerialNo = " + walkAroundCheckTemplateTypeSerialNo;
            query += " AND suspend = 0 ";
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            cursor = mDatabase.rawQuery(query, null);
            List<WalkAroundCheckTemplateType> walkAroundCheckTemplateTypes = getWalkAroundCheckTemplateTypesFromCursor(cursor);
            if (walkAroundCheckTemplateTypes.size() > 0) {
                result = walkAroundCheckTemplateTypes.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private List<WalkAroundCheckTemplateVehicleType> getWalkAroundCheckTemplateVehicleTypes(Integer walkAroundCheckTemplateSerialNo) {
        List<WalkAroundCheckTemplateVehicleType> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "";
            query += "SELECT * FROM walkAroundCheckTemplateVehicleType WHERE walkAroundCheckTemplateSerialNo = " + walkAroundCheckTemplateSerialNo;
            query += " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0);

            cursor = mDatabase.rawQuery(query, null);
            result = getWalkAroundCheckTemplateVehicleTypesFromCursor(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Closes the cursor it is given, as getWalkAroundCheckTemplatesFromCursor does. On an error it
     * returns the sections read so far. Each row runs four more lookups.
     */
    private List<WalkAroundCheckTemplateSection> getWalkAroundCheckTemplateSectionsFromCursor(Cursor cursor) {
        List<WalkAroundCheckTemplateSection> result = new ArrayList<>();
        try {
            int walkAroundCheckTemplateSectionSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckTemplateSectionSerialNo");
            int walkAroundCheckTemplateSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckTemplateSerialNo");
            int walkAroundCheckSectionSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckSectionSerialNo");
            int descriptionOrdinal = cursor.getColumnIndex("description");
            int positionNoOrdinal = cursor.getColumnIndex("positionNo");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    WalkAroundCheckTemplateSection walkAroundCheckTemplateSection = new WalkAroundCheckTemplateSection();
                    walkAroundCheckTemplateSection.setWalkAroundCheckTemplateSectionSerialNo(cursor.getInt(walkAroundCheckTemplateSectionSerialNoOrdinal));
                    walkAroundCheckTemplateSection.setWalkAroundCheckTemplateSerialNo(cursor.getInt(walkAroundCheckTemplateSerialNoOrdinal));
                    walkAroundCheckTemplateSection.setWalkAroundCheckSectionSerialNo(cursor.getInt(walkAroundCheckSectionSerialNoOrdinal));
                    walkAroundCheckTemplateSection.setDescription(cursor.getString(descriptionOrdinal));
                    walkAroundCheckTemplateSection.setPositionNo(cursor.getInt(positionNoOrdinal));

                    // The section is looked up by walkAroundCheckSectionSerialNo. The three item
                    // lists below are keyed by this template section's own serial number instead.
                    walkAroundCheckTemplateSection.setWalkAroundCheckSection(getWalkAroundCheckSection(walkAroundCheckTemplateSection.getWalkAroundCheckSectionSerialNo()));
                    walkAroundCheckTemplateSection.setWalkAroundCheckMaintenanceItems(getWalkAroundCheckMaintenanceItems(walkAroundCheckTemplateSection.getWalkAroundCheckTemplateSectionSerialNo()));
                    walkAroundCheckTemplateSection.setWalkAroundCheckStatutorySafetyInspections(getWalkAroundCheckStatutorySafetyInspections(walkAroundCheckTemplateSection.getWalkAroundCheckTemplateSectionSerialNo()));
                    walkAroundCheckTemplateSection.setWalkAroundCheckAdditionalChecks(getWalkAroundCheckAdditionalChecks(walkAroundCheckTemplateSection.getWalkAroundCheckTemplateSectionSerialNo()));

                    result.add(walkAroundCheckTemplateSection);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Closes the cursor it is given and returns partial results on error. Each row runs a vehicle
     * type lookup.
     */
    private List<WalkAroundCheckTemplateVehicleType> getWalkAroundCheckTemplateVehicleTypesFromCursor(Cursor cursor) {
        List<WalkAroundCheckTemplateVehicleType> result = new ArrayList<>();
        try {
            int walkAroundCheckTemplateVehicleTypeSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckTemplateVehicleTypeSerialNo");
            int walkAroundCheckTemplateSerialNoOrdinal = cursor.getColumnIndex("walkAroundCheckTemplateSerialNo");
            int vehicleTypeSerialNoOrdinal = cursor.getColumnIndex("vehicleTypeSerialNo");

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    WalkAroundCheckTemplateVehicleType walkAroundCheckTemplateVehicleType = new WalkAroundCheckTemplateVehicleType();
                    walkAroundCheckTemplateVehicleType.setVehicleTypeSerialNo(cursor.getInt(vehicleTypeSerialNoOrdinal));
                    walkAroundCheckTemplateVehicleType.setWalkAroundCheckTemplateVehicleTypeSerialNo(cursor.getInt(walkAroundCheckTemplateVehicleTypeSerialNoOrdinal));
                    walkAroundCheckTemplateVehicleType.setWalkAroundCheckTemplateSerialNo(cursor.getInt(walkAroundCheckTemplateSerialNoOrdinal));

                    walkAroundCheckTemplateVehicleType.setVehicleType(getVehicleTypeBySerialNo(walkAroundCheckTemplateVehicleType.getVehicleTypeSerialNo()));

                    result.add(walkAroundCheckTemplateVehicleType);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


}

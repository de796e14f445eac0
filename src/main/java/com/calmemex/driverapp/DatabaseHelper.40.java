package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.MaintenanceItem;
import com.calmemex.driverapp.Objects.OperatorLinkedSystem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckSection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows from the local SQLite store into app objects. Single-row lookups return a fresh empty
 * object, never null, when no row matches or the query throws. Callers tell "found" from "not
 * found" by the fields left unset.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Must be open before any lookup runs. If it is null, the NullPointerException is caught and
     * the lookup returns its empty default.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Maps every row of the given cursor to a MaintenanceItem. This helper closes the cursor on
     * every path, so the caller cannot read from it afterwards.
     */
    private List<MaintenanceItem> getMaintenanceItemsFromCursor(Cursor searchResultsCursor) {
        List<MaintenanceItem> results = new ArrayList<>();
        Cursor cursor = searchResultsCursor;
        try {
            // getColumnIndex returns -1 for a column the query did not select. Reading at -1
            // throws, which lands in the catch below and ends the loop early.
            int maintenanceItemColumnIndex = cursor.getColumnIndex("maintenanceItem");
            int maintenanceItemSerialNoColumnIndex = cursor.getColumnIndex("maintenanceItemSerialNo");
            int maintenanceItemTypeSerialNoColumnIndex = cursor.getColumnIndex("maintenanceItemTypeSerialNo");
            // The do/while reads the current row before it advances. So the cursor must sit on the
            // first row here, or row one would be skipped.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    MaintenanceItem maintenanceItem = new MaintenanceItem();
                    maintenanceItem.setMaintenanceItem(cursor.getString(maintenanceItemColumnIndex));
                    maintenanceItem.setMaintenanceItemTypeSerialNo(cursor.getInt(maintenanceItemTypeSerialNoColumnIndex));
                    maintenanceItem.setMaintenanceItemSerialNo(cursor.getInt(maintenanceItemSerialNoColumnIndex));
                    results.add(maintenanceItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // Any Exception is swallowed. The rows mapped before the failure are still returned,
            // so a short list can mean a read error as well as few rows.
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            // Only Errors reach here, since Exceptions are caught above. They are rethrown after
            // the cursor is closed.
            throw th;
        }
        return results;
    }

    /**
     * Maps each row to an OperatorLinkedSystem. It closes the cursor it is given, like the other
     * FromCursor helpers.
     */
    private List<OperatorLinkedSystem> getOperatorLinkedSystemsFromCursor(Cursor searchResultsCursor) {
        List<OperatorLinkedSystem> results = new ArrayList<>();
        Cursor cursor = searchResultsCursor;
        try {
            int operatorLinkedSystemSerialNoColumnIndex = cursor.getColumnIndex("operatorLinkedSystemSerialNo");
            int operatorSerialNoColumnIndex = cursor.getColumnIndex("operatorSerialNo");
            int cmOperatorSerialNoColumnIndex = cursor.getColumnIndex("cMOperatorSerialNo");
            int driverPortalColumnIndex = cursor.getColumnIndex("driverPortalURL");
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    OperatorLinkedSystem operatorLinkedSystem = new OperatorLinkedSystem();
                    operatorLinkedSystem.setOperatorSerialNo(cursor.getInt(operatorSerialNoColumnIndex));
                    operatorLinkedSystem.setCMOperatorSerialNo(cursor.getInt(cmOperatorSerialNoColumnIndex));
                    // The backup flag comes from the app's current mode, not from a column. A row
                    // read in one mode is tagged with that mode.
                    operatorLinkedSystem.setBackup(DriverApp.isBackupMode);
                    operatorLinkedSystem.setOperatorLinkedSystemSerialNo(cursor.getInt(operatorLinkedSystemSerialNoColumnIndex));
                    operatorLinkedSystem.setDriverAppURL(cursor.getString(driverPortalColumnIndex));
                    results.add(operatorLinkedSystem);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return results;
    }

    /**
     * Returns an empty StatutorySafetyInspection when no row matches, the query fails, or the
     * serial number is null.
     */
    public StatutorySafetyInspection getStatutorySafetyInspection(Integer statutorySafetyInspectionSerialNo) {
        StatutorySafetyInspection statutorySafetyInspection = new StatutorySafetyInspection();
        Cursor cursor = null;
        try {
            // The value is concatenated into the SQL. A null Integer becomes the text null, and "=
            // null" never matches, so no row comes back. Only rows whose isBackup equals the
            // current mode (1 or 0) are visible. LIMIT 1 keeps just the first match if serial
            // numbers repeat.
            cursor = this.mDatabase.rawQuery("SELECT * FROM statutorySafetyInspections WHERE statutorySafetyInspectionSerialNo = " + statutorySafetyInspectionSerialNo + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            // The helper closes this cursor itself. The close below then runs on a cursor that is
            // already closed.
            List<StatutorySafetyInspection> statutorySafetyInspections = getStatutorySafetyInspectionsFromCursor(cursor);
            if (statutorySafetyInspections.size() > 0) {
                statutorySafetyInspection = statutorySafetyInspections.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return statutorySafetyInspection;
    }

    private List<StatutorySafetyInspection> getStatutorySafetyInspectionsFromCursor(Cursor searchResultsCursor) {
        List<StatutorySafetyInspection> results = new ArrayList<>();
        Cursor cursor = searchResultsCursor;
        try {
            int statutorySafetyInspectionSerialNoColumnIndex = cursor.getColumnIndex("statutorySafetyInspectionSerialNo");
            int inspectionColumnIndex = cursor.getColumnIndex("inspection");
            int maintenanceItemTypeSerialNoColumnIndex = cursor.getColumnIndex("maintenanceItemTypeSerialNo");
            int manualReferenceColumnIndex = cursor.getColumnIndex("manualReference");
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    StatutorySafetyInspection statutorySafetyInspection = new StatutorySafetyInspection();
                    statutorySafetyInspection.setInspection(cursor.getString(inspectionColumnIndex));
                    statutorySafetyInspection.setMaintenanceItemTypeSerialNo(cursor.getInt(maintenanceItemTypeSerialNoColumnIndex));
                    statutorySafetyInspection.setStatutorySafetyInspectionSerialNo(cursor.getInt(statutorySafetyInspectionSerialNoColumnIndex));
                    // manualReference is read as a double, so a non-integer reference keeps its
                    // fraction.
                    statutorySafetyInspection.setManualReference(cursor.getDouble(manualReferenceColumnIndex));
                    results.add(statutorySafetyInspection);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return results;
    }

    /**
     * Same pattern as the inspection lookup: filtered by the current backup mode, and an empty
     * section when nothing matches.
     */
    private WalkAroundCheckSection getWalkAroundCheckSection(Integer walkAroundCheckSectionSerialNo) {
        WalkAroundCheckSection section = new WalkAroundCheckSection();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery("SELECT * FROM walkAroundCheckSections WHERE walkAroundCheckSectionSerialNo = " + walkAroundCheckSectionSerialNo + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0) + " LIMIT 1 ", null);
            List<WalkAroundCheckSection> sections = getWalkAroundCheckSectionsFromCursor(cursor);
            if (sections.size() > 0) {
                section = sections.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return section;
    }

    /**
     * Maps each row to a WalkAroundCheckSection and closes the cursor it is given.
     */
    private List<WalkAroundCheckSection> getWalkAroundCheckSectionsFromCursor(Cursor searchResultsCursor) {
        List<WalkAroundCheckSection> results = new ArrayList<>();
        Cursor cursor = searchResultsCursor;
        try {
            int walkAroundCheckSectionSerialNoColumnIndex = cursor.getColumnIndex("walkAroundCheckSectionSerialNo");
            int sectionNameColumnIndex = cursor.getColumnIndex("sectionName");
            int operatorSerialNoColumnIndex = cursor.getColumnIndex("operatorSerialNo");
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    WalkAroundCheckSection walkAroundCheckSection = new WalkAroundCheckSection();
                    walkAroundCheckSection.setWalkAroundCheckSectionSerialNo(cursor.getInt(walkAroundCheckSectionSerialNoColumnIndex));
                    walkAroundCheckSection.setSectionName(cursor.getString(sectionNameColumnIndex));
                    walkAroundCheckSection.setOperatorSerialNo(cursor.getInt(operatorSerialNoColumnIndex));
                    results.add(walkAroundCheckSection);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return results;
    }

    /**
     * Looks up by the locally assigned long key, not the int serial number held in
     * employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo. No isBackup filter applies here,
     * so rows from either mode can match.
     */
    public EmployeeWalkAroundCheckMaintenanceItemFailureItem getEmployeeWalkAroundCheckMaintenanceItemFailureItem(long localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        EmployeeWalkAroundCheckMaintenanceItemFailureItem item = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckMaintenanceItemFailureItems WHERE " + "localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo" + " = " + localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> items = getEmployeeWalkAroundCheckMaintenanceItemFailureItemsFromCursor(cursor);
            if (items.size() > 0) {
                item = items.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return item;
    }

    /**
     * Looks up by the int column employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo instead
     * of the local long key. An empty item is returned when nothing matches.
     */
    public EmployeeWalkAroundCheckMaintenanceItemFailureItem getEmployeeWalkAroundCheckMaintenanceItemFailureItemI(int employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        EmployeeWalkAroundCheckMaintenanceItemFailureItem item = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckMaintenanceItemFailureItems WHERE " + "employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo" + " = " + employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> items = getEmployeeWalkAroundCheckMaintenanceItemFailureItemsFromCursor(cursor);
            if (items.size() > 0) {
                item = items.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return item;
    }

    /**
     * Looks up an additional-check failure item by its local long key, with no isBackup filter.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItem(long localEmployeeWalkAroundCheckAdditionalCheckSerialNo) {
        EmployeeWalkAroundCheckAdditionalCheckFailureItem item = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckAdditionalCheckFailureItems WHERE " + "localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo" + " = " + localEmployeeWalkAroundCheckAdditionalCheckSerialNo + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> items = getEmployeeWalkAroundCheckAdditionalCheckFailureItemsFromCursor(cursor);
            if (items.size() > 0) {
                item = items.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return item;
    }

    /**
     * Looks up an additional-check failure item by the int column
     * employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItemI(int employeeWalkAroundCheckAdditionalCheckSerialNo) {
        EmployeeWalkAroundCheckAdditionalCheckFailureItem item = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckAdditionalCheckFailureItems WHERE " + "employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo" + " = " + employeeWalkAroundCheckAdditionalCheckSerialNo + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> items = getEmployeeWalkAroundCheckAdditionalCheckFailureItemsFromCursor(cursor);
            if (items.size() > 0) {
                item = items.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return item;
    }

    /**
     * Runs the same query as getEmployeeWalkAroundCheckAdditionalCheckFailureItemI and returns the
     * same result.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItemIOnline(int employeeWalkAroundCheckAdditionalCheckSerialNo) {
        EmployeeWalkAroundCheckAdditionalCheckFailureItem item = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckAdditionalCheckFailureItems WHERE " + "employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo" + " = " + employeeWalkAroundCheckAdditionalCheckSerialNo + " LIMIT 1 ", null);
            List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> items = getEmployeeWalkAroundCheckAdditionalCheckFailureItemsFromCursor(cursor);
            if (items.size() > 0) {
                item = items.get(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return item;
    }

    /**
     * Maps each row to a maintenance failure item. For every row it also calls getEmployee,
     * getDefect, getDefectType, getDefectTypeDescription and getDriverAppImages, so one call can
     * run several further lookups per row. Those calls happen while this cursor is still open, and
     * it is closed here on every path.
     */
    private List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> getEmployeeWalkAroundCheckMaintenanceItemFailureItemsFromCursor(Cursor searchResultsCursor) {
        List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> results = new ArrayList<>();
        Cursor cursor = searchResultsCursor;
        try {
            int localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNoColumnIndex = cursor.getColumnIndex("localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo");
            int employeeWalkAroundCheckMaintenanceItemFailureItemSerialNoColumnIndex = cursor.getColumnIndex("employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo");
            int employeeWalkAroundCheckSerialNoColumnIndex = cursor.getColumnIndex("employeeWalkAroundCheckSerialNo");
            int walkAroundCheckMaintenanceItemSerialNoColumnIndex = cursor.getColumnIndex("walkAroundCheckMaintenanceItemSerialNo");
            int commentsColumnIndex = cursor.getColumnIndex("comments");
            int dateCreatedColumnIndex = cursor.getColumnIndex("dateCreated");
            int localEmployeeWalkAroundCheckSerialNoColumnIndex = cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
            int discardedByVMSLoginOperatorSerialNoColumnIndex = cursor.getColumnIndex("discardedByVMSLoginOperatorSerialNo");
            int defectTypeSerialNoColumnIndex = cursor.getColumnIndex("defectTypeSerialNo");
            int defectTypeDescriptionSerialNoColumnIndex = cursor.getColumnIndex("defectTypeDescriptionSerialNo");
            int defectIDColumnIndex = cursor.getColumnIndex("defectID");
            int discardcolumnIndex = cursor.getColumnIndex("discard");
            int discardCommentcolumnIndex = cursor.getColumnIndex("discardComment");
            int discardDateTimecolumnIndex = cursor.getColumnIndex("discardDateTime");
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(cursor.getLong(localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNoColumnIndex));
                    // Cursor.getInt and getLong return 0 for a NULL column. So a NULL serial
                    // number reads the same as 0.
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(cursor.getInt(employeeWalkAroundCheckMaintenanceItemFailureItemSerialNoColumnIndex));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setEmployeeWalkAroundCheckSerialNo(cursor.getInt(employeeWalkAroundCheckSerialNoColumnIndex));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setWalkAroundCheckMaintenanceItemSerialNo(cursor.getInt(walkAroundCheckMaintenanceItemSerialNoColumnIndex));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setComments(cursor.getString(commentsColumnIndex));
                    // Unlike discardDateTime below, there is no NULL check. A NULL dateCreated
                    // becomes longToDate(0).
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDateCreated(DriverApp.longToDate(cursor.getLong(dateCreatedColumnIndex)));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setEmployeeWalkAroundCheckLocalSerialNo(cursor.getLong(localEmployeeWalkAroundCheckSerialNoColumnIndex));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDiscard(DriverApp.booleanFromInt(cursor.getInt(discardcolumnIndex)));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDiscardedByEmployeeSerialNo(cursor.getInt(discardedByVMSLoginOperatorSerialNoColumnIndex));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDiscardComment(cursor.getString(discardCommentcolumnIndex));
                    // A value of 0, including a NULL column, means no discarding employee, and the
                    // lookup is skipped. The discarded-by employee then stays unset.
                    if (employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardedByEmployeeSerialNo().intValue() > 0) {
                        employeeWalkAroundCheckMaintenanceItemFailureItem.setDiscardedByEmployee(getEmployee(employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardedByEmployeeSerialNo()));
                    }
                    // The NULL check keeps "not discarded" as null. Without it, getLong would give
                    // 0 and a date would be built from it.
                    if (cursor.isNull(discardDateTimecolumnIndex)) {
                        employeeWalkAroundCheckMaintenanceItemFailureItem.setDiscardDateTime(null);
                    } else {
                        employeeWalkAroundCheckMaintenanceItemFailureItem.setDiscardDateTime(DriverApp.longToDate(cursor.getLong(discardDateTimecolumnIndex)));
                    }
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDefectID(cursor.getInt(defectIDColumnIndex));
                    // A defectID of 0 or NULL leaves the defect unset, with no lookup.
                    if (employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID().intValue() > 0) {
                        employeeWalkAroundCheckMaintenanceItemFailureItem.setDefect(getDefect(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID()));
                    }
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDefectTypeSerialNo(cursor.getInt(defectTypeSerialNoColumnIndex));
                    // The defect type and its description are looked up even when their serial
                    // number is 0.
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDefectType(getDefectType(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeSerialNo()));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDefectTypeDescriptionSerialNo(cursor.getInt(defectTypeDescriptionSerialNoColumnIndex));
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setDefectTypeDescription(getDefectTypeDescription(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeDescriptionSerialNo()));
                    // Images are keyed by the local long serial number together with the
                    // MAINTENANCE_FAILURE_ITEM source id. Images stored under the server serial
                    // number, or under another source id, are not found here.
                    employeeWalkAroundCheckMaintenanceItemFailureItem.setImages(getDriverAppImages(employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(), EnumImageSource.MAINTENANCE_FAILURE_ITEM.getId()));
                    results.add(employeeWalkAroundCheckMaintenanceItemFailureItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return results;
    }
}

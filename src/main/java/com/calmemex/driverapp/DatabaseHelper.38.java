package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItemReason;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads records from the local SQLite database into objects. Every read method catches and prints
 * its own exceptions and returns an empty list or a newly built default object, never null, so a
 * caller cannot tell "no row" from a failed query.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Every query runs through this handle. If it is null, each rawQuery throws inside its try and
     * the method returns its empty or default value.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Takes ownership of the cursor and closes it in finally, so the caller must not read it
     * afterwards; the caller's own close then runs on a cursor already closed. A null cursor
     * throws at the first getColumnIndex, which is swallowed, giving an empty list. Any exception
     * inside the loop ends it and returns only the rows already added.
     */
    private List<StatutorySafetyInspectionFailureItem> getStatutorySafetyInspectionFailureItemsFromCursor(Cursor cursor) {
        List<StatutorySafetyInspectionFailureItem> items = new ArrayList<>();
        try
        {
            int colStatutorySafetyInspectionFailureItemSerialNo = cursor.getColumnIndex("statutorySafetyInspectionFailureItemSerialNo");
            int colStatutorySafetyInspectionSerialNo = cursor.getColumnIndex("statutorySafetyInspectionSerialNo");
            int colItemNo = cursor.getColumnIndex("itemNumber");
            int colDescription = cursor.getColumnIndex("description");

            // The result of moveToFirst is ignored; the count check below is what stops the
            // do-while from reading a row of an empty cursor.
            cursor.moveToFirst();
            int count = cursor.getCount();

            if ( count > 0 ) {
                do {

                    StatutorySafetyInspectionFailureItem statutorySafetyInspectionFailureItem = new StatutorySafetyInspectionFailureItem();

                    statutorySafetyInspectionFailureItem.setStatutorySafetyInspectionFailureItemSerialNo( cursor.getInt(colStatutorySafetyInspectionFailureItemSerialNo) );
                    statutorySafetyInspectionFailureItem.setStatutorySafetyInspectionSerialNo( cursor.getInt(colStatutorySafetyInspectionSerialNo) );
                    statutorySafetyInspectionFailureItem.setItemNumber( cursor.getInt(colItemNo) );
                    statutorySafetyInspectionFailureItem.setDescription( cursor.getString(colDescription) );

                    items.add(statutorySafetyInspectionFailureItem);

                } while (cursor.moveToNext());
            }

        } catch ( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if( cursor != null ) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Only rows whose isBackup flag equals the current DriverApp.isBackupMode are seen, so the
     * same serial number in backup and live data stays apart. A null argument builds "= null",
     * which matches no row, so a default object comes back.
     */
    public StatutorySafetyInspectionFailureItemReason getStatutorySafetyInspectionFailureItemReason(Integer statutorySafetyInspectionFailureItemReasonSerialNo) {

        StatutorySafetyInspectionFailureItemReason item = new StatutorySafetyInspectionFailureItemReason();
        Cursor cursor = null;

        try
        {
            String query = "SELECT * FROM statutorySafetyInspectionFailureItemReasons" +
                    " WHERE statutorySafetyInspectionFailureItemReasonSerialNo" +
                    " = " + statutorySafetyInspectionFailureItemReasonSerialNo + " AND " +
                    "isBackup" +
                    " = " + (DriverApp.isBackupMode ? 1 : 0 ) + " LIMIT 1 " ;

            cursor = mDatabase.rawQuery(query, null);

            // The helper closes the cursor itself; the close in finally below then acts on a
            // cursor already closed.
            List<StatutorySafetyInspectionFailureItemReason> items = getStatutorySafetyInspectionFailureItemReasonsFromCursor( cursor );
            if( items.size() > 0 )
            {
                item = items.get(0);
            }
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Same isBackup filter as the single reason lookup but without LIMIT, so every reason for the
     * failure item is returned; a null argument gives an empty list.
     */
    public List<StatutorySafetyInspectionFailureItemReason> getStatutorySafetyInspectionFailureItemReasonsForFailureItem(Integer statutorySafetyInspectionFailureItemSerialNo) {

        List<StatutorySafetyInspectionFailureItemReason> items = new ArrayList<>();
        Cursor cursor = null;

        try
        {
            String query = "SELECT * FROM statutorySafetyInspectionFailureItemReasons" +
                    " WHERE statutorySafetyInspectionFailureItemSerialNo" +
                    " = " + statutorySafetyInspectionFailureItemSerialNo + " AND " +
                    "isBackup" +
                    " = " + (DriverApp.isBackupMode ? 1 : 0 );

            cursor = mDatabase.rawQuery(query, null);

            items = getStatutorySafetyInspectionFailureItemReasonsFromCursor( cursor );

        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Same ownership and failure rules as the failure item helper: this closes the caller's
     * cursor, and an exception returns only the rows read before it.
     */
    private List<StatutorySafetyInspectionFailureItemReason> getStatutorySafetyInspectionFailureItemReasonsFromCursor(Cursor cursor) {
        List<StatutorySafetyInspectionFailureItemReason> items = new ArrayList<>();
        try
        {
            int colStatutorySafetyInspectionFailureItemReasonSerialNo = cursor.getColumnIndex("statutorySafetyInspectionFailureItemReasonSerialNo");
            int colStatutorySafetyInspectionFailureItemSerialNo = cursor.getColumnIndex("statutorySafetyInspectionFailureItemSerialNo");
            int colReason = cursor.getColumnIndex("reason");
            int colDescription = cursor.getColumnIndex("description");

            cursor.moveToFirst();
            int count = cursor.getCount();

            if ( count > 0 ) {
                do {

                    StatutorySafetyInspectionFailureItemReason failureItemReason = new StatutorySafetyInspectionFailureItemReason();

                    failureItemReason.setStatutorySafetyInspectionFailureItemSerialNo( cursor.getInt(colStatutorySafetyInspectionFailureItemSerialNo) );
                    failureItemReason.setStatutorySafetyInspectionFailureItemReasonSerialNo( cursor.getInt(colStatutorySafetyInspectionFailureItemReasonSerialNo) );
                    failureItemReason.setReason( cursor.getString(colReason) );
                    failureItemReason.setDescription( cursor.getString(colDescription) );

                    items.add(failureItemReason);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if( cursor != null ) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * The employee tables are read with no isBackup filter, unlike the template and reason tables.
     */
    private List<EmployeeWalkAroundCheckTemplateSection> getEmployeeWalkAroundCheckTemplateSections(long employeeWalkAroundCheckSerialNo) {
        List<EmployeeWalkAroundCheckTemplateSection> items = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckTemplateSections" +
                    " WHERE localEmployeeWalkAroundCheckSerialNo" +
                    " = " + employeeWalkAroundCheckSerialNo + " ";

            cursor = mDatabase.rawQuery(query, null);

            items = getEmployeeWalkAroundCheckTemplateSectionsFromCursor( cursor );
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * On no match or an error this returns the new default section built above. Without LIMIT, the
     * first row is used if several share the serial number.
     */
    public EmployeeWalkAroundCheckTemplateSection getEmployeeWalkAroundCheckTemplateSection(long employeeWalkAroundCheckTemplateSectionSerialNo) {

        EmployeeWalkAroundCheckTemplateSection item = new EmployeeWalkAroundCheckTemplateSection();
        Cursor cursor = null;

        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckTemplateSections" +
                    " WHERE localEmployeeWalkAroundCheckTemplateSectionSerialNo" +
                    " = " + employeeWalkAroundCheckTemplateSectionSerialNo + " ";

            cursor = mDatabase.rawQuery(query, null);

            List <EmployeeWalkAroundCheckTemplateSection> items = getEmployeeWalkAroundCheckTemplateSectionsFromCursor( cursor );
            if( items.size() > 0)
            {
                item = items.get(0);
            }

        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Builds each section with its whole subtree. For every row it calls four further lookups, and
     * each shown one runs a query of its own; maintenance items then add more per item. Those
     * nested cursors open and close while this cursor stays open on its current row.
     */
    private List<EmployeeWalkAroundCheckTemplateSection> getEmployeeWalkAroundCheckTemplateSectionsFromCursor( Cursor cursor) {
        List<EmployeeWalkAroundCheckTemplateSection> items = new ArrayList<>();
        try
        {
            int colEmployeeWalkAroundCheckLocalSerialNo = cursor.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
            int colWalkAroundCheckTemplateSectionSerialNo = cursor.getColumnIndex("walkAroundCheckTemplateSectionSerialNo");
            int colEmployeeWalkAroundCheckTemplateSectionSerialNo = cursor.getColumnIndex("localEmployeeWalkAroundCheckTemplateSectionSerialNo");

            cursor.moveToFirst();
            int count = cursor.getCount();

            if ( count > 0 ) {
                do {

                    EmployeeWalkAroundCheckTemplateSection item = new EmployeeWalkAroundCheckTemplateSection();

                    // Local serial numbers are read as long and template ones as int, matching the
                    // long and int parameters of the lookups they feed.
                    item.setEmployeeWalkAroundCheckLocalSerialNo( cursor.getLong(colEmployeeWalkAroundCheckLocalSerialNo) );
                    item.setWalkAroundCheckTemplateSectionSerialNo( cursor.getInt(colWalkAroundCheckTemplateSectionSerialNo) );
                    item.setEmployeeWalkAroundCheckTemplateSectionSerialNo( cursor.getLong(colEmployeeWalkAroundCheckTemplateSectionSerialNo) );

                    // The section lookup and the maintenance item and additional check lists shown
                    // here never return null, so a missing child leaves a default object or an
                    // empty list on the section.
                    WalkAroundCheckTemplateSection walkAroundCheckTemplateSection = getWalkAroundCheckTemplateSection(item.getWalkAroundCheckTemplateSectionSerialNo());
                    item.setWalkAroundCheckTemplateSection(walkAroundCheckTemplateSection);

                    List<EmployeeWalkAroundCheckMaintenanceItem> employeeWalkAroundCheckMaintenanceItems = getEmployeeWalkAroundCheckMaintenanceItems(item.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    item.setEmployeeWalkAroundCheckMaintenanceItems(employeeWalkAroundCheckMaintenanceItems);

                    item.setEmployeeWalkAroundCheckStatutorySafetyInspections(getEmployeeWalkAroundCheckStatutorySafetyInspections(item.getEmployeeWalkAroundCheckTemplateSectionSerialNo()));

                    List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalChecks = getEmployeeWalkAroundCheckAdditionalChecks(item.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    item.setEmployeeWalkAroundCheckAdditionalChecks(employeeWalkAroundCheckAdditionalChecks);

                    items.add(item);

                } while (cursor.moveToNext());
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Filtered on isBackup like the failure item reasons; with no match, a null argument or an
     * error, a default section is returned rather than null.
     */
    public WalkAroundCheckTemplateSection getWalkAroundCheckTemplateSection(Integer walkAroundCheckTemplateSectionSerialNo) {
        WalkAroundCheckTemplateSection item = new WalkAroundCheckTemplateSection();
        Cursor cursor = null;

        try
        {
            String query = "SELECT * FROM walkAroundCheckTemplateSections" +
                    " WHERE walkAroundCheckTemplateSectionSerialNo" +
                    " = " + walkAroundCheckTemplateSectionSerialNo + " AND " +
                    "isBackup" +
                    " = " + (DriverApp.isBackupMode ? 1 : 0 ) + " LIMIT 1 " ;

            cursor = mDatabase.rawQuery(query, null);

            List <WalkAroundCheckTemplateSection> items = getWalkAroundCheckTemplateSectionsFromCursor( cursor );
            if( items.size() > 0)
            {
                item = items.get(0);
            }

        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    private List<EmployeeWalkAroundCheckMaintenanceItem> getEmployeeWalkAroundCheckMaintenanceItems(long employeeWalkAroundCheckTemplateSectionSerialNo) {
        List<EmployeeWalkAroundCheckMaintenanceItem> items = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckMaintenanceItems" +
                    " WHERE localEmployeeWalkAroundCheckTemplateSectionSerialNo" +
                    " = " + employeeWalkAroundCheckTemplateSectionSerialNo + " ";

            cursor = mDatabase.rawQuery(query, null);

            items = getEmployeeWalkAroundCheckMaintenanceItemsFromCursor( cursor );
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    private List<EmployeeWalkAroundCheckAdditionalCheck> getEmployeeWalkAroundCheckAdditionalChecks(long employeeWalkAroundCheckTemplateSectionSerialNo) {
        List<EmployeeWalkAroundCheckAdditionalCheck> items = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckAdditionalChecks" +
                    " WHERE localEmployeeWalkAroundCheckTemplateSectionSerialNo" +
                    " = " + employeeWalkAroundCheckTemplateSectionSerialNo + " ";

            cursor = mDatabase.rawQuery(query, null);

            items = getEmployeeWalkAroundCheckAdditionalChecksFromCursor( cursor );
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Matches on localEmployeeWalkAroundCheckMaintenanceTypeSerialNo, the same column the cursor
     * helper stores as the item's serial number, so a value from
     * getEmployeeWalkAroundCheckMaintenanceItemSerialNo() finds that row again.
     */
    public EmployeeWalkAroundCheckMaintenanceItem getEmployeeWalkAroundCheckMaintenanceItem(long employeeWalkAroundCheckMaintenanceItemSerialNo) {

        EmployeeWalkAroundCheckMaintenanceItem item = new EmployeeWalkAroundCheckMaintenanceItem();
        Cursor cursor = null;
        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckMaintenanceItems" +
                    " WHERE localEmployeeWalkAroundCheckMaintenanceTypeSerialNo" +
                    " = " + employeeWalkAroundCheckMaintenanceItemSerialNo + " LIMIT 1 ";

            cursor = mDatabase.rawQuery(query, null);

            List<EmployeeWalkAroundCheckMaintenanceItem> items = getEmployeeWalkAroundCheckMaintenanceItemsFromCursor( cursor );
            if( items.size() > 0)
            {
                item = items.get(0);
            }
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }


    /**
     * Matches on the template-level serial number, which several employee rows can share. With no
     * ORDER BY, LIMIT 1 yields whichever match SQLite returns first.
     */
    public EmployeeWalkAroundCheckMaintenanceItem getEmployeeWalkAroundCheckMaintenanceItemI(int walkAroundCheckMaintenanceItemSerialNo) {

        EmployeeWalkAroundCheckMaintenanceItem item = new EmployeeWalkAroundCheckMaintenanceItem();
        Cursor cursor = null;
        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckMaintenanceItems" +
                    " WHERE walkAroundCheckMaintenanceItemSerialNo" +
                    " = " + walkAroundCheckMaintenanceItemSerialNo + " LIMIT 1 ";

            cursor = mDatabase.rawQuery(query, null);

            List<EmployeeWalkAroundCheckMaintenanceItem> items = getEmployeeWalkAroundCheckMaintenanceItemsFromCursor( cursor );
            if( items.size() > 0)
            {
                item = items.get(0);
            }
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Matches on the local serial number; when nothing matches, a new default check is returned.
     */
    public EmployeeWalkAroundCheckAdditionalCheck getEmployeeWalkAroundCheckAdditionalCheck(long employeeWalkAroundCheckAdditionalCheckSerialNo) {

        EmployeeWalkAroundCheckAdditionalCheck item = new EmployeeWalkAroundCheckAdditionalCheck();
        Cursor cursor = null;

        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckAdditionalChecks" +
                    " WHERE localEmployeeWalkAroundCheckAdditionalCheckSerialNo" +
                    " = " + employeeWalkAroundCheckAdditionalCheckSerialNo + " LIMIT 1 ";

            cursor = mDatabase.rawQuery(query, null);

            List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalCheckList = getEmployeeWalkAroundCheckAdditionalChecksFromCursor( cursor );
            if( employeeWalkAroundCheckAdditionalCheckList.size() > 0)
            {
                item = employeeWalkAroundCheckAdditionalCheckList.get(0);
            }
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Matches on the template-level serial number; as with the maintenance item variant, with
     * several matches and no ORDER BY the row returned is whichever SQLite yields first.
     */
    public EmployeeWalkAroundCheckAdditionalCheck getEmployeeWalkAroundCheckAdditionalCheckI(int walkAroundCheckAdditionalCheckSerialNo) {

        EmployeeWalkAroundCheckAdditionalCheck item = new EmployeeWalkAroundCheckAdditionalCheck();
        Cursor cursor = null;

        try
        {
            String query = "SELECT * FROM employeeWalkAroundCheckAdditionalChecks" +
                    " WHERE walkAroundCheckAdditionalCheckSerialNo" +
                    " = " + walkAroundCheckAdditionalCheckSerialNo + " LIMIT 1 ";

            cursor = mDatabase.rawQuery(query, null);

            List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalCheckList = getEmployeeWalkAroundCheckAdditionalChecksFromCursor( cursor );
            if( employeeWalkAroundCheckAdditionalCheckList.size() > 0)
            {
                item = employeeWalkAroundCheckAdditionalCheckList.get(0);
            }
        } catch( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Same ownership and failure rules as the other cursor helpers. Each row also triggers three
     * more lookups for the template item, its failure item and its defect type, so a long list
     * costs many queries.
     */
    private List<EmployeeWalkAroundCheckMaintenanceItem> getEmployeeWalkAroundCheckMaintenanceItemsFromCursor(Cursor cursor) {

        List<EmployeeWalkAroundCheckMaintenanceItem> items = new ArrayList<>();
        try
        {
            int colEmployeeWalkAroundCheckMaintenanceItemSerialNo = cursor.getColumnIndex("localEmployeeWalkAroundCheckMaintenanceTypeSerialNo");
            int colEmployeeWalkAroundCheckTemplateSectionSerialNo = cursor.getColumnIndex("localEmployeeWalkAroundCheckTemplateSectionSerialNo");
            int colLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = cursor.getColumnIndex("localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo");
            int colChecked = cursor.getColumnIndex("checked");
            int colWalkAroundCheckMaintenanceItemSerialNo = cursor.getColumnIndex("walkAroundCheckMaintenanceItemSerialNo");
            int colDefectTypeSerialNo = cursor.getColumnIndex("defectTypeSerialNo");

            cursor.moveToFirst();
            int count = cursor.getCount();

            if ( count > 0 ) {
                do {

                    EmployeeWalkAroundCheckMaintenanceItem item = new EmployeeWalkAroundCheckMaintenanceItem();

                    item.setEmployeeWalkAroundCheckMaintenanceItemSerialNo( cursor.getLong(colEmployeeWalkAroundCheckMaintenanceItemSerialNo) );
                    item.setEmployeeWalkAroundCheckTemplateSectionSerialNo( cursor.getLong(colEmployeeWalkAroundCheckTemplateSectionSerialNo) );
                    item.setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo( cursor.getLong(colLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) );
                    item.setChecked( DriverApp.booleanFromInt(cursor.getInt(colChecked)) );
                    item.setWalkAroundCheckMaintenanceItemSerialNo( cursor.getInt(colWalkAroundCheckMaintenanceItemSerialNo) );

                    // The nested lookups use cursors of their own, so this cursor stays on its row
                    // and the defect type column can still be read after them.
                    item.setWalkAroundCheckMaintenanceItem(getWalkAroundCheckMaintenanceItem(item.getWalkAroundCheckMaintenanceItemSerialNo()));

                    item.setEmployeeWalkAroundCheckMaintenanceItemFailureItem(getEmployeeWalkAroundCheckMaintenanceItemFailureItem(item.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo()));

                    item.setDefectTypeSerialNo( cursor.getInt(colDefectTypeSerialNo) );
                    item.setDefectType(getDefectType(item.getDefectTypeSerialNo()));

                    items.add(item);

                } while (cursor.moveToNext());
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

}

package com.calmemex.driverapp;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.DefectSeverity;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.NewCheckTemplateResult;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateType;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateVehicleType;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

    /**
     * Builds one template type per row of the cursor. This method closes the cursor it is given,
     * so the caller must not read from it afterwards. If a row fails to map, the exception is
     * printed and the rows read before it are still returned.
     */
    private List<WalkAroundCheckTemplateType> getWalkAroundCheckTemplateTypesFromCursor(Cursor cursor){

        List<WalkAroundCheckTemplateType> walkAroundCheckTemplateTypes = new ArrayList<>();

        try{

            // Create our list of fields we want
            final int FIELD_OPERATOR_SERIAL_NO = cursor.getColumnIndex("operatorSerialNo");
            // getColumnIndex returns -1 when the column is missing from the result set.
            final int FIELD_IS_BACKUP = cursor.getColumnIndex("isBackup");
            final int FIELD_WALK_AROUND_CHECK_TEMPLATE_TYPE_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckTemplateTypeSerialNo");
            final int FIELD_PARENT_WALK_AROUND_CHECK_TEMPLATE_TYPE_SERIAL_NO = cursor.getColumnIndex("parentWalkAroundCheckTemplateTypeSerialNo");
            final int FIELD_TEMPLATE_TYPE = cursor.getColumnIndex("templateType");
            final int FIELD_SUSPEND = cursor.getColumnIndex("suspend");
            final int FIELD_REQUIRE_SIGNOFF = cursor.getColumnIndex("requireSignoff");

            // On an empty result moveToFirst fails and the count is 0, so the loop is skipped and
            // an empty list is returned.
            cursor.moveToFirst();

            // Loop through all items
            if (cursor.getCount() > 0) {

                do {

                    WalkAroundCheckTemplateType walkAroundCheckTemplateType = new WalkAroundCheckTemplateType();

                    walkAroundCheckTemplateType.setOperatorSerialNo(cursor.getInt(FIELD_OPERATOR_SERIAL_NO));
                    walkAroundCheckTemplateType.setBackup(DriverApp.booleanFromInt(cursor.getInt(FIELD_IS_BACKUP)));
                    walkAroundCheckTemplateType.setWalkAroundCheckTemplateTypeSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_TEMPLATE_TYPE_SERIAL_NO));
                    walkAroundCheckTemplateType.setParentWalkAroundCheckTemplateTypeSerialNo(cursor.getInt(FIELD_PARENT_WALK_AROUND_CHECK_TEMPLATE_TYPE_SERIAL_NO));
                    walkAroundCheckTemplateType.setTemplateType(cursor.getString(FIELD_TEMPLATE_TYPE));
                    walkAroundCheckTemplateType.setSuspend(DriverApp.booleanFromInt(cursor.getInt(FIELD_SUSPEND)));
                    walkAroundCheckTemplateType.setRequireSignoff(DriverApp.booleanFromInt(cursor.getInt(FIELD_REQUIRE_SIGNOFF)));

                    walkAroundCheckTemplateTypes.add(walkAroundCheckTemplateType);

                }

                while (cursor.moveToNext());

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckTemplateTypes;

    }

    /**
     * Lists the check templates that apply to this vehicle. There is one entry per template type,
     * plus a "none" entry for templates without a type. Only entries that got a template attached
     * are returned.
     */
    public List<NewCheckTemplateResult> getVehicleWalkAroundCheckTemplates(int vehicleSerialNo, Context context){

        List<NewCheckTemplateResult> results = new ArrayList<>();

        List<NewCheckTemplateResult> toRemove = new ArrayList<>();

        Cursor cursor = null;

        List<WalkAroundCheckTemplateType> walkAroundCheckTemplateTypes = new ArrayList<>();

        Vehicle vehicle = getVehicleBySerialNo(vehicleSerialNo);

        try {

            String sql = "SELECT * FROM " +
                    "walkAroundCheckTemplateType" +
                    " WHERE " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " AND " + "suspend" + " = " + 0 + " ";

            cursor = mDatabase.rawQuery(sql,
                    null);
            // The helper closes the cursor. The finally block below closes it again.
            walkAroundCheckTemplateTypes = getWalkAroundCheckTemplateTypesFromCursor(cursor);

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        for (WalkAroundCheckTemplateType walkAroundCheckTemplateType:
                walkAroundCheckTemplateTypes) {

            // Adds each type only once, as decided by existsInList, so duplicate rows do not
            // produce duplicate choices.
            if (!new NewCheckTemplateResult().existsInList(results, walkAroundCheckTemplateType)) {

                NewCheckTemplateResult newCheckTemplateResult = new NewCheckTemplateResult();

                newCheckTemplateResult.setVehicleSerialNo(vehicleSerialNo);
                newCheckTemplateResult.setTemplateType(walkAroundCheckTemplateType);

                results.add(newCheckTemplateResult);

            }

        }

        // The "none" entry goes last, after all real types. Its serial number of -1 is what lets
        // it collect templates that have no type; see the match below.
        NewCheckTemplateResult newNone = new NewCheckTemplateResult();
        WalkAroundCheckTemplateType walkAroundCheckTemplateType = new WalkAroundCheckTemplateType();
        walkAroundCheckTemplateType.setRequireSignoff(false);
        walkAroundCheckTemplateType.setTemplateType(context.getString(R.string.none_bracket));
        walkAroundCheckTemplateType.setWalkAroundCheckTemplateTypeSerialNo(-1);
        walkAroundCheckTemplateType.setParentWalkAroundCheckTemplateTypeSerialNo(-1);
        newNone.setTemplateType(walkAroundCheckTemplateType);
        results.add(newNone);

        for (WalkAroundCheckTemplate walkAroundCheckTemplate:
                getWalkAroundCheckTemplateByVehicle(vehicleSerialNo)) {

            boolean isValid = false;

            // A template that lists vehicle types is matched only on those. The statutory type is
            // used only when that list is empty.
            if (walkAroundCheckTemplate.getWalkAroundCheckTemplateVehicleTypes().size() > 0) {

                for (WalkAroundCheckTemplateVehicleType walkAroundCheckTemplateVehicleType:
                        walkAroundCheckTemplate.getWalkAroundCheckTemplateVehicleTypes()) {

                    // One matching vehicle type is enough. Later entries cannot clear the flag
                    // once it is set.
                    if (walkAroundCheckTemplateVehicleType.getVehicleType().getVehicleType().equals(vehicle.getVehicleType())) {

                        isValid = true;

                    }

                }
            }
            // Without vehicle types, match on the statutory vehicle type, or accept templates that have none
            else if (walkAroundCheckTemplate.getStatutoryVehicleType().equals(vehicle.getStatutoryVehicleType()) || walkAroundCheckTemplate.getStatutoryVehicleType().length() == 0){

                isValid = true;

            }



            if (isValid){

                int count = 0;

                for (NewCheckTemplateResult newCheckTemplateResult:
                        results) {

                    // Integer serial numbers are compared with equals, not ==, so values are
                    // compared rather than object identity. Any two serial numbers at or below
                    // zero also count as a match. For example, a template whose type is 0 attaches
                    // to the "none" entry, whose type is -1.
                    if (newCheckTemplateResult.getTemplateType().getWalkAroundCheckTemplateTypeSerialNo().equals(walkAroundCheckTemplate.getWalkAroundCheckTemplateTypeSerialNo()) || (newCheckTemplateResult.getTemplateType().getWalkAroundCheckTemplateTypeSerialNo().intValue() <= 0 && walkAroundCheckTemplate.getWalkAroundCheckTemplateTypeSerialNo().intValue() <= 0)) {

                        // If several valid templates share a type, each overwrites the one before
                        // it. The last template returned by getWalkAroundCheckTemplateByVehicle
                        // wins.
                        newCheckTemplateResult.setWalkAroundCheckTemplate(walkAroundCheckTemplate);
                        newCheckTemplateResult.setTemplateExists(true);
                        // The "none" entry is created without a vehicle serial number and only
                        // gets one here.
                        newCheckTemplateResult.setVehicleSerialNo(vehicleSerialNo);

                        results.set(count, newCheckTemplateResult);

                    }

                    count++;

                }

            }

        }

        // Template types that no template matched are dropped. This includes the "none" entry when
        // no template has a type at or below zero.
        for (NewCheckTemplateResult newCheckTemplateResult:
                results) {

            if (newCheckTemplateResult.isTemplateExists()) {
                toRemove.add(newCheckTemplateResult);
            }

        }

        return toRemove;

    }

    /**
     * The serial number is concatenated into the SQL. A null Integer becomes "= null", which
     * matches no row, so the result is empty.
     */
    private List<WalkAroundCheckMaintenanceItem> getWalkAroundCheckMaintenanceItems(Integer walkAroundCheckTemplateSectionSerialNo){

        List<WalkAroundCheckMaintenanceItem> walkAroundCheckMaintenanceItems = new ArrayList<>();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "walkAroundCheckMaintenanceItems" +
                            " WHERE " + "walkAroundCheckTemplateSectionSerialNo" + " = " + walkAroundCheckTemplateSectionSerialNo +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            // The helper closes the cursor, and the finally block closes it again.
            walkAroundCheckMaintenanceItems = getWalkAroundCheckMaintenanceItemsFromCursor(cursor);

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckMaintenanceItems;

    }

    private List<WalkAroundCheckAdditionalCheck> getWalkAroundCheckAdditionalChecks(Integer walkAroundCheckTemplateSectionSerialNo){

        List<WalkAroundCheckAdditionalCheck> walkAroundCheckAdditionalChecks = new ArrayList<>();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "walkAroundCheckAdditionalChecks" +
                            " WHERE " + "walkAroundCheckTemplateSectionSerialNo" + " = " + walkAroundCheckTemplateSectionSerialNo +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            walkAroundCheckAdditionalChecks = getWalkAroundCheckAdditionalChecksFromCursor(cursor);

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckAdditionalChecks;

    }

    /**
     * Same mapping rules as the template type reader: the cursor is closed here, and on failure
     * the rows read so far are returned.
     */
    private List<WalkAroundCheckMaintenanceItem> getWalkAroundCheckMaintenanceItemsFromCursor(Cursor cursor){

        List<WalkAroundCheckMaintenanceItem> walkAroundCheckMaintenanceItems = new ArrayList<>();

        try{

            // Create our list of fields we want
            final int FIELD_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckTemplateSectionSerialNo");
            final int FIELD_WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckMaintenanceItemSerialNo");
            final int FIELD_MAINTENANCE_ITEM_SERIAL_NO = cursor.getColumnIndex("maintenanceItemSerialNo");
            final int FIELD_DESCRIPTION = cursor.getColumnIndex("description");
            final int FIELD_POSITION_NO = cursor.getColumnIndex("positionNo");
            final int FIELD_DEFECT_TYPE_SERIAL_NO = cursor.getColumnIndex("defectTypeSerialNo");
            final int FIELD_ROAD_SAFETY_ITEM = cursor.getColumnIndex("roadSafetyItem");

            cursor.moveToFirst();

            // Loop through all items
            if (cursor.getCount() > 0) {

                do {

                    WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem = new WalkAroundCheckMaintenanceItem();

                    walkAroundCheckMaintenanceItem.setWalkAroundCheckTemplateSectionSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO));
                    walkAroundCheckMaintenanceItem.setWalkAroundCheckMaintenanceItemSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_MAINTENANCE_ITEM_SERIAL_NO));
                    walkAroundCheckMaintenanceItem.setMaintenanceItemSerialNo(cursor.getInt(FIELD_MAINTENANCE_ITEM_SERIAL_NO));
                    walkAroundCheckMaintenanceItem.setDescription(cursor.getString(FIELD_DESCRIPTION));
                    walkAroundCheckMaintenanceItem.setPositionNo(cursor.getInt(FIELD_POSITION_NO));
                    // The defect type serial number must be stored before the lookup on the next
                    // line, which reads it back through the getter.
                    walkAroundCheckMaintenanceItem.setDefectTypeSerialNo(cursor.getInt(FIELD_DEFECT_TYPE_SERIAL_NO));
                    // This runs a separate defect type query for every row, on the same database,
                    // while this cursor is still open.
                    walkAroundCheckMaintenanceItem.setDefectType(getDefectType(walkAroundCheckMaintenanceItem.getDefectTypeSerialNo()));
                    walkAroundCheckMaintenanceItem.setRoadSafetyItem(DriverApp.booleanFromInt(cursor.getInt(FIELD_ROAD_SAFETY_ITEM)));

                    walkAroundCheckMaintenanceItems.add(walkAroundCheckMaintenanceItem);

                }

                while (cursor.moveToNext());

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckMaintenanceItems;

    }

    /**
     * Same mapping and closing rules as the maintenance item reader.
     */
    private List<WalkAroundCheckAdditionalCheck> getWalkAroundCheckAdditionalChecksFromCursor(Cursor cursor){

        List<WalkAroundCheckAdditionalCheck> walkAroundCheckAdditionalChecks = new ArrayList<>();

        try{

            // Create our list of fields we want
            final int FIELD_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckTemplateSectionSerialNo");
            final int FIELD_WALK_AROUND_CHECK_ADDITIONAL_CHECK_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckAdditionalCheckSerialNo");
            final int FIELD_DESCRIPTION = cursor.getColumnIndex("description");
            final int FIELD_POSITION_NO = cursor.getColumnIndex("positionNo");
            final int FIELD_DEFECT_TYPE_SERIAL_NO = cursor.getColumnIndex("defectTypeSerialNo");
            final int FIELD_ROAD_SAFETY_ITEM = cursor.getColumnIndex("roadSafetyItem");

            cursor.moveToFirst();

            // Loop through all items
            if (cursor.getCount() > 0) {

                do {

                    WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck = new WalkAroundCheckAdditionalCheck();

                    walkAroundCheckAdditionalCheck.setWalkAroundCheckTemplateSectionSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO));
                    walkAroundCheckAdditionalCheck.setWalkAroundCheckAdditionalCheckSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_ADDITIONAL_CHECK_SERIAL_NO));
                    walkAroundCheckAdditionalCheck.setDescription(cursor.getString(FIELD_DESCRIPTION));
                    walkAroundCheckAdditionalCheck.setPositionNo(cursor.getInt(FIELD_POSITION_NO));
                    walkAroundCheckAdditionalCheck.setDefectTypeSerialNo(cursor.getInt(FIELD_DEFECT_TYPE_SERIAL_NO));
                    // The lookup reads the serial number set on the line above, so those two lines
                    // must stay in this order.
                    walkAroundCheckAdditionalCheck.setDefectType(getDefectType(walkAroundCheckAdditionalCheck.getDefectTypeSerialNo()));
                    walkAroundCheckAdditionalCheck.setRoadSafetyItem(DriverApp.booleanFromInt(cursor.getInt(FIELD_ROAD_SAFETY_ITEM)));

                    walkAroundCheckAdditionalChecks.add(walkAroundCheckAdditionalCheck);

                }

                while (cursor.moveToNext());

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckAdditionalChecks;

    }

    /**
     * As with the other section queries, a null section serial number matches no rows.
     */
    private List<WalkAroundCheckStatutorySafetyInspection> getWalkAroundCheckStatutorySafetyInspections(Integer walkAroundCheckTemplateSectionSerialNo){

        List<WalkAroundCheckStatutorySafetyInspection> walkAroundCheckStatutorySafetyInspections = new ArrayList<>();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "walkAroundCheckStatutorySafetyInspections" +
                            " WHERE " + "walkAroundCheckTemplateSectionSerialNo" + " = " + walkAroundCheckTemplateSectionSerialNo +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            walkAroundCheckStatutorySafetyInspections = getWalkAroundCheckStatutorySafetyInspectionsFromCursor(cursor);

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckStatutorySafetyInspections;

    }

    private List<WalkAroundCheckStatutorySafetyInspection> getWalkAroundCheckStatutorySafetyInspectionsFromCursor(Cursor cursor){

        List<WalkAroundCheckStatutorySafetyInspection> walkAroundCheckStatutorySafetyInspections = new ArrayList<>();

        try{

            // Create our list of fields we want
            final int FIELD_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckTemplateSectionSerialNo");
            final int FIELD_WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION_SERIAL_NO = cursor.getColumnIndex("walkAroundCheckStatutorySafetyInspectionSerialNo");
            final int FIELD_STATUTORY_SAFETY_INSPECTION_SERIAL_NO = cursor.getColumnIndex("statutorySafetyInspectionSerialNo");
            final int FIELD_DESCRIPTION = cursor.getColumnIndex("description");
            final int FIELD_POSITION_NO = cursor.getColumnIndex("positionNo");
            final int FIELD_DEFECT_TYPE_SERIAL_NO = cursor.getColumnIndex("defectTypeSerialNo");
            cursor.moveToFirst();

            // Loop through all items
            if (cursor.getCount() > 0) {

                do {

                    WalkAroundCheckStatutorySafetyInspection walkAroundCheckStatutorySafetyInspection = new WalkAroundCheckStatutorySafetyInspection();

                    walkAroundCheckStatutorySafetyInspection.setWalkAroundCheckTemplateSectionSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_TEMPLATE_SECTION_SERIAL_NO));
                    walkAroundCheckStatutorySafetyInspection.setWalkAroundCheckStatutorySafetyInspectionSerialNo(cursor.getInt(FIELD_WALK_AROUND_CHECK_STATUTORY_SAFETY_INSPECTION_SERIAL_NO));
                    // The inspection lookup below reads this value through the getter, so it must
                    // be set first.
                    walkAroundCheckStatutorySafetyInspection.setStatutorySafetyInspectionSerialNo(cursor.getInt(FIELD_STATUTORY_SAFETY_INSPECTION_SERIAL_NO));
                    walkAroundCheckStatutorySafetyInspection.setDescription(cursor.getString(FIELD_DESCRIPTION));
                    walkAroundCheckStatutorySafetyInspection.setPositionNo(cursor.getInt(FIELD_POSITION_NO));
                    walkAroundCheckStatutorySafetyInspection.setStatutorySafetyInspection(getStatutorySafetyInspection(walkAroundCheckStatutorySafetyInspection.getStatutorySafetyInspectionSerialNo()));
                    walkAroundCheckStatutorySafetyInspection.setDefectTypeSerialNo(cursor.getInt(FIELD_DEFECT_TYPE_SERIAL_NO));
                    // The defect type lookup depends on the serial number set on the line above.
                    walkAroundCheckStatutorySafetyInspection.setDefectType(getDefectType(walkAroundCheckStatutorySafetyInspection.getDefectTypeSerialNo()));

                    walkAroundCheckStatutorySafetyInspections.add(walkAroundCheckStatutorySafetyInspection);

                }

                while (cursor.moveToNext());

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return walkAroundCheckStatutorySafetyInspections;

    }

    /**
     * True only if at least one defect with this ID exists in the current live or backup mode. A
     * query failure is printed and reported as false.
     */
    public boolean defectExists(int defectID){

        boolean exists = false;

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "defects" +
                            " WHERE " + "defectID" + " = " + defectID +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            List<Defect> defects = getDefectsFromCursor(cursor);

            if (defects.size() > 0){

                exists = true;

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return exists;

    }

    /**
     * If no row matches or the query fails, the blank Defect created here is returned instead of
     * null. If several rows match, only the first is used.
     */
    public Defect getDefect(int defectID){

        Defect defect = new Defect();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "defects" +
                            " WHERE " + "defectID" + " = " + defectID +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            List<Defect> defects = getDefectsFromCursor(cursor);

            if (defects.size() > 0){

                defect = defects.get(0);

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return defect;

    }

    /**
     * If nothing is found, the blank DefectSeverity created here is returned. Only the first
     * matching row is used.
     */
    public DefectSeverity getDefectSeverity(int defectSeveritySerialNo){

        DefectSeverity defectSeverity = new DefectSeverity();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "defectSeverities" +
                            " WHERE " + "defectSeveritySerialNo" + " = " + defectSeveritySerialNo +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            List<DefectSeverity> defectSeverities = getDefectSeveritiesFromCursor(cursor);

            if (defectSeverities.size() > 0){

                defectSeverity = defectSeverities.get(0);

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return defectSeverity;

    }

    /**
     * Called once for every maintenance item, additional check and inspection row. If nothing
     * matches, the blank DefectType created here is returned.
     */
    public DefectType getDefectType (int defectTypeSerialNo) {

        DefectType defectType = new DefectType();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " +
                            "defectTypes" +
                            " WHERE " + "defectTypeSerialNo" + " = " + defectTypeSerialNo +
                            " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                    null);
            List<DefectType> defectTypes = getDefectTypesFromCursor(cursor);

            if (defectTypes.size() > 0){

                defectType = defectTypes.get(0);

            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return defectType;

    }

    /**
     * Types are sorted by name, ignoring case. A null operator serial number becomes "= null" in
     * the SQL and returns an empty list.
     */
    public List<DefectType> getDefectTypes(Integer operatorSerialNo){

        List<DefectType> defectTypes = new ArrayList<>();

        Cursor cursor = null;

        try {

            cursor = mDatabase.rawQuery("SELECT * FROM " + "defectTypes" +
                    " WHERE " + "operatorSerialNo" + " = " + operatorSerialNo +
                    " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0) +
                    " ORDER BY " + "type" + " COLLATE NOCASE ASC ",
                    null);
            defectTypes = getDefectTypesFromCursor(cursor);

        }

        catch (Exception e){
            e.printStackTrace();
        }

        finally {

            if (cursor != null){
                cursor.close();
            }

        }

        return defectTypes;

    }

}

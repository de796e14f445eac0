package com.calmemex.driverapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every query in this helper runs against this handle, so it must be open before any getter is
     * called.
     */
    private SQLiteDatabase mDatabase;

    /**
     * These are minutes since the last recorded run before a background download or upload is due
     * again.
     */
    private static final Integer downloadCheckMinutes = 30;
    private static final Integer uploadCheckMinutes = 5;


    /**
     * This closes the cursor it is given, in every case, so callers must not read from it after
     * this returns. On any failure partway through, the items read before the failure are still
     * returned.
     */
    private List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> getEmployeeWalkAroundCheckAdditionalCheckFailureItemsFromCursor(Cursor c){
        List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> employeeWalkAroundCheckAdditionalCheckFailureItems = new ArrayList<>();
        try{
            int localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = c.getColumnIndex("localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo");
            int employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = c.getColumnIndex("employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo");
            int employeeWalkAroundCheckSerialNo = c.getColumnIndex("employeeWalkAroundCheckSerialNo");
            int walkAroundCheckAdditionalCheckSerialNo = c.getColumnIndex("walkAroundCheckAdditionalCheckSerialNo");
            int comments = c.getColumnIndex("comments");
            int dateCreated = c.getColumnIndex("dateCreated");

            //LOCAL FOREIGN KEYS
            int localEmployeeWalkAroundCheckSerialNo = c.getColumnIndex("localEmployeeWalkAroundCheckSerialNo");
            //LOCAL FOREIGN KEYS

            //DEFECT FOREIGN KEYS
            int defectTypeSerialNo = c.getColumnIndex("defectTypeSerialNo");
            int defectTypeDescriptionSerialNo = c.getColumnIndex("defectTypeDescriptionSerialNo");
            //DEFECT FOREIGN KEYS

            //DISCARD
            int discard = c.getColumnIndex("discard");
            int discardedByVmsloginOperatorSerialNo = c.getColumnIndex("discardedByVMSLoginOperatorSerialNo");
            int discardComment = c.getColumnIndex("discardComment");
            int discardDateTime = c.getColumnIndex("discardDateTime");
            //DISCARD

            //DEFECT
            int defectID = c.getColumnIndex("defectID");
            //DEFECT

            c.moveToFirst();
            if(c.getCount()>0){
                do{
                    EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(c.getLong(localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(c.getInt(employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setEmployeeWalkAroundCheckSerialNo(c.getInt(employeeWalkAroundCheckSerialNo));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setWalkAroundCheckAdditionalCheckSerialNo(c.getInt(walkAroundCheckAdditionalCheckSerialNo));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setComments(c.getString(comments));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDateCreated(DriverApp.longToDate(c.getLong(dateCreated)));

                    //FOREIGN KEYS
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setEmployeeWalkAroundCheckLocalSerialNo(c.getLong(localEmployeeWalkAroundCheckSerialNo));
                    //FOREIGN KEYS

                    //DEFECTS
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDefectTypeSerialNo(c.getInt(defectTypeSerialNo));
                    // Each row triggers separate lookups for defect type, description, images,
                    // defect and employee, so large cursors cost one query set per row.
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDefectType(getDefectType(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeSerialNo()));

                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDefectTypeDescriptionSerialNo(c.getInt(defectTypeDescriptionSerialNo));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDefectTypeDescription(getDefectTypeDescription(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeDescriptionSerialNo()));
                    //DEFECTS

                    //IMAGES
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setImages(getDriverAppImages(employeeWalkAroundCheckAdditionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(), EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM.getId()));
                    //IMAGES

                    //DISCARD
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDiscard(DriverApp.booleanFromInt(c.getInt(discard)));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDiscardedByEmployeeSerialNo(c.getInt(discardedByVmsloginOperatorSerialNo));
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDiscardComment(c.getString(discardComment));
                    // A NULL column read as a long gives 0, so checking for NULL keeps a missing
                    // discard time as null instead of converting it from 0.
                    if (!c.isNull(discardDateTime)) {
                        employeeWalkAroundCheckAdditionalCheckFailureItem.setDiscardDateTime(DriverApp.longToDate(c.getLong(discardDateTime)));
                    } else {
                        employeeWalkAroundCheckAdditionalCheckFailureItem.setDiscardDateTime(null);
                    }
                    //DISCARD

                    //DEFECT
                    employeeWalkAroundCheckAdditionalCheckFailureItem.setDefectID(c.getInt(defectID));
                    // A NULL or zero defect ID means no defect is linked. The defect object is
                    // then left unset rather than looked up.
                    if (employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID() > 0) {
                        employeeWalkAroundCheckAdditionalCheckFailureItem.setDefect(getDefect(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID()));
                    }
                    //DEFECT

                    //EMPLOYEE
                    if (employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardedByEmployeeSerialNo() > 0) {
                        employeeWalkAroundCheckAdditionalCheckFailureItem.setDiscardedByEmployee(getEmployee(employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardedByEmployeeSerialNo()));
                    }
                    //EMPLOYEE

                    employeeWalkAroundCheckAdditionalCheckFailureItems.add(employeeWalkAroundCheckAdditionalCheckFailureItem);

                }while(c.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
        }
        return employeeWalkAroundCheckAdditionalCheckFailureItems;
    }


    /**
     * This returns every inspection under one local template section. On error it returns whatever
     * was read before the failure, possibly an empty list, and never null.
     */
    private List<EmployeeWalkAroundCheckStatutorySafetyInspection> getEmployeeWalkAroundCheckStatutorySafetyInspections(long localEmployeeWalkAroundCheckTemplateSectionSerialNo){
        List<EmployeeWalkAroundCheckStatutorySafetyInspection> rows = new ArrayList<>();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM employeeWalkAroundCheckStatutorySafetyInspections WHERE localEmployeeWalkAroundCheckTemplateSectionSerialNo = "+localEmployeeWalkAroundCheckTemplateSectionSerialNo+" ";
            cursor = mDatabase.rawQuery(sql,null);
            rows = getEmployeeWalkAroundCheckStatutorySafetyInspectionsFromCursor(cursor);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return rows;
    }

    /**
     * This looks up by local serial. It returns a new, empty inspection when nothing matches or
     * the query fails, so callers get a non-null object either way.
     */
    public EmployeeWalkAroundCheckStatutorySafetyInspection getEmployeeWalkAroundCheckStatutorySafetyInspection(long localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo){
        EmployeeWalkAroundCheckStatutorySafetyInspection row = new EmployeeWalkAroundCheckStatutorySafetyInspection();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM employeeWalkAroundCheckStatutorySafetyInspections WHERE localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo = "+localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo+" ";
            cursor = mDatabase.rawQuery(sql,null);
            List<EmployeeWalkAroundCheckStatutorySafetyInspection> rows = getEmployeeWalkAroundCheckStatutorySafetyInspectionsFromCursor(cursor);
            if(rows.size()>0){
                row = rows.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return row;
    }

    /**
     * This looks up by the walkAroundCheckStatutorySafetyInspectionSerialNo column rather than the
     * local serial. If several rows share it, the first one read is returned. A miss gives a new,
     * empty object.
     */
    public EmployeeWalkAroundCheckStatutorySafetyInspection getEmployeeWalkAroundCheckStatutorySafetyInspectionI(int walkAroundCheckStatutorySafetyInspectionSerialNo){
        EmployeeWalkAroundCheckStatutorySafetyInspection row = new EmployeeWalkAroundCheckStatutorySafetyInspection();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM employeeWalkAroundCheckStatutorySafetyInspections WHERE walkAroundCheckStatutorySafetyInspectionSerialNo = "+walkAroundCheckStatutorySafetyInspectionSerialNo+" ";
            cursor = mDatabase.rawQuery(sql,null);
            List<EmployeeWalkAroundCheckStatutorySafetyInspection> rows = getEmployeeWalkAroundCheckStatutorySafetyInspectionsFromCursor(cursor);
            if(rows.size()>0){
                row = rows.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return row;
    }

    /**
     * This closes the cursor it is given, in every case, so callers must not read from it after
     * this returns. If a column is missing or a read fails, the exception is caught and the rows
     * built so far are returned.
     */
    private List<EmployeeWalkAroundCheckStatutorySafetyInspection> getEmployeeWalkAroundCheckStatutorySafetyInspectionsFromCursor(Cursor c){
        List<EmployeeWalkAroundCheckStatutorySafetyInspection> rows = new ArrayList<>();
        try{
            int localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo = c.getColumnIndex("localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo");
            int localEmployeeWalkAroundCheckTemplateSectionSerialNo = c.getColumnIndex("localEmployeeWalkAroundCheckTemplateSectionSerialNo");
            int localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = c.getColumnIndex("localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo");
            int checked = c.getColumnIndex("checked");
            int walkAroundCheckStatutorySafetyInspectionSerialNo = c.getColumnIndex("walkAroundCheckStatutorySafetyInspectionSerialNo");

            //DEFECT FOREIGN KEYS
            int defectTypeSerialNo = c.getColumnIndex("defectTypeSerialNo");
            //DEFECT FOREIGN KEYS

            c.moveToFirst();
            if(c.getCount()>0){
                do{
                    EmployeeWalkAroundCheckStatutorySafetyInspection row = new EmployeeWalkAroundCheckStatutorySafetyInspection();
                    row.setEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(c.getLong(localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo));
                    row.setEmployeeWalkAroundCheckTemplateSectionSerialNo(c.getLong(localEmployeeWalkAroundCheckTemplateSectionSerialNo));
                    row.setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(c.getLong(localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo));
                    row.setChecked(DriverApp.booleanFromInt(c.getInt(checked)));
                    row.setWalkAroundCheckStatutorySafetyInspectionSerialNo(c.getInt(walkAroundCheckStatutorySafetyInspectionSerialNo));
                    row.setWalkAroundCheckStatutorySafetyInspection(getWalkAroundCheckStatutorySafetyInspection(row.getWalkAroundCheckStatutorySafetyInspectionSerialNo()));
                    // A zero or unmatched local serial still yields a non-null, empty failure
                    // item, because the lookup returns a fresh object when no row matches.
                    row.setEmployeeWalkAroundCheckSafetyInspectionFailureItem(getEmployeeWalkAroundCheckSafetyInspectionFailureItem(row.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo()));

                    //DEFECTS
                    row.setDefectTypeSerialNo(c.getInt(defectTypeSerialNo));
                    row.setDefectType(getDefectType(row.getDefectTypeSerialNo()));
                    //DEFECTS

                    rows.add(row);
                }while(c.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
        }
        return rows;
    }


    /**
     * LIMIT 1 keeps this to a single template inspection. It returns a new, empty object when no
     * row matches.
     */
    private WalkAroundCheckStatutorySafetyInspection getWalkAroundCheckStatutorySafetyInspection(long walkAroundCheckStatutorySafetyInspectionSerialNo){
        WalkAroundCheckStatutorySafetyInspection row = new WalkAroundCheckStatutorySafetyInspection();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM walkAroundCheckStatutorySafetyInspections WHERE walkAroundCheckStatutorySafetyInspectionSerialNo = "+walkAroundCheckStatutorySafetyInspectionSerialNo+" LIMIT 1 ";
            cursor = mDatabase.rawQuery(sql,null);
            List<WalkAroundCheckStatutorySafetyInspection> rows = getWalkAroundCheckStatutorySafetyInspectionsFromCursor(cursor);
            if(rows.size()>0){
                row = rows.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return row;
    }

    /**
     * This looks up by local serial. A null argument is concatenated as the text "null", which
     * matches no row, so an empty item is returned.
     */
    public EmployeeWalkAroundCheckSafetyInspectionFailureItem getEmployeeWalkAroundCheckSafetyInspectionFailureItem(Long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo){
        EmployeeWalkAroundCheckSafetyInspectionFailureItem row = new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM employeeWalkAroundCheckSafetyInspectionFailureItems WHERE localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = "+localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo+" LIMIT 1 ";
            cursor = mDatabase.rawQuery(sql,null);
            List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> rows = getEmployeeWalkAroundCheckSafetyInspectionFailuresFromCursor(cursor);
            if(rows.size()>0){
                row = rows.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return row;
    }

    /**
     * This looks up by the employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo column
     * instead of the local serial. A miss or an error gives a new, empty item.
     */
    public EmployeeWalkAroundCheckSafetyInspectionFailureItem getEmployeeWalkAroundCheckSafetyInspectionFailureItemI(int employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo){
        EmployeeWalkAroundCheckSafetyInspectionFailureItem row = new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM employeeWalkAroundCheckSafetyInspectionFailureItems WHERE employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = "+employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo+" LIMIT 1 ";
            cursor = mDatabase.rawQuery(sql,null);
            List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> rows = getEmployeeWalkAroundCheckSafetyInspectionFailuresFromCursor(cursor);
            if(rows.size()>0){
                row = rows.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return row;
    }


    public boolean isBackgroundDownloadRequired(){
        boolean downloadRequired = false;
        Cursor c = null;
        try{
            // parameterValue holds a stored timestamp as a long, converted the same way as other
            // dates in this helper.
            String sql = "SELECT * FROM parameters WHERE parameterName = 'lastDownload' LIMIT 1 ";
            c = mDatabase.rawQuery(sql, null);
            int parameterValue = c.getColumnIndex("parameterValue");
            c.moveToFirst();
            if(c.getCount()>0){
                LocalDateTime now = LocalDateTime.now();
                do{
                    if(!c.isNull(parameterValue)){
                        LocalDateTime lastRun=DriverApp.longToDate(c.getLong(parameterValue));
                        // The threshold is moved back inside the loop, so each pass would shift it
                        // another 30 minutes. The LIMIT 1 keeps this to one pass. For example, a
                        // last download at 10:00 checked at 10:45 gives a threshold of 10:15, and
                        // 10:00 is before it, so a download is required.
                        now = now.minusMinutes(downloadCheckMinutes);
                        if(lastRun.isBefore(now)){

                            downloadRequired = true;
                            break;
                        }
                    }
                }while(c.moveToNext());
            } else {
                // no previous download recorded
                downloadRequired = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
        }

        return downloadRequired;
    }

    public boolean isBackgroundUploadRequired(){
        boolean uploadRequired = false;
        Cursor c = null;
        try{
            String sql = "SELECT * FROM parameters WHERE parameterName = 'lastUpload' LIMIT 1 ";
            c = mDatabase.rawQuery(sql, null);
            int parameterValue = c.getColumnIndex("parameterValue");
            c.moveToFirst();
            if(c.getCount()>0){
                LocalDateTime now = LocalDateTime.now();
                do{
                    if(!c.isNull(parameterValue)){
                        LocalDateTime lastRun=DriverApp.longToDate(c.getLong(parameterValue));
                        // This works like the download check but with a 5-minute window. A last
                        // upload at 10:00 checked at 10:04 gives a threshold of 09:59, so no
                        // upload is required yet.
                        now = now.minusMinutes(uploadCheckMinutes);
                        if(lastRun.isBefore(now)){

                            uploadRequired = true;
                            break;
                        }
                    }
                }while(c.moveToNext());
            } else {
                // no previous upload recorded
                uploadRequired = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
        }
        return uploadRequired;
    }

}

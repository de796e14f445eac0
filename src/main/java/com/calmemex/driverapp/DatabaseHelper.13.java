package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.threeten.bp.LocalDateTime;

/**
 * Every method here goes through mDatabase, so it must hold an open, writable database before any
 * of them is called. Boolean flags are stored as 1 or 0, and dates go through
 * DriverApp.dateToLong.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 on failure. Comments and the
     * serials are stored as given. dateCreated goes through DriverApp.dateToLong.
     */
    public long insertEmployeeWalkAroundCheckSafetyInspectionFailureItem(EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeCheckFailureItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("localEmployeeWalkAroundCheckSerialNo", employeeCheckFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
        contentValues.put("walkAroundCheckStatutorySafetyInspectionSerialNo", employeeCheckFailureItem.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
        contentValues.put("statutorySafetyInspectionFailureItemSerialNo", employeeCheckFailureItem.getStatutorySafetyInspectionFailureItemSerialNo());
        contentValues.put("statutorySafetyInspectionFailureItemReasonSerialNo", employeeCheckFailureItem.getStatutorySafetyInspectionFailureItemReasonSerialNo());
        contentValues.put("defectTypeSerialNo", employeeCheckFailureItem.getDefectTypeSerialNo());
        contentValues.put("defectTypeDescriptionSerialNo", employeeCheckFailureItem.getDefectTypeDescriptionSerialNo());
        contentValues.put("comments", employeeCheckFailureItem.getComments());
        contentValues.put("dateCreated", DriverApp.dateToLong(employeeCheckFailureItem.getDateCreated()));

        return mDatabase.insert("employeeWalkAroundCheckSafetyInspectionFailureItems", null, contentValues);
    }

    /**
     * Returns the new row id, or -1 on failure. The caller stores that id as the inspection's own
     * serial.
     */
    private long insertNewEmployeeWalkAroundCheckStatutorySafetyInspection(EmployeeWalkAroundCheckStatutorySafetyInspection employeeStatutorySafetyInspection) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("localEmployeeWalkAroundCheckTemplateSectionSerialNo", employeeStatutorySafetyInspection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
        contentValues.put("checked", employeeStatutorySafetyInspection.isChecked() ? 1 : 0);
        contentValues.put("defectTypeSerialNo", employeeStatutorySafetyInspection.getDefectTypeSerialNo());
        contentValues.put("walkAroundCheckStatutorySafetyInspectionSerialNo", employeeStatutorySafetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
        contentValues.put("localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo", employeeStatutorySafetyInspection.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());

        return this.mDatabase.insert("employeeWalkAroundCheckStatutorySafetyInspections", null, contentValues);
    }

    /**
     * Builds a full check from the template and writes every row as it goes. The parent is
     * inserted first, then each section, then that section's items, because each child row stores
     * the local serial of the row above it. The template is read without a null check, so
     * walkAroundCheckTemplateSerialNo must match a stored template.
     */
    public EmployeeWalkAroundCheck createNewEmployeeWalkAroundCheck(Integer employeeSerialNo, Integer walkAroundCheckTemplateSerialNo, Integer vehicleSerialNo, Location location, EmployeeWalkAroundCheck lastEmployeeWalkAroundCheck) {
        EmployeeWalkAroundCheck employeeWalkAroundCheck = new EmployeeWalkAroundCheck();
        List<EmployeeWalkAroundCheckTemplateSection> employeeWalkAroundCheckTemplateSections = new ArrayList<>();
        WalkAroundCheckTemplate walkAroundCheckTemplate = getWalkAroundCheckTemplateBySerialNo(walkAroundCheckTemplateSerialNo);

        employeeWalkAroundCheck.setEmployeeSerialNo(employeeSerialNo);
        employeeWalkAroundCheck.setVehicleSerialNo(vehicleSerialNo);
        employeeWalkAroundCheck.setWalkAroundCheckTemplateSerialNo(walkAroundCheckTemplateSerialNo);
        employeeWalkAroundCheck.setStartDateTime(LocalDateTime.now());

        if (walkAroundCheckTemplate.getWalkAroundCheckTemplateType() != null) {
            // Sign-off comes from the parent template type, and only when the parent serial is
            // above 0. Otherwise the flag keeps the new object's default.
            if (walkAroundCheckTemplate.getWalkAroundCheckTemplateType().getParentWalkAroundCheckTemplateTypeSerialNo() > 0) {
                employeeWalkAroundCheck.setSignoffRequired(
                        new DataHelper().getWalkAroundCheckTemplateType(walkAroundCheckTemplate.getWalkAroundCheckTemplateType().getParentWalkAroundCheckTemplateTypeSerialNo()).isRequireSignoff());
            }
        }

        // The previous check is optional. Without it, both the link and its serial stay unset.
        if (lastEmployeeWalkAroundCheck != null) {
            employeeWalkAroundCheck.setLastEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheck);
            employeeWalkAroundCheck.setLastEmployeeWalkAroundCheckSerialNo(lastEmployeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());
        }
        // Without a location, latitude, longitude and accuracy stay unset. Accuracy is a float
        // widened to double.
        if (location != null) {
            employeeWalkAroundCheck.setLatitude(location.getLatitude());
            employeeWalkAroundCheck.setLongitude(location.getLongitude());
            employeeWalkAroundCheck.setAccuracy((double)location.getAccuracy());
        }

        // Inserted before the sections because each section row needs this local serial.
        employeeWalkAroundCheck.setLocalSerialNo(insertNewEmployeeWalkAroundCheck(employeeWalkAroundCheck));

        for (WalkAroundCheckTemplateSection walkAroundCheckTemplateSection : walkAroundCheckTemplate.getWalkAroundCheckTemplateSections()) {
            EmployeeWalkAroundCheckTemplateSection employeeWalkAroundCheckTemplateSection = new EmployeeWalkAroundCheckTemplateSection();

            employeeWalkAroundCheckTemplateSection.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());
            employeeWalkAroundCheckTemplateSection.setWalkAroundCheckTemplateSectionSerialNo(walkAroundCheckTemplateSection.getWalkAroundCheckTemplateSectionSerialNo());
            employeeWalkAroundCheckTemplateSection.setWalkAroundCheckTemplateSection(walkAroundCheckTemplateSection);

            // Inserted before its items because each item row stores this section serial.
            employeeWalkAroundCheckTemplateSection.setEmployeeWalkAroundCheckTemplateSectionSerialNo(insertNewEmployeeWalkAroundCheckTemplateSection(employeeWalkAroundCheckTemplateSection));

            List<EmployeeWalkAroundCheckMaintenanceItem> employeeWalkAroundCheckMaintenanceItems = new ArrayList<>();
            List<EmployeeWalkAroundCheckStatutorySafetyInspection> employeeWalkAroundCheckStatutorySafetyInspections = new ArrayList<>();
            List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalChecks = new ArrayList<>();

            for (WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck : walkAroundCheckTemplateSection.getWalkAroundCheckAdditionalChecks()) {
                EmployeeWalkAroundCheckAdditionalCheck employeeWalkAroundCheckAdditionalCheck = new EmployeeWalkAroundCheckAdditionalCheck();

                // New items always start unchecked, with the defect type copied from the template
                // item.
                employeeWalkAroundCheckAdditionalCheck.setChecked(false);
                employeeWalkAroundCheckAdditionalCheck.setWalkAroundCheckAdditionalCheck(walkAroundCheckAdditionalCheck);
                employeeWalkAroundCheckAdditionalCheck.setWalkAroundCheckAdditionalCheckSerialNo(walkAroundCheckAdditionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
                employeeWalkAroundCheckAdditionalCheck.setEmployeeWalkAroundCheckTemplateSectionSerialNo(employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                employeeWalkAroundCheckAdditionalCheck.setDefectTypeSerialNo(walkAroundCheckAdditionalCheck.getDefectTypeSerialNo());
                employeeWalkAroundCheckAdditionalCheck.setEmployeeWalkAroundCheckAdditionalCheckSerialNo(insertNewEmployeeWalkAroundCheckAdditionalCheck(employeeWalkAroundCheckAdditionalCheck));

                employeeWalkAroundCheckAdditionalChecks.add(employeeWalkAroundCheckAdditionalCheck);
            }

            for (WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem : walkAroundCheckTemplateSection.getWalkAroundCheckMaintenanceItems()) {
                EmployeeWalkAroundCheckMaintenanceItem employeeWalkAroundCheckMaintenanceItem = new EmployeeWalkAroundCheckMaintenanceItem();

                employeeWalkAroundCheckMaintenanceItem.setChecked(false);
                employeeWalkAroundCheckMaintenanceItem.setWalkAroundCheckMaintenanceItem(walkAroundCheckMaintenanceItem);
                employeeWalkAroundCheckMaintenanceItem.setWalkAroundCheckMaintenanceItemSerialNo(walkAroundCheckMaintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
                employeeWalkAroundCheckMaintenanceItem.setDefectTypeSerialNo(walkAroundCheckMaintenanceItem.getDefectTypeSerialNo());
                employeeWalkAroundCheckMaintenanceItem.setEmployeeWalkAroundCheckTemplateSectionSerialNo(employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());

                employeeWalkAroundCheckMaintenanceItem.setEmployeeWalkAroundCheckMaintenanceItemSerialNo(insertNewEmployeeWalkAroundCheckMaintenanceItem(employeeWalkAroundCheckMaintenanceItem));

                employeeWalkAroundCheckMaintenanceItems.add(employeeWalkAroundCheckMaintenanceItem);
            }

            for (WalkAroundCheckStatutorySafetyInspection walkAroundCheckStatutorySafetyInspection : walkAroundCheckTemplateSection.getWalkAroundCheckStatutorySafetyInspections()) {
                EmployeeWalkAroundCheckStatutorySafetyInspection employeeWalkAroundCheckStatutorySafetyInspection = new EmployeeWalkAroundCheckStatutorySafetyInspection();

                employeeWalkAroundCheckStatutorySafetyInspection.setChecked(false);
                employeeWalkAroundCheckStatutorySafetyInspection.setWalkAroundCheckStatutorySafetyInspection(walkAroundCheckStatutorySafetyInspection);
                employeeWalkAroundCheckStatutorySafetyInspection.setEmployeeWalkAroundCheckTemplateSectionSerialNo(employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                employeeWalkAroundCheckStatutorySafetyInspection.setWalkAroundCheckStatutorySafetyInspectionSerialNo(walkAroundCheckStatutorySafetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                employeeWalkAroundCheckStatutorySafetyInspection.setDefectTypeSerialNo(walkAroundCheckStatutorySafetyInspection.getDefectTypeSerialNo());

                employeeWalkAroundCheckStatutorySafetyInspection.setEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(insertNewEmployeeWalkAroundCheckStatutorySafetyInspection(employeeWalkAroundCheckStatutorySafetyInspection));

                employeeWalkAroundCheckStatutorySafetyInspections.add(employeeWalkAroundCheckStatutorySafetyInspection);
            }

            employeeWalkAroundCheckTemplateSection.setEmployeeWalkAroundCheckMaintenanceItems(employeeWalkAroundCheckMaintenanceItems);
            employeeWalkAroundCheckTemplateSection.setEmployeeWalkAroundCheckStatutorySafetyInspections(employeeWalkAroundCheckStatutorySafetyInspections);
            employeeWalkAroundCheckTemplateSection.setEmployeeWalkAroundCheckAdditionalChecks(employeeWalkAroundCheckAdditionalChecks);

            employeeWalkAroundCheckTemplateSections.add(employeeWalkAroundCheckTemplateSection);
        }

        employeeWalkAroundCheck.setEmployeeWalkAroundCheckTemplateSections(employeeWalkAroundCheckTemplateSections);

        // The caller gets a fresh read of what was just written. It does not get the in-memory
        // object built above, so anything set here but not persisted by the insert helpers is not
        // returned.
        return getEmployeeWalkAroundCheck(employeeWalkAroundCheck.getLocalSerialNo());
    }

    /**
     * Takes raw parsed data. Entries that are not Maps are skipped. A non-String name or value
     * throws a ClassCastException, which stops the loop. Rows inserted before that point stay in
     * the table. Nothing is checked for an existing name, so callers that want one row per name
     * must look first.
     */
    private void insertParameter(List<Object> list) {
        try {
            for (Object object : list) {
                if (object instanceof Map) {
                    Map<String, ?> item = (Map) object;
                    String parameterName = (String)item.get("parameterName");
                    String parameterValue = (String)item.get("parameterValue");

                    ContentValues contentValues = new ContentValues();

                    contentValues.put("parameterName", parameterName);
                    contentValues.put("parameterValue", parameterValue);

                    mDatabase.insert("parameters", null, contentValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new row id, or -1 if the insert fails, is written back onto the same object and
     * returned.
     */
    public EmployeeParameter insertEmployeeParameter(EmployeeParameter employeeParameter) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("employeeSerialNo", employeeParameter.getEmployeeSerialNo());
        contentValues.put("isBackup", employeeParameter.isBackup() ? 1 : 0);
        contentValues.put("parameterName", employeeParameter.getParameterName());
        contentValues.put("parameterValue", employeeParameter.getParameterValue());

        employeeParameter.setLocalEmployeeParameterSerialNo(this.mDatabase.insert("employeeParameters", null, contentValues));

        return employeeParameter;
    }

    /**
     * Deletes any rows that are not yet uploaded and have the same operator, serialNo,
     * movementType, startDate and vehicle type, then inserts the new row. On this path that keeps
     * only the newest pending time for that key. The row id is written back onto the object and
     * returned. It is -1 if the insert fails.
     */
    public MovementVehicleTime insertMovementVehicleTime(MovementVehicleTime movementVehicleTime) {
        List<MovementVehicleTime> outstandingMovementVehicleTimes = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Only movementType is bound as a parameter. The other filters are numbers
            // concatenated into the SQL, so they must match the stored long and integer forms
            // exactly.
            cursor = this.mDatabase.rawQuery("SELECT * FROM movementVehicleTimes WHERE isUploaded = 0 AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND serialNo = " + movementVehicleTime.getSerialNo() + " AND movementType = ? AND startDate = " + DriverApp.dateToLong(movementVehicleTime.getStartDate()) + " AND enumMovementVehicleType = " + movementVehicleTime.getEnumMovementVehicleTime().getId() + " ORDER BY localMovementVehicleTimeSerialNo ASC ", new String[]{String.valueOf(movementVehicleTime.getMovementType())});
            outstandingMovementVehicleTimes = getOutstandingMovementVehicleTimesFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (MovementVehicleTime item : outstandingMovementVehicleTimes) { //Remove any outstanding rows for the same movement before inserting the new one
            // Each delete runs in its own transaction. If one fails, the rows deleted before it
            // stay deleted and the loop carries on.
            mDatabase.beginTransaction();

            try {
                mDatabase.delete("movementVehicleTimes", "localMovementVehicleTimeSerialNo = " + item.getLocalSerialNo(), null);
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDatabase.endTransaction();
            }
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("serialNo", movementVehicleTime.getSerialNo());
        contentValues.put("movementType", movementVehicleTime.getMovementType());
        // The operator and backup flag come from the current app state, not from the object. Rows
        // are therefore scoped to whoever is logged in and to the current mode.
        contentValues.put("cMOperatorSerialNo", DriverApp.loggedInEntity.getCMOperatorSerialNo());
        contentValues.put("startDate", movementVehicleTime.getStartDate() == null ? null : DriverApp.dateToLong(movementVehicleTime.getStartDate()));
        contentValues.put("dateTime", movementVehicleTime.getDateTime() == null ? null : DriverApp.dateToLong(movementVehicleTime.getDateTime()));
        contentValues.put("isUploaded", movementVehicleTime.isUploaded() ? 1 : 0);
        contentValues.put("enumMovementVehicleType", movementVehicleTime.getEnumMovementVehicleTime().getId());
        contentValues.put("latitude", movementVehicleTime.getLatitude());
        contentValues.put("longitude", movementVehicleTime.getLongitude());
        contentValues.put("accuracy", movementVehicleTime.getAccuracy());
        contentValues.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

        movementVehicleTime.setLocalSerialNo(this.mDatabase.insert("movementVehicleTimes", null, contentValues));

        return movementVehicleTime;
    }

    /**
     * Works as an upsert of the single 'lastDownload' parameter. The value is the current time
     * from DriverApp.dateToLong, stored as a decimal string. All errors are swallowed, so a
     * failure leaves the previous value in place.
     */
    public void updateLastDownloadTime() {
        try {
            Cursor cursor = this.mDatabase.rawQuery("SELECT * FROM parameters WHERE parameterName = 'lastDownload' LIMIT 1", null);
            cursor.moveToFirst();
            // The cursor is closed before the write in both branches.
            if (cursor.getCount() > 0) {
                cursor.close();

                ContentValues contentValues = new ContentValues();

                contentValues.put("parameterValue", Long.toString(DriverApp.dateToLong(LocalDateTime.now())));

                // This updates every row with this name, not only the first one found above.
                mDatabase.update("parameters", contentValues, "parameterName = 'lastDownload'", null);
            } else {
                cursor.close();

                List<Object> list = new ArrayList<>();
                Map<String, String> item = new HashMap<>();

                item.put("parameterName", "lastDownload");
                item.put("parameterValue", Long.toString(DriverApp.dateToLong(LocalDateTime.now())));
                list.add(item);

                insertParameter(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upsert as updateLastDownloadTime, but for the 'lastUpload' parameter.
     */
    public void updateLastUploadTime() {
        try {
            Cursor cursor = this.mDatabase.rawQuery("SELECT * FROM parameters WHERE parameterName = 'lastUpload' LIMIT 1", null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                cursor.close();

                ContentValues contentValues = new ContentValues();

                contentValues.put("parameterValue", Long.toString(DriverApp.dateToLong(LocalDateTime.now())));

                mDatabase.update("parameters", contentValues, "parameterName = 'lastUpload'", null);
            } else {
                cursor.close();

                List<Object> list = new ArrayList<>();
                Map<String, String> item = new HashMap<>();

                item.put("parameterName", "lastUpload");
                item.put("parameterValue", Long.toString(DriverApp.dateToLong(LocalDateTime.now())));
                list.add(item);

                insertParameter(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever no exception is thrown, even if no employee row matched. It is not a
     * signal that a row changed.
     */
    public boolean updateEmployeeLastDownload(Integer employeeSerialNo, LocalDateTime lastDownload) {
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("lastDownload", DriverApp.dateToLong(lastDownload));

            mDatabase.update("employees", contentValues, "employeeSerialNo = " + employeeSerialNo, null);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public EmployeeParameter updateEmployeeParameter(EmployeeParameter employeeParameter) {
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("parameterValue", employeeParameter.getParameterValue());

            // The backup filter uses the current mode. A parameter saved under the other mode is
            // left unchanged, and the object is still returned as if it had been saved.
            mDatabase.update("employeeParameters", contentValues, "localEmployeeParameterSerialNo = " + employeeParameter.getLocalEmployeeParameterSerialNo() + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return employeeParameter;
    }

    /**
     * As with updateEmployeeLastDownload, true only means the update did not throw.
     */
    public boolean updateDriverAppImageUploaded(Long localDriverAppImageSerialNo, boolean uploaded) {
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("uploaded", uploaded ? 1 : 0);

            mDatabase.update("driverAppImages", contentValues, "localDriverAppImageSerialNo = " + localDriverAppImageSerialNo, null);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Any local private hire, movement or driver that is missing from the server list gets
     * driverSerialNo -1. The row is not deleted. Only hires returned by getPrivateHiresForDriver
     * for this driver and serverDateTime are compared. Matching is by ID through equals, so local
     * IDs must not be null.
     */
    public void removeUnallocatedPrivateHires(List<PrivateHire> serverPrivateHires, CMDriver cmDriver, LocalDateTime serverDateTime) {
        List<PrivateHire> localPrivateHires = getPrivateHiresForDriver(cmDriver, serverDateTime);

        for (PrivateHire localPrivateHire : localPrivateHires) {
            boolean exists = false;

            for (PrivateHire serverPrivateHire : serverPrivateHires) {
                if (serverPrivateHire.getPrivateHireID().equals(localPrivateHire.getPrivateHireID())) {
                    exists = true; //Even if the actual PrivateHire row exists we need to check that all the drivers are still assigned

                    for (PrivateHireMovement localPrivateHireMovement : localPrivateHire.getPrivateHireMovements()) {
                        boolean movementExists = false;

                        for (PrivateHireMovement serverPrivateHireMovement : serverPrivateHire.getPrivateHireMovements()) { //Even if the actual PrivateHireMovement row exists we need to check that all the drivers are still assigned
                            if (localPrivateHireMovement.getPrivateHireMovementID().equals(serverPrivateHireMovement.getPrivateHireMovementID())) {
                                movementExists = true;

                                for (PrivateHireVehicle localPrivateHireVehicle : localPrivateHireMovement.getPrivateHireVehicles()) {
                                    for (PrivateHireVehicle serverPrivateHireVehicle : serverPrivateHireMovement.getPrivateHireVehicles()) { //Even if the actual PrivateHireVehicle row exists we need to check that all the drivers are still assigned
                                        if (localPrivateHireVehicle.getPrivateHireVehicleID().equals(serverPrivateHireVehicle.getPrivateHireVehicleID())) {
                                            for (PrivateHireDriver localPrivateHireDriver : localPrivateHireVehicle.getPrivateHireDrivers()) {
                                                boolean driverExists = false;

                                                for (PrivateHireDriver serverPrivateHireDriver : serverPrivateHireVehicle.getPrivateHireDrivers()) {
                                                    if (localPrivateHireDriver.getPrivateHireDriverID().equals(serverPrivateHireDriver.getPrivateHireDriverID())) {
                                                        driverExists = true;
                                                    }
                                                }

                                                if (!driverExists) { //The driver is no longer assigned to the same PrivateHire, PrivateHireMovement and/or PrivateHireVehicle. Set the local copy's driver from the CMDriver ID to -1
                                                    ContentValues contentValues = new ContentValues();
                                                    // -1 marks the driver as unassigned while the row
                                                    // itself is kept.
                                                    contentValues.put("driverSerialNo", -1);

                                                    // The update runs only when the driver row exists
                                                    // locally. It is further limited to the current
                                                    // operator and backup mode, so rows from another
                                                    // mode are left alone.
                                                    if (getPrivateHireDriverExists(localPrivateHireDriver.getPrivateHireDriverID())) {
                                                        mDatabase.update("privateHireDriver",
                                                                contentValues,
                                                                "privateHireDriverID = " + localPrivateHireDriver.getPrivateHireDriverID() + " AND " +
                                                                        "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " +
                                                                        "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                                                                null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!movementExists) { //Even if the PrivateHire row exists and the specific movement doesn't, we need to update all associated PrivateHireVehicle and PrivateHireDriver rows
                            for (PrivateHireVehicle localPrivateHireVehicle: localPrivateHireMovement.getPrivateHireVehicles()) {
                                for (PrivateHireDriver localPrivateHireDriver : localPrivateHireVehicle.getPrivateHireDrivers()) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("driverSerialNo", -1);

                                    if (getPrivateHireDriverExists(localPrivateHireDriver.getPrivateHireDriverID())) {
                                        mDatabase.update("privateHireDriver",
                                                contentValues,
                                                "privateHireDriverID = " + localPrivateHireDriver.getPrivateHireDriverID() + " AND " +
                                                        "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " +
                                                        "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                                                null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // No server hire has this ID, so every driver under every movement and vehicle of the
            // local copy is unassigned.
            if (!exists) { //If the entire PrivateHire object doesn't exist, we need to update all associated PrivateHireVehicle and PrivateHireDriver rows
                for (PrivateHireMovement localPrivateHireMovement : localPrivateHire.getPrivateHireMovements()) {
                    for (PrivateHireVehicle localPrivateHireVehicle: localPrivateHireMovement.getPrivateHireVehicles()) {
                        for (PrivateHireDriver localPrivateHireDriver : localPrivateHireVehicle.getPrivateHireDrivers()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("driverSerialNo", -1);

                            if (getPrivateHireDriverExists(localPrivateHireDriver.getPrivateHireDriverID())) {
                                mDatabase.update("privateHireDriver",
                                        contentValues,
                                        "privateHireDriverID = " + localPrivateHireDriver.getPrivateHireDriverID() + " AND " +
                                                "cMOperatorSerialNo" + " = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND " +
                                                "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0),
                                        null);
                            }
                        }
                    }
                }
            }
        }
    }
}

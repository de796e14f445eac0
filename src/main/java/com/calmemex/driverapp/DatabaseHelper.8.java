package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.calmemex.driverapp.Objects.DefectSeverity;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.Parameter;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    
    private SQLiteDatabase mDatabase;

    public boolean insertEmployeeNoPassword (Employee employee) {
        boolean success = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("employeeSerialNo", employee.getEmployeeSerialNo());
            cv.put("employeeID", employee.getEmployeeID());
            cv.put("title", employee.getTitle());
            cv.put("initials", employee.getInitials());
            cv.put("surname", employee.getSurname());
            cv.put("firstName", employee.getFirstName());
            // getEmployee is assumed never to return null. A serial number of zero or less means
            // the employee is not stored yet. Only in that case is the email written, so an update
            // keeps the email already held locally.
            if(getEmployee(employee.getEmployeeSerialNo()).getEmployeeSerialNo() <= 0) {
                cv.put("email", employee.getEmail());
            }
            cv.put("company", employee.getCompany());
            cv.put("operatorSerialNo", employee.getOperatorSerialNo());

            cv.put("Suspend", employee.isSuspend() ? 1 : 0);
            cv.put("isBackup", employee.isBackup() ? 1 : 0);
            // getEmployee is called a second time here, so the insert/update decision is made on a
            // fresh lookup. The update only touches the row whose isBackup matches the current
            // DriverApp.isBackupMode, not employee.isBackup(). If the stored row was saved under
            // the other mode, nothing is updated, yet the method still returns true.
            if(getEmployee(employee.getEmployeeSerialNo()).getEmployeeSerialNo() > 0) {
                mDatabase.update("employees", cv, "employeeSerialNo = " + employee.getEmployeeSerialNo() + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {
                mDatabase.insert("employees", null, cv);
            }
            success = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public boolean insertEmployeeWalkAroundCheck (EmployeeWalkAroundCheck employeeWalkAroundCheck, boolean isLastCheck) {
        boolean success = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());
            cv.put("employeeSerialNo", employeeWalkAroundCheck.getEmployeeSerialNo());
            cv.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
            cv.put("vehicleSerialNo", employeeWalkAroundCheck.getVehicleSerialNo());
            cv.put("walkAroundCheckTemplateSerialNo", employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo());
            cv.put("startDateTime", DriverApp.dateToLong(employeeWalkAroundCheck.getStartDateTime()));
            cv.put("latitude", employeeWalkAroundCheck.getLatitude());
            cv.put("longitude", employeeWalkAroundCheck.getLongitude());
            cv.put("accuracy", employeeWalkAroundCheck.getAccuracy());
            cv.put("distance", employeeWalkAroundCheck.getDistance());
            cv.put("pending", employeeWalkAroundCheck.isPending() ? 1 : 0);
            cv.put("declarationAccepted", employeeWalkAroundCheck.isDeclarationAccepted() ? 1 : 0);
            cv.put("lastCheck", isLastCheck ? 1 : 0);
            if(employeeWalkAroundCheck.getLastCheckSignoffDateTime() != null) {
                cv.put("lastCheckSignoffDateTime", DriverApp.dateToLong(employeeWalkAroundCheck.getLastCheckSignoffDateTime()));
            }
            cv.put("vmsEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheck.getVMSEmployeeWalkAroundCheckSerialNo());
            cv.put("lastEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheck.getLastEmployeeWalkAroundCheckSerialNo());
            cv.put("signoffRequired", employeeWalkAroundCheck.isSignoffRequired() ? 1 : 0);
            if(employeeWalkAroundCheck.getLastUpdated() != null) {
                cv.put("lastUpdatedDateTime", DriverApp.dateToLong(employeeWalkAroundCheck.getLastUpdated()));
            }
            if(employeeWalkAroundCheck.getLastChecked() != null) {
                cv.put("lastChecked", DriverApp.dateToLong(employeeWalkAroundCheck.getLastChecked()));
            }
            if(employeeWalkAroundCheck.getCompletedDateTime() != null) {
                cv.put("completedDateTime", DriverApp.dateToLong(employeeWalkAroundCheck.getCompletedDateTime()));
            }

            // The parent check must be inserted first, because every child row below links to the
            // local row id returned here. A failed insert returns -1, and that -1 would then be
            // stamped on all the children.
            employeeWalkAroundCheck.setLocalSerialNo(mDatabase.insert("employeeWalkAroundChecks", null, cv));

            // Failure items are written before the template rows so their local ids exist by the
            // time the matching template items look them up further down.
            for (int i=0; i<employeeWalkAroundCheck.getAdditionalCheckFailureItems().size(); i++) {
                EmployeeWalkAroundCheckAdditionalCheckFailureItem additional = employeeWalkAroundCheck.getAdditionalCheckFailureItems().get(i);
                additional.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());
                additional.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());

                long localDefectId = insertOrUpdateEmployeeWalkAroundCheckAdditionalCheckFailureItemFromDownload(additional);
                additional.setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(localDefectId);
                employeeWalkAroundCheck.getAdditionalCheckFailureItems().set(i, additional);
            }
            for(int i=0; i<employeeWalkAroundCheck.getStatutoryFailureItems().size(); i++){
                EmployeeWalkAroundCheckSafetyInspectionFailureItem statutory = employeeWalkAroundCheck.getStatutoryFailureItems().get(i);
                statutory.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());
                statutory.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());

                long localDefectId = insertOrUpdateEmployeeWalkAroundCheckSafetyInspectionFailureItemDownload(statutory);
                statutory.setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(localDefectId);
                employeeWalkAroundCheck.getStatutoryFailureItems().set(i, statutory);
            }

            for(int i=0; i<employeeWalkAroundCheck.getMaintenanceFailureItems().size(); i++) {
                EmployeeWalkAroundCheckMaintenanceItemFailureItem maintenance = employeeWalkAroundCheck.getMaintenanceFailureItems().get(i);
                maintenance.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());
                maintenance.setEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());

                long localDefectId = insertOrUpdateEmployeeWalkAroundCheckMaintenanceItemFailureItemDownload(maintenance);

                maintenance.setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(localDefectId);
                employeeWalkAroundCheck.getMaintenanceFailureItems().set(i, maintenance);
            }

            // The template is expanded into one employee row per section and per item, so the
            // check holds a full answer sheet even for items with no failure.
            for (WalkAroundCheckTemplateSection templateSection : getWalkAroundCheckTemplateBySerialNo(employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo()).getWalkAroundCheckTemplateSections()) {
                // Section
                EmployeeWalkAroundCheckTemplateSection employeeSection = new EmployeeWalkAroundCheckTemplateSection();
                employeeSection.setEmployeeWalkAroundCheckLocalSerialNo(employeeWalkAroundCheck.getLocalSerialNo());
                employeeSection.setWalkAroundCheckTemplateSectionSerialNo(templateSection.getWalkAroundCheckTemplateSectionSerialNo());
                employeeSection.setWalkAroundCheckTemplateSection(templateSection);
                employeeSection.setEmployeeWalkAroundCheckTemplateSectionSerialNo(insertNewEmployeeWalkAroundCheckTemplateSection(employeeSection));

                List<EmployeeWalkAroundCheckMaintenanceItem> employeeWalkAroundCheckMaintenanceItems = new ArrayList<>();
                List<EmployeeWalkAroundCheckStatutorySafetyInspection> employeeWalkAroundCheckStatutorySafetyInspections = new ArrayList<>();
                List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalChecks = new ArrayList<>();

                // Additional Checks
                for (WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck : templateSection.getWalkAroundCheckAdditionalChecks() ) {
                    EmployeeWalkAroundCheckAdditionalCheck additionalCheck = new EmployeeWalkAroundCheckAdditionalCheck();
                    // Every item starts as checked, and only items matched to a failure item below
                    // get a failure link.
                    additionalCheck.setChecked(true);
                    additionalCheck.setWalkAroundCheckAdditionalCheck(walkAroundCheckAdditionalCheck);
                    additionalCheck.setWalkAroundCheckAdditionalCheckSerialNo(walkAroundCheckAdditionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
                    additionalCheck.setEmployeeWalkAroundCheckTemplateSectionSerialNo(employeeSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    additionalCheck.setDefectTypeSerialNo(walkAroundCheckAdditionalCheck.getDefectTypeSerialNo());

                    // If more than one failure item carries the same additional check serial
                    // number, the last match wins. Only that one is linked.
                    for (EmployeeWalkAroundCheckAdditionalCheckFailureItem additionalCheckFailureItem : employeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                        if(additionalCheckFailureItem.getWalkAroundCheckAdditionalCheckSerialNo().equals(additionalCheck.getWalkAroundCheckAdditionalCheckSerialNo())) {
                            additionalCheck.setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(additionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
                        }
                    }

                    additionalCheck.setEmployeeWalkAroundCheckAdditionalCheckSerialNo(insertNewEmployeeWalkAroundCheckAdditionalCheck(additionalCheck));
                    employeeWalkAroundCheckAdditionalChecks.add(additionalCheck);
                }

                // Maintenance
                for (WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem : templateSection.getWalkAroundCheckMaintenanceItems() ) {
                    EmployeeWalkAroundCheckMaintenanceItem maintenance = new EmployeeWalkAroundCheckMaintenanceItem();
                    maintenance.setChecked(true);
                    maintenance.setWalkAroundCheckMaintenanceItem(walkAroundCheckMaintenanceItem);
                    maintenance.setWalkAroundCheckMaintenanceItemSerialNo(walkAroundCheckMaintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
                    maintenance.setDefectTypeSerialNo(walkAroundCheckMaintenanceItem.getDefectTypeSerialNo());
                    maintenance.setEmployeeWalkAroundCheckTemplateSectionSerialNo(employeeSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());

                    // The last matching maintenance failure item wins, as with the additional
                    // checks.
                    for (EmployeeWalkAroundCheckMaintenanceItemFailureItem maintenanceFailureItem : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                        if(maintenanceFailureItem.getWalkAroundCheckMaintenanceItemSerialNo().equals(maintenance.getWalkAroundCheckMaintenanceItemSerialNo())) {
                            maintenance.setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(maintenanceFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
                        }
                    }

                    maintenance.setEmployeeWalkAroundCheckMaintenanceItemSerialNo(insertNewEmployeeWalkAroundCheckMaintenanceItem(maintenance));
                    employeeWalkAroundCheckMaintenanceItems.add(maintenance);
                }

                // Safety Inspections
                for (WalkAroundCheckStatutorySafetyInspection walkAroundCheckStatutorySafetyInspection : templateSection.getWalkAroundCheckStatutorySafetyInspections() ) {
                    EmployeeWalkAroundCheckStatutorySafetyInspection employeeWalkAroundCheckStatutorySafetyInspection = new EmployeeWalkAroundCheckStatutorySafetyInspection();
                    employeeWalkAroundCheckStatutorySafetyInspection.setChecked(true); // Answer defaults to "yes"
                    employeeWalkAroundCheckStatutorySafetyInspection.setWalkAroundCheckStatutorySafetyInspection(walkAroundCheckStatutorySafetyInspection);
                    employeeWalkAroundCheckStatutorySafetyInspection.setEmployeeWalkAroundCheckTemplateSectionSerialNo(employeeSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    employeeWalkAroundCheckStatutorySafetyInspection.setWalkAroundCheckStatutorySafetyInspectionSerialNo(walkAroundCheckStatutorySafetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                    employeeWalkAroundCheckStatutorySafetyInspection.setDefectTypeSerialNo(walkAroundCheckStatutorySafetyInspection.getDefectTypeSerialNo());

                    for (EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                        // The match uses the template inspection's serial number. That is the same
                        // value just copied onto the employee inspection.
                        if(employeeWalkAroundCheckSafetyInspectionFailureItem.getWalkAroundCheckStatutorySafetyInspectionSerialNo().equals(walkAroundCheckStatutorySafetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo())) {
                            employeeWalkAroundCheckStatutorySafetyInspection.setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
                        }
                    }

                    employeeWalkAroundCheckStatutorySafetyInspection.setEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(insertNewEmployeeWalkAroundCheckStatutorySafetyInspection(employeeWalkAroundCheckStatutorySafetyInspection));
                    employeeWalkAroundCheckStatutorySafetyInspections.add(employeeWalkAroundCheckStatutorySafetyInspection);
                }

                // The section lists are filled only on the in-memory object. The rows themselves
                // were already inserted one by one above.
                employeeSection.setEmployeeWalkAroundCheckMaintenanceItems(employeeWalkAroundCheckMaintenanceItems);
                employeeSection.setEmployeeWalkAroundCheckStatutorySafetyInspections(employeeWalkAroundCheckStatutorySafetyInspections);
                employeeSection.setEmployeeWalkAroundCheckAdditionalChecks(employeeWalkAroundCheckAdditionalChecks);
            }
            success = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return success;
    } // insert employee walk around check

    /**
     * This stores the defect's own employeeDefectSerialNo as given. insertEmployeeDefect below
     * always stores -1 in that column instead.
     */
    public long insertEmployeeDefectO (EmployeeDefect defect) {
        long newDefectId = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("employeeDefectSerialNo", defect.getEmployeeDefectSerialNo());
            cv.put("vMSEmployeeDefectSerialNo", defect.getVmsEmployeeDefectSerialNo());
            cv.put("employeeSerialNo", defect.getEmployeeSerialNo());
            cv.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
            cv.put("vehicleSerialNo", defect.getVehicleSerialNo());
            cv.put("reportedDateTime", DriverApp.dateToLong(defect.getReportedDateTime()));
            cv.put("distance", defect.getDistance());
            cv.put("latitude", defect.getLatitude());
            cv.put("longitude", defect.getLongitude());
            cv.put("accuracy", defect.getAccuracy());
            cv.put("defectTypeSerialNo", defect.getDefectTypeSerialNo());
            cv.put("defectTypeDescriptionSerialNo", defect.getDefectTypeDescriptionSerialNo());
            cv.put("comments", defect.getComments());
            cv.put("pending", defect.isPending() ? 1 : 0);
            cv.put("discard", defect.isDiscard() ? 1 : 0);
            cv.put("discardedByVMSLoginOperatorSerialNo", defect.getDiscardedByEmployeeSerialNo());
            cv.put("discardComment", defect.getDiscardComment());
            if(defect.getDiscardDateTime() != null) {
                cv.put("discardDateTime", DriverApp.dateToLong(defect.getDiscardDateTime()));
            }
            cv.put("defectID", defect.getDefectID());
            // SQLiteDatabase.insert returns -1 when the row cannot be inserted. Together with the
            // -1 initial value, this means -1 covers both an exception and a rejected insert.
            newDefectId = mDatabase.insert("employeeDefects", null, cv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDefectId;
    }

    public long insertEmployeeDefect (EmployeeDefect defect) {
        long newDefectId = -1;
        try {
            ContentValues cv = new ContentValues();
            // The serial number is always written as -1 here, whatever the defect object carries.
            // Every other column matches insertEmployeeDefectO.
            cv.put("employeeDefectSerialNo", -1);
            cv.put("vMSEmployeeDefectSerialNo", defect.getVmsEmployeeDefectSerialNo());
            cv.put("employeeSerialNo", defect.getEmployeeSerialNo());
            cv.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
            cv.put("vehicleSerialNo", defect.getVehicleSerialNo());
            cv.put("reportedDateTime", DriverApp.dateToLong(defect.getReportedDateTime()));
            cv.put("distance", defect.getDistance());
            cv.put("latitude", defect.getLatitude());
            cv.put("longitude", defect.getLongitude());
            cv.put("accuracy", defect.getAccuracy());
            cv.put("defectTypeSerialNo", defect.getDefectTypeSerialNo());
            cv.put("defectTypeDescriptionSerialNo", defect.getDefectTypeDescriptionSerialNo());
            cv.put("comments", defect.getComments());
            cv.put("pending", defect.isPending() ? 1 : 0);
            cv.put("discard", defect.isDiscard() ? 1 : 0);
            cv.put("discardedByVMSLoginOperatorSerialNo", defect.getDiscardedByEmployeeSerialNo());
            cv.put("discardComment", defect.getDiscardComment());
            if(defect.getDiscardDateTime() != null) {
                cv.put("discardDateTime", DriverApp.dateToLong(defect.getDiscardDateTime()));
            }
            cv.put("defectID", defect.getDefectID());
            // The new local row id is returned, or -1 on any failure.
            newDefectId = mDatabase.insert("employeeDefects", null, cv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDefectId;
    }

    public boolean insertBulkDefectSeverities(List<DefectSeverity> defectSeverities) {
        boolean success = false;
        SQLiteStatement statement;
        try {
            // Turning synchronous off lets the batch skip waiting for disk flushes, which speeds
            // up large downloads. A power loss during the batch can then lose or damage data until
            // the setting is put back to NORMAL below.
            mDatabase.execSQL("PRAGMA synchronous=OFF");
            // All rows go in one transaction, so any failure rolls back the whole batch and no
            // partial list is kept.
            mDatabase.beginTransactionNonExclusive();

            // With INSERT OR REPLACE, a row that clashes on a unique key replaces the stored one
            // instead of failing. Downloading the same list again therefore does not raise errors.
            String sql = "INSERT OR REPLACE INTO defectSeverities ( defectSeveritySerialNo, operatorSerialNo, isBackup, severity, severityDescription, vOR, roadSafetyItem ) VALUES (?,?,?,?,?,?,?)";
            statement = mDatabase.compileStatement(sql);
            for (DefectSeverity defectSeverity : defectSeverities) {
                statement.bindLong(1, defectSeverity.getDefectSeveritySerialNo());
                statement.bindLong(2, defectSeverity.getOperatorSerialNo());
                // isBackup comes from the global mode at the time of the call, not from the item,
                // so the same list lands in different rows depending on the mode.
                statement.bindLong(3, DriverApp.isBackupMode ? 1 : 0);
                statement.bindLong(4, defectSeverity.getSeverity());
                // SQLiteStatement.bindString throws on null. One item with a null description
                // aborts and rolls back the whole batch.
                statement.bindString(5, defectSeverity.getSeverityDescription());
                statement.bindLong(6, defectSeverity.isVor() ? 1 : 0);
                statement.bindLong(7, defectSeverity.isRoadSafetyItem() ? 1 : 0);
                statement.execute();
                // Bindings are cleared after each row so no value from one row can carry into the
                // next.
                statement.clearBindings();
            }
            // An empty list commits an empty transaction and still returns true.
            mDatabase.setTransactionSuccessful();
            success = true;
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
        }
        // endTransaction runs after both success and failure. Without setTransactionSuccessful it
        // rolls back.
        mDatabase.endTransaction();
        // synchronous is put back to NORMAL after every batch, so later single-row writes get
        // normal durability.
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");
        return success;

    } // insert defect severities

    /**
     * Types and their descriptions are written in the same transaction. A failure in any
     * description also rolls back every type.
     */
    public boolean insertBulkDefectTypes(List<DefectType> defectTypes) {
        boolean success = false;
        SQLiteStatement statement;
        SQLiteStatement statement2;
        try {
            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();

            String sql1 = "INSERT OR REPLACE INTO defectTypes ( defectTypeSerialNo, operatorSerialNo, isBackup, type ) VALUES (?,?,?,?)";
            statement = mDatabase.compileStatement(sql1);
            String sql2 = "INSERT OR REPLACE INTO defectTypeDescriptions ( defectTypeDescriptionSerialNo, defectTypeSerialNo, isBackup, description ) VALUES (?,?,?,?)";
            statement2 = mDatabase.compileStatement(sql2);

            for (DefectType defectType : defectTypes) {
                statement.bindLong(1, defectType.getDefectTypeSerialNo());
                statement.bindLong(2, defectType.getOperatorSerialNo());
                statement.bindLong(3, DriverApp.isBackupMode ? 1 : 0);
                // A null type name throws here and rolls back the batch, as with the severity
                // description.
                statement.bindString(4, defectType.getType());
                statement.execute();
                statement.clearBindings();
                List<DefectTypeDescription> defectTypeDescriptions = defectType.getDefectTypeDescriptions();
                // Each description is stored with its own defectTypeSerialNo, not the parent
                // type's. If the two differ, the description row links to whatever serial number
                // it carries.
                for (DefectTypeDescription defectTypeDescription : defectTypeDescriptions) {
                    statement2.bindLong(1, defectTypeDescription.getDefectTypeDescriptionSerialNo());
                    // A null description list throws and rolls back the batch, since the loop
                    // needs a list to iterate.
                    statement2.bindLong(2, defectTypeDescription.getDefectTypeSerialNo());
                    statement2.bindLong(3, DriverApp.isBackupMode ? 1 : 0);
                    statement2.bindString(4, defectTypeDescription.getDescription());
                    statement2.execute();
                    statement2.clearBindings();
                }
            }
            mDatabase.setTransactionSuccessful();
            success = true;
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
        }
        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");
        return success;

    } // insert defect types

    public boolean insertBulkParameters(List<Parameter> parameters) {
        boolean success = false;
        SQLiteStatement statement;
        try {
            mDatabase.execSQL("PRAGMA synchronous=OFF");
            // The transaction covers every parameter, so the stored set is either fully replaced
            // or left untouched.
            mDatabase.beginTransactionNonExclusive();

            String sql1 = "INSERT OR REPLACE INTO operatorParameters ( operatorSerialNo, isBackup, baseSerialNo, parameterName, parameterValue ) VALUES (?,?,?,?,?)";
            statement = mDatabase.compileStatement(sql1);

            for (Parameter parameter : parameters) {
                statement.bindLong(1, parameter.getOperatorSerialNo());
                statement.bindLong(2, DriverApp.isBackupMode ? 1 : 0);
                statement.bindLong(3, parameter.getBaseSerialNo());
                // Both name and value must be non-null. bindString throws on null, which rolls
                // back every parameter in the list.
                statement.bindString(4, parameter.getParameterName());
                statement.bindString(5, parameter.getParameterValue());
                statement.execute();
                statement.clearBindings();
            }
            mDatabase.setTransactionSuccessful();
            success = true;
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
        }
        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");
        return success;

    } // insert parameters

}

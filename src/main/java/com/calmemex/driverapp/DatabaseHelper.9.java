package com.calmemex.driverapp;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.calmemex.driverapp.Objects.CM.CMBase;
import com.calmemex.driverapp.Objects.CM.CMParameter;
import com.calmemex.driverapp.Objects.CM.CMVehicle;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.MaintenanceItem;
import com.calmemex.driverapp.Objects.MaintenanceItemType;
import com.calmemex.driverapp.Objects.StatutorySafetyInspection;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItemReason;
import com.calmemex.driverapp.Objects.VMSLoginOperator;
import com.calmemex.driverapp.Objects.VehicleType;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateType;
import java.util.List;

/**
 * Each bulk method writes one list in a single transaction, using one compiled statement per table
 * that is reused for every row. All methods depend on mDatabase already being open and writable.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

    /**
     * Writes the maintenance item types together with their maintenance items and statutory safety
     * inspections in a single transaction. Returns false if any row fails, in which case none of
     * the rows are kept.
     */
    public boolean insertBulkMaintenanceItemTypes(List<MaintenanceItemType> list) {

        boolean isInserted = true;

        try {

            // synchronous is turned off before the transaction begins and set back to NORMAL only
            // after it ends. The whole batch is therefore written without SQLite waiting for each
            // write to reach the disk. This is faster, but a crash or power loss during the batch
            // can lose the data. Every bulk method below follows the same order.
            mDatabase.execSQL("PRAGMA synchronous=OFF");
            // The transaction is opened in IMMEDIATE mode, so the write lock is taken up front. In
            // WAL mode, readers on other connections can continue meanwhile.
            mDatabase.beginTransactionNonExclusive();
            // INSERT OR REPLACE turns a row that clashes with an existing key into a replacement
            // rather than an error. Re-sending the same serial numbers therefore overwrites the
            // rows instead of failing.
            SQLiteStatement sSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO maintenanceItemTypes ( maintenanceItemTypeSerialNo, type, operatorSerialNo, isBackup ) VALUES (?,?,?,?)");
            SQLiteStatement mi_STMT = mDatabase.compileStatement("INSERT OR REPLACE INTO maintenanceItems ( maintenanceItemSerialNo, maintenanceItemTypeSerialNo, maintenanceItem, isBackup ) VALUES (?,?,?,?)");
            // This writes inspections nested under each type, but not their failure items.
            SQLiteStatement mSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO statutorySafetyInspections ( statutorySafetyInspectionSerialNo, maintenanceItemTypeSerialNo, inspection, manualReference, isBackup ) VALUES (?,?,?,?,?)");
            for (MaintenanceItemType i : list) {
                sSTMT.bindLong(1, i.getMaintenanceItemTypeSerialNo());
                sSTMT.bindString(2, i.getType());
                sSTMT.bindLong(3, i.getOperatorSerialNo());
                // isBackupMode is read again for every row, so the flag stored with each row
                // follows the mode at the moment that row is written.
                sSTMT.bindLong(4, DriverApp.isBackupMode ? 1 : 0);
                sSTMT.execute();
                sSTMT.clearBindings();

                // Sub Items.
                for (MaintenanceItem j : i.getMaintenanceItems()) {
                    mi_STMT.bindLong(1, j.getMaintenanceItemSerialNo());
                    // The parent link comes from the child's own field, not from the enclosing
                    // type. A child whose maintenanceItemTypeSerialNo differs from its parent's is
                    // stored under that other type.
                    mi_STMT.bindLong(2, j.getMaintenanceItemTypeSerialNo());
                    mi_STMT.bindString(3, j.getMaintenanceItem());
                    mi_STMT.bindLong(4, DriverApp.isBackupMode ? 1 : 0);
                    mi_STMT.execute();
                    mi_STMT.clearBindings();
                }

                // Sub Items.
                for (StatutorySafetyInspection k : i.getStatutorySafetyInspections()) {
                    mSTMT.bindLong(1, k.getStatutorySafetyInspectionSerialNo());
                    mSTMT.bindLong(2, k.getMaintenanceItemTypeSerialNo());
                    // bindString throws on null. A null inspection would abort and roll back the
                    // whole batch, so it is stored as an empty string instead.
                    String ins = k.getInspection() == null ? "" : k.getInspection();
                    mSTMT.bindString(3, ins);
                    mSTMT.bindDouble(4, k.getManualReference());
                    mSTMT.bindLong(5, DriverApp.isBackupMode ? 1 : 0);
                    mSTMT.execute();
                    mSTMT.clearBindings();
                }
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }

        // If setTransactionSuccessful was not reached, ending the transaction rolls back every row
        // written in this call, parent and child rows alike. The batch is all-or-nothing, and a
        // false return means nothing from this list was kept.
        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    public boolean insertBulkCMBases(List<CMBase> list) {
        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement bSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO cmBases ( baseSerialNo, companySerialNo, base, latitude, longitude, cMOperatorSerialNo, isBackup, description ) VALUES (?,?,?,?,?,?,?,?)");
            for (CMBase i : list) {
                bSTMT.bindLong(1, i.getBaseSerialNo());
                bSTMT.bindLong(2, i.getCompanySerialNo());
                bSTMT.bindString(3, i.getBase());
                // bindDouble needs a primitive, so a null coordinate is stored as 0. A stored 0
                // cannot be told apart from a real zero latitude or longitude.
                bSTMT.bindDouble(4, i.getLatitude() == null ? 0 : i.getLatitude());
                bSTMT.bindDouble(5, i.getLongitude() == null ? 0 : i.getLongitude());
                bSTMT.bindLong(6, i.getCmOperatorSerialNo());
                bSTMT.bindLong(7, DriverApp.isBackupMode ? 1 : 0);
                // This is not null-guarded. A null description throws, and the whole list rolls
                // back.
                bSTMT.bindString(8, i.getDescription());
                bSTMT.execute();
                bSTMT.clearBindings();

            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    public boolean insertBulkCMParameters(List<CMParameter> list) {

        // Starts as false and becomes true only once setTransactionSuccessful has been reached.
        boolean isInserted = false;

        if (!list.isEmpty()) {
            // This delete runs before the transaction starts, so a rollback below does not bring
            // the deleted rows back. Only the operator of the first item is cleared. Items that
            // belong to other operators are inserted without their old rows being removed first.
            // An empty list skips the delete, and the method still returns true.
            deleteCMOperatorTableData("cmParameters", list.get(0).getCMOperatorSerialNo());
        }

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement pSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO cmParameters ( cMOperatorSerialNo, parameterSerialNo, isBackup, companySerialNo, parameterName, parameterValue ) VALUES (?,?,?,?,?,?)");
            for (CMParameter i : list) {
                pSTMT.bindLong(1, i.getCMOperatorSerialNo());
                // parameterSerialNo is always stored as 0. The item's own serial number is never
                // read.
                pSTMT.bindLong(2, 0);
                pSTMT.bindLong(3, DriverApp.isBackupMode ? 1 : 0);
                pSTMT.bindLong(4, i.getCompanySerialNo());
                pSTMT.bindString(5, i.getParameterName());
                pSTMT.bindString(6, i.getParameterValue());
                pSTMT.execute();
                pSTMT.clearBindings();
            }

            mDatabase.setTransactionSuccessful();
            isInserted = true;
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");
        return isInserted;
    }

    public boolean insertBulkCMVehicles(List<CMVehicle> list) {

        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement vSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO cmVehicles ( vehicleSerialNo, vehicleID, registrationMark, fleetNo, cMOperatorSerialNo, seats, vehicleBase, vehicleType, subContractor, isBackup ) VALUES (?,?,?,?,?,?,?,?,?,?)");
            for (CMVehicle i : list) {
                vSTMT.bindLong(1, i.getVehicleSerialNo());
                vSTMT.bindString(2, i.getVehicleID());
                vSTMT.bindString(3, i.getRegistrationMark());
                vSTMT.bindString(4, i.getFleetNo());
                vSTMT.bindLong(5, i.getCmOperatorSerialNo());
                vSTMT.bindLong(6, i.getSeats());
                vSTMT.bindString(7, i.getVehicleBase());
                vSTMT.bindString(8, i.getVehicleType());
                // Booleans are stored as 1 or 0, because SQLite has no boolean type.
                vSTMT.bindLong(9, i.isSubContractor() ? 1 : 0);
                vSTMT.bindLong(10, DriverApp.isBackupMode ? 1 : 0);
                vSTMT.execute();
                vSTMT.clearBindings();
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    /**
     * Unlike the other bulk methods, this returns nothing. A failure is only printed, and the
     * caller cannot tell whether the clients were stored.
     */
    public void insertBulkClients(List<Client> list) {

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement cSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO clients ( clientSerialNo, clientID, title, initials, surname, firstName, department, company, address1, address2, address3, address4, postCode, telNo1, cMOperatorSerialNo, isBackup ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (Client i : list) {
                cSTMT.bindLong(1, i.getClientSerialNo());
                cSTMT.bindString(2, i.getClientID());
                cSTMT.bindString(3, i.getTitle());
                cSTMT.bindString(4, i.getInitials());
                cSTMT.bindString(5, i.getSurname());
                cSTMT.bindString(6, i.getFirstName());
                cSTMT.bindString(7, i.getDepartment());
                cSTMT.bindString(8, i.getCompany());
                cSTMT.bindString(9, i.getAddress1());
                cSTMT.bindString(10, i.getAddress2());
                cSTMT.bindString(11, i.getAddress3());
                cSTMT.bindString(12, i.getAddress4());
                cSTMT.bindString(13, i.getPostCode());
                cSTMT.bindString(14, i.getTelNo1());
                cSTMT.bindLong(15, i.getCmOperatorSerialNo());
                cSTMT.bindLong(16, (DriverApp.isBackupMode ? 1 : 0));
                cSTMT.execute();
                cSTMT.clearBindings();
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

    }

    public boolean insertBulkStatutorySafetyInspections(List<StatutorySafetyInspection> list) {
        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            // This writes inspections and their failure items, but not failure item reasons.
            // Reasons are written only by insertBulkStatutorySafetyInspectionFailureItems.
            SQLiteStatement iSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO statutorySafetyInspections ( statutorySafetyInspectionSerialNo, maintenanceItemTypeSerialNo, inspection, manualReference, isBackup ) VALUES (?,?,?,?,?)");
            SQLiteStatement fiSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO statutorySafetyInspectionFailureItems ( statutorySafetyInspectionFailureItemSerialNo, statutorySafetyInspectionSerialNo, itemNumber, description, isBackup ) VALUES (?,?,?,?,?)");
            for (StatutorySafetyInspection i : list) {
                iSTMT.bindLong(1, i.getStatutorySafetyInspectionSerialNo());
                iSTMT.bindLong(2, i.getMaintenanceItemTypeSerialNo());
                String ins = i.getInspection() == null ? "" : i.getInspection();
                iSTMT.bindString(3, ins);
                iSTMT.bindDouble(4, i.getManualReference());
                iSTMT.bindLong(5, DriverApp.isBackupMode ? 1 : 0);
                iSTMT.execute();
                iSTMT.clearBindings();


                // Failure items of this inspection.
                for (StatutorySafetyInspectionFailureItem j : i.getStatutorySafetyInspectionFailureItems()) {
                    fiSTMT.bindLong(1, j.getStatutorySafetyInspectionFailureItemSerialNo());
                    // The link to the inspection comes from the failure item itself, not from the
                    // enclosing inspection.
                    fiSTMT.bindLong(2, j.getStatutorySafetyInspectionSerialNo());
                    fiSTMT.bindLong(3, j.getItemNumber());
                    fiSTMT.bindString(4, j.getDescription());
                    fiSTMT.bindLong(5, DriverApp.isBackupMode ? 1 : 0);
                    fiSTMT.execute();
                    fiSTMT.clearBindings();
                }
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    /**
     * Writes the failure items together with their reasons. Each reason takes its parent serial
     * number from its own field.
     */
    public boolean insertBulkStatutorySafetyInspectionFailureItems(List<StatutorySafetyInspectionFailureItem> list) {

        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();

            SQLiteStatement fiSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO statutorySafetyInspectionFailureItems ( statutorySafetyInspectionFailureItemSerialNo, statutorySafetyInspectionSerialNo, itemNumber, description, isBackup ) VALUES (?,?,?,?,?)");
            SQLiteStatement fir_stmt = mDatabase.compileStatement("INSERT OR REPLACE INTO statutorySafetyInspectionFailureItemReasons ( statutorySafetyInspectionFailureItemReasonSerialNo, statutorySafetyInspectionFailureItemSerialNo, reason, description, isBackup ) VALUES (?,?,?,?,?)");

            for (StatutorySafetyInspectionFailureItem i : list) {
                fiSTMT.bindLong(1, i.getStatutorySafetyInspectionFailureItemSerialNo());
                fiSTMT.bindLong(2, i.getStatutorySafetyInspectionSerialNo());
                fiSTMT.bindLong(3, i.getItemNumber());
                fiSTMT.bindString(4, i.getDescription());
                fiSTMT.bindLong(5, DriverApp.isBackupMode ? 1 : 0);
                fiSTMT.execute();
                fiSTMT.clearBindings();

                // Reasons of this failure item.
                for (StatutorySafetyInspectionFailureItemReason r : i.getStatutorySafetyInspectionFailureItemReasons()) {
                    fir_stmt.bindLong(1, r.getStatutorySafetyInspectionFailureItemReasonSerialNo());
                    fir_stmt.bindLong(2, r.getStatutorySafetyInspectionFailureItemSerialNo());
                    fir_stmt.bindString(3, r.getReason());
                    fir_stmt.bindString(4, r.getDescription());
                    fir_stmt.bindLong(5, DriverApp.isBackupMode ? 1 : 0);
                    fir_stmt.execute();
                    fir_stmt.clearBindings();
                }
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    public boolean insertVehicleTypesBulk(List<VehicleType> list) {

        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement vtSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO vehicleTypes ( operatorSerialNo, isBackup, vehicleTypeSerialNo, vehicleType ) VALUES (?,?,?,?)");
            for (VehicleType i : list) {
                vtSTMT.bindLong(1, i.getOperatorSerialNo());
                vtSTMT.bindLong(2, DriverApp.isBackupMode ? 1 : 0);
                vtSTMT.bindLong(3, i.getVehicleTypeSerialNo());
                vtSTMT.bindString(4, i.getVehicleType());
                vtSTMT.execute();
                vtSTMT.clearBindings();
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    public boolean insertBulkVMSLoginOperators(List<VMSLoginOperator> list) {

        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement vtSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO vmsLoginOperators ( operatorSerialNo, isBackup, operatorID, operatorName, suspend, vMSLoginOperatorSerialNo ) VALUES (?,?,?,?,?,?)");
            for (VMSLoginOperator i : list) {
                vtSTMT.bindLong(1, i.getOperatorSerialNo());
                vtSTMT.bindLong(2, DriverApp.isBackupMode ? 1 : 0);
                vtSTMT.bindString(3, i.getOperatorID());
                vtSTMT.bindString(4, i.getOperatorName());
                vtSTMT.bindLong(5, i.isSuspend() ? 1 : 0);
                vtSTMT.bindLong(6, i.getVMSLoginOperatorSerialNo());
                vtSTMT.execute();
                vtSTMT.clearBindings();
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }

    public boolean insertBulkWalkAroundCheckTemplateTypes(List<WalkAroundCheckTemplateType> list) {

        boolean isInserted = true;

        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");
            mDatabase.beginTransactionNonExclusive();
            SQLiteStatement cmVSTMT = mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckTemplateType ( operatorSerialNo, isBackup, walkAroundCheckTemplateTypeSerialNo, parentWalkAroundCheckTemplateTypeSerialNo, templateType, requireSignoff, suspend ) VALUES (?,?,?,?,?,?,?)");
            for (WalkAroundCheckTemplateType i : list) {
                cmVSTMT.bindLong(1, i.getOperatorSerialNo());
                cmVSTMT.bindLong(2, DriverApp.isBackupMode ? 1 : 0);
                cmVSTMT.bindLong(3, i.getWalkAroundCheckTemplateTypeSerialNo());
                // The parent serial number is bound as a long, so a type without a parent is
                // stored as whatever number the getter returns for it.
                cmVSTMT.bindLong(4, i.getParentWalkAroundCheckTemplateTypeSerialNo());
                cmVSTMT.bindString(5, i.getTemplateType());
                cmVSTMT.bindLong(6, i.isRequireSignoff() ? 1 : 0);
                cmVSTMT.bindLong(7, i.isSuspend() ? 1 : 0);
                cmVSTMT.execute();
                cmVSTMT.clearBindings();
            }

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            isInserted = false;
            e.printStackTrace();
        }

        mDatabase.endTransaction();
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return isInserted;
    }
}

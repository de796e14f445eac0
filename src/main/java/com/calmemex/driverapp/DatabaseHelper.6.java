package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.ContractDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractDriverDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.PrivateHireDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.WalkAroundCheckSection;
import java.util.List;
import org.threeten.bp.LocalDateTime;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;
        
    /**
     * Writes every section in one transaction through one compiled statement. If any row throws,
     * the transaction is never marked successful, endTransaction rolls back every row, and false
     * is returned. An empty list commits nothing and returns true.
     */
    public boolean insertWalkAroundCheckSectionsBulk(List<WalkAroundCheckSection> walkAroundCheckSections) {
        boolean success = true;
        try {

            // Turns off SQLite's wait-for-disk on each commit so the bulk write runs fast. It is
            // set back to NORMAL only after endTransaction, so until then a power loss can lose or
            // damage the rows written here.
            mDatabase.execSQL("PRAGMA synchronous=OFF");

            // Start the transaction non exclusively
            mDatabase.beginTransactionNonExclusive();

            // Compiled once and reused for every row. Parameter positions follow the column list,
            // so adding or reordering a column means renumbering every bind below.
            SQLiteStatement sqLiteStatement =
                    mDatabase.compileStatement("INSERT OR REPLACE INTO walkAroundCheckSections ( " +
                            "walkAroundCheckSectionSerialNo, " +
                            "operatorSerialNo, " +
                            "isBackup, " +
                            "sectionName ) VALUES (?,?,?,?)");

            for (WalkAroundCheckSection w : walkAroundCheckSections) {

                sqLiteStatement.bindLong(1, w.getWalkAroundCheckSectionSerialNo());
                sqLiteStatement.bindLong(2, w.getOperatorSerialNo());
                // isBackup comes from the global mode flag at write time, not from the item being
                // stored.
                sqLiteStatement.bindLong(3, DriverApp.isBackupMode ? 1 : 0);
                // Android's bindString rejects null, so a section with no name throws here and
                // rolls back the whole batch.
                sqLiteStatement.bindString(4, w.getSectionName());

                sqLiteStatement.execute();
                // Resets every parameter to NULL so no value from the previous row can carry into
                // the next.
                sqLiteStatement.clearBindings();
            }

            mDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        // Sits outside the try so the transaction is ended on both paths. It commits only when
        // setTransactionSuccessful was reached; otherwise it rolls back.
        mDatabase.endTransaction();

        // Restores synchronous mode for later writes. It runs after a failure as well as after
        // success.
        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return success;
    }
    
    /**
     * Same single-transaction pattern as the section bulk insert. Any failing vehicle rolls back
     * the whole list and returns false.
     */
    public boolean insertVehiclesBulk(List<Vehicle> vehicles) {
        boolean success = true;
        try {

            mDatabase.execSQL("PRAGMA synchronous=OFF");

            // Start the transaction non exclusively
            mDatabase.beginTransactionNonExclusive();

            SQLiteStatement sqLiteStatement =
                    mDatabase.compileStatement("INSERT OR REPLACE INTO vehicles ( " +
                            "vehicleSerialNo, " +
                            "vehicleID, " +
                            "operatorSerialNo, " +
                            "isBackup, " +
                            "registrationMark, " +
                            "firstRegistered, " +
                            "statutoryVehicleType, " +
                            "vehicleType, " +
                            "vehicleMake, " +
                            "vehicleModel, " +
                            "vehicleModelYear, " +
                            "bodyMake, " +
                            "bodyModel, " +
                            "bodyModelYear, " +
                            "automatic, " +
                            "fuelType, " +
                            "distanceUnits, " +
                            "seats, " +
                            "suspend ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            for (Vehicle v : vehicles) {

                sqLiteStatement.bindLong(1, v.getVehicleSerialNo());
                // Every bindString in this loop rejects null, so any missing text field aborts the
                // entire batch.
                sqLiteStatement.bindString(2, v.getVehicleID());
                sqLiteStatement.bindLong(3, v.getOperatorSerialNo());
                sqLiteStatement.bindLong(4, DriverApp.isBackupMode ? 1 : 0);
                sqLiteStatement.bindString(5, v.getRegistrationMark());
                if (v.getFirstRegistered() == null) {
                    // A missing first-registration date is stored as -1, not NULL, so readers must
                    // treat -1 as "no date".
                    sqLiteStatement.bindLong(6, -1);
                } else {
                    sqLiteStatement.bindLong(6, DriverApp.dateToLong(v.getFirstRegistered()));
                }
                sqLiteStatement.bindString(7, v.getStatutoryVehicleType());
                sqLiteStatement.bindString(8, v.getVehicleType());
                sqLiteStatement.bindString(9, v.getVehicleMake());
                sqLiteStatement.bindString(10, v.getVehicleModel());
                sqLiteStatement.bindString(11, v.getVehicleModelYear());
                sqLiteStatement.bindString(12, v.getBodyMake());
                sqLiteStatement.bindString(13, v.getBodyModel());
                sqLiteStatement.bindString(14, v.getBodyModelYear());
                // Booleans are stored as 1 or 0 because SQLite has no boolean type.
                sqLiteStatement.bindLong(15, v.isAutomatic() ? 1 : 0);
                sqLiteStatement.bindString(16, v.getFuelType());
                sqLiteStatement.bindString(17, v.getDistanceUnits());
                sqLiteStatement.bindLong(18, v.getSeats());
                sqLiteStatement.bindLong(19, v.isSuspend() ? 1: 0);

                sqLiteStatement.execute();
                sqLiteStatement.clearBindings();
            }

            mDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        mDatabase.endTransaction();

        mDatabase.execSQL("PRAGMA synchronous=NORMAL");

        return success;
    }

    /**
     * A serial number above 0 is taken to mean the row already exists. It is updated by serial
     * number and the current backup flag. Zero or a negative number inserts a new row, and the new
     * row id is not copied back into the object.
     */
    public boolean insertDriverAppPhoto(DriverAppImage driverAppImage) {

        boolean success = false;
        try {
            if (driverAppImage.getSerialNo() > 0) {
                ContentValues values = new ContentValues();
                values.put("imageSource", driverAppImage.getPhotoSource().getId());
                values.put("localID", driverAppImage.getSourceSerialNo());
                values.put("path", driverAppImage.getPath());
                values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                values.put("uploaded", driverAppImage.isUploaded() ? 1 : 0);
        
                mDatabase.update("driverAppImages", values, "localDriverAppImageSerialNo = " + driverAppImage.getSerialNo() + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {
                ContentValues values = new ContentValues();
                values.put("imageSource", driverAppImage.getPhotoSource().getId());
                values.put("localID", driverAppImage.getSourceSerialNo());
                values.put("path", driverAppImage.getPath());
                values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
                values.put("uploaded", driverAppImage.isUploaded() ? 1 : 0);
    
                mDatabase.insert("driverAppImages", null, values);
            }
            
            // Reached even when the update matched no row, so true means only that nothing threw.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return success;
    }

    /**
     * Upsert by serial number. The lookup returns an object whose serial number is null when no
     * row exists, and a non-null value selects the update. The update is keyed on serial number
     * alone, with no isBackup filter.
     */
    public boolean insertContractDataTitle(ContractDataTitle cdt) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", cdt.getcMOperatorSerialNo());
            values.put("contractDataTitleSerialNo", cdt.getContractDataTitleSerialNo());
            values.put("positionNo", cdt.getPosition());
            values.put("title", cdt.getTitle());
            values.put("enumDataType", cdt.getEnumDataType().getId());

            if (getContractDataTitle(cdt.getContractDataTitleSerialNo()).getContractDataTitleSerialNo() != null) {
                mDatabase.update("contractDataTitles", values, "contractDataTitleSerialNo = " + cdt.getContractDataTitleSerialNo(), null);
            } else {
                mDatabase.insert("contractDataTitles", null, values);
            }

            success = true;
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Same lookup-then-update-or-insert pattern as insertContractDataTitle, for movement titles.
     */
    public boolean insertContractMovementDataTitle(ContractMovementDataTitle cmdt) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", cmdt.getcMOperatorSerialNo());
            values.put("contractMovementDataTitleSerialNo", cmdt.getContractMovementDataTitleSerialNo());
            values.put("positionNo", cmdt.getPosition());
            values.put("title", cmdt.getTitle());
            values.put("enumDataType", cmdt.getEnumDataType().getId());

            if (getContractMovementDataTitle(cmdt.getContractMovementDataTitleSerialNo()).getContractMovementDataTitleSerialNo() != null) {
                mDatabase.update("contractMovementDataTitles", values, "contractMovementDataTitleSerialNo = " + cmdt.getContractMovementDataTitleSerialNo(), null);
            } else {
                mDatabase.insert("contractMovementDataTitles", null, values);
            }

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Same lookup-then-update-or-insert pattern, for driver titles.
     */
    public boolean insertContractDriverDataTitle(ContractDriverDataTitle cddt) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", cddt.getcMOperatorSerialNo());
            values.put("contractDriverDataTitleSerialNo", cddt.getContractDriverDataTitleSerialNo());
            values.put("positionNo", cddt.getPosition());
            values.put("title", cddt.getTitle());
            values.put("enumDataType", cddt.getEnumDataType().getId());

            if (getContractDriverDataTitle(cddt.getContractDriverDataTitleSerialNo()).getContractDriverDataTitleSerialNo() != null) {
                mDatabase.update("contractDriverDataTitles", values, "contractDriverDataTitleSerialNo = " + cddt.getContractDriverDataTitleSerialNo(), null);
            } else {
                mDatabase.insert("contractDriverDataTitles", null, values);
            }

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Same lookup-then-update-or-insert pattern, for private-hire titles.
     */
    public boolean insertPrivateHireDataTitle(PrivateHireDataTitle cdt) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", cdt.getcMOperatorSerialNo());
            values.put("privateHireDataTitleSerialNo", cdt.getPrivateHireDataTitleSerialNo());
            values.put("positionNo", cdt.getPosition());
            values.put("title", cdt.getTitle());
            values.put("enumDataType", cdt.getEnumDataType().getId());

            if (getPrivateHireDataTitle(cdt.getPrivateHireDataTitleSerialNo()).getPrivateHireDataTitleSerialNo() != null) {
                mDatabase.update("privateHireDataTitles", values, "privateHireDataTitleSerialNo = " + cdt.getPrivateHireDataTitleSerialNo(), null);
            } else {
                mDatabase.insert("privateHireDataTitles", null, values);
            }

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Always inserts a new row, with isBackup fixed at 0 whatever the current mode. Failures are
     * only printed, and the caller gets no result.
     */
    public void insertPrivateHireMovementPDF(String fileAbsolutePath, int privateHireMovementID, CMDriver cmDriver) {
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", cmDriver.getCMOperatorSerialNo());
            values.put("privateHireMovementID", privateHireMovementID);
            values.put("isBackup", 0);
            values.put("path", fileAbsolutePath);

            mDatabase.insert("privateHireMovementPDFs", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always inserts a new row, with isBackup fixed at 0. The start time is stored as the long
     * produced by dateToLong.
     */
    public void insertContractMovementPDF(String fileAbsolutePath, int contractMovementId, LocalDateTime startTime, CMDriver cmDriver) {
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", cmDriver.getCMOperatorSerialNo());
            values.put("contractMovementID", contractMovementId);
            values.put("isBackup", 0);
            values.put("startTime", DriverApp.dateToLong(startTime));
            values.put("path", fileAbsolutePath);

            mDatabase.insert("contractMovementPDFs", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup-then-update-or-insert pattern, for private-hire movement titles.
     */
    public boolean insertPrivateHireMovementDataTitle(PrivateHireMovementDataTitle phmdt) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("cMOperatorSerialNo", phmdt.getcMOperatorSerialNo());
            values.put("privateHireMovementDataTitleSerialNo", phmdt.getPrivateHireMovementDataTitleSerialNo());
            values.put("positionNo", phmdt.getPosition());
            values.put("title", phmdt.getTitle());
            values.put("enumDataType", phmdt.getEnumDataType().getId());

            if (getPrivateHireMovementDataTitle(phmdt.getPrivateHireMovementDataTitleSerialNo()).getPrivateHireMovementDataTitleSerialNo() != null) {
                mDatabase.update("privateHireMovementDataTitles", values, "privateHireMovementDataTitleSerialNo = " + phmdt.getPrivateHireMovementDataTitleSerialNo(), null);
            } else {
                mDatabase.insert("privateHireMovementDataTitles", null, values);
            }

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Existence is checked by login serial number, and a stored value above 0 means the row is
     * found. The row is written before the linked system. If that second write throws, the driver
     * row stays saved but false is returned, because no transaction wraps the two.
     */
    public boolean insertCMDriver(CMDriver cmDriver) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("cMLoginDriverSerialNo", cmDriver.getCMLoginDriverSerialNo());
            values.put("driverID", cmDriver.getDriverID());
            values.put("encryptedPassword", cmDriver.getEncryptedPassword());
            values.put("title", cmDriver.getTitle());
            values.put("initials", cmDriver.getInitials());
            values.put("surname", cmDriver.getSurname());
            values.put("firstName", cmDriver.getFirstName());
            values.put("email", cmDriver.getEmail());
            values.put("company", cmDriver.getCompany());
            values.put("licenceNo", cmDriver.getLicenceNo());
            values.put("cMOperatorSerialNo", cmDriver.getCMOperatorSerialNo());
            // Left out of the values when null. An update then keeps the stored time, and an
            // insert leaves the column default.
            if (cmDriver.getLastLogin() != null) {
                values.put("lastLogin", DriverApp.dateToLong(cmDriver.getLastLogin()));
            }
            if (cmDriver.getLastDownload() != null) {
                values.put("lastDownload", DriverApp.dateToLong(cmDriver.getLastDownload()));
            }
            values.put("Suspend", cmDriver.isSuspend() ? 1 : 0);
            values.put("isBackup", cmDriver.isBackup() ? 1 : 0);
            values.put("cMDriverSerialNo", cmDriver.getCMDriverSerialNo());

            values.put("driverType", cmDriver.getDriverType());

            // The update matches on the current backup mode, while the stored isBackup value comes
            // from the driver object.
            if (getCMDriver(cmDriver.getCMLoginDriverSerialNo()).getCMLoginDriverSerialNo() > 0) {
                mDatabase.update("cMDrivers", values, "cMLoginDriverSerialNo = " + cmDriver.getCMLoginDriverSerialNo() + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {
                mDatabase.insert("cMDrivers", null, values);
            }
            
            if (cmDriver.getLinkedSystem() != null) {
                insertOrUpdateOperatorLinkedSystem(cmDriver.getLinkedSystem());
            }

            success = true;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return success;
    }

    /**
     * Same upsert pattern as insertCMDriver, keyed on employee serial number and the current
     * backup mode.
     */
    public boolean insertEmployee(Employee employee) {

        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("employeeSerialNo", employee.getEmployeeSerialNo());
            values.put("employeeID", employee.getEmployeeID());
            values.put("encryptedPassword", employee.getEncryptedPassword());
            values.put("title", employee.getTitle());
            values.put("initials", employee.getInitials());
            values.put("surname", employee.getSurname());
            values.put("firstName", employee.getFirstName());
            values.put("email", employee.getEmail());
            values.put("company", employee.getCompany());
            values.put("operatorSerialNo", employee.getOperatorSerialNo());
            if (employee.getLastLogin() != null) {
                values.put("lastLogin", DriverApp.dateToLong(employee.getLastLogin()));
            }
            if (employee.getLastDownload() != null) {
                values.put("lastDownload", DriverApp.dateToLong(employee.getLastDownload()));
            }
            values.put("Suspend", employee.isSuspend() ? 1 : 0);
            values.put("isBackup", employee.isBackup() ? 1 : 0);

            if (getEmployee(employee.getEmployeeSerialNo()).getEmployeeSerialNo() > 0) {
                mDatabase.update("employees", values, "employeeSerialNo = " + employee.getEmployeeSerialNo() + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {
                mDatabase.insert("employees", null, values);
            }

            success = true;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return success;
    }

    /**
     * Never writes encryptedPassword, so an update keeps any stored password.
     */
    public boolean insertCMDriverNoPassword(CMDriver cmDriver) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            // Serial numbers are set only when positive, so a zero value never overwrites a stored
            // one on update.
            if (cmDriver.getCMDriverSerialNo() > 0) {
                values.put("cMDriverSerialNo", cmDriver.getCMDriverSerialNo());
            }
            if (cmDriver.getCMLoginDriverSerialNo() > 0) {
                values.put("cMLoginDriverSerialNo", cmDriver.getCMLoginDriverSerialNo());
            }

            values.put("driverID", cmDriver.getDriverID());
            values.put("cMOperatorSerialNo", cmDriver.getCMOperatorSerialNo());
            values.put("title", cmDriver.getTitle());
            values.put("driverType", cmDriver.getDriverType());
            values.put("initials", cmDriver.getInitials());
            values.put("surname", cmDriver.getSurname());
            values.put("firstName", cmDriver.getFirstName());
            // A null company is left out, so an update keeps the stored company.
            if (cmDriver.getCompany() != null) {
                values.put("company", cmDriver.getCompany());
            }
            values.put("licenceNo", cmDriver.getLicenceNo());
            values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
            values.put("Suspend", cmDriver.isSuspend() ? 1 : 0);
            values.put("subContractor", cmDriver.isSubcontractor() ? 1 : 0);

            // A match on either stored serial number counts as an existing row. The update is then
            // filtered by driver serial number, operator and the current backup mode.
            if (getCMDriver(cmDriver.getCMDriverSerialNo(), cmDriver.getCMOperatorSerialNo()).getCMDriverSerialNo() > 0
                || getCMDriver(cmDriver.getCMDriverSerialNo(), cmDriver.getCMOperatorSerialNo()).getCMLoginDriverSerialNo() > 0) {
                mDatabase.update("cMDrivers", values, "cMDriverSerialNo = " + cmDriver.getCMDriverSerialNo() + " AND " + "cMOperatorSerialNo" + " = " + cmDriver.getCMOperatorSerialNo() + " AND " + "isBackup" + " = " + (DriverApp.isBackupMode ? 1 : 0), null);
            } else {

                // Email is written only for a new row, and only when the driver has a login serial
                // number. Updates never change it.
                if (cmDriver.getCMLoginDriverSerialNo() > 0) {
                    values.put("email", cmDriver.getEmail());
                }
                mDatabase.insert("cMDrivers", null, values);
            }

            success = true;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return success;
    }
    
    /**
     * Always appends a row with no duplicate check, so calling this twice with the same change
     * stores it twice.
     */
    public boolean insertContractMovementStatusChange(ContractMovementStatusChange contractMovementStatusChange) {

        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("contractMovementID", contractMovementStatusChange.getContractMovementID());
            values.put("cMOperatorSerialNo", contractMovementStatusChange.getCMOperatorSerialNo());
            values.put("cMDriverSerialNo", contractMovementStatusChange.getCMDriverSerialNo());
            values.put("cMLoginDriverSerialNo", contractMovementStatusChange.getCMLoginDriverSerialNo());
            values.put("changeDate", DriverApp.dateToLong(contractMovementStatusChange.getChangeDate()));
            values.put("startDate", DriverApp.dateToLong(contractMovementStatusChange.getStartDate()));
            values.put("status", contractMovementStatusChange.getStatus().getId());
            values.put("changeUploaded", contractMovementStatusChange.isChangeUploaded() ? 1 : 0);
            values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

            mDatabase.insert("contractMovementStatusChange", null, values);

            success = true;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return success;
    }

    /**
     * Always appends a row, like the contract version. This one stores no start date.
     */
    public boolean insertPrivateHireMovementStatusChange(PrivateHireMovementStatusChange privateHireMovementStatusChange) {

        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put("privateHireMovementID", privateHireMovementStatusChange.getPrivateHireMovementID());
            values.put("cMOperatorSerialNo", privateHireMovementStatusChange.getCMOperatorSerialNo());
            values.put("cMDriverSerialNo", privateHireMovementStatusChange.getCMDriverSerialNo());
            values.put("cMLoginDriverSerialNo", privateHireMovementStatusChange.getCMLoginDriverSerialNo());
            values.put("changeDate", DriverApp.dateToLong(privateHireMovementStatusChange.getChangeDate()));
            values.put("status", privateHireMovementStatusChange.getStatus().getId());
            values.put("changeUploaded", privateHireMovementStatusChange.isChangeUploaded() ? 1 : 0);
            values.put("isBackup", DriverApp.isBackupMode ? 1 : 0);

            mDatabase.insert("privateHireMovementStatusChange", null, values);

            success = true;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return success;
    }

}

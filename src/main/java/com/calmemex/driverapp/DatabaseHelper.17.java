package com.calmemex.driverapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementPDF;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementPDF;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * Every method works through mDatabase, which must be open before any call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase mDatabase;

    /**
     * This returns true whenever no exception occurred, even if no row matched. A null Integer
     * argument is concatenated as the text null, and "= null" matches no row.
     */
    public boolean deleteContractVehicleAllocation(Integer contractVehicleID, Integer vehicleSerialNo, LocalDateTime startDate) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            // Every public delete here is limited to the logged-in operator and to the current
            // mode. A backup row (isBackup = 1) and a live row (isBackup = 0) with the same keys
            // are never removed together. startDate must equal the stored long from
            // DriverApp.dateToLong.
            mDatabase.delete("contractVehicleAllocations", "contractVehicleID = " + contractVehicleID + " AND vehicleSerialNo = " + vehicleSerialNo + " AND startDate = " + DriverApp.dateToLong(startDate) + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deleteContractPassengerSpecialNeed(Integer contractPassengerSerialNo, String specialNeed) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            // The special need is bound as a parameter rather than concatenated. A null value is
            // bound as the string "null", not as SQL NULL.
            mDatabase.delete("contractPassengerSpecialNeeds", "contractPassengerSerialNo = " + contractPassengerSerialNo + " AND specialNeeds = ? AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), new String[]{String.valueOf(specialNeed)});

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deletePrivateHireMovement(Integer privateHireMovementID) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHireMovement", "privateHireMovementID = " + privateHireMovementID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deletePrivateHirePickup(Integer privateHirePickupID) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHirePickups", "privateHirePickupID = " + privateHirePickupID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deletePrivateHireSetdown(Integer privateHireSetdownID) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHireSetdowns", "privateHireSetdownID = " + privateHireSetdownID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public void removeContractMovementPDFs(LocalDateTime date) {
        Cursor contractMovementsCursor = null;
        List<ContractMovement> contractMovements = new ArrayList<>();
        try {
            // This loads every contract movement for the operator and mode. The date is passed on
            // to getContractMovementsFromCursor rather than filtered in SQL. If the query fails,
            // the list stays empty and nothing is removed.
            contractMovementsCursor = mDatabase.rawQuery("SELECT * FROM contractMovements WHERE cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
            contractMovements = getContractMovementsFromCursor(contractMovementsCursor, date, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contractMovementsCursor != null) {
                contractMovementsCursor.close();
            }
        }

        for (ContractMovement contractMovement : contractMovements) {
            for (ContractDate contractDate : contractMovement.getContractDates()) {
                // PDFs are looked up per contract date, using its start with the time stripped by
                // DriverApp.removeTime.
                List<ContractMovementPDF> contractMovementPDFs = getContractMovementPDFs(contractMovement.getContractMovementID(), DriverApp.removeTime(contractDate.getStartDateTime()));
                for (ContractMovementPDF contractMovementPDF : contractMovementPDFs) {
                    File pdfFile = new File(contractMovementPDF.getPath());

                    // A PDF row is removed only when its file is still on disk, so a row whose
                    // file is already missing is kept. Errors are swallowed so one bad entry does
                    // not stop the remaining PDFs.
                    if (pdfFile.exists()) {
                        try {
                            pdfFile.delete();
                            deleteContractMovementPDF(contractMovementPDF.getLocalSerialNo());
                        } catch (Exception ex) {
                            // Failures are ignored
                        }
                    }
                }
            }
        }
    }

    public void removePrivateHireMovementPDFs(LocalDateTime date) {
        Cursor privateHireMovementsCursor = null;
        List<PrivateHireMovement> privateHireMovements = new ArrayList<>();
        try {
            // The bound is inclusive: movements starting at or before date are taken, compared as
            // the long values from DriverApp.dateToLong.
            privateHireMovementsCursor = mDatabase.rawQuery("SELECT * FROM privateHireMovement WHERE cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0) + " AND startDateTime <= " + DriverApp.dateToLong(date) + "", null);
            privateHireMovements = getPrivateHireMovementsFromCursor(privateHireMovementsCursor, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (privateHireMovementsCursor != null) {
                privateHireMovementsCursor.close();
            }
        }

        for (PrivateHireMovement privateHireMovement : privateHireMovements) {
            List<PrivateHireMovementPDF> privateHireMovementPDFs = getPrivateHireMovementPDFs(privateHireMovement.getPrivateHireMovementID());
            for (PrivateHireMovementPDF privateHireMovementPDF : privateHireMovementPDFs) {
                File pdfFile = new File(privateHireMovementPDF.getPath());

                if (pdfFile.exists()) {
                    try {
                        pdfFile.delete();
                        deletePrivateHireMovementPDF(privateHireMovementPDF.getLocalSerialNo());
                    } catch (Exception ex) {
                        // Failures are ignored
                    }
                }
            }
        }
    }

    /**
     * The row is matched by local serial number only, with no operator or backup filter.
     * Exceptions are printed and not reported to the caller.
     */
    private void deletePrivateHireMovementPDF(long localSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("privateHireMovementPDFs", "localSerialNo = " + localSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * The row is matched by local serial number only, with no operator or backup filter. Failures
     * are printed and not returned.
     */
    private void deleteContractMovementPDF(long localSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("contractMovementPDFs", "localSerialNo = " + localSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public boolean deletePrivateHireVehicle(Integer privateHireVehicleID) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHireVehicles", "privateHireVehicleID = " + privateHireVehicleID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deletePrivateHireDriver(Integer privateHireDriverID) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHireDriver", "privateHireDriverID = " + privateHireDriverID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deletePrivateHireFacility(Integer privateHireMovementID, String facility) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHireFacilities", "privateHireMovementID = " + privateHireMovementID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND facility = ?  AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), new String[]{String.valueOf(facility)});

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    public boolean deletePrivateHireIncludedItem(Integer privateHireMovementID, String item) {
        mDatabase.beginTransaction();

        boolean result = false;

        try {
            mDatabase.delete("privateHireIncludedItems", "privateHireMovementID = " + privateHireMovementID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND item = ?  AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), new String[]{String.valueOf(item)});

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        return result;
    }

    /**
     * This returns false only when the delete throws; a serial number that matches no row still
     * gives true.
     */
    public boolean deleteDriverAppPhoto(long localDriverAppImageSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("driverAppImages", "localDriverAppImageSerialNo = " + localDriverAppImageSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

    /**
     * This runs outside a transaction and without the operator filter, so exceptions reach the
     * caller. The cMLoginDriverID argument is matched against the cMLoginDriverSerialNo column.
     */
    public void deleteDriverLog(Integer cMLoginDriverID, LocalDateTime date) {
        mDatabase.delete("driverLog", "cMLoginDriverSerialNo = " + cMLoginDriverID + " AND date = " + DriverApp.dateToLong(date) + " AND isBackup = " + (DriverApp.isBackupMode ? "1" : "0"), null);
    }

    public boolean deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("employeeWalkAroundCheckSafetyInspectionFailureItems", "localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = " + localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

    /**
     * This uses the isBackup argument instead of DriverApp.isBackupMode, so a caller can remove
     * either copy. There is no operator filter and no transaction, and exceptions propagate.
     */
    public void deleteEmployee(boolean isBackup, Integer employeeSerialNo) {
        mDatabase.delete("employees", "employeeSerialNo = " + employeeSerialNo + " AND isBackup = " + (isBackup ? 1 : 0), null);
    }

    /**
     * Images are handled first, then the defect row is deleted, all inside one transaction on this
     * database.
     */
    public boolean deleteEmployeeDefect(EmployeeDefect employeeDefect) {
        mDatabase.beginTransaction();

        try {
            List<DriverAppImage> photos = employeeDefect.getImages();
            for (DriverAppImage photo : photos) {
                DataHelper databaseHelper = new DataHelper();

                // The image file is deleted only after its row removal reports success. On false,
                // the file is left on disk and the loop moves on to the next image.
                if (databaseHelper.deleteDriverAppPhoto(photo.getSerialNo())) {
                    // Try and delete the photo
                    File image = new File(photo.getPath());

                    if (image.exists()) {
                        image.delete();
                    }

                }
            }

            // The defect row is deleted whether or not every image removal succeeded.
            mDatabase.delete("employeeDefects", "localEmployeeDefectSerialNo = " + employeeDefect.getLocalEmployeeDefectSerialNo(), null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

    public boolean deleteEmployeeWalkAroundCheck(EmployeeWalkAroundCheck employeeWalkAroundCheck) {
        boolean result = false;
        // This is read before anything is deleted. A value of 0 or less means there is no previous
        // check to consider after the delete.
        int lastCheckSerialNo = employeeWalkAroundCheck.getLastEmployeeWalkAroundCheckSerialNo();

        // The per-item delete helpers called inside open their own transactions, and Android nests
        // those into this one. All rows of the check therefore commit or roll back together at the
        // endTransaction below.
        mDatabase.beginTransaction();
        try {
            // Loop through all failures
            if (employeeWalkAroundCheck.getMaintenanceFailureItems().size() > 0) {
                for (EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                    if (employeeWalkAroundCheckMaintenanceItemFailureItem.getImages().size() > 0) {
                        // Loop through all images for the failure
                        for (DriverAppImage image : employeeWalkAroundCheckMaintenanceItemFailureItem.getImages()) {
                            // Delete the driver app image
                            DataHelper databaseHelper = new DataHelper();

                            if (databaseHelper.deleteDriverAppPhoto(image.getSerialNo())) {
                                // Try and delete the photo
                                File imageFile = new File(image.getPath());

                                if (imageFile.exists()) {
                                    imageFile.delete();
                                }

                            }
                        }
                    }

                    // Each failure item row goes only after all of its images have been processed.
                    deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
                }
            }

            if (employeeWalkAroundCheck.getStatutoryFailureItems().size() > 0) {
                for (EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                    if (employeeWalkAroundCheckSafetyInspectionFailureItem.getImages().size() > 0) {
                        // Loop through all images for the failure
                        for (DriverAppImage image : employeeWalkAroundCheckSafetyInspectionFailureItem.getImages()) {
                            // Delete the driver app image
                            DataHelper databaseHelper = new DataHelper();

                            if (databaseHelper.deleteDriverAppPhoto(image.getSerialNo())) {
                                // Try and delete the photo
                                File imageFile = new File(image.getPath());

                                if (imageFile.exists()) {
                                    imageFile.delete();
                                }

                            }
                        }
                    }

                    deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
                }
            }

            // Delete each template section
            List<EmployeeWalkAroundCheckTemplateSection> employeeWalkAroundCheckTemplateSections = employeeWalkAroundCheck.getEmployeeWalkAroundCheckTemplateSections();

            for (EmployeeWalkAroundCheckTemplateSection employeeWalkAroundCheckTemplateSection : employeeWalkAroundCheckTemplateSections) {
                // Delete the section's maintenance items
                List<EmployeeWalkAroundCheckMaintenanceItem> employeeWalkAroundCheckMaintenanceItems = employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckMaintenanceItems();

                for (EmployeeWalkAroundCheckMaintenanceItem employeeWalkAroundCheckMaintenanceItem : employeeWalkAroundCheckMaintenanceItems) {
                    // Maintenance items are matched on the
                    // localEmployeeWalkAroundCheckMaintenanceTypeSerialNo column. A section's
                    // children go before the section row itself.
                    mDatabase.delete("employeeWalkAroundCheckMaintenanceItems", "localEmployeeWalkAroundCheckMaintenanceTypeSerialNo = " + employeeWalkAroundCheckMaintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo(), null);
                }

                // Delete the section's statutory safety inspections
                List<EmployeeWalkAroundCheckStatutorySafetyInspection> employeeWalkAroundCheckStatutorySafetyInspections = employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckStatutorySafetyInspections();

                for (EmployeeWalkAroundCheckStatutorySafetyInspection employeeWalkAroundCheckStatutorySafetyInspection : employeeWalkAroundCheckStatutorySafetyInspections) {
                    mDatabase.delete("employeeWalkAroundCheckStatutorySafetyInspections", "localEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo = " + employeeWalkAroundCheckStatutorySafetyInspection.getEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(), null);
                }

                // Delete the template section
                mDatabase.delete("employeeWalkAroundCheckTemplateSections", "localEmployeeWalkAroundCheckTemplateSectionSerialNo = " + employeeWalkAroundCheckTemplateSection.getEmployeeWalkAroundCheckTemplateSectionSerialNo(), null);
            }

            // The check row is deleted last, after every failure item, item and section belonging
            // to it.
            mDatabase.delete("employeeWalkAroundChecks", "localEmployeeWalkAroundCheckSerialNo = " + employeeWalkAroundCheck.getLocalSerialNo(), null);

            mDatabase.setTransactionSuccessful();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }

        // This runs only after the child's transaction has committed, so the child stays deleted
        // even if removing the parent then fails and result turns false. Parent removal recurses
        // up the chain. Deleting C whose last check is B removes B once B has no children left,
        // and then removes A if B's last check is A and A is now childless.
        if (result && lastCheckSerialNo > 0) { // If deleted successfully, and have a last check, check if it needs to be deleted
            // Check if the last check no longer has any child checks, and if it doesn't delete it
            List<EmployeeWalkAroundCheck> childEmployeeWalkAroundChecks = getEmployeeWalkAroundCheckByLastCheck(lastCheckSerialNo);

            if (childEmployeeWalkAroundChecks.size() == 0) { // If no child checks now, delete
                EmployeeWalkAroundCheck lastCheck = getEmployeeWalkAroundCheck(Integer.valueOf(lastCheckSerialNo), true);

                result = deleteEmployeeWalkAroundCheck(lastCheck);
            }
        }

        return result;
    }

    public boolean deleteEmployeeWalkAroundCheckAdditionalCheckFailureItem(long localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("employeeWalkAroundCheckAdditionalCheckFailureItems", "localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = " + localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

    public boolean deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(long localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("employeeWalkAroundCheckMaintenanceItemFailureItems", "localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = " + localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

    public boolean deleteLogRow(long localLogSerialNo) {
        mDatabase.beginTransaction();

        try {
            mDatabase.delete("logs", "localLogSerialNo = " + localLogSerialNo, null);

            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

    /**
     * There is no transaction here. The comparison is strict less-than, so rows logged exactly at
     * olderThan are kept. This returns true even when no row was older.
     */
    public boolean deleteOldLogRows(LocalDateTime olderThan) {
        boolean result = false;

        try {
            mDatabase.delete("logs", "logDate < " + DriverApp.dateToLong(olderThan), null);

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * This never returns null. An empty Client comes back when no row matches or the query fails,
     * and the first row wins if several match.
     */
    public Client getClient(Integer clientSerialNo) {
        Cursor clientCursor = null;
        Client client = new Client();

        try {
            clientCursor = mDatabase.rawQuery("SELECT * FROM clients WHERE clientSerialNo = " + clientSerialNo + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
            List<Client> clients = getClientsFromCursor(clientCursor);

            if (clients.size() > 0) {
                client = clients.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (clientCursor != null) {
                clientCursor.close();
            }
        }

        return client;
    }

}

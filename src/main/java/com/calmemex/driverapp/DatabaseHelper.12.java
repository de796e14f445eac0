package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMOperatorLastPrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.ContractPassenger;
import com.calmemex.driverapp.Objects.CM.ContractPassengerAddress;
import com.calmemex.driverapp.Objects.CM.ContractPassengersSpecialNeed;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.OperatorLinkedSystem;
import java.util.List;

/**
 * Every method here reads and writes through mDatabase, so that handle has to be open before any
 * of them is called. Each upsert first looks the row up, then chooses between update and insert.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDatabase;

    /**
     * Keeps one last private hire movement per CM operator serial number. Errors are printed and
     * swallowed, so the caller gets no signal of failure.
     */
    public void insertOrUpdateCMOperatorLastPrivateHireMovement(CMOperatorLastPrivateHireMovement lastPrivateHireMovement){
        try{
            ContentValues cv = new ContentValues();
            cv.put("cMOperatorSerialNo", lastPrivateHireMovement.getCmOperatorSerialNo());
            cv.put("lastPrivateHireMovementID", lastPrivateHireMovement.getLastPrivateHireMovementID());
            // The date is stored as the long from dateToLong, and the lookup reads it back in that
            // form.
            cv.put("lastPrivateHireMovementDateCreated", DriverApp.dateToLong(lastPrivateHireMovement.getLastPrivateHireMovementDateCreated()));

            CMOperatorLastPrivateHireMovement lastPrivateHireMovementExists = getCMOperatorLastPrivateHireMovement(lastPrivateHireMovement.getCmOperatorSerialNo());

            // A row counts as present only when the lookup returns an ID above 0. The lookup must
            // therefore return an object even when nothing is stored; a null ends in the catch,
            // and nothing is written.
            if(lastPrivateHireMovementExists.getLastPrivateHireMovementID() > 0){
                //update
                mDatabase.update(
                        "CMOperatorLastPrivateHireMovement",
                        cv,
                        "cMOperatorSerialNo = " + lastPrivateHireMovement.getCmOperatorSerialNo(), null);
            }
            else{
                mDatabase.insert("CMOperatorLastPrivateHireMovement", null, cv);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Exceptions are printed and swallowed, so a failed write leaves the table as it was and the
     * caller gets no signal.
     */
    private void insertOrUpdateOperatorLinkedSystem(OperatorLinkedSystem operatorLinkedSystem) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("operatorLinkedSystemSerialNo", operatorLinkedSystem.getOperatorLinkedSystemSerialNo());
            cv.put("operatorSerialNo", operatorLinkedSystem.getOperatorSerialNo());
            cv.put("cMOperatorSerialNo", operatorLinkedSystem.getCMOperatorSerialNo());
            // The driverPortalURL column takes its value from getDriverAppURL.
            cv.put("driverPortalURL", operatorLinkedSystem.getDriverAppURL());

            //check if it is insert or update
            OperatorLinkedSystem operatorLinkedSystemExists = getOperatorLinkedSystemByCMOperatorSerialNo(operatorLinkedSystem.getCMOperatorSerialNo());

            // The existence check matches on cMOperatorSerialNo alone. The update also requires
            // isBackup to equal the current DriverApp.isBackupMode, so only rows of the current
            // mode are changed.
            if (operatorLinkedSystemExists.getOperatorLinkedSystemSerialNo() != null) {
                //update
                mDatabase.update(
                        "operatorLinkedSystems",
                        cv,
                        "cMOperatorSerialNo = " + operatorLinkedSystem.getCMOperatorSerialNo() +
                                " AND isBackup = " + ((DriverApp.isBackupMode) ? 1 : 0),
                        null);
            } else {
                mDatabase.insert("operatorLinkedSystems", null, cv);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false if any step throws. The error is only printed.
     */
    public boolean insertOrUpdateContractPassenger(ContractPassenger contractPassenger) {

        boolean result = false;
        try {

            ContentValues cv = new ContentValues();
            cv.put("cMOperatorSerialNo", contractPassenger.getcMOperatorSerialNo());
            cv.put("contractPassengerSerialNo", contractPassenger.getContractPassengerSerialNo());
            cv.put("clientName", contractPassenger.getClientName());

            //check if it is insert or update
            ContractPassenger contractPassengerExists = getContractPassenger(contractPassenger.getContractPassengerSerialNo());

            // The passenger counts as present when the lookup returns a non-null serial number.
            // The update is limited to the logged-in entity's CM operator, not the operator
            // carried in contractPassenger.
            if (contractPassengerExists.getContractPassengerSerialNo() != null) {
                //update
                mDatabase.update(
                        "contractPassengers",
                        cv,
                        "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                                " AND contractPassengerSerialNo = " + contractPassenger.getContractPassengerSerialNo(),
                        null);
            } else {
                mDatabase.insert("contractPassengers", null, cv);
            }

            //delete existing special needs that dont match
            List<ContractPassengersSpecialNeed> oldSpecialNeeds = getContractPassengerSpecialNeeds(contractPassenger.getContractPassengerSerialNo());
            // First remove stored special needs whose text is not in the new list, then upsert
            // every new one. An empty new list deletes all stored special needs for the passenger.
            // Text is compared with equals, so case and spacing count.
            boolean found = false;
            for(ContractPassengersSpecialNeed oldSpecialNeed : oldSpecialNeeds){
                found = false;
                for(ContractPassengersSpecialNeed newSpecialNeed : contractPassenger.getSpecialNeeds()){
                    // A new special need with null text throws here. The method then ends with
                    // false after the passenger row has already been written.
                    if(newSpecialNeed.getSpecialNeed().equals(oldSpecialNeed.getSpecialNeed())){
                        found = true;
                    }
                }
                if(found == false){
                    deleteContractPassengerSpecialNeed(oldSpecialNeed.getContractPassengerSerialNo(), oldSpecialNeed.getSpecialNeed());
                }
            }

            for(ContractPassengersSpecialNeed specialNeed : contractPassenger.getSpecialNeeds()){
                insertOrUpdateContractPassengerSpecialNeed(specialNeed);
            }

            // True only when the passenger row and all special needs were handled without an
            // exception. A false result can still leave the passenger row, and some special needs,
            // already changed.
            result = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns true unless an exception was thrown. The update is limited to the logged-in entity's
     * CM operator.
     */
    public boolean insertOrUpdateContractPassengerSpecialNeed(ContractPassengersSpecialNeed contractPassengerSpecialNeed) {

        boolean result = false;

        try {

            ContentValues cv = new ContentValues();
            cv.put("cMOperatorSerialNo", contractPassengerSpecialNeed.getCmOperatorSerialNo());
            cv.put("contractPassengerSerialNo", contractPassengerSpecialNeed.getContractPassengerSerialNo());
            cv.put("specialNeeds", contractPassengerSpecialNeed.getSpecialNeed());

            //check if it is insert or update
            ContractPassengersSpecialNeed contractPassengerSpecialNeedExists = getContractPassengerSpecialNeed(contractPassengerSpecialNeed.getContractPassengerSerialNo(), contractPassengerSpecialNeed.getSpecialNeed());

            // Rows are keyed by passenger and special need text together. Changed text is stored
            // as a new row; the old row is not updated. The text is passed as a bound argument,
            // and String.valueOf turns null into the text "null".
            if (contractPassengerSpecialNeedExists.getContractPassengerSerialNo() != null) {
                //update
                mDatabase.update(
                        "contractPassengerSpecialNeeds",
                        cv,
                        "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                                " AND contractPassengerSerialNo = " + contractPassengerSpecialNeed.getContractPassengerSerialNo() +
                                " AND specialNeeds = ?",
                        new String[]{ String.valueOf(contractPassengerSpecialNeed.getSpecialNeed()) });
            } else {
                mDatabase.insert("contractPassengerSpecialNeeds", null, cv);
            }

            result = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns false only if an exception was thrown. The address counts as present when the lookup
     * returns a non-null serial number, and the update is limited to the logged-in entity's CM
     * operator.
     */
    public boolean insertOrUpdateContractPassengerAddress(ContractPassengerAddress contractPassengerAddress){

        boolean result = false;

        try {

            ContentValues cv = new ContentValues();
            cv.put("cMOperatorSerialNo", contractPassengerAddress.getcMOperatorSerialNo());
            cv.put("contractPassengerAddressSerialNo", contractPassengerAddress.getContractPassengerAddressSerialNo());
            cv.put("address", contractPassengerAddress.getAddress());
            cv.put("contact", contractPassengerAddress.getContact());
            cv.put("telNo", contractPassengerAddress.getTelNo());
            cv.put("comment", contractPassengerAddress.getComment());
            cv.put("specialNeeds", contractPassengerAddress.getSpecialNeeds());

            //check if it is insert or update
            ContractPassengerAddress contractPassengerAddressExists = getContractPassengerAddress(contractPassengerAddress.getContractPassengerAddressSerialNo());

            if (contractPassengerAddressExists.getContractPassengerAddressSerialNo() != null) {
                //update
                mDatabase.update(
                        "contractPassengerAddresses",
                        cv,
                        "cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +
                                " AND contractPassengerAddressSerialNo = " + contractPassengerAddress.getContractPassengerAddressSerialNo(),
                        null);
            } else {
                mDatabase.insert("contractPassengerAddresses", null, cv);
            }
            result = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Stores a safety inspection failure item from a download, matched on its local serial number.
     * If a positive defectID is set, the linked defect is inserted or updated too.
     */
    public long insertOrUpdateEmployeeWalkAroundCheckSafetyInspectionFailureItemDownload(EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem){

        // This stays -1 on the update path. The caller therefore cannot tell an update from an
        // insert that SQLite rejected; only a new row yields a row ID.
        long returnResult = -1;

        //check if it is insert or update
        boolean insert = true;

        Cursor cursor = null;
        // Only the existence check is inside this try. If the check throws, insert stays true and
        // a new row is written. Exceptions from the update or insert below are not caught and
        // reach the caller.
        try{
            //get by serial no
            cursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckSafetyInspectionFailureItems WHERE localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = " + employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(), null);
            // Several matches are treated the same as one. The update below then writes to every
            // row with this local serial number.
            List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> employeeWalkAroundCheckSafetyInspectionFailureItems = getEmployeeWalkAroundCheckSafetyInspectionFailuresFromCursor(cursor);

            if(employeeWalkAroundCheckSafetyInspectionFailureItems.size() > 0){
                insert = false;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        // An existing row only has its discard state and defectID rewritten. The check serial
        // numbers, defect type and comments keep the values stored when the row was first
        // inserted.
        if(insert == false) {
            //update
            ContentValues values = new ContentValues();
            // The boolean discard flag is stored as 1 or 0.
            values.put("discard", (employeeWalkAroundCheckSafetyInspectionFailureItem.isDiscard() == true ? 1 : 0));
            values.put("discardedByVMSLoginOperatorSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardedByEmployeeSerialNo());
            values.put("discardComment", employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardComment());
            if (employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardDateTime() != null) {
                values.put("discardDateTime", DriverApp.dateToLong(employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardDateTime()));
            } else {
                // -1 marks that there is no discard time, because dateToLong is only called on a
                // non-null date.
                values.put("discardDateTime", -1);
            }
            values.put("defectID", employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID());

            mDatabase.update(
                    "employeeWalkAroundCheckSafetyInspectionFailureItems",
                    values,
                    "localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = " + employeeWalkAroundCheckSafetyInspectionFailureItem.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(),
                    null);

            // The defect is synced only for a positive ID. A null or zero ID leaves the defects
            // table alone, although defectID is still written to the failure item above.
            if(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID() != null && employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID() > 0){
                if(defectExists(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID())){
                    updateDefect(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefect());
                }
                else{
                    insertDefect(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefect());
                }
            }
        }
        else {

            ContentValues values = new ContentValues();
            values.put("employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
            values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            values.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getEmployeeWalkAroundCheckSerialNo());
            values.put("walkAroundCheckStatutorySafetyInspectionSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
            values.put("statutorySafetyInspectionFailureItemSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getStatutorySafetyInspectionFailureItemSerialNo());
            values.put("statutorySafetyInspectionFailureItemReasonSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getStatutorySafetyInspectionFailureItemReasonSerialNo());
            values.put("defectTypeSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectTypeSerialNo());
            values.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectTypeDescriptionSerialNo());
            values.put("comments", employeeWalkAroundCheckSafetyInspectionFailureItem.getComments());
            values.put("discard", (employeeWalkAroundCheckSafetyInspectionFailureItem.isDiscard() == true ? 1 : 0));
            values.put("discardedByVMSLoginOperatorSerialNo", employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardedByEmployeeSerialNo());
            values.put("discardComment", employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardComment());
            if (employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardDateTime() != null) {
                values.put("discardDateTime", DriverApp.dateToLong(employeeWalkAroundCheckSafetyInspectionFailureItem.getDiscardDateTime()));
            } else {
                values.put("discardDateTime", -1);
            }
            values.put("defectID", employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID());
            values.put("dateCreated", DriverApp.dateToLong(employeeWalkAroundCheckSafetyInspectionFailureItem.getDateCreated()));


            // SQLiteDatabase.insert returns the new row ID, or -1 if the row was rejected.
            returnResult = mDatabase.insert("employeeWalkAroundCheckSafetyInspectionFailureItems", null, values);

            if(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID() != null && employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID() > 0){
                if(defectExists(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefectID())){
                    updateDefect(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefect());
                }
                else{
                    insertDefect(employeeWalkAroundCheckSafetyInspectionFailureItem.getDefect());
                }
            }
        }

        return returnResult;

    }

    /**
     * Same flow as the safety inspection method. A row found by local serial number only gets its
     * discard fields and defectID rewritten; otherwise the full row is inserted. Returns the new
     * row ID, or -1 after an update or a rejected insert.
     */
    public long insertOrUpdateEmployeeWalkAroundCheckMaintenanceItemFailureItemDownload(EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem){

        long returnResult = -1;

        //check if it is insert or update
        boolean insert = true;

        Cursor cursor = null;
        try{
            //get by serial no
            cursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckMaintenanceItemFailureItems WHERE localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = " + employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(), null);
            List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> employeeWalkAroundCheckMaintenanceItemFailureItems = getEmployeeWalkAroundCheckMaintenanceItemFailureItemsFromCursor(cursor);

            if(employeeWalkAroundCheckMaintenanceItemFailureItems.size() > 0){
                // A lookup that throws leaves insert as true, so the item is inserted as a new
                // row.
                insert = false;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(insert == false) {
            //update
            ContentValues values = new ContentValues();
            values.put("discard", (employeeWalkAroundCheckMaintenanceItemFailureItem.isDiscard() == true ? 1 : 0));
            values.put("discardedByVMSLoginOperatorSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardedByEmployeeSerialNo());
            values.put("discardComment", employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardComment());
            if (employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardDateTime() != null) {
                values.put("discardDateTime", DriverApp.dateToLong(employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardDateTime()));
            } else {
                values.put("discardDateTime", -1);
            }
            values.put("defectID", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID());

            mDatabase.update(
                    "employeeWalkAroundCheckMaintenanceItemFailureItems",
                    values,
                    "localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = " + employeeWalkAroundCheckMaintenanceItemFailureItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(),
                    null);

            // The defect is written only for a positive defectID. A null or zero ID leaves the
            // defects table alone.
            if(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID() != null && employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID() > 0){
                if(defectExists(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID())){
                    updateDefect(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefect());
                }
                else{
                    insertDefect(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefect());
                }
            }
        }
        else {

            ContentValues values = new ContentValues();
            values.put("employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
            values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            values.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getEmployeeWalkAroundCheckSerialNo());
            values.put("walkAroundCheckMaintenanceItemSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getWalkAroundCheckMaintenanceItemSerialNo());
            values.put("defectTypeSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeSerialNo());
            values.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectTypeDescriptionSerialNo());
            values.put("comments", employeeWalkAroundCheckMaintenanceItemFailureItem.getComments());
            values.put("discard", (employeeWalkAroundCheckMaintenanceItemFailureItem.isDiscard() == true ? 1 : 0));
            values.put("discardedByVMSLoginOperatorSerialNo", employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardedByEmployeeSerialNo());
            values.put("discardComment", employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardComment());
            if (employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardDateTime() != null) {
                values.put("discardDateTime", DriverApp.dateToLong(employeeWalkAroundCheckMaintenanceItemFailureItem.getDiscardDateTime()));
            } else {
                values.put("discardDateTime", -1);
            }
            values.put("defectID", employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID());
            values.put("dateCreated", DriverApp.dateToLong(employeeWalkAroundCheckMaintenanceItemFailureItem.getDateCreated()));


            returnResult = mDatabase.insert("employeeWalkAroundCheckMaintenanceItemFailureItems", null, values);

            if(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID() != null && employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID() > 0){
                if(defectExists(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefectID())){
                    updateDefect(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefect());
                }
                else{
                    insertDefect(employeeWalkAroundCheckMaintenanceItemFailureItem.getDefect());
                }
            }
        }

        return returnResult;

    }

    /**
     * Same flow as the other two download methods. Returns the new row ID, or -1 after an update
     * or a rejected insert.
     */
    public long insertOrUpdateEmployeeWalkAroundCheckAdditionalCheckFailureItemFromDownload(EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem){

        long returnResult = -1;

        //check if it is insert or update
        boolean insert = true;

        Cursor cursor = null;
        try{
            //get by serial no
            cursor = mDatabase.rawQuery("SELECT * FROM employeeWalkAroundCheckAdditionalCheckFailureItems WHERE localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = " + employeeWalkAroundCheckAdditionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(), null);
            List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> employeeWalkAroundCheckAdditionalCheckFailureItems = getEmployeeWalkAroundCheckAdditionalCheckFailuresFromCursor(cursor);

            if(employeeWalkAroundCheckAdditionalCheckFailureItems.size() > 0){
                insert = false;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        if(insert == false) {
            //update
            ContentValues values = new ContentValues();
            values.put("discard", (employeeWalkAroundCheckAdditionalCheckFailureItem.isDiscard() == true ? 1 : 0));
            values.put("discardedByVMSLoginOperatorSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardedByEmployeeSerialNo());
            values.put("discardComment", employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardComment());
            if (employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardDateTime() != null) {
                values.put("discardDateTime", DriverApp.dateToLong(employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardDateTime()));
            } else {
                values.put("discardDateTime", -1);
            }
            values.put("defectID", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID());
            // Unlike the other two download methods, the update path here also rewrites the local
            // and server walk-around check serial numbers of an existing row.
            values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            values.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckSerialNo());

            mDatabase.update(
                    "employeeWalkAroundCheckAdditionalCheckFailureItems",
                    values,
                    "localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = " + employeeWalkAroundCheckAdditionalCheckFailureItem.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(),
                    null);

            if(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID() != null && employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID() > 0){
                if(defectExists(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID())){
                    updateDefect(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefect());
                }
                else{
                    insertDefect(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefect());
                }
            }
        }
        else {

            ContentValues values = new ContentValues();
            values.put("employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
            values.put("localEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            values.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getEmployeeWalkAroundCheckSerialNo());
            values.put("walkAroundCheckAdditionalCheckSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getWalkAroundCheckAdditionalCheckSerialNo());
            values.put("defectTypeSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeSerialNo());
            values.put("defectTypeDescriptionSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectTypeDescriptionSerialNo());
            values.put("comments", employeeWalkAroundCheckAdditionalCheckFailureItem.getComments());
            values.put("discard", (employeeWalkAroundCheckAdditionalCheckFailureItem.isDiscard() == true ? 1 : 0));
            values.put("discardedByVMSLoginOperatorSerialNo", employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardedByEmployeeSerialNo());
            values.put("discardComment", employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardComment());
            if (employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardDateTime() != null) {
                values.put("discardDateTime", DriverApp.dateToLong(employeeWalkAroundCheckAdditionalCheckFailureItem.getDiscardDateTime()));
            } else {
                values.put("discardDateTime", -1);
            }
            values.put("defectID", employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID());
            values.put("dateCreated", DriverApp.dateToLong(employeeWalkAroundCheckAdditionalCheckFailureItem.getDateCreated()));



            returnResult = mDatabase.insert("employeeWalkAroundCheckAdditionalCheckFailureItems", null, values);

            // The defect is written only for a positive defectID. It is inserted when defectExists
            // finds no row, and updated otherwise.
            if(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID() != null && employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID() > 0){
                if(defectExists(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefectID())){
                    updateDefect(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefect());
                }
                else{
                    insertDefect(employeeWalkAroundCheckAdditionalCheckFailureItem.getDefect());
                }
            }
        }

        return returnResult;

    }

}

package com.calmemex.driverapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import java.util.List;
import org.threeten.bp.LocalDateTime;

/**
 * This helper does the local SQLite writes for contracts, defects, walk-around checks and pickups
 * or setdowns. Most updates are scoped by the logged-in CM operator or the current backup mode.
 * Every method reports failure by catching the exception and returning false, apart from the void
 * update at the walk-around VMS method.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Every method here writes through this handle. It must be open before any of them is called.
     */
    private SQLiteDatabase mDatabase;

    // Unassigns the driver from every locally stored allocation that no longer appears in the downloaded contracts
    public void removeUnallocatedContracts(List<Contract> contracts, CMDriver driver, LocalDateTime date){
        // This is the set of locally stored contracts for this driver and date. Each one is
        // checked against the freshly downloaded list.
        for(Contract localContract : getContractsForDriver(driver, date, true)){
            boolean contractFound = false;

            for(Contract contract : contracts){
                if(contract.getContractID().equals(localContract.getContractID())){
                    for(ContractMovement localMovement : localContract.getContractMovements()){
                        boolean movementFound = false;

                        for(ContractMovement movement : contract.getContractMovements()){
                            if(localMovement.getContractMovementID().equals(movement.getContractMovementID())){
                                for(ContractVehicle localVehicle : localMovement.getContractVehicles()){
                                    for(ContractVehicle vehicle : movement.getContractVehicles()){
                                        if(vehicle.getContractVehicleID().equals(localVehicle.getContractVehicleID())){
                                            for(ContractDriver localDriver : localVehicle.getContractDrivers()){
                                                for(ContractDriver contractDriver : vehicle.getContractDrivers()){
                                                    if(contractDriver.getContractDriverID().equals(localDriver.getContractDriverID())){
                                                        for(ContractDriverAllocation localAllocation : localDriver.getContractDriverAllocations()){
                                                            boolean allocationFound = false;

                                                            for(ContractDriverAllocation allocation : contractDriver.getContractDriverAllocations()){
                                                                // Allocations are compared by serial number only. A
                                                                // local allocation counts as still assigned if any
                                                                // downloaded allocation under the same contract
                                                                // driver shares its serial number.
                                                                if(allocation.getContractDriverAllocationSerialNo().equals(localAllocation.getContractDriverAllocationSerialNo())){
                                                                    allocationFound = true;
                                                                }
                                                            }

                                                            if(!allocationFound){
                                                                ContentValues cv = new ContentValues();

                                                                // Allocations missing from the download are not
                                                                // deleted. Their cMDriverSerialNo is set to -1, so
                                                                // the row stays but no longer belongs to this
                                                                // driver.
                                                                cv.put("cMDriverSerialNo", -1);

                                                                // The update runs only when
                                                                // getContractDriverAllocationExists reports a local
                                                                // row for this serial number and date. Otherwise
                                                                // nothing is written.
                                                                if(getContractDriverAllocationExists(localAllocation.getContractDriverAllocationSerialNo(), date)){
                                                                    // The row is matched on serial number, the logged-in
                                                                    // operator, the allocation's start date with its
                                                                    // time stripped, and the current backup mode. Rows
                                                                    // kept for another operator or the other backup mode
                                                                    // are left as they are.
                                                                    mDatabase.update("contractDriverAllocations", cv, "contractDriverAllocationSerialNo = " + localAllocation.getContractDriverAllocationSerialNo() + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(localAllocation.getStartDate())) + "  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // This is set after the inner comparison has finished. A
                                // downloaded movement with the same ID keeps the whole local
                                // movement, and only its individual allocations can still be
                                // unassigned above.
                                movementFound = true;
                            }
                        }

                        // The local movement is absent from the downloaded contract, so every
                        // allocation under its vehicles and drivers is unassigned.
                        if(!movementFound){
                            for(ContractVehicle localVehicle : localMovement.getContractVehicles()){
                                for(ContractDriver localDriver : localVehicle.getContractDrivers()){
                                    for(ContractDriverAllocation localAllocation : localDriver.getContractDriverAllocations()){
                                        ContentValues cv = new ContentValues();

                                        cv.put("cMDriverSerialNo", -1);

                                        if(getContractDriverAllocationExists(localAllocation.getContractDriverAllocationSerialNo(), date)){
                                            mDatabase.update("contractDriverAllocations", cv, "contractDriverAllocationSerialNo = " + localAllocation.getContractDriverAllocationSerialNo() + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(localAllocation.getStartDate())) + "  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    contractFound = true;
                }
            }

            // The local contract is absent from the download altogether, so every allocation under
            // every movement, vehicle and driver in it is unassigned.
            if(!contractFound){
                for(ContractMovement localMovement : localContract.getContractMovements()){
                    for(ContractVehicle localVehicle : localMovement.getContractVehicles()){
                        for(ContractDriver localDriver : localVehicle.getContractDrivers()){
                            for(ContractDriverAllocation localAllocation : localDriver.getContractDriverAllocations()){
                                ContentValues cv = new ContentValues();

                                cv.put("cMDriverSerialNo", -1);

                                if(getContractDriverAllocationExists(localAllocation.getContractDriverAllocationSerialNo(), DriverApp.removeTime(date))){
                                    mDatabase.update("contractDriverAllocations", cv, "contractDriverAllocationSerialNo = " + localAllocation.getContractDriverAllocationSerialNo() + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(localAllocation.getStartDate())) + "  AND isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean updateCMDriverLastDownload(CMDriver driver, LocalDateTime lastDownload){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            // With a null lastDownload the ContentValues stays empty. SQLiteDatabase.update
            // rejects empty values with an exception, so the catch returns false and no column
            // changes.
            if(lastDownload != null){
                cv.put("lastDownload", DriverApp.dateToLong(lastDownload));
            }

            mDatabase.update("cMDrivers", cv,
                    "cMLoginDriverSerialNo = " + driver.getCMLoginDriverSerialNo() +  " AND " +
                    "isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);

            // True only means no exception was thrown. The number of rows that update affected is
            // not checked, so a call that matches no row still returns true.
            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateDriverAppImageOnlineSerialNo(Long localDriverAppImageSerialNo, Integer onlineSerialNo){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("onlineSerialNo", onlineSerialNo);

            mDatabase.update("driverAppImages", cv,
                    "localDriverAppImageSerialNo = " + localDriverAppImageSerialNo +  " AND "
                            + "isBackup = " + (DriverApp.isBackupMode ? 1 : 0), null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateDefect(Defect defect){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("vehicleSerialNo", defect.getVehicleSerialNo());
            cv.put("isBackup", defect.isBackup() ? 1 : 0);
            cv.put("appGenerated", defect.isAppGenerated() ? 1 : 0);
            cv.put("employeeSerialNo", defect.getEmployeeSerialNo());
            cv.put("operatorSerialNo", defect.getOperatorSerialNo());

            // A null reported date leaves the stored column unchanged. The rectified and discarded
            // dates below behave differently.
            if(defect.getReportedDateTime() != null) {
                cv.put("reportedDateTime", DriverApp.dateToLong(defect.getReportedDateTime()));
            }

            cv.put("defectStatus", defect.getDefectStatusID());
            cv.put("defectTypeSerialNo", defect.getDefectTypeSerialNo());
            cv.put("defectTypeDescriptionSerialNo", defect.getDefectTypeDescriptionSerialNo());
            cv.put("defectTypeDescriptionText", defect.getDefectTypeDescriptionText());
            cv.put("defectSeveritySerialNo", defect.getDefectSeveritySerialNo());
            cv.put("comments", defect.getComments());

            if(defect.getDateCreated() != null) {
                cv.put("dateCreated", DriverApp.dateToLong(defect.getDateCreated()));
            }

            cv.put("discard", defect.isDiscard() ? 1 : 0);
            cv.put("rectified", defect.isRectified() ? 1 : 0);

            if(defect.getRectifiedDateTime() != null) {
                cv.put("rectifiedDateTime", DriverApp.dateToLong(defect.getRectifiedDateTime()));
            }
            else{
                // A null rectified date is stored as -1, so the column is always overwritten. A
                // previously stored date is cleared to -1.
                cv.put("rectifiedDateTime", -1);
            }

            if(defect.getDiscardDateTime() != null) {
                cv.put("discardedDateTime", DriverApp.dateToLong(defect.getDiscardDateTime()));
            }
            else{
                // A null discard date is stored as -1, the same as for the rectified date.
                cv.put("discardedDateTime", -1);
            }

            cv.put("discardComment", defect.getDiscardComment());
            cv.put("rectifiedDescription", defect.getRectifiedDescription());
            cv.put("rectifiedOperatorSerialNo", defect.getRectifiedOperatorSerialNo());

            // The isBackup term comes from the defect's own flag, not from DriverApp.isBackupMode.
            // That way the row it was read from is the one rewritten.
            mDatabase.update("defects", cv, "defectID = " + defect.getDefectID() + " AND isBackup = " + (defect.isBackup() ? 1 : 0), null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateEmployeeDefect(EmployeeDefect employeeDefect){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("employeeSerialNo", employeeDefect.getEmployeeSerialNo());
            cv.put("vMSEmployeeDefectSerialNo", employeeDefect.getVmsEmployeeDefectSerialNo());
            // isBackup is rewritten from the current global mode, not from the object. The row is
            // found by its local serial number alone.
            cv.put("isBackup", DriverApp.isBackupMode ? 1 : 0);
            cv.put("vehicleSerialNo", employeeDefect.getVehicleSerialNo());
            cv.put("reportedDateTime", DriverApp.dateToLong(employeeDefect.getReportedDateTime()));
            cv.put("distance", employeeDefect.getDistance());
            cv.put("latitude", employeeDefect.getLatitude());
            cv.put("longitude", employeeDefect.getLongitude());
            cv.put("accuracy", employeeDefect.getAccuracy());
            cv.put("defectTypeSerialNo", employeeDefect.getDefectTypeSerialNo());
            cv.put("defectTypeDescriptionSerialNo", employeeDefect.getDefectTypeDescriptionSerialNo());
            cv.put("comments", employeeDefect.getComments());
            cv.put("pending", employeeDefect.isPending() ? 1 : 0);

            mDatabase.update("employeeDefects", cv, "localEmployeeDefectSerialNo = " + employeeDefect.getLocalEmployeeDefectSerialNo(), null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateEmployeeDefectFromDownload(EmployeeDefect employeeDefect){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("vMSEmployeeDefectSerialNo", employeeDefect.getVmsEmployeeDefectSerialNo());
            cv.put("discard", employeeDefect.isDiscard() ? 1 : 0);
            cv.put("discardedByVMSLoginOperatorSerialNo", employeeDefect.getDiscardedByEmployeeSerialNo());
            cv.put("discardComment", employeeDefect.getDiscardComment());
            cv.put("discardDateTime", employeeDefect.getDiscardDateTime() == null ? null : DriverApp.dateToLong(employeeDefect.getDiscardDateTime()));
            cv.put("defectID", employeeDefect.getDefectID());
            cv.put("lastChecked", employeeDefect.getLastChecked() == null ? null : DriverApp.dateToLong(employeeDefect.getLastChecked()));

            // Rows from a download are found by the server-side employeeDefectSerialNo, not the
            // local serial number. A row that has not been given its server number yet is not
            // touched.
            mDatabase.update("employeeDefects", cv, "employeeDefectSerialNo = " + employeeDefect.getEmployeeDefectSerialNo(), null);

            // A defect ID that is null or not positive means no defect is linked. The
            // employee-defect update alone decides the result, which is true.
            if(employeeDefect.getDefectID() != null && employeeDefect.getDefectID() > 0){
                //insert or update defect if it exists

                if(defectExists(employeeDefect.getDefectID())){
                    result = updateDefect(employeeDefect.getDefect());
                }
                else{
                    result = insertDefect(employeeDefect.getDefect());
                }
            }
            else{
                result = true;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateEmployeeDefectPending(long localEmployeeDefectSerialNo, boolean pending){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("pending", pending ? 1 : 0);

            // Only the pending flag changes. The row is found by its local serial number, whatever
            // its isBackup value.
            mDatabase.update("employeeDefects", cv, "localEmployeeDefectSerialNo = " + localEmployeeDefectSerialNo, null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateEmployeeDefectSerialNo(long localEmployeeDefectSerialNo, int employeeDefectSerialNo){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            // This stores the server-assigned serial number against the row created locally. Later
            // downloads find the row through this column in updateEmployeeDefectFromDownload.
            cv.put("employeeDefectSerialNo", employeeDefectSerialNo);

            mDatabase.update("employeeDefects", cv, "localEmployeeDefectSerialNo = " + localEmployeeDefectSerialNo, null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updateEmployeeWalkAroundCheckCompletedDateTime(long localEmployeeWalkAroundCheckSerialNo, LocalDateTime completedDateTime){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            // A null completion time writes SQL NULL and clears any completion already recorded.
            cv.put("completedDateTime", completedDateTime == null ? null : DriverApp.dateToLong(completedDateTime));

            mDatabase.update("employeeWalkAroundChecks", cv, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }

    public boolean updateEmployeeWalkAroundCheckEmployeeWalkAroundCheckSerialNo(long localEmployeeWalkAroundCheckSerialNo, Integer employeeWalkAroundCheckSerialNo){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("employeeWalkAroundCheckSerialNo", employeeWalkAroundCheckSerialNo);

            mDatabase.update("employeeWalkAroundChecks", cv, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }

    public boolean updateEmployeeWalkAroundCheckLastEmployeeWalkAroundCheckSerialNo(long localEmployeeWalkAroundCheckSerialNo, Integer lastEmployeeWalkAroundCheckSerialNo){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            // The previous check's serial number is stored as given. A null Integer writes SQL
            // NULL.
            cv.put("lastEmployeeWalkAroundCheckSerialNo", lastEmployeeWalkAroundCheckSerialNo);

            mDatabase.update("employeeWalkAroundChecks", cv, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }

    /**
     * This method returns nothing. A failure is only printed, and the caller cannot detect it.
     */
    public void updateEmployeeWalkAroundCheckVMSEmployeeWalkAroundCheckSerialNo(long localEmployeeWalkAroundCheckSerialNo, Integer vmsEmployeeWalkAroundCheckSerialNo){

        try{
            ContentValues cv = new ContentValues();

            cv.put("vmsEmployeeWalkAroundCheckSerialNo", vmsEmployeeWalkAroundCheckSerialNo);

            mDatabase.update("employeeWalkAroundChecks", cv, "localEmployeeWalkAroundCheckSerialNo = " + localEmployeeWalkAroundCheckSerialNo, null);

        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public boolean updateContractPickupArrived(Integer contractPickupID, LocalDateTime driverArrivedDate, LocalDateTime startDateTime) {
        boolean res = false;

        // getContractPickupDateLocal returns an object whose contractPickupID is positive only
        // when a local row exists for this pickup and start time. This call is outside the try, so
        // an exception here is not caught.
        if (getContractPickupDateLocal(contractPickupID, startDateTime).getContractPickupID() > 0) {

            //update here because it already exists
            try {
                ContentValues cv = new ContentValues();

                cv.put("driverArrivedDate", driverArrivedDate == null ? null : DriverApp.dateToLong(driverArrivedDate));

                // The key includes the full start date-time, not just the day. Each dated
                // occurrence of the same pickup keeps its own arrival time.
                mDatabase.update("contractPickupDatesLocal", cv, "contractPickupID = " + contractPickupID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +  " AND startDateTime = " + DriverApp.dateToLong(startDateTime), null);

                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //Insert new record
            try {
                // For the first arrival on this occurrence, a new row is created with the same
                // three key values that the update branch matches on.
                ContentValues cv = new ContentValues();

                cv.put("driverArrivedDate", driverArrivedDate == null ? null : DriverApp.dateToLong(driverArrivedDate));
                cv.put("contractPickupID", contractPickupID);
                cv.put("startDateTime", DriverApp.dateToLong(startDateTime));
                cv.put("cMOperatorSerialNo", DriverApp.loggedInEntity.getCMOperatorSerialNo());

                mDatabase.insert("contractPickupDatesLocal", null, cv);

                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    public boolean updatePrivateHirePickupArrived(Integer privateHirePickupID, LocalDateTime driverArrivedDate){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("driverArrivedDate", driverArrivedDate == null ? null : DriverApp.dateToLong(driverArrivedDate));

            // Private-hire pickups have no start-date key. There is one row per pickup ID and
            // operator, so a new arrival overwrites the previous one.
            mDatabase.update("privateHirePickups", cv, "privateHirePickupID = " + privateHirePickupID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(), null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }

    public boolean updateContractSetdownArrived(Integer contractSetdownID, LocalDateTime driverArrivedDate, LocalDateTime startDateTime) {
        boolean res = false;

        // This is the same existence test as for pickups. A positive contractSetdownID means a
        // local row exists for this setdown and start time.
        if (getContractSetdownDateLocal(contractSetdownID, startDateTime).getContractSetdownID() > 0) {

            //update here because it already exists
            try {
                ContentValues cv = new ContentValues();

                cv.put("driverArrivedDate", driverArrivedDate == null ? null : DriverApp.dateToLong(driverArrivedDate));

                // The row is keyed by setdown ID, operator and full start date-time, so repeated
                // occurrences of a setdown stay separate.
                mDatabase.update("contractSetdownDatesLocal", cv, "contractSetdownID = " + contractSetdownID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() +  " AND startDateTime = " + DriverApp.dateToLong(startDateTime), null);

                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //Insert new record
            try {
                ContentValues cv = new ContentValues();

                cv.put("driverArrivedDate", driverArrivedDate == null ? null : DriverApp.dateToLong(driverArrivedDate));
                cv.put("contractSetdownID", contractSetdownID);
                cv.put("startDateTime", DriverApp.dateToLong(startDateTime));
                cv.put("cMOperatorSerialNo", DriverApp.loggedInEntity.getCMOperatorSerialNo());

                mDatabase.insert("contractSetdownDatesLocal", null, cv);

                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    public boolean updateContractMovementStatusChangeUploaded(long contractMovementStatusChangeSerialNo, boolean uploaded){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            // Stored as 1 or 0 so the change can be told apart from the ones still waiting to be
            // sent.
            cv.put("changeUploaded", uploaded ? 1 : 0);

            mDatabase.update("contractMovementStatusChange", cv, "contractMovementStatusChangeSerialNo = " + contractMovementStatusChangeSerialNo, null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updatePrivateHireMovementStatusChangeUploaded(long privateHireMovementStatusChangeSerialNo, boolean uploaded){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("changeUploaded", uploaded ? 1 : 0);

            // This uses the same uploaded flag as the contract status change, but on the
            // private-hire table keyed by its own serial number.
            mDatabase.update("privateHireMovementStatusChange", cv, "privateHireMovementStatusChangeSerialNo = " + privateHireMovementStatusChangeSerialNo, null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updatePrivateHireSetdownArrived(Integer privateHireSetdownID, LocalDateTime driverArrivedDate){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("driverArrivedDate", driverArrivedDate == null ? null : DriverApp.dateToLong(driverArrivedDate));

            mDatabase.update("privateHireSetdowns", cv, "privateHireSetdownID = " + privateHireSetdownID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(), null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }

    public boolean updateContractMovementLeftBase(Integer contractDriverAllocationSerialNo, LocalDateTime driverLeftBaseDate, LocalDateTime startDate){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("driverLeftBaseDate", driverLeftBaseDate == null ? null : DriverApp.dateToLong(driverLeftBaseDate));

            // The allocation is matched on the day of startDate with its time removed. For
            // example, a start at 14:30 finds the row stored for that day's date.
            mDatabase.update("contractDriverAllocations", cv, "contractDriverAllocationSerialNo = " + contractDriverAllocationSerialNo + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updatePrivateHireMovementLeftBase(Integer privateHireMovementID, LocalDateTime driverLeftBaseDate){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("driverLeftBaseDate", driverLeftBaseDate == null ? null : DriverApp.dateToLong(driverLeftBaseDate));

            // A null driverLeftBaseDate writes SQL NULL and clears any departure already recorded
            // for this movement and operator.
            mDatabase.update("privateHireMovement", cv, "privateHireMovementID = " + privateHireMovementID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(), null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }

    public boolean updateContractMovementArrivedBase(Integer contractDriverAllocationSerialNo, LocalDateTime driverArrivedBaseDate, LocalDateTime startDate){
        boolean result = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("driverArrivedBaseDate", driverArrivedBaseDate == null ? null : DriverApp.dateToLong(driverArrivedBaseDate));

            // This uses the same day-only match as updateContractMovementLeftBase. A null arrival
            // time writes SQL NULL.
            mDatabase.update("contractDriverAllocations", cv, "contractDriverAllocationSerialNo = " + contractDriverAllocationSerialNo + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo() + " AND startDate = " + DriverApp.dateToLong(DriverApp.removeTime(startDate)) + " ", null);

            result = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean updatePrivateHireMovementArrivedBase(Integer privateHireMovementID, LocalDateTime driverArrivedBaseDate){
        boolean res = false;

        try{
            ContentValues cv = new ContentValues();

            cv.put("driverArrivedBaseDate", driverArrivedBaseDate == null ? null : DriverApp.dateToLong(driverArrivedBaseDate));

            mDatabase.update("privateHireMovement", cv, "privateHireMovementID = " + privateHireMovementID + " AND cMOperatorSerialNo = " + DriverApp.loggedInEntity.getCMOperatorSerialNo(), null);

            res = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }
}

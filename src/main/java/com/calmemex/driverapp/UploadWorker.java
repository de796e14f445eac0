/*
 * Runs as a WorkManager background job that keeps the device's local driver data in step with the
 * server and then schedules its own next run. Each run first prunes old local logs. For a VMS
 * login it then refreshes data, prunes old checks and defects, and uploads pending walk-around
 * checks and defects. For a CM login it fetches parameters and uploads outstanding movement status
 * changes and vehicle times. Both sections read shared state from DriverApp.loggedInEntity and a
 * DataHelper, and one counter limits how many upload calls a single run may start.
 */
package com.calmemex.driverapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureImage;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceGetDriverappParameters;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceSetContractMovementMobileWorkTicketStatus;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceSetMovementVehicleTime;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceSetPrivateHireMovementMobileWorkTicketStatus;
import com.calmemex.driverapp.ServiceCalls.Coordinators.ServiceEmployeeDefectImageUploadCoordinator;
import com.calmemex.driverapp.ServiceCalls.Coordinators.ServiceEmployeeWalkAroundCheckImageUploadCoordinator;
import com.calmemex.driverapp.ServiceCalls.ServiceGetEmployeeWalkAroundCheckFailureSerials;
import com.calmemex.driverapp.ServiceCalls.ServiceGetNewData;
import com.calmemex.driverapp.ServiceCalls.ServiceInsertEmployeeDefect;
import com.calmemex.driverapp.ServiceCalls.ServiceInsertEmployeeWalkAroundCheck;
import com.calmemex.driverapp.ServiceCalls.ServiceUpdateEmployeeDefectPending;
import com.calmemex.driverapp.ServiceCalls.ServiceUpdateEmployeeWalkAroundCheckPending;
import com.calmemex.driverapp.ServiceCalls.ServiceValidateEmployee;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDateTime;

/**
 * The worker keeps no state of its own. Each run builds its own DataHelper and call counter inside
 * doStuff, so only what is stored through DataHelper and the queued follow-up request carries over
 * between runs.
 */
public class UploadWorker extends Worker {
    //upper bound for the number of service calls started in one run
    private static final int maxBackgroundServiceCount = 136;
    /**
     * WorkManager builds the worker through this constructor; it only passes the context and
     * parameters on to Worker.
     */
    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Does the work, then chains the next run, and reports success whatever doStuff returned.
     */
    @Override
    public Result doWork() {
        // An exception thrown from doStuff outside its own catch blocks ends doWork here, so the
        // follow-up request below is not queued on that run.
        doStuff();
        // Only logins with VMS or CM keep the chain going. With neither, no new request is queued
        // and the job stops after this run.
        if (DriverApp.loggedInEntity.isHasVMS() || DriverApp.loggedInEntity.isHasCM()) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // The connected-network constraint and the one-minute delay mean the next run starts
            // at least a minute after this one and only once a connection is available.
            OneTimeWorkRequest oneTimeWorkRequest =
                    new OneTimeWorkRequest.Builder(UploadWorker.class)
                            .setConstraints(constraints)
                            .setInitialDelay(1, TimeUnit.MINUTES)
                            .build();
            WorkManager workManager = WorkManager.getInstance();
            // The unique name with REPLACE keeps at most one waiting "driverApp" request. Any
            // earlier one still pending is cancelled and replaced by this one, so repeated runs
            // never build up parallel chains.
            workManager.enqueueUniqueWork("driverApp", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
        }
        // Success is returned however many uploads failed, so WorkManager does not retry this
        // request itself; the retry comes from the chained request queued above.
        return Result.success();
    }

    /**
     * Steps run in a fixed order: log pruning, then the VMS section, then the CM section. Every
     * upload or status call started counts against maxBackgroundServiceCount. The data download,
     * the employee revalidation and the failure-serial fetch are not counted. Returns false only
     * when the logged-in VMS employee has a negative serial number, and that also skips the CM
     * section; otherwise returns true.
     */
    private boolean doStuff() {
        final DataHelper dh = new DataHelper();
        // The VMS and CM sections share this counter, so calls started for VMS reduce what CM may
        // start in the same run. A call is allowed while the count is at most 136, and the count
        // rises after each call, so up to 137 counted calls start per run. For example, at count
        // 136 the check passes, the count becomes 137, and every later check fails.
        int backgroundServiceCount = 0;
        // Read once, before the VMS section calls setLastUploadTime, so the CM section below still
        // uses the value from the start of the run.
        final boolean uploadRequired = dh.isUploadRequired();

        //if there are logs in the database that are older than 30 days, delete them
        final LocalDateTime currentDate = LocalDateTime.now();
        // Logs dated before this point, thirty days back from now, are removed one at a time by
        // their local serial number.
        final LocalDateTime compareDate = currentDate.minusDays(30);
        final List<LogRow> logRows = dh.getOldLogs(compareDate);
        // Captured before the VMS section calls setLastDownloadTime, so the CM parameter fetch
        // below uses the value from the start of the run rather than one changed by that call.
        boolean isDownloadRequired = dh.isDownloadRequired();
        if(logRows.size() > 0){
            for (LogRow logRow : logRows) {
                dh.deleteLogRow(logRow.getLocalSerialNo());
            }

            // One summary entry is written however many rows were deleted. It is marked
            // successful, local and background, with employee serial -1.
            LogRow newItem = new LogRow();
            newItem.setSuccess(true);
            newItem.setLogSource(EnumLogSource.SYSTEM_MAINTENANCE);
            newItem.setLogType(EnumLogType.LOCAL);
            newItem.setMessage(getApplicationContext().getString(R.string.message_logs_truncated));
            newItem.setBackground(true);
            newItem.setLogDate(LocalDateTime.now());
            newItem.setEmployeeSerialNo(-1);

            dh.insertLog(newItem);
        }

        if(DriverApp.loggedInEntity.isHasVMS()) {

            final Employee employee;
            if (DriverApp.loggedInEntity.isHasVMS()) {
                // A negative serial on the logged-in employee ends the whole method with false, so
                // neither the VMS work below nor the CM section runs in this run.
                if (DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo() >= 0) {
                    employee = dh.getEmployee(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo());
                } else{
                    return false;
                }
            } else{
                return false;
            }
            LocalDateTime cacheDateEmployeeDefects;
            if(dh.isDownloadRequired()) {
                // The download time is stored before the download is started, so it is recorded
                // whatever ServiceGetNewData then does.
                dh.setLastDownloadTime();
                new ServiceGetNewData(getApplicationContext(), DriverApp.loggedInEntity).execute();

                //remove checks & defects from the db if they were added more than 14 days ago, no longer needed.
                cacheDateEmployeeDefects = LocalDateTime.now().minusDays(14);
                // Checks and defects created more than 14 days before now are removed. A log entry
                // is written for removed checks and one for removed defects.
                final List<EmployeeWalkAroundCheck> oldEmployeeWalkAroundChecks = dh.getOldEmployeeWalkAroundChecks(cacheDateEmployeeDefects);
                if (oldEmployeeWalkAroundChecks.size() > 0) {
                    for (EmployeeWalkAroundCheck employeeWalkAroundCheck : oldEmployeeWalkAroundChecks) {
                        dh.deleteEmployeeWalkAroundCheck(employeeWalkAroundCheck);
                    }

                    LogRow newItem = new LogRow();
                    newItem.setSuccess(true);
                    newItem.setLogSource(EnumLogSource.SYSTEM_MAINTENANCE);
                    newItem.setLogType(EnumLogType.LOCAL);
                    newItem.setMessage(getApplicationContext().getString(R.string.old_employee_walk_around_checks_removed));
                    newItem.setBackground(true);
                    newItem.setLogDate(LocalDateTime.now());
                    newItem.setEmployeeSerialNo(-1);

                    dh.insertLog(newItem);
                }
                // These 'last' checks use the same 14-day cutoff and the same delete call, but no
                // log entry is written for them.
                final List<EmployeeWalkAroundCheck> oldLastEmployeeWalkAroundChecks = dh.getOldLastEmployeeWalkAroundChecks(cacheDateEmployeeDefects);
                if (oldLastEmployeeWalkAroundChecks.size() > 0) {
                    for (EmployeeWalkAroundCheck employeeWalkAroundCheck : oldLastEmployeeWalkAroundChecks) {
                        dh.deleteEmployeeWalkAroundCheck(employeeWalkAroundCheck);
                    }
                }

                // Defects are deleted one at a time through the same DataHelper before the summary
                // entry is written.
                final List<EmployeeDefect> oldEmployeeDefects = dh.getOldEmployeeDefects(cacheDateEmployeeDefects);
                if (oldEmployeeDefects.size() > 0) {
                    for (EmployeeDefect employeeDefect : oldEmployeeDefects) {
                        dh.deleteEmployeeDefect(employeeDefect);
                    }

                    LogRow newItem = new LogRow();
                    newItem.setSuccess(true);
                    newItem.setLogSource(EnumLogSource.SYSTEM_MAINTENANCE);
                    newItem.setLogType(EnumLogType.LOCAL);
                    newItem.setMessage(getApplicationContext().getString(R.string.old_defects_removed));
                    newItem.setBackground(true);
                    newItem.setLogDate(LocalDateTime.now());
                    newItem.setEmployeeSerialNo(-1);

                    dh.insertLog(newItem);
                }
                // Every stored employee is revalidated against the server, not only the logged-in
                // one, and each call is started without counting against the cap.
                final List<Employee> employees = dh.getEmployees();
                for (Employee currentEmployee : employees) {
                    // Employees with a null encrypted password are skipped, as there is nothing to
                    // validate with.
                    if (currentEmployee.getEncryptedPassword() != null) {
                        new ServiceValidateEmployee(getApplicationContext(), currentEmployee.isBackup(), currentEmployee.getEmployeeSerialNo(), currentEmployee.getEmail(), currentEmployee.getEncryptedPassword()).execute();
                    }
                }
            }


            if (uploadRequired) {
                try {
                    // Stored before any upload is attempted, so the time is recorded even if an
                    // exception below stops the uploads.
                    dh.setLastUploadTime();

                    //the failure serials are fetched once per employee, tracked by the PendingChecked parameter
                    final DataHelper dataHelper = new DataHelper();
                    final EmployeeParameter checkActionParameter = dataHelper.getEmployeeParameter(employee.getEmployeeSerialNo(), "PendingChecked");
                    // A null value or any value other than "1" counts as not yet done.
                    boolean pendingCheckPerformed = checkActionParameter.getParameterValue() != null && checkActionParameter.getParameterValue().equals("1");
                    final List<EmployeeWalkAroundCheck> pendingEmployeeWalkAroundChecks = dh.getPendingEmployeeWalkAroundChecks(employee.getEmployeeSerialNo());

                    // With pending checks and the flag not yet set, only the failure-serial fetch
                    // is started, and no pending check is uploaded in this run. The uploads wait
                    // for a later run in which the flag reads "1".
                    if (pendingEmployeeWalkAroundChecks.size() > 0) {
                        if(!pendingCheckPerformed) {
                            new ServiceGetEmployeeWalkAroundCheckFailureSerials(getApplicationContext(), employee).execute();
                        } else {
                            // The for loop visits every pending check once, and the last index
                            // always sets allDone, so the while body runs once. Reaching index 136
                            // also sets the flag, but the for loop still walks to the end of the
                            // list.
                            boolean allDone = false;
                            while (!allDone) {
                                for (int i = 0; i < pendingEmployeeWalkAroundChecks.size(); i++) {
                                    final EmployeeWalkAroundCheck pendingEmployeeWalkAroundCheck = pendingEmployeeWalkAroundChecks.get(i);
                                    final List<EmployeeWalkAroundCheckFailureImage> failureImages = DriverApp.getFailureImagesFromCheck(pendingEmployeeWalkAroundCheck, true);
                                    if (failureImages.size() > 0) {
                                        // Once the cap is reached, this else sets allDone, but the
                                        // loop goes on, and later checks without images still
                                        // reach their own cap test.
                                        if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                            if (DriverApp.networkConnectionFound(getApplicationContext())) {
                                                // The coordinator gets the failure images together
                                                // with both the server and the local serial number
                                                // of the check.
                                                new ServiceEmployeeWalkAroundCheckImageUploadCoordinator(getApplicationContext(), employee, failureImages, pendingEmployeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo(), pendingEmployeeWalkAroundCheck.getLocalSerialNo()).startUploading();
                                            }
                                            // The count rises even when no network connection is
                                            // found and nothing is started, so runs without a
                                            // connection still use up the cap.
                                            backgroundServiceCount++;
                                            if (i == maxBackgroundServiceCount || i == (pendingEmployeeWalkAroundChecks.size() - 1)) {
                                                allDone = true;
                                            }
                                        } else {
                                            allDone = true;
                                        }
                                    } else {
                                        // Checks with no failure images are only marked as no
                                        // longer pending. Once the cap is reached they are
                                        // skipped, but the loop keeps walking the list.
                                        if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                            new ServiceUpdateEmployeeWalkAroundCheckPending(getApplicationContext(), employee, pendingEmployeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo(), pendingEmployeeWalkAroundCheck.getLocalSerialNo(), false).execute();
                                            backgroundServiceCount++;
                                        }

                                        // The index test runs whether or not the update was
                                        // started, so it still closes the loop after the cap has
                                        // been hit.
                                        if (i == maxBackgroundServiceCount || i == (pendingEmployeeWalkAroundChecks.size() - 1)) {
                                            allDone = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (!pendingCheckPerformed) {
                        // The flag is only written here, when there are no pending checks. It goes
                        // through a fresh DataHelper, and with pending checks this method leaves
                        // it unchanged.
                        checkActionParameter.setParameterValue("1");
                        checkActionParameter.setEmployeeSerialNo(employee.getEmployeeSerialNo());
                        checkActionParameter.setParameterName("PendingChecked");
                        new DataHelper().insertEmployeeParameter(checkActionParameter);
                    }

                    // Each later group is read only while calls remain, and the same test repeats
                    // per item, so a group can be cut off part way. For example, with 130 calls
                    // already counted and 10 pending defects, only the first 7 start (counts 130
                    // to 136).
                    if(backgroundServiceCount <= maxBackgroundServiceCount) {
                        //defects pending upload
                        final List<EmployeeDefect> pendingEmployeeDefects = dh.getPendingEmployeeDefects(employee.getEmployeeSerialNo());
                        if (pendingEmployeeDefects.size() > 0) {
                            boolean allPendingUploaded = false;
                            while (!allPendingUploaded) {
                                for (int i = 0; i < pendingEmployeeDefects.size(); i++) {
                                    final EmployeeDefect pendingEmployeeDefect = pendingEmployeeDefects.get(i);

                                    final List<DriverAppImage> imagesToUpload = new ArrayList<>();

                                    // Only images not yet marked uploaded are kept, so images sent
                                    // in an earlier run are not sent again.
                                    for(DriverAppImage image:pendingEmployeeDefect.getImages()){
                                        if(!image.isUploaded()){
                                            imagesToUpload.add(image);
                                        }
                                    }


                                    if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                        if (imagesToUpload.size() > 0) {
                                            // Replaces the defect's image list with just the
                                            // outstanding images before the coordinator receives
                                            // the defect.
                                            pendingEmployeeDefect.setImages(imagesToUpload);
                                            new ServiceEmployeeDefectImageUploadCoordinator(getApplicationContext(), employee, pendingEmployeeDefect).startUploading();
                                        } else {
                                            // A defect whose images are all uploaded is only
                                            // marked as no longer pending, with no further image
                                            // upload.
                                            new ServiceUpdateEmployeeDefectPending(getApplicationContext(), employee, pendingEmployeeDefect, false).execute();
                                        }
                                        backgroundServiceCount++;
                                        if (i == maxBackgroundServiceCount || i == (pendingEmployeeDefects.size() - 1)) {
                                            allPendingUploaded = true;
                                        }
                                    } else {
                                        allPendingUploaded = true;
                                    }
                                }
                            }
                        }

                    }

                    if (backgroundServiceCount <= maxBackgroundServiceCount) {
                        //checks that have not been sent yet
                        final List<EmployeeWalkAroundCheck> pendingNoImagesChecks = dh.getUnsentEmployeeWalkAroundChecks(employee.getEmployeeSerialNo());
                        if (pendingNoImagesChecks.size() > 0) {
                            boolean allPendingUploaded = false;
                            while (!allPendingUploaded) {
                                for (int i = 0; i < pendingNoImagesChecks.size(); i++) {
                                    final EmployeeWalkAroundCheck pendingEmployeeWalkAroundCheckNoImages = pendingNoImagesChecks.get(i);

                                    if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                        // As with the image uploads, the count rises even when no
                                        // connection is found and the check is not sent.
                                        if (DriverApp.networkConnectionFound(getApplicationContext())) {
                                            new ServiceInsertEmployeeWalkAroundCheck(getApplicationContext(), employee, pendingEmployeeWalkAroundCheckNoImages).execute();
                                        }
                                        backgroundServiceCount++;
                                        if (i == maxBackgroundServiceCount || i == (pendingNoImagesChecks.size() - 1)) {
                                            allPendingUploaded = true;
                                        }
                                    } else {
                                        allPendingUploaded = true;
                                    }
                                }
                            }
                        }
                    }

                    if (backgroundServiceCount <= maxBackgroundServiceCount) {
                        //defects that have not been sent yet
                        final List<EmployeeDefect> unsentEmployeeDefects = dh.getUnsentEmployeeDefects(employee.getEmployeeSerialNo());
                        if (unsentEmployeeDefects.size() > 0) {
                            boolean allPendingUploaded = false;
                            while (!allPendingUploaded) {
                                for (int i = 0; i < unsentEmployeeDefects.size(); i++) {
                                    final EmployeeDefect unsentEmployeeDefect = unsentEmployeeDefects.get(i);

                                    if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                        // Unsent defects are sent without the network test applied
                                        // to unsent checks above.
                                        new ServiceInsertEmployeeDefect(getApplicationContext(), employee, unsentEmployeeDefect).execute();
                                        backgroundServiceCount++;
                                        if (i == maxBackgroundServiceCount || i == (unsentEmployeeDefects.size() - 1)) {
                                            allPendingUploaded = true;
                                        }
                                    } else {
                                        allPendingUploaded = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (final Exception exception) {
                    // The exception message is shown to the user as a toast, and it may be null.
                    // The rest of the VMS uploads are skipped for this run, but the CM section
                    // below still runs.
                    String errorMessage = exception.getMessage();
                    DriverApp.pushUserToast(getApplicationContext(), errorMessage, true);
                }
            }
        }

        // CM work runs after the VMS section and shares its counter, so a run that used the whole
        // cap on VMS uploads starts nothing here.
        if (DriverApp.loggedInEntity.isHasCM()) {
            // Uses the download flag read at the start of the run, and the parameter fetch counts
            // as one call.
            if (isDownloadRequired && backgroundServiceCount <= maxBackgroundServiceCount) {
                final CombinedLogin combinedLoginEntity = new CombinedLogin();
                combinedLoginEntity.setCMDriver(DriverApp.loggedInEntity.getCMDriver());
                new ServiceGetDriverappParameters(getApplicationContext(), combinedLoginEntity).execute();
                backgroundServiceCount++;
            }

            if (uploadRequired) {
                if (backgroundServiceCount <= maxBackgroundServiceCount) {
                    // The three CM lists are sent in a fixed order: contract movement changes,
                    // then private hire changes, then movement vehicle times. Each call gets the
                    // logged-in CM driver and the same two flags, true and false.
                    final List<ContractMovementStatusChange> outstandingContractMovementChanges = dh.getOutstandingContractMovementChanges();
                    if (outstandingContractMovementChanges.size() > 0) {
                        boolean allPendingUploaded = false;
                        while (!allPendingUploaded) {
                            for (int i = 0; i < outstandingContractMovementChanges.size(); i++) {
                                final ContractMovementStatusChange outstandingContractMovementChange = outstandingContractMovementChanges.get(i);

                                if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                    new ServiceSetContractMovementMobileWorkTicketStatus(getApplicationContext(), outstandingContractMovementChange, DriverApp.loggedInEntity.getCMDriver(), true, false).execute();
                                    backgroundServiceCount++;
                                    if (i == maxBackgroundServiceCount || i == (outstandingContractMovementChanges.size() - 1)) {
                                        allPendingUploaded = true;
                                    }
                                } else {
                                    allPendingUploaded = true;
                                }
                            }
                        }
                    }
                }

                if(backgroundServiceCount <= maxBackgroundServiceCount) {
                    final List<PrivateHireMovementStatusChange> outstandingPrivateHireMovementChanges = dh.getOutstandingPrivateHireMovementChanges();
                    if (outstandingPrivateHireMovementChanges.size() > 0) {
                        boolean allPendingUploaded = false;
                        while (!allPendingUploaded) {
                            for (int i = 0; i < outstandingPrivateHireMovementChanges.size(); i++) {
                                final PrivateHireMovementStatusChange outstandingPrivateHireMovementChange = outstandingPrivateHireMovementChanges.get(i);

                                if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                    new ServiceSetPrivateHireMovementMobileWorkTicketStatus(getApplicationContext(), outstandingPrivateHireMovementChange, DriverApp.loggedInEntity.getCMDriver(), true, false).execute();
                                    backgroundServiceCount++;
                                    if (i == maxBackgroundServiceCount || i == (outstandingPrivateHireMovementChanges.size() - 1)) {
                                        allPendingUploaded = true;
                                    }
                                } else {
                                    allPendingUploaded = true;
                                }
                            }
                        }
                    }
                }

                if(backgroundServiceCount <= maxBackgroundServiceCount) {
                    final List<MovementVehicleTime> outstandingMovementVehicleTimes = dh.getOutstandingMovementVehicleTimes();
                    if (outstandingMovementVehicleTimes.size() > 0) {
                        boolean allPendingUploaded = false;
                        while (!allPendingUploaded) {
                            for (int i = 0; i < outstandingMovementVehicleTimes.size(); i++) {
                                final MovementVehicleTime outstandingMovementVehicleTime = outstandingMovementVehicleTimes.get(i);

                                if (backgroundServiceCount <= maxBackgroundServiceCount) {
                                    // An exception from starting a vehicle-time call is swallowed,
                                    // so the rest of the list continues and the count still rises.
                                    // The two loops above have no such guard, so an exception
                                    // there leaves doStuff and doWork.
                                    try {
                                        new ServiceSetMovementVehicleTime(getApplicationContext(), outstandingMovementVehicleTime, DriverApp.loggedInEntity.getCMDriver(), true, false).execute();
                                    } catch (Exception ignored) {
                                    }
                                    backgroundServiceCount++;
                                    if (i == maxBackgroundServiceCount || i == (outstandingMovementVehicleTimes.size() - 1)) {
                                        allPendingUploaded = true;
                                    }
                                } else {
                                    allPendingUploaded = true;
                                }
                            }
                        }
                    }
                }

                //Delete pdfs older than 30 days
                final LocalDateTime date30DaysAgo = LocalDateTime.now().minusDays(30);
                // This cleanup runs only when uploadRequired was set at the start of the run, and
                // the call cap does not limit it.
                dh.removeContractMovementPDFs(date30DaysAgo);
                dh.removePrivateHireMovementPDFs(date30DaysAgo);
            }
        }

        // doWork ignores this result, so true only means the method reached its end.
        return true;
    }
}

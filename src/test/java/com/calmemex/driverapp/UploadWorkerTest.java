/*
 * Each test logs in as Sam, builds local records through completedCheck or DataHelper, then runs
 * the queued upload work and compares the server store with the local database. The helpers
 * serverCheck, serverFault and serverPhotos read Sam's check, its first fault and that fault's
 * photos from the store. A missing check yields null, and a missing fault list yields an empty
 * object, so polling can start before anything arrives. Tests also cover the check list's status,
 * the download button, the removal of a refused stored employee and retry after the server comes
 * back.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.threeten.bp.LocalDateTime;

import java.io.File;
import java.io.FileOutputStream;

import replacementserver.ReplacementServer;

/**
 * UploadWorker as WorkManager runs it after login: a check completed as the check screen completes
 * one (through DataHelper), then the queued "driverApp" work, against the replacement server.
 */
public class UploadWorkerTest extends AppTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own DataHelper.
     */
    private final DataHelper mData = new DataHelper();

    @Test
    public void sendsCompletedCheckThenItsPhotoAndClearsPending() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        long local = completedCheck(true);
        // The photo reaches the server after the check, so the test waits until the fault holds
        // one image, then idles the main thread.
        device.runUploadWork();
        device.waitFor(() -> serverPhotos() == 1);
        device.idle();

        JSONObject sent = serverCheck();
        // The fault's comment arrives under the server field encryptedComments.
        assertEquals("Tyre pressure low", serverFault().getString("encryptedComments"));
        // Over 100 characters shows real image data was sent, not an empty value.
        assertTrue(serverFault().getJSONArray("_images").getJSONObject(0).getString("image").length() > 100);
        assertFalse(sent.getBoolean("pending"));
        EmployeeWalkAroundCheck check = mData.getEmployeeWalkAroundCheck(local);
        // The local check takes the serial the server assigned.
        assertEquals(sent.getInt("employeeWalkAroundCheckSerialNo"), check.getEmployeeWalkAroundCheckSerialNo().intValue());
        assertEquals(device.activity().getString(R.string.uploaded), listedStatus());
    }

    @Test
    public void sendsCheckWithoutPhotoLeavingDefectFlagsAlone() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        // another driver's defect on this device, photos to follow, with the check's local number
        EmployeeDefect defect = new EmployeeDefect();
        // The defect goes in first so its local number equals the check's, which the assertEquals
        // below confirms.
        defect.setEmployeeSerialNo(102);
        defect.setVehicleSerialNo(12);
        defect.setReportedDateTime(LocalDateTime.now());
        defect.setComments("Mirror loose");
        defect.setPending(true);
        long defectLocal = mData.insertEmployeeDefect(defect);
        long local = completedCheck(false);
        assertEquals(defectLocal, local);

        device.runUploadWork();
        assertEquals(serverCheck().getInt("employeeWalkAroundCheckSerialNo"), mData.getEmployeeWalkAroundCheck(local).getEmployeeWalkAroundCheckSerialNo().intValue());
        assertFalse(mData.getEmployeeWalkAroundCheck(local).isPending());
        // Clearing the check's pending flag must leave the defect with the same local number still
        // pending.
        assertTrue(mData.getEmployeeDefect(defectLocal).isPending());
    }

    @Test
    public void downloadButtonShowsTheServersStateOfAnUploadedCheck() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        long local = completedCheck(false);
        device.runUploadWork();
        // the office takes the check into its system and discards the fault
        JSONObject sent = serverCheck();
        // The store's copy is changed to look as if the office took the check in and discarded its
        // fault.
        sent.put("vmsEmployeeWalkAroundCheckSerialNo", 8801);
        serverFault().put("discard", true).put("discardByEmployeeSerialNo", 102)
                .put("encryptedDiscardDateTime", "2024-06-03 09:00:00").put("encryptedDiscardComment", "Pressure corrected");
        server.store().touch(sent);

        assertEquals(device.activity().getString(R.string.uploaded), listedStatus());
        // The download button fetches the server's copy: the status becomes downloaded_vms and the
        // discard is stored locally.
        device.tap("row_employee_walk_around_download_button");
        assertEquals(device.activity().getString(R.string.downloaded_vms), device.<TextView>view("row_employee_walk_around_check_status").getText().toString());
        assertTrue(mData.getEmployeeWalkAroundCheck(local).getMaintenanceFailureItems().get(0).isDiscard());
    }

    @Test
    public void storedEmployeeTheServerNowRefusesIsRemoved() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        assertTrue(stored(101));
        // After the password changes on the server, the next upload run deletes the stored
        // employee 101.
        server.store().find("employees", "employeeSerialNo", 101).put("password", "Changed99");
        device.runUploadWork();
        assertFalse(stored(101));
    }

    @Test
    public void nothingIsLostWhileTheServerIsUnreachableAndTheNextRunSendsIt() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        long local = completedCheck(true);
        // With the server stopped, nothing is sent, the local serial stays 0 and the stored
        // employee is kept.
        server.stop();
        device.runUploadWork();
        assertNull(serverCheck());
        assertEquals(0, mData.getEmployeeWalkAroundCheck(local).getEmployeeWalkAroundCheckSerialNo().intValue());
        assertTrue(stored(101));

        // A new server is started on the same store and port, so the earlier data carries over.
        server = new ReplacementServer(server.store()).start(servicePort());
        // five minutes on, the next run is due to upload
        DatabaseHelper.getInstance().openDatabase().execSQL("UPDATE parameters SET parameterValue = ? WHERE parameterName = 'lastUpload'",
                new Object[]{DriverApp.dateToLong(LocalDateTime.now().minusMinutes(6))});
        DatabaseHelper.getInstance().closeDatabase();
        device.runUploadWork();
        device.waitFor(() -> serverPhotos() == 1);
        assertEquals(serverCheck().getInt("employeeWalkAroundCheckSerialNo"), mData.getEmployeeWalkAroundCheck(local).getEmployeeWalkAroundCheckSerialNo().intValue());
    }

    /**
     * A check of C11 done as the check screen does it: every item ticked, a fault on the tyre
     * pressures recorded as WalkAroundCheckFailureActivity records it (with a photo file if asked),
     * the distance, completion and the declaration.
     */
    private long completedCheck(boolean photo) throws Exception {
        // Employee 101 starts a check of vehicle 11, whose sections and items DataHelper builds
        // from the template.
        EmployeeWalkAroundCheck check = mData.getNewEmployeeWalkAroundCheck(101, 11, 1, null, null);
        long local = check.getLocalSerialNo();
        // Every maintenance item, statutory inspection and additional check in every section is
        // ticked.
        for (EmployeeWalkAroundCheckTemplateSection section : check.getEmployeeWalkAroundCheckTemplateSections()) {
            for (EmployeeWalkAroundCheckMaintenanceItem item : section.getEmployeeWalkAroundCheckMaintenanceItems()) {
                mData.updateEmployeeWalkAroundCheckMaintenanceItemChecked(item.getEmployeeWalkAroundCheckMaintenanceItemSerialNo(), true);
            }
            for (EmployeeWalkAroundCheckStatutorySafetyInspection item : section.getEmployeeWalkAroundCheckStatutorySafetyInspections()) {
                mData.updateEmployeeWalkAroundCheckStatutorySafetyInspectionChecked(item.getEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(), true);
            }
            for (EmployeeWalkAroundCheckAdditionalCheck item : section.getEmployeeWalkAroundCheckAdditionalChecks()) {
                mData.updateEmployeeWalkAroundCheckAdditionalCheckChecked(item.getEmployeeWalkAroundCheckAdditionalCheckSerialNo(), true);
            }
        }
        // The first item of the first section stands as the tyres item for the fault.
        EmployeeWalkAroundCheckMaintenanceItem tyres = check.getEmployeeWalkAroundCheckTemplateSections().get(0).getEmployeeWalkAroundCheckMaintenanceItems().get(0);
        EmployeeWalkAroundCheckMaintenanceItemFailureItem fault = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
        fault.setComments("Tyre pressure low");
        fault.setEmployeeWalkAroundCheckLocalSerialNo(local);
        fault.setWalkAroundCheckMaintenanceItemSerialNo(tyres.getWalkAroundCheckMaintenanceItemSerialNo());
        fault.setDateCreated(LocalDateTime.now());
        fault.setDefectTypeSerialNo(1);
        fault.setDefectTypeDescriptionSerialNo(1);
        long faultLocal = mData.insertEmployeeWalkAroundCheckMaintenanceItemFailureItem(fault);
        // The item is pointed at the fault by the fault's new local number, so the fault must be
        // inserted first.
        mData.updateEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(tyres.getEmployeeWalkAroundCheckMaintenanceItemSerialNo(), faultLocal);
        if (photo) {
            // The photo file is named after the fault's local number in the app's pictures folder.
            File file = new File(device.activity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_FAILURE_" + faultLocal + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank 64x48 bitmap saved as a JPEG at quality 90 is enough for a real file.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            DriverAppImage image = new DriverAppImage();
            // The image row ties the file to the fault by source type and the fault's local
            // number.
            image.setPhotoSource(EnumImageSource.MAINTENANCE_FAILURE_ITEM);
            image.setPath(file.getPath());
            image.setSourceSerialNo(faultLocal);
            assertTrue(mData.insertDriverAppPhoto(image));
        }
        // Distance, completion time and the accepted declaration complete the check; the local
        // number is returned for lookups.
        mData.updateEmployeeWalkAroundCheckVehicleDistance(local, 152420.0);
        mData.updateEmployeeWalkAroundCheckCompletedDateTime(local, LocalDateTime.now());
        mData.updateEmployeeWalkAroundCheckDeclarationAccepted(local, true);
        return local;
    }

    /** The check's status on MainActivity's checks list, opened from the drawer. */
    private String listedStatus() {
        // Performs the drawer's checks item, as a tap on it would, and idles so the list is built
        // before its status is read.
        device.<NavigationView>view("nav_view").getMenu().performIdentifierAction(R.id.nav_walk_around_check, 0);
        device.idle();
        return device.<TextView>view("row_employee_walk_around_check_status").getText().toString();
    }

    /** The check the server holds from Sam. */
    private JSONObject serverCheck() {
        // Matches only on employee 101, and returns null while the server holds no check.
        return server.store().find("employeeWalkAroundChecks", "employeeSerialNo", 101);
    }

    private int serverPhotos() {
        JSONArray photos = serverFault().optJSONArray("_images");
        // Zero while the fault or its _images array is absent, so waitFor can poll before the
        // upload lands.
        return photos == null ? 0 : photos.length();
    }

    private JSONObject serverFault() {
        JSONObject check = serverCheck();
        JSONArray faults = check == null ? null : check.optJSONArray("employeeWalkAroundCheckMaintenanceItemFailureItems");
        // Only the first fault is read; with no check or no fault list, an empty object is
        // returned.
        return faults == null ? new JSONObject() : faults.optJSONObject(0);
    }

    private boolean stored(int employeeSerialNo) {
        // Reads every stored employee and returns true only on a matching serial.
        for (Employee employee : mData.getEmployees()) {
            if (employee.getEmployeeSerialNo() == employeeSerialNo) {
                return true;
            }
        }
        return false;
    }
}

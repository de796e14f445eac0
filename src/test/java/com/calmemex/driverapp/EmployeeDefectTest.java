/*
 * UI tests cover the vehicle-defects screens, checking both the app's local database through
 * DataHelper and the server store's employeeDefects and employeeDefectImages records. newDefect
 * fills in the New form, picking the coach by searching its registration and choosing a type and a
 * description. After Send, waitForUpload polls the device's first stored defect until it has a
 * server serial number and is no longer pending. Tests then look up the server's records under
 * serial 7001 and read the list row's status text. Some tests stop the server first, so that the
 * failed send and the later upload work are exercised.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.TextView;

import com.calmemex.driverapp.Activities.EmployeeDefectActivity;
import com.calmemex.driverapp.Activities.MainActivity;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.List;

import replacementserver.Defects;
import replacementserver.ReplacementServer;

/**
 * Vehicle defects through the Defects screens against the replacement server: listing, reporting
 * with a photo, sending later, the office's update, deleting, and a refused Send. A tall screen,
 * so that the photo button is on it.
 */
@Config(qualifiers = "w411dp-h891dp")
public class EmployeeDefectTest extends AppTest {

    /** Drawer, Defects. */
    private void openDefects() {
        device.drawer(R.id.nav_employee_defect);
    }

    /** Defects, New: the C12 coach found by its registration, its distance and a type. */
    private void newDefect(String distance) {
        openDefects();
        device.tapText("New");
        // search_src_text is the text field inside the SearchView. Typing filters the vehicles,
        // and tapping the registration picks the coach.
        device.type("search_src_text", "YX20");
        device.tapText("YX20 DEF");
        device.type("employee_defect_distance_editText", distance);
        device.tap("employee_defect_type_linearLayout");
        // The defect type is chosen in two levels: the category, then a description within it.
        device.tapText("Tyres");
        device.tapText("Puncture");
    }

    /** Waits until the device's first defect is sent with all its photos. */
    private void waitForUpload() {
        device.waitFor(() -> {
            EmployeeDefect defect = new DataHelper().getEmployeeDefect(1L);
            // A serial above 0 means the server accepted the defect. Not pending means its photos
            // went too, which is why both conditions are needed.
            return defect.getEmployeeDefectSerialNo() > 0 && !defect.isPending();
        });
    }

    private String status() {
        // Reads the status of the first row that has this view.
        return ((TextView) device.view("row_employee_defect_status")).getText().toString();
    }

    private List<EmployeeDefect> stored() {
        return new DataHelper().getEmployeeDefects(101, 1);
    }

    @Test
    public void listsOwnAndOtherEmployeesDefects() {
        // logIn returns the device, which is then used to pick one of the ALEX account's linked
        // systems by its name.
        logIn(ALEX, ALEX_PASSWORD).tapText("Northern Road Coaches");
        newDefect("152350");
        device.tapText("Send");
        waitForUpload();
        device.back();
        device.tapText(device.activity().getString(R.string.yes));

        logIn(SAM, SAM_PASSWORD);
        newDefect("152360");
        device.tapText("Send");
        openDefects();
        // Sam's row with its state, Alex's with her name
        List<String> shown = device.texts();
        // Both defects are on coach C12, so it appears twice, and the other employee's row is
        // recognised by her name. The shown texts serve as the failure message.
        assertTrue(shown.toString(), Collections.frequency(shown, "C12") == 2 && shown.contains("Alex Morgan"));
        device.view("row_employee_defect_status");
        device.tapText("Alex Morgan");
        device.activity(EmployeeDefectActivity.class);
        assertEquals("Alex Morgan", ((TextView) device.view("employee_defect_completed_by_textView")).getText().toString());
        // The distance is shown as a decimal, so 152350 reads as 152350.0.
        assertEquals("152350.0", ((TextView) device.view("employee_defect_distance_textView")).getText().toString());
    }

    @Test
    public void aReportedDefectReachesTheServerWithItsPhoto() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        newDefect("152340");
        // The line break in the comment must survive unchanged to the server.
        device.type("employee_defect_comment_editText", "Nail in the\nnearside front");
        device.takePhoto("employee_defect_photos_fab");
        device.tapText("Send");
        device.activity(MainActivity.class);
        waitForUpload();

        JSONObject report = server.store().find("employeeDefects", "employeeDefectSerialNo", 7001);
        // Five fields are joined into one string, so a single assertion checks vehicle 12, the
        // distance, type 1, description 1 and pending 0.
        assertEquals("12 152340.0 1 1 0", report.get("vehicleSerialNo") + " " + report.getDouble("distance") + " "
                + report.get("defectTypeSerialNo") + " " + report.get("defectTypeDescriptionSerialNo") + " " + report.get("pending"));
        assertEquals("Nail in the\nnearside front", report.getString("encryptedComments"));
        byte[] photo = Base64.decode(server.store().find("employeeDefectImages", "employeeDefectSerialNo", 7001).getString("image"), Base64.DEFAULT);
        // Masking with 0xFF turns the signed bytes into 0–255 before combining them. 0xFFD8 is the
        // JPEG start-of-image marker.
        assertEquals(0xFFD8, (photo[0] & 0xFF) << 8 | photo[1] & 0xFF);
        // The stored defect has no latitude.
        assertNull(stored().get(0).getLatitude());

        openDefects();
        assertEquals(device.activity().getString(R.string.uploaded), status());
    }

    @Test
    public void aDefectSentWhileTheServerIsDownGoesWithTheUploadWork() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        server.stop();
        newDefect("152340");
        device.takePhoto("employee_defect_photos_fab");
        device.tapText("Send");
        // the failed send logged, the defect still new
        device.waitFor(() -> new DataHelper().getLogs(101, -1).stream().anyMatch(log -> log.getLogSource() == EnumLogSource.UPLOAD_EMPLOYEE_DEFECT));
        openDefects();
        assertEquals(device.activity().getString(R.string.new2), status());

        // A new server is built over the same store, so data recorded earlier is kept. Reassigning
        // the field points the later lookups at it.
        server = new ReplacementServer(server.store()).start(servicePort());
        device.runUploadWork();
        waitForUpload();
        // The upload work gives the local defect the server's serial.
        assertEquals(7001, stored().get(0).getEmployeeDefectSerialNo().intValue());
        assertTrue(server.store().find("employeeDefectImages", "employeeDefectSerialNo", 7001) != null);
        openDefects();
        assertEquals(device.activity().getString(R.string.uploaded), status());
    }

    @Test
    public void anUploadedDefectBringsTheOfficesNewStatus() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        newDefect("152340");
        device.tapText("Send");
        waitForUpload();

        // Changes the server's record to RECTIFIED with a note. The app sees this only after the
        // row's download button is tapped.
        Defects.office(server.store(), 7001, Defects.RECTIFIED, "New tyre fitted");
        openDefects();
        device.tap("row_employee_defect_download_button");
        assertEquals(device.activity().getString(R.string.defect_rectified), status());
        // The download also updates the defect's status in the local database, not just the row.
        assertEquals(Defects.RECTIFIED, stored().get(0).getDefect().getDefectStatusID().intValue());
    }

    @Test
    public void deletingAnUnsentDefectRemovesItAndItsPhoto() {
        logIn(SAM, SAM_PASSWORD);
        server.stop();
        newDefect("152340");
        device.takePhoto("employee_defect_photos_fab");
        device.tapText("Send");
        openDefects();
        // The photo's file path is taken before deletion, so the file's removal from disk can be
        // checked afterwards.
        File photo = new File(stored().get(0).getImages().get(0).getPath());
        assertTrue(photo.exists());

        device.tapText("C12");
        device.tapText("Delete");
        device.tapText(device.activity().getString(R.string.yes));
        device.activity(MainActivity.class);
        // Deleting returns to the main screen with this toast.
        assertEquals(device.activity().getString(R.string.defect_deleted), device.toast());
        assertTrue(stored().isEmpty());
        assertFalse(photo.exists());
    }

    @Test
    public void sendWithoutDistanceOrTypeIsRefused() {
        logIn(SAM, SAM_PASSWORD);
        openDefects();
        device.tapText("New");
        device.type("search_src_text", "YX20");
        device.tapText("YX20 DEF");
        device.type("employee_defect_comment_editText", "Mirror loose");
        // a distance typed, then cleared
        device.type("employee_defect_distance_editText", "152340");
        // Clearing a distance that was typed leaves an empty string, which must be refused like a
        // field never filled.
        device.type("employee_defect_distance_editText", "");
        device.tapText("Send");

        EmployeeDefectActivity screen = device.activity(EmployeeDefectActivity.class);
        assertEquals(screen.getString(R.string.check_highlighted), device.toast());
        // The refusal marks both missing inputs: an error on the distance field and one on the
        // type label.
        assertEquals(screen.getString(R.string.distance_required), ((TextView) device.view("employee_defect_distance_editText")).getError().toString());
        assertEquals(screen.getString(R.string.defect_type_required), ((TextView) device.view("employee_defect_type_label_textView")).getError().toString());
        // A refused Send stores nothing locally.
        assertTrue(stored().isEmpty());
    }
}

/*
 * Tests log in, open drawer items and read the summary, lists, logs and settings views. Check and
 * defect records are written straight through DataHelper, then the summary is reopened so it
 * recounts them. The helpers drawerShows, assertSummary, text and lastDiaryRequest read the
 * drawer, the five summary counters and the last diary request the server recorded. The @Config
 * qualifier runs every test on a 900dp-high screen.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calmemex.driverapp.Activities.LogDetailActivity;
import com.calmemex.driverapp.Activities.LoginActivity;
import com.calmemex.driverapp.Activities.MainActivity;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The main screen's drawer: summary, logs, settings, logout, and the diary request's device ID. */
@Config(qualifiers = "h900dp")
public class MainScreenTest extends AppTest {

    /** A CM driver with no employee. */
    static final String JO = "jo.coach@northernroad.example", JO_PASSWORD = "Wheels42";

    @Test
    public void employeeSummaryCountsChecksAndDefectsAndItsCardsOpenTheirLists() {
        logIn(ALEX, ALEX_PASSWORD).tapText("Northern Road Coaches");
        // Alex has checks, so there is no Diary entry in the drawer.
        assertFalse(drawerShows("Diary"));
        // one check started and one defect reported, as the check and defect screens store them
        DataHelper dh = new DataHelper();
        // The check and the defect both carry employee 102; vehicles 11 and 12 appear later in the
        // lists as C11 and C12.
        EmployeeWalkAroundCheck check = dh.getNewEmployeeWalkAroundCheck(102, 11, 1, null, null);
        EmployeeDefect defect = new EmployeeDefect();
        defect.setEmployeeSerialNo(102);
        defect.setVehicleSerialNo(12);
        defect.setReportedDateTime(LocalDateTime.now());
        long defectSerial = dh.insertEmployeeDefect(defect);
        device.drawer(R.id.nav_summary);
        // These counts follow assertSummary's order. The started check is incomplete, and the
        // defect, which has no server serial yet, counts as not uploaded.
        assertSummary("1", "0", "0", "1", "0");

        // the check completed with a fault, not yet sent
        EmployeeWalkAroundCheckMaintenanceItemFailureItem fault = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
        fault.setEmployeeWalkAroundCheckLocalSerialNo(check.getLocalSerialNo());
        fault.setWalkAroundCheckMaintenanceItemSerialNo(1);
        fault.setDateCreated(LocalDateTime.now());
        dh.insertEmployeeWalkAroundCheckMaintenanceItemFailureItem(fault);
        dh.updateEmployeeWalkAroundCheckVehicleDistance(check.getLocalSerialNo(), 152400.0);
        dh.updateEmployeeWalkAroundCheckDeclarationAccepted(check.getLocalSerialNo(), true);
        dh.updateEmployeeWalkAroundCheckCompletedDateTime(check.getLocalSerialNo(), LocalDateTime.now());
        device.drawer(R.id.nav_summary);
        // Once distance, declaration and completion time are set, the check moves from incomplete
        // to not uploaded.
        assertSummary("0", "1", "0", "1", "0");

        // both sent: the server's serials make them outstanding until the office closes them
        dh.updateEmployeeWalkAroundCheckEmployeeWalkAroundCheckSerialNo(check.getLocalSerialNo(), 7001);
        dh.updateEmployeeDefectSerialNo(defectSerial, 8001);
        device.drawer(R.id.nav_summary);
        assertSummary("0", "0", "1", "0", "1");

        // Each outstanding card opens its list in MainActivity, where the vehicle code shows.
        device.tap("row_summary_check_outstanding");
        assertEquals("Walk around checks", device.activity(MainActivity.class).getSupportActionBar().getTitle());
        assertTrue(device.shows("C11"));
        device.drawer(R.id.nav_summary);
        device.tap("row_summary_employee_defect_outstanding");
        assertEquals("Defects", device.activity(MainActivity.class).getSupportActionBar().getTitle());
        assertTrue(device.shows("C12"));
    }

    @Test
    public void cmDriverSummaryCountsTheDiarysJobsAndItsCardOpensTheDiary() {
        // sam drives three jobs today, one tomorrow and one in three days
        logIn(SAM, SAM_PASSWORD);
        assertEquals("3", text("row_summary_jobs_today"));
        // Five is the sum of three today, one tomorrow and one in three days.
        assertEquals("5", text("row_summary_jobs_7"));
        assertEquals("Next 7 days", text("row_summary_jobs_label"));
        device.tap("row_summary_jobs_today");
        assertEquals("Diary", device.activity(MainActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void cmOnlyDriverSeesNoChecksAndTheDiaryRequestSendsThePushToken() throws Exception {
        logIn(JO, JO_PASSWORD);
        assertTrue(drawerShows("Diary"));
        // A CM-only driver gets the diary and none of the check, defect or settings entries.
        assertFalse(drawerShows("Walk around checks") || drawerShows("Defects") || drawerShows("Previous checks") || drawerShows("Settings"));
        // no token comes from Firebase here
        assertEquals("", lastDiaryRequest().getString("deviceID"));

        // a token Firebase delivered, kept by MessagingService
        device.activity().getSharedPreferences(DriverApp.PREFS_NAME, 0).edit().putString("pushToken", "fcm-token-1").commit();
        device.drawer(R.id.nav_summary);
        assertEquals("fcm-token-1", lastDiaryRequest().getString("deviceID"));
    }

    @Test
    public void logOutFromTheDrawerKeepsTheEmailAndTheLogsShowNewestFirst() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        device.drawer(R.id.nav_logout);
        // Logout lands on the login screen with the email still filled in.
        assertEquals(SAM, device.activity(LoginActivity.class).<EditText>findViewById(R.id.login_email).getText().toString());

        // a later login, after the office renamed the company
        Thread.sleep(1000);
        // Renaming the operator in the server store gives the second login's entry a different
        // text, which tells the two rows apart.
        server.store().find("operators", "operatorSerialNo", 1).put("name", "Northern Road Coaches Ltd");
        device.type("login_password", SAM_PASSWORD);
        device.tapText("Log in");
        device.drawer(R.id.nav_logs);
        List<String> rows = device.texts();
        String newer = "Email: " + SAM + "\nCompany:Northern Road Coaches Ltd", older = "Email: " + SAM + "\nCompany:Northern Road Coaches";
        // The newer entry must be present and come before the older one; the row list is the
        // failure message.
        assertTrue(rows.toString(), rows.indexOf(newer) >= 0 && rows.indexOf(newer) < rows.indexOf(older));
        // Each login also logged one data download, so there are two.
        assertEquals(2, Collections.frequency(rows, "Data download"));

        device.tapText(newer);
        device.activity(LogDetailActivity.class);
        List<String> detail = device.texts();
        // The detail screen shows the type Login, the Local source, the entry text and today's
        // date as dd/MM/yyyy.
        assertTrue(detail.toString(), detail.contains("Login") && detail.contains("Local") && detail.contains(newer)
                && detail.toString().contains(LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
    }

    @Test
    public void settingIsStoredForTheEmployeeAndReadAfterBackAndYesAndLoggingInAgain() {
        // in the backup service, whose records are kept apart
        logIn(PAT, PAT_PASSWORD).tapText("Backup");
        device.drawer(R.id.nav_settings);
        SwitchCompat download = device.view("row_parameter_switch_switch");
        // The download switch starts on; one tap stores "false" for employee 103.
        assertTrue(download.isChecked());
        device.tap(download);
        assertEquals("false", new DataHelper().getEmployeeParameter(103, "downloadLastCheckOnView").getParameterValue());

        device.drawer(R.id.nav_summary);
        // Back and Yes log out, and the next login into Backup must read the stored value back.
        device.back();
        device.tapText("Yes");
        assertEquals(PAT, device.activity(LoginActivity.class).<EditText>findViewById(R.id.login_email).getText().toString());
        device.type("login_password", PAT_PASSWORD);
        device.tapText("Log in");
        device.tapText("Backup");
        device.drawer(R.id.nav_settings);
        assertFalse(device.<SwitchCompat>view("row_parameter_switch_switch").isChecked());
    }

    /**
     * Opens the drawer without animation and idles so its menu views exist before searching.
     */
    private boolean drawerShows(String title) {
        MainActivity main = device.activity(MainActivity.class);
        ((DrawerLayout) main.findViewById(R.id.draw_layout)).openDrawer(GravityCompat.START, false);
        device.idle();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the title, ignoring case, so a
        // longer item title also counts.
        main.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Checks incomplete, not uploaded, outstanding; defects not uploaded, outstanding. */
    private void assertSummary(String... counts) {
        // counts must follow this id order and hold at least five values, or counts[i] throws;
        // each assertion names its id.
        String[] ids = {"row_summary_check_incomplete_checks", "row_summary_check_not_uploaded", "row_summary_check_outstanding",
                "row_summary_employee_defect_not_uploaded", "row_summary_employee_defect_outstanding"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], counts[i], text(ids[i]));
        }
    }

    private String text(String id) {
        return device.<TextView>view(id).getText().toString();
    }

    /**
     * Scans every recorded call and keeps the params of the last getDriverDiary. It returns null
     * if there is none, and the caller's getString then throws.
     */
    private JSONObject lastDiaryRequest() throws Exception {
        JSONObject last = null;
        for (JSONObject call : server.store().calls()) {
            if (call.getString("method").equals("getDriverDiary")) {
                last = call.getJSONObject("params");
            }
        }
        return last;
    }
}

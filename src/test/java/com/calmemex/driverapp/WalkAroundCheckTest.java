/*
 * Robolectric UI tests that drive the app's walk-around check screens through the device helper,
 * then inspect what reached the server object's store. startCheck logs Sam in, opens the checks
 * list from the drawer and calls chooseVehicle, so most tests begin on a fresh check. Uploads
 * happen only when runUploadWork is called, so the sent helper and the record checks must come
 * after it. The tall screen qualifier lets every check row be laid out at once, so views can be
 * found without scrolling.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calmemex.driverapp.Activities.DefectActivity;
import com.calmemex.driverapp.Activities.MainActivity;
import com.calmemex.driverapp.Activities.WalkAroundCheckFailureActivity;
import com.calmemex.driverapp.Activities.WalkAroundCheckRecyclerViewListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The walk-around check screen from the app's start: starting, doing and viewing checks and a
 * vehicle's history, against the replacement server. Tall screen, so every row of a check is laid
 * out.
 */
@Config(qualifiers = "w411dp-h2000dp")
public class WalkAroundCheckTest extends AppTest {

    /** Sam logs in, opens the checks list from the drawer and starts a check on the vehicle. */
    private void startCheck(String fleetNo, String registration) {
        // Logging in has to come first, because the drawer and its checks entry are only reached
        // from the main screen.
        logIn(SAM, SAM_PASSWORD);
        device.drawer(R.id.nav_walk_around_check);
        device.tapText("New");
        chooseVehicle(fleetNo, registration);
    }

    /** Finds the vehicle by its fleet number, picks it and its daily check template. */
    private void chooseVehicle(String fleetNo, String registration) {
        // Most tests use the daily template; the end-of-shift test passes its own template name to
        // the three-argument overload.
        chooseVehicle(fleetNo, registration, "Daily walk-around check");
    }

    private void chooseVehicle(String fleetNo, String registration, String template) {
        // Typing the fleet number into the search field filters the vehicle list, so the
        // registration row can then be tapped.
        device.type("search_src_text", fleetNo);
        device.tapText(registration);
        device.tapText(template);
    }

    /** Ticks the items still open; the last one brings up the declaration. */
    private void tickAll() {
        // The loop stops either when no OK is left or when the declaration is showing, which
        // leaves its OK for the caller to tap as the confirming step.
        while (device.shows("OK") && !device.shows("I confirm")) {
            device.tapText("OK");
        }
    }

    /** Whether the app has called this main-service method. */
    private boolean sent(String method) {
        // Every recorded call is scanned; optString gives an empty string for a call without a
        // method, so such calls never match.
        for (JSONObject call : server.store().calls()) {
            if (method.equals(call.optString("method"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsACheckFromTheSummaryAfterTheVehiclesVorWarning() {
        logIn(SAM, SAM_PASSWORD);
        device.tap("row_summary_check_create");
        chooseVehicle("C12", "YX20 DEF");
        // Passing the visible texts as the message puts the screen's contents into the failure
        // report when the warning is missing.
        assertTrue(device.texts().toString(), device.shows(device.activity().getString(R.string.vehicle_vor_warning)));
        // C12 brings up a VOR warning, and the check list opens only after it is dismissed.
        device.tapText("OK");
        device.activity(WalkAroundCheckRecyclerViewListActivity.class);
        assertTrue(device.shows("Tyre pressures"));
        assertTrue(device.shows("Obligatory lamps"));
    }

    @Test
    public void doesACheckWithAFault() {
        startCheck("C11", "YX19 ABC");
        View faultButton = device.view("row_walk_around_check_maintenance_item_fault_button");
        // The fault button stays hidden until a fault has been saved for the item.
        assertEquals(View.GONE, faultButton.getVisibility());
        device.tapText("Create fault");
        device.activity(WalkAroundCheckFailureActivity.class);
        device.type("walk_around_failure_comment_editText", "Nearside front tyre soft");
        device.tapText("Save");
        device.activity(WalkAroundCheckRecyclerViewListActivity.class);
        assertEquals(View.VISIBLE, device.view("row_walk_around_check_maintenance_item_fault_button").getVisibility());
        // the saved fault opens again with room for photos
        device.tap("row_walk_around_check_maintenance_item_fault_button");
        device.activity(WalkAroundCheckFailureActivity.class);
        assertTrue(device.view("walk_around_failure_photos_layout").isShown());
        device.back();
        // The distance has to be entered before completing, or completion stops on
        // distance_required (see completedCheckWithoutDistanceIsNotSent).
        device.keys("row_employee_walk_around_check_summary_distance_editText", "152400");
        tickAll();
        device.tapText("OK");
        device.activity(MainActivity.class);
        assertTrue(device.texts().toString(), device.shows("Completed"));
        device.runUploadWork();
        assertTrue(sent("insertEmployeeWalkAroundCheck2"));
    }

    @Test
    public void undoesATickAndAFault() {
        startCheck("C11", "YX19 ABC");
        device.tapText("OK");
        // Ticking the first item hides its OK button; tapping the item's name and answering Yes
        // undoes the tick and brings the button back.
        assertFalse(device.view("row_walk_around_check_maintenance_item_ok_button").isShown());
        device.tapText("Tyre pressures");
        device.tapText("Yes");
        assertTrue(device.view("row_walk_around_check_maintenance_item_ok_button").isShown());
        device.tapText("Create fault");
        device.type("walk_around_failure_comment_editText", "Nearside front tyre soft");
        device.tapText("Save");
        // The same undo on an item with a saved fault clears the fault too, so the fault button is
        // hidden again.
        device.tapText("Tyre pressures");
        device.tapText("Yes");
        assertEquals(View.GONE, device.view("row_walk_around_check_maintenance_item_fault_button").getVisibility());
        assertTrue(device.view("row_walk_around_check_maintenance_item_ok_button").isShown());
    }

    @Test
    public void completedCheckWithoutDistanceIsNotSent() {
        startCheck("C11", "YX19 ABC");
        tickAll();
        device.tapText("OK");
        // Completing without a distance keeps the check from being sent, so an upload run
        // afterwards finds no insert call.
        assertTrue(device.texts().toString(), device.shows(device.activity().getString(R.string.distance_required)));
        device.runUploadWork();
        assertFalse(sent("insertEmployeeWalkAroundCheck2"));
    }

    /** The card of the new check's last check (Alex's earlier check of C11) opens it. */
    @Test
    public void viewsTheVehiclesLastCheck() {
        startCheck("C11", "YX19 ABC");
        device.tapText("View");
        device.activity(WalkAroundCheckRecyclerViewListActivity.class);
        // The earlier check's distance appears as a decimal, 152310.0, and "Create fault" is
        // absent because a past check cannot be edited.
        assertTrue(device.texts().toString(), device.shows("Alex Morgan") && device.shows("152310.0"));
        assertFalse(device.shows("Create fault"));
    }

    /**
     * The end-of-shift check (under the daily check, which requires sign-off) asks Sam to accept
     * the vehicle's last check, Alex's daily check of C11; the sent check carries the sign-off.
     */
    @Test
    public void signsOffTheVehiclesLastCheck() throws Exception {
        logIn(SAM, SAM_PASSWORD);
        device.tap("row_summary_check_create");
        chooseVehicle("C11", "YX19 ABC", "End-of-shift check");
        device.tap("row_last_employee_walk_around_check_accept_button");
        // Accepting asks for confirmation with signoff_message; once OK is tapped, the accept
        // button disappears.
        assertTrue(device.shows(device.activity().getString(R.string.signoff_message)));
        device.tapText("OK");
        assertFalse(device.view("row_last_employee_walk_around_check_accept_button").isShown());
        device.keys("row_employee_walk_around_check_summary_distance_editText", "152400");
        tickAll();
        device.tapText("OK");
        device.runUploadWork();
        List<JSONObject> checks = server.store().records("employeeWalkAroundChecks");
        // Sent checks are appended to the store's list, so the last record is the one this test
        // just uploaded.
        JSONObject sent = checks.get(checks.size() - 1);
        assertEquals(3, sent.getInt("walkAroundCheckTemplateSerialNo"));
        assertEquals(5001, sent.getInt("lastEmployeeWalkAroundCheckSerialNo"));
        assertFalse(sent.getString("encryptedLastCheckSignOffDateTime").isEmpty());

        // C12 has no last check to accept
        device.tap("row_summary_check_create");
        chooseVehicle("C12", "YX20 DEF", "End-of-shift check");
        // This OK dismisses C12's VOR warning before the accept button is tapped.
        device.tapText("OK");
        device.tap("row_last_employee_walk_around_check_accept_button");
        // With no last check to accept, the app only shows a toast and stays on the check.
        assertEquals(device.activity().getString(R.string.cannot_accept_no_last_message), device.toast());
    }

    @Test
    public void viewsAnOtherUsersCheckReadOnly() {
        logIn(SAM, SAM_PASSWORD);
        device.drawer(R.id.nav_historic_walk_around_check);
        device.type("search_src_text", "C11");
        device.tapText("YX19 ABC");
        // Another user's check opens read-only: it shows who checked it and its faults, but offers
        // neither OK nor Create fault.
        device.tapText("Alex Morgan");
        device.activity(WalkAroundCheckRecyclerViewListActivity.class);
        assertTrue(device.texts().toString(), device.shows("Checked by") && device.shows("View fault"));
        assertFalse(device.shows("OK") || device.shows("Create fault"));
    }

    @Test
    public void opensAVehiclesDefectFromItsHistory() {
        logIn(SAM, SAM_PASSWORD);
        device.drawer(R.id.nav_historic_walk_around_check);
        device.type("search_src_text", "C12");
        device.tapText("YX20 DEF");
        // For C12 the history entry by Alex is a defect, so it opens DefectActivity rather than
        // the check list.
        device.tapText("Alex Morgan");
        device.activity(DefectActivity.class);
        assertTrue(device.texts().toString(), device.shows("Windscreen cracked") && device.shows("Vehicle off road"));
    }
}

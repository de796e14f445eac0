/*
 * Robolectric UI tests drive the driver app's diary, booking detail and job dashboard through the
 * device helper from AppTest, then check both what the screen shows and what the server's store
 * holds. Each test begins with openDiary, which logs in and opens the diary from the drawer. The
 * bookings, card and dateCard helpers find rows in the diary list and the date strip by view id
 * and text. The allocation, contractMovement and vehicleTime helpers search the first
 * linkedSystems record of the server store. Several tests stop the server to reach the offline
 * paths and, where later steps need it, start it again on servicePort.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.driverapp.Activities.BookingDetailRecyclerViewListActivity;
import com.calmemex.driverapp.Activities.DashboardActivity;
import com.calmemex.driverapp.Activities.MainActivity;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import replacementserver.LinkedSystem;

/**
 * The CM driver's diary, bookings, dashboard and booking PDFs, against the replacement server's
 * linked system (stubs/server/data.json: today P 9001/9101, C 8001/8101 and C 8002/8102, whose
 * work ticket is not enabled; tomorrow P 9002/9102; a driver log the day after; C 8001/8101 again
 * in three days).
 */
@Config(qualifiers = "w411dp-h1400dp")
public class DiaryTest extends AppTest {

    /**
     * Captured once per test instance, so every date card, vehicle-time lookup and formatted
     * header in a test is computed from the same day.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void diaryShowsTheDaysJobsAndCountsAndOtherDates() throws Exception {
        openDiary();
        // List equality also compares order, so the three jobs must appear in this order.
        assertEquals(Arrays.asList("P 9001/9101", "C 8001/8101", "C 8002/8102"), bookings());
        // These are the first five date cards' job counts, read against the fixture days in the
        // class comment: 3 today, 1 tomorrow, 0 on the day that has only a driver log, 1 three
        // days on, and 0 after that.
        assertEquals(Arrays.asList("3", "1", "0", "1", "0"), column("date_view_recycler", "card_date_jobs").subList(0, 5));
        // The day with no jobs but a driver log is marked by the calendar logo on its card.
        assertEquals(View.VISIBLE, dateCard(today.plusDays(2)).findViewById(device.id("card_date_cal_logo")).getVisibility());

        device.tap(dateCard(today.plusDays(1)));
        assertEquals(Arrays.asList("P 9002/9102"), bookings());
        device.tap(dateCard(today.plusDays(2)));
        assertEquals(Collections.emptyList(), bookings());
        // The driver log's text still shows for that day even though its booking list is empty.
        assertTrue(device.shows("Driver CPC module at Harrogate depot"));

        device.tap("date_view_date_layout");
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate later = today.plusDays(3);
        // DatePickerDialog.updateDate takes a zero-based month, hence getMonthValue() - 1.
        calendar.updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        device.tap(calendar.getButton(DialogInterface.BUTTON_POSITIVE));
        // The header's day number follows the picked date, and the list below reloads for it.
        assertEquals(String.valueOf(later.getDayOfMonth()), ((TextView) device.view("card_date_day")).getText().toString());
        assertEquals(Arrays.asList("C 8001/8101"), bookings());

        // the office moves the pick-up; a pull on the list fetches it
        contractMovement(8101).put("EncryptedPickup", "Ripon Cathedral");
        // Only a refresh makes the app fetch the changed movement, so the new pick-up proves the
        // local copy was replaced.
        device.pullToRefresh("list_refresh_layout");
        assertTrue(device.shows("Ripon Cathedral"));
    }

    @Test
    public void acceptAndDeclineReachTheServerAndStay() throws Exception {
        openDiary();
        device.tap(card("P 9001/9101").findViewById(device.id("diary_summary_accept")));
        device.tap(card("C 8001/8101").findViewById(device.id("diary_summary_decline")));
        assertAnswered();
        // The two lookups use different keys because private-hire drivers and contract allocations
        // carry their ids under different field names.
        assertEquals("Accepted", allocation("PrivateHireDriverID", 9301).getString("EncryptedMobileWorkTicketStatus"));
        assertEquals("Declined", allocation("ContractDriverAllocationSerialNo", 8401).getString("EncryptedMobileWorkTicketStatus"));
        // the stored answer, as the dashboard's undo of a finished job reads it back
        assertEquals(EnumDriverBookingStatus.DECLINED, new DataHelper().getLastContractMovementChanges(8401, org.threeten.bp.LocalDateTime.now()).getStatus());

        // offline the diary shows what the app stored, online what the server holds
        server.stop();
        // With the server stopped the refresh fails, so the cards can only show the answers the
        // app stored locally.
        device.pullToRefresh("list_refresh_layout");
        assertAnswered();
        // The server is started on the same servicePort so that the app's next calls reach it.
        server.start(servicePort());
        device.pullToRefresh("list_refresh_layout");
        // After a successful download the cards reflect the server's state, which must match the
        // stored answers.
        assertAnswered();
    }

    @Test
    public void anAnswerGivenWhileTheServerIsDownGoesWithTheUploadWork() throws Exception {
        openDiary();
        server.stop();
        device.tap(card("C 8001/8101").findViewById(device.id("diary_summary_decline")));
        // This toast is raised when the status call fails while the server is stopped.
        assertEquals(device.activity().getString(R.string.status_change_not_uploaded), device.toast());
        server.start(servicePort());
        device.runUploadWork();
        assertEquals("Declined", allocation("ContractDriverAllocationSerialNo", 8401).getString("EncryptedMobileWorkTicketStatus"));
        // Counts the SetMobileWorkTicketStatus calls in the store's log. A count of 1 shows that
        // the queued upload sent the answer exactly once.
        int sent = 0;
        for (JSONObject call : server.store().calls()) {
            sent += call.getString("method").equals("SetMobileWorkTicketStatus") ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    /** The office restored an older copy of its data: the app's copy, now ahead, is cleared. */
    @Test
    public void aServerWhoseBookingsWentBackMakesTheAppClearItsCopy() throws Exception {
        openDiary();
        // Visiting tomorrow first makes the app store P 9002/9102 locally, so that its later
        // removal on the server leaves the app ahead.
        device.tap(dateCard(today.plusDays(1)));
        assertEquals(Arrays.asList("P 9002/9102"), bookings());
        device.tap(dateCard(today));
        JSONArray privateHires = server.store().records("linkedSystems").get(0).getJSONArray("privateHires");
        // This confirms that index 1 holds P 9002/9102 before removal, so the remove call targets
        // that booking.
        assertEquals(9002, privateHires.getJSONObject(1).getInt("PrivateHireID"));
        privateHires.remove(1);
        device.pullToRefresh("list_refresh_layout");
        // The two strings concatenated form the whole toast: the download error followed by the
        // notice that the local database was cleared.
        assertEquals(device.activity().getString(R.string.error_downloading_diary) + device.activity().getString(R.string.message_local_database_cleared), device.toast());
        assertEquals(Arrays.asList("P 9001/9101", "C 8001/8101", "C 8002/8102"), bookings());
        // Tomorrow's count falls from 1 to 0 once the cleared copy is downloaded again.
        assertEquals(Arrays.asList("3", "0"), column("date_view_recycler", "card_date_jobs").subList(0, 2));
        // offline, tomorrow shows what the app kept: nothing
        server.stop();
        // Offline, the list comes only from local data, so an empty tomorrow proves the stored
        // copy was deleted and not merely hidden.
        device.tap(dateCard(today.plusDays(1)));
        assertEquals(Collections.emptyList(), bookings());
        // The server is running again before the test ends.
        server.start(servicePort());
    }

    /**
     * Each answered card shows its status and hides the opposite button. The check is for
     * INVISIBLE, so a GONE button would also fail it.
     */
    private void assertAnswered() {
        View accepted = card("P 9001/9101"), declined = card("C 8001/8101");
        assertEquals("Accepted", text(accepted, "diary_summary_status_textView"));
        assertEquals(View.INVISIBLE, accepted.findViewById(device.id("diary_summary_decline")).getVisibility());
        assertEquals("Declined", text(declined, "diary_summary_status_textView"));
        assertEquals(View.INVISIBLE, declined.findViewById(device.id("diary_summary_accept")).getVisibility());
    }

    @Test
    public void anOpenedJobIsViewedAndShowsItsDetail() throws Exception {
        openDiary();
        device.tap(card("P 9001/9101").findViewById(device.id("diary_summary_layout")));
        device.activity(BookingDetailRecyclerViewListActivity.class);
        // Opening the detail alone changes the allocation's status on the server to Viewed.
        assertEquals("Viewed", allocation("PrivateHireDriverID", 9301).getString("EncryptedMobileWorkTicketStatus"));
        List<String> detail = scrolledTexts("vms_recycler_view");
        // containsAll ignores order and the repeated rows that scrolledTexts collects from
        // overlapping screens.
        assertTrue(detail.containsAll(Arrays.asList("YX19 ABC (Harrogate depot)", "Sam Driver", "Jo Fielding", "Harrogate Ladies Choir",
                "Knaresborough market place", "York Minster", "Traffic office: 01632 960001", "Out of hours: 01632 960002")));
    }

    /** The texts of a list's rows, scrolled through from top to bottom. */
    private List<String> scrolledTexts(String listId) {
        RecyclerView list = device.view(listId);
        List<String> texts = new ArrayList<>();
        do {
            texts.addAll(device.texts());
            // Scrolling by half the list's height makes successive screens overlap, so no row is
            // skipped between reads.
            list.scrollBy(0, list.getHeight() / 2);
            // Lets the list lay out its new rows before the next read.
            device.idle();
        } while (list.canScrollVertically(1));
        // The loop ends once the list cannot scroll further down, so the final screen is read
        // here.
        texts.addAll(device.texts());
        return texts;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDashboardRecordsTheVehicleTimes() throws Exception {
        // GraphicsMode NATIVE makes Robolectric really draw the views, which the screenshot at the
        // end of this test needs.
        openDashboard("C 8001/8101");

        // Start, Position, First pick-up, Additional set-down, Destination, Leave destination, Finish
        device.tap(step(0, "fragment_dashboard_button2"));
        // device.pass advances time by 3000 ms between steps.
        device.pass(3000);
        device.tap(step(1, "fragment_dashboard_button2"));
        device.pass(3000);
        device.tap(step(1, "fragment_dashboard_button2"));
        device.pass(3000);
        device.tap(step(1, "fragment_dashboard_button_skip"));
        // Skipping a step asks for confirmation, which Yes gives.
        device.tapText(device.activity().getString(R.string.yes));
        device.pass(3000);
        device.tap(step(2, "fragment_dashboard_button2"));
        // Per vehicleTime's numbering, the start (type 0) and pick-up (type 2) have times on the
        // server, while the position (type 1) has none.
        assertFalse(vehicleTime(0).isNull("dateTime"));
        assertTrue(vehicleTime(1).isNull("dateTime"));
        assertFalse(vehicleTime(2).isNull("dateTime"));
        // look at it: the page indicator's dots
        device.screenshot("dashboard");
    }

    @Test
    public void aStartedJobShowsItsDetailAgainWithContinue() throws Exception {
        openDashboard("C 8001/8101");
        device.tap(step(0, "fragment_dashboard_button2"));
        // Back from a started dashboard returns to the booking detail, whose action now reads
        // Continue.
        device.back();
        assertDetailOffersContinue();
        device.back();
        device.activity(MainActivity.class);
        // Reopening the card from the diary shows Continue again, so the started state is kept
        // beyond the detail screen.
        device.tap(card("C 8001/8101").findViewById(device.id("diary_summary_layout")));
        assertDetailOffersContinue();
    }

    @Test
    public void aPrivateHireIsWorkedThroughToItsEnd() throws Exception {
        openDashboard("P 9001/9101");
        // Start, Position, Pick-up, Additional pick-up, Destination, Leave destination, Back, Finish
        for (int page = 0; page < 8; page++) {
            if (page == 3) {
                // On page 3 the sub-header shows the leave time: the leave_semi prefix, today
                // formatted with the date_format_date_day_name pattern, and 08:55.
                assertEquals(device.activity().getString(R.string.leave_semi) + today.format(DateTimeFormatter.ofPattern(device.activity().getString(R.string.date_format_date_day_name))) + " 08:55",
                        ((TextView) step(page, "fragment_dashboard_header_sub2")).getText().toString());
            }
            device.tap(step(page, "fragment_dashboard_button2"));
            device.pass(3000);
        }
        // Finishing the last of the eight pages returns to the booking detail, whose action reads
        // View again.
        device.activity(BookingDetailRecyclerViewListActivity.class);
        assertEquals(device.activity().getString(R.string.view), ((TextView) device.view("action_open_booking")).getText().toString());
    }

    private void assertDetailOffersContinue() {
        device.activity(BookingDetailRecyclerViewListActivity.class);
        assertEquals(device.activity().getString(R.string.continue_menu), ((TextView) device.view("action_open_booking")).getText().toString());
    }

    /** Opens the booking from the diary and starts it: OK on the safety message opens its dashboard. */
    private void openDashboard(String booking) {
        openDiary();
        device.tap(card(booking).findViewById(device.id("diary_summary_layout")));
        device.tap("action_open_booking");
        device.tapText(device.activity().getString(R.string.ok));
        // Confirms that the dashboard is the screen now shown.
        device.activity(DashboardActivity.class);
    }

    /** The server's time of this type (0 start, 1 position, 2 pick-up, ...) for C 8001/8101's vehicle today. */
    private JSONObject vehicleTime(int type) throws Exception {
        // LinkedSystem.nested flattens the vehicleTimes array into JSON objects.
        for (JSONObject time : LinkedSystem.nested(server.store().records("linkedSystems").get(0).getJSONArray("vehicleTimes"))) {
            // The match is on vehicle 8201, the time type, and a startDate made of the ISO text of
            // today followed by midnight.
            if (time.getInt("phcVehicleID") == 8201 && time.getInt("movementVehicleTimeType") == type && time.getString("startDate").equals(today + " 00:00:00")) {
                return time;
            }
        }
        throw new AssertionError("no vehicle time " + type);
    }

    /** A view of a dashboard step's page, the page brought on screen as a swipe would. */
    private View step(int page, String idName) {
        ViewPager pager = device.view("dashboard_pager");
        // Passing false jumps to the page without smooth scrolling, and idle then lays it out.
        pager.setCurrentItem(page, false);
        device.idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children in no fixed order, so the current
            // page is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(device.id(idName));
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    @Config(shadows = ServedDownloads.class)
    public void theBookingsPdfOpens() throws Exception {
        openDiary();
        device.tap(card("P 9001/9101").findViewById(device.id("diary_summary_layout")));
        device.tapText(device.activity().getString(R.string.row_work_ticket_pdf));
        // The most recent intent handed to another app is taken to be the viewer.
        Intent viewer = device.otherApps().get(device.otherApps().size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // the viewer reads content://…provider/files/WorkTicket…, the app's external files
        File file = new File(device.activity().getExternalFilesDir(null), viewer.getData().getLastPathSegment());
        // ISO_8859_1 maps each byte to one char, so binary PDF bytes decode without error. The
        // title check needs the text to be stored uncompressed.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("Private hire P 9001/9101"));
    }

    @Test
    @Config(shadows = ServedDownloads.class)
    public void aPdfThatCannotBeFetchedIsNotOpened() throws Exception {
        openDiary();
        device.tap(card("P 9001/9101").findViewById(device.id("diary_summary_layout")));
        // The count taken before the tap means that only intents fired by this tap are compared.
        int opened = device.otherApps().size();
        server.stop();
        device.tapText(device.activity().getString(R.string.row_work_ticket_pdf));
        assertEquals(device.activity().getString(R.string.error_dl_pdf), device.toast());
        assertEquals(opened, device.otherApps().size());
    }

    @Test
    public void aJobWithoutItsWorkTicketDoesNotOpen() throws Exception {
        openDiary();
        // The call count taken first shows that tapping a job whose work ticket is not enabled
        // sends nothing to the server.
        int calls = server.store().calls().size();
        device.tap(card("C 8002/8102").findViewById(device.id("diary_summary_layout")));
        assertEquals(device.activity().getString(R.string.work_ticket_not_enabled), device.toast());
        // The diary stays the current screen.
        device.activity(MainActivity.class);
        assertEquals(calls, server.store().calls().size());
    }

    /** Logs in as the CM driver and opens the diary from the drawer. */
    private void openDiary() {
        logIn(SAM, SAM_PASSWORD);
        device.drawer(R.id.nav_diary);
    }

    /** The texts of a view in each row shown of a list (the diary's cards, the date strip). */
    private List<String> column(String listId, String idName) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = device.view(listId);
        // Only attached children are read, so rows scrolled out of view are absent from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without this view, such as one of another layout, gives null and is skipped.
            TextView text = list.getChildAt(i).findViewById(device.id(idName));
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row shown of a list whose view idName shows this text. */
    private View row(String listId, String idName, String text) {
        RecyclerView list = device.view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(device.id(idName));
            // The first attached row whose view text matches is returned.
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the texts of the rows shown, to help diagnosis.
        throw new AssertionError("no row " + text + " in " + column(listId, idName));
    }

    private List<String> bookings() {
        return column("diary_recycler_view", "diary_summary_booking_id_textView");
    }

    private View card(String booking) {
        return row("diary_recycler_view", "diary_summary_booking_id_textView", booking);
    }

    private View dateCard(LocalDate date) {
        // The match uses the day-of-month number alone, so if two cards shown share that number,
        // the first one is taken.
        return row("date_view_recycler", "card_date_day", String.valueOf(date.getDayOfMonth()));
    }

    private static String text(View row, String idName) {
        // The id is resolved through the row's resources because this static method cannot use
        // device.id.
        return ((TextView) row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName()))).getText().toString();
    }

    /** The server's contract allocation or private-hire driver with this id. */
    private JSONObject allocation(String key, int id) throws Exception {
        JSONObject linkedSystem = server.store().records("linkedSystems").get(0);
        // Contract allocations and private-hire drivers are gathered into one list so that one key
        // lookup serves both kinds.
        List<JSONObject> drivers = LinkedSystem.nested(linkedSystem.getJSONArray("contracts"), LinkedSystem.CONTRACT_DRIVERS);
        drivers.addAll(LinkedSystem.nested(linkedSystem.getJSONArray("privateHires"), LinkedSystem.PRIVATE_HIRE_DRIVERS));
        for (JSONObject driver : drivers) {
            // optInt gives 0 when the key is absent, so a record of the other kind never matches a
            // positive id.
            if (driver.optInt(key) == id) {
                return driver;
            }
        }
        throw new AssertionError("no " + key + " " + id);
    }

    /** The server's contract movement of this id. */
    private JSONObject contractMovement(int id) throws Exception {
        // Contract movements are nested inside each contract and are flattened here before the id
        // match.
        for (JSONObject contract : LinkedSystem.nested(server.store().records("linkedSystems").get(0).getJSONArray("contracts"), "ContractMovements")) {
            if (contract.getInt("ContractMovementID") == id) {
                return contract;
            }
        }
        throw new AssertionError("no contract movement " + id);
    }
}

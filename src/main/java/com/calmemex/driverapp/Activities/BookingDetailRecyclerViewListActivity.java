/*
 * Shows the details of one booking, either a private hire or a contract, as a list of typed rows
 * for the logged-in driver, and opens the booking's PDF or its dashboard on request. onCreate
 * reads the booking from the "data" intent extra, builds rows into mRows with getPrivateHireRows
 * or getContractRows, and hands that list to a DriverAppListFragment through setFragmentWithData.
 * onResume then reloads the first movement through DataHelper, clears mRows and builds it again.
 * Both builders read every CMParameter once per build and share helpers for parameter lookup,
 * vehicle check rows, comment rows, date display and emergency numbers. Pressing the PDF row
 * starts a GetActivityPDFs task behind a progress dialog; pdfDownloaded records the file against
 * the movement and opens it in a PDF viewer, while the options menu retitles its open item and
 * guards the way into DashboardActivity.
 */
package com.calmemex.driverapp.Activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmemex.driverapp.Activities.Fragments.DriverAppListFragment;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncPDFDownloaded;
import com.calmemex.driverapp.Interfaces.OnAdapterCallback;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentPressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentRefreshed;
import com.calmemex.driverapp.Interfaces.OnFloatingActionButtonPressed;
import com.calmemex.driverapp.Objects.CM.AddNewData;
import com.calmemex.driverapp.Objects.CM.BookingMultiColumnData;
import com.calmemex.driverapp.Objects.CM.BookingMultiColumnDataHolder;
import com.calmemex.driverapp.Objects.CM.BookingMultiLineRow;
import com.calmemex.driverapp.Objects.CM.BookingMultiLineRowHolder;
import com.calmemex.driverapp.Objects.CM.BookingSummary;
import com.calmemex.driverapp.Objects.CM.BookingVehicle;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMParameter;
import com.calmemex.driverapp.Objects.CM.CMVehicle;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.CM.ClientReferences;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractData;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractDriverData;
import com.calmemex.driverapp.Objects.CM.ContractFacility;
import com.calmemex.driverapp.Objects.CM.ContractIncludedItem;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementData;
import com.calmemex.driverapp.Objects.CM.ContractPassengerDate;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ConvertedMovement;
import com.calmemex.driverapp.Objects.CM.DiaryItem;
import com.calmemex.driverapp.Objects.CM.EmergencyTelephoneNumbers;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDiaryItemType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.PositionItem;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireData;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireFacility;
import com.calmemex.driverapp.Objects.CM.PrivateHireIncludedItem;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementData;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.Coordinators.GetActivityPDFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Implements the list, refresh, floating button, adapter and PDF callbacks; of these, only
 * listFragmentPressed and pdfDownloaded do any work on this screen.
 */
public class BookingDetailRecyclerViewListActivity extends AppCompatActivity implements OnDriverAppListFragmentPressed,
        OnDriverAppListFragmentRefreshed, OnFloatingActionButtonPressed, OnAdapterCallback, AsyncPDFDownloaded {

    /**
     * The activity itself, kept as a Context for string lookups inside onCreate and
     * listFragmentPressed.
     */
    private final Context mContext = this;
    /**
     * Rows in display order. Each builder appends to it, and setFragmentWithData gives the
     * fragment this same list object, so clearing it or refilling it after the fragment is created
     * changes the list the fragment points at.
     */
    private final ArrayList<DriverAppListRow> mRows = new ArrayList<>();
    /**
     * Server-side pattern for values typed DATE in the booking data, parsed in getDateForDisplay
     * before being reformatted for display.
     */
    private final DateTimeFormatter mServerDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Server-side pattern for values typed DATE_TIME: date, a space, then 24-hour time with
     * seconds.
     */
    private final DateTimeFormatter mServerDateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Set true when the activity stops and false again at the start of onResume.
     */
    private boolean mAboutToSleep;
    /**
     * The three display formatters are built from string resources in onCreate. They stay null
     * until then, so every row builder, getDateForDisplay and DiaryHelper.getPositionItems must
     * run after onCreate has set them.
     */
    private DateTimeFormatter mDateFormat2;
    private DateTimeFormatter mDateFormatQuestion2;
    private DateTimeFormatter mDateOnlyFormat2;
    /**
     * The booking being shown, read from the intent. Its data is cast to PrivateHire when its type
     * is PRIVATE_HIRE and to Contract otherwise. Several methods swap its movement list for a
     * freshly loaded single movement.
     */
    private DiaryItem mDiaryItem;
    /**
     * Null until onCreateOptionsMenu runs; onResume only retitles the menu when it is set.
     */
    private Menu mMenu;
    /**
     * This belongs to this instance of the activity. It is set in listFragmentPressed and
     * dismissed in pdfDownloaded or onDestroy.
     */
    private ProgressDialog mProgressDialog;
    private long mDownloadID = 0L;

    @Override
    protected void onStop() {
        super.onStop();
        // Read back in the broadcast receiver that SetAlarm registers.
        mAboutToSleep = true;
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    }

    /**
     * On return from a stopped state, the whole process is terminated, not just this screen, when
     * the logged-in entity has neither the VMS nor the CM flag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM())
            System.exit(0);
    }

    /**
     * Registers a receiver for the sleep action and schedules that action as a broadcast. The
     * receiver unregisters itself on its first delivery, and any exception raised while doing so
     * is swallowed.
     */
    public void SetAlarm()
    {
        IntentFilter filter = new IntentFilter("example.driverapp.sleep");
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //unregisters the receiver so that it is only called once
                try {
                    context.unregisterReceiver(this);
                    if (mAboutToSleep) {

                    }
                } catch (Exception e) {

                }
            }
        };
        this.registerReceiver(mReceiver, filter);
        Intent intent3 = new Intent("example.driverapp.sleep");
        PendingIntent pi2 = PendingIntent.getBroadcast(this, 0, intent3, 0);

        // ELAPSED_REALTIME_WAKEUP counts time since boot, including deep sleep, and wakes the
        // device when it fires. The trigger is now plus 600000 ms, which is 10 × 60 × 1000, or ten
        // minutes.
        AlarmManager am2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //sets the intent to be recieved 10 minutes from now
        am2.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() +
                        600000, pi2);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Applies the same flag check as onRestart when the activity is rebuilt from saved state.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM())
            System.exit(0);
    }

    /**
     * Reacts only to row type 52, the row getPDFRows adds; presses on every other row type fall
     * through the switch and do nothing. It refreshes the booking's first movement, builds an
     * encrypted token, shows a blocking progress dialog and starts a GetActivityPDFs task.
     * pdfDownloaded, below, later dismisses the dialog and handles the result.
     */
    @Override
    public void listFragmentPressed(DriverAppListRow row, View v) {
        DataHelper dataHelper = new DataHelper();
        // The encrypted token is appended to this base, which combines the linked system's driver
        // URL with a fixed portal path.
        final String encryptionBase = DriverApp.loggedInEntity.getCMDriver().getLinkedSystem().getDriverAppURL() + "/DriverPortal/ViewBookingAttachment/";
        String encryptionString = null;
        String url = null;
        switch (row.getRowType()) {
            case 52:
                //get the PDF for the work ticket(s)
                if (mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
                    PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
                    List<PrivateHireMovement> pm = new ArrayList<>();
                    // Reloads the first movement for this driver from local storage by booking and
                    // movement id. The booking's list is then replaced with just that movement, so
                    // later get(0) reads see the refreshed copy.
                    PrivateHireMovement movement = dataHelper.getPrivateHiresMovementForDriver(privateHire.getPrivateHireID(),
                            privateHire.getPrivateHireMovements().get(0).getPrivateHireMovementID(), DriverApp.loggedInEntity.getCMDriver());
                    pm.add(movement);
                    privateHire.setPrivateHireMovements(pm);
                    // The plain token joins a leading type letter, the driver serial, the movement
                    // id, a date field and the driver's password with '|'. The password is
                    // decrypted with the OFFLINE scheme, and the whole string is then encrypted
                    // with the ONLINE scheme.
                    encryptionString = Encryption.encryptString("P|" + DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo() +
                                    "|" + pm.get(0).getPrivateHireMovementID() + "|2019-01-01|" + Encryption.decryptString(DriverApp.loggedInEntity.getCMDriver().getEncryptedPassword(), EnumEncryptionType.OFFLINE),
                            EnumEncryptionType.ONLINE);
                    url = encryptionBase + encryptionString;
                } else {
                    Contract contract = (Contract) mDiaryItem.getData();
                    List<ContractMovement> cm = new ArrayList<>();
                    // The contract lookup also takes the first date's start with its time removed
                    // and a true flag, so it fetches the movement for that day.
                    ContractMovement movement = dataHelper.getContractMovementForDriver(contract.getContractID(),
                            contract.getContractMovements().get(0).getContractMovementID(),
                            DriverApp.loggedInEntity.getCMDriver(),
                            DriverApp.removeTime(contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime()), true);
                    cm.add(movement);
                    contract.setContractMovements(cm);
                    // Read after the list replacement, so the date comes from the refreshed
                    // movement and not from the one passed in the intent.
                    ContractDate date = contract.getContractMovements().get(0).getContractDates().get(0);
                    final DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    // Same layout as the private hire token, except the leading letter is C and
                    // the date field is the start date formatted as yyyy-MM-dd.
                    encryptionString = Encryption.encryptString("C|" + DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo() +
                                            "|" + cm.get(0).getContractMovementID() +
                                            "|" + DriverApp.removeTime(date.getStartDateTime()).format(fmt) +
                                            "|" + Encryption.decryptString(DriverApp.loggedInEntity.getCMDriver().getEncryptedPassword(), EnumEncryptionType.OFFLINE),
                                    EnumEncryptionType.ONLINE);
                    url = encryptionBase + encryptionString;
                }
                // Indeterminate and not cancelable, so the driver can't dismiss it. It stays up
                // until pdfDownloaded or onDestroy dismisses it.
                mProgressDialog = ProgressDialog.show(this, getString(R.string.please_wait), mContext.getString(R.string.pdf_downloading), true, false);
                // The target sits in the app-specific external files directory, and the encrypted
                // token forms part of the file name, so each movement and date gets its own name.
                String path = this.getExternalFilesDir(null) + "/WorkTicket" + encryptionString;
                File file = new File(path + "abc");
                GetActivityPDFs getActivityPDFs = new GetActivityPDFs(this, file, url, path);
                // Gives the task this activity instance, which implements AsyncPDFDownloaded and
                // receives pdfDownloaded.
                getActivityPDFs.sourceActivity = this;
                getActivityPDFs.execute();

                break;
        }
    }

    private void openDownloadedAttachment(final Context context, final long downloadId, boolean isContract, int movementId, LocalDateTime date) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                if (downloadMimeType.equals("application/pdf")) {
                    Uri fileUri = Uri.parse(downloadLocalUri);
                    if (fileUri != null) {
                        if ("file".equals(fileUri.getScheme())) {
                            fileUri = FileProvider.getUriForFile(
                                    this,
                                    "com.calmemex.driverapp.provider",
                                    new File(fileUri.getPath()));
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, downloadMimeType);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            if (isContract)
                                new DataHelper().insertContractMovementPDF(fileUri.getPath(), movementId, date, DriverApp.loggedInEntity.getCMDriver());
                            else
                                new DataHelper().insertPrivateHireMovementPDF(fileUri.getPath(), movementId, DriverApp.loggedInEntity.getCMDriver());
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, getString(R.string.unable_to_open_PDF), Toast.LENGTH_LONG).show();
                        }
                    }
                } else
                    Toast.makeText(context, getString(R.string.error_dl_pdf), Toast.LENGTH_LONG).show();
            }
        }
        cursor.close();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy. Clearing the field afterwards makes a late
        // pdfDownloaded call skip the dismiss.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All of the setup below runs between DriverApp.lockScreen and DriverApp.unlockScreen on
        // this activity.
        DriverApp.lockScreen(this);
        setContentView(R.layout.activity_list_activity);
        // finish only schedules closing, so the rest of onCreate still runs in this call.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM())
            finish();

        // Built before the rows, because both builders format the summary and itinerary dates with
        // these patterns.
        mDateFormat2 = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time_day_name));
        mDateFormatQuestion2 = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time_day_name_quest));
        mDateOnlyFormat2 = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_day_name));

        Intent intent = getIntent();
        // The DiaryItem parcel must be unmarshalled with the app's class loader; without it,
        // reading the Parcelable extra can fail to find the class.
        intent.setExtrasClassLoader(DiaryItem.class.getClassLoader());
        // Same "data" key that openDashboard uses when it passes the booking on to
        // DashboardActivity.
        mDiaryItem = intent.getParcelableExtra("data");
        // Picks the builder by booking type. onResume runs after this on first launch, clears
        // these rows and builds them again from freshly loaded data.
        if (mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
            getPrivateHireRows((PrivateHire) mDiaryItem.getData());
        } else {
            getContractRows((Contract) mDiaryItem.getData());
        }

        // Work with the toolbar
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        toolbar.setTitle(R.string.movement_description);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The close icon replaces the back arrow; pressing it arrives in onOptionsItemSelected as
        // android.R.id.home, which finishes the activity.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Creates the fragment over the rows just built.
        setFragmentWithData(mRows);
        DriverApp.unlockScreen(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_booking, menu);
        // Kept so onResume can retitle the open-booking item after the booking state changes.
        mMenu = menu;
        return true;
    }

    @Override
    protected void onResume() {
        DataHelper dataHelper = new DataHelper();
        // Cleared at the start of every resume, pairing with onStop.
        mAboutToSleep = false;
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM())
            finish();
        // Reloads the first movement for the logged-in driver, writes it back into mDiaryItem,
        // then rebuilds the rows. The steps run in this order: clear mRows, replace the fragment
        // with one holding the now empty list, and only then fill that same list.
        if (mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
            PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
            List<PrivateHireMovement> pm = new ArrayList<>();
            pm.add(dataHelper.getPrivateHiresMovementForDriver(privateHire.getPrivateHireID(),
                    privateHire.getPrivateHireMovements().get(0).getPrivateHireMovementID(), DriverApp.loggedInEntity.getCMDriver()));
            privateHire.setPrivateHireMovements(pm);
            mDiaryItem.setData(privateHire);
            mRows.clear();
            setFragmentWithData(mRows);
            getPrivateHireRows(privateHire);
        } else {
            Contract contract = (Contract) mDiaryItem.getData();
            List<ContractMovement> cm = new ArrayList<>();
            // The contract reload here takes the diary item's sort date with its time removed,
            // while listFragmentPressed and pdfDownloaded take the movement's first start date.
            cm.add(dataHelper.getContractMovementForDriver(contract.getContractID(), contract.getContractMovements().get(0).getContractMovementID(),
                    DriverApp.loggedInEntity.getCMDriver(), DriverApp.removeTime(mDiaryItem.getSortDate()), true));
            contract.setContractMovements(cm);
            mDiaryItem.setData(contract);
            mRows.clear();
            setFragmentWithData(mRows);
            getContractRows(contract);
        }
        // On first launch the menu may not exist yet. onPrepareOptionsMenu calls updateMenu as
        // well, so the title is also set whenever the menu is prepared.
        if (mMenu != null) {
            updateMenu(mMenu);
        }
        super.onResume();
    }

    /**
     * Changes the open-booking title only once the driver has a left-base date: "view" when the
     * work ticket status is COMPLETED, "continue" for any other status. Before that, the title
     * from the menu resource stays. For a private hire the status comes from
     * DiaryHelper.getPrivateHireDriver over the first movement's vehicles; for a contract it comes
     * from the driver allocation that DiaryHelper.getContractDriverAllocation finds.
     */
    private void updateMenu(Menu menu) {
        //update the open menu title once the driver has left base
        if (mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
            PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
            // The stored integer status is mapped to the enum with fromInt. Here it is read even
            // when the driver hasn't left base.
            EnumDriverBookingStatus bookingStatus = EnumDriverBookingStatus.fromInt(DiaryHelper.getPrivateHireDriver(privateHire.getPrivateHireMovements().get(0).getPrivateHireVehicles()).getMobileWorkTicketStatus());
            if (privateHire.getPrivateHireMovements().get(0).getDriverLeftBaseDate() != null) {
                menu.findItem(R.id.action_open_booking).setTitle(bookingStatus.equals(EnumDriverBookingStatus.COMPLETED) ? getString(R.string.view) : getString(R.string.continue_menu));
            }
        } else {
            ContractDriverAllocation cda;
            // For contracts, both the status and the left-base date come from the allocation, not
            // from the movement.
            cda = DiaryHelper.getContractDriverAllocation(((Contract) mDiaryItem.getData()).getContractMovements().get(0).getContractVehicles());
            EnumDriverBookingStatus bookingStatus = EnumDriverBookingStatus.fromInt(cda.getMobileWorkTicketStatus());
            if (cda.getDriverLeftBaseDate() != null) {
                menu.findItem(R.id.action_open_booking).setTitle(bookingStatus.equals(EnumDriverBookingStatus.COMPLETED) ? getString(R.string.view) : getString(R.string.continue_menu));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to be shown, so the title follows the latest booking
        // state.
        updateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            // Checks the same left-base dates as updateMenu. Once the driver has left base, the
            // dashboard opens at once; otherwise a safety warning comes first.
            case R.id.action_open_booking:
                boolean hasDriverLeftBase = false;
                if (mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
                    PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
                    if (privateHire.getPrivateHireMovements().get(0).getDriverLeftBaseDate() != null) {
                        hasDriverLeftBase = true;
                    }
                } else {
                    ContractDriverAllocation cda;
                    cda = DiaryHelper.getContractDriverAllocation(((Contract) mDiaryItem.getData()).getContractMovements().get(0).getContractVehicles());
                    if (cda.getDriverLeftBaseDate() != null) {
                        hasDriverLeftBase = true;
                    }
                }

                //warn the driver before opening the dashboard if they have not left base yet
                if (hasDriverLeftBase) {
                    openDashboard();
                } else {
                    // Only a positive button is set, so closing the dialog any other way, such as
                    // with back, leaves the dashboard unopened.
                    AlertDialog.Builder alertDialog;
                    alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage(getString(R.string.dashboard_warning))
                            .setTitle(getString(R.string.safety))
                            .setIcon(R.drawable.ic_warning_black_24dp);

                    alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openDashboard();
                        }
                    });
                    alertDialog.show();
                }
                break;
        }
        // Every item, handled here or not, is passed on to the superclass, and its return value is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens DashboardActivity with the current booking. A private hire first has its first
     * movement reloaded and written into its existing movement list; a contract is passed exactly
     * as this activity holds it.
     */
    private void openDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        DataHelper dataHelper = new DataHelper();

        switch (mDiaryItem.getDiaryItemType()) {
            case PRIVATE_HIRE:
                PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
                List<PrivateHireMovement> pm = privateHire.getPrivateHireMovements();
                pm.set(0, dataHelper.getPrivateHiresMovementForDriver(privateHire.getPrivateHireID(),
                        privateHire.getPrivateHireMovements().get(0).getPrivateHireMovementID(), DriverApp.loggedInEntity.getCMDriver()));
                privateHire.setPrivateHireMovements(pm);
                mDiaryItem.setData(privateHire);
                break;
            default:
                break;
        }
        // The cast picks the Parcelable overload of putExtra. DiaryItem is parcelable, since
        // onCreate reads it with getParcelableExtra.
        intent.putExtra("data", (Parcelable) mDiaryItem);
        this.startActivity(intent);
    }

    /**
     * The remaining listener callbacks have empty bodies, so these events have no effect on this
     * screen.
     */
    @Override
    public void listFragmentLongPressed(DriverAppListRow row) {

    }

    @Override
    public void floatingActionButtonPressed(Integer code) {
    }

    @Override
    public void onAdapterCallBack(Integer code, Bundle b) {
    }

    /**
     * Looks up a parameter by name for the given company, falling back to company 1 when nothing
     * usable is found. The scan runs over the whole list, and each match overwrites the last, so
     * with duplicate entries the last one wins. Example: company 3 has no entry and company 1 has
     * "yes", so "yes" is returned. Company 0 gets no fallback, and a missing value comes back as
     * "".
     */
    private String getCMParameterValue(String name, int companySerialNo, List<CMParameter> parameters) {
        String cmParam = "";
        for (CMParameter parm :
                parameters) {
            if (parm.getParameterName().equals(name) && parm.getCompanySerialNo().equals(companySerialNo)) {
                cmParam = parm.getParameterValue();
            }
        }
        //did not find a setting for this company so check company 1
        if (companySerialNo > 0 && cmParam.equals("")) {
            for (CMParameter parm :
                    parameters) {
                if (parm.getParameterName().equals(name) && parm.getCompanySerialNo().equals(1)) {
                    cmParam = parm.getParameterValue();
                }
            }
        }
        return cmParam;
    }

    /**
     * Same scan without the company 1 fallback, so a company only sees values set for it, and ""
     * comes back when none exist.
     */
    private String getCMParameterValueNoInherit(String name, int companySerialNo, List<CMParameter> parameters) {
        String cmParam = "";
        for (CMParameter parm :
                parameters) {
            if (parm.getParameterName().equals(name) && parm.getCompanySerialNo().equals(companySerialNo)) {
                cmParam = parm.getParameterValue();
            }
        }
        return cmParam;
    }

    /**
     * Uses the non-inheriting lookup, so company 1's emergency numbers are never shown on another
     * company's booking.
     */
    private void addEmergencyPhones(Integer companySerialNo, List<CMParameter> cmParameters) {
        //Telephone numbers should be displayed here if there are any; by default there are no telephone numbers in this list, the following parameters can be used to set these numbers:
        //EmergencyTelNo1, EmergencyTelNo2 & EmergencyTelNo3
        EmergencyTelephoneNumbers phones = new EmergencyTelephoneNumbers();
        phones.setTelNo1(getCMParameterValueNoInherit("EmergencyTelNo1", companySerialNo, cmParameters));
        phones.setTelNo2(getCMParameterValueNoInherit("EmergencyTelNo2", companySerialNo, cmParameters));
        phones.setTelNo3(getCMParameterValueNoInherit("EmergencyTelNo3", companySerialNo, cmParameters));
        // The section, a heading row and then a type 43 row holding all three numbers, is added
        // only when at least one number is non-empty.
        if ((phones.getTelNo1() != null && phones.getTelNo1().length() > 0) ||
                (phones.getTelNo2() != null && phones.getTelNo2().length() > 0) ||
                (phones.getTelNo3() != null && phones.getTelNo3().length() > 0)) {

            DriverAppListRow newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.emergency_telephone_numbers));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(43);
            newRow.setData(phones);
            mRows.add(newRow);
        }
    }

    /**
     * Adds walk-around check and defect rows for a vehicle, but only when the locally stored
     * vehicle has a VMS serial number. With getActions set, a type 48 row and a type 50 row follow
     * the checks and the defects, each carrying addData with the vehicle id and the widened time
     * window.
     */
    private void getCheckRows(DataHelper dataHelper, Boolean getActions, CMVehicle vehicle, LocalDateTime startDate, LocalDateTime endDate) {
        DriverAppListRow newRow = new DriverAppListRow();
        Vehicle dbVehicle = dataHelper.getVehicleByID(DriverApp.loggedInEntity.getOperatorSerialNo(), vehicle.getVehicleID());
        AddNewData addData = new AddNewData();

        // The window padding is read for company 1 only and defaults to 60 minutes when the value
        // is null or empty. A non-numeric value makes parseInt throw, which nothing here catches.
        String cmParam = dataHelper.getCMParameter("DriverAppWalkAroundMinutes", 1);
        final int MINUTES_TO_ADD = cmParam != null && cmParam.length() > 0 ? Integer.parseInt(cmParam) : 60;
        addData.setVehicleID(vehicle.getVehicleID());
        // Example: a 09:00 to 17:00 job with 60 minutes of padding searches checks from 08:00 to
        // 18:00, and that same window travels in addData.
        addData.setStartDate(startDate.plusMinutes(MINUTES_TO_ADD * -1));
        addData.setEndDate(endDate.plusMinutes(MINUTES_TO_ADD));
        if (dbVehicle.getVehicleSerialNo() != null) {//Vehicle is linked to the VMS system

            newRow.setRowType(1);
            newRow.setData(getString(R.string.walk_around_checks));
            mRows.add(newRow);
            // Walk-around checks come from local storage for the logged-in employee, the operator
            // and this vehicle within the padded window, and DriverApp turns them into rows.
            ArrayList<DriverAppListRow> rows = DriverApp.getEmployeeWalkAroundCheckRows(dataHelper.getEmployeeWalkAroundChecksForVehicleByDate(
                    DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), DriverApp.loggedInEntity.getOperatorSerialNo(), vehicle.getVehicleID(), addData.getStartDate(), addData.getEndDate()),
                    DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), true);
            mRows.addAll(rows);
            if (getActions) {
                newRow = new DriverAppListRow();
                newRow.setRowType(48);
                newRow.setData(addData);
                mRows.add(newRow);
            }
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.defects));
            mRows.add(newRow);
            // Defects use a fixed one-hour padding on each side, independent of the walk-around
            // parameter.
            ArrayList<DriverAppListRow> rows2 = DriverApp.getEmployeeDefectRows(dataHelper.getEmployeeDefectsForVehicleByDate(
                    DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), DriverApp.loggedInEntity.getOperatorSerialNo(), vehicle.getVehicleID(),
                    startDate.plusHours(-1), endDate.plusHours(1)),
                    DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), true);
            mRows.addAll(rows2);
            if (getActions) {
                newRow = new DriverAppListRow();
                newRow.setRowType(50);
                newRow.setData(addData);
                mRows.add(newRow);
            }
        }
    }

    /**
     * Builds the information section from the company's work ticket comments and the driver's own
     * note. driverNote must not be null, since equals is called on it.
     */
    private void setCommentRows(String driverNote, Integer companySerialNo, List<CMParameter> cmParameters) {
        //if the work ticket comments are to be shown, add them and the driver note to this list
        String tempDisplayParam = getCMParameterValue("WorkTicketDisplayComment", companySerialNo, cmParameters);
        // The match is exact and case-sensitive: only "1" or "yes" turns the comments on.
        boolean displayNotes = tempDisplayParam != null
                && !tempDisplayParam.equals("")
                && (tempDisplayParam.equals("1") || tempDisplayParam.equals("yes"));

        //now get the comments
        StringBuilder value = new StringBuilder();
        // Joins WorkTicketComment1 through WorkTicketComment10, each with the company 1 fallback,
        // with no separator. Example: comments 1 = "A" and 3 = "B" give "AB". When the display
        // flag is off, the loop adds nothing.
        for (int i = 1; i <= 10; i++) {
            if (displayNotes) {
                String tempParam = getCMParameterValue("WorkTicketComment" + i, companySerialNo, cmParameters);
                if (tempParam != null && !tempParam.equals(""))
                    value.append(tempParam);
            }
        }
        //finally if there is a string then display it on the ticket
        if (!value.toString().equals("") || !driverNote.equals("")) {
            DriverAppListRow newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.information));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder dataHolder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> bookingMultiColumnDataList = new ArrayList<>();
            if (!value.toString().equals("")) {
                BookingMultiColumnData data = new BookingMultiColumnData();
                data.setLeftColumn(value.toString());
                bookingMultiColumnDataList.add(data);
                dataHolder.setData(bookingMultiColumnDataList);
                newRow.setData(dataHolder);
            }
            if (!driverNote.equals("")) {
                BookingMultiColumnData data = new BookingMultiColumnData();
                data.setLeftColumn(driverNote);
                bookingMultiColumnDataList.add(data);
                dataHolder.setData(bookingMultiColumnDataList);
                newRow.setData(dataHolder);
            }
            mRows.add(newRow);
        }
    }

    /**
     * Works like setCommentRows for the PoA settings, WorkTicketDisplayPoAComment and
     * WorkTicketPoAComment1 through WorkTicketPoAComment10, but adds no heading row and no driver
     * note.
     */
    private void setPOACommentRows(Integer companySerialNo, List<CMParameter> cmParameters, boolean isSingleJourney) {
        //if the poa notes are to be shown, and the string is not empty then display it in this list
        String tempDisplayParam = getCMParameterValue("WorkTicketDisplayPoAComment", companySerialNo, cmParameters);
        boolean displayNotesPoA = tempDisplayParam != null
                && !tempDisplayParam.equals("")
                && (tempDisplayParam.equals("1") || tempDisplayParam.equals("yes"));

        //now get the comments
        StringBuilder valuePoA = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            if (displayNotesPoA) {
                String tempParam = getCMParameterValue("WorkTicketPoAComment" + i, companySerialNo, cmParameters);
                if (tempParam != null && !tempParam.equals(""))
                    valuePoA.append(tempParam);
            }
        }

        //finally if there is a string then display it on the ticket
        if (valuePoA.length() > 0 && !isSingleJourney && !valuePoA.toString().equals("")) {
            //POA COMMENT ROW
            DriverAppListRow newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder dataHolderPoa = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> bookingMultiColumnDataListPoa = new ArrayList<>();
            BookingMultiColumnData data = new BookingMultiColumnData();
            data.setLeftColumn(valuePoA.toString());
            bookingMultiColumnDataListPoa.add(data);
            dataHolderPoa.setData(bookingMultiColumnDataListPoa);
            newRow.setData(dataHolderPoa);
            mRows.add(newRow);
        }
    }

    /**
     * Appends all rows for a contract booking in a fixed order: summary; vehicles, each followed
     * by its checks and drivers; comments; PDFs; itinerary; route; further requirements; client;
     * references; passengers; included items; facilities; emergency numbers; PoA comments. Only
     * the first movement and its first date are read, so both lists must be non-empty. State about
     * the logged-in driver, such as allocation, vehicle id, note and subcontractor status, is
     * collected during the vehicle loop and used by the later sections.
     */
    private void getContractRows(Contract contract) {
        BookingSummary summary = new BookingSummary();
        //get any cm params that we need
        DataHelper dataHelper = new DataHelper();
        // All parameters are loaded once here and passed to every lookup, which then scans this
        // in-memory list.
        List<CMParameter> cmParameters = dataHelper.getAllCMParameters();
        String param = getCMParameterValue("WorkTicketsUseFirstName", contract.getCompanySerialNo(), cmParameters);
        String paramWorkTicketHideClientAddressDetails = getCMParameterValue("WorkTicketHideClientAddressDetails", contract.getCompanySerialNo(), cmParameters);
        String paramHideClientDetailsSubcontracting = getCMParameterValue("HideClientDetailsSubcontracting", contract.getCompanySerialNo(), cmParameters);

        // True when HideClientDetailsSubcontracting is "1" or "yes". Together with bSubContractor,
        // it decides whether the client section is left out.
        boolean showSubContractorOption = paramHideClientDetailsSubcontracting != null
                && !paramHideClientDetailsSubcontracting.equals("")
                && (paramHideClientDetailsSubcontracting.equals("1") || paramHideClientDetailsSubcontracting.equals("yes"));

        // True when WorkTicketHideClientAddressDetails is "1" or "yes"; in that case the client's
        // address is cleared before the client row is added.
        boolean showAddress = paramWorkTicketHideClientAddressDetails != null
                && !paramWorkTicketHideClientAddressDetails.equals("")
                && (paramWorkTicketHideClientAddressDetails.equals("1") || paramWorkTicketHideClientAddressDetails.equals("yes"));


        // Passed to the client through setShowFirstName, with the same "1" or "yes" rule.
        boolean bUseFirstName = param != null
                && !param.equals("")
                && (param.equals("1") || param.equals("yes"));

        String comments;
        List<ContractDriverData> driverDataList = new ArrayList<>();
        ContractDate contractDate = (ContractDate) contract.getContractMovements().get(0).getContractDates().get(0);
        ContractMovement contractMovement = contract.getContractMovements().get(0);
        // The header joins a letter with the contract and movement ids: contract 120, movement 7
        // gives "C 120/7".
        summary.setBookingHeaderText("C " + contractMovement.getContractID() + "/" + contractMovement.getContractMovementID());
        summary.setVehicleToStay(contractMovement.isVehicleToStay());

        summary.setSingleJourney(contractMovement.isSingleJourney());
        summary.setDestination(contractMovement.getDestination());
        summary.setPickup(contractMovement.getPickup());
        // A start with no time part is formatted with the alternate quest pattern instead of the
        // normal one; the finish below follows the same rule.
        if (DriverApp.hasTime(contractDate.getStartDateTime())) {
            summary.setStartDate(contractDate.getStartDateTime().format(mDateFormat2));
        } else {
            summary.setStartDate(contractDate.getStartDateTime().format(mDateFormatQuestion2));
        }
        if (DriverApp.hasTime(contractDate.getFinishDateTime())) {
            summary.setEndDate(contractDate.getFinishDateTime().format(mDateFormat2));
        } else {
            summary.setEndDate(contractDate.getFinishDateTime().format(mDateFormatQuestion2));
        }
        comments = "";
        //Contract Summary
        DriverAppListRow newRow = new DriverAppListRow();
        newRow.setRowType(37);
        newRow.setData(summary);
        mRows.add(newRow);
        // Starts as an empty allocation, so the itinerary can still be built when the logged-in
        // driver holds no allocation on any vehicle.
        ContractDriverAllocation vehicleCda = new ContractDriverAllocation();
        int vehicleIndex = 1;
        int contractVehicleID = 0;
        boolean bSubContractor = false;
        for (ContractVehicle vehicle :
                contractMovement.getContractVehicles()) {
            //Vehicle heading
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            // With several vehicles, the heading is built from the of_string pattern. For the
            // second of three, the arguments are the vehicle label, 2, the of_spaces text and 3; a
            // single vehicle gets the plain label.
            if (contractMovement.getContractVehicles().size() > 1)
                newRow.setData(String.format(Locale.getDefault(), getString(R.string.of_string), getString(R.string.vehicle), vehicleIndex, getString(R.string.of_spaces), contractMovement.getContractVehicles().size()));
            else
                newRow.setData(getString(R.string.vehicle));
            mRows.add(newRow);
            vehicleIndex++;
            //get the VehicleID to see if there are any checks to show
            CMVehicle cmVehicle = vehicle.getContractVehicleAllocations().size() > 0 ?
                    vehicle.getContractVehicleAllocations().get(0).getVehicle() : new CMVehicle();
            boolean mainDriver = false;
            // mainDriver marks whether the logged-in driver holds any allocation on this vehicle.
            // driverDataList keeps the data of the last matching allocation found across all
            // vehicles.
            for (ContractDriver driver :
                    vehicle.getContractDrivers()) {
                for (ContractDriverAllocation cda :
                        driver.getContractDriverAllocations()) {
                    if (cda.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                        driverDataList = cda.getContractDriverData();
                        mainDriver = true;
                    }
                }
            }
            // A subcontracted vehicle counts toward bSubContractor only when the logged-in driver
            // is on it.
            if (mainDriver && cmVehicle.isSubContractor())
                bSubContractor = true;

            newRow = new DriverAppListRow();
            newRow.setRowType(38);
            BookingVehicle bookingVehicle = new BookingVehicle();
            bookingVehicle.setBase(cmVehicle.getVehicleBase());
            bookingVehicle.setFleetNo(cmVehicle.getFleetNo());
            bookingVehicle.setSeats(vehicle.getSeats());
            bookingVehicle.setRegNo(cmVehicle.getRegistrationMark());
            bookingVehicle.setVehicleType(vehicle.getVehicleType());
            newRow.setData(bookingVehicle);
            mRows.add(newRow);
            //check for walk arounds and defects
            if (DriverApp.loggedInEntity.isHasVMS() && cmVehicle.getVehicleID() != null && cmVehicle.getVehicleID().length() > 0 && mainDriver) {
                getCheckRows(dataHelper, mainDriver, cmVehicle, contractDate.getStartDateTime(), contractDate.getFinishDateTime());
            }


            int driverIndex = 1;
            for (ContractDriver driver :
                    vehicle.getContractDrivers()) {
                //Driver heading
                newRow = new DriverAppListRow();
                newRow.setRowType(1);
                if (vehicle.getContractDrivers().size() > 1)
                    newRow.setData(String.format(Locale.getDefault(), getString(R.string.of_string), getString(R.string.driver), driverIndex, getString(R.string.of_spaces), vehicle.getContractDrivers().size()));
                else
                    newRow.setData(getString(R.string.driver));
                mRows.add(newRow);
                driverIndex++;


                for (ContractDriverAllocation cda :
                        driver.getContractDriverAllocations()) {
                    //we have a driver
                    if (cda.getCmDriver().getCMDriverSerialNo() > 0) {
                        newRow = new DriverAppListRow();
                        newRow.setRowType(44);
                        //override the driver type for this booking
                        CMDriver tempDriver = cda.getCmDriver();
                        tempDriver.setOverRideDriverType(driver.getDriverType());
                        newRow.setData(tempDriver);
                        mRows.add(newRow);
                    }
                    // When the logged-in driver holds several allocations, the last one processed
                    // decides vehicleCda, contractVehicleID and the note.
                    if (cda.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                        vehicleCda = cda;
                        contractVehicleID = vehicle.getContractVehicleID();
                        comments = cda.getWorkTicketNote();
                        if (cda.getCmDriver().isSubcontractor())
                            bSubContractor = true;
                    }
                }
            }
        }
        // Passes the logged-in driver's allocation note, or "" when the driver was not found.
        setCommentRows(comments, contract.getCompanySerialNo(), cmParameters);
        // The PDF heading and the pressable type 52 row appear only when the movement reports that
        // it has PDFs.
        if (contractMovement.isHasPDFs()) {
            getPDFRows();
            //if there are any PDFs then offer to view them here
        }

        //set the itinerary heading
        newRow = new DriverAppListRow();
        newRow.setRowType(1);
        newRow.setData(getString(R.string.itinarary));
        mRows.add(newRow);
        //next add the rows that the driver needs to visit
        ConvertedMovement convertedMovement = new ConvertedMovement(contractMovement, contractDate, vehicleCda.getContractDriverAllocationSerialNo(),
                contractVehicleID, vehicleCda);

        // Each position item becomes one multi-line entry, and all of them go into a single type
        // 39 row.
        List<PositionItem> positionItems = DiaryHelper.getPositionItems(contractVehicleID, convertedMovement,
                false, mDateFormat2, mDateFormatQuestion2, mDateOnlyFormat2, this);
        List<BookingMultiLineRow> bookingMultiLineRowList = new ArrayList<>();
        for (PositionItem item :
                positionItems) {
            bookingMultiLineRowList.add(DiaryHelper.positionItemToRows(item));
        }
        BookingMultiLineRowHolder dataHolder = new BookingMultiLineRowHolder();
        dataHolder.setData(bookingMultiLineRowList);

        newRow = new DriverAppListRow();
        newRow.setRowType(39);
        newRow.setData(dataHolder);
        mRows.add(newRow);

        if (contractMovement.getRoute() != null && contractMovement.getRoute().length() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.route));
            mRows.add(newRow);
            //ROUTE
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder dataHolderRoute = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> bookingMultiColumnDataListRoute = new ArrayList<>();
            BookingMultiColumnData data = new BookingMultiColumnData();
            data.setLeftColumn(contractMovement.getRoute());
            bookingMultiColumnDataListRoute.add(data);
            dataHolderRoute.setData(bookingMultiColumnDataListRoute);
            newRow.setData(dataHolderRoute);
            mRows.add(newRow);
        }

        //FURTHER REQUIREMENTS
        if (contractMovement.getFurtherRequirements() != null && contractMovement.getFurtherRequirements().length() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.further_requirements));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder dataHolderFutherReq = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> bookingMultiColumnDataList = new ArrayList<>();
            BookingMultiColumnData data = new BookingMultiColumnData();
            data.setLeftColumn(contractMovement.getFurtherRequirements());
            bookingMultiColumnDataList.add(data);
            dataHolderFutherReq.setData(bookingMultiColumnDataList);
            newRow.setData(dataHolderFutherReq);
            mRows.add(newRow);
        }

        //client name and address
        if (!bSubContractor || !showSubContractorOption) {

            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.client_details));
            mRows.add(newRow);

            newRow = new DriverAppListRow();
            newRow.setRowType(40);
            Client client = contract.getClient();
            if (showAddress) {
                // Clears the address on the Client returned by the contract, before the row is
                // built from it.
                client.clearAddress();
            }
            client.setShowFirstName(bUseFirstName);
            newRow.setData(client);
            mRows.add(newRow);


            // For contracts, the references row sits inside the client section, so it is hidden
            // along with that section.
            if ((contractMovement.getClientReference1() != null && !contractMovement.getClientReference1().equals("")) ||
                    (contractMovement.getClientReference2() != null && !contractMovement.getClientReference2().equals("")) ||
                    (contractMovement.getDescription() != null && !contractMovement.getDescription().equals(""))) {
                newRow = new DriverAppListRow();
                newRow.setRowType(1);
                newRow.setData(getString(R.string.client_description_reference));
                mRows.add(newRow);
                //description and references
                newRow = new DriverAppListRow();
                newRow.setRowType(41);
                ClientReferences ref = new ClientReferences();
                ref.setClientReference1(contractMovement.getClientReference1());
                ref.setClientReference2(contractMovement.getClientReference2());
                ref.setDescription(contractMovement.getDescription());
                newRow.setData(ref);
                mRows.add(newRow);
            }


        }
        //Now retrieve any details specifically for the driver, e.g.: Passenger Lists

        if (contractMovement.getContractMovementData().size() > 0 || contract.getContractData().size() > 0 || driverDataList.size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.references));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder holder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> data = new ArrayList<>();

            for (ContractDriverData ddata :
                    driverDataList) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(ddata.getContractDriverDataTitle().getTitle());
                // YES_NO values read "yes" only for "1" and "no" for anything else. DATE and
                // DATE_TIME go through getDateForDisplay, and other types are shown as the decoded
                // text.
                if (ddata.getContractDriverDataTitle().getEnumDataType().equals(EnumDataType.YES_NO))
                    temp.setRightColumn(((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue())).equals("1") ? getString(R.string.yes) : getString(R.string.no));
                else if (ddata.getContractDriverDataTitle().getEnumDataType().equals(EnumDataType.DATE))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), false));
                else if (ddata.getContractDriverDataTitle().getEnumDataType().equals(EnumDataType.DATE_TIME))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), true));
                else
                    temp.setRightColumn((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue()));
                data.add(temp);
            }
            for (ContractData ddata :
                    contract.getContractData()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(ddata.getContractDataTitle().getTitle());
                if (ddata.getContractDataTitle().getEnumDataType().equals(EnumDataType.YES_NO))
                    temp.setRightColumn(((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue())).equals("1") ? getString(R.string.yes) : getString(R.string.no));
                else if (ddata.getContractDataTitle().getEnumDataType().equals(EnumDataType.DATE))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), false));
                else if (ddata.getContractDataTitle().getEnumDataType().equals(EnumDataType.DATE_TIME))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), true));
                else
                    temp.setRightColumn((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue()));
                data.add(temp);
            }
            for (ContractMovementData ddata :
                    contractMovement.getContractMovementData()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(ddata.getContractMovementDataTitle().getTitle());
                if (ddata.getContractMovementDataTitle().getEnumDataType().equals(EnumDataType.YES_NO))
                    temp.setRightColumn(((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue())).equals("1") ? getString(R.string.yes) : getString(R.string.no));
                else if (ddata.getContractMovementDataTitle().getEnumDataType().equals(EnumDataType.DATE))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), false));
                else if (ddata.getContractMovementDataTitle().getEnumDataType().equals(EnumDataType.DATE_TIME))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), true));
                else
                    temp.setRightColumn((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue()));
                data.add(temp);
            }
            holder.setData(data);
            newRow.setData(holder);
            mRows.add(newRow);
        }
        // One type 53 row per passenger date, each stamped with the movement's journey type before
        // being added.
        if (contractDate.getContractPassengerDates().size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.passengers));
            mRows.add(newRow);
            for (ContractPassengerDate dooperatorSerialNo :
                    contractDate.getContractPassengerDates()) {
                newRow = new DriverAppListRow();
                newRow.setRowType(53);
                dooperatorSerialNo.setJourneyType((contractMovement.getJourneyType()));
                newRow.setData(dooperatorSerialNo);
                mRows.add(newRow);
            }
        }

        // Each included item shows its name on the left and yes or no on the right.
        if (contractMovement.getContractIncludedItems().size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.included_items));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder holder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> data = new ArrayList<>();
            for (ContractIncludedItem itemdooperatorSerialNo :
                    contractMovement.getContractIncludedItems()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(itemdooperatorSerialNo.getItem());
                temp.setRightColumn(itemdooperatorSerialNo.isIncluded() ? getString(R.string.yes) : getString(R.string.no));
                data.add(temp);
            }
            holder.setData(data);
            newRow.setData(holder);
            mRows.add(newRow);
        }
        // Facilities fill only the left column.
        if (contractMovement.getContractFacilities().size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.vehicle_facilities));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder holder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> data = new ArrayList<>();
            for (ContractFacility facilitydooperatorSerialNo :
                    contractMovement.getContractFacilities()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(facilitydooperatorSerialNo.getFacility());
                data.add(temp);
            }
            holder.setData(data);
            newRow.setData(holder);
            mRows.add(newRow);
        }
        //add emergency phone numbers if they exist in cm parameters
        addEmergencyPhones(contract.getCompanySerialNo(), cmParameters);
        //if poa notes to be displayed and there are any, add in a row here
        setPOACommentRows(contract.getCompanySerialNo(), cmParameters, contractMovement.isSingleJourney());
    }

    /**
     * Converts a stored byte-array value into display text. DATE values are parsed as a plain
     * date, taken at the start of the day and shown with the date-only pattern; DATE_TIME values
     * are shown with the date-time pattern. The decoding and the String cast come before the try,
     * so only parse and format failures return "".
     */
    private String getDateForDisplay(Object inputDateValue, boolean includeTime) {
        String dateValue = (String) DriverApp.objectFromByte((byte[]) inputDateValue);
        try {
            // date only values carry no time, so they are parsed as a date
            LocalDateTime dt = includeTime ? LocalDateTime.parse(dateValue, mServerDateTimeFormat)
                    : LocalDate.parse(dateValue, mServerDateFormat).atStartOfDay();
            if (includeTime)
                return dt.format(mDateFormat2);
            else return dt.format(mDateOnlyFormat2);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Adds a heading with the literal text "PDFs" and a type 52 row with no data; pressing that
     * row reaches the case 52 branch in listFragmentPressed.
     */
    private void getPDFRows() {
        DriverAppListRow newRow = new DriverAppListRow();
        newRow.setRowType(1);
        newRow.setData("PDFs");
        mRows.add(newRow);

        newRow = new DriverAppListRow();
        newRow.setRowType(52);
        mRows.add(newRow);
    }

    /**
     * Mirrors getContractRows for a private hire, with these differences: the vehicle comes
     * straight from each hire vehicle; every driver gets a row; check rows follow the drivers; the
     * references row is outside the client section; the data rows leave out driver data; there is
     * no passenger section. Only the first movement is read, so the list must be non-empty.
     */
    private void getPrivateHireRows(PrivateHire privateHire) {
        BookingSummary summary = new BookingSummary();
        //get any cm params that we need
        DataHelper dataHelper = new DataHelper();
        List<CMParameter> cmParameters = dataHelper.getAllCMParameters();
        String param = getCMParameterValue("WorkTicketsUseFirstName", privateHire.getCompanySerialNo(), cmParameters);
        String paramWorkTicketHideClientAddressDetails = getCMParameterValue("WorkTicketHideClientAddressDetails", privateHire.getCompanySerialNo(), cmParameters);
        String paramHideClientDetailsSubcontracting = getCMParameterValue("HideClientDetailsSubcontracting", privateHire.getCompanySerialNo(), cmParameters);

        boolean showSubContractorOption = paramHideClientDetailsSubcontracting != null
                && !paramHideClientDetailsSubcontracting.equals("")
                && (paramHideClientDetailsSubcontracting.equals("1") || paramHideClientDetailsSubcontracting.equals("yes"));

        boolean showAddress = paramWorkTicketHideClientAddressDetails != null
                && !paramWorkTicketHideClientAddressDetails.equals("")
                && (paramWorkTicketHideClientAddressDetails.equals("1") || paramWorkTicketHideClientAddressDetails.equals("yes"));


        boolean bUseFirstName = param != null
                && !param.equals("")
                && (param.equals("1") || param.equals("yes"));

        String comments = "";
        PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);
        // Header format matches contracts with a P: hire 55, movement 2 gives "P 55/2".
        summary.setBookingHeaderText("P " + privateHireMovement.getPrivateHireID() + "/" + privateHireMovement.getPrivateHireMovementID());
        summary.setVehicleToStay(privateHireMovement.isVehicleToStay());

        summary.setSingleJourney(privateHireMovement.isSingleJourney());
        summary.setDestination(privateHireMovement.getDestination());
        summary.setPickup(privateHireMovement.getPickup());
        // A finish or start with no time part falls back to the quest pattern, as in the contract
        // summary.
        if (DriverApp.hasTime(privateHireMovement.getFinishDateTime())) {
            summary.setEndDate(privateHireMovement.getFinishDateTime().format(mDateFormat2));
        } else {
            summary.setEndDate(privateHireMovement.getFinishDateTime().format(mDateFormatQuestion2));
        }
        if (DriverApp.hasTime(privateHireMovement.getStartDateTime())) {
            summary.setStartDate(privateHireMovement.getStartDateTime().format(mDateFormat2));
        } else {
            summary.setStartDate(privateHireMovement.getStartDateTime().format(mDateFormatQuestion2));
        }
        //private Hire Summary
        DriverAppListRow newRow = new DriverAppListRow();
        newRow.setRowType(37);
        newRow.setData(summary);
        mRows.add(newRow);

        int vehicleIndex = 1;
        int privateHireVehicleID = 0;
        boolean bSubContractor = false;
        for (PrivateHireVehicle vehicle :
                privateHireMovement.getPrivateHireVehicles()) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            if (privateHireMovement.getPrivateHireVehicles().size() > 1)
                newRow.setData(String.format(Locale.getDefault(), getString(R.string.of_string), getString(R.string.vehicle), vehicleIndex, getString(R.string.of_spaces), privateHireMovement.getPrivateHireVehicles().size()));
            else
                newRow.setData(getString(R.string.vehicle));
            mRows.add(newRow);
            vehicleIndex++;
            CMVehicle cmVehicle = vehicle.getVehicle();
            // True when the logged-in driver is listed on this vehicle. It governs the
            // subcontractor flag and the check rows.
            boolean bIsDriverAtWorkWith = false;
            for (PrivateHireDriver driver :
                    vehicle.getPrivateHireDrivers()) {
                if (driver.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                    bIsDriverAtWorkWith = true;
                }
            }

            newRow = new DriverAppListRow();
            newRow.setRowType(38);
            BookingVehicle bookingVehicle = new BookingVehicle();
            bookingVehicle.setBase(cmVehicle.getVehicleBase());
            bookingVehicle.setFleetNo(cmVehicle.getFleetNo());
            bookingVehicle.setSeats(vehicle.getSeats());
            bookingVehicle.setRegNo(cmVehicle.getRegistrationMark());
            bookingVehicle.setVehicleType(vehicle.getVehicleType());
            // A subcontracted vehicle counts only when the logged-in driver is on it.
            if (bIsDriverAtWorkWith && cmVehicle.isSubContractor())
                bSubContractor = true;
            newRow.setData(bookingVehicle);
            mRows.add(newRow);


            int driverIndex = 1;
            for (PrivateHireDriver driver :
                    vehicle.getPrivateHireDrivers()) {
                //Driver heading
                newRow = new DriverAppListRow();
                newRow.setRowType(1);
                if (vehicle.getPrivateHireDrivers().size() > 1)
                    newRow.setData(String.format(Locale.getDefault(), getString(R.string.of_string), getString(R.string.driver_space), driverIndex, getString(R.string.of_spaces), vehicle.getPrivateHireDrivers().size()));
                else
                    newRow.setData(getString(R.string.driver));
                mRows.add(newRow);
                driverIndex++;

                newRow = new DriverAppListRow();
                // Unlike contracts, every hire driver gets a row, with no serial check.
                newRow.setRowType(44);
                //override the driver type for this booking
                CMDriver tempDriver = driver.getCmDriver();
                tempDriver.setOverRideDriverType(driver.getDriverType());
                newRow.setData(tempDriver);
                mRows.add(newRow);


                // The last matching entry decides the vehicle id used for the itinerary and the
                // note passed to setCommentRows.
                if (driver.getCmDriver().getCMDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                    privateHireVehicleID = vehicle.getPrivateHireVehicleID();
                    comments = driver.getWorkTicketNote();
                    if (driver.getCmDriver().isSubcontractor())
                        bSubContractor = true;
                }
            }
            // Same conditions as for contracts, evaluated after the driver rows, so the check rows
            // follow them in the list.
            if (DriverApp.loggedInEntity.isHasVMS() && cmVehicle.getVehicleID() != null && cmVehicle.getVehicleID().length() > 0 && bIsDriverAtWorkWith) {
                getCheckRows(dataHelper, bIsDriverAtWorkWith, cmVehicle, privateHireMovement.getStartDateTime(), privateHireMovement.getFinishDateTime());
            }
        }
        setCommentRows(comments, privateHire.getCompanySerialNo(), cmParameters);
        if (privateHireMovement.isHasPDFs()) {
            getPDFRows();
            //if there are any PDFs then offer to view them here
        }

        //set the itinerary heading
        newRow = new DriverAppListRow();
        newRow.setRowType(1);
        newRow.setData(getString(R.string.itinarary));
        mRows.add(newRow);
        //next add the rows that the driver needs to visit
        ConvertedMovement convertedMovement = new ConvertedMovement(privateHireMovement);

        List<PositionItem> positionItems = DiaryHelper.getPositionItems(privateHireVehicleID, convertedMovement,
                false, mDateFormat2, mDateFormatQuestion2, mDateOnlyFormat2, this);
        List<BookingMultiLineRow> bookingMultiLineRowList = new ArrayList<>();
        for (PositionItem item :
                positionItems) {
            bookingMultiLineRowList.add(DiaryHelper.positionItemToRows(item));
        }
        BookingMultiLineRowHolder dataHolder = new BookingMultiLineRowHolder();
        dataHolder.setData(bookingMultiLineRowList);

        newRow = new DriverAppListRow();
        newRow.setRowType(39);
        newRow.setData(dataHolder);
        mRows.add(newRow);

        if (privateHireMovement.getRoute() != null && privateHireMovement.getRoute().length() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.route));
            mRows.add(newRow);
            //ROUTE
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder dataHolderRoute = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> bookingMultiColumnDataListRoute = new ArrayList<>();
            BookingMultiColumnData data = new BookingMultiColumnData();
            data.setLeftColumn(privateHireMovement.getRoute());
            bookingMultiColumnDataListRoute.add(data);
            dataHolderRoute.setData(bookingMultiColumnDataListRoute);
            newRow.setData(dataHolderRoute);
            mRows.add(newRow);
        }

        //FURTHER REQUIREMENTS
        if (privateHireMovement.getFurtherRequirements() != null && privateHireMovement.getFurtherRequirements().length() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.further_requirements));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder dataHolderFutherReq = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> bookingMultiColumnDataList = new ArrayList<>();
            BookingMultiColumnData data = new BookingMultiColumnData();
            data.setLeftColumn(privateHireMovement.getFurtherRequirements());
            bookingMultiColumnDataList.add(data);
            dataHolderFutherReq.setData(bookingMultiColumnDataList);
            newRow.setData(dataHolderFutherReq);
            mRows.add(newRow);
        }

        //client name and address
        if (!bSubContractor || !showSubContractorOption) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.client_details));
            mRows.add(newRow);

            newRow = new DriverAppListRow();
            newRow.setRowType(40);
            Client client = privateHire.getClient();
            if (showAddress) {
                client.clearAddress();
            }
            client.setShowFirstName(bUseFirstName);
            newRow.setData(client);
            mRows.add(newRow);
        }

        // Shown whether or not the client section was hidden, when any reference or the
        // description is non-empty.
        if ((privateHireMovement.getClientReference1() != null && privateHireMovement.getClientReference1().length() > 0) ||
                (privateHireMovement.getClientReference2() != null && privateHireMovement.getClientReference2().length() > 0) ||
                (privateHireMovement.getDescription() != null && privateHireMovement.getDescription().length() > 0)) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.client_description_reference));
            mRows.add(newRow);
            //description and references
            newRow = new DriverAppListRow();
            newRow.setRowType(41);
            ClientReferences ref = new ClientReferences();
            ref.setClientReference1(privateHireMovement.getClientReference1());
            ref.setClientReference2(privateHireMovement.getClientReference2());
            ref.setDescription(privateHireMovement.getDescription());
            newRow.setData(ref);
            mRows.add(newRow);
        }

        // Booking-level data comes first, then movement data, in one two-column row, with the same
        // value rules as for contracts.
        if (privateHireMovement.getPrivateHireMovementData().size() > 0 || privateHire.getPrivateHireData().size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.references));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder holder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> data = new ArrayList<>();
            for (PrivateHireData ddata :
                    privateHire.getPrivateHireData()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(ddata.getPrivateHireDataTitle().getTitle());
                if (ddata.getPrivateHireDataTitle().getEnumDataType().equals(EnumDataType.YES_NO))
                    temp.setRightColumn(((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue())).equals("1") ? getString(R.string.yes) : getString(R.string.no));
                else if (ddata.getPrivateHireDataTitle().getEnumDataType().equals(EnumDataType.DATE))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), false));
                else if (ddata.getPrivateHireDataTitle().getEnumDataType().equals(EnumDataType.DATE_TIME))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), true));
                else
                    temp.setRightColumn((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue()));
                data.add(temp);
            }
            for (PrivateHireMovementData ddata :
                    privateHireMovement.getPrivateHireMovementData()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(ddata.getPrivateHireMovementDataTitle().getTitle());
                if (ddata.getPrivateHireMovementDataTitle().getEnumDataType().equals(EnumDataType.YES_NO))
                    temp.setRightColumn(((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue())).equals("1") ? getString(R.string.yes) : getString(R.string.no));
                else if (ddata.getPrivateHireMovementDataTitle().getEnumDataType().equals(EnumDataType.DATE))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), false));
                else if (ddata.getPrivateHireMovementDataTitle().getEnumDataType().equals(EnumDataType.DATE_TIME))
                    temp.setRightColumn(getDateForDisplay(ddata.getDataValue(), true));
                else
                    temp.setRightColumn((String) DriverApp.objectFromByte((byte[]) ddata.getDataValue()));
                data.add(temp);
            }
            holder.setData(data);
            newRow.setData(holder);
            mRows.add(newRow);
        }

        // Item name on the left, yes or no on the right.
        if (privateHireMovement.getPrivateHireIncludedItems().size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.included_items));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder holder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> data = new ArrayList<>();
            for (PrivateHireIncludedItem itemdooperatorSerialNo :
                    privateHireMovement.getPrivateHireIncludedItems()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(itemdooperatorSerialNo.getItem());
                temp.setRightColumn(itemdooperatorSerialNo.isIncluded() ? getString(R.string.yes) : getString(R.string.no));
                data.add(temp);
            }
            holder.setData(data);
            newRow.setData(holder);
            mRows.add(newRow);
        }
        // Facility names only, in the left column.
        if (privateHireMovement.getPrivateHireFacilities().size() > 0) {
            newRow = new DriverAppListRow();
            newRow.setRowType(1);
            newRow.setData(getString(R.string.vehicle_facilities));
            mRows.add(newRow);
            newRow = new DriverAppListRow();
            newRow.setRowType(42);
            BookingMultiColumnDataHolder holder = new BookingMultiColumnDataHolder();
            List<BookingMultiColumnData> data = new ArrayList<>();
            for (PrivateHireFacility facilitydooperatorSerialNo :
                    privateHireMovement.getPrivateHireFacilities()) {
                BookingMultiColumnData temp = new BookingMultiColumnData();
                temp.setLeftColumn(facilitydooperatorSerialNo.getFacility());
                data.add(temp);
            }
            holder.setData(data);
            newRow.setData(holder);
            mRows.add(newRow);
        }
        //add emergency phone numbers if they exist in cm parameters
        addEmergencyPhones(privateHire.getCompanySerialNo(), cmParameters);
        //if poa notes to be displayed and there are any, add in a row here
        setPOACommentRows(privateHire.getCompanySerialNo(), cmParameters, privateHireMovement.isSingleJourney());
    }


    /**
     * Each call creates a new fragment and replaces whatever the content frame held. The arguments
     * fix source and serial at 0, turn refresh off and clicking on.
     */
    private void setFragmentWithData(ArrayList<DriverAppListRow> rows) {
        Bundle arguments = new Bundle();
        DriverAppListFragment fragment = new DriverAppListFragment();
        //these rows have been built outside of the fragment
        fragment.rows = rows;
        arguments.putInt("sourceID", 0);
        arguments.putInt("serialNo", 0);
        arguments.putBoolean("canRefresh", false);
        arguments.putBoolean("canClick", true);
        fragment.setArguments(arguments);

        // Fragment work is skipped once the activity is finishing.
        if (!(BookingDetailRecyclerViewListActivity.this).isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //replace the content frame with the list fragment
            transaction.replace(R.id.list_activity_content_frame, fragment);
            // Committing while allowing state loss avoids the exception a normal commit throws
            // after the state is saved, at the cost that the change may not survive a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onVMSListFragmentRefreshed(Integer sourceID) {

    }

    /**
     * Finishes a PDF download started by listFragmentPressed. On success it reloads the first
     * movement, stores the file path against it through DataHelper, and asks the system to open
     * the file as a PDF.
     */
    @Override
    public void pdfDownloaded(boolean success, String message, File file) {
        // progress dialog is started before this call for loading the PDF.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (!success || file == null) {
            // This runs on the download's background thread, so the toast is shown from the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BookingDetailRecyclerViewListActivity.this, getString(R.string.error_dl_pdf), Toast.LENGTH_LONG).show();
                }
            });
            // On failure nothing is recorded and no viewer opens.
            return;
        }

        // Uri.fromFile produces a file: URI, so the scheme test below turns it into a FileProvider
        // content URI.
        Uri fileUri = Uri.fromFile(file);
        if (mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
            PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
            List<PrivateHireMovement> pm = new ArrayList<>();
            pm.add(new DataHelper().getPrivateHiresMovementForDriver(privateHire.getPrivateHireID(),
                    privateHire.getPrivateHireMovements().get(0).getPrivateHireMovementID(), DriverApp.loggedInEntity.getCMDriver()));
            // The reloaded movement supplies only its id here; the private hire's own movement
            // list stays as it was.
            new DataHelper().insertPrivateHireMovementPDF(fileUri.getPath(), pm.get(0).getPrivateHireMovementID(), DriverApp.loggedInEntity.getCMDriver());
        } else {

            Contract contract = (Contract) mDiaryItem.getData();
            List<ContractMovement> cm = new ArrayList<>();
            // The contract's list is replaced with the reloaded movement, and its first start
            // date, with the time removed, is stored with the PDF path.
            cm.add(new DataHelper().getContractMovementForDriver(contract.getContractID(), contract.getContractMovements().get(0).getContractMovementID(),
                    DriverApp.loggedInEntity.getCMDriver(),
                    DriverApp.removeTime(contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime()), true));
            contract.setContractMovements(cm);
            ContractDate date = contract.getContractMovements().get(0).getContractDates().get(0);
            new DataHelper().insertContractMovementPDF(fileUri.getPath(), cm.get(0).getContractMovementID(), DriverApp.removeTime(date.getStartDateTime()), DriverApp.loggedInEntity.getCMDriver());
        }


        if (fileUri != null) {
            if ("file".equals(fileUri.getScheme())) {
                // The authority must match the FileProvider declared in the app manifest, or
                // getUriForFile throws.
                fileUri = FileProvider.getUriForFile(
                        this,
                        "com.calmemex.driverapp.provider",
                        new File(fileUri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/pdf");
            // Grants the viewer read access to the content URI; setFlags replaces any flags
            // already set on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // When no installed app can view PDFs, the ActivityNotFoundException is caught and
                // a toast explains that the file can't be opened.
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, getString(R.string.unable_to_open_PDF), Toast.LENGTH_LONG).show();
            }
        }
    }
}

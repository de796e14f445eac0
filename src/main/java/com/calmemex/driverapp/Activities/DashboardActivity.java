/*
 * Runs the step-by-step driver dashboard for one diary item, either a private hire or a contract,
 * received as a parcelable extra named "data". onCreate asks DiaryHelper for the ordered
 * DashboardStep list and picks the active page. A ViewPager then shows one DashboardFragment per
 * step through the inner adapter, which reads the shared mSteps list. Presses come back through
 * onDashboardButtonPressed and onSkipPressed, which move the CURRENT_STEP and LAST_STEP markers
 * one page forward or back and stamp or clear the matching time through DataHelper. They can also
 * record a MovementVehicleTime with the last known location and then send every outstanding
 * record. A Google API location client is built only once location permission is held, connected
 * in onStart and disconnected in onStop.
 */
package com.calmemex.driverapp.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.driverapp.Activities.Fragments.DashboardFragment;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Interfaces.OnDashboardButtonPressed;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.DashboardStep;
import com.calmemex.driverapp.Objects.CM.DiaryItem;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDashboardStepStatus;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDiaryItemType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.Enum.EnumMovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.PermissionUtil;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceSetMovementVehicleTime;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * Receives the step button callbacks from the dashboard pages and the connection events of the
 * Google API client used for the last known location.
 */
public class DashboardActivity extends AppCompatActivity
        implements OnDashboardButtonPressed,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Unparcelled in onCreate. Its diary item type decides whether every later write goes to the
     * private hire or the contract tables of DataHelper.
     */
    private DiaryItem mDiaryItem;

    /**
     * Replaced in onCreate by the list from DiaryHelper. Step statuses are then changed in place
     * on these same objects, and the pager adapter reads this list for both its count and its
     * pages.
     */
    private List<DashboardStep> mSteps =  new ArrayList<>();

    /**
     * Index of the step the driver is on. It starts at the last step found with CURRENT_STEP or
     * LAST_STEP status, and each press moves it by at most one.
     */
    private int mCurrentPage;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    private GoogleApiClient mGoogleApiClient;
    private boolean mLocationEnabled;
    /**
     * True between onStop and the next onResume. The receiver registered in SetAlarm only finishes
     * the activity while this is still true.
     */
    private boolean mAboutToSleep;

    /**
     * Lockout flag for presses on the current or last step. It is set on such a press and cleared
     * by a delayed runnable 3000 ms later.
     */
    private boolean buttonActive = false;
    /**
     * Keeps the early/late toast in the CURRENT_STEP branch to one showing per activity instance.
     */
    private boolean fourWarned = false;
    /**
     * Once the driver confirms one skip, later skips go straight through without the confirmation
     * dialog.
     */
    private boolean skipWarned = false;

    @Override
    protected void onResume() {
        super.onResume();
        mAboutToSleep = false;
        // A logged-in entity with neither the VMS nor the CM flag may not use the dashboard, so
        // the activity closes whenever it comes back to the front.
        if (!(DriverApp.loggedInEntity.isHasVMS())&&!(DriverApp.loggedInEntity.isHasCM())) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!(DriverApp.loggedInEntity.isHasVMS())&&!(DriverApp.loggedInEntity.isHasCM())) {
            // Unlike onResume, which only finishes, this ends the whole process when the entity
            // has neither flag.
            System.exit(0);
        }
    }

    /**
     * Schedules a one-shot check 10 minutes (10 * 60 * 1000 = 600000 ms of elapsed realtime) from
     * now. When the broadcast arrives the receiver removes itself and closes the activity only if
     * it has been stopped since. The WAKEUP alarm type lets it fire while the device sleeps.
     */
    public void SetAlarm() {
        IntentFilter intentFilter = new IntentFilter("com.distinctivesystems.sleep");
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Unregistering inside onReceive makes each registered receiver handle at most
                    // one broadcast. Any exception from this or from finish is swallowed.
                    context.unregisterReceiver(this);
                    if (mAboutToSleep)
                        finish();
                } catch (Exception e){}
            }
        }, intentFilter);
        // Uses request code 0 with the same action each time, so the system hands back the same
        // PendingIntent and a later call replaces the pending alarm instead of adding another.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.distinctivesystems.sleep"), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 60 * 1000, pIntent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!(DriverApp.loggedInEntity.isHasVMS())&&!(DriverApp.loggedInEntity.isHasCM())) {
            System.exit(0);
        }
    }

    @Override
    protected void onStart() {
        // The client only exists once location permission was found in onCreate or granted in
        // onRequestPermissionsResult, so without permission nothing connects.
        if(mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if(mGoogleApiClient != null) {
            // Disconnecting in onStop pairs with the connect in onStart, keeping the client
            // connected only while the activity is visible.
            mGoogleApiClient.disconnect();
        }

        super.onStop();
        // Marks the activity as in the background so a pending alarm from SetAlarm will close it.
        mAboutToSleep = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] results) {
        // The request code is not checked. Any single granted result in the array turns location
        // on.
        for (int result : results) {
            if(result == PackageManager.PERMISSION_GRANTED) {
                mLocationEnabled = true;
            }
        }
        // Building the client does not connect it, so it is connected here as well as in onStart.
        if(mLocationEnabled && mGoogleApiClient == null) {
            // Same builder setup as onCreate, for the case where permission arrived only after the
            // activity had already started.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {}

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only a hint: insertMovementVehicleTime recomputes this flag from the permissions before
        // each use and also checks isConnected, so a failed connection simply yields no location.
        mLocationEnabled = false;
    }

    @Override
    public void onSkipPressed(final int pageNo){
        // The first skip needs confirmation. "Yes" sets skipWarned and forwards the press as a
        // skip, while "No" leaves every step untouched.
        if(!skipWarned) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            // Setting Dialog Message, Title and Icon
            alertDialog.setMessage(getString(R.string.skip_warn))
                    .setTitle(getString(R.string.skip_step))
                    .setIcon(R.drawable.ic_warning_black_24dp);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    skipWarned = true;
                    onDashboardButtonPressed(pageNo, true);
                }
            });

            // Setting Negative "NO" Button
            alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Showing Alert Message
            alertDialog.create().show();
        }else {
            // After the first confirmed skip, skips go directly to the step logic with skip set to
            // true.
            onDashboardButtonPressed(pageNo, true);
        }
    }

    @Override
    public void onDashboardButtonPressed(final int pageNo, final boolean skip) {
        // pageNo must be a valid index into mSteps, or get throws.
        DashboardStep step = mSteps.get(pageNo);

        //Only allow new step change every 3 seconds
        if( !buttonActive || (!step.getStepStatus().equals(EnumDashboardStepStatus.CURRENT_STEP) &&
                !step.getStepStatus().equals(EnumDashboardStepStatus.LAST_STEP))) {

            // Only the two statuses that change data start the lockout, so a quick double tap
            // cannot move the dashboard forward or back twice.
            if(step.getStepStatus().equals(EnumDashboardStepStatus.CURRENT_STEP) ||
                    step.getStepStatus().equals(EnumDashboardStepStatus.LAST_STEP)){
                buttonActive = true;
                // The Handler is created on the UI thread here, so the runnable clears the flag on
                // that same thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Actions to do after 3 seconds
                        buttonActive = false;
                    }
                }, 3000);
            }

            // Either fine or coarse permission counts as location enabled.
            // insertMovementVehicleTime repeats the same check before reading a location.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationEnabled = true;
            } else {
                mLocationEnabled = false;
            }
            switch (step.getStepStatus()) {
                // Completed steps cannot be pressed again, so the pager just returns to the active
                // page.
                case COMPLETED_STEP:
                    mPager.setCurrentItem(mCurrentPage);
                    return;
                // Future steps cannot be reached early either, so the pager returns to the active
                // page without changes.
                case FUTURE_STEP: {
                    mPager.setCurrentItem(mCurrentPage);
                    return;
                }
                // Pressing the LAST_STEP page undoes the latest step. For example, with 5 steps
                // and mCurrentPage 3: step 1 becomes LAST, step 2 becomes CURRENT with its stamp
                // cleared, step 3 becomes FUTURE, and mCurrentPage drops to 2.
                case LAST_STEP: {
                    int iCount = 0;
                    for (DashboardStep stepItem : mSteps) {
                        if (iCount == mCurrentPage - 2) {
                            // Special case where the final step itself holds LAST_STEP at
                            // mCurrentPage, such as when the dashboard is reopened after
                            // completion. With 5 steps and mCurrentPage 4: step 2 becomes
                            // COMPLETED, step 3 becomes LAST, step 4 becomes CURRENT again, and
                            // the page index stays 4.
                            if (mCurrentPage == mSteps.size() - 1 && pageNo == mCurrentPage){
                                stepItem.setStepStatus(EnumDashboardStepStatus.COMPLETED_STEP);
                            }else {
                                stepItem.setStepStatus(EnumDashboardStepStatus.LAST_STEP);
                            }
                        }
                        if (iCount == mCurrentPage - 1) {
                            if (mCurrentPage == mSteps.size() - 1 && pageNo == mCurrentPage){
                                stepItem.setStepStatus(EnumDashboardStepStatus.LAST_STEP);
                            }else {
                                stepItem.setStepStatus(EnumDashboardStepStatus.CURRENT_STEP);
                                // Passing true for back clears the stored time of the step being
                                // undone, because updateStepStatus writes null instead of now.
                                updateStepStatus(stepItem, true, skip);
                            }
                        }
                        if (iCount == mCurrentPage) {
                            if (mCurrentPage == mSteps.size() - 1 && pageNo == mCurrentPage){
                                stepItem.setStepStatus(EnumDashboardStepStatus.CURRENT_STEP);
                            }else {
                                stepItem.setStepStatus(EnumDashboardStepStatus.FUTURE_STEP);
                            }
                            // Runs in both cases. In the special case it clears the final step. In
                            // the normal case it clears the step being pushed back to FUTURE.
                            updateStepStatus(stepItem, true, skip);
                        }
                        mSteps.set(iCount, stepItem);
                        iCount++;
                    }
                    // Decrementing only above zero keeps mCurrentPage a valid index.
                    if(mCurrentPage > 0) {
                        if (mCurrentPage == mSteps.size() - 1 && pageNo == mCurrentPage){
                            // Undoing the final step also rolls the driver booking status back
                            // from COMPLETED to the status of the last recorded movement change
                            // for this step.
                            if(mDiaryItem.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)){
                                PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
                                PrivateHireMovementStatusChange lastChange = new DataHelper()
                                        .getLastPrivateHireMovementChanges(step.getSerialNo());
                                // The driver is looked up from the vehicles of the first movement,
                                // so the booking must have at least one movement.
                                new DataHelper().updatePrivateHireDriverStatus(
                                        DiaryHelper.getPrivateHireDriver(
                                                ((PrivateHireMovement) privateHire.getPrivateHireMovements().get(0))
                                                        .getPrivateHireVehicles()).getPrivateHireDriverID(),
                                        lastChange.getStatus());
                            }else{
                                Contract contract = (Contract) mDiaryItem.getData();
                                // Contract changes are keyed by serial number and the step's date,
                                // because a contract repeats over several dates.
                                ContractMovementStatusChange lastChange = new DataHelper()
                                        .getLastContractMovementChanges(step.getSerialNo(), step.getForDate());
                                // Uses the start date time of the first date of the first
                                // movement, so the contract needs at least one movement with one
                                // date.
                                new DataHelper().updateContractDriverAllocationStatus(
                                        DiaryHelper.getContractDriverAllocation(
                                                ((ContractMovement) contract.getContractMovements().get(0))
                                                        .getContractVehicles()).getContractDriverAllocationSerialNo(),
                                        lastChange.getStatus(),
                                        ((ContractDate) ((ContractMovement) contract.getContractMovements().get(0))
                                                .getContractDates().get(0)).getStartDateTime());
                            }

                        }else {
                            // In the normal undo the active page moves back onto the step that has
                            // just become CURRENT again.
                            mCurrentPage--;
                        }
                    }
                    // The adapter returns POSITION_NONE for every page, so this rebuilds all
                    // visible fragments with their new statuses.
                    mPagerAdapter.notifyDataSetChanged();
                    mPager.setCurrentItem(mCurrentPage);
                    return;
                }
                case CURRENT_STEP: {
                    // Skips bypass the time checks. Otherwise a step whose date lies more than 240
                    // minutes (4 hours) from now, either way, is checked further.
                    if (!skip && ((step.getForDate().isAfter(DriverApp.addMinutes(LocalDateTime.now(), 240)) ||
                            (step.getForDate().isBefore(DriverApp.addMinutes(LocalDateTime.now(), -240)))))) {
                        // More than 24 hours away blocks the press. For example, a step at 10:00
                        // pressed at 11:00 the next day (25 hours) shows the wrong-day dialog and
                        // returns with nothing changed.
                        if ((step.getForDate().isAfter(DriverApp.addHours(LocalDateTime.now(), 24)) ||
                                (step.getForDate().isBefore(DriverApp.addHours(LocalDateTime.now(), -24))))) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                            // Setting Dialog Message, Title and Icon
                            alertDialog.setMessage(getString(R.string.wrong_day_message))
                                    .setTitle(getString(R.string.wrong_day))
                                    .setIcon(R.drawable.ic_warning_black_24dp);

                            // Setting Positive "OK" Button
                            alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            // Showing Alert Message
                            alertDialog.show();
                            return;
                        }
                        if ((DriverApp.removeTime(step.getForDate()) != step.getForDate())
                                && !fourWarned) {
                            // Between 4 and 24 hours away, for example a step at 10:00 pressed at
                            // 15:00, the press still goes ahead, and this toast shows at most once
                            // per activity instance.
                            DriverApp.pushUserToast(this, this.getString(R.string.four_message), true);
                            fourWarned = true;
                        }
                    }
                    // Moves the markers one page forward. For example, with mCurrentPage 2: step 1
                    // becomes COMPLETED, step 2 becomes LAST and is stamped with now, and step 3
                    // becomes CURRENT.
                    int iCount = 0;
                    for (DashboardStep stepItem : mSteps) {
                        if (iCount == mCurrentPage - 1) {
                            stepItem.setStepStatus(EnumDashboardStepStatus.COMPLETED_STEP);
                        }
                        if (iCount == mCurrentPage) {
                            stepItem.setStepStatus(EnumDashboardStepStatus.LAST_STEP);
                            // back is false, so the step being completed gets the current time. A
                            // skip still writes the movement time but records no vehicle time.
                            updateStepStatus(stepItem, false, skip);
                        }
                        if (iCount == mCurrentPage + 1) {
                            stepItem.setStepStatus(EnumDashboardStepStatus.CURRENT_STEP);
                        }
                        mSteps.set(iCount, stepItem);
                        iCount++;
                    }
                    // The page only advances while a later step exists. On the final step the
                    // index stays put so the LAST_STEP undo path can find it.
                    if (mCurrentPage < mSteps.size() - 1) {
                        mCurrentPage++;
                    } else {
                        // Completing the final step marks the driver booking COMPLETED, using the
                        // same first movement (and, for contracts, first date) lookups as the undo
                        // path, and then closes the dashboard.
                        if(mDiaryItem.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)){
                            PrivateHire privateHire = (PrivateHire) mDiaryItem.getData();
                            new DataHelper().updatePrivateHireDriverStatus(
                                    DiaryHelper.getPrivateHireDriver(
                                            ((PrivateHireMovement) privateHire.getPrivateHireMovements().get(0))
                                                    .getPrivateHireVehicles()).getPrivateHireDriverID(),
                                    EnumDriverBookingStatus.COMPLETED);
                        }else{
                            Contract contract = (Contract) mDiaryItem.getData();
                            new DataHelper().updateContractDriverAllocationStatus(
                                    DiaryHelper.getContractDriverAllocation(
                                            ((ContractMovement) contract.getContractMovements().get(0))
                                                    .getContractVehicles()).getContractDriverAllocationSerialNo(),
                                    EnumDriverBookingStatus.COMPLETED,
                                    ((ContractDate) ((ContractMovement) contract.getContractMovements().get(0))
                                            .getContractDates().get(0)).getStartDateTime());
                        }
                        finish();
                    }
                    // Still runs after finish() on the final step, because finish only schedules
                    // the close.
                    mPagerAdapter.notifyDataSetChanged();
                    mPager.setCurrentItem(mCurrentPage);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);

        //Tints menu icons
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable iconDrawable = item.getIcon();
            if (iconDrawable != null) {
                // mutate() gives this menu its own drawable state, so tinting does not change the
                // same icon wherever else it is loaded from resources.
                iconDrawable.mutate();
                iconDrawable.setColorFilter(getResources()
                        .getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Returning true makes the tinted menu appear. It is rebuilt on every page change through
        // invalidateOptionsMenu.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // finish() does not end this method, so the setup below still runs before the activity
        // closes.
        if (!(DriverApp.loggedInEntity.isHasVMS())&&!(DriverApp.loggedInEntity.isHasCM())) {
            finish();
        }

        // Keeps the display on for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // The extras need the app's class loader to rebuild the DiaryItem parcelable read on the
        // next line.
        intent.setExtrasClassLoader(DiaryItem.class.getClassLoader());
        mDiaryItem = intent.getParcelableExtra("data");

        // Only coarse permission is checked here. When it is missing, the client is built later in
        // onRequestPermissionsResult. The request code 9 is not checked there.
        if(!PermissionUtil.hasSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mLocationEnabled = false;
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    9);
        } else {
            mLocationEnabled = true;
            if(mGoogleApiClient == null) {
                // Building does not connect. onStart, which runs after onCreate, makes the first
                // connect call.
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
            }
        }

        // Both branches pick the last index whose status is CURRENT_STEP or LAST_STEP. For
        // example, statuses COMPLETED, LAST, CURRENT, FUTURE give mCurrentPage 2. With no match,
        // the page stays 0.
        if(mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
            PrivateHire mPrivateHire = (PrivateHire) mDiaryItem.getData();
            mSteps = new DiaryHelper().getPrivateHireDashboardSteps(this, mPrivateHire);
            int iCount = 0;
            for (DashboardStep step : mSteps) {
                if (step.getStepStatus().equals(EnumDashboardStepStatus.CURRENT_STEP) ||
                        step.getStepStatus().equals(EnumDashboardStepStatus.LAST_STEP)) {
                    mCurrentPage = iCount;
                }
                iCount++;
            }
        }else {
            Contract mContract = (Contract) mDiaryItem.getData();
            mSteps = new DiaryHelper().getContractDashboardSteps(this, mContract);
            int iCount = 0;
            for (DashboardStep step : mSteps) {
                if (step.getStepStatus().equals(EnumDashboardStepStatus.CURRENT_STEP) ||
                        step.getStepStatus().equals(EnumDashboardStepStatus.LAST_STEP)) {
                    mCurrentPage = iCount;
                }
                iCount++;
            }
        }

        Toolbar myToolbar = findViewById(R.id.dashboard_toolbar);
        myToolbar.setTitle("");
        setSupportActionBar(myToolbar);
        // The action bar comes from the toolbar set just above. The close icon replaces the up
        // arrow, and it is handled as android.R.id.home.
        final ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

        mPager = findViewById(R.id.dashboard_pager);
        // The adapter reads mSteps, so it must be created after the step list has been built
        // above.
        mPagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebuilds the menu for the newly selected page, which runs onCreateOptionsMenu
                // again.
                invalidateOptionsMenu();
            }
        });
        // Opens the pager on the active step rather than on the first page.
        mPager.setCurrentItem(mCurrentPage);

        PageIndicatorView pageIndicatorView = findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setViewPager(mPager);
        // Selects the indicator dot for the active step.
        pageIndicatorView.setSelected(mCurrentPage);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The close icon in the toolbar ends the dashboard without changing any step.
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_locate: {
                // Uses the page on screen, which can differ from mCurrentPage when the driver has
                // swiped to another page.
                DashboardStep step = mSteps.get(mPager.getCurrentItem());
                // The toast appears only when both coordinates are null or zero. If just one is
                // zero, the location is still opened.
                if ((step.getLatitude() == null || step.getLatitude() == 0) &&
                        (step.getLongitude() == null || step.getLongitude() == 0)) {
                    DriverApp.pushUserToast(this, getString(R.string.lat_lngs_not_set), false);
                }else{
                    // The label for the location is the step's destination, or its title when no
                    // destination is set.
                    DriverApp.latLongClicked(this, step.getLatitude(), step.getLongitude(), 8,
                            step.getStepDestination() == null ? step.getStepTitle() : step.getStepDestination());
                }
                break;
            }
        }

        // Even after handling an item, the call still falls through to super, which supplies the
        // returned value.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stamps or clears the DataHelper time that matches the step's kind. undoDate stays null, so
     * back writes null and otherwise the current time is written. Except when skipping, most kinds
     * also record a MovementVehicleTime of type "P" or "C". The additional pickup and setdown
     * steps record nothing else.
     */
    private void updateStepStatus(DashboardStep step, boolean back, boolean skip) {
        LocalDateTime undoDate = null;
        if(mDiaryItem.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
            switch (step.getEnumDashboardStep()) {
                case START_BASE:
                    // When undoing, this passes a null time to insertMovementVehicleTime as well,
                    // so the recorded undo has no latitude or longitude attached.
                    new DataHelper().updatePrivateHireMovementLeftBase(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.START_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case PICKUP_START:
                    new DataHelper().updatePrivateHireMovementLeftPickup(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.POSITION_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case DESTINATION_START:
                    new DataHelper().updatePrivateHireMovementLeftDestination(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.ARRIVAL_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case FINISH_BASE:
                    new DataHelper().updatePrivateHireMovementArrivedBase(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.FINISH_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case PICKUP_ARRIVED:
                    new DataHelper().updatePrivateHireMovementArrivedPickup(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.PICKUP_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case DESTINATION_ARRIVED:
                    new DataHelper().updatePrivateHireMovementArrivedDestination(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.LEAVE_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case RETURNED_PICKUP_START:
                    new DataHelper().updatePrivateHireMovementArrivedBackPickup(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.BACK_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                // Intermediate pickup arrivals update only their own timestamp and never record a
                // vehicle time, even when not skipping.
                case ADDITIONAL_PICKUP_START:
                    new DataHelper().updatePrivateHirePickupArrived(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    break;
                // Intermediate setdowns behave the same. Only the final setdown,
                // ADDITIONAL_SETDOWN_START_LAST, records a BACK_DATE_TIME.
                case ADDITIONAL_SETDOWN_START:
                    new DataHelper().updatePrivateHireSetdownArrived(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    break;
                // The single-destination variant writes the same fields as DESTINATION_ARRIVED.
                case DESTINATION_ARRIVED_SINGLE:
                    new DataHelper().updatePrivateHireMovementArrivedDestination(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.LEAVE_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case ADDITIONAL_SETDOWN_START_LAST:
                    new DataHelper().updatePrivateHireSetdownArrived(step.getSerialNo(), back ? undoDate : LocalDateTime.now());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), null, "P",
                                EnumMovementVehicleTime.BACK_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
            }
        }else if(mDiaryItem.getDiaryItemType() == EnumDiaryItemType.CONTRACT) {
            // Contract writes also pass the step's activity date, because the same movement serial
            // repeats across contract dates. That date becomes the start date of the vehicle time
            // record.
            switch (step.getEnumDashboardStep()) {
                case START_BASE:
                    new DataHelper().updateContractMovementLeftBase(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.START_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case PICKUP_START:
                    // Here the vehicle time is recorded before the movement update, the reverse of
                    // the other cases. Either way both writes happen unless skipping.
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.POSITION_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    new DataHelper().updateContractMovementLeftPickup(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    break;
                case DESTINATION_START:
                    new DataHelper().updateContractMovementLeftDestination(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.ARRIVAL_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case FINISH_BASE:
                    new DataHelper().updateContractMovementArrivedBase(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.FINISH_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case PICKUP_ARRIVED:
                    new DataHelper().updateContractMovementArrivedPickup(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.PICKUP_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case DESTINATION_ARRIVED:
                    new DataHelper().updateContractMovementArrivedDestination(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.LEAVE_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case RETURNED_PICKUP_START:
                    // Returning to the pickup maps to BACK_DATE_TIME, as it does for private
                    // hires.
                    new DataHelper().updateContractMovementArrivedBackPickup(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.BACK_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case ADDITIONAL_PICKUP_START:
                    // Contract intermediate pickups and setdowns also update only their own
                    // timestamp.
                    new DataHelper().updateContractPickupArrived(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    break;
                case ADDITIONAL_SETDOWN_START:
                    new DataHelper().updateContractSetdownArrived(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    break;
                case DESTINATION_ARRIVED_SINGLE:
                    new DataHelper().updateContractMovementArrivedDestination(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.LEAVE_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
                    break;
                case ADDITIONAL_SETDOWN_START_LAST:
                    new DataHelper().updateContractSetdownArrived(step.getSerialNo(), back ? undoDate : LocalDateTime.now(), step.getActivityDate());
                    if(!skip) {
                        insertMovementVehicleTime(step.getVehicleSerial(), step.getActivityDate(), "C",
                                EnumMovementVehicleTime.BACK_DATE_TIME, back ? undoDate : LocalDateTime.now());
                    }
            }
        }
    }

    private void insertMovementVehicleTime(int serialNo, LocalDateTime startDate, String movementType,
                                           EnumMovementVehicleTime status, LocalDateTime dateTime) {
        // Recomputes mLocationEnabled, so a flag cleared earlier by onConnectionFailed does not
        // stop a location read once permission is held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationEnabled = true;
        } else {
            mLocationEnabled = false;
        }

        Location mLocation = null;
        // A location is read only while the client is connected. If the client does not exist or
        // is disconnected, the record is saved without a position.
        if (mLocationEnabled && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        MovementVehicleTime movementVehicleTime = new MovementVehicleTime();
        movementVehicleTime.setSerialNo(serialNo);
        movementVehicleTime.setStartDate(startDate);
        movementVehicleTime.setMovementType(movementType);
        movementVehicleTime.setEnumMovementVehicleTime(status);
        movementVehicleTime.setDateTime(dateTime);
        // An undo passes a null dateTime, so it never carries a position even when one is
        // available.
        if (mLocation != null && dateTime != null) {
            movementVehicleTime.setLatitude(mLocation.getLatitude());
            movementVehicleTime.setLongitude(mLocation.getLongitude());
            // The accuracy float is widened to double to fit the record's field.
            movementVehicleTime.setAccuracy((double) mLocation.getAccuracy());
        }

        // Saved locally first, so the record is kept even if sending fails.
        new DataHelper().insertMovementVehicleTime(movementVehicleTime);

        // Sends every record DataHelper still reports as outstanding, not just the one saved
        // above. Each send has its own try, so an exception from one does not stop the others.
        List<MovementVehicleTime> allMovementVehicleTimes = new DataHelper().getOutstandingMovementVehicleTimes();

        if(allMovementVehicleTimes.size() > 0) {
            for (int mvt = 0; mvt < allMovementVehicleTimes.size(); mvt++) {
                MovementVehicleTime thisMovementVehicleTimes = allMovementVehicleTimes.get(mvt);
                try {
                    new ServiceSetMovementVehicleTime(this, thisMovementVehicleTimes, DriverApp.loggedInEntity.getCMDriver(), true, false).execute();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds one DashboardFragment per entry of mSteps, using its index and step, and sizes the
     * pager to the list.
     */
    private class DashboardPagerAdapter extends FragmentStatePagerAdapter {

        DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called when a page is (re)created, so it always reads the step's current status from
            // mSteps.
            return DashboardFragment.create(position, mSteps.get(position));
        }

        @Override
        public int getCount() {
            return mSteps.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }
    }

}

/*
 * Hosts the driver's main screen: a navigation drawer picks a section, and the activity fills one
 * content frame with either a DriverAppListFragment of rows built from local data or a
 * DiaryFragment with a strip of date rows. The summary section (when the login has CM) and the
 * diary section start a ServiceGetDriverDiary task, and its result returns through
 * asyncGetDriverDiaryResponse, which redraws whatever fragment is in the frame at that moment.
 * Fragment and dialog callbacks such as row taps, date taps, calendar picks, arrows and refreshes
 * come back here and act on the fragment found by frame id at call time. setLayoutChanges sets
 * mHideNew and mHideSearch and then calls invalidateOptionsMenu, so onCreateOptionsMenu reads them
 * only after each navigation. The login lives in DriverApp.loggedInEntity, and lifecycle methods
 * finish or exit when it has neither VMS nor CM.
 */
package com.calmemex.driverapp.Activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmemex.driverapp.Activities.Fragments.DiaryFragment;
import com.calmemex.driverapp.Activities.Fragments.DriverAppListFragment;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.DateSelectorDialog;
import com.calmemex.driverapp.Interfaces.AsyncGetDriverDiaryResponse;
import com.calmemex.driverapp.Interfaces.OnAdapterCallback;
import com.calmemex.driverapp.Interfaces.OnDiaryDatePressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentPressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentRefreshed;
import com.calmemex.driverapp.Interfaces.OnFloatingActionButtonPressed;
import com.calmemex.driverapp.Interfaces.OnRecyclerViewDialogResult;
import com.calmemex.driverapp.Objects.CM.DiaryDate;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceGetDriverDiary;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class MainActivity extends AppCompatActivity implements OnDriverAppListFragmentPressed,
        OnDriverAppListFragmentRefreshed, OnFloatingActionButtonPressed,
        OnRecyclerViewDialogResult, OnAdapterCallback, OnDiaryDatePressed,
        DateSelectorDialog.OnDateSelectedListener, AsyncGetDriverDiaryResponse {


    /**
     * The home button opens this drawer, and each navigation path closes it before loading a
     * section.
     */
    private DrawerLayout mDrawerLayout;
    private ActionBar mActionBar;
    /**
     * onCreateOptionsMenu reads mHideNew and mHideSearch. mActionProcessing guards the New action.
     * mFirstLoad lets the first onResume skip a refresh, because onCreate has already loaded the
     * summary.
     */
    private boolean mHideNew, mHideSearch, mActionProcessing, mFirstLoad;
    /**
     * onStop sets this true and onResume sets it false. Only the receiver in SetAlarm reads it.
     */
    private boolean mAboutToSleep = false;
    /**
     * setupDrawerContent assigns this, so it stays null until onCreate has found the nav view.
     */
    private NavigationView mNavigationView;
    /**
     * When this is true and the source is the walk-around check list, setLayoutChanges blanks the
     * title and returns before any other layout change.
     */
    private boolean mRefreshingSubPage; //Known only by MainActivity

    @Override
    public void onRecyclerViewDialogRowSelected(Integer dialogId, DriverAppListRow row, Integer position) {
    }

    @Override
    public void onVMSListFragmentRefreshed(Integer refId) {
        refresh();
    }

    @Override
    public void asyncGetDriverDiaryResponse(boolean success, String error, LocalDateTime date, boolean isDriverSummary, boolean incorrectPassword) {
        // A rejected password logs the user out by resetting the shared login and leaving backup
        // mode. finish() does not return from this method, so the fragment update below still
        // runs.
        if (incorrectPassword) {
            DriverApp.pushUserToast(this, getString(R.string.invalid_password), false);
            DriverApp.loggedInEntity = new CombinedLogin();
            DriverApp.isBackupMode = false;
            MainActivity.this.finish();
        }
        // A password failure has already shown its own toast, so the generic error toast is shown
        // only for other failures, with the service's error text appended.
        if (!success && !incorrectPassword) {
            DriverApp.pushUserToast(this, getString(R.string.error_downloading_diary) + error, true);
        }

        // A non-summary response refreshes the diary in place only while a DiaryFragment fills the
        // frame. Any other response shows the summary, but only while the frame is empty or
        // already shows the summary.
        if (!isDriverSummary && getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DiaryFragment) {
            //Clear the list
            ProgressDialog refresh = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.refreshing_diary), true, false);
            DiaryFragment fragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            // The fragment is emptied before the rebuild, so no rows from an earlier date stay
            // visible while the local rows for the new date are read.
            fragment.setRows(new ArrayList<DriverAppListRow>());
            // Rows come from local storage for the response's date; the service is expected to
            // have saved its download there before calling back.
            ArrayList<DriverAppListRow> rows = DiaryHelper.getDiaryRows(MainActivity.this, date);

            // The job count is updated from the same date before the rows are set, so the date
            // strip and the list agree.
            fragment.updateJobCount(date);
            fragment.setRows(rows);
            // Clears the fragment's in-flight service flag before the spinner stops.
            fragment.setNotCallingService();
            if (refresh != null && refresh.isShowing()) {
                refresh.dismiss();
            }
            fragment.stopRefreshing();
        } else {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            // A summary response is dropped when the user has already moved to another section.
            // Otherwise the summary list replaces the frame with paramId -1 and no back-stack
            // entry, for example on first load when the frame is still empty.
            if (current == null || (current instanceof DriverAppListFragment && ((DriverAppListFragment) current).getSourceID() == R.id.nav_summary)) {
                ArrayList<DriverAppListRow> rows = DriverApp.getSummaryRows(this, DriverApp.loggedInEntity);
                setFragmentWithData(R.id.nav_summary, -1, false, rows);
            }
        }
    }

    @Override
    public void listFragmentPressed(DriverAppListRow row, View view) {
        if (row.getRowType() == 4 ||
                row.getRowType() == 23) {
            EmployeeWalkAroundCheck check = (EmployeeWalkAroundCheck) row.getData();
            Bundle bundle = new Bundle();
            bundle.putLong("serialNo", check.getLocalSerialNo());

            // The flags are written by position: canAdd=false, showBack=false, hideSearch=true.
            // The vehicle ID becomes the title, and showDelete is true because the source is the
            // walk-around check list.
            startVMSRecyclerListActivity(R.id.nav_walk_around_check, false, false, true, check.getVehicle().getVehicleID(), bundle);
        }

        if (row.getRowType() == 3) {
            // A log row opens its detail screen with the whole LogRow passed as the extra
            // "logRow".
            Intent logIntent = new Intent(MainActivity.this, LogDetailActivity.class);
            logIntent.putExtra("logRow", (LogRow) row.getData());
            startActivity(logIntent);
        }
        if (row.getRowType() == 15 ||
                row.getRowType() == 26) {
            // Rows of type 15 and 26 carry an EmployeeDefect, and only its local serial number is
            // passed on.
            Intent logIntent = new Intent(MainActivity.this, EmployeeDefectActivity.class);
            logIntent.putExtra("serialNo", ((EmployeeDefect) row.getData()).getLocalEmployeeDefectSerialNo());
            startActivity(logIntent);
        }
        // Type 47 repeats the drawer's diary selection: close the drawer, empty the back stack,
        // load the diary, set the title and menu flags, then make only the diary group checkable
        // so that its item is the one shown checked.
        if (row.getRowType() == 47) {
            //naviagte away from 'no results'

            mDrawerLayout.closeDrawers();
            //Clear immediately
            clearBackStack();
            //All calls are immediate
            callService(R.id.nav_diary, false);
            setLayoutChanges(R.id.nav_diary);
            // All groups are made non-checkable first, because checkable state set by an earlier
            // selection would otherwise leave another group's item marked.
            setAllMenuUncheckable();
            mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_diary, true, true);
            mNavigationView.getMenu().findItem(R.id.nav_diary).setChecked(true);

        }
        // Type 33 runs the same navigation sequence as the drawer, targeting the defects section
        // inside the walk-around checks group.
        if (row.getRowType() == 33) {
            //naviagte away from 'no results'

            mDrawerLayout.closeDrawers();
            //Clear immediately
            clearBackStack();
            //All calls are immediate
            callService(R.id.nav_employee_defect, false);
            setLayoutChanges(R.id.nav_employee_defect);
            setAllMenuUncheckable();
            mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_walk_around_checks, true, true);
            mNavigationView.getMenu().findItem(R.id.nav_employee_defect).setChecked(true);

        }

        // Type 32 runs the same navigation sequence, targeting the walk-around check list in the
        // same menu group.
        if (row.getRowType() == 32) {
            //naviagte away from 'no results'

            mDrawerLayout.closeDrawers();
            //Clear immediately
            clearBackStack();
            //All calls are immediate
            callService(R.id.nav_walk_around_check, false);
            setLayoutChanges(R.id.nav_walk_around_check);
            setAllMenuUncheckable();
            mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_walk_around_checks, true, true);
            mNavigationView.getMenu().findItem(R.id.nav_walk_around_check).setChecked(true);

        }

    }

    @Override
    public void listFragmentLongPressed(DriverAppListRow row) {

    }

    @Override
    public void onRecyclerViewDialogButtonPressed(Integer sourceId, boolean deleted) {

    }

    /**
     * Turns off checkability for all six drawer groups. The exclusive flag is true so that a group
     * re-enabled later behaves as single-choice.
     */
    private void setAllMenuUncheckable() {
        mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_diary, false, true);
        mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_summary, false, true);
        mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_walk_around_checks, false, true);
        mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_logs, false, true);
        mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_settings, false, true);
        mNavigationView.getMenu().setGroupCheckable(R.id.navigation_group_dsl, false, true);
    }

    @Override
    public void datePressed(DriverAppListRow row, View view, int position) {
        if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DiaryFragment) {
            DiaryFragment fragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            DiaryDate ldt = (DiaryDate) row.getData();
            List<DriverAppListRow> rows = fragment.getDateControlRecyclerViewAdapter().getRows();
            DiaryDate first = (DiaryDate) rows.get(0).getData();
            DiaryDate last = (DiaryDate) rows.get(rows.size() - 1).getData();
            fragment.setNewDate(ldt, position, false, first.getDate(), last.getDate());
        }
    }

    @Override
    public void floatingActionButtonPressed(Integer sourceId) {

    }

    @Override
    public void onAdapterCallBack(Integer sourceId, Bundle bundle) {

    }

    @Override
    public void calPressed(View view, LocalDateTime selected) {
        DateSelectorDialog dialog = DateSelectorDialog.newInstance(view.getId(), selected);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onDateSelected(int id, LocalDateTime time) {
        if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DiaryFragment) {
            DiaryFragment fragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            fragment.setNewDateRange(getDateRows(time));
            fragment.scrollToFirstDate();
        }
    }

    @Override
    public void arrowPressed(boolean isUp) {
        if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DiaryFragment) {
            DiaryFragment fragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            fragment.arrowPressed(isUp);
        }
    }

    @Override
    public void onBackPressed() {
        //Exit app only on main activity
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(R.string.message_log_out).setTitle(R.string.title_log_out).setIcon(R.drawable.ic_warning_black_24dp);

            adb.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //Log out
                    DriverApp.loggedInEntity = new CombinedLogin();
                    MainActivity.this.finish();
                }
            });

            adb.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Do nothing.
                }
            });
            adb.create().show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAboutToSleep = true;
        if ((Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT < 19)) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart with a login that has neither VMS nor CM ends the whole process rather than
        // finishing just this activity.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            System.exit(0);//handle error state
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The same login check as onRestart, run when saved state is restored.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            System.exit(0);//handle error state
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // finish() does not stop onCreate, so the setup below still runs even when the login has
        // neither module.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            this.finish();//handle error state
        }
        // Marks the first load so that the onResume which follows onCreate does not reload the
        // summary that setupDrawerContent has just requested.
        mFirstLoad = true;
        Toolbar myToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(myToolbar);
        mActionBar = getSupportActionBar();
        // The up arrow is replaced by a menu icon, and its android.R.id.home tap opens the drawer
        // in onOptionsItemSelected.
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.walk_around_checks));
        mDrawerLayout = findViewById(R.id.draw_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        // After any back-stack change, the title and menu flags are reapplied from the sourceID
        // argument of the fragment now in the frame. The listener casts that fragment to
        // DriverAppListFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                DriverAppListFragment bkFrag = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
                MainActivity.this.setLayoutChanges(bkFrag.getArguments().getInt("sourceID"));
            }
        });

        // Only VMS logins are checked for pending local work. Unsent items take priority over
        // incomplete ones. For example, 0 unsent defects, 2 unsent checks and 5 incomplete checks
        // show only the unsent-checks message.
        if (DriverApp.loggedInEntity.isHasVMS()) {
            //Check for unsent
            List<EmployeeWalkAroundCheck> unsentChecks = new DataHelper().getUnsentEmployeeWalkAroundChecks(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo());
            List<EmployeeWalkAroundCheck> incompleteChecks = new DataHelper().getIncompleteEmployeeWalkAroundChecks(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo());
            List<EmployeeDefect> unsentDefects = new DataHelper().getPendingEmployeeDefects(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo());
            if (unsentDefects.size() > 0 || unsentChecks.size() > 0) {
                if (unsentDefects.size() > 0 && unsentChecks.size() > 0) {
                    DriverApp.pushUserToast(this, getString(R.string.message_unsent_checks_and_defects), true);
                } else {
                    if (unsentDefects.size() > 0) {
                        DriverApp.pushUserToast(this, getString(R.string.message_unsent_defects), true);
                    } else {
                        DriverApp.pushUserToast(this, getString(R.string.message_unsent_checks), true);
                    }
                }
            } else {
                if (incompleteChecks.size() > 0) {
                    DriverApp.pushUserToast(this, getString(R.string.message_incomplete_checks), true);
                }
            }
        }
    }

    public void SetAlarm() {
        // The receiver is registered for the same action as the alarm intent below, and it
        // unregisters itself on its first broadcast, so each registration handles a single
        // delivery. Exceptions thrown inside it are swallowed.
        this.registerReceiver(
                new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {

                        try {
                            context.unregisterReceiver(this);

                            if (mAboutToSleep) {
                            }

                        } catch (Exception ex) {
                        }

                    }

                }, new IntentFilter("com.distinctivesystems.sleep"));


        AlarmManager alarmManager;
        PendingIntent alarmIntent;
        Intent intent = new Intent("com.distinctivesystems.sleep");
        // Request code 0 with an equal intent returns the same PendingIntent each time, so calling
        // set again replaces the earlier alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 1000 * 60 * 10 = 600000 ms, so the alarm fires 10 minutes after the call. The
        // ELAPSED_REALTIME_WAKEUP type measures from boot and wakes the device to deliver it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * 60 * 10, alarmIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set in onStop before the login check and any reload.
        mAboutToSleep = false;
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            finish();//handle error state
        }
        // Every resume after the first reloads the current section, so changes made in child
        // activities show on return.
        if (!mFirstLoad) {
            refresh();
        }
        mFirstLoad = false;
    }

    /**
     * Commits an empty transaction onto the back stack, which adds one entry without changing the
     * fragment in the frame.
     */
    private void addCurrentToBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Pops entries one at a time and immediately, so the stack is empty before the caller commits
     * the next fragment.
     */
    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        while (manager.getBackStackEntryCount() != 0) {
            manager.popBackStackImmediate();
        }
    }

    private void hideRefreshing() {
        // An empty frame fails the instanceof test and reaches the else branch. Casting null
        // succeeds there, and the null check then skips the call.
        if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DriverAppListFragment) {
            DriverAppListFragment fragment = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            if (fragment != null) {
                fragment.stopRefreshing();
            }
        } else {
            DiaryFragment dFragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            if (dFragment != null) {
                dFragment.stopRefreshing();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupDrawerContent(final NavigationView navigationView) {
        mNavigationView = navigationView;
        //Depending on privs remove as required
        View hView = LayoutInflater.from(this).inflate(R.layout.draw_header, null);
        navigationView.addHeaderView(hView);

        navigationView.setBackgroundResource(R.drawable.blank_background);
        TextView welcome = hView.findViewById(R.id.nav_header_name);
        // finish() does not return, so the header and menu setup below still run.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            finish();//handle error state
        }

        if (DriverApp.loggedInEntity.isHasVMS()) {
            welcome.setText(DriverApp.loggedInEntity.getEmployee().getName() + " : " +
                    DriverApp.loggedInEntity.getEmployee().getCompany());
        } else if (DriverApp.loggedInEntity.getCMDriver() != null && DriverApp.loggedInEntity.getCMDriver().getName() != null) {
            welcome.setText(DriverApp.loggedInEntity.getCMDriver().getName() + " : " +
                    DriverApp.loggedInEntity.getCMDriver().getCompany());
        } else {
            finish();//handle error state
        }
        //Remove menus they dont have privs for
        if (!DriverApp.loggedInEntity.isHasVMS()) {
            // These four items need VMS, and hiding them keeps their sections unreachable from the
            // drawer.
            navigationView.getMenu().findItem(R.id.nav_walk_around_check).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_employee_defect).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_historic_walk_around_check).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_settings).setVisible(false);
        }

        if (!DriverApp.loggedInEntity.isHasCM()) {
            navigationView.getMenu().findItem(R.id.nav_diary).setVisible(false);
        }

        // The summary is checked, titled and loaded here, so onCreate shows it without any user
        // action.
        navigationView.getMenu().findItem(R.id.nav_summary).setChecked(true);
        setLayoutChanges(R.id.nav_summary);
        getDataForFragment(R.id.nav_summary, -1, false);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        mDrawerLayout.closeDrawers();
                        //Clear immediately
                        clearBackStack();
                        //All calls are immediate
                        callService(item.getItemId(), false);
                        setLayoutChanges(item.getItemId());
                        int group = item.getGroupId();
                        navigationView.getMenu().setGroupCheckable(R.id.navigation_group_diary, group == R.id.navigation_group_diary, true);
                        navigationView.getMenu().setGroupCheckable(R.id.navigation_group_summary, group == R.id.navigation_group_summary, true);
                        navigationView.getMenu().setGroupCheckable(R.id.navigation_group_walk_around_checks, group == R.id.navigation_group_walk_around_checks, true);
                        navigationView.getMenu().setGroupCheckable(R.id.navigation_group_logs, group == R.id.navigation_group_logs, true);
                        navigationView.getMenu().setGroupCheckable(R.id.navigation_group_settings, group == R.id.navigation_group_settings, true);
                        navigationView.getMenu().setGroupCheckable(R.id.navigation_group_dsl, group == R.id.navigation_group_dsl, true);
                        return item.getItemId() != R.id.nav_historic_walk_around_check && item.getItemId() != R.id.nav_logout;
                    }
                });
    }

    private void startRefreshing() {
        // Works like hideRefreshing: a list fragment or a DiaryFragment gets the spinner, and an
        // empty frame is skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DriverAppListFragment) {
            DriverAppListFragment fragment = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            if (fragment != null) {
                fragment.startRefreshing();
            }
        } else {
            DiaryFragment dFragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            if (dFragment != null) {
                dFragment.startRefreshing();
            }
        }
    }

    /**
     * The flag arguments are stored by position under the extras canAdd, showBack and hideSearch,
     * and selectedVehicle becomes the title. showDelete is derived only from the source, and the
     * params bundle may be null.
     */
    private void startVMSRecyclerListActivity(Integer sourceID, boolean restricted, boolean canAdd, boolean canSelect, String selectedVehicle, Bundle data) {
        Intent myIntent = new Intent(MainActivity.this, WalkAroundCheckRecyclerViewListActivity.class);
        myIntent.putExtra("sourceID", sourceID);
        myIntent.putExtra("canAdd", restricted);
        myIntent.putExtra("showBack", canAdd);
        myIntent.putExtra("hideSearch", canSelect);
        myIntent.putExtra("title", selectedVehicle);
        myIntent.putExtra("showDelete", (sourceID == R.id.nav_walk_around_check));
        myIntent.putExtra("params", data);
        startActivity(myIntent);
    }

    /**
     * The New action passes -1 as the serial number. Defect rows pass their local serial number.
     */
    private void startEmployeeDefectActivity(long data) {
        Intent myIntent = new Intent(MainActivity.this, EmployeeDefectActivity.class);
        myIntent.putExtra("serialNo", data);
        startActivity(myIntent);
    }

    private void setLayoutChanges(Integer sourceId) {
        // Both flags are reset on every call, and mHideSearch is set true for every source. Of the
        // sections shown here, only the walk-around checks and defects clear mHideNew, so only
        // they show the New action.
        mHideNew = true;
        mHideSearch = true;
        if (sourceId == R.id.nav_summary) {
            mActionBar.setTitle(getString(R.string.summary));
            mHideNew = true;
        }

        // This early return also skips invalidateOptionsMenu, so the menu keeps its last state.
        if (mRefreshingSubPage && sourceId == R.id.nav_walk_around_check) {
            mActionBar.setTitle("");
            return;
        } else {
            mRefreshingSubPage = false;
        }

        if (sourceId == R.id.nav_walk_around_check) {
            mActionBar.setTitle(R.string.walk_around_checks);
            mHideNew = false;
        }
        if (sourceId == R.id.nav_historic_walk_around_check) {
            // The historic section keeps the current title and opens a vehicle-selection list
            // activity instead, but only while a list fragment or a DiaryFragment is in the frame.
            if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DriverAppListFragment) {
                DriverAppListFragment fragment = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
                if (fragment != null) {
                    startVMSRecyclerListActivity(R.id.nav_historic_walk_around_check, false, true, false, getString(R.string.select_a_vehicle), null);
                }
            } else if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DiaryFragment) {
                startVMSRecyclerListActivity(R.id.nav_historic_walk_around_check, false, true, false, getString(R.string.select_a_vehicle), null);
            }
        }
        if (sourceId == R.id.nav_logs) {
            mActionBar.setTitle(getString(R.string.logs));
            mHideNew = true;
        }

        if (sourceId == R.id.nav_diary) {
            mActionBar.setTitle(getString(R.string.diary));
            mHideNew = true;
        }

        if (sourceId == R.id.nav_employee_defect) {
            mActionBar.setTitle(getString(R.string.defects));
            mHideNew = false;
        }

        if (sourceId == R.id.nav_settings) {
            mActionBar.setTitle(getString(R.string.settings));
            mHideNew = true;
        }
        // Rebuilding the menu makes onCreateOptionsMenu read the flags set above.
        invalidateOptionsMenu();//this will hide the search
    }

    private void callService(Integer sourceId, boolean backStack) {

        if (sourceId == R.id.nav_logout) {
            DriverApp.loggedInEntity = new CombinedLogin();
            DriverApp.isBackupMode = false;
            this.finish();
        } else {
            //Load the data locally
            getDataForFragment(sourceId, 0, backStack);
            if (sourceId != R.id.nav_historic_walk_around_check) {
                //Refresh
                startRefreshing();
            }
        }
    }

    /**
     * Reads local data for the chosen section and shows it. For the summary with CM and for the
     * diary, it also starts an asynchronous fetch covering now to now plus 7 days, and the result
     * is finished off in asyncGetDriverDiaryResponse.
     */
    private void getDataForFragment(Integer sourceId, Integer paramId, boolean addBackStack) {
        DataHelper dh = new DataHelper();
        switch (sourceId) {
            case R.id.nav_walk_around_check:
                setFragmentWithData(sourceId, paramId, addBackStack, DriverApp.getEmployeeWalkAroundCheckRows(dh.getEmployeeWalkAroundChecks(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), DriverApp.loggedInEntity.getEmployee().getOperatorSerialNo()), DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), false));
                break;

            case R.id.nav_summary:
                if (DriverApp.loggedInEntity.isHasCM()) {//else show legacy
                    // The true flag marks a summary request. No fragment is committed here,
                    // because the callback shows the summary rows when the task completes.
                    ServiceGetDriverDiary getDriverDiary = new ServiceGetDriverDiary(this, DriverApp.loggedInEntity.getCMDriver(), LocalDateTime.now(), LocalDateTime.now(), LocalDateTime.now().plusDays(7), true);
                    getDriverDiary.sourceActivity = this;
                    getDriverDiary.execute();
                } else {
                    ArrayList<DriverAppListRow> rows = DriverApp.getSummaryRows(this, DriverApp.loggedInEntity);
                    setFragmentWithData(sourceId, paramId, addBackStack, rows);
                    break;
                }
                break;
            case R.id.nav_diary:
                // The decline permission is stored globally, and an empty DiaryFragment is shown
                // before the fetch so that the callback finds a DiaryFragment in the frame.
                DriverApp.canCancel = new DiaryHelper().canDeclineJobs();
                setDiaryFragmentWithData(sourceId, paramId, addBackStack, new ArrayList<DriverAppListRow>());
                ServiceGetDriverDiary getDriverDiary = new ServiceGetDriverDiary(this, DriverApp.loggedInEntity.getCMDriver(), LocalDateTime.now(), LocalDateTime.now(), LocalDateTime.now().plusDays(7), false);
                getDriverDiary.sourceActivity = this;
                getDriverDiary.execute();


                break;
            case R.id.nav_logs:
                List<LogRow> logRows;
                // A missing module is passed as -1 for its serial number. A login with neither
                // module leaves the frame unchanged.
                if (DriverApp.loggedInEntity.isHasVMS() && DriverApp.loggedInEntity.isHasCM()) {
                    logRows = dh.getLogs(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo());
                } else if (DriverApp.loggedInEntity.isHasVMS()) {
                    logRows = dh.getLogs(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), -1);

                } else if (DriverApp.loggedInEntity.isHasCM()) {
                    logRows = dh.getLogs(-1, DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo());

                } else {
                    //shouldnt happen
                    break;
                }
                setFragmentWithData(sourceId, paramId, addBackStack, DriverApp.getRows(logRows, 3));
                break;
            case R.id.nav_employee_defect:
                setFragmentWithData(sourceId, paramId, addBackStack, DriverApp.getEmployeeDefectRows(dh.getEmployeeDefects(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo(), DriverApp.loggedInEntity.getEmployee().getOperatorSerialNo()), DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo()));
                break;
            case R.id.nav_settings:
                setFragmentWithData(sourceId, paramId, addBackStack, DriverApp.getSettingRows(this));
                break;
            // Nothing is loaded here; setLayoutChanges opens a separate activity for this source.
            case R.id.nav_historic_walk_around_check:
                break;
            default:
                setFragmentWithData(sourceId, paramId, addBackStack, new ArrayList<DriverAppListRow>());
                break;
        }
    }

    private void setFragmentWithData(Integer sourceId, Integer paramId, boolean backAdd, ArrayList<DriverAppListRow> rows) {
        // The rows are assigned to the fragment's field and are not put in the arguments. Only the
        // logs, walk-around check and defect lists allow pull-to-refresh.
        DriverAppListFragment fragment = new DriverAppListFragment();
        Bundle args = new Bundle();
        fragment.rows = rows;
        args.putInt("sourceID", sourceId);
        args.putInt("serialNo", paramId);
        args.putBoolean("canRefresh", (sourceId == R.id.nav_logs || sourceId == R.id.nav_walk_around_check || sourceId == R.id.nav_employee_defect));
        args.putBoolean("canClick", true);
        args.putBoolean("showFAB", false);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_activity_content_frame, fragment);
        if (backAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        // Committing with state loss allowed lets this run from the diary callback after the
        // activity has saved its state. Because the commit is asynchronous, hideRefreshing may
        // still find the outgoing fragment.
        fragmentTransaction.commitAllowingStateLoss();

        hideRefreshing();
    }

    private void setDiaryFragmentWithData(Integer sourceId, Integer paramId, boolean backAdd, ArrayList<DriverAppListRow> rows) {

        // Unlike the list variant, the rows and the date strip travel in the arguments as
        // parcelable lists, and the strip always starts at today.
        Fragment fragment = new DiaryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", rows);
        args.putInt("sourceID", sourceId);
        args.putInt("serialNo", paramId);
        args.putParcelableArrayList("dates", (ArrayList<? extends Parcelable>) getDateRows(LocalDateTime.now()));
        args.putBoolean("canClick", true);
        args.putBoolean("canRefresh", true);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_activity_content_frame, fragment);
        if (backAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
        if (!fragmentManager.isDestroyed()) {
            // Runs the commit at once, so a DiaryFragment is already in the frame for
            // hideRefreshing and for the service callback's instanceof test.
            fragmentManager.executePendingTransactions();
        }

        hideRefreshing();
    }

    private List<DriverAppListRow> getDateRows(LocalDateTime startDate) {
        // Builds eight rows of type 35, one per day, and each day keeps startDate's time of day.
        // For example, a start on 30 March gives 30 and 31 March and then 1 to 6 April. Job counts
        // are read only for dates inside the allowed range and are 0 otherwise.
        List<DriverAppListRow> rows = new ArrayList<>();
        DateTimeFormatter firstFormat = DateTimeFormatter.ofPattern(getString(R.string.day_format));
        DateTimeFormatter otherFormat = DateTimeFormatter.ofPattern(getString(R.string.date_format_date_day_name));
        LocalDateTime date = startDate;
        DataHelper dh = new DataHelper();
        int i = 0;
        while (i < 8) {
            DriverAppListRow row = new DriverAppListRow();
            row.setRowType(35);
            DiaryDate ddate = new DiaryDate();
            ddate.setDate(date);
            ddate.setDayText(date.format(firstFormat));
            ddate.setDay(date.getDayOfMonth());
            ddate.setDateText(date.format(otherFormat));
            // Reads the CM driver's serial number, so this method needs a login with a CM driver.
            ddate.setHasLog(dh.getDriverDiaryHasLog(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo(), ddate.getDate()));
            if (DiaryHelper.insideAllowedJobs(ddate.getDate(), dh)) {
                ddate.setJobCount(dh.getDriverDiaryJobCount(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo(), ddate.getDate()));
            } else {
                ddate.setJobCount(0);
            }
            row.setData(ddate);
            rows.add(row);
            date = date.plusDays(1);
            i++;
        }
        return rows;
    }

    private void refresh() {
        // A list reloads from its own sourceID and serialNo with no back-stack entry, but only
        // when no search text is active, so a filtered list is never replaced mid-search.
        if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DriverAppListFragment) {
            DriverAppListFragment fragment = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            Integer sid = fragment.getSourceID();
            Integer pid = fragment.getSerialNo();
            if (fragment.searchQuery == null || fragment.searchQuery.length() == 0) {
                startRefreshing();
                getDataForFragment(sid, pid, false);
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame) instanceof DiaryFragment) {
            DiaryFragment fragment = (DiaryFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
            // The last selected date wins, and the first date is the default. For example, if the
            // day at index 3 is selected, selectedIndex becomes 3. The list must hold at least one
            // row.
            List<DriverAppListRow> rows = fragment.getDateControlRecyclerViewAdapter().getRows();
            DiaryDate selectedDate = (DiaryDate) rows.get(0).getData();
            int i = 0;
            int selectedIndex = 0;
            for (DriverAppListRow row : rows) {
                if (((DiaryDate) row.getData()).isSelected()) {
                    selectedDate = (DiaryDate) row.getData();
                    selectedIndex = i;
                }
                i++;
            }
            DiaryDate first = (DiaryDate) rows.get(0).getData();
            DiaryDate last = (DiaryDate) rows.get(rows.size() - 1).getData();
            fragment.setNewDate(selectedDate, selectedIndex, false, first.getDate(), last.getDate());
            startRefreshing();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        if (id == R.id.action_new) {
            if (mActionProcessing) {
                return false;
            } else {
                mActionProcessing = true;
                // The New action assumes a list fragment is in the frame and dispatches on its
                // source: walk-around checks open vehicle selection, and defects open a blank
                // defect screen.
                DriverAppListFragment defRef = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
                if (defRef != null) {
                    if (defRef.getSourceID() == R.id.nav_walk_around_check) {
                        startVMSRecyclerListActivity(R.integer.new_employee_walk_around_check, false, false, false, getString(R.string.select_a_vehicle), null);
                    }
                    if (defRef.getSourceID() == R.id.nav_employee_defect) {
                        startEmployeeDefectActivity(-1);
                    }
                }
                mActionProcessing = false;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        if (mHideNew) {
            menu.findItem(R.id.action_new).setVisible(false);
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        if (mHideSearch) {
            menu.findItem(R.id.action_search).setVisible(false);
        } else {
            menu.findItem(R.id.action_search).setVisible(true);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint(getString(R.string.search_vehicle));
            AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchText, R.drawable.cursor); //Use the custom cursor drawable
            } catch (Exception ignored) {
            }

        }

        // The listener is attached even when search is hidden. Every text change filters the list
        // fragment in the frame, and returning false from submit leaves submit handling to
        // SearchView.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {
                //Update vehicle list
                DriverAppListFragment defRef = (DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
                defRef.search(query);
                return false;
            }

            public boolean onQueryTextSubmit(String query) {

                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}

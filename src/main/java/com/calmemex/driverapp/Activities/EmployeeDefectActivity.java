/*
 * Runs the screen for creating, viewing, sending or deleting an employee's vehicle defect report.
 * It swaps a vehicle-picker list fragment and an EmployeeDefectFragment in and out of one content
 * frame. onCreate reads the intent extras and takes one of three paths: open an existing record,
 * go straight to a new defect for a given vehicle, or show the vehicle list. Each path sets the
 * mShowSend, mShowDelete and mHideSearch flags that onCreateOptionsMenu reads when it builds the
 * toolbar. Picking a vehicle goes through listFragmentPressed, which passes in a last known
 * location from a GoogleApiClient. requestPermissions or onRequestPermissionsResult builds that
 * client, and onStart and onStop connect and disconnect it. The send and delete actions call into
 * the fragment, start service classes on background threads where needed, and then finish the
 * activity.
 */
package com.calmemex.driverapp.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calmemex.driverapp.Activities.Fragments.DriverAppListFragment;
import com.calmemex.driverapp.Activities.Fragments.EmployeeDefectFragment;
import com.calmemex.driverapp.CameraUtils;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Interfaces.AsyncServiceResponse;
import com.calmemex.driverapp.Interfaces.OnAdapterCallback;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentPressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentRefreshed;
import com.calmemex.driverapp.Interfaces.OnFloatingActionButtonPressed;
import com.calmemex.driverapp.Interfaces.OnRecyclerViewDialogResult;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.PermissionUtil;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.Coordinators.ServiceEmployeeDefectImageUploadCoordinator;
import com.calmemex.driverapp.ServiceCalls.ServiceInsertEmployeeDefect;
import com.calmemex.driverapp.ServiceCalls.ServiceUpdateEmployeeDefectPending;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Receives row picks from the vehicle list and from the recycler-view dialogs, plus
 * location-client callbacks; several of the interface methods below have empty bodies.
 */
public class EmployeeDefectActivity extends AppCompatActivity implements OnDriverAppListFragmentPressed, OnDriverAppListFragmentRefreshed, OnFloatingActionButtonPressed, OnAdapterCallback, OnRecyclerViewDialogResult, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, AsyncServiceResponse {

    /**
     * Filled only by onCreate when an existing record is opened; saveDefect and delete read the
     * defect from the fragment instead.
     */
    public EmployeeDefect employeeDefect;
    private final Context mContext = this;
    private boolean mIsOnline;
    /**
     * Local database serial of the defect on screen; -1 means a new, unsaved defect.
     */
    private Long mDefectSerialNo;
    private Toolbar mToolbar;
    /**
     * Menu flags read by onCreateOptionsMenu; each change is followed by invalidateOptionsMenu or
     * made before the menu is first built.
     */
    private boolean mFlash, mShowSend, mHideSearch, mShowDelete, mShowFlash;
    /**
     * Obtained lazily by setFlash through CameraUtils and kept until closeCamera releases it.
     */
    private Camera mCamera;

    private GoogleApiClient mGoogleApiClient;
    private boolean mLocationEnabled;
    /**
     * Set to true in onStop and back to false in onResume, so it is true only while the activity
     * is stopped; the alarm receiver in SetAlarm reads it.
     */
    private boolean mAboutToSleep;

    @Override
    protected void onResume() {
        super.onResume();
        mAboutToSleep = false;

        // Re-checked on every resume: an entity with neither the VMS nor the CM flag closes the
        // screen.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //Check permissions vs type of login
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()) {
            // Unlike the finish in onResume, System.exit ends the whole process, not just this
            // activity.
            System.exit(0);
        }
    }

    /**
     * Registers a one-shot receiver for a custom broadcast action, then schedules that broadcast
     * ten minutes ahead.
     */
    public void SetAlarm() {
        //When the alarm fires, finish the activity if it has been stopped in the meantime
        registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            // The receiver unregisters itself first, so it acts once; it finishes
                            // the activity only if onStop has run and onResume has not run since.
                            // Any exception is ignored.
                            context.unregisterReceiver(this);
                            if(mAboutToSleep){
                                finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new IntentFilter("com.distinctivesystems.sleep"));

        Intent intent = new Intent("com.distinctivesystems.sleep");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        //10 minute timer before finishing activity
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + (10 * 60 * 1000), pendingIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 9, the coarse-location request from requestPermissions, is handled;
        // the results for codes 10 and 11 are not acted on here. A single granted entry is enough
        // to enable location.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED && requestCode == 9) {
                mLocationEnabled = true;
                // The client is built at most once and never for an online record. It is connected
                // here, and again in each onStart.
                if (mGoogleApiClient == null && mIsOnline == false) {
                    mGoogleApiClient = new GoogleApiClient.Builder(this)//assign google API client
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                    // Connecting here covers a client built after onStart has already run; onStart
                    // only connects a client that exists at that time.
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Lasts only until the next vehicle pick, because listFragmentPressed recomputes
        // mLocationEnabled from the permissions; it also checks that the client is connected.
        mLocationEnabled = false;
    }

    @Override
    public void onRecyclerViewDialogRowSelected(Integer listFragmentId, DriverAppListRow selectedRow, Integer rowPosition) {

        // listFragmentId tells which picker produced the row, and so which type to cast the row
        // data to. The instanceof check skips the update when the list fragment occupies the
        // frame.
        if (listFragmentId == R.id.employee_defect_type_linearLayout) {
            if (getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame) instanceof EmployeeDefectFragment) {
                EmployeeDefectFragment frag = (EmployeeDefectFragment) getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame);
                frag.updateDefectType((DefectType) selectedRow.getData());
                // Picking a type clears any validation error on the type label; picking a
                // description clears nothing.
                frag.setDefectTypeLabelTextViewError(null);
            }
        }

        if (listFragmentId == R.id.employee_defect_type_description_linearLayout) {
            if (getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame) instanceof EmployeeDefectFragment) {
                EmployeeDefectFragment frag = (EmployeeDefectFragment) getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame);
                frag.updateDefectTypeDescription((DefectTypeDescription) selectedRow.getData());
            }
        }
    }

    @Override
    public void listFragmentPressed(DriverAppListRow selectedRow, View selectSender) {
        //Row type 5 is a vehicle row
        if (selectedRow.getRowType() == 5) {
            Vehicle vehicle = (Vehicle) selectedRow.getData();

            mShowSend = true;
            mShowDelete = false;
            mHideSearch = true;
            // A -1 serial tells the fragment, through the serialNo argument, that this is a new
            // defect.
            mDefectSerialNo = -1L;
            // Rebuilds the toolbar: send is shown, while delete and search are hidden.
            invalidateOptionsMenu();

            Location lastLocation = null;

            // Location counts as enabled when either the fine or the coarse permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                mLocationEnabled = false;
            } else {
                mLocationEnabled = true;
            }

            // A last location is read only from a connected client; otherwise the fragment is
            // given null.
            if (mLocationEnabled && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            }

            EmployeeDefectFragment frag = new EmployeeDefectFragment();
            frag.setLastLocation(lastLocation);

            Bundle data = new Bundle();
            data.putLong("serialNo", mDefectSerialNo);
            // A new defect is always editable.
            data.putBoolean("canEdit", true);
            data.putInt("vehicleSerialNo", vehicle.getVehicleSerialNo());

            mToolbar.setTitle(R.string.new_defect);
            frag.setArguments(data);
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            fragTransaction.replace(R.id.activity_defect_content_frame, frag);
            fragTransaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three extras have defaults: -1 for both serials and false for isOnline, so a plain
        // launch falls through to the vehicle list.
        int vehicleSerialNo = getIntent().getIntExtra("vehicleSerialNo", -1);

        mDefectSerialNo = getIntent().getLongExtra("serialNo", -1L);

        mIsOnline = getIntent().getBooleanExtra("isOnline", false);

        setContentView(R.layout.activity_employee_defect);

        mToolbar = findViewById(R.id.defect_toolbar);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);

        // An existing record is opened when it has a positive local serial or is flagged as
        // online.
        if (mDefectSerialNo > 0 || mIsOnline == true) {

            if (mIsOnline) {
                employeeDefect = new DataHelper().getEmployeeDefectI(getIntent().getIntExtra("serialNo", -1));
            } else {
                employeeDefect = new DataHelper().getEmployeeDefect(mDefectSerialNo);
            }

            // Worked cases. A null or negative remote serial means the record has not been
            // accepted by the server yet, so send, delete and editing are all allowed. A remote
            // serial of 42 with pending set gives send shown, delete hidden and canEdit false; the
            // same record without pending shows neither send nor delete.
            mShowSend = employeeDefect.getEmployeeDefectSerialNo() == null || employeeDefect.getEmployeeDefectSerialNo() < 0 || employeeDefect.isPending();
            mShowDelete = employeeDefect.getEmployeeDefectSerialNo() == null || employeeDefect.getEmployeeDefectSerialNo() < 0;
            mHideSearch = true;

            EmployeeDefectFragment frag = new EmployeeDefectFragment();
            Bundle data = new Bundle();
            data.putLong("serialNo", mDefectSerialNo);
            data.putBoolean("canEdit", (employeeDefect.getEmployeeDefectSerialNo() == null || employeeDefect.getEmployeeDefectSerialNo() < 0) ? true : false);

            if (mIsOnline) {
                data.putBoolean("isOnline", true);
                // For an online record the loaded object is also handed straight to the fragment
                // field, alongside the arguments.
                frag.mEmployeeDefect = employeeDefect;
            }

            frag.setArguments(data);
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            fragTransaction.replace(R.id.activity_defect_content_frame, frag);
            fragTransaction.commit();

        } else {
            // Builds a type-5 row for the given vehicle and calls listFragmentPressed as if the
            // user had tapped it.
            if (vehicleSerialNo > 0) {//pre populate with this vehicle
                requestPermissions();

                mShowSend = true;
                mShowDelete = false;
                mHideSearch = true;

                DriverAppListRow row = new DriverAppListRow();
                row.setRowType(5);
                row.setData(new DataHelper().getVehicleBySerialNo(vehicleSerialNo));
                listFragmentPressed(row, null);

            } else {
                // Starts from an empty row list, with search left visible so the user can filter
                // vehicles by registration.
                mShowSend = false;
                mShowDelete = false;
                mHideSearch = false;

                ArrayList<DriverAppListRow> rows = new ArrayList<>();
                setFragmentWithData(R.id.nav_employee_defect, 0, rows);
                mToolbar.setTitle(getString(R.string.select_a_vehicle));
                // Runs after the list fragment is set up. On this path and the previous one,
                // permission prompts come after the menu flags are set.
                requestPermissions();
            }
        }
    }

    /**
     * Is a private no-argument overload that calls the framework requestPermissions(String[],
     * int); that call needs API 23, so the NewApi lint check is suppressed. Request codes are 9
     * for location, 10 for storage and 11 for camera.
     */
    @SuppressLint("NewApi")
    private void requestPermissions() {

        //Check if location not allowed.
        if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            mLocationEnabled = false;
            // Only coarse location is requested, although listFragmentPressed also accepts fine
            // location.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 9);

        } else {
            mLocationEnabled = true;
            // Builds the client without connecting it; onStart or onRequestPermissionsResult
            // connects it. Online records never get a client.
            if (mGoogleApiClient == null && mIsOnline == false) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)//assign google API client
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
            }
        }

        //check write external storage permission
        if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Each missing permission gets its own request, so up to three requests can be issued
            // in a row.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }

        if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the full menu every time and removes items according to the flags, so after
        // invalidateOptionsMenu the menu matches the current flags.
        getMenuInflater().inflate(R.menu.menu_send, menu);

        if (!mShowSend) {
            menu.removeItem(R.id.action_send);
        }

        if (!mShowDelete) {
            menu.removeItem(R.id.action_delete);
        }

        // mShowFlash is never set in this class, so the flash item is removed here.
        if (!mShowFlash) {
            menu.removeItem(R.id.action_flash);
        }

        final MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // The old listener is cleared first, so a hidden search field keeps no listener from an
        // earlier build.
        searchView.setOnQueryTextListener(null);
        menu.findItem(R.id.action_search).setVisible(!mHideSearch);

        if (mHideSearch == false) {

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; filtering happens
                    // as the user types.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typed text goes to the list fragment only while it occupies the frame.
                    if (getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame) instanceof DriverAppListFragment) {
                        ((DriverAppListFragment) getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame)).search(newText);
                    }
                    return false;
                }

            });

            SearchManager searchManager = (SearchManager)
                    getSystemService(Context.SEARCH_SERVICE);

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint(getString(R.string.search_vehicle_reg));
            // Expands the search field at once, ready for typing.
            item.expandActionView();

            AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);

            try {
                // Uses reflection to set the private TextView cursor field to a custom drawable;
                // if the field cannot be reached, the exception is ignored and the default cursor
                // stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //Use the custom cursor drawable in the search field
            } catch (Exception e) {
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                saveDefect();
                break;
            case R.id.action_delete:

                //alert user to confirm delete
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(R.string.message_confirm_delete)
                        .setTitle(R.string.confirm_delete)
                        .setIcon(R.drawable.ic_warning_black_24dp);

                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletion runs only on the positive button; the negative button just
                        // closes the dialog.
                        delete();
                    }
                });

                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                builder.show();

                break;
            case R.id.action_flash:
                // Toggles the torch; the icon is swapped to show the opposite state. Returning
                // true consumes the event, while the other items fall through to super.
                mFlash = !mFlash;
                setFlash(mFlash);
                if (mFlash) {
                    item.setIcon(R.drawable.ic_torch_off);
                } else {
                    item.setIcon(R.drawable.ic_torch);
                }
                return true;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Long presses on list rows are ignored.
     */
    @Override
    public void listFragmentLongPressed(DriverAppListRow selectedRow) {

    }

    @Override
    protected void onStart() {
        // Connects before super.onStart; the client exists only if requestPermissions or
        // onRequestPermissionsResult has built it.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Disconnects in step with onStart, then marks the activity as stopped for the alarm
        // receiver.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
        mAboutToSleep = true;
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Service results are received here but cause no action.
     */
    @Override
    public void asyncServiceResponse(Integer serviceID, boolean wasSuccessful, String message, LocalDateTime dateRequested, CombinedLogin loggedInEntity) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    /**
     * Does nothing unless the defect fragment occupies the frame. The fragment's delete reports
     * success, and only on success is a log row written and the screen closed.
     */
    private void delete() {
        if (getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame) instanceof EmployeeDefectFragment) {
            EmployeeDefectFragment frag = (EmployeeDefectFragment) getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame);

            if (frag.delete() == true) {

                EmployeeDefect employeeDefect = frag.getEmployeeDefect();
                // The log message combines the vehicle ID with the reported date and time,
                // formatted with the app's date-time pattern resource.
                DateTimeFormatter format = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time));

                LogRow log = new LogRow();
                // The entry is written as a LOCAL log with the DELETE_EMPLOYEE_DEFECT source.
                log.setLogType(EnumLogType.LOCAL);
                log.setLogDate(LocalDateTime.now());
                log.setEmployeeSerialNo(employeeDefect.getEmployeeSerialNo());
                log.setMessage(String.format(mContext.getString(R.string.defect_message),
                        employeeDefect.getVehicle().getVehicleID(),
                        employeeDefect.getReportedDateTime().format(format)));

                log.setSuccess(true);
                log.setLogSource(EnumLogSource.DELETE_EMPLOYEE_DEFECT);

                DataHelper help = new DataHelper();
                help.insertLog(log);

                DriverApp.pushUserToast(this, getString(R.string.defect_deleted), false);
                finish();

            } else {
                DriverApp.pushUserToast(this, getString(R.string.defect_not_deleted), false);
            }
        }
    }

    /**
     * If no camera is held, this obtains one only to release it. Any exception, including one from
     * a null instance, is ignored, and the field ends up null on success.
     */
    private void closeCamera() {
        try {

            if (mCamera == null) {
                mCamera = CameraUtils.getCameraInstance();
            }

            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;

        } catch (Exception ex) {
        }
    }

    /**
     * Sends the defect shown in the fragment; if the frame holds the vehicle list instead, a "not
     * saved" toast is shown.
     */
    private void saveDefect() {
        if (getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame) instanceof EmployeeDefectFragment) {
            EmployeeDefectFragment frag = (EmployeeDefectFragment) getSupportFragmentManager().findFragmentById(R.id.activity_defect_content_frame);
            EmployeeDefect employeeDefect = frag.getEmployeeDefect();

            //Check remote DB primary key
            if (employeeDefect.getEmployeeDefectSerialNo() != null && employeeDefect.getEmployeeDefectSerialNo() > 0) {

                if (DriverApp.networkConnectionFound(this)) {

                    List<DriverAppImage> tmpImages = new ArrayList<>();
                    // For example, with three images of which two are already uploaded, the list
                    // is cut down to the one that remains and handed to the upload coordinator.
                    for (DriverAppImage image : employeeDefect.getImages()) {

                        if (image.isUploaded()) {
                            continue;//Send only the ones that are not uploaded
                        }

                        tmpImages.add(image);
                    }

                    if (tmpImages.size() > 0) {

                        employeeDefect.setImages(tmpImages);
                        // Uploads run on a low-priority thread of their own, so the activity can
                        // finish straight away.
                        new java.lang.Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                                new ServiceEmployeeDefectImageUploadCoordinator(mContext, DriverApp.loggedInEntity.getEmployee(), employeeDefect).startUploading();

                            }
                        }).start();

                    } else {//No images left to upload

                        new java.lang.Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                                // With every image already uploaded, the pending-flag update is
                                // sent instead, with false as its last argument.
                                new ServiceUpdateEmployeeDefectPending(mContext, DriverApp.loggedInEntity.getEmployee(), employeeDefect, false).execute();

                            }
                        }).start();
                    }

                } else {
                    DriverApp.pushUserToast(this, getString(R.string.message_network_required), false);
                }

                // Reached with or without a network, so the screen closes even when nothing was
                // sent.
                finish();

            } else {

                // A defect not yet on the server is first saved locally through the fragment. If
                // that save fails, the screen stays open and nothing is sent.
                if (frag.saveEmployeeDefect() == true) {
                    if (DriverApp.networkConnectionFound(this)) {

                        new java.lang.Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                                // The defect is reloaded from the local database by its local
                                // serial, so the service sends the stored copy rather than the
                                // fragment's in-memory object.
                                ServiceInsertEmployeeDefect service = new ServiceInsertEmployeeDefect(mContext, DriverApp.loggedInEntity.getEmployee(), new DataHelper().getEmployeeDefect(frag.getEmployeeDefect().getLocalEmployeeDefectSerialNo()));
                                // Gives the service a reference back to this activity.
                                service.sourceActivity = EmployeeDefectActivity.this;//Refs this activity
                                service.execute();

                            }
                        }).start();

                    } else {
                        DriverApp.pushUserToast(this, getString(R.string.message_network_required), false);
                    }

                    finish();
                }
            }

        } else {
            DriverApp.pushUserToast(this, getString(R.string.defect_not_saved), false);
        }
    }

    /**
     * Lazily obtains the camera; if none is available, the call does nothing.
     */
    private void setFlash(boolean torchStatus) {

        if (mCamera == null) {
            mCamera = CameraUtils.getCameraInstance();
        }

        if (mCamera != null) {

            android.hardware.Camera.Parameters params = mCamera.getParameters();

            if (torchStatus) {
                // Parameters are written only when the mode actually changes. Turning the torch on
                // starts the preview, and turning it off stops it.
                if (!params.getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH)) {
                    params.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                }

            } else {
                if (!params.getFlashMode().equals(android.hardware.Camera.Parameters.FLASH_MODE_OFF)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.stopPreview();//when update parameters, stop it if off, start if on
                }
            }
        }
    }

    /**
     * The remaining callbacks below are required by the implemented interfaces and take no action.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void floatingActionButtonPressed(Integer sourceID) {

    }

    @Override
    public void onRecyclerViewDialogButtonPressed(Integer sourceID, boolean positive) {
    }

    @Override
    public void onAdapterCallBack(Integer callSourceId, Bundle bundle) {
    }

    @Override
    public void onVMSListFragmentRefreshed(Integer sourceID) {

    }

    /**
     * Replaces the frame with a list fragment. The rows are set directly on the fragment field;
     * the Bundle carries only the source ID, the serial and the refresh and click flags.
     */
    private void setFragmentWithData(Integer sourceId, Integer serialNo, ArrayList<DriverAppListRow> rows) {
        DriverAppListFragment frag = new DriverAppListFragment();
        Bundle data = new Bundle();
        frag.rows = rows;
        data.putInt("sourceID", sourceId);
        data.putInt("serialNo", serialNo);
        data.putBoolean("canRefresh", false);
        data.putBoolean("canClick", true);
        frag.setArguments(data);
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.activity_defect_content_frame, frag);
        fragTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        //Saved state is discarded
        super.onSaveInstanceState(outState);
        // Clearing after super also drops the fragment state that super stored, so on recreation
        // no fragment is restored and onCreate rebuilds the screen from the intent extras.
        outState.clear();
    }
}

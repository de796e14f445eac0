/*
 * Signs a user in as an employee (VMS), a CM driver, or both. Online, onClickLogin calls doLogin,
 * which runs ServiceLoginIncludingCM; some emails first get a live/backup chooser.
 * asyncLoginResponseIncludingCM then merges linked systems, employees and drivers into
 * CombinedLogin entries and either proceeds with the single entry or lets the user pick one from a
 * RecyclerViewDialog. getNewData runs ServiceGetNewData or ServiceGetDriverappParameters, and
 * their callbacks end in startMainActivity, which stores the user, writes a login LogRow,
 * schedules upload work and opens MainActivity. Offline, localLogin matches stored credentials and
 * takes the same picker or direct path. The static progress dialog and DriverApp's loggedInEntity
 * and isBackupMode are shared across these steps.
 */
package com.calmemex.driverapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calmemex.driverapp.CrashReporter;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Extensions.RecyclerViewDialog;
import com.calmemex.driverapp.Interfaces.AsyncDriverAppParameterResponse;
import com.calmemex.driverapp.Interfaces.AsyncLoginResponseIncludingCM;
import com.calmemex.driverapp.Interfaces.AsyncServiceResponse;
import com.calmemex.driverapp.Interfaces.OnRecyclerViewDialogResult;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.GenericRowData;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.OperatorLinkedSystem;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceGetDriverappParameters;
import com.calmemex.driverapp.ServiceCalls.ServiceGetNewData;
import com.calmemex.driverapp.ServiceCalls.ServiceLoginIncludingCM;
import com.calmemex.driverapp.UploadWorker;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDateTime;

public class LoginActivity extends AppCompatActivity implements OnRecyclerViewDialogResult, AsyncLoginResponseIncludingCM, AsyncServiceResponse, AsyncDriverAppParameterResponse {

    private TextInputEditText emailEditText;
    private TextInputEditText passwordEditText;
    private InputMethodManager inputMethodManager;

    /**
     * Static, so it is reachable from every callback; each new show replaces it, and onDestroy
     * dismisses and clears it.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Callback from ServiceGetDriverappParameters; whatever the result, it continues to an online
     * (non-local) start of MainActivity.
     */
    @Override
    public void asyncDriverAppParameterResponse(boolean result, String errorMessage, CombinedLogin combinedLoginResult) {
        startMainActivity(combinedLoginResult, false);
    }

    /**
     * Callback from ServiceGetNewData for entries with an employee.
     */
    @Override
    public void asyncServiceResponse(Integer httpCode, boolean result, String errorMessage, LocalDateTime lastCheck, CombinedLogin combinedLoginResult) {

        if (result) {

            // When the entry also has CM, driver-app parameters are fetched first, and that
            // callback (above) starts MainActivity; otherwise the employee's last login is stamped
            // now and MainActivity starts directly.
            if (combinedLoginResult.isHasCM()) {
                ServiceGetDriverappParameters getDriverappParameters = new ServiceGetDriverappParameters(LoginActivity.this, combinedLoginResult);
                getDriverappParameters.sourceActivity = LoginActivity.this;
                getDriverappParameters.execute();
            } else {
                combinedLoginResult.getEmployee().setLastLogin(LocalDateTime.now());
                startMainActivity(combinedLoginResult, false);
            }

        } else {

            // On failure only the progress dialog is closed, which leaves the user on the login
            // form.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        }
    }

    @Override
    public void asyncLoginResponseIncludingCM(boolean result, String errorMessage, boolean everConnected, LocalDateTime serviceDateTime, List<Employee> lstEmployees, List<CMDriver> lstDrivers, List<OperatorLinkedSystem> lstLinkedSystems) {
        // The dialog is closed at once because getNewData shows a new one for the synchronising
        // step.
        hideProgress();

        if (result) {
            // Seeds one entry per linked system that carries both the operator and the CM operator
            // serial numbers; employees and drivers are then attached to these entries by serial.
            List<CombinedLogin> lstCombinedLogin = new ArrayList<>();

            for (OperatorLinkedSystem linkedSystem : lstLinkedSystems) {
                CombinedLogin combinedLogin = new CombinedLogin();

                combinedLogin.setCMOperatorSerialNo(linkedSystem.getCMOperatorSerialNo());
                combinedLogin.setOperatorSerialNo(linkedSystem.getOperatorSerialNo());

                lstCombinedLogin.add(combinedLogin);
            }

            // Each employee joins every entry whose operator serial equals its own, otherwise it
            // gets a new VMS-only entry. Example: a linked system with operator 5 and CM 9 plus
            // employees with operators 5 and 7 gives two entries, the first linked and the second
            // new.
            for (Employee employee : lstEmployees) {
                boolean alreadyFound = false;

                int itemCount = 0;
                for (CombinedLogin combinedLogin : lstCombinedLogin) {

                    if (combinedLogin.getOperatorSerialNo() != null && combinedLogin.getOperatorSerialNo().equals(employee.getOperatorSerialNo())) {
                        alreadyFound = true;

                        combinedLogin.setHasVMS(true);
                        combinedLogin.setCompany(employee.getCompany());
                        combinedLogin.setEmployee(employee);

                        lstCombinedLogin.set(itemCount, combinedLogin);
                    }
                    itemCount++;
                }

                if (!alreadyFound) {

                    CombinedLogin combinedLogin = new CombinedLogin();

                    combinedLogin.setOperatorSerialNo(employee.getOperatorSerialNo());
                    combinedLogin.setHasVMS(true);
                    combinedLogin.setCompany(employee.getCompany());
                    combinedLogin.setEmployee(employee);

                    lstCombinedLogin.add(combinedLogin);
                }

            }

            // Drivers are matched on the CM operator serial. Continuing the example, a driver with
            // CM 9 joins the first entry, so it has both VMS and CM, and its company becomes the
            // driver's company.
            for (CMDriver cmDriver : lstDrivers) {
                boolean alreadyFound = false;
                int itemCount = 0;
                for (CombinedLogin combinedLogin : lstCombinedLogin) {

                    if (combinedLogin.getCMOperatorSerialNo() != null && combinedLogin.getCMOperatorSerialNo().equals(cmDriver.getCMOperatorSerialNo())) {
                        alreadyFound = true;

                        // Attaches the linked system whose CM serial matches to the driver, so
                        // later steps can reach the operator side from the driver.
                        for (OperatorLinkedSystem linkedSystem : lstLinkedSystems) {
                            if (linkedSystem.getCMOperatorSerialNo().equals(cmDriver.getCMOperatorSerialNo())) {
                                cmDriver.setLinkedSystem(linkedSystem);
                            }
                        }

                        combinedLogin.setHasCM(true);
                        combinedLogin.setCompany(cmDriver.getCompany());
                        combinedLogin.setCMDriver(cmDriver);

                        lstCombinedLogin.set(itemCount, combinedLogin);
                    }

                    lstCombinedLogin.set(itemCount, combinedLogin);

                    itemCount++;
                }

                // A driver whose CM serial matches no entry becomes a CM-only entry.
                if (!alreadyFound) {
                    CombinedLogin combinedLogin = new CombinedLogin();

                    combinedLogin.setCMOperatorSerialNo(cmDriver.getCMOperatorSerialNo());
                    combinedLogin.setHasCM(true);
                    combinedLogin.setCompany(cmDriver.getCompany());
                    combinedLogin.setCMDriver(cmDriver);

                    lstCombinedLogin.add(combinedLogin);
                }

            }

            // With exactly one entry, no choice is needed and syncing starts. Any other count,
            // including zero, goes to the sorted picker.
            if (lstCombinedLogin.size() == 1) {
                getNewData(lstCombinedLogin.get(0));
            } else {

                // Sorts by company name using String.compareTo, a case-sensitive lexical order.
                Collections.sort(lstCombinedLogin, new Comparator<CombinedLogin>() {
                    @Override
                    public int compare(CombinedLogin thisItem, CombinedLogin nextItem) {
                        String item1 = thisItem.getCompany();
                        String item2 = nextItem.getCompany();

                        return item1.compareTo(item2);
                    }
                });

                ArrayList<DriverAppListRow> rows = DriverApp.getRows(lstCombinedLogin, 31);
                // The dialog id employee_driver_list routes the selected row back to getNewData in
                // onRecyclerViewDialogRowSelected.
                RecyclerViewDialog recyclerViewDialog = RecyclerViewDialog.newInstance(R.integer.employee_driver_list, false, true, rows, "", -1);
                recyclerViewDialog.show(getSupportFragmentManager(), "dialog");

            }

        } else {

            // If the service reports the account has connected before, its error is shown;
            // otherwise the entered credentials are tried against the local database.
            if (everConnected) {
                DriverApp.pushUserToast(LoginActivity.this, errorMessage, true);
            } else {
                localLogin();
            }

        }

    }

    @Override
    public void onRecyclerViewDialogRowSelected(Integer id, DriverAppListRow selectedRow, Integer indexInList) {

        // Result of the live/backup chooser: serial 1 is the backup row built in showServicesList
        // and turns on backup mode. onClickLogin has already reset the flag to false.
        if (id == R.id.login_email) {
            GenericRowData data = (GenericRowData) selectedRow.getData();

            int loginType = (int) data.getSerialNo();
            if (loginType == 1) {
                DriverApp.isBackupMode = true;
            }

            doLogin(emailEditText.getText().toString(), passwordEditText.getText().toString());
        }

        // Both picker ids carry a CombinedLogin. The online list syncs data first, while the local
        // list opens MainActivity as a local login.
        if (id == R.integer.employee_driver_list || id == R.integer.employee_driver_list_local) {
            CombinedLogin combinedLoginSelected = (CombinedLogin) selectedRow.getData();

            if (id == R.integer.employee_driver_list) {
                getNewData(combinedLoginSelected);
            }

            if (id == R.integer.employee_driver_list_local) {
                startMainActivity(combinedLoginSelected, true);
            }

        }

    }

    @Override
    public void onRecyclerViewDialogButtonPressed(Integer id, boolean positiveButton) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Runs the local database check before any login path touches DataHelper.
        new DataHelper().testDatabase();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Toolbar toolbar = findViewById(R.id.login_toolbar);
        toolbar.setTitle(R.string.ds_driverapp);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        emailEditText = findViewById(R.id.login_email);
        passwordEditText = findViewById(R.id.login_password);

        // Enter on the password field runs the same path as the login button; only ACTION_DOWN
        // triggers it, and the event is then consumed.
        passwordEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    onClickLogin(null);
                    return true;
                }
                return false;
            }
        });

        // Keeps the password field in the default typeface, matching the email field.
        passwordEditText.setTypeface(Typeface.DEFAULT);

        // Pre-fills the email written by startMainActivity after the last successful login and
        // moves focus to the password.
        SharedPreferences settings = getSharedPreferences("PrefsFileDriver", 0);
        String storedEmail = settings.getString("email", null);
        if (storedEmail != null) {
            emailEditText.setText(storedEmail);
            passwordEditText.requestFocus();
        }

        // The crash reporter gets this activity as its context before it checks for a pending
        // report.
        CrashReporter.getInstance().setContext(LoginActivity.this);
        CrashReporter.getInstance().checkForCrashReport();
    }

    @Override
    public void onDestroy() {

        // The dialog is dismissed and the static reference dropped, so it does not keep pointing
        // at a destroyed activity.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }

        super.onDestroy();
    }

    public void onClickLogin(View view) {

        // Every attempt starts from an empty entity and live mode; only the chooser can switch
        // backup mode back on.
        DriverApp.loggedInEntity = new CombinedLogin();
        DriverApp.isBackupMode = false;

        // Without a network, the local path runs directly and the empty-field check is skipped;
        // localLogin then reports an invalid login.
        if (DriverApp.networkConnectionFound(LoginActivity.this)) {

            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            if (email.length() == 0 || password.length() == 0) {
                DriverApp.pushUserToast(LoginActivity.this, getString(R.string.message_required_login), false);
            } else {

                // Emails that DriverApp's check flags first get the live/backup chooser, whose
                // selection calls doLogin later.
                if (!DriverApp.isDistinctiveUser(email)) {
                    doLogin(email, password);
                } else {
                    showServicesList(emailEditText);
                }

            }

        } else {
            localLogin();
        }

    }

    private void doLogin(String email, String password) {
        // Indeterminate and not cancelable, so the user waits for the service callback or for
        // hideProgress.
        mProgressDialog = ProgressDialog.show(LoginActivity.this, this.getString(R.string.please_wait),
                this.getString(R.string.message_checking_credentials), true, false);

        // Network is checked again because the chooser may have delayed this call.
        if (DriverApp.networkConnectionFound(LoginActivity.this)) {
            ServiceLoginIncludingCM loginIncludingCM = new ServiceLoginIncludingCM(LoginActivity.this, email, password);
            loginIncludingCM.sourceActivity = LoginActivity.this;
            loginIncludingCM.execute();
        } else {
            hideProgress();
            localLogin();
        }
    }

    private void showServicesList(View view) {
        hideKeyboard(view);

        // Builds two chooser rows: serial 0 is live and serial 1 is backup; the serial is read
        // back when a row is selected.
        List<GenericRowData> rowData = new ArrayList<>();
        GenericRowData dataRow1 = new GenericRowData();
        dataRow1.setRowSerialNo(0);
        dataRow1.setLabel("");
        dataRow1.setValue(getString(R.string.live));
        dataRow1.setSerialNo(0);

        GenericRowData dataRow2 = new GenericRowData();
        dataRow2.setRowSerialNo(1);
        dataRow2.setLabel("");
        dataRow2.setValue(getString(R.string.backup));
        dataRow2.setSerialNo(1);

        rowData.add(dataRow1);
        rowData.add(dataRow2);

        ArrayList<DriverAppListRow> rows = DriverApp.getRows(rowData, 2);
        RecyclerViewDialog recyclerViewDialog = RecyclerViewDialog.newInstance(R.id.login_email, false, true, rows, "", -1);
        recyclerViewDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void hideKeyboard(View view) {
        try {
            // getCurrentFocus may return null, and any resulting exception is swallowed, so hiding
            // the keyboard is best-effort.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignore) {
        }
    }

    private void startMainActivity(CombinedLogin loggedInUser, boolean isLoginLocal) {

        boolean success = true;
        LogRow logRow = new LogRow();
        // The log source records whether this login came from the local credential store or the
        // online service.
        logRow.setLogSource(isLoginLocal ? EnumLogSource.LOGIN_LOCAL : EnumLogSource.LOGIN);
        logRow.setLogType(EnumLogType.LOCAL);
        logRow.setLogDate(LocalDateTime.now());

        // The upload job needs a connection and waits one minute. Under the unique name
        // "driverApp" with REPLACE, each login swaps out any pending upload for a fresh one.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build();

        WorkManager.getInstance().enqueueUniqueWork("driverApp", ExistingWorkPolicy.REPLACE, request);

        // The message and serial come from the employee when the VMS flag is set, otherwise from
        // the CM driver, which must then be non-null.
        if (loggedInUser.isHasVMS()) {
            logRow.setMessage("Email: " + loggedInUser.getEmployee().getEmail() + "\nCompany:" + loggedInUser.getEmployee().getCompany());
            logRow.setEmployeeSerialNo(loggedInUser.getEmployee().getEmployeeSerialNo());
        } else {
            logRow.setMessage("Email: " + loggedInUser.getCMDriver().getEmail() + "\nCompany:" + loggedInUser.getCMDriver().getCompany());
            logRow.setCMLoginDriverSerialNo(loggedInUser.getCMDriver().getCMLoginDriverSerialNo());
        }

        // Entries with both flags run both stores. success ends false if either store fails, and
        // the CM driver's email, written second, is the one kept in preferences.
        if (loggedInUser.isHasVMS()) {
            if (!new DataHelper().insertEmployee(loggedInUser.getEmployee())) {
                logRow.setSuccess(false);
                DriverApp.pushUserToast(LoginActivity.this, getString(R.string.error_logging_in), false);
                success = false;
            } else {
                logRow.setSuccess(true);

                SharedPreferences settings = getSharedPreferences("PrefsFileDriver", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("email", loggedInUser.getEmployee().getEmail());
                editor.apply();
            }
        }

        // logRow's success flag reflects whichever store ran last.
        if (loggedInUser.isHasCM()) {
            if (!new DataHelper().insertCMDriver(loggedInUser.getCMDriver())) {
                logRow.setSuccess(false);
                DriverApp.pushUserToast(LoginActivity.this, getString(R.string.error_logging_in), false);
                success = false;
            } else {
                logRow.setSuccess(true);

                SharedPreferences settings = getSharedPreferences("PrefsFileDriver", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("email", loggedInUser.getCMDriver().getEmail());
                editor.apply();
            }

        }

        // The log row is written whether or not the login succeeded.
        new DataHelper().insertLog(logRow);

        hideProgress();

        // Only a fully stored login sets the global entity and opens MainActivity; the password is
        // cleared so returning here shows an empty field.
        if (success) {

            DriverApp.loggedInEntity = loggedInUser;
            Intent i = new Intent(LoginActivity.this, MainActivity.class);

            LoginActivity.this.startActivity(i);
            passwordEditText.setText("");
        }

    }

    /**
     * Entries with an employee sync through ServiceGetNewData, whose callback is
     * asyncServiceResponse. CM-only entries set the global entity first and fetch parameters,
     * whose callback starts MainActivity.
     */
    private void getNewData(CombinedLogin loggedInUser) {

        mProgressDialog = ProgressDialog.show(LoginActivity.this, this.getString(R.string.please_wait),
                this.getString(R.string.synchronising_data), true, false);

        if (loggedInUser.isHasVMS() && loggedInUser.getEmployee() != null) {
            ServiceGetNewData getNewData = new ServiceGetNewData(LoginActivity.this, loggedInUser);
            getNewData.sourceActivity = LoginActivity.this;
            getNewData.execute();
        } else {

            if (loggedInUser.isHasCM()) {
                DriverApp.loggedInEntity = loggedInUser;
                ServiceGetDriverappParameters getDriverappParameters = new ServiceGetDriverappParameters(LoginActivity.this, loggedInUser);
                getDriverappParameters.sourceActivity = LoginActivity.this;
                getDriverappParameters.execute();
            }

        }

    }

    /**
     * Only dismisses the dialog; the static reference stays until onDestroy.
     */
    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void localLogin() {

        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // The password is encrypted with the OFFLINE type so it can be compared with the stored
        // value; matching is on the email plus that encrypted value.
        List<Employee> loggedInEmployees = new DataHelper().getEmployeesByLogin(email, Encryption.encryptString(password, EnumEncryptionType.OFFLINE));
        List<CMDriver> loggedInDrivers = new DataHelper().getCMDriversByLogin(email, Encryption.encryptString(password, EnumEncryptionType.OFFLINE));

        if (loggedInEmployees.size() > 0 || loggedInDrivers.size() > 0) {

            List<CombinedLogin> lstCombinedLogin = new ArrayList<>();

            // Each stored employee gets its own entry, and drivers are merged in afterwards
            // through the employee's linked system.
            for (Employee employee : loggedInEmployees) {

                CombinedLogin combinedLogin = new CombinedLogin();
                combinedLogin.setHasVMS(true);
                combinedLogin.setEmployee(employee);
                combinedLogin.setOperatorSerialNo(employee.getOperatorSerialNo());
                combinedLogin.setCompany(employee.getCompany());

                lstCombinedLogin.add(combinedLogin);

            }

            for (CMDriver cmDriver : loggedInDrivers) {
                boolean alreadyFound = false;
                int itemCount = 0;

                for (CombinedLogin combinedLogin : lstCombinedLogin) {

                    // A driver joins an employee entry only when the employee's linked-system CM
                    // serial equals the driver's. Example: an employee linked to CM 9 and a driver
                    // with CM 9 become one entry with both flags.
                    if (combinedLogin.getEmployee() != null && combinedLogin.getEmployee().getLinkedSystem() != null && combinedLogin.getEmployee().getLinkedSystem().getCMOperatorSerialNo() != null && combinedLogin.getEmployee().getLinkedSystem().getCMOperatorSerialNo().equals(cmDriver.getCMOperatorSerialNo())) {
                        alreadyFound = true;
                        combinedLogin.setHasCM(true);
                        combinedLogin.setCMDriver(cmDriver);
                        combinedLogin.setCompany(cmDriver.getCompany());
                        combinedLogin.setCMOperatorSerialNo(cmDriver.getCMOperatorSerialNo());
                        lstCombinedLogin.set(itemCount, combinedLogin);
                    }

                    itemCount++;

                }

                if (!alreadyFound) {
                    CombinedLogin combinedLogin = new CombinedLogin();

                    combinedLogin.setHasCM(true);
                    combinedLogin.setCMDriver(cmDriver);
                    combinedLogin.setCompany(cmDriver.getCompany());

                    // An unmatched driver is listed only if it has a non-empty company, so a
                    // driver-only match with no company leaves the list empty and ends in the
                    // invalid-login toast.
                    if (cmDriver.getCompany() != null && cmDriver.getCompany().length() > 0) {
                        lstCombinedLogin.add(combinedLogin);
                    }

                }

            }

            // Several entries open the local picker, one entry starts MainActivity directly as a
            // local login, and none is treated as an invalid login.
            if (lstCombinedLogin.size() > 1) {

                Collections.sort(lstCombinedLogin, new Comparator<CombinedLogin>() {
                    @Override
                    public int compare(CombinedLogin thisItem, CombinedLogin nextItem) {
                        String item1 = thisItem.getCompany();
                        String item2 = nextItem.getCompany();

                        return item1.compareTo(item2);
                    }
                });

                ArrayList<DriverAppListRow> rows = DriverApp.getRows(lstCombinedLogin, 31);
                RecyclerViewDialog recyclerViewDialog = RecyclerViewDialog.newInstance(R.integer.employee_driver_list_local, false, true, rows, "", -1);
                recyclerViewDialog.show(getSupportFragmentManager(), "dialog");

            } else if (lstCombinedLogin.size() == 1) {
                startMainActivity(lstCombinedLogin.get(0), true);
            } else {
                DriverApp.pushUserToast(LoginActivity.this, getString(R.string.invalid_login), false);
            }

        } else {
            DriverApp.pushUserToast(LoginActivity.this, getString(R.string.invalid_login), false);
        }

    }

}

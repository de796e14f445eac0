package com.calmemex.driverapp.ServiceCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncHasEmployeeWalkAroundCheckUpdateResponse;
import com.calmemex.driverapp.JSONHelper;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.format.DateTimeFormatter;

// Has An Uploaded Employee Walk Around Check Changed On The Server Since It Was Stored Here
public class ServiceHasEmployeeWalkAroundCheckUpdate extends AsyncTask<String, String, JSONObject>
{
    /**
     * Callback Receiver. When Null, The Task Still Saves The Employees But Reports Nothing.
     */
    public AsyncHasEmployeeWalkAroundCheckUpdateResponse sourceActivity = null;

    private final WeakReference<Context> mContext;
    /**
     * Returned Unchanged With Every Callback: The Row The Request Came From, Whether The Check Is
     * A Last Check (The Caller Stores It With This As Its Overwrite Flag) And Whether The Caller
     * Opens The Check Afterwards.
     */
    private final int mRowNumber;
    private final boolean mIsLastCheck;
    private final boolean mDownloadAndView;
    /**
     * Handed Back When There Is No Update, So The Caller Can Carry On With The Stored Copy.
     */
    private final EmployeeWalkAroundCheck mEmployeeWalkAroundCheck;

    private Map<String, Object> reqHashMap;
    /**
     * One Per Instance, So Each Task Dismisses The Dialog It Showed.
     */
    private ProgressDialog mProgressDialog;

    public ServiceHasEmployeeWalkAroundCheckUpdate(Context context, Employee employee, EmployeeWalkAroundCheck employeeWalkAroundCheck, int rowNumber, boolean isLastCheck, boolean downloadAndView)
    {
        this.mContext = new WeakReference<>(context);
        this.mRowNumber = rowNumber;
        this.mIsLastCheck = isLastCheck;
        this.mDownloadAndView = downloadAndView;
        this.mEmployeeWalkAroundCheck = employeeWalkAroundCheck;

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("method", DriverApp.SERVICE_HAS_EMPLOYEE_WALK_AROUND_CHECK_UPDATE);

        Map<String, String> params = new HashMap<>();
        params.put("email", "\"" + employee.getEmail() + "\"");
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));
        params.put("employeeWalkAroundCheckSerialNo", Integer.toString(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo()));
        // When The Stored Copy Was Last Updated, Encrypted Under The Same Key As In The Reply; Empty
        // When Unknown, Which The Server Answers With The Check
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        params.put("lastUpdatedDateTime", "\"" + (employeeWalkAroundCheck.getLastUpdated() == null ? ""
                : Encryption.encryptString(employeeWalkAroundCheck.getLastUpdated().format(dtf), EnumEncryptionType.ONLINE)) + "\"");
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        requestMap.put("params", params);
        requestMap.put("id", DriverApp.SERVICE_HAS_EMPLOYEE_WALK_AROUND_CHECK_UPDATE);

        // Shown From The Constructor, So The Task Must Be Built On The UI Thread; onPostExecute
        // Dismisses It On Every Outcome.
        mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait),
                context.getString(R.string.downloading_check_update), true, false);

        this.reqHashMap = requestMap;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }

    /**
     * Every Path Below, Including The Exception Path, Reports Exactly Once When sourceActivity Is
     * Set.
     */
    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        ArrayList<Employee> employees = new ArrayList<>();
        Context context = mContext.get();

        try {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            String success = resultObject.optString("success");

            if (success.equals("true")) {
                Integer serviceVersion = -1;
                if (resultObject.has("serviceVersion")) {
                    serviceVersion = resultObject.optInt("serviceVersion");
                }

                // A Response Without serviceVersion Keeps -1 And Is Reported As Out Of Date.
                if (serviceVersion < DriverApp.serviceRequiredVersion) {
                    String errorMessage = context.getString(R.string.error_services_up_to_date);
                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncHasEmployeeWalkAroundCheckUpdateResponse(mRowNumber, false, false, errorMessage, null, mIsLastCheck, mDownloadAndView);
                    }
                } else if (resultObject.optBoolean("hasUpdate", false)) {
                    DataHelper helper = new DataHelper();

                    // Employees
                    if (resultObject.has("employees")) {
                        JSONArray employeeArray = resultObject.getJSONArray("employees");
                        for (int i = 0; i < employeeArray.length(); i++) {
                            Employee employee = JSONHelper.getEmployeeFromJSON(employeeArray.getJSONObject(i));
                            employees.add(employee);
                            helper.insertEmployeeNoPassword(employee);
                        }
                    }

                    // The Updated Check; A Missing "employeeWalkAroundCheck" Throws And Ends In The
                    // Generic Error.
                    EmployeeWalkAroundCheck employeeWalkAroundCheck = JSONHelper.getEmployeeWalkAroundCheckFromJSON(resultObject.getJSONObject("employeeWalkAroundCheck"), employees);

                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncHasEmployeeWalkAroundCheckUpdateResponse(mRowNumber, true, true, "", employeeWalkAroundCheck, mIsLastCheck, mDownloadAndView);
                    }
                } else {
                    // No Update: The Stored Check Stands
                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncHasEmployeeWalkAroundCheckUpdateResponse(mRowNumber, true, false, "", mEmployeeWalkAroundCheck, mIsLastCheck, mDownloadAndView);
                    }
                }
            } else {
                String errorMessage = resultObject.optString("errorMessage");
                if (this.sourceActivity != null) {
                    this.sourceActivity.asyncHasEmployeeWalkAroundCheckUpdateResponse(mRowNumber, false, false, errorMessage, null, mIsLastCheck, mDownloadAndView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            String error = context.getString(R.string.message_error_in_service);

            if (this.sourceActivity != null) {
                this.sourceActivity.asyncHasEmployeeWalkAroundCheckUpdateResponse(mRowNumber, false, false, error, null, mIsLastCheck, mDownloadAndView);
            }
        }
    }
}

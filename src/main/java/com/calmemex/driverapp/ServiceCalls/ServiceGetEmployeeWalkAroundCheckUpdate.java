/*
 * Downloads the current state of one employee walk around check and passes it to a registered
 * listener. The constructor builds the request and shows a non-cancelable progress dialog, so it
 * has to run on the main thread with a context able to show a dialog. doInBackground sends the
 * request. onPostExecute dismisses the dialog, stores the returned employees locally, builds the
 * check from the reply, stamps it with the receipt time and reports through sourceActivity.
 * Failures reach the listener with a false flag and a message.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeWalkAroundCheckUpdateResponse;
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
import org.threeten.bp.LocalDateTime;

public class ServiceGetEmployeeWalkAroundCheckUpdate extends AsyncTask<String, String, JSONObject>
{
    /**
     * Must be set before the task finishes, because results that arrive while it is null are
     * dropped.
     */
    public AsyncEmployeeWalkAroundCheckUpdateResponse sourceActivity = null;

    private final WeakReference<Context> mContext;
    /**
     * Echoed back unchanged in every callback.
     */
    private final int mSourceID;
    private final boolean mIsLastCheck;

    private Map<String, Object> reqHashMap;
    /**
     * One Per Instance, So Each Task Dismisses The Dialog It Showed.
     */
    private ProgressDialog mProgressDialog;

    public ServiceGetEmployeeWalkAroundCheckUpdate(Context context, Employee employee, int employeeWalkAroundCheckSerialNo, int sourceActivityID, Boolean isLastCheck)
    {
        this.mContext = new WeakReference<>(context);
        this.mSourceID = sourceActivityID;
        // A null isLastCheck throws here, because it is unboxed into a primitive field.
        this.mIsLastCheck = isLastCheck;

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("method", "getEmployeeWalkAroundCheckUpdate");

        Map<String, String> params = new HashMap<>();
        params.put("email", "\"" + employee.getEmail() + "\"");
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));
        params.put("employeeWalkAroundCheckSerialNo", Integer.toString(employeeWalkAroundCheckSerialNo));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        requestMap.put("params", params);
        requestMap.put("id", "getEmployeeWalkAroundCheckUpdate");

        // Shown from the constructor, so it appears before execute is called. It is indeterminate
        // and not cancelable, so it stays up until onPostExecute dismisses it.
        mProgressDialog = ProgressDialog.show(mContext.get(), context.getString(R.string.please_wait),
                context.getString(R.string.downloading_check_update), true, false);

        this.reqHashMap = requestMap;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // Dismissed first so that the dialog closes on every outcome, including an exception
        // below.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        ArrayList<Employee> employees = new ArrayList<>();
        Context context = mContext.get();

        try {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            String success = resultObject.optString("success");

            if (success.equals("true")) {
                // -1 stays when serviceVersion is missing, so such a reply is treated as out of
                // date unless the required version is -1 or lower.
                Integer serviceVersion = -1;
                if (resultObject.has("serviceVersion")) {
                    serviceVersion = resultObject.optInt("serviceVersion");
                }

                // An out-of-date service is reported as a failure with a localized message and a
                // null check.
                if (serviceVersion < DriverApp.serviceRequiredVersion) {
                    String errorMessage = context.getString(R.string.error_services_up_to_date);
                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncEmployeeWalkAroundCheckUpdateResponse(mSourceID, false, errorMessage, null, mIsLastCheck);
                    }
                } else {
                    DataHelper helper = new DataHelper();

                    // Employees
                    if (resultObject.has("employees")) {
                        JSONArray employeeArray = resultObject.getJSONArray("employees");
                        for (int i = 0; i < employeeArray.length(); i++) {
                            JSONObject employeeObject = employeeArray.getJSONObject(i);
                            Employee employee = JSONHelper.getEmployeeFromJSON(employeeObject);
                            employees.add(employee);
                        }
                    }

                    // All parsed employees are stored before the check is parsed, and the same
                    // list is passed to the check parser.
                    for (Employee employee : employees)
                    {
                        helper.insertEmployeeNoPassword(employee);
                    }

                    // Walk Around WalkAroundCheck
                    JSONObject employeeObject = resultObject.getJSONObject("employeeWalkAroundCheck");

                    // A missing employeeWalkAroundCheck throws and ends in the generic error
                    // callback. On success, lastChecked is set to the device's local time before
                    // the listener receives the check.
                    EmployeeWalkAroundCheck employeeWalkAroundCheck = JSONHelper.getEmployeeWalkAroundCheckFromJSON(employeeObject, employees);

                    // Save Last Synced Date
                    employeeWalkAroundCheck.setLastChecked(LocalDateTime.now());

                    // Run Back To Activity
                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncEmployeeWalkAroundCheckUpdateResponse(mSourceID, true, "", employeeWalkAroundCheck, mIsLastCheck);
                    }
                }
            } else {
                // The service's own message is passed on, or an empty string if it sent none.
                String errorMessage = resultObject.optString("errorMessage");
                if (this.sourceActivity != null) {
                    this.sourceActivity.asyncEmployeeWalkAroundCheckUpdateResponse(mSourceID, false, errorMessage, null, mIsLastCheck);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The listener receives this localized text rather than the exception details.
            String error = context.getString(R.string.message_error_in_service);

            if (this.sourceActivity != null) {
                this.sourceActivity.asyncEmployeeWalkAroundCheckUpdateResponse(mSourceID, false, error, null, mIsLastCheck);
            }
        }
    }
}

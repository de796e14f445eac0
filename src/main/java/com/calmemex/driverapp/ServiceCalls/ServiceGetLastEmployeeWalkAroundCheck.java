/*
 * Asks the web service for an employee's most recent walk around check for a vehicle and template
 * type, and passes the result to a registered listener. The constructor builds the request and can
 * show a progress dialog. doInBackground sends the request, and onPostExecute dismisses any
 * dialog, stores the employees in the reply and reports through sourceActivity. Each callback
 * echoes the employee, vehicle and template serials captured at construction. A reply without a
 * check is reported as success with a null check, unlike a failure, whose flag is false.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncGetLastEmployeeWalkAroundCheckResponse;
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
import org.threeten.bp.format.DateTimeFormatter;

// Get Last Processed Employee Walk Around Check
public class ServiceGetLastEmployeeWalkAroundCheck extends AsyncTask<String, String, JSONObject>
{
    /**
     * Must be set before the task finishes, because results that arrive while it is null are
     * dropped.
     */
    public AsyncGetLastEmployeeWalkAroundCheckResponse sourceActivity = null;

    private final WeakReference<Context> mContext;
    private final Integer mEmployeeSerialNo;
    private final Integer mVehicleSerialNo;
    /**
     * Kept only to be echoed to the listener. The request sends the template type serial instead,
     * and that value is not kept.
     */
    private final Integer mWalkAroundCheckTemplateSerialNo;

    private Map<String, Object> reqHashMap;
    /**
     * One Per Instance, So Each Task Dismisses The Dialog It Showed.
     */
    private ProgressDialog mProgressDialog;

    public ServiceGetLastEmployeeWalkAroundCheck(Context context,
                                 Employee employee,
                                 int vehicleSerialNo,
                                 int walkAroundCheckTemplateSerialNo,
                                 int walkAroundCheckTemplateTypeSerialNo,
                                 boolean ShowProgress)

    {
        this.mContext = new WeakReference<>(context);
        // Captured at construction so that the callbacks report the employee serial even when the
        // reply carries no check.
        this.mEmployeeSerialNo = employee.getEmployeeSerialNo();
        this.mVehicleSerialNo = vehicleSerialNo;
        this.mWalkAroundCheckTemplateSerialNo = walkAroundCheckTemplateSerialNo;

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("method", "getLastEmployeeWalkAroundCheck");

        Map<String, String> params = new HashMap<>();
        params.put("email", "\"" + employee.getEmail() + "\"");
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));

        // Sets Date Format For Request
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Gets Current Date
        LocalDateTime now = LocalDateTime.now();

        // Quoted like the other string values, while the serials below are sent bare.
        params.put("requestDateTime", "\"" + now.format(dtf) + "\"");
        params.put("vehicleSerialNo", Integer.toString(vehicleSerialNo));
        params.put("walkAroundCheckTemplateTypeSerialNo", Integer.toString(walkAroundCheckTemplateTypeSerialNo));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        requestMap.put("params", params);
        requestMap.put("id", "getLastEmployeeWalkAroundCheck");

        // With ShowProgress false no dialog is created and mProgressDialog stays null, which the
        // null check in onPostExecute allows for.
        if (ShowProgress) {
            // Indeterminate and not cancelable, so it stays up until onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait),
                context.getString(R.string.downloading_check_update), true, false);
        }

        this.reqHashMap = requestMap;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // Dismissed before parsing so that an exception below cannot leave the dialog showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        ArrayList<Employee> employees = new ArrayList<>();
        Context context = mContext.get();

        try {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            String success = resultObject.optString("success");

            // SUCCESS
            if (success.equals("true")) {
                // -1 stays when serviceVersion is missing, so such a reply is treated as out of
                // date unless the required version is -1 or lower.
                Integer serviceVersion = -1;
                if (resultObject.has("serviceVersion")) {
                    serviceVersion = resultObject.optInt("serviceVersion");
                }

                // OUT OF DATE VERSION
                if (serviceVersion < DriverApp.serviceRequiredVersion) {
                    // Reported as a failure with a localized message and no check.
                    String errorMessage = context.getString(R.string.error_services_up_to_date);
                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncGetLastEmployeeWalkAroundCheckResponse(false, errorMessage, this.mEmployeeSerialNo, this.mVehicleSerialNo, this.mWalkAroundCheckTemplateSerialNo, null);
                    }
                }

                // UP TO DATE
                else {
                    // CHECK IF THE Employee HAS A walkaroundcheck
                    if (resultObject.optBoolean("hasCheck", false)) {
                        // Reached only when hasCheck is true, and a missing hasCheck counts as
                        // false.
                        DataHelper helper = new DataHelper();

                        // Employees
                        if (resultObject.has("employees")) {
                            JSONArray employeeArray = resultObject.getJSONArray("employees");
                            for (int i = 0; i < employeeArray.length(); i++) {
                                JSONObject employeeObject = employeeArray.getJSONObject(i);
                                Employee employee = JSONHelper.getEmployeeFromJSON(employeeObject);
                                employees.add(employee);
                                // Each employee is stored as soon as it is parsed, so employees
                                // already saved stay saved if a later entry or the check parsing
                                // throws.
                                helper.insertEmployeeNoPassword(employee);
                            }
                        }

                        // Walk Around WalkAroundCheck
                        JSONObject employeeObject = resultObject.getJSONObject("employeeWalkAroundCheck");
                        // A missing employeeWalkAroundCheck throws and ends in the generic error
                        // callback. Unlike the update task, no lastChecked time is set here.
                        EmployeeWalkAroundCheck employeeWalkAroundCheck = JSONHelper.getEmployeeWalkAroundCheckFromJSON(employeeObject, employees);

                        // Run Back To Activity
                        if (this.sourceActivity != null) {
                            this.sourceActivity.asyncGetLastEmployeeWalkAroundCheckResponse(true, "", this.mEmployeeSerialNo, this.mVehicleSerialNo, this.mWalkAroundCheckTemplateSerialNo, employeeWalkAroundCheck);
                        }
                    }
                    // RETURN NULL
                    else {
                        if (this.sourceActivity != null) {
                            // Success with a null check means the service found no earlier check,
                            // which callers must tell apart from a false flag.
                            this.sourceActivity.asyncGetLastEmployeeWalkAroundCheckResponse(true, "", this.mEmployeeSerialNo, this.mVehicleSerialNo, this.mWalkAroundCheckTemplateSerialNo, null);
                        }
                    }
                }
            } else {
                // The service's own message is passed on, or an empty string if it sent none.
                String errorMessage = resultObject.optString("errorMessage");
                if (this.sourceActivity != null) {
                    this.sourceActivity.asyncGetLastEmployeeWalkAroundCheckResponse(false, errorMessage, this.mEmployeeSerialNo, this.mVehicleSerialNo, this.mWalkAroundCheckTemplateSerialNo, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The listener receives this localized text rather than the exception details,
            // together with the same echoed serials.
            String error = context.getString(R.string.message_error_in_service);

            if (this.sourceActivity != null) {
                this.sourceActivity.asyncGetLastEmployeeWalkAroundCheckResponse(false, error, this.mEmployeeSerialNo, this.mVehicleSerialNo, this.mWalkAroundCheckTemplateSerialNo, null);
            }
        }
    }
}

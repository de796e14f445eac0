/*
 * Tells the web service to set or clear the pending flag of one walk-around check, then records
 * the outcome locally as an upload log row. The constructor builds the whole request map once,
 * doInBackground posts it on a worker thread, and onPostExecute reads the reply on the main
 * thread. The local pending flag is written only when the reply reports success and a service
 * version at least DriverApp.serviceRequiredVersion. A log row is inserted on every path,
 * including exceptions. Two serial numbers are involved: the server-side one goes into the
 * request, and the local one is kept to load and update the local record.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ServiceUpdateEmployeeWalkAroundCheckPending extends AsyncTask<String, String, JSONObject> {
    /**
     * Held weakly so the pending task does not keep the Context alive; onPostExecute reads it back
     * with get().
     */
    private final WeakReference<Context> mContext;
    private final Employee mEmployee;
    /**
     * Local key, separate from the server serial that is sent; used after the reply to load the
     * check for the log message and to update its flag.
     */
    private final long mLocalEmployeeWalkAroundCheckSerialNo;
    /**
     * Sent as "1" or "0" and written to the local record only on confirmed success.
     */
    private final boolean mPending;
    private Map<String, Object> reqHashMap;

    public ServiceUpdateEmployeeWalkAroundCheckPending(Context context, Employee employee, int employeeWalkAroundCheckSerialNo, long localEmployeeWalkAroundCheckSerialNo, boolean pending) {
        mContext = new WeakReference<>(context);
        mEmployee = employee;
        mLocalEmployeeWalkAroundCheckSerialNo = localEmployeeWalkAroundCheckSerialNo;
        mPending = pending;

        Map<String, Object> data = new HashMap<>();
        data.put("method", "updateEmployeeWalkAroundCheckPending");

        Map<String, Object> params = new HashMap<>();
        params.put("email","\"" + employee.getEmail() + "\"");
        // The stored password is decrypted with the OFFLINE scheme and re-encrypted with the
        // ONLINE scheme, so the request carries the ONLINE form.
        params.put("password","\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        params.put("employeeWalkAroundCheckSerialNo", Integer.toString(employeeWalkAroundCheckSerialNo));
        params.put("pending", pending ? "1" : "0");
        params.put("platform", "\"Android\"");
        params.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");
        // The default time zone's display name, passed through escapeJSON instead of being wrapped
        // in quotes like the other string values.
        params.put("timeZone", DriverApp.escapeJSON(Calendar.getInstance().getTimeZone().getDisplayName()));

        data.put("params", params);
        data.put("id", "updateEmployeeWalkAroundCheckPending");

        reqHashMap = data;
    }

    @Override
    protected JSONObject doInBackground(String... arg0) {
        JSONObject rtnObj = null;
        final NetworkClient obj = new NetworkClient();
        // A null reply makes result.getJSONObject throw in onPostExecute, and its catch turns that
        // into the generic service error.
        rtnObj = obj.callWebService(2, reqHashMap);
        return rtnObj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        LogRow logRow = new LogRow();
        logRow.setLogSource(EnumLogSource.SET_EMPLOYEE_WALK_AROUND_CHECK_PENDING);
        logRow.setLogType(EnumLogType.UPLOAD);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setEmployeeSerialNo(mEmployee.getEmployeeSerialNo());

        // These stay false and empty unless a branch below changes them.
        Boolean success = false;
        String errorMessage = "";

        Context context = mContext.get();

        EmployeeWalkAroundCheck employeeWalkAroundCheck = new DataHelper().getEmployeeWalkAroundCheck(mLocalEmployeeWalkAroundCheckSerialNo);
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time));
        // The message is built before the try, so the vehicle ID and start time appear in the log
        // whatever the reply was.
        String message = String.format(context.getString(R.string.check_message), employeeWalkAroundCheck.getVehicle().getVehicleID(), employeeWalkAroundCheck.getStartDateTime().format(dateTimeFormatter));

        try {
            JSONObject jsonRoot = result.getJSONObject("result");

            // optString turns a boolean true into "true", so either a JSON boolean or the text
            // "true" counts as success.
            if (!jsonRoot.optString("success").equals("true")) {
                errorMessage = jsonRoot.optString("errorMessage");
            } else {
                Integer ServiceVersion = -1;

                // A missing serviceVersion leaves -1; for example, with a required version of 3
                // the check fails and the up-to-date error is logged.
                ServiceVersion = jsonRoot.has("serviceVersion") ? jsonRoot.optInt("serviceVersion") : ServiceVersion;

                if (ServiceVersion >= DriverApp.serviceRequiredVersion) {
                    // The only place the local pending flag changes, and only after the server has
                    // confirmed the update.
                    new DataHelper().updateEmployeeWalkAroundCheckPending(mLocalEmployeeWalkAroundCheckSerialNo, mPending);
                    success = true;
                } else {
                    errorMessage = context.getString(R.string.error_services_up_to_date);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing "result" object, replaces the error text with the
            // generic service error.
            errorMessage = context.getString(R.string.message_error_in_service);
        }

        // If the server fails with an empty errorMessage, no error line is added, and only the
        // false success flag marks the failure.
        if (errorMessage.length() > 0) {
            message += "\n";
            message += String.format(context.getString(R.string.error_service_error), errorMessage);
        }

        logRow.setSuccess(success);
        logRow.setMessage(message);

        new DataHelper().insertLog(logRow);

    }
}

/*
 * Asks the web service whether a vehicle has an outstanding VOR, sending the employee's
 * credentials, operator and vehicle serial, then passes the answer to the sourceActivity callback.
 * The template serial and last walk-around check given to the constructor are not sent. They are
 * echoed back unchanged with the vehicle serial, so the caller gets its context back with the
 * answer. sourceActivity must be assigned before the task finishes; if it is still null, the reply
 * is dropped.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncVehicleHasOutstandingVORResponse;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceVehicleHasOutstandingVOR extends AsyncTask<String, String, JSONObject> {
    /**
     * Public and assigned by the caller after construction; checked for null before each callback.
     */
    public AsyncVehicleHasOutstandingVORResponse sourceActivity = null;
    private final WeakReference<Context> mContext;
    /**
     * Not sent to the service; only handed back to the callback.
     */
    private final int mWalkAroundCheckTemplateSerialNo;
    private final int mVehicleSerialNo;
    /**
     * Passed through untouched to the callback.
     */
    private final EmployeeWalkAroundCheck mLastEmployeeWalkAroundCheck;
    private Map<String, Object> reqHashMap;

    public ServiceVehicleHasOutstandingVOR(Context context, Employee employee, int vehicleSerialNo, int walkAroundCheckTemplateSerialNo, EmployeeWalkAroundCheck lastEmployeeWalkAroundCheck) {
        mContext = new WeakReference<>(context);
        mWalkAroundCheckTemplateSerialNo = walkAroundCheckTemplateSerialNo;
        mVehicleSerialNo = vehicleSerialNo;
        mLastEmployeeWalkAroundCheck = lastEmployeeWalkAroundCheck;

        Map<String, Object> data = new HashMap<>();
        //Build method and params
        data.put("method", "vehicleHasOutstandingVOR");
        //Build parameters
        Map<String, Object> params = new HashMap<>();
        //Add parameters
        params.put("email", "\"" + employee.getEmail() + "\"");
        // Same OFFLINE-to-ONLINE password re-encryption as the other service calls.
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        params.put("vehicleSerialNo", Integer.toString(vehicleSerialNo));
        data.put("params", params);
        data.put("id", "vehicleHasOutstandingVOR");

        reqHashMap = data;
    }

    @Override
    protected JSONObject doInBackground(String... arg0) {
        JSONObject rtnObj = null;
        final NetworkClient obj = new NetworkClient();
        rtnObj = obj.callWebService(2, reqHashMap);
        return rtnObj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        try {
            JSONObject jsonRoot = result.getJSONObject("result");
            Boolean success = false;
            Boolean vor = false;
            Boolean rsi = false;
            String errorMessage = "";
            String successStr = jsonRoot.optString("success");
            // The context is used only to fetch the out-of-date error string.
            Context context = mContext.get();

            if (!successStr.equals("true")) {
                errorMessage = jsonRoot.optString("errorMessage");
            } else {
                Integer ServiceVersion = -1;

                // A missing serviceVersion leaves -1, which fails the version check below.
                ServiceVersion = jsonRoot.has("serviceVersion") ? jsonRoot.optInt("serviceVersion") : ServiceVersion;

                if (ServiceVersion >= DriverApp.serviceRequiredVersion) {
                    success = true;
                    // Absent keys default to false. getBoolean accepts a boolean or "true"/"false"
                    // text; any other value throws, which reaches the catch and reports all flags
                    // false.
                    vor = jsonRoot.has("isVOR") ? jsonRoot.getBoolean("isVOR") : false;
                    rsi = jsonRoot.has("isRSI") ? jsonRoot.getBoolean("isRSI") : false;
                } else {
                    errorMessage = context.getString(R.string.error_services_up_to_date);
                }
            }

            // For example, a success reply from a service older than the required version reaches
            // the callback with success, vor and rsi all false and the up-to-date error text.
            if (this.sourceActivity != null) {
                this.sourceActivity.asyncVehicleHasOutstandingVORResponse(success, vor, rsi, errorMessage, mVehicleSerialNo, mWalkAroundCheckTemplateSerialNo, mLastEmployeeWalkAroundCheck);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (this.sourceActivity != null) {
                // On any exception the callback gets all flags false and an empty error message,
                // so no text explains the failure.
                this.sourceActivity.asyncVehicleHasOutstandingVORResponse(false, false, false, "", mVehicleSerialNo, mWalkAroundCheckTemplateSerialNo, mLastEmployeeWalkAroundCheck);
            }
        }

    }
}

/*
 * Sends a validateEmployee request with the employee's credentials and app and platform details.
 * If the reply reports success together with securityFailed "true", it deletes that employee from
 * local data. Any other reply, a failed call or a parse exception leaves local data alone, and no
 * caller is notified.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceValidateEmployee extends AsyncTask<String, String, JSONObject> {

    private final Integer mEmployeeSerialNo;
    /**
     * Passed unchanged to deleteEmployee along with the serial number.
     */
    private final boolean mIsBackup;
    private Map<String, Object> reqHashMap;

    public ServiceValidateEmployee(Context context, boolean isBackup,Integer employeeSerialNo, String email, String encryptedPassword) {
        mEmployeeSerialNo = employeeSerialNo;
        mIsBackup = isBackup;

        Map<String, Object> data = new HashMap<>();
        data.put("method", "validateEmployee");

        Map<String, Object> params = new HashMap<>();
        // employeeSerialNo must not be null, because it is unboxed for Integer.toString(int).
        params.put("employeeSerialNo", Integer.toString(employeeSerialNo));
        params.put("email","\"" + email + "\"");
        params.put("password","\"" + Encryption.encryptString(Encryption.decryptString(encryptedPassword, EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        params.put("platform", "\"Android\"");
        params.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");

        data.put("params", params);
        data.put("id", "validateEmployee");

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

            // Both flags must be "true": for example, success "true" with securityFailed "false"
            // keeps the employee. Unlike the other calls, no serviceVersion check is made here.
            if (jsonRoot.optString("success").equals("true") && jsonRoot.has("securityFailed") && jsonRoot.optString("securityFailed").equals("true")) {
                new DataHelper().deleteEmployee(mIsBackup, mEmployeeSerialNo);
            }
        } catch (Exception e) {
            // Errors are only printed, so a failed validation never deletes anything.
            e.printStackTrace();
        }
    }
}

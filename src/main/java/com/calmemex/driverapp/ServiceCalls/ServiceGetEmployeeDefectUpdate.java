/*
 * Fetches one employee defect from the web service in the background and hands it to the caller
 * through the AsyncEmployeeDefectUpdateResponse callback. The constructor builds a request map
 * with method, params and id, re-encrypts the stored password and shows a blocking progress
 * dialog. doInBackground sends the map through NetworkClient, and onPostExecute, on the UI thread,
 * dismisses the dialog, checks success and service version, saves any returned employees and
 * builds the EmployeeDefect. sourceActivity must be set before execute for any result to arrive,
 * and every outcome carries mSourceID so the caller can tell requests apart.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeDefectUpdateResponse;
import com.calmemex.driverapp.JSONHelper;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceGetEmployeeDefectUpdate extends AsyncTask<String, String, JSONObject> {

    /**
     * Held weakly so a pending task does not keep the context from being collected.
     */
    private final WeakReference<Context> mContext;
    private final int mSourceID;
    /**
     * Copied onto the returned defect as its local serial number before the callback runs.
     */
    private final long mLocalSerialNo;
    private ProgressDialog mProgressDialog; //Progress control dialog
    /**
     * Receives every outcome; if left null, results are dropped after the dialog closes.
     */
    public AsyncEmployeeDefectUpdateResponse sourceActivity = null;
    private Map<String, Object> reqHashMap;

    public ServiceGetEmployeeDefectUpdate(Context context, Employee employee, int employeeDefectSerialNo, int sourceID, long localSerialNo)  {

        this.mContext = new WeakReference<>(context);

        this.mSourceID = sourceID;
        this.mLocalSerialNo = localSerialNo;

        // Local map that shadows the field; it is assigned to this.reqHashMap only at the end of
        // the constructor.
        Map<String, Object> reqHashMap = new HashMap<>();
        reqHashMap.put("method", "getEmployeeDefectUpdate");

        Map<String, String> paramsMap = new HashMap<>();
        // String values are wrapped in literal quote characters while numeric ones such as the
        // serial numbers stay bare.
        paramsMap.put("email", "\"" + employee.getEmail() + "\"");
        // The stored password is decrypted with the OFFLINE key and re-encrypted with the ONLINE
        // key before sending.
        paramsMap.put("password","\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        paramsMap.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        paramsMap.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));
        paramsMap.put("employeeDefectSerialNo", Integer.toString(employeeDefectSerialNo));
        paramsMap.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        paramsMap.put("softwareVersion", "\""+ DriverApp.VersionNumber(context) + "\"");

        reqHashMap.put("params", paramsMap);
        reqHashMap.put("id", "getEmployeeDefectUpdate");

        // Indeterminate, non-cancelable dialog; onPostExecute dismisses it on both the normal and
        // the exception path.
        mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait), context.getString(R.string.downloading_defect_updates), true, false);

        this.reqHashMap = reqHashMap;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // Runs off the UI thread; the arguments given to execute are ignored and only the prepared
        // map is sent.
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }
    

    @Override
    protected void onPostExecute(JSONObject result) {

        String errorMessage;

        ArrayList<Employee> newEmployees = new ArrayList<>();

        Context mContext = this.mContext.get();

        try{
            // A null result or a missing "result" object throws here and lands in the catch block,
            // which reports the generic service error.
            JSONObject jsonObject = result.getJSONObject("result");

            // optString gives an empty string when "success" is absent, which then takes the
            // server error path below.
            String jsonResult = jsonObject.optString("success");

            if (mProgressDialog != null && mProgressDialog.isShowing() ) {
                mProgressDialog.dismiss();
            }

            if(jsonResult.equals("true")) {
                // Stays -1 when the field is absent, so such a response fails the check whenever
                // DriverApp.serviceRequiredVersion is 0 or more.
                Integer serviceVersion = -1;

                if (jsonObject.has("serviceVersion"))
                {
                    // optInt yields 0 if the value is not numeric.
                    serviceVersion = jsonObject.optInt("serviceVersion");
                }

                if(serviceVersion < DriverApp.serviceRequiredVersion){
                    errorMessage  = mContext.getString(R.string.error_services_up_to_date);

                    if(this.sourceActivity != null){
                        this.sourceActivity.asyncEmployeeDefectUpdateResponse(mSourceID,  false, errorMessage, null);
                    }
                }else{
                    // Employees are parsed and saved first so the same list can be passed to
                    // getEmployeeDefectFromJSON below.
                    if (jsonObject.has("employees")) {
                        JSONArray newEmployeesJSON = jsonObject.getJSONArray("employees");
                        for (int i = 0; i < newEmployeesJSON.length(); i++) {
                            Employee newEmployee = JSONHelper.getEmployeeFromJSON(newEmployeesJSON.getJSONObject(i));
                            newEmployees.add(newEmployee);
                        }
                    }

                    for (Employee employee : newEmployees) {
                        // Saved without passwords, with a new DataHelper created for each
                        // employee.
                        new DataHelper().insertEmployeeNoPassword(employee);
                    }

                    // getJSONObject throws if "employeeDefect" is missing, sending control to the
                    // catch block instead of the callback here.
                    EmployeeDefect employeeDefect = JSONHelper.getEmployeeDefectFromJSON(jsonObject.getJSONObject("employeeDefect"), newEmployees);
                    employeeDefect.setLocalEmployeeDefectSerialNo(mLocalSerialNo);

                    if(this.sourceActivity != null){
                        this.sourceActivity.asyncEmployeeDefectUpdateResponse(mSourceID,  true, "", employeeDefect);
                    }
                }
            }else{
                // Server-supplied message, or an empty string if the response carries none.
                errorMessage  = jsonObject.optString("errorMessage");

                if(this.sourceActivity != null){
                    this.sourceActivity.asyncEmployeeDefectUpdateResponse(mSourceID,  false, errorMessage, null);
                }
            }
        }
        catch (Exception e) {
            // JSON error
            e.printStackTrace();

            // Dismissed again here because an exception can occur before the dismiss inside the
            // try, for example when result is null.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            errorMessage = mContext.getString(R.string.message_error_in_service);

            if(this.sourceActivity != null){
                this.sourceActivity.asyncEmployeeDefectUpdateResponse(mSourceID,  false, errorMessage, null);
            }
        }
    }
}

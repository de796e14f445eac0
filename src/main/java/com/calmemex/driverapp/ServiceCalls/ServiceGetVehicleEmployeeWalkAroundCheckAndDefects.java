/*
 * Fetches a vehicle's recent employee walk around checks, employee defects and defects from the
 * server and hands them to a callback. The constructor builds the request map and shows a blocking
 * progress dialog, doInBackground sends the map through NetworkClient on a worker thread, and
 * onPostExecute dismisses the dialog, checks the reply's success flag and service version, stores
 * each employee it receives, then parses the three arrays against those employees. The caller sets
 * sourceActivity before the reply arrives.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncGetVehicleEmployeeWalkAroundCheckAndDefectResponse;
import com.calmemex.driverapp.JSONHelper;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Get A Vehicle's Recent Employee Walk Around Checks, Employee Defects And Defects
public class ServiceGetVehicleEmployeeWalkAroundCheckAndDefects extends AsyncTask<String, String, JSONObject>
{
    /**
     * Callback Receiver. When Null, The Task Still Saves The Employees But Reports Nothing.
     */
    public AsyncGetVehicleEmployeeWalkAroundCheckAndDefectResponse sourceActivity = null;

    /**
     * Held Weakly So A Pending Task Does Not Keep A Finished Screen Alive; onPostExecute Reads It
     * Back With get() For Its Message Strings.
     */
    private final WeakReference<Context> mContext;

    private Map<String, Object> reqHashMap;
    /**
     * One Per Instance, So Each Task Dismisses The Dialog It Showed.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The Employee Must Carry Email, Encrypted Password And Both Serials; vehicleSerialNo Names
     * The Vehicle Whose History Is Fetched.
     */
    public ServiceGetVehicleEmployeeWalkAroundCheckAndDefects(Context context, Employee employee, int vehicleSerialNo)
    {
        this.mContext = new WeakReference<>(context);

        Map<String, Object> requestMap = new HashMap<>();
        // The Same Constant Is Sent Again As "id" Below.
        requestMap.put("method", DriverApp.SERVICE_GET_VEHICLE_EMPLOYEE_WALK_AROUND_CHECK_AND_DEFECTS2);

        Map<String, String> params = new HashMap<>();
        // Text Values Are Wrapped In Literal Quotes, While Serials And The Version Code Go
        // Unquoted.
        params.put("email", "\"" + employee.getEmail() + "\"");
        // The Stored Password Is Decrypted With The Offline Key And Re-Encrypted With The Online
        // Key, So Only The Online Form Goes Into The Request.
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));
        params.put("vehicleSerialNo", Integer.toString(vehicleSerialNo));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        requestMap.put("params", params);
        requestMap.put("id", DriverApp.SERVICE_GET_VEHICLE_EMPLOYEE_WALK_AROUND_CHECK_AND_DEFECTS2);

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
     * Set. Absent Arrays Give Empty Lists.
     */
    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Made Before The try So The Out Of Date And Failure Callbacks Can Pass Them Empty.
        ArrayList<Employee> employees = new ArrayList<>();
        List<EmployeeWalkAroundCheck> employeeWalkAroundChecks = new ArrayList<>();
        List<EmployeeDefect> employeeDefects = new ArrayList<>();
        List<Defect> defects = new ArrayList<>();
        Context context = mContext.get();

        try {
            // A Null Reply Or One Without "result" Throws Here And Ends In The Generic Service
            // Error.
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // optString Gives "" When "success" Is Missing, So Such A Reply Takes The Failure
            // Branch With Its errorMessage, Itself "" When Absent.
            String success = resultObject.optString("success");

            if (success.equals("true")) {
                Integer serviceVersion = -1;
                if (resultObject.has("serviceVersion")) {
                    // optInt Gives 0 For A Value That Is Not A Number, Which Also Falls Below The
                    // Required Version.
                    serviceVersion = resultObject.optInt("serviceVersion");
                }

                // A Response Without serviceVersion Keeps -1 And Is Reported As Out Of Date.
                if (serviceVersion < DriverApp.serviceRequiredVersion) {
                    String errorMessage = context.getString(R.string.error_services_up_to_date);
                    if (this.sourceActivity != null) {
                        this.sourceActivity.asyncGetVehicleEmployeeWalkAroundCheckAndDefectResponseResponse(false, errorMessage, employeeWalkAroundChecks, employeeDefects, defects);
                    }
                } else {
                    DataHelper helper = new DataHelper();

                    // Employees, Saved First So The Checks And Defects Can Name Them
                    if (resultObject.has("employees")) {
                        JSONArray employeeArray = resultObject.getJSONArray("employees");
                        for (int i = 0; i < employeeArray.length(); i++) {
                            Employee employee = JSONHelper.getEmployeeFromJSON(employeeArray.getJSONObject(i));
                            employees.add(employee);
                            // Stored As Each Is Parsed, So Employees Saved Before A Later Parse
                            // Error Stay Stored Even Though The Callback Then Reports Failure.
                            helper.insertEmployeeNoPassword(employee);
                        }
                    }

                    if (resultObject.has(EmployeeWalkAroundCheck.EMPLOYEE_WALK_AROUND_CHECKS)) {
                        JSONArray array = resultObject.getJSONArray(EmployeeWalkAroundCheck.EMPLOYEE_WALK_AROUND_CHECKS);
                        for (int i = 0; i < array.length(); i++) {
                            // Each Check Is Matched Only Against The Employees Listed In This
                            // Reply, Not Against Ones Stored Earlier.
                            employeeWalkAroundChecks.add(JSONHelper.getEmployeeWalkAroundCheckFromJSON(array.getJSONObject(i), employees));
                        }
                    }

                    if (resultObject.has(EmployeeDefect.EMPLOYEE_DEFECTS)) {
                        JSONArray array = resultObject.getJSONArray(EmployeeDefect.EMPLOYEE_DEFECTS);
                        for (int i = 0; i < array.length(); i++) {
                            employeeDefects.add(JSONHelper.getEmployeeDefectFromJSON(array.getJSONObject(i), employees));
                        }
                    }

                    if (resultObject.has(Defect.DEFECTS)) {
                        JSONArray array = resultObject.getJSONArray(Defect.DEFECTS);
                        for (int i = 0; i < array.length(); i++) {
                            defects.add(JSONHelper.getDefectFromJSON(array.getJSONObject(i), employees));
                        }
                    }

                    if (this.sourceActivity != null) {
                        // Success With An Empty Message; Any List May Be Empty When Its Array Was
                        // Absent Or Had No Entries.
                        this.sourceActivity.asyncGetVehicleEmployeeWalkAroundCheckAndDefectResponseResponse(true, "", employeeWalkAroundChecks, employeeDefects, defects);
                    }
                }
            } else {
                // The Server's Own Text Is Passed Through Unchanged, Unlike The Local String Used
                // For An Out Of Date Service.
                String errorMessage = resultObject.optString("errorMessage");
                if (this.sourceActivity != null) {
                    this.sourceActivity.asyncGetVehicleEmployeeWalkAroundCheckAndDefectResponseResponse(false, errorMessage, employeeWalkAroundChecks, employeeDefects, defects);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            String error = context.getString(R.string.message_error_in_service);

            if (this.sourceActivity != null) {
                // Fresh Empty Lists Are Sent Here Rather Than The Working Ones, So Items Parsed
                // Before The Error Are Never Handed Over.
                this.sourceActivity.asyncGetVehicleEmployeeWalkAroundCheckAndDefectResponseResponse(false, error, new ArrayList<EmployeeWalkAroundCheck>(), new ArrayList<EmployeeDefect>(), new ArrayList<Defect>());
            }
        }
    }
}

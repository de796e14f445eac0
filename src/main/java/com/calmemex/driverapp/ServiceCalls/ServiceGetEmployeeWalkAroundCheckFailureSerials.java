/*
 * Asks the web service for the online serials given to the failure items of an employee's walk
 * around checks, then writes those serials onto the matching locally stored failure item images.
 * The constructor builds the request map once, doInBackground sends it off the main thread, and
 * onPostExecute parses the reply on the main thread. Parsing opens DataHelper to read the pending
 * checks and to write image serials. Results are applied only when the reply reports success and a
 * service version at or above the app's required version. Errors are printed and no caller is
 * notified.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureResponseNoLocal;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Fetches The Online Failure Item Serials For Pending Walk Around Checks And Links Them To The Local Failure Item Images

public class ServiceGetEmployeeWalkAroundCheckFailureSerials extends AsyncTask<String, String, JSONObject>
{
    /**
     * Held weakly so that a running task does not keep the caller's context from being freed.
     */
    private final WeakReference<Context> mContext;
    /**
     * Supplies the employee serial used to load the pending checks and to key the PendingChecked
     * parameter written after the reply.
     */
    private final Employee mEmployee;
    /**
     * Built once in the constructor and sent unchanged by doInBackground, so the request content
     * is fixed at construction.
     */
    private Map<String, Object> reqHashMap;

    public ServiceGetEmployeeWalkAroundCheckFailureSerials(Context context, Employee employee)
    {
        this.mContext = new WeakReference<>(context);
        this.mEmployee = employee;

        // The method name is stored under both "method" and "id", and the parameter map is nested
        // under "params".
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("method", "GetEmployeeWalkAroundCheckFailureSerials");

        Map<String, String> params = new HashMap<>();
        // String values are wrapped in literal double quotes, while the numeric serials and
        // version code are sent bare.
        params.put("email", "\"" + employee.getEmail() + "\"");
        // The stored password is decrypted with the offline key and re-encrypted with the online
        // key, so the service gets the online form rather than the stored one.
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("operatorSerialNo", Integer.toString(employee.getOperatorSerialNo()));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        requestMap.put("params", params);
        requestMap.put("id", "GetEmployeeWalkAroundCheckFailureSerials");

        this.reqHashMap = requestMap;
    }

    @Override
    protected JSONObject doInBackground(String... strings)
    {
        // Runs on the background thread, and whatever callWebService returns is passed unchanged
        // to onPostExecute.
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject)
    {
        // A missing key, a wrong JSON type or a missing reply raises an exception that lands in
        // the catch below, which abandons the rest of the update.
        try
        {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // optString gives an empty string when "success" is absent, so only the literal "true"
            // lets the reply be processed.
            String success = resultObject.optString("success");

            if (success.equals("true"))
            {
                // -1 stays when the reply has no serviceVersion, so such a reply passes the next
                // test only if the required version is -1 or lower.
                Integer serviceVersion = -1;
                if (resultObject.has("serviceVersion"))
                {
                    serviceVersion = resultObject.optInt("serviceVersion");
                }

                if (serviceVersion >= DriverApp.serviceRequiredVersion)
                {
                    // The pending checks are loaded once through this helper and reused for every
                    // result entry, and the same helper writes the parameter at the end.
                    DataHelper helper = new DataHelper();

                    // Walk Around Check
                    List<EmployeeWalkAroundCheck> pendingWalkAroundChecks = helper.getPendingEmployeeWalkAroundChecks(this.mEmployee.getEmployeeSerialNo());

                    // Walk Around Check Failure Responses
                    if (resultObject.has("employeeWalkAroundCheckResults"))
                    {
                        // getJSONArray throws if the value is not an array, which skips all later
                        // processing, including the PendingChecked parameter.
                        JSONArray employeeWalkAroundCheckResultsArray = resultObject.getJSONArray("employeeWalkAroundCheckResults");

                        for (int f = 0; f < employeeWalkAroundCheckResultsArray.length(); f++)
                        {
                            // Reset for each result entry; if neither key below supplies a serial,
                            // 0 stays and is compared with the pending checks like any other
                            // serial.
                            Integer employeeWalkAroundCheckSerialNo = 0;

                            // Walk Around WalkAroundCheck Failure Response
                            JSONObject employeeWalkAroundCheckFailureResultsObject = employeeWalkAroundCheckResultsArray.getJSONObject(f);

                            // Online Table Serial NO, Used Unless A Failure Supplies The Walk Around Check Serial No
                            if (employeeWalkAroundCheckFailureResultsObject.has("failureItemSerialNo"))
                            {
                                // The entry's failureItemSerialNo only seeds the check serial. Any
                                // failure below that carries employeeWalkAroundCheckSerialNo
                                // overwrites it, so the last such failure decides. Example: an
                                // entry with failureItemSerialNo 55 whose failures carry check
                                // serials 7 and then 9 is matched against pending check 9.
                                employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckFailureResultsObject.optInt("failureItemSerialNo");
                            }

                            // Failures Container
                            List<EmployeeWalkAroundCheckFailureResponseNoLocal> failuresArray = new ArrayList<>();

                            // Check If WalkAroundCheck Object HasResults (Failures)
                            if (employeeWalkAroundCheckFailureResultsObject.has("employeeWalkAroundCheckFailures"))
                            {
                                // Get Failures
                                JSONArray employeeWalkAroundCheckFailuresArray = employeeWalkAroundCheckFailureResultsObject.getJSONArray("employeeWalkAroundCheckFailures");

                                // Process Failures
                                for (int g = 0; g < employeeWalkAroundCheckFailuresArray.length(); g++)
                                {
                                    // Walk Around WalkAroundCheck Failure Response
                                    EmployeeWalkAroundCheckFailureResponseNoLocal failure = new EmployeeWalkAroundCheckFailureResponseNoLocal();
                                    // Each failure object becomes one response, and keys absent
                                    // from the object leave that field untouched by this code.
                                    JSONObject failureObject = employeeWalkAroundCheckFailuresArray.getJSONObject(g);

                                    // Online Table Serial NO
                                    if (failureObject.has("failureItemSerialNo"))
                                    {
                                        // The online serial that matching images receive.
                                        failure.setFailureItemSerialNo(failureObject.optInt("failureItemSerialNo"));
                                    }

                                    // Image Item Serial No - Local
                                    if (failureObject.has("checkItemSerialNo"))
                                    {
                                        // The local serial of the check item this failure refers
                                        // to, compared later with the serial of each local failure
                                        // item of the same kind.
                                        failure.setCheckItemSerialNo(failureObject.optInt("checkItemSerialNo"));
                                    }

                                    // Source Table
                                    if (failureObject.has("source"))
                                    {
                                        // Selects which of the three local failure lists the
                                        // response applies to. A non-numeric source falls back to
                                        // 0 before fromInt maps it.
                                        failure.setImageSource(EnumImageSource.fromInt(failureObject.optInt("source", 0)));
                                    }

                                    // Walk Around WalkAroundCheck Serial No
                                    if (failureObject.has("employeeWalkAroundCheckSerialNo"))
                                    {
                                        employeeWalkAroundCheckSerialNo = failureObject.optInt("employeeWalkAroundCheckSerialNo");
                                    }

                                    // Added whether or not every key was present.
                                    failuresArray.add(failure);
                                }
                            }

                            // Process Saved Local WalkAroundCheck
                            for (EmployeeWalkAroundCheck employeeWalkAroundCheck : pendingWalkAroundChecks)
                            {
                                // Check If Walk Around Check Serial Matches
                                if (employeeWalkAroundCheckSerialNo.equals(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo()))
                                {
                                    // STATUTORY SAFETY INSPECTION FAILURE ITEMS - Update Image Records
                                    if (employeeWalkAroundCheck.getStatutoryFailureItems().size() > 0)
                                    {
                                        // Every image of every statutory item is tested against
                                        // every response. A response matches when it is tagged
                                        // STATUTORY_FAILURE_ITEM and its check item serial equals
                                        // the item's statutory inspection serial. Example: an item
                                        // with inspection serial 12 and two images, plus a
                                        // response with source statutory, check item 12 and
                                        // failure item 340, gives both images the online serial
                                        // 340.
                                        for (EmployeeWalkAroundCheckSafetyInspectionFailureItem statutoryFailureItem : employeeWalkAroundCheck.getStatutoryFailureItems())
                                        {
                                            if (statutoryFailureItem.getImages().size() > 0){
                                                for (DriverAppImage image : statutoryFailureItem.getImages())
                                                {
                                                    for (EmployeeWalkAroundCheckFailureResponseNoLocal failureResponse : failuresArray)
                                                    {
                                                        // Integer.equals compares by value, so boxed serials
                                                        // above the small-integer cache still match.
                                                        if (failureResponse.getImageSource().equals(EnumImageSource.STATUTORY_FAILURE_ITEM) && failureResponse.getCheckItemSerialNo().equals(statutoryFailureItem.getWalkAroundCheckStatutorySafetyInspectionSerialNo()))
                                                        {

                                                            DataHelper dataHelper = new DataHelper();
                                                            // The update runs once per matching response, so
                                                            // when two responses match the same item the image
                                                            // is written twice, in response order.
                                                            dataHelper.updateDriverAppImageOnlineSerial(image.getSerialNo(), failureResponse.getFailureItemSerialNo());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // MAINTENANCE FAILURE ITEMS - Update Image Records
                                    if (employeeWalkAroundCheck.getMaintenanceFailureItems().size() > 0)
                                    {
                                        // Same pairing as the statutory items, keyed on
                                        // MAINTENANCE_FAILURE_ITEM and the maintenance item
                                        // serial.
                                        for (EmployeeWalkAroundCheckMaintenanceItemFailureItem maintenanceFailureItem : employeeWalkAroundCheck.getMaintenanceFailureItems())
                                        {
                                            if (maintenanceFailureItem.getImages().size() > 0){
                                                for (DriverAppImage image : maintenanceFailureItem.getImages())
                                                {
                                                    for (EmployeeWalkAroundCheckFailureResponseNoLocal failureResponse : failuresArray)
                                                    {
                                                        if (failureResponse.getImageSource().equals(EnumImageSource.MAINTENANCE_FAILURE_ITEM) && failureResponse.getCheckItemSerialNo().equals(maintenanceFailureItem.getWalkAroundCheckMaintenanceItemSerialNo()))
                                                        {
                                                            DataHelper dataHelper = new DataHelper();
                                                            dataHelper.updateDriverAppImageOnlineSerial(image.getSerialNo(), failureResponse.getFailureItemSerialNo());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // ADDITIONAL CHECK FAILURE ITEMS - Update Image Records
                                    if (employeeWalkAroundCheck.getAdditionalCheckFailureItems().size() > 0)
                                    {
                                        // Same pairing again, keyed on
                                        // ADDITIONAL_CHECK_FAILURE_ITEM and the additional check
                                        // serial.
                                        for (EmployeeWalkAroundCheckAdditionalCheckFailureItem additionalCheckFailureItem : employeeWalkAroundCheck.getAdditionalCheckFailureItems())
                                        {
                                            if (additionalCheckFailureItem.getImages().size() > 0) {
                                                for (DriverAppImage image : additionalCheckFailureItem.getImages())
                                                {
                                                    for (EmployeeWalkAroundCheckFailureResponseNoLocal failureResponse : failuresArray)
                                                    {
                                                        if (failureResponse.getImageSource().equals(EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM) && failureResponse.getCheckItemSerialNo().equals(additionalCheckFailureItem.getWalkAroundCheckAdditionalCheckSerialNo())) {
                                                            DataHelper dataHelper = new DataHelper();
                                                            dataHelper.updateDriverAppImageOnlineSerial(image.getSerialNo(), failureResponse.getFailureItemSerialNo());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Set Pending Checks To Checked
                        EmployeeParameter employeeParameter = new EmployeeParameter();
                        // Written after all result entries are handled, even when the array is
                        // empty. It is skipped when the reply lacks employeeWalkAroundCheckResults
                        // or an exception came first.
                        employeeParameter.setParameterValue("1");
                        employeeParameter.setEmployeeSerialNo(this.mEmployee.getEmployeeSerialNo());
                        employeeParameter.setParameterName("PendingChecked");
                        employeeParameter.setBackup(false);
                        helper.insertEmployeeParameter(employeeParameter);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The exception is only printed, and image serials already written before it stay
            // written.
            e.printStackTrace();
        }
    }
}

/*
 * Signs a user in against the service and turns the reply into three lists: employee records, CM
 * driver records and operator linked systems. The constructor builds the request from the entered
 * email and plain password, and the background step sends it. onPostExecute requires a true
 * success flag and a high enough service version, parses the server time, then reads each array
 * that is present. While reading, it decrypts the encrypted fields and copies the entered
 * credentials into each employee and driver record. The outcome goes to sourceActivity through one
 * callback, with null lists when an exception occurs.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncLoginResponseIncludingCM;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.OperatorLinkedSystem;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ServiceLoginIncludingCM extends AsyncTask<String, String, JSONObject>
{
    private final WeakReference<Context> mContext;
    /**
     * Kept, together with the password below, so each parsed employee and driver record can carry
     * the sign-in credentials the user typed.
     */
    private final String mEmail;
    private final String mPassword;
    private final Map<String, Object> reqHashMap;
    /**
     * onPostExecute calls this listener with no null check, so it has to be set before the task
     * finishes.
     */
    public AsyncLoginResponseIncludingCM sourceActivity = null;
    /**
     * serverDateTime must match this pattern exactly: a four-digit year, month and day joined by
     * dashes, a space, then 24-hour time to the second. Any other shape makes parse throw, and the
     * catch then reports failure.
     */
    private final DateTimeFormatter dateFormat2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public ServiceLoginIncludingCM(Context c, String email, String password)
    {
        this.mContext = new WeakReference<>(c);
        this.mPassword = password;
        this.mEmail = email;
        Map<String, Object> params;

        reqHashMap = new HashMap<>();

        // Method:
        reqHashMap.put("method", "loginIncludingCM");

        // Parameters:
        params = new HashMap<>();
        params.put("email", "\"" + email + "\"");
        // Unlike the other service calls, which convert a stored offline-encrypted password, login
        // encrypts the password as typed with the online scheme.
        params.put("password", "\"" + Encryption.encryptString(password, EnumEncryptionType.ONLINE) + "\"");
        params.put("versionCode", Integer.toString(DriverApp.versionCode(c)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(c) + "\"");
        // Text values are wrapped in literal quotes, while numeric ones such as versionCode are
        // sent unquoted.
        params.put("platform", "\"Android\"");
        params.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");
        reqHashMap.put("params", params);

        // Id:
        reqHashMap.put("id", "loginIncludingCM");
    }

    @Override
    protected JSONObject doInBackground(String... arguments)
    {
        return new NetworkClient().callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        boolean success = false;
        boolean securityFailed = false;
        String message = "";
        LocalDateTime serverDateTime = null;
        // The lists are created empty before the try, so a successful reply that lacks an array
        // still yields an empty, non-null list for it.
        final List<Employee> employees = new ArrayList<>();
        final List<CMDriver> cmDrivers = new ArrayList<>();
        final List<OperatorLinkedSystem> operatorLinkedSystems = new ArrayList<OperatorLinkedSystem>();
        try
        {
            JSONObject resultProperty = result.getJSONObject("result");

            if (resultProperty.optString("success").equals("true"))
            {
                // A missing serviceVersion becomes -1, which fails the check unless
                // DriverApp.serviceRequiredVersion is -1 or lower.
                Integer serviceVersion = (resultProperty.has("serviceVersion")) ? resultProperty.optInt("serviceVersion") : -1;

                if (serviceVersion >= DriverApp.serviceRequiredVersion)
                {
                    // getString throws when serverDateTime is absent, so a reply marked successful
                    // but lacking it is handled by the catch as an error.
                    String serverDateTimeString = resultProperty.getString("serverDateTime");
                    JSONArray employeeArray;
                    JSONArray cmDriverArray;
                    JSONArray operatorLinkedSystemsArray;
                    JSONObject object;
                    Employee employee;
                    CMDriver cmDriver;
                    OperatorLinkedSystem operatorLinkedSystem;
                    serverDateTime = LocalDateTime.parse(serverDateTimeString, dateFormat2);
                    // Each array is optional; these has checks skip absent arrays instead of
                    // throwing.
                    if(resultProperty.has("employees")) {
                        employeeArray= resultProperty.getJSONArray("employees");
                        for (int i = 0; i < employeeArray.length(); i++)
                        {
                            object = employeeArray.getJSONObject(i);
                            employee = new Employee();
                            // Basic sign-in details:
                            employee.setEmail(mEmail);
                            // The typed password is stored under the offline scheme, the form that
                            // the other service calls decrypt with EnumEncryptionType.OFFLINE
                            // before re-encrypting it for upload.
                            employee.setEncryptedPassword(Encryption.encryptString(mPassword, EnumEncryptionType.OFFLINE));
                            // Encrypted details:
                            if (object.has("encryptedFirstName"))
                                employee.setFirstName(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedFirstName")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedSurname"))
                                employee.setSurname(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedSurname")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedTitle"))
                                employee.setTitle(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedTitle")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedInitials"))
                                employee.setInitials(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedInitials")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedEmployeeID"))
                                employee.setEmployeeID(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedEmployeeID")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedCompany"))
                                employee.setCompany(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedCompany")), EnumEncryptionType.ONLINE));
                            // Unencrypted details:
                            if (object.has("employeeSerialNo"))
                                employee.setEmployeeSerialNo(object.optInt("employeeSerialNo"));
                            if (object.has("operatorSerialNo"))
                                employee.setOperatorSerialNo(object.optInt("operatorSerialNo"));
                            // Suspend:
                            if (object.has("Suspend"))
                                employee.setSuspend(object.optBoolean("Suspend"));

                            // Each record is tagged with the app's backup-mode flag as it stands
                            // at parse time.
                            employee.setIsBackup(DriverApp.isBackupMode);
                            employees.add(employee);
                        }
                    }
                    if(resultProperty.has("cMDrivers")) {
                        cmDriverArray = resultProperty.getJSONArray("cMDrivers");
                        for (int i = 0; i < cmDriverArray.length(); i++)
                        {
                            object = cmDriverArray.getJSONObject(i);
                            cmDriver = new CMDriver();
                            // Basic sign-in details:
                            cmDriver.setEmail(mEmail);
                            // Each CM driver gets the same credential copying as an employee: the
                            // entered email and the offline-encrypted password.
                            cmDriver.setEncryptedPassword(Encryption.encryptString(mPassword, EnumEncryptionType.OFFLINE));
                            // Encrypted details:
                            if (object.has("encryptedFirstName"))
                                cmDriver.setFirstName(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedFirstName")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedSurname"))
                                cmDriver.setSurname(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedSurname")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedTitle"))
                                cmDriver.setTitle(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedTitle")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedInitials"))
                                cmDriver.setInitials(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedInitials")), EnumEncryptionType.ONLINE));
                            // Drivers carry encryptedDriverID where employees carry
                            // encryptedEmployeeID; the other encrypted names are the same.
                            if (object.has("encryptedDriverID"))
                                cmDriver.setDriverID(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedDriverID")), EnumEncryptionType.ONLINE));
                            if (object.has("encryptedCompany"))
                                cmDriver.setCompany(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedCompany")), EnumEncryptionType.ONLINE));
                            // Unencrypted details:
                            if (object.has("cMLoginDriverSerialNo"))
                                cmDriver.setCMLoginDriverSerialNo(object.optInt("cMLoginDriverSerialNo"));
                            if (object.has("cMDriverSerialNo"))
                                cmDriver.setCMDriverSerialNo(object.optInt("cMDriverSerialNo"));
                            // The driver type sits among the plain values but arrives encrypted,
                            // and it is decoded the same way as the name fields.
                            if (object.has("encryptedDriverType"))
                                cmDriver.setDriverType(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedDriverType")), EnumEncryptionType.ONLINE));
                            if (object.has("cMOperatorSerialNo"))
                                cmDriver.setCMOperatorSerialNo(object.optInt("cMOperatorSerialNo"));
                            // Suspend:
                            if (object.has("Suspend"))
                                cmDriver.setSuspend(object.optBoolean("Suspend"));

                            cmDriver.setBackup(DriverApp.isBackupMode);
                            cmDrivers.add(cmDriver);
                        }
                    }
                    // Linked systems get no credentials, only serial numbers, a decrypted portal
                    // address and the backup flag.
                    if(resultProperty.has("operatorLinkedSystems")) {
                        operatorLinkedSystemsArray = resultProperty.getJSONArray("operatorLinkedSystems");
                        for (int i = 0; i < operatorLinkedSystemsArray.length(); i++)
                        {
                            object = operatorLinkedSystemsArray.getJSONObject(i);
                            operatorLinkedSystem = new OperatorLinkedSystem();
                            // Unencrypted details:
                            if (object.has("operatorLinkedSystemSerialNo"))
                                operatorLinkedSystem.setOperatorLinkedSystemSerialNo(object.optInt("operatorLinkedSystemSerialNo"));
                            if (object.has("cMOperatorSerialNo"))
                                operatorLinkedSystem.setCMOperatorSerialNo(object.optInt("cMOperatorSerialNo"));
                            if (object.has("vMSOperatorSerialNo"))
                                operatorLinkedSystem.setOperatorSerialNo(object.optInt("vMSOperatorSerialNo"));
                            if (object.has("encryptedDriverPortalURL"))
                                operatorLinkedSystem.setDriverAppURL(Encryption.decryptString(DriverApp.getDecodedString(object.optString("encryptedDriverPortalURL")), EnumEncryptionType.ONLINE));
                            operatorLinkedSystem.setBackup(DriverApp.isBackupMode);
                            operatorLinkedSystems.add(operatorLinkedSystem);
                        }
                    }
                    // Success is set only after all present arrays parse; an exception part way
                    // through discards everything, because the catch passes null lists.
                    success = true;
                }
                else
                    message = this.mContext.get().getString(R.string.error_services_up_to_date);
            }
            else
            {
                message = resultProperty.optString("errorMessage");
                // securityFailed is read only on a refused login; getBoolean throws if the value
                // is not a boolean, which sends handling to the catch.
                if (resultProperty.has("securityFailed")) securityFailed = resultProperty.getBoolean("securityFailed");
            }

            // This call sits inside the try, so an exception thrown by the listener is caught
            // below and the listener is then called a second time with a failure.
            sourceActivity.asyncLoginResponseIncludingCM(success, message, securityFailed, serverDateTime, employees, cmDrivers, operatorLinkedSystems);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // On an exception, message keeps whatever was set before the throw, often empty, and
            // serverDateTime is non-null if parsing got that far.
            sourceActivity.asyncLoginResponseIncludingCM(false, message, false, serverDateTime, null, null, null);
        }
    }
}

/*
 * Sends a change to one defect's pending flag to the service, copies the change to the local store
 * when the server accepts it, and records the attempt as an upload log row. The constructor
 * captures the employee credentials, the defect serial number, the flag and the device time zone;
 * the background step sends the request. onPostExecute builds a readable message naming the
 * vehicle and the report time, adds any error text, and writes the log row whether or not the call
 * succeeded. There is no listener, so the log row and the local update are the only results.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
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

public class ServiceUpdateEmployeeDefectPending extends AsyncTask<String, String, JSONObject> {

    private final WeakReference<Context> mContext;
    private final Employee mEmployee;
    private final EmployeeDefect mEmployeeDefect;
    /**
     * The requested flag; it is applied locally only after the server confirms the change.
     */
    private final boolean mPending;
    private Map<String, Object> reqHashMap;

    /**
     * Construct a new AsyncTask
     */
    public ServiceUpdateEmployeeDefectPending(Context c, Employee employee, EmployeeDefect employeeDefect, boolean pending)
    {
        Map<String, Object> params;

        this.mContext = new WeakReference<>(c);
        this.mEmployee = employee;
        this.mEmployeeDefect = employeeDefect;
        this.mPending = pending;

        reqHashMap = new HashMap<>();

        // Method:
        reqHashMap.put("method", "updateEmployeeDefectPending");

        // Parameters:
        params = new HashMap<>();
        params.put("email", "\"" + employee.getEmail() + "\"");
        // The stored offline-encrypted password is decrypted and then re-encrypted with the online
        // scheme, as in the other service calls.
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(c)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(c) + "\"");
        params.put("employeeDefectSerialNo", Integer.toString(employeeDefect.getEmployeeDefectSerialNo()));
        // The flag is sent as 1 or 0 rather than as a JSON boolean.
        params.put("pending", (pending) ? "1" : "0");
        // Sends the display name of the device's default time zone, passed through
        // DriverApp.escapeJSON.
        params.put("timeZone", DriverApp.escapeJSON(Calendar.getInstance().getTimeZone().getDisplayName()));

        reqHashMap.put("params", params);

        // Id:
        reqHashMap.put("id", "updateEmployeeDefectPending");
    }

    @Override
    protected JSONObject doInBackground(String... arguments)
    {
        return new NetworkClient().callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        // The log row is filled in before the reply is read, so it is written for every outcome,
        // including a malformed reply.
        LogRow logRow = new LogRow();
        logRow.setLogSource(EnumLogSource.SET_DEFECT_PENDING);
        logRow.setLogType(EnumLogType.UPLOAD);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setEmployeeSerialNo(mEmployee.getEmployeeSerialNo());

        boolean success = false;
        // The message and the error text both come from string resources, so this context is
        // needed on every path.
        Context c = mContext.get();

        DateTimeFormatter dateTimeFormat = DateTimeFormatter.ofPattern(c.getString(R.string.date_format_date_time));
        // The message starts with the defect's vehicle ID and its reported time, formatted with
        // the app's date-time pattern resource; any error is appended below.
        String messageText = String.format(c.getString(R.string.defect_message), mEmployeeDefect.getVehicle().getVehicleID(), mEmployeeDefect.getReportedDateTime().format(dateTimeFormat));
        String errorText = "";

        try
        {
            JSONObject resultProperty = result.getJSONObject("result");

            if (resultProperty.optString("success").equals("true"))
            {
                Integer serviceVersion = (resultProperty.has("serviceVersion")) ? resultProperty.optInt("serviceVersion") : -1;

                if (serviceVersion >= DriverApp.serviceRequiredVersion)
                {
                    // Updates the row by its local serial number, while the request carried the
                    // server's employeeDefectSerialNo.
                    new DataHelper().updateEmployeeDefectPending(mEmployeeDefect.getLocalEmployeeDefectSerialNo(), mPending);

                    success = true;
                }
                else
                    errorText = c.getString(R.string.error_services_up_to_date);
            }
            else
                errorText = resultProperty.optString("errorMessage");
        }
        catch (Exception e)
        {
            e.printStackTrace();

            errorText = c.getString(R.string.message_error_in_service);
        }

        // A refused call with no errorMessage leaves errorText empty, so the log records success
        // as false with only the defect line.
        if (errorText.length() > 0)
        {
            messageText += "\n";
            messageText += String.format(c.getString(R.string.error_service_error), errorText);
        }

        logRow.setSuccess(success);
        logRow.setMessage(messageText);

        // One log row is inserted per completed task, whether or not the server accepted the
        // change.
        new DataHelper().insertLog(logRow);
    }
}

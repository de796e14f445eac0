/*
 * Uploads one recorded vehicle time for a private-hire or contract movement to the driver's linked
 * system and saves whether it was accepted. The constructor builds the request map: credentials,
 * vehicle serial number, movement type, the date time, latitude, longitude and accuracy each
 * encrypted with ONLINE encryption, a start date with its time removed, the time type ID, and
 * version and device details. doInBackground posts the map to "SetMovementVehicleTime".
 * onPostExecute works out success, updates the stored record's uploaded flag where the outcome is
 * known, and writes an upload log row.
 */
package com.calmemex.driverapp.ServiceCalls.CM;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.NetworkClientCM;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.MovementVehicleTime;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import static org.apache.commons.lang3.StringUtils.capitalize;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ServiceSetMovementVehicleTime extends AsyncTask<String, String, JSONObject> {

    private final MovementVehicleTime mMovementVehicleTime;

    private final CMDriver mCMDriver;
    private final WeakReference<Context> mContext;
    private final Map<String,Object> reqHashMap;

    public ServiceSetMovementVehicleTime(Context context, MovementVehicleTime movementVehicleTime, CMDriver cmDriver, boolean isBackground, boolean showProgressSpinner) {
        this.mContext = new WeakReference<>(context.getApplicationContext());

        this.mMovementVehicleTime = movementVehicleTime;

        this.mCMDriver = cmDriver;

        Map<String, Object> creds = new HashMap<>();

        // CREDENTIALS
        creds.put("email", "\"" + Encryption.encryptString(cmDriver.getEmail(), EnumEncryptionType.ONLINE) + "\"");
        creds.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(cmDriver.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");

        // DRIVER INFO
        creds.put("driverSerialNo", Integer.toString(cmDriver.getCMDriverSerialNo()));

        // PRIVATE HIRE OR CONTRACT VEHICLE SERIAL NO
        creds.put("phcVehicleID", Integer.toString(this.mMovementVehicleTime.getSerialNo()));

        // THE TYPE OF MOVEMENT - C IS CONTRACT, P IS PRIVATE HIRE
        creds.put("movementType", "\"" + this.mMovementVehicleTime.getMovementType() + "\"");

        // DATE FORMAT
        DateTimeFormatter dateFormat =  DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // DATE TIME AND START DATE
        if (movementVehicleTime.getDateTime() != null)
            creds.put("encryptedDateTime", "\"" + Encryption.encryptString(movementVehicleTime.getDateTime().format(dateFormat), EnumEncryptionType.ONLINE) + "\"");

        // The start date passes through removeTime before formatting and is sent unencrypted,
        // unlike the date time. A null date time or start date leaves its key out of the request.
        if (movementVehicleTime.getStartDate() != null)
            creds.put("startDate", "\"" + DriverApp.removeTime(movementVehicleTime.getStartDate()).format(dateFormat) + "\"");

        // LATITUDE AND LONGITUDE
        if (this.mMovementVehicleTime.getLatitude() != null)
            creds.put("encryptedLatitude",  "\"" + Encryption.encryptString(Double.toString(this.mMovementVehicleTime.getLatitude()), EnumEncryptionType.ONLINE) + "\"");
        else
            creds.put("encryptedLatitude","\"\"");

        // Unlike the dates and the accuracy, a missing latitude or longitude is still sent, as an
        // empty quoted string. A null accuracy leaves its key out.
        if (this.mMovementVehicleTime.getLongitude() != null)
            creds.put("encryptedLongitude", "\"" + Encryption.encryptString(Double.toString(this.mMovementVehicleTime.getLongitude()), EnumEncryptionType.ONLINE) + "\"");
        else
            creds.put("encryptedLongitude","\"\"");

        // LOCATION ACCURACY
        if (this.mMovementVehicleTime.getAccuracy() != null)
            creds.put("encryptedAccuracy",  "\"" + Encryption.encryptString(Double.toString(this.mMovementVehicleTime.getAccuracy()), EnumEncryptionType.ONLINE) + "\"");


        // MOVEMENT TYPE WE ARE RECORDING
        creds.put("movementVehicleTimeType", "\"" + this.mMovementVehicleTime.getEnumMovementVehicleTime().getId() + "\"");

        // VERSION NUMBER
        creds.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        creds.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        // DEVICE
        creds.put("device", "\"Android\"");

        // ANDROID Version
        creds.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");

        this.reqHashMap = creds;

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // GET THE LINKED SYSTEM URL
        String urlToCall = this.mCMDriver.getLinkedSystem().getDriverAppURL();

        // Call the service
        NetworkClientCM n = new NetworkClientCM();
        return n.callWebService(urlToCall, 2, reqHashMap, "SetMovementVehicleTime");
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        // START THE LOG ROW
        LogRow sb = new LogRow();

        sb.setLogSource(EnumLogSource.ACTUAL_UPLOADED);
        sb.setLogType(EnumLogType.UPLOAD);
        sb.setLogDate(LocalDateTime.now());
        sb.setEmployeeSerialNo(-1);

        Context context = mContext.get();

        // SET UP THE LOG MESSAGE BASED ON THE TYPE OF MOVEMENT
        String logMessage = "";

        // Movement type "P" or "C" picks which local lookup supplies the movement ID for the
        // message. Any other type leaves the prefix empty, so the message holds only the
        // actual_uploaded text.
        switch (this.mMovementVehicleTime.getMovementType()) {

            case "P":
                // The movement ID is looked up in local data from the vehicle serial number being
                // uploaded.
                logMessage = context.getString(R.string.private_hire_vehicle_id) + new DataHelper().getPrivateHireMovementIDFromPrivateHireVehicleID(this.mMovementVehicleTime.getSerialNo());
                break;
            case "C":
                logMessage = context.getString(R.string.contract_vehicle_id) + new DataHelper().getContractMovementIDFromContractVehicleID(this.mMovementVehicleTime.getSerialNo());
                break;

        }

        logMessage = logMessage + context.getString(R.string.actual_uploaded);

        Integer serviceVersion;
        boolean logSuccess;

        String result1;

        try {

            if (!result.optString(capitalize("success")).equals("true")) {

                result1 = result.optString(capitalize("errorMessage"));

                // "ErrorMessage" is the capitalized key read just above. For example, a reply with
                // Success "false" and ErrorMessage "DateTime out of range" still counts as
                // uploaded. Its text is appended to the log below, while "OK" is not.
                if (result.optString("ErrorMessage").equals("DateTime out of range") || (result.optString("ErrorMessage").equals("OK"))) {
                    // A DATE RANGE WARNING OR OK FROM THE SERVER COUNTS AS UPLOADED
                    logSuccess = true;
                } else {
                    logSuccess = false;
                }

                // SAVE THE UPLOADED STATE
                this.mMovementVehicleTime.setUploaded(logSuccess);
                DataHelper dataHelper = new DataHelper();
                // The record is updated here with either flag, so a rejected upload is saved as
                // not uploaded.
                dataHelper.updateMovementVehicleTime(this.mMovementVehicleTime);

            } else {

                // CHECK THE SERVICE VERSION
                serviceVersion = !result.has(capitalize("serviceVersion")) ? -1 : Integer.valueOf(result.optInt(capitalize("serviceVersion")));

                // When the service is out of date, the record is not updated, so its uploaded flag
                // keeps whatever value it had.
                if (serviceVersion < DriverApp.serviceRequiredVersion) {

                    result1 = context.getString(R.string.error_services_up_to_date);
                    logSuccess = false;

                } else {

                    logSuccess = true;

                    // UPDATE THE OBJECT AND SAVE
                    this.mMovementVehicleTime.setUploaded(true);
                    DataHelper dataHelper = new DataHelper();
                    dataHelper.updateMovementVehicleTime(this.mMovementVehicleTime);

                    result1 = "";

                }

            }

        } catch (Exception e) {

            // After an exception the record is also left unchanged and only the log shows the
            // failure.
            e.printStackTrace();
            result1 = context.getString(R.string.message_error_in_service);
            logSuccess = false;

        }

        if (result1.length() > 0 && !result1.equals("OK")) {
            logMessage = logMessage + "\n" + String.format(context.getString(R.string.error_service_error), result1);
        }

        sb.setSuccess(logSuccess);
        sb.setMessage(logMessage);

        DataHelper dataHelper = new DataHelper();
        // A log row is written for every outcome.
        dataHelper.insertLog(sb);

    }
}

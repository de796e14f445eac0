/*
 * Uploads one booking status change for a contract movement to the driver's linked system and
 * records the outcome locally. The constructor builds the request map: credentials, allocation ID,
 * new status text, movement type "C", version and device details. It can also show a blocking
 * progress dialog. doInBackground posts the map to "SetMobileWorkTicketStatus". onPostExecute
 * decides success, stores the change, dismisses the dialog, writes a log row and, in foreground
 * mode, shows a toast on failure. In foreground mode the change is inserted as a row with its
 * uploaded flag. In background mode an existing row is only marked uploaded, and only on success.
 */
package com.calmemex.driverapp.ServiceCalls.CM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.NetworkClientCM;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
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

public class ServiceSetContractMovementMobileWorkTicketStatus extends AsyncTask<String, String, JSONObject> {

    private final ContractMovementStatusChange mStatusChange;

    private final CMDriver mCMDriver;
    /**
     * Held per instance, so each upload dismisses the dialog it showed itself.
     */
    private ProgressDialog mProgressDialog;
    private final WeakReference<Context> mContext;
    private final Map<String,Object> reqHashMap;
    /**
     * In background mode the change is taken to be an existing stored row that is being re-sent;
     * otherwise it is new and is inserted whatever the outcome.
     */
    private final boolean mIsBackground;

    /**
     * ProgressDialog is deprecated in the Android SDK, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public ServiceSetContractMovementMobileWorkTicketStatus(Context context, ContractMovementStatusChange contractMovementStatusChange, CMDriver cmDriver, boolean isBackground, boolean showProgressSpinner) {

        // The given context is kept as it is, not its application context, because the same
        // context hosts the progress dialog.
        this.mContext = new WeakReference<>(context);

        this.mStatusChange = contractMovementStatusChange;
        this.mIsBackground = isBackground;

        this.mCMDriver = cmDriver;

        Map<String, Object> creds = new HashMap<>();

        // CREDENTIALS
        creds.put("email", "\"" + Encryption.encryptString(cmDriver.getEmail(), EnumEncryptionType.ONLINE) + "\"");
        creds.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(cmDriver.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");

        // DRIVER INFO
        creds.put("driverSerialNo", Integer.toString(cmDriver.getCMDriverSerialNo()));

        // ALLOCATION SERIAL NO
        creds.put("driverAllocationID", Integer.toString(contractMovementStatusChange.getContractDriverAllocationSerialNo()));

        // NEW STATUS
        creds.put("mobileWorkTicketStatus", "\"" + contractMovementStatusChange.getStatus().getTextValue() + "\"");

        // CONTRACT MOVEMENT TYPE
        creds.put("movementType", "\"C\"");

        // VERSION NUMBER
        creds.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        creds.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        // DEVICE
        creds.put("device", "\"Android\"");

        // ANDROID Version
        creds.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");

        // SHOW PROGRESS IF REQUESTED
        if (showProgressSpinner) {

            // The dialog is indeterminate and not cancelable, so the user cannot close it; only
            // onPostExecute dismisses it. It is shown from the constructor, so the task must be
            // created on the UI thread.
            mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait), context.getString(R.string.updating), true, false);

        }

        this.reqHashMap = creds;

    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        // GET THE LINKED SYSTEM URL
        String urlToCall = this.mCMDriver.getLinkedSystem().getDriverAppURL();

        // Call the service
        NetworkClientCM n = new NetworkClientCM();
        return n.callWebService(urlToCall, 2, reqHashMap, "SetMobileWorkTicketStatus");
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        // START THE LOG ROW
        LogRow sb = new LogRow();

        // SET THE LOG SOURCE ACCORDING TO THE STATUS
        switch (this.mStatusChange.getStatus()) {

            case VIEWED:
                sb.setLogSource(EnumLogSource.BOOKING_VIEWED);
                break;
            case DECLINED:
                sb.setLogSource(EnumLogSource.BOOKING_DECLINED);
                break;
            case ACCEPTED:
                sb.setLogSource(EnumLogSource.BOOKING_ACCEPTED);
                break;
            // Any status other than VIEWED, DECLINED or ACCEPTED is logged as a started booking.
            // The message switch below follows the same rule.
            default:
                sb.setLogSource(EnumLogSource.BOOKING_STARTED);
                break;

        }

        sb.setLogType(EnumLogType.UPLOAD);
        sb.setLogDate(LocalDateTime.now());
        sb.setEmployeeSerialNo(-1);

        Context context = mContext.get();

        String logMessage = "";

        switch (this.mStatusChange.getStatus()) {

            case VIEWED:
                // The message is built from a prefix, the contract movement ID and a status
                // suffix, all but the ID taken from string resources.
                logMessage = context.getString(R.string.contract_movement_comma) + this.mStatusChange.getContractMovementID() + context.getString(R.string.viewed_space);
                break;
            case DECLINED:
                logMessage = context.getString(R.string.contract_movement_comma) + this.mStatusChange.getContractMovementID() + context.getString(R.string.declined_space);
                break;
            case ACCEPTED:
                logMessage = context.getString(R.string.contract_movement_comma) + this.mStatusChange.getContractMovementID() + context.getString(R.string.accepted_space);
                break;
            default:
                logMessage = context.getString(R.string.contract_movement_comma) + this.mStatusChange.getContractMovementID() + context.getString(R.string.started_space);
                break;

        }

        boolean logSuccess;

        String result1;

        try {

            Integer serviceVersion;

            // On a failure reply the change is flagged not uploaded. In foreground mode it is
            // stored with that flag; in background mode its existing row is left untouched.
            if (!result.optString(capitalize("success")).equals("true")) {

                result1 = result.optString(capitalize("errorMessage"));

                logSuccess = false;

                this.mStatusChange.setChangeUploaded(false);

                // IF JUST UPLOADING IN THE BACKGROUND DON'T SAVE THE STATUS CHANGE
                if (!this.mIsBackground) {

                    DataHelper dataHelper = new DataHelper();
                    dataHelper.insertContractMovementStatusChange(this.mStatusChange);

                }

            } else {

                // CHECK THE SERVICE VERSION
                serviceVersion = !result.has(capitalize("serviceVersion")) ? -1 : Integer.valueOf(result.optInt(capitalize("serviceVersion")));

                // When the service version is too old, a foreground change is stored as not
                // uploaded. In background mode the existing stored row is left as it is.
                if (serviceVersion < DriverApp.serviceRequiredVersion) {

                    result1 = context.getString(R.string.error_services_up_to_date);
                    logSuccess = false;

                    this.mStatusChange.setChangeUploaded(false);

                    if (!this.mIsBackground) {

                        DataHelper dataHelper = new DataHelper();
                        dataHelper.insertContractMovementStatusChange(this.mStatusChange);

                    }

                } else {

                    result1 = "";
                    logSuccess = true;

                    // IF JUST UPLOADING IN THE BACKGROUND UPDATE THE STATUS OF THE TABLE
                    if (this.mIsBackground) {

                        DataHelper dataHelper = new DataHelper();
                        // The existing row is found by its local ID and only its uploaded flag is
                        // set.
                        dataHelper.updateContractMovementStatusChangeUploaded(this.mStatusChange.getLocalID(), true);

                    } else {

                        // OTHERWISE UPDATE THE OBJECT AND SAVE
                        this.mStatusChange.setChangeUploaded(true);
                        DataHelper dataHelper = new DataHelper();
                        // A foreground change is inserted already flagged as uploaded.
                        dataHelper.insertContractMovementStatusChange(this.mStatusChange);

                    }

                }

            }

            // ALWAYS DISMISS
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // Dismissal is repeated in the catch block so the dialog closes on every path.
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {

            e.printStackTrace();
            // An exception follows the same storage rule as a failure reply, so a foreground
            // change is still saved with uploaded false.
            result1 = context.getString(R.string.message_error_in_service);
            logSuccess = false;

            this.mStatusChange.setChangeUploaded(false);

            if (!this.mIsBackground) {

                DataHelper dataHelper = new DataHelper();
                dataHelper.insertContractMovementStatusChange(this.mStatusChange);

            }

            // ALWAYS DISMISS
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        // An empty result1 (success) or "OK" adds nothing. Any other text, such as the server's
        // error message, is appended on a new line through the error_service_error format.
        if (result1.length() > 0 && !result1.equals("OK")) {
            logMessage = logMessage + "\n" + String.format(context.getString(R.string.error_service_error), result1);
        }

        sb.setSuccess(logSuccess);
        sb.setMessage(logMessage);

        DataHelper dataHelper = new DataHelper();
        // A log row is written for every outcome, whatever the mode.
        dataHelper.insertLog(sb);

        // SEE IF WE NEED TO SHOW A MESSAGE ABOUT THE JOB NOT BEING ABLE TO BE UPLOADED
        if (!this.mIsBackground) {
            // Only foreground failures show a toast; background failures appear only in the log.
            if (!logSuccess) {
                DriverApp.pushUserToast(context, context.getString(R.string.status_change_not_uploaded), false);
            }
        }

    }

}

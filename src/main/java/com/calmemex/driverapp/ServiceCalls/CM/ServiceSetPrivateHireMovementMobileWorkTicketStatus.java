/*
 * Reports a driver's change to a private hire movement's mobile work ticket status to the server
 * off the UI thread, then records the outcome locally. The constructor builds every request
 * parameter up front and can show a blocking dialog. doInBackground sends them to
 * SetMobileWorkTicketStatus on the driver's linked system. onPostExecute reads the reply, saves
 * the change through DataHelper, writes a log row and, for a foreground call that failed, shows a
 * toast. A background call updates a change already stored under its local ID, while a foreground
 * call inserts the change as a new row with its uploaded flag set.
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
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;

public class ServiceSetPrivateHireMovementMobileWorkTicketStatus extends AsyncTask<String, String, JSONObject> {

    /**
     * Held weakly so the task does not keep the caller alive; onPostExecute reads it back with
     * get() for strings, the toast and error text.
     */
    private final WeakReference<Context> mContext;
    private final Map<String, Object> reqHashMap;
    /**
     * Each instance holds its own dialog, and dismisses only that dialog when it finishes.
     */
    private ProgressDialog mProgressDialog;
    private final PrivateHireMovementStatusChange mStatusChange;
    private final CMDriver mCMDriver;
    private final boolean mIsBackground;

    /**
     * background chooses between updating a stored row by local ID and inserting a new row;
     * blocking decides whether a progress dialog stays up until onPostExecute runs.
     */
    public ServiceSetPrivateHireMovementMobileWorkTicketStatus(Context context, PrivateHireMovementStatusChange statusChange, CMDriver cmDriver, boolean background, boolean blocking) {

        mContext = new WeakReference<>(context);
        mStatusChange = statusChange;
        mCMDriver = cmDriver;
        mIsBackground = background;

        // String parameters carry their own double quotes while numeric ones are plain digits; the
        // map goes unchanged to the network client.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("email", "\"" + Encryption.encryptString(cmDriver.getEmail(), EnumEncryptionType.ONLINE) + "\"");
        // The stored password is decrypted with the OFFLINE scheme and re-encrypted with the
        // ONLINE scheme, the same scheme applied to the email.
        reqMap.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(cmDriver.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        reqMap.put("driverSerialNo", Integer.toString(cmDriver.getCMDriverSerialNo()));
        // driverAllocationID is filled from the change's private hire driver ID, and movementType
        // is fixed to P for every call.
        reqMap.put("driverAllocationID", Integer.toString(statusChange.getPrivateHireDriverID()));
        reqMap.put("mobileWorkTicketStatus", "\"" + statusChange.getStatus().getTextValue() + "\"");
        reqMap.put("movementType", "\"P\"");
        reqMap.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        reqMap.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        reqMap.put("device", "\"Android\"");
        reqMap.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");

        // The dialog is indeterminate and not cancelable, so the user cannot close it; only
        // onPostExecute dismisses it.
        if (blocking)
            mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait), context.getString(R.string.updating), true, false);

        reqHashMap = reqMap;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        NetworkClientCM networkClient = new NetworkClientCM();
        // If this returns null, the first optString call in onPostExecute throws and the catch
        // branch reports a service error.
        return networkClient.callWebService(mCMDriver.getLinkedSystem().getDriverAppURL(), 2, reqHashMap, "SetMobileWorkTicketStatus");
    }

    @Override
    protected void onPostExecute(JSONObject retVal) {

        LogRow logRow = new LogRow();

        // Any status other than DECLINED, ACCEPTED or VIEWED is logged as BOOKING_STARTED; the
        // message switch below splits the statuses the same way.
        switch (mStatusChange.getStatus()) {
            case DECLINED:
                logRow.setLogSource(EnumLogSource.BOOKING_DECLINED);
                break;
            case ACCEPTED:
                logRow.setLogSource(EnumLogSource.BOOKING_ACCEPTED);
                break;
            case VIEWED:
                logRow.setLogSource(EnumLogSource.BOOKING_VIEWED);
                break;
            default:
                logRow.setLogSource(EnumLogSource.BOOKING_STARTED);
        }

        logRow.setLogType(EnumLogType.UPLOAD);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setEmployeeSerialNo(-1);

        String message = "";
        Context context = this.mContext.get();

        // For example, an ACCEPTED change for movement 42 gives the private_hire_comma text, then
        // 42, then the accepted_space text.
        switch (mStatusChange.getStatus()) {
            case DECLINED:
                message = context.getString(R.string.private_hire_comma) + mStatusChange.getPrivateHireMovementID() + context.getString(R.string.declined_space);
                break;
            case ACCEPTED:
                message = context.getString(R.string.private_hire_comma) + mStatusChange.getPrivateHireMovementID() + context.getString(R.string.accepted_space);
                break;
            case VIEWED:
                message = context.getString(R.string.private_hire_comma) + mStatusChange.getPrivateHireMovementID() + context.getString(R.string.viewed_space);
                break;
            default:
                message = context.getString(R.string.private_hire_comma) + mStatusChange.getPrivateHireMovementID() + context.getString(R.string.started_space);
        }

        String error = "";
        boolean success = true;

        try {
            // StringUtils.capitalize turns "success" into "Success", so reply keys are read with a
            // leading capital; optString gives an empty string for a missing key, which takes the
            // failure branch.
            String service_success = retVal.optString(StringUtils.capitalize("success"));

            // Dismissed before any database work so the blocking dialog closes on either outcome;
            // the catch branch repeats this for exceptions thrown before this point.
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

            if (!service_success.equals("true")) {
                error = retVal.optString(StringUtils.capitalize("errorMessage"));
                // The foreground insert below stores the change marked as not uploaded.
                mStatusChange.setChangeUploaded(false);

                // A background call leaves its stored row as it was when the server reports
                // failure.
                if (!mIsBackground) {
                    DataHelper dh = new DataHelper();
                    dh.insertPrivateHireMovementStatusChange(mStatusChange);
                }

                success = false;
            } else {
                // A missing ServiceVersion becomes -1. When the version is too old, a foreground
                // change is stored as not uploaded, as on a server error.
                Integer serviceVersion = retVal.has(StringUtils.capitalize("serviceVersion")) ? retVal.optInt(StringUtils.capitalize("serviceVersion")) : -1;

                if (serviceVersion >= DriverApp.serviceRequiredVersion) {
                    // A background change already has a local row, so only its uploaded flag is
                    // set by local ID; a foreground change is inserted with the flag true.
                    if (mIsBackground) {
                        DataHelper dh = new DataHelper();
                        dh.updatePrivateHireMovementStatusChangeUploaded(mStatusChange.getLocalID(), true);
                    } else {
                        mStatusChange.setChangeUploaded(true);
                        DataHelper dh = new DataHelper();
                        dh.insertPrivateHireMovementStatusChange(mStatusChange);
                    }
                } else {
                    error = context.getString(R.string.error_services_up_to_date);
                    mStatusChange.setChangeUploaded(false);
                    if (!mIsBackground) {
                        DataHelper dh = new DataHelper();
                        dh.insertPrivateHireMovementStatusChange(mStatusChange);
                    }
                    success = false;
                }
            }
        } catch (Exception ex) {
            // Any exception in the block, such as a null reply or a failing DataHelper call, ends
            // here with the generic service error.
            ex.printStackTrace();

            error = context.getString(R.string.message_error_in_service);

            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

            if (!mIsBackground) {
                mStatusChange.setChangeUploaded(false);
                DataHelper dh = new DataHelper();
                dh.insertPrivateHireMovementStatusChange(mStatusChange);
            }

            success = false;
        }

        // An empty error or the literal OK adds nothing; any other error text is formatted into
        // error_service_error on a new line of the log message.
        if (error.length() > 0 && !error.equals("OK")) {
            message += "\n" + String.format(context.getString(R.string.error_service_error), error);
        }

        logRow.setSuccess(success);
        logRow.setMessage(message);

        // One log row is written for every outcome, after the message is complete.
        DataHelper dh = new DataHelper();
        dh.insertLog(logRow);

        // A failed background upload leaves only the log row and shows no toast.
        if (!mIsBackground && !success) {
            DriverApp.pushUserToast(context, context.getString(R.string.status_change_not_uploaded), false);
        }
    }

}

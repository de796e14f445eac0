package com.calmemex.driverapp.ServiceCalls.CM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncGetDriverDiaryResponse;
import com.calmemex.driverapp.MessagingService;
import com.calmemex.driverapp.NetworkClientCM;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.RemoveCMOperatorDataHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Requests one driver's diary for a single day, with optional counts over a separate date range.
 */
public class ServiceGetDriverDiary extends AsyncTask<String, String, JSONObject> {
    public AsyncGetDriverDiaryResponse sourceActivity = null;

    private static ProgressDialog mProgressDialog;

    private final WeakReference<Context> mContext;
    private final CMDriver mCMDriver;

    private final LocalDateTime mJobDate;
    private final LocalDateTime mCountStartDate;
    private final LocalDateTime mCountEndDate;
    private final boolean mSummary;

    private final Map<String, Object> reqHashMap;

    private final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final DateTimeFormatter dateFormatStupid = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private final DateTimeFormatter dateFormatTime2 = DateTimeFormatter.ofPattern("HH:mm");

    public ServiceGetDriverDiary(Context context, CMDriver cmDriver, LocalDateTime jobDate, LocalDateTime countStartDate, LocalDateTime countEndDate, boolean summary) {
        // Held weakly so a pending task does not keep the context alive.
        mContext = new WeakReference<>(context);

        mCMDriver = cmDriver;
        mJobDate = jobDate;
        mCountStartDate = countStartDate;
        mCountEndDate = countEndDate;
        mSummary = summary;

        Map<String, Object> reqHashMap = new HashMap<>();
        reqHashMap = RemoveCMOperatorDataHelper.addLastMovementParams(reqHashMap, mCMDriver.getCMOperatorSerialNo());

        // String values carry their own double quotes while numeric values stay bare; new
        // parameters must follow the same pattern.
        reqHashMap.put("email", "\"" + Encryption.encryptString(cmDriver.getEmail(), EnumEncryptionType.ONLINE) + "\"");
        // The stored password is decrypted with the offline key and re-encrypted with the online
        // key, so the plain password is never placed in the request.
        reqHashMap.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(cmDriver.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        reqHashMap.put("driverSerialNo", Integer.toString(cmDriver.getCMDriverSerialNo()));

        new DataHelper().getDriverDiaryLastCheckedDate(cmDriver.getCMLoginDriverSerialNo(), DriverApp.removeTime(jobDate));

        reqHashMap.put("includeCount", 1);

        // Only the date part is sent, so any time on these values is dropped.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        // Start and end are both the job date, so one day is requested. With a null job date, both
        // keys are left out.
        if (jobDate != null) {
            reqHashMap.put("startDate", "\"" + jobDate.format(formatter) + "\"");
        }
        if (jobDate != null) {
            reqHashMap.put("endDate", "\"" + jobDate.format(formatter) + "\"");
        }
        if (countStartDate != null) {
            reqHashMap.put("countStartDate", "\"" + countStartDate.format(formatter) + "\"");
        }
        if (countEndDate != null) {
            reqHashMap.put("countEndDate", "\"" + countEndDate.format(formatter) + "\"");
        }

        reqHashMap.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        reqHashMap.put("device", "\"Android\"");
        reqHashMap.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");
        reqHashMap.put("deviceID", "\"" + MessagingService.getToken_2(context) + "\"");
        reqHashMap.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        // Shown from the constructor, so the task must be created on the UI thread with a context
        // that can host a dialog. The dialog cannot be cancelled by the user, and the field is
        // static, so all instances share one dialog.
        mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait), context.getString(R.string.refreshing_diary), true, false);

        this.reqHashMap = reqHashMap;
    }

    /**
     * Calls the web service for the driver diary in the background.
     *
     * @param params parameters for the background task
     * @return The result of the request to the web service
     */
    @Override
    protected JSONObject doInBackground(String... params) {
        NetworkClientCM client = new NetworkClientCM();
        return client.callWebService(mCMDriver.getLinkedSystem().getDriverAppURL(), 2, reqHashMap, "getDriverDiary");
    }
}

/*
 * Uploads one defect photo to the web service in the background and reports the outcome to a
 * listener. The constructor builds the entire request up front, so doInBackground only sends it:
 * credentials, app version and the scaled, base64-encoded image. onPostExecute runs on the UI
 * thread. It marks the local image record uploaded only when the service reports success and a
 * sufficient service version, then calls the listener with the photo number so the caller can tell
 * which photo the reply belongs to.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeDefectImageInsertResponse;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceInsertEmployeeDefectImage  extends AsyncTask<String, String, JSONObject> {

    /**
     * Assign before the task finishes; if it is still null the outcome is silently dropped.
     */
    public AsyncEmployeeDefectImageInsertResponse response = null;

    private Map<String, Object> reqHashMap;
    /**
     * Held weakly so the task does not keep the context alive; once cleared, error messages fall
     * back to an empty string.
     */
    private final WeakReference<Context> mContext;
    private final int mPhotoNumber;
    private final DriverAppImage mDriverAppImage;

    public ServiceInsertEmployeeDefectImage(Context context, Employee employee, int employeeDefectSerialNo, DriverAppImage driverAppImage,
                                            int photoNumber) {
        mContext = new WeakReference<>(context);
        mPhotoNumber = photoNumber;
        mDriverAppImage = driverAppImage;

        Map<String, Object> req = new HashMap<>();
        req.put("method", "insertEmployeeDefectImage");

        Map<String, Object> params = new HashMap<>();
        // String values are wrapped in literal double quotes, while numeric ones such as
        // employeeSerialNo are not.
        params.put("email", "\"" + employee.getEmail() + "\"");
        // The stored password uses the OFFLINE encryption, so it is decrypted and re-encrypted
        // with ONLINE before sending.
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE),
                EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        Map<String, Object> employeeDefectImage = new HashMap<>();
        employeeDefectImage.put("employeeDefectSerialNo", employeeDefectSerialNo);
        // The image is read, scaled and encoded here in the constructor, so this work happens on
        // the calling thread, not in the background.
        employeeDefectImage.put("image", DriverApp.escapeJSON(DriverApp.bitmapScaledToBase64(driverAppImage.getPath())));

        // The nested map is sent as its toString() text, not as a JSON object.
        params.put("employeeDefectImage", employeeDefectImage.toString());

        req.put("params", params);
        req.put("id", "insertEmployeeDefectImage");
        this.reqHashMap = req;

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        boolean success = false;
        String message = "";

        Context context = mContext.get();

        try {
            JSONObject resultJsonObject = result.getJSONObject("result");

            if (resultJsonObject.optString("success").equals("true")) {

                // A reply without serviceVersion gets -1, so it counts as outdated unless the
                // required version is -1 or lower.
                Integer versionCode = resultJsonObject.has("serviceVersion") ? resultJsonObject.optInt("serviceVersion") : -1;

                if (versionCode < DriverApp.serviceRequiredVersion) {
                    message = context != null ? context.getString(R.string.error_services_up_to_date) : "";
                } else {

                    // Update driver app image uploaded.
                    DataHelper db = new DataHelper();
                    db.updateDriverAppImageUploaded(mDriverAppImage.getSerialNo(), true);

                    success = true;

                }

            } else {
                message = resultJsonObject.optString("errorMessage");
            }

        } catch (Exception e) {
            // A null result or a missing "result" object also lands here and yields the generic
            // service error message.
            e.printStackTrace();
            message = context != null ? context.getString(R.string.message_error_in_service) : "";
        }

        if (response != null) {
            response.asyncEmployeeDefectImageInsertResponse(success, message, mPhotoNumber);
        }

    }
}

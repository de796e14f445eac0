/*
 * Uploads one walk-around-check failure photo for an employee and, once the server accepts it,
 * marks the local image row as uploaded. The constructor builds the whole request up front,
 * including reading and encoding the image file, so the background step only sends the prepared
 * map. onPostExecute checks the reply's success flag and service version, then updates the local
 * store through DataHelper. It reports the outcome to the response listener together with the
 * photo number given at construction.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeWalkAroundCheckImageInsertResponse;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureImage;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceInsertEmployeeWalkAroundCheckImage extends AsyncTask<String, String, JSONObject> {

    /**
     * Held weakly so a pending upload does not keep a closed screen alive, which means it can read
     * back as null in onPostExecute.
     */
    private final WeakReference<Context> mContext;
    private final EmployeeWalkAroundCheckFailureImage mEmployeeWalkAroundCheckFailureImage;
    private final int mPhotoNumber;
    private Map<String, Object> reqHashMap;
    /**
     * Must be assigned before the task completes; if it is still null, the result is worked out
     * but no one is told.
     */
    public AsyncEmployeeWalkAroundCheckImageInsertResponse response = null;
    /**
     * Construct a new AsyncTask
     */
    public ServiceInsertEmployeeWalkAroundCheckImage(Context c, Employee employee, EmployeeWalkAroundCheckFailureImage employeeWalkAroundCheckFailureImage, int photoNumber)
    {
        this.mContext = new WeakReference<>(c);
        mPhotoNumber = photoNumber;
        mEmployeeWalkAroundCheckFailureImage = employeeWalkAroundCheckFailureImage;
        Map<String, Object> params;
        Map<String, Object> params1;

        reqHashMap = new HashMap<>();

        // Method:
        reqHashMap.put("method", "insertEmployeeWalkAroundCheckFailureImage");

        // Parameters:
        params = new HashMap<>();
        params.put("email", "\"" + employee.getEmail() + "\"");
        // The stored password is decrypted with the offline scheme and re-encrypted with the
        // online scheme, so the value sent uses the online form.
        params.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        params.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        params.put("versionCode", Integer.toString(DriverApp.versionCode(c)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(c) + "\"");
        params1 = new HashMap<>();
        params1.put("failureItemSerialNo", mEmployeeWalkAroundCheckFailureImage.getOnlineSerialNo());
        params1.put("source", mEmployeeWalkAroundCheckFailureImage.getImageSource().getId());
        // The image file is read from its path, scaled and base64-encoded here on the calling
        // thread, before the task is executed.
        params1.put("image", DriverApp.escapeJSON(DriverApp.bitmapScaledToBase64(mEmployeeWalkAroundCheckFailureImage.getImage().getPath())));
        // The nested map is stored as its toString text rather than as a map, so it reaches the
        // request as one string value.
        params.put("employeeWalkAroundCheckFailureImage", params1.toString());
        reqHashMap.put("params", params);

        // Id:
        reqHashMap.put("id", "insertEmployeeWalkAroundCheckFailureImage");
    }

    @Override
    protected JSONObject doInBackground(String... arguments)
    {
        return new NetworkClient().callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        Context c = mContext.get();
        String errorText = "";
        boolean success = false;

        try
        {
            JSONObject resultProperty = result.getJSONObject("result");

            if (resultProperty.optString("success").equals("true"))
            {
                // A reply without serviceVersion counts as -1, which passes the check below only
                // if DriverApp.serviceRequiredVersion is -1 or lower.
                Integer serviceVersion = (resultProperty.has("serviceVersion")) ? resultProperty.optInt("serviceVersion") : -1;

                if (serviceVersion >= DriverApp.serviceRequiredVersion)
                {
                    // Flags the row by its local serial number, while the request carried the
                    // online serial number.
                    new DataHelper().updateDriverAppImageUploaded(mEmployeeWalkAroundCheckFailureImage.getLocalSerialNo(), true);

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

            // A null or malformed reply lands here, since result.getJSONObject throws; the null
            // check keeps a closed screen from causing a second failure.
            errorText = (c != null) ? c.getString(R.string.message_error_in_service) : "";
        }

        // The listener gets the photo number back so it can tell which of several uploads
        // finished; errorText is empty on success.
        if (response != null)
            response.asyncEmployeeWalkAroundCheckImageInsertResponse(success, errorText, mPhotoNumber);
    }
}

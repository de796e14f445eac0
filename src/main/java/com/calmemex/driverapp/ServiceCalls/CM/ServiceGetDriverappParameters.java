/*
 * Fetches the parameters that the driver's linked system holds for the driver and stores them
 * locally. The constructor builds the request map once. It holds the credentials, the driver
 * serial number, an optional changed-since time, the app version and the device details.
 * doInBackground posts that map through NetworkClientCM to the "getDriverappParameters" call.
 * onPostExecute, on the UI thread, checks the reply's success flag and service version, records
 * the server time as the last download, decrypts and bulk-inserts each parameter, and reports to
 * sourceActivity if one is set.
 */
package com.calmemex.driverapp.ServiceCalls.CM;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncDriverAppParameterResponse;
import com.calmemex.driverapp.NetworkClientCM;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.CMParameter;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.apache.commons.lang3.StringUtils.capitalize;
import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ServiceGetDriverappParameters extends AsyncTask<String, String, JSONObject> {

    /**
     * Receives the outcome. It is read only in onPostExecute, so it must be set before the task
     * finishes; if it is still null, the outcome is dropped without notice.
     */
    public AsyncDriverAppParameterResponse sourceActivity = null;

    private final CombinedLogin mCombinedLogin;
    private final Map<String,Object> reqHashMap;

    /**
     * Held weakly and read back in onPostExecute only to load string resources for messages.
     */
    private final WeakReference<Context> mContext;
    /**
     * One pattern both formats the outgoing changedSinceDate and parses the incoming
     * serverDateTime, so both sides use a 24-hour date-time with seconds.
     */
    private final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public ServiceGetDriverappParameters(Context context, CombinedLogin combinedLogin) {

        this.mContext = new WeakReference<>(context.getApplicationContext());

        this.mCombinedLogin = combinedLogin;

        Map<String, Object> creds = new HashMap<>();

        // CREDENTIALS
        creds.put("email", "\"" + Encryption.encryptString(this.mCombinedLogin.getCMDriver().getEmail(), EnumEncryptionType.ONLINE) + "\"");
        // The stored password is decrypted with OFFLINE encryption and re-encrypted with ONLINE
        // encryption for sending. String values are wrapped in literal double quotes here, while
        // numeric values such as driverSerialNo and versionCode are not.
        creds.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(this.mCombinedLogin.getCMDriver().getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");

        // DRIVER INFO
        creds.put("driverSerialNo",  Integer.toString(this.mCombinedLogin.getCMDriver().getCMDriverSerialNo()));

        DataHelper dataHelper = new DataHelper();
        // The last download time comes from the record found by the login driver serial number.
        // When that record has no last download, changedSinceDate is left out of the request.
        CMDriver linkedDriver = dataHelper.getCMDriver(this.mCombinedLogin.getCMDriver().getCMLoginDriverSerialNo());

        // LAST DOWNLOAD TIME
        if (linkedDriver.getLastDownload() != null)
            creds.put("changedSinceDate", "\"" + linkedDriver.getLastDownload().format(dateFormat) + "\"");

        // VERSION NUMBER
        creds.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        creds.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        // DEVICE
        creds.put("device", "\"Android\"");

        // ANDROID Version
        creds.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");

        // The map is built once here and reused as it stands by doInBackground.
        this.reqHashMap = creds;

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // GET THE LINKED SYSTEM URL
        String urlToCall = this.mCombinedLogin.getCMDriver().getLinkedSystem().getDriverAppURL();

        // Call the service
        NetworkClientCM n = new NetworkClientCM();
        return n.callWebService(urlToCall, 2, reqHashMap, "getDriverappParameters");
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        Context context = mContext.get();
        try {

            String messageOut = "";

            String result1;
            // Reply keys are capitalized before lookup, so "success" is read as "Success".
            // optString returns an empty string for a missing key, so a reply with no flag also
            // takes this failure branch and passes the server's error text on.
            if (!result.optString(capitalize("success")).equals("true")) {

                result1 = result.optString(capitalize("errorMessage"));

            } else {

                // CHECK THE SERVICE VERSION
                Integer serviceVersion = !result.has(capitalize("serviceVersion")) ? -1 : Integer.valueOf(result.optInt(capitalize("serviceVersion")));

                // A reply without ServiceVersion yields -1, which fails this check unless
                // serviceRequiredVersion is -1 or lower.
                if (serviceVersion < DriverApp.serviceRequiredVersion) {

                    result1 = context.getString(R.string.error_services_up_to_date);

                } else {

                    // FIRST SET THE SERVER TIME
                    if (result.has(capitalize("serverDateTime"))) {

                        // parse throws if the server time does not match the pattern. The catch
                        // below then reports a service error, and no parameters are stored.
                        LocalDateTime localDateTime = LocalDateTime.parse(result.getString(capitalize("serverDateTime")), dateFormat);
                        DataHelper dataHelper = new DataHelper();

                        // The stored time is read back as changedSinceDate in the constructor, so
                        // the next request asks only for later changes.
                        dataHelper.updateCMDriverLastDownload(this.mCombinedLogin.getCMDriver(), localDateTime);

                    }

                    // PARSE THE PARAMETERS
                    if (result.has(capitalize("parameters"))) {

                        JSONArray jsonArrParameters = result.getJSONArray(capitalize("parameters"));

                        // Parse the JSON response
                        List<CMParameter> cmParameters = new ArrayList<>();

                        // READ THROUGH THE PARAMETER LIST
                        for (int i = 0; i < jsonArrParameters.length(); i++) {

                            CMParameter cmParameter = new CMParameter();
                            JSONObject cmParameterJson = jsonArrParameters.getJSONObject(i);

                            if (cmParameterJson.has(capitalize("parameterSerialNo"))) {
                                cmParameter.setParameterSerialNo(cmParameterJson.optInt(capitalize("parameterSerialNo")));
                            }

                            if (cmParameterJson.has(capitalize("companySerialNo"))) {
                                cmParameter.setCompanySerialNo(cmParameterJson.optInt(capitalize("companySerialNo")));
                            }

                            if (cmParameterJson.has(capitalize("encryptedParameterName"))) {
                                // Each name and value is first passed through getDecodedString and
                                // then decrypted with ONLINE encryption. Keys missing from an
                                // entry leave that field of the CMParameter at its default.
                                String encryptedParameterName = DriverApp.getDecodedString(cmParameterJson.optString(capitalize("encryptedParameterName")));
                                String parameterName = Encryption.decryptString(encryptedParameterName, EnumEncryptionType.ONLINE);
                                cmParameter.setParameterName(parameterName);
                            }

                            if (cmParameterJson.has(capitalize("encryptedParameterValue"))) {
                                String encryptedParameterValue = DriverApp.getDecodedString(cmParameterJson.optString(capitalize("encryptedParameterValue")));
                                String parameterValue = Encryption.decryptString(encryptedParameterValue, EnumEncryptionType.ONLINE);
                                cmParameter.setParameterValue(parameterValue);
                            }

                            // ADD THE LINKED OPERATOR
                            cmParameter.setCMOperatorSerialNo(this.mCombinedLogin.getCMDriver().getCMOperatorSerialNo());

                            // ADD THE PARAMETER
                            cmParameters.add(cmParameter);

                        }

                        DataHelper dataHelper = new DataHelper();
                        // All parameters are inserted in one call after the whole array is read.
                        // An exception partway through stores none of them, although the last
                        // download time was already saved above.
                        dataHelper.insertBulkCMParameters(cmParameters);

                    }

                    // messageOut is never changed, so success is reported with an empty message.
                    result1 = messageOut;

                }
            }

            if (this.sourceActivity != null) {
                // true is passed for failure replies and for an out-of-date service as well; only
                // the exception path passes false. The caller tells these cases apart by the
                // message.
                this.sourceActivity.asyncDriverAppParameterResponse(true, result1, this.mCombinedLogin);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any exception while reading the reply, such as a JSON or date parse error, ends up
            // here with a generic service error.
            String messageOut = context.getString(R.string.message_error_in_service);

            if (this.sourceActivity != null) {
                this.sourceActivity.asyncDriverAppParameterResponse(false, messageOut, this.mCombinedLogin);
            }

        }
    }
}

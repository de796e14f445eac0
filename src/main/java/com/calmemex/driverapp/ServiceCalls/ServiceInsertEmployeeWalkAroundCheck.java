/*
 * Uploads one completed walk-around check to the web service as an AsyncTask and records the
 * outcome. The constructor turns the employee's credentials, device details and the check,
 * including its three lists of failure items, into a request map. doInBackground sends that map,
 * and onPostExecute reads the reply on the main thread. On a successful reply from a service that
 * is new enough, the server's serial numbers are saved locally and matched to the failure-item
 * images, which are then handed to an upload coordinator on a separate thread. Every reply, good
 * or bad, ends in one log row, and a toast is shown only when sourceActivity is set.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncServiceResponse;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureImage;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureResponse;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.Coordinators.ServiceEmployeeWalkAroundCheckImageUploadCoordinator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Each task is executed once, and the request is fixed at construction, so a changed check needs a
 * new task; the String arguments passed to execute are never read.
 */
public class ServiceInsertEmployeeWalkAroundCheck extends AsyncTask<String, String, JSONObject> {
    /**
     * Request handed to NetworkClient, with the keys method, params and id; params carries the
     * check as one string value.
     */
    private Map<String, Object> reqHashMap;

    /**
     * Holds the application context rather than the caller's context, so a pending upload does not
     * keep a finished activity alive; onPostExecute reads resources through it and passes it to
     * the coordinator.
     */
    private final WeakReference<Context> mContext;

    private final Employee mEmployee;

    /**
     * The same check object is walked again in onPostExecute, where its failure lists and their
     * images are paired with the serials the server returns.
     */
    private final EmployeeWalkAroundCheck mEmployeeWalkAroundCheck;

    /**
     * Optional; when left null the upload still runs and is logged, but no toast is shown.
     */
    public AsyncServiceResponse sourceActivity = null;

    /**
     * Builds the whole request eagerly on the calling thread, including every encryption call, so
     * doInBackground only has to send it.
     */
    public ServiceInsertEmployeeWalkAroundCheck(Context context, Employee employee, EmployeeWalkAroundCheck employeeWalkAroundCheck) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mEmployee = employee;
        mEmployeeWalkAroundCheck = employeeWalkAroundCheck;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "insertEmployeeWalkAroundCheck2");

        Map<String, String> param = new HashMap<String, String>();
        // String values are wrapped in literal double quotes here, while numbers go in bare; the
        // maps are later turned into text with toString, so these quotes are the only thing that
        // marks a value as a string.
        param.put("email", "\"" + employee.getEmail() + "\"");
        // The stored password is decrypted with the OFFLINE key type and encrypted again with the
        // ONLINE key type before it is sent.
        param.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");

        param.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        param.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        param.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        param.put("platform", "\"Android\"");
        param.put("osVersion", "\"" + android.os.Build.VERSION.RELEASE + "\"");
        // The zone's display name goes through DriverApp.escapeJSON instead of the manual quoting
        // used for the other string fields.
        param.put("timeZone", DriverApp.escapeJSON(java.util.Calendar.getInstance().getTimeZone().getDisplayName()));

        Map<String, Object> empWalkAroundCheckMap = new HashMap<String, Object>();
        empWalkAroundCheckMap.put("employeeSerialNo", employeeWalkAroundCheck.getEmployeeSerialNo());
        empWalkAroundCheckMap.put("vehicleSerialNo", employeeWalkAroundCheck.getVehicleSerialNo());
        empWalkAroundCheckMap.put("walkAroundCheckTemplateSerialNo", employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo());
        // The pending flag is sent as the digit 1 or 0.
        empWalkAroundCheckMap.put("pending", employeeWalkAroundCheck.isPending() ? "1" : "0");

        // Pattern used for every date sent to the server; each formatted date is encrypted before
        // it is quoted.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // The start and completed times are read without a null check, so a check that lacks
        // either one makes the constructor throw.
        empWalkAroundCheckMap.put("encryptedStartDateTime", "\"" + Encryption.encryptString(employeeWalkAroundCheck.getStartDateTime().format(formatter), EnumEncryptionType.ONLINE) + "\"");
        empWalkAroundCheckMap.put("encryptedCompletedDateTime", "\"" + Encryption.encryptString(employeeWalkAroundCheck.getCompletedDateTime().format(formatter), EnumEncryptionType.ONLINE) + "\"");

        empWalkAroundCheckMap.put("distance", Double.toString(employeeWalkAroundCheck.getDistance()));

        empWalkAroundCheckMap.put("lastEmployeeWalkAroundCheckSerialNo", employeeWalkAroundCheck.getLastEmployeeWalkAroundCheckSerialNo());

        // A missing sign-off time, latitude or longitude is sent as an empty quoted string, so its
        // key is always present; a missing accuracy instead leaves its key out entirely.
        if (employeeWalkAroundCheck.getLastCheckSignoffDateTime() != null) {
            empWalkAroundCheckMap.put("encryptedLastCheckSignOffDateTime", "\"" + Encryption.encryptString(employeeWalkAroundCheck.getLastCheckSignoffDateTime().format(formatter), EnumEncryptionType.ONLINE) + "\"");
        } else {
            empWalkAroundCheckMap.put("encryptedLastCheckSignOffDateTime", "\"\"");
        }

        if (employeeWalkAroundCheck.getAccuracy() != null) {
            empWalkAroundCheckMap.put("accuracy", Double.toString(employeeWalkAroundCheck.getAccuracy()));
        }

        if(employeeWalkAroundCheck.getLatitude() != null) {
            empWalkAroundCheckMap.put("encryptedLatitude", "\"" + Encryption.encryptString(Double.toString(employeeWalkAroundCheck.getLatitude()), EnumEncryptionType.ONLINE) + "\"");
        } else {
            empWalkAroundCheckMap.put("encryptedLatitude", "\"\"");
        }

        if (employeeWalkAroundCheck.getLongitude() != null) {
            empWalkAroundCheckMap.put("encryptedLongitude", "\"" + Encryption.encryptString(Double.toString(employeeWalkAroundCheck.getLongitude()), EnumEncryptionType.ONLINE) + "\"");
        } else {
            empWalkAroundCheckMap.put("encryptedLongitude", "\"\"");
        }

        // Each failure list becomes a bracketed, comma-joined string of per-item map texts, and an
        // empty list adds no key at all. For two items the result reads [{...},{...}], because the
        // comma is added only before the second and later items.
        if(employeeWalkAroundCheck.getStatutoryFailureItems().size() > 0) {
            StringBuilder statutoryFailureItems = new StringBuilder();
            for (EmployeeWalkAroundCheckSafetyInspectionFailureItem ici : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                if (statutoryFailureItems.length() > 0) statutoryFailureItems.append(",");

                Map<String, Object> failureItemMap = new HashMap<String, Object>();
                // The local serial is sent so that the reply can name it back as
                // localFailureItemSerialNo, which is how onPostExecute pairs server serials with
                // local images.
                failureItemMap.put("localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo", ici.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());

                // Line breaks in comments are replaced with </BR> before encryption, so the text
                // that is encrypted contains no newline.
                if (ici.getComments() != null)
                    failureItemMap.put("encryptedComments", "\"" + Encryption.encryptString(ici.getComments().replace("\n", "</BR>"), EnumEncryptionType.ONLINE) + "\"");
                failureItemMap.put("walkAroundCheckStatutorySafetyInspectionSerialNo", ici.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                if (ici.getStatutorySafetyInspectionFailureItemSerialNo() != null)
                    failureItemMap.put("statutorySafetyInspectionFailureItemSerialNo", ici.getStatutorySafetyInspectionFailureItemSerialNo());
                if (ici.getStatutorySafetyInspectionFailureItemReasonSerialNo() != null)
                    failureItemMap.put("statutorySafetyInspectionFailureItemReasonSerialNo", ici.getStatutorySafetyInspectionFailureItemReasonSerialNo());
                if (ici.getDefectTypeSerialNo() != null)
                    failureItemMap.put("defectTypeSerialNo", ici.getDefectTypeSerialNo());
                if (ici.getDefectTypeDescriptionSerialNo() != null)
                    failureItemMap.put("defectTypeDescriptionSerialNo", ici.getDefectTypeDescriptionSerialNo());
                if (ici.getDateCreated() != null)
                    failureItemMap.put("encryptedDateCreated", "\"" + Encryption.encryptString(ici.getDateCreated().format(formatter), EnumEncryptionType.ONLINE) + "\"");

                // HashMap.toString renders the item as {key=value, ...}, with entries in hash
                // order rather than insertion order.
                statutoryFailureItems.append(failureItemMap.toString());
            }

            empWalkAroundCheckMap.put("employeeWalkAroundCheckSafetyInspectionFailureItems", "[" + statutoryFailureItems + "]");
        }

        // Uses the same encoding as the statutory items, but the maintenance item serial is always
        // sent and there are no inspection or reason serials.
        if(employeeWalkAroundCheck.getMaintenanceFailureItems().size() > 0){
            StringBuilder maintenanceFailureItems = new StringBuilder();
            for (EmployeeWalkAroundCheckMaintenanceItemFailureItem ici : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                if (maintenanceFailureItems.length() > 0) maintenanceFailureItems.append(",");

                Map<String, Object> failureItemMap = new HashMap<String, Object>();
                failureItemMap.put("localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo", ici.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
                failureItemMap.put("walkAroundCheckMaintenanceItemSerialNo", ici.getWalkAroundCheckMaintenanceItemSerialNo());
                if (ici.getDefectTypeSerialNo() != null)
                    failureItemMap.put("defectTypeSerialNo", ici.getDefectTypeSerialNo());
                if (ici.getDefectTypeDescriptionSerialNo() != null)
                    failureItemMap.put("defectTypeDescriptionSerialNo", ici.getDefectTypeDescriptionSerialNo());
                if (ici.getComments() != null)
                    failureItemMap.put("encryptedComments", "\"" + Encryption.encryptString(ici.getComments().replace("\n", "</BR>"), EnumEncryptionType.ONLINE) + "\"");
                if (ici.getDateCreated() != null)
                    failureItemMap.put("encryptedDateCreated", "\"" + Encryption.encryptString(ici.getDateCreated().format(formatter), EnumEncryptionType.ONLINE) + "\"");

                maintenanceFailureItems.append(failureItemMap.toString());
            }

            empWalkAroundCheckMap.put("employeeWalkAroundCheckMaintenanceItemFailureItems", "[" + maintenanceFailureItems + "]");
        }

        // Additional-check items follow the maintenance layout and are keyed by their own local
        // and check serials.
        if(employeeWalkAroundCheck.getAdditionalCheckFailureItems().size() > 0){
            StringBuilder additionalCheckFailureItems = new StringBuilder();
            for (EmployeeWalkAroundCheckAdditionalCheckFailureItem ici : employeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                if (additionalCheckFailureItems.length() > 0) additionalCheckFailureItems.append(",");

                Map<String, Object> failureItemMap = new HashMap<String, Object>();
                failureItemMap.put("localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo", ici.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
                failureItemMap.put("walkAroundCheckAdditionalCheckSerialNo", ici.getWalkAroundCheckAdditionalCheckSerialNo());
                if (ici.getDefectTypeSerialNo() != null)
                    failureItemMap.put("defectTypeSerialNo", ici.getDefectTypeSerialNo());
                if (ici.getDefectTypeDescriptionSerialNo() != null)
                    failureItemMap.put("defectTypeDescriptionSerialNo", ici.getDefectTypeDescriptionSerialNo());
                if (ici.getComments() != null)
                    failureItemMap.put("encryptedComments", "\"" + Encryption.encryptString(ici.getComments().replace("\n", "</BR>"), EnumEncryptionType.ONLINE) + "\"");
                if (ici.getDateCreated() != null)
                    failureItemMap.put("encryptedDateCreated", "\"" + Encryption.encryptString(ici.getDateCreated().format(formatter), EnumEncryptionType.ONLINE) + "\"");

                additionalCheckFailureItems.append(failureItemMap.toString());
            }

            empWalkAroundCheckMap.put("employeeWalkAroundCheckAdditionalCheckFailureItems", "[" + additionalCheckFailureItems + "]");
        }

        // The check map, nested lists included, is passed as a single string value inside params.
        param.put("employeeWalkAroundCheck", empWalkAroundCheckMap.toString());

        map.put("params", param);
        // The id repeats the method name.
        map.put("id", "insertEmployeeWalkAroundCheck2");

        reqHashMap = map;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Runs off the main thread. The result goes unchanged to onPostExecute, where a null
        // result throws inside the try block and is handled by the catch block.
        return new NetworkClient().callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject serverResponse) {
        // The log row is filled in step by step and inserted once at the end, whatever the
        // outcome.
        LogRow logRow = new LogRow();
        logRow.setLogSource(EnumLogSource.UPLOAD_WALK_AROUND_CHECK);
        logRow.setLogType(EnumLogType.UPLOAD);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setEmployeeSerialNo(mEmployee.getEmployeeSerialNo());
        Context context = mContext.get();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time));
        // The base log message names the vehicle and the check's start time in the display format;
        // any error is appended to it on a new line further down.
        String message = String.format(context.getString(R.string.check_message), mEmployeeWalkAroundCheck.getVehicle().getVehicleID(), mEmployeeWalkAroundCheck.getStartDateTime().format(formatter));
        String errMsg = "";
        boolean success = false;
        try {
            // A null reply, or a reply without a result object, throws here and is logged as the
            // generic service error.
            JSONObject myJson = serverResponse.getJSONObject("result");

            // Only the exact string true counts as success; when the key is missing, optString
            // gives an empty string and control falls to the error branch.
            if (myJson.optString("success").equals("true")) {
                // Stays -1 when the reply has no serviceVersion, which then passes the comparison
                // below only if DriverApp.serviceRequiredVersion is -1 or lower.
                Integer serviceVersion = -1;

                if (myJson.has("serviceVersion")) {
                    serviceVersion = Integer.valueOf(myJson.optInt("serviceVersion"));
                }

                if (serviceVersion.intValue() >= DriverApp.serviceRequiredVersion.intValue()) {
                    // Stays 0 when the reply omits the serial, and that 0 is still saved locally
                    // and passed to the image coordinator.
                    int employeeWalkAroundCheckSerialNo = 0;
                    if(myJson.has("employeeWalkAroundCheckSerialNo")) {
                        employeeWalkAroundCheckSerialNo = myJson.getInt("employeeWalkAroundCheckSerialNo");
                    }

                    // Server serials are only mapped back to images when this check sent at least
                    // one failure item and the reply carries the failures array. Otherwise no
                    // image work is done and the check's pending flag is left as it is.
                    if ((mEmployeeWalkAroundCheck.getStatutoryFailureItems().size() > 0 || mEmployeeWalkAroundCheck.getMaintenanceFailureItems().size() > 0 || mEmployeeWalkAroundCheck.getAdditionalCheckFailureItems().size() > 0) && myJson.has("employeeWalkAroundCheckFailures")) {
                        JSONArray failureResponseArray = myJson.getJSONArray("employeeWalkAroundCheckFailures");
                        List<EmployeeWalkAroundCheckFailureResponse> failureResponses = new ArrayList<>();
                        List<EmployeeWalkAroundCheckFailureImage> failureImages = new ArrayList<>();

                        // Each reply entry becomes one response object; fields missing from an
                        // entry are left unset.
                        for (int i = 0; i < failureResponseArray.length(); i++) {
                            EmployeeWalkAroundCheckFailureResponse response = new EmployeeWalkAroundCheckFailureResponse();

                            JSONObject respObj = failureResponseArray.getJSONObject(i);

                            if (respObj.has("failureItemSerialNo")) {
                                response.setFailureItemSerialNo(respObj.optInt("failureItemSerialNo"));
                            }

                            if (respObj.has("localFailureItemSerialNo")) {
                                response.setLocalFailureItemSerialNo(respObj.optLong("localFailureItemSerialNo"));
                            }

                            if (respObj.has("source")) {
                                // The numeric source tells which of the three failure lists the
                                // entry belongs to; optInt falls back to 0 when the value is not a
                                // number.
                                response.setImageSource(EnumImageSource.fromInt(respObj.optInt("source", 0)));
                            }

                            failureResponses.add(response);
                        }

                        // Each image of each failure item is compared with every response. A match
                        // needs the list's own source and a localFailureItemSerialNo equal to the
                        // image's source serial. For example, a response with failureItemSerialNo
                        // 57 and localFailureItemSerialNo 12 matches an image whose sourceSerialNo
                        // is 12. If that image's serial is 3, local image 3 gets online serial 57
                        // in the database and one failure image is queued.
                        if (mEmployeeWalkAroundCheck.getStatutoryFailureItems().size() > 0) {
                            for (EmployeeWalkAroundCheckSafetyInspectionFailureItem ici : mEmployeeWalkAroundCheck.getStatutoryFailureItems()) {
                                if (ici.getImages().size() > 0) {
                                    for (DriverAppImage image : ici.getImages()) {
                                        // The inner loop does not stop at the first match, so two
                                        // matching responses give the same image two queued
                                        // entries and two database updates.
                                        for (EmployeeWalkAroundCheckFailureResponse response : failureResponses) {
                                            if (response.getImageSource().equals(EnumImageSource.STATUTORY_FAILURE_ITEM) && response.getLocalFailureItemSerialNo() == image.getSourceSerialNo()) {
                                                EmployeeWalkAroundCheckFailureImage failureImage = new EmployeeWalkAroundCheckFailureImage();
                                                failureImage.setLocalSerialNo(image.getSerialNo());
                                                failureImage.setOnlineSerialNo(response.getFailureItemSerialNo());
                                                failureImage.setImageSource(EnumImageSource.STATUTORY_FAILURE_ITEM);
                                                failureImage.setImage(image);

                                                // The online serial is stored for each image at
                                                // once, before any upload starts, and stays stored
                                                // even if a later step throws.
                                                new DataHelper().updateDriverAppImageOnlineSerial(image.getSerialNo(), failureImage.getOnlineSerialNo());

                                                failureImages.add(failureImage);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Same matching as above, restricted to responses whose source is the
                        // maintenance list.
                        if (mEmployeeWalkAroundCheck.getMaintenanceFailureItems().size() > 0) {
                            for (EmployeeWalkAroundCheckMaintenanceItemFailureItem ici : mEmployeeWalkAroundCheck.getMaintenanceFailureItems()) {
                                if (ici.getImages().size() > 0) {
                                    for (DriverAppImage image : ici.getImages()) {
                                        for (EmployeeWalkAroundCheckFailureResponse response : failureResponses) {
                                            if (response.getImageSource().equals(EnumImageSource.MAINTENANCE_FAILURE_ITEM) && response.getLocalFailureItemSerialNo() == image.getSourceSerialNo()) {
                                                EmployeeWalkAroundCheckFailureImage failureImage = new EmployeeWalkAroundCheckFailureImage();
                                                failureImage.setLocalSerialNo(image.getSerialNo());
                                                failureImage.setOnlineSerialNo(response.getFailureItemSerialNo());
                                                failureImage.setImageSource(EnumImageSource.MAINTENANCE_FAILURE_ITEM);
                                                failureImage.setImage(image);

                                                new DataHelper().updateDriverAppImageOnlineSerial(image.getSerialNo(), failureImage.getOnlineSerialNo());

                                                failureImages.add(failureImage);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Same matching again, for responses whose source is the additional-check
                        // list.
                        if (mEmployeeWalkAroundCheck.getAdditionalCheckFailureItems().size() > 0) {
                            for (EmployeeWalkAroundCheckAdditionalCheckFailureItem ici : mEmployeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                                if(ici.getImages().size() > 0){
                                    for(DriverAppImage image : ici.getImages()){
                                        for(EmployeeWalkAroundCheckFailureResponse response : failureResponses){
                                            if(response.getImageSource().equals(EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM) && response.getLocalFailureItemSerialNo() == image.getSourceSerialNo()) {
                                                EmployeeWalkAroundCheckFailureImage failureImage = new EmployeeWalkAroundCheckFailureImage();
                                                failureImage.setLocalSerialNo(image.getSerialNo());
                                                failureImage.setOnlineSerialNo(response.getFailureItemSerialNo());
                                                failureImage.setImageSource(EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM);
                                                failureImage.setImage(image);

                                                new DataHelper().updateDriverAppImageOnlineSerial(image.getSerialNo(), failureImage.getOnlineSerialNo());

                                                failureImages.add(failureImage);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (failureImages.size() > 0)
                        {
                            // Copied into a variable that is never reassigned so the anonymous
                            // Runnable can capture it; the original is assigned twice and so
                            // cannot be captured.
                            Integer finalEmployeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
                            // Upload the defect images on a low-priority background thread
                            new Thread(new Runnable() {
                                public void run() {
                                    // The priority is lowered inside run, so it applies only to
                                    // this upload thread and not to the main thread that started
                                    // it.
                                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                                    // The coordinator receives the server serial directly, so it
                                    // does not depend on the local save further down having
                                    // happened first.
                                    ServiceEmployeeWalkAroundCheckImageUploadCoordinator coordinator = new ServiceEmployeeWalkAroundCheckImageUploadCoordinator(context, mEmployee, failureImages, finalEmployeeWalkAroundCheckSerialNo, mEmployeeWalkAroundCheck.getLocalSerialNo());
                                    coordinator.startUploading();
                                }
                            }).start();
                        }
                        else {
                            // With no images to upload, the check's pending flag is cleared at
                            // once. In the image branch the coordinator clears it after the last image.
                            new DataHelper().updateEmployeeWalkAroundCheckPending(mEmployeeWalkAroundCheck.getLocalSerialNo(), false);
                        }
                    }

                    // Runs whether or not the failure branch ran, and after any upload thread has
                    // started. A false return marks the whole upload as failed even though the
                    // server accepted it.
                    DataHelper dh = new DataHelper();
                    boolean saved = dh.updateEmployeeWalkAroundCheckEmployeeWalkAroundCheckSerialNo(mEmployeeWalkAroundCheck.getLocalSerialNo(), employeeWalkAroundCheckSerialNo);

                    if (saved) {
                        errMsg = "";
                        success = true;
                    } else {
                        success = false;
                        errMsg = context.getString(R.string.local_check_not_updated);
                    }
                } else {
                    success = false;
                    // An outdated service gets its own message, and no local serial or image is
                    // touched.
                    errMsg = context.getString(R.string.error_services_up_to_date);
                }
            } else {
                success = false;
                // The server's own error text is logged; it may be empty, in which case no error
                // line is appended.
                errMsg = myJson.optString("errorMessage");
            }
        } catch (Exception ex) {
            // Any exception ends here as a failed upload, including one thrown while mapping
            // failures after some image serials were already updated.
            ex.printStackTrace();
            success = false;
            errMsg = context.getString(R.string.message_error_in_service);
        }

        // errMsg is empty only on success or on a server failure that carried no errorMessage.
        if (errMsg.length() > 0) {
            message += "\n" + String.format(context.getString(R.string.error_service_error), errMsg);
        }

        logRow.setSuccess(success);
        logRow.setMessage(message);
        DataHelper dataHelper = new DataHelper();
        // The log row is inserted on every path, before any toast.
        dataHelper.insertLog(logRow);

        // Skipped when no caller set sourceActivity; the log row above is written either way.
        if (sourceActivity != null) {
            // Tell the user whether the upload succeeded
            DriverApp.pushUserToast(context, context.getString(success ? R.string.walk_around_check_uploaded : R.string.walk_around_check_not_uploaded), !(success));
        }
    }
}

/*
 * Builds an insertEmployeeDefect request from an employee and a defect in the constructor.
 * doInBackground sends it off the UI thread, and onPostExecute reads the reply back on the UI
 * thread. onPostExecute reduces every reply, including a missing or broken one, to a success flag
 * and an error text, and uses both for one log row and for the optional sourceActivity callback.
 * The photos go up on a separate thread after the reply, so a logged success covers only the
 * defect record.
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
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.Coordinators.ServiceEmployeeDefectImageUploadCoordinator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Uploads one employee defect. On success it stores the returned online serial and starts the
 * upload of the defect's photos, or clears the pending flag when there are none. Every outcome is
 * written to the local log.
 */
public class ServiceInsertEmployeeDefect extends AsyncTask<String, String, JSONObject> {
    private Map<String, Object> reqHashMap;

    /**
     * The application context, held weakly like the sibling services: the reporting screen has
     * usually finished by the time the reply arrives.
     */
    private final WeakReference<Context> mContext;

    private final Employee mEmployee;

    private final EmployeeDefect mEmployeeDefect;

    /**
     * Set by the caller after construction and told the outcome. UploadWorker leaves it null.
     */
    public AsyncServiceResponse sourceActivity = null;

    public ServiceInsertEmployeeDefect(Context context, Employee employee, EmployeeDefect employeeDefect) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mEmployee = employee;
        mEmployeeDefect = employeeDefect;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "insertEmployeeDefect");

        Map<String, String> param = new HashMap<String, String>();
        param.put("email", "\"" + employee.getEmail() + "\"");
        // The stored password is decrypted from its offline form and re-encrypted for the online
        // service, as the walk-around check services do.
        param.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(employee.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        param.put("employeeSerialNo", Integer.toString(employee.getEmployeeSerialNo()));
        param.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        param.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        param.put("platform", "\"Android\"");
        param.put("osVersion", "\"" + android.os.Build.VERSION.RELEASE + "\"");
        param.put("timeZone", DriverApp.escapeJSON(java.util.Calendar.getInstance().getTimeZone().getDisplayName()));

        Map<String, Object> empDefectMap = new HashMap<String, Object>();
        empDefectMap.put("employeeSerialNo", employeeDefect.getEmployeeSerialNo());
        empDefectMap.put("vehicleSerialNo", employeeDefect.getVehicleSerialNo());
        empDefectMap.put("defectTypeSerialNo", employeeDefect.getDefectTypeSerialNo());
        // -1 or null when only a comment was given.
        empDefectMap.put("defectTypeDescriptionSerialNo", employeeDefect.getDefectTypeDescriptionSerialNo());
        // 1 while photos are still to follow.
        empDefectMap.put("pending", employeeDefect.isPending() ? "1" : "0");

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The reported date must be set before construction, because it is formatted here in the
        // constructor and again when the log message is built.
        empDefectMap.put(EmployeeDefect.ENCRYPTED_REPORTED_DATE, "\"" + Encryption.encryptString(employeeDefect.getReportedDateTime().format(formatter), EnumEncryptionType.ONLINE) + "\"");

        empDefectMap.put("distance", Double.toString(employeeDefect.getDistance()));

        // Newlines become "</BR>" before encryption, as in the check's failure items.
        if (employeeDefect.getComments() != null) {
            empDefectMap.put(EmployeeDefect.ENCRYPTED_COMMENTS, "\"" + Encryption.encryptString(employeeDefect.getComments().replace("\n", "</BR>"), EnumEncryptionType.ONLINE) + "\"");
        }

        // As for a check: accuracy is left out when null, a missing position is sent as "".
        if (employeeDefect.getAccuracy() != null) {
            empDefectMap.put("accuracy", Double.toString(employeeDefect.getAccuracy()));
        }

        if (employeeDefect.getLatitude() != null) {
            empDefectMap.put(EmployeeDefect.ENCRYPTED_LATITUDE, "\"" + Encryption.encryptString(Double.toString(employeeDefect.getLatitude()), EnumEncryptionType.ONLINE) + "\"");
        } else {
            empDefectMap.put(EmployeeDefect.ENCRYPTED_LATITUDE, "\"\"");
        }

        if (employeeDefect.getLongitude() != null) {
            empDefectMap.put(EmployeeDefect.ENCRYPTED_LONGITUDE, "\"" + Encryption.encryptString(Double.toString(employeeDefect.getLongitude()), EnumEncryptionType.ONLINE) + "\"");
        } else {
            empDefectMap.put(EmployeeDefect.ENCRYPTED_LONGITUDE, "\"\"");
        }

        // The defect fields travel as one text parameter, the map's toString, with their values
        // already quoted or encrypted above.
        param.put(EmployeeDefect.EMPLOYEE_DEFECT, empDefectMap.toString());

        map.put("params", param);
        map.put("id", "insertEmployeeDefect");

        reqHashMap = map;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        return new NetworkClient().callWebService(2, reqHashMap);
    }

    @Override
    protected void onPostExecute(JSONObject serverResponse) {
        LogRow logRow = new LogRow();
        logRow.setLogSource(EnumLogSource.UPLOAD_EMPLOYEE_DEFECT);
        logRow.setLogType(EnumLogType.UPLOAD);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setEmployeeSerialNo(mEmployee.getEmployeeSerialNo());
        Context context = mContext.get();
        // The log message names the vehicle and the reported time, and it is built before the
        // reply is read so that every outcome below can append to it.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(context.getString(R.string.date_format_date_time));
        String message = String.format(context.getString(R.string.defect_message), mEmployeeDefect.getVehicle().getVehicleID(), mEmployeeDefect.getReportedDateTime().format(formatter));
        String errMsg = "";
        boolean success = false;
        try {
            JSONObject myJson = serverResponse.getJSONObject("result");

            if (myJson.optString("success").equals("true")) {
                // A reply without serviceVersion counts as -1, so a positive required version (for
                // example 5) sends it to the out-of-date error.
                Integer serviceVersion = -1;

                if (myJson.has("serviceVersion")) {
                    serviceVersion = Integer.valueOf(myJson.optInt("serviceVersion"));
                }

                if (serviceVersion.intValue() >= DriverApp.serviceRequiredVersion.intValue()) {
                    // When the reply has no serial, 0 is stored on the defect and in the local
                    // row.
                    int employeeDefectSerialNo = 0;
                    if (myJson.has(EmployeeDefect.EMPLOYEE_DEFECT_SERIAL_NO)) {
                        employeeDefectSerialNo = myJson.getInt(EmployeeDefect.EMPLOYEE_DEFECT_SERIAL_NO);
                    }

                    // The coordinator sends the photos under the serial held on the defect.
                    mEmployeeDefect.setEmployeeDefectSerialNo(employeeDefectSerialNo);
                    // The local row is matched by its local serial. The photo upload and the
                    // success flag depend only on this update.
                    boolean saved = new DataHelper().updateEmployeeDefectSerialNo(mEmployeeDefect.getLocalEmployeeDefectSerialNo(), employeeDefectSerialNo);

                    if (saved) {
                        List<DriverAppImage> images = new ArrayList<>();
                        // Only photos not yet uploaded are kept, and setImages replaces the
                        // defect's list. For example, with 3 photos of which 1 is uploaded, the
                        // coordinator is given 2.
                        for (DriverAppImage image : mEmployeeDefect.getImages()) {
                            if (!image.isUploaded()) {
                                images.add(image);
                            }
                        }

                        if (images.size() > 0) {
                            mEmployeeDefect.setImages(images);
                            // Upload the defect images on a low-priority background thread
                            new Thread(new Runnable() {
                                public void run() {
                                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                                    // This uses the context read at the top of onPostExecute,
                                    // which is the application context held by mContext.
                                    new ServiceEmployeeDefectImageUploadCoordinator(context, mEmployee, mEmployeeDefect).startUploading();
                                }
                            }).start();
                        } else {
                            // Nothing to follow: the server was sent pending 0 already.
                            new DataHelper().updateEmployeeDefectPending(mEmployeeDefect.getLocalEmployeeDefectSerialNo(), false);
                        }
                        // Success is set before the photos finish, so a photo failure does not
                        // change this log row or the callback.
                        success = true;
                    } else {
                        errMsg = context.getString(R.string.defect_not_saved);
                    }
                } else {
                    errMsg = context.getString(R.string.error_services_up_to_date);
                }
            } else {
                // optString gives an empty text when errorMessage is missing, so the failure is
                // logged without the error line below.
                errMsg = myJson.optString("errorMessage");
            }
        } catch (Exception ex) {
            // Any exception in the try, including a null response, ends here with the generic
            // service error.
            ex.printStackTrace();
            success = false;
            errMsg = context.getString(R.string.message_error_in_service);
        }

        // For example, a server message "Bad vehicle" appends a second line to the log message
        // through the error_service_error format.
        if (errMsg.length() > 0) {
            message += "\n" + String.format(context.getString(R.string.error_service_error), errMsg);
        }

        logRow.setSuccess(success);
        logRow.setMessage(message);
        // The log row is written on every path, before the caller hears the outcome.
        new DataHelper().insertLog(logRow);

        if (sourceActivity != null) {
            // Only the success flag and the error text reach the caller. The other arguments are
            // always null here.
            sourceActivity.asyncServiceResponse(null, success, errMsg, null, null);
        }
    }
}

/*
 * Downloads the signed-in employee's reference data from the web service and stores it in the
 * local database. The constructor builds the request map from the employee's login. doInBackground
 * sends that map off the UI thread. onPostExecute then reads each optional section of the reply,
 * decrypts its text fields and bulk-inserts each section through DataHelper. Along the way it
 * builds one LogRow describing the outcome, and it reports success, error text and the server time
 * to an optional listener. The last-download time is advanced only when every step succeeded. The
 * log row is written at the end of the normal, error and unreachable paths.
 */
package com.calmemex.driverapp.ServiceCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Interfaces.AsyncServiceResponse;
import com.calmemex.driverapp.NetworkClient;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.DefectSeverity;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.MaintenanceItem;
import com.calmemex.driverapp.Objects.MaintenanceItemType;
import com.calmemex.driverapp.Objects.Parameter;
import com.calmemex.driverapp.Objects.VMSLoginOperator;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.Objects.VehicleType;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.WalkAroundCheckSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateType;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateVehicleType;
import com.calmemex.driverapp.R;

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
 * One instance carries one request: the map is fixed in the constructor, and an AsyncTask can be
 * executed only once, so each download needs a new object.
 */
public class ServiceGetNewData extends AsyncTask<String, String, JSONObject> {
    /**
     * Holds the application context, not the caller's, weakly, so a pending task does not keep it
     * alive. onPostExecute reads it back with get() to look up string resources.
     */
    private final WeakReference<Context> mContext;
    /**
     * Supplies the employee's credentials and serial number for the request, and is handed back to
     * the listener. Its employee's lastDownload is overwritten after a fully successful download.
     */
    private final CombinedLogin mLoginResult;
    /**
     * One pattern serves both directions: it formats lastCheckedDateTime for the request, and it
     * parses serverDateTime and the decrypted date fields in the reply. Text that does not match
     * it makes parse throw.
     */
    private final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Optional callback, read only in onPostExecute, so it must be assigned before the task
     * finishes. When it stays null, the task saves the new download time to the database itself.
     */
    public AsyncServiceResponse sourceActivity = null;
    /**
     * Request body built once in the constructor and sent unchanged by doInBackground. It holds
     * method, params and id entries.
     */
    private Map<String, Object> reqHashMap;

    /**
     * Reads everything it needs from loginResult while still on the calling thread, so the
     * background step touches no shared state. It calls getEmployee() on the login several times,
     * so a login without an employee fails here, before any network work.
     */
    public ServiceGetNewData(Context context, CombinedLogin loginResult) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mLoginResult = loginResult;
        reqHashMap = new HashMap<>();
        // The same text is also placed under "id", so the reply can be matched to this method
        // name.
        reqHashMap.put("method", "getNewData2");
        Map<String, Object> paramsMap = new HashMap<>();
        // String values are wrapped in literal double quotes here by hand. Numeric values such as
        // employeeSerialNo are inserted as bare digits.
        paramsMap.put("email", "\"" + mLoginResult.getEmployee().getEmail() + "\"");
        // The stored password is decrypted with the OFFLINE scheme and re-encrypted with the
        // ONLINE scheme, so the plain text exists only inside this expression and the service
        // receives the ONLINE form.
        paramsMap.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(mLoginResult.getEmployee().getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        paramsMap.put("employeeSerialNo", Integer.toString(mLoginResult.getEmployee().getEmployeeSerialNo()));
        // With no previous download, the date key is left out of the map entirely rather than sent
        // empty, so the request carries no lastCheckedDateTime on a first download.
        if (mLoginResult.getEmployee().getLastDownload() != null)
            paramsMap.put("lastCheckedDateTime", "\"" + dateFormat.format(mLoginResult.getEmployee().getLastDownload()) + "\"");
        // The app's version code and version name are both sent; the code goes as a bare number
        // and the name as quoted text.
        paramsMap.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        paramsMap.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        reqHashMap.put("params", paramsMap);
        reqHashMap.put("id", "getNewData2");
    }

    /**
     * Runs on a worker thread and ignores its varargs; the whole request comes from reqHashMap. A
     * null return is treated later as an unreachable service.
     */
    @Override
    protected JSONObject doInBackground(String... strings) {
        // A fresh client is created for every call, so this task shares no connection state with
        // other tasks.
        NetworkClient networkClient = new NetworkClient();
        return networkClient.callWebService(2, reqHashMap);
    }

    /**
     * Runs on the UI thread with the service reply. Every path ends by inserting the log row. The
     * listener, when set, is told the result on each path.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        // Message handed back to the caller
        String mErrorMessage = "";
        // Message written to the log row
        String mLogMessage = "";
        // One DataHelper instance serves all the bulk inserts and the final log insert in this
        // method.
        DataHelper dh = new DataHelper();

        // Source, type, time and employee are filled in before any branch, so every logged outcome
        // carries them; only message and success differ per path.
        LogRow logRow = new LogRow();
        logRow.setLogSource(EnumLogSource.DATA_DOWNLOAD);
        logRow.setLogType(EnumLogType.DOWNLOAD);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setEmployeeSerialNo(mLoginResult.getEmployee().getEmployeeSerialNo());

        // Looked up once and used for all string resources below; this local shadows the field of
        // the same name.
        Context mContext = this.mContext.get();
        // Starts false and becomes true only after the reply reports success. Any failed check or
        // bulk insert after that sets it back to false without stopping the remaining sections.
        boolean mSuccessfl = false;
        // Server time taken from the reply. It stays null until serverDateTime is parsed, so the
        // listener gets null on the unreachable path and may get null from the catch block.
        LocalDateTime MPdatetime = null;
        // A null result means the service can't be reached: logged, and a listener is told.
        if (result == null) {
            // The log message is built from the generic service-error format filled with the
            // unreachable text. mErrorMessage is not set on this path, so the listener below
            // receives an empty message.
            logRow.setMessage(String.format(mContext.getString(R.string.error_service_error), mContext.getString(R.string.service_unreachable)));
            logRow.setSuccess(false);
            // No date or data are passed back on this path; the listener only learns that the call
            // failed.
            if (sourceActivity != null)
                sourceActivity.asyncServiceResponse(R.integer.service_get_background_data, false, mErrorMessage, null, mLoginResult);

        } else {

            try {
                // getJSONObject throws when the reply has no "result" object, which sends control
                // to the catch block.
                JSONObject resultobject = result.getJSONObject("result");

                // optString turns a JSON boolean true and the string "true" alike into "true", so
                // either form passes. A missing key gives an empty string and is treated as
                // failure.
                if (!resultobject.optString("success").equals("true")) {
                    // The server's own error text goes to the listener unchanged, while the log
                    // row receives it wrapped in the service-error format.
                    mErrorMessage = resultobject.optString("errorMessage");
                    mLogMessage = String.format(mContext.getString(R.string.error_service_error), mErrorMessage);
                    logRow.setMessage(mLogMessage);
                    logRow.setSuccess(false);
                } else {
                    // Set true before the version check, so a reply that passes that check starts
                    // out counted as a success, and later failures can only clear it.
                    mSuccessfl = true;

                    // Defaults to -1, so a reply without serviceVersion fails the check below
                    // unless the required version is -1 or lower.
                    Integer version = -1;
                    if (resultobject.has("serviceVersion"))
                        version = resultobject.optInt("serviceVersion");

                    // Example: if the reply carries serviceVersion 3 and
                    // DriverApp.serviceRequiredVersion is 4, then 3 < 4. The user gets the
                    // out-of-date message, nothing is stored and the task reports failure. The log
                    // message stays empty on this path.
                    if (version < DriverApp.serviceRequiredVersion) {
                        mErrorMessage = mContext.getString(R.string.error_services_up_to_date);
                        mSuccessfl = false;
                    } else {

                        // Unlike the sections below, serverDateTime is required. getString throws
                        // when it is missing, which sends control to the catch block before
                        // anything is saved.
                        String sec_date = resultobject.getString("serverDateTime");
                        // Parsed before any data is stored, so a badly formatted server time
                        // aborts the download with nothing inserted. The parsed value becomes the
                        // new last-download time only if all inserts succeed.
                        MPdatetime = LocalDateTime.parse(sec_date, dateFormat);

                        // Each section below is optional and is handled only when its key is
                        // present. A missing section is not an error and is not recorded in the
                        // log message.
                        if (resultobject.has("vehicleTypes")) {
                            JSONArray vehicleTypesArray = resultobject.getJSONArray("vehicleTypes");
                            List<VehicleType> list_VehicleTypes = new ArrayList<>();
                            for (int i = 0; i < vehicleTypesArray.length(); i++) {
                                VehicleType vehicleType = new VehicleType();
                                JSONObject vehicleTypesObject = vehicleTypesArray.getJSONObject(i);

                                // Fields are set only when their key is present, so an absent key
                                // leaves the setter uncalled and the object keeps its default. A
                                // present but non-numeric value reads as 0 through optInt.
                                if (vehicleTypesObject.has("operatorSerialNo"))
                                    vehicleType.setOperatorSerialNo(vehicleTypesObject.optInt("operatorSerialNo"));
                                if (vehicleTypesObject.has("vehicleTypeSerialNo"))
                                    vehicleType.setVehicleTypeSerialNo(vehicleTypesObject.optInt("vehicleTypeSerialNo"));
                                // Encrypted text fields are decoded with
                                // DriverApp.getDecodedString, then decrypted with the ONLINE
                                // scheme, the same scheme the request's password was encrypted
                                // with.
                                if (vehicleTypesObject.has("encryptedVehicleType"))
                                    vehicleType.setVehicleType(Encryption.decryptString(DriverApp.getDecodedString(vehicleTypesObject.optString("encryptedVehicleType")), EnumEncryptionType.ONLINE));

                                // Every array element yields one object, even when none of its
                                // keys were present.
                                list_VehicleTypes.add(vehicleType);
                            }
                            // This is the first section that can fail, and mLogMessage is still
                            // empty here, so its text is appended without the newline separator
                            // the later sections add.
                            if (!dh.insertVehicleTypesBulk(list_VehicleTypes)) {
                                mSuccessfl = false;
                                mLogMessage += mContext.getString(R.string.vehicles_types_not_saved);
                            }
                        }

                        // Vehicles are stored in a separate bulk insert, after vehicle types, and
                        // their failure is logged separately.
                        if (resultobject.has("vehicles")) {
                            JSONArray vehicleArray = resultobject.getJSONArray("vehicles");
                            List<Vehicle> list_Vehicles = new ArrayList<>();
                            for (int i = 0; i < vehicleArray.length(); i++) {
                                Vehicle vehicle = new Vehicle();
                                JSONObject vehicleObject = vehicleArray.getJSONObject(i);

                                // Serial numbers arrive as plain JSON numbers; descriptive fields
                                // arrive as keys prefixed with "encrypted" and go through decode
                                // and decrypt.
                                if (vehicleObject.has("operatorSerialNo"))
                                    vehicle.setOperatorSerialNo(vehicleObject.optInt("operatorSerialNo"));
                                if (vehicleObject.has("vehicleSerialNo"))
                                    vehicle.setVehicleSerialNo(vehicleObject.optInt("vehicleSerialNo"));
                                if (vehicleObject.has("encryptedVehicleID"))
                                    vehicle.setVehicleID(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedVehicleID")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedRegistrationMark"))
                                    vehicle.setRegistrationMark(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedRegistrationMark")), EnumEncryptionType.ONLINE));
                                // An empty encryptedFirstRegistered is skipped, so no date parse
                                // is attempted and the vehicle keeps its default first-registered
                                // value. A non-empty value must decrypt to text matching
                                // dateFormat, otherwise parse throws and control goes to the catch
                                // block.
                                if (vehicleObject.has("encryptedFirstRegistered") && vehicleObject.optString("encryptedFirstRegistered").length() > 0)
                                    vehicle.setFirstRegistered(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedFirstRegistered")), EnumEncryptionType.ONLINE), dateFormat));
                                if (vehicleObject.has("encryptedStatutoryVehicleType"))
                                    vehicle.setStatutoryVehicleType(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedStatutoryVehicleType")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedVehicleType"))
                                    vehicle.setVehicleType(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedVehicleType")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedVehicleMake"))
                                    vehicle.setVehicleMake(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedVehicleMake")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedVehicleModel"))
                                    vehicle.setVehicleModel(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedVehicleModel")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedVehicleModelYear"))
                                    vehicle.setVehicleModelYear(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedVehicleModelYear")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedBodyMake"))
                                    vehicle.setBodyMake(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedBodyMake")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedBodyModel"))
                                    vehicle.setBodyModel(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedBodyModel")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedBodyModelYear"))
                                    vehicle.setBodyModelYear(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedBodyModelYear")), EnumEncryptionType.ONLINE));
                                // optBoolean yields true for a JSON true or the string "true", and
                                // false for any other value.
                                if (vehicleObject.has("automatic"))
                                    vehicle.setAutomatic(vehicleObject.optBoolean("automatic"));
                                if (vehicleObject.has("encryptedFuelType"))
                                    vehicle.setFuelType(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedFuelType")), EnumEncryptionType.ONLINE));
                                if (vehicleObject.has("encryptedDistanceUnits"))
                                    vehicle.setDistanceUnits(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString("encryptedDistanceUnits")), EnumEncryptionType.ONLINE));
                                // The seat count is read as an integer; a present but non-numeric
                                // value becomes 0.
                                if (vehicleObject.has("seats"))
                                    vehicle.setSeats(vehicleObject.optInt("seats"));
                                if (vehicleObject.has("suspend"))
                                    vehicle.setSuspend(vehicleObject.optBoolean("suspend"));

                                list_Vehicles.add(vehicle);
                            }
                            // A failed insert clears the success flag but processing carries on
                            // with the next section, so data from other sections can still be
                            // saved in the same run.
                            if (!dh.insertVehiclesBulk(list_Vehicles)) {
                                mSuccessfl = false;
                                // A newline goes in only when earlier text exists, so failures
                                // join as separate lines. Example: if vehicles and parameters both
                                // fail, the log reads the vehicles message, a newline, then the
                                // parameters message.
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.vehicles_not_saved);
                            }
                        }

                        // Maintenance item types carry two nested collections: their items and
                        // their statutory safety inspections. Both are attached to the parent
                        // object, and everything is stored by one bulk insert of the parent list.
                        if (resultobject.has("maintenanceItemTypes")) {
                            JSONArray maintenanceItemTypesArray = resultobject.getJSONArray("maintenanceItemTypes");
                            List<MaintenanceItemType> list_MaintenanceItemTypes = new ArrayList<>();
                            for (int i = 0; i < maintenanceItemTypesArray.length(); i++) {
                                MaintenanceItemType maintenanceItemType = new MaintenanceItemType();
                                JSONObject maintenanceItemTypesObject = maintenanceItemTypesArray.getJSONObject(i);

                                if (maintenanceItemTypesObject.has("maintenanceItemTypeSerialNo"))
                                    maintenanceItemType.setMaintenanceItemTypeSerialNo(maintenanceItemTypesObject.optInt("maintenanceItemTypeSerialNo"));
                                if (maintenanceItemTypesObject.has("operatorSerialNo"))
                                    maintenanceItemType.setOperatorSerialNo(maintenanceItemTypesObject.optInt("operatorSerialNo"));
                                if (maintenanceItemTypesObject.has("encryptedType"))
                                    maintenanceItemType.setType(Encryption.decryptString(DriverApp.getDecodedString(maintenanceItemTypesObject.optString("encryptedType")), EnumEncryptionType.ONLINE));

                                // The nested list is attached only when its key exists, so a type
                                // without maintenanceItems gets no list set.
                                if (maintenanceItemTypesObject.has("maintenanceItems")) {
                                    JSONArray maintenanceItemsArray = maintenanceItemTypesObject.getJSONArray("maintenanceItems");

                                    List<MaintenanceItem> list_MaintenanceItems = new ArrayList<>();
                                    for (int x = 0; x < maintenanceItemsArray.length(); x++) {
                                        JSONObject maintenanceItemsObject = maintenanceItemsArray.getJSONObject(x);
                                        MaintenanceItem maintenanceItem = new MaintenanceItem();

                                        // Each item carries its own maintenanceItemTypeSerialNo
                                        // from the reply; it is not copied from the enclosing
                                        // type.
                                        if (maintenanceItemsObject.has("maintenanceItemTypeSerialNo"))
                                            maintenanceItem.setMaintenanceItemTypeSerialNo(maintenanceItemsObject.optInt("maintenanceItemTypeSerialNo"));
                                        if (maintenanceItemsObject.has("maintenanceItemSerialNo"))
                                            maintenanceItem.setMaintenanceItemSerialNo(maintenanceItemsObject.optInt("maintenanceItemSerialNo"));
                                        if (maintenanceItemsObject.has("encryptedMaintenanceItem"))
                                            maintenanceItem.setMaintenanceItem(Encryption.decryptString(DriverApp.getDecodedString(maintenanceItemsObject.optString("encryptedMaintenanceItem")), EnumEncryptionType.ONLINE));

                                        list_MaintenanceItems.add(maintenanceItem);
                                    }
                                    // The finished item list is attached to its type after the
                                    // inner loop completes.
                                    maintenanceItemType.setMaintenanceItems(list_MaintenanceItems);
                                }
                                // The helper receives this type's JSON object, not the whole
                                // reply. The same helper receives resultobject further down for
                                // the top-level statutorySafetyInspections section.
                                if (maintenanceItemTypesObject.has("statutorySafetyInspections"))
                                    maintenanceItemType.setStatutorySafetyInspections(DriverApp.getStatutorySafetyInspectionFromJSON(maintenanceItemTypesObject));
                                list_MaintenanceItemTypes.add(maintenanceItemType);
                            }
                            // The single bulk insert covers the types and whatever nested items
                            // and inspections were attached to them.
                            if (!dh.insertMaintenanceItemTypesBulk(list_MaintenanceItemTypes)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.maintenance_type_not_saved);
                            }
                        }

                        // Walk-around check sections are flat records: operator, serial number and
                        // a decrypted name.
                        if (resultobject.has("walkAroundCheckSections")) {
                            JSONArray walkAroundCheckSectionsArray = resultobject.getJSONArray("walkAroundCheckSections");
                            List<WalkAroundCheckSection> list_WalkAroundCheckSections = new ArrayList<>();
                            for (int i = 0; i < walkAroundCheckSectionsArray.length(); i++) {
                                WalkAroundCheckSection walkAroundCheckSection = new WalkAroundCheckSection();
                                JSONObject walkAroundCheckSectionsObject = walkAroundCheckSectionsArray.getJSONObject(i);

                                if (walkAroundCheckSectionsObject.has("operatorSerialNo"))
                                    walkAroundCheckSection.setOperatorSerialNo(walkAroundCheckSectionsObject.optInt("operatorSerialNo"));
                                if (walkAroundCheckSectionsObject.has("walkAroundCheckSectionSerialNo"))
                                    walkAroundCheckSection.setWalkAroundCheckSectionSerialNo(walkAroundCheckSectionsObject.optInt("walkAroundCheckSectionSerialNo"));
                                if (walkAroundCheckSectionsObject.has("encryptedSectionName"))
                                    walkAroundCheckSection.setSectionName(Encryption.decryptString(DriverApp.getDecodedString(walkAroundCheckSectionsObject.optString("encryptedSectionName")), EnumEncryptionType.ONLINE));
                                list_WalkAroundCheckSections.add(walkAroundCheckSection);
                            }
                            // On failure, the section message is appended to the log with the
                            // usual newline separator.
                            if (!dh.insertWalkAroundCheckSectionsBulk(list_WalkAroundCheckSections)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.walk_Around_check_section_not_saved);
                            }
                        }

                        // No loop here: DriverApp.getStatutorySafetyInspectionFromJSON builds the
                        // list from the reply object, and the result goes straight to the bulk
                        // insert.
                        if (resultobject.has("statutorySafetyInspections")) {
                            if (!dh.insertStatutorySafetyInspectionsBulk(DriverApp.getStatutorySafetyInspectionFromJSON(resultobject))) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.safety_inspections_failed);
                            }
                        }
                        // Failure items are built by a separate DriverApp helper and stored in
                        // their own bulk insert, so they can fail independently of the
                        // inspections.
                        if (resultobject.has("statutorySafetyInspectionFailureItems")) {
                            if (!dh.insertStatutorySafetyInspectionFailureItemsBulk(DriverApp.getStatutorySafetyInspectionFailureItemsFromJSON(resultobject))) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.safety_inspection_failure_item_failed);
                            }
                        }

                        // Defect types nest their descriptions in the same way maintenance item
                        // types nest their items.
                        if (resultobject.has("defectTypes")) {
                            JSONArray defectTypesArray = resultobject.getJSONArray("defectTypes");
                            List<DefectType> list_DefectTypes = new ArrayList<>();
                            for (int i = 0; i < defectTypesArray.length(); i++) {
                                JSONObject defectTypesObject = defectTypesArray.getJSONObject(i);
                                DefectType defectType = new DefectType();
                                if (defectTypesObject.has("operatorSerialNo"))
                                    defectType.setOperatorSerialNo(defectTypesObject.optInt("operatorSerialNo"));
                                if (defectTypesObject.has("defectTypeSerialNo"))
                                    defectType.setDefectTypeSerialNo(defectTypesObject.optInt("defectTypeSerialNo"));
                                if (defectTypesObject.has("encryptedType"))
                                    defectType.setType(Encryption.decryptString(DriverApp.getDecodedString(defectTypesObject.optString("encryptedType")), EnumEncryptionType.ONLINE));

                                // Descriptions keep the defectTypeSerialNo given in the reply
                                // rather than taking it from the enclosing type.
                                if (defectTypesObject.has("defectTypeDescriptions")) {
                                    JSONArray defectTypeDescriptionsArray = defectTypesObject.getJSONArray("defectTypeDescriptions");
                                    List<DefectTypeDescription> list_DefectTypeDescriptions = new ArrayList<>();

                                    for (int x = 0; x < defectTypeDescriptionsArray.length(); x++) {
                                        JSONObject defectTypeDescriptionsObject = defectTypeDescriptionsArray.getJSONObject(x);
                                        DefectTypeDescription defectTypeDescription = new DefectTypeDescription();

                                        if (defectTypeDescriptionsObject.has("defectTypeDescriptionSerialNo"))
                                            defectTypeDescription.setDefectTypeDescriptionSerialNo(defectTypeDescriptionsObject.optInt("defectTypeDescriptionSerialNo"));
                                        if (defectTypeDescriptionsObject.has("defectTypeSerialNo"))
                                            defectTypeDescription.setDefectTypeSerialNo(defectTypeDescriptionsObject.optInt("defectTypeSerialNo"));
                                        if (defectTypeDescriptionsObject.has("encryptedDescription"))
                                            defectTypeDescription.setDescription(Encryption.decryptString(DriverApp.getDecodedString(defectTypeDescriptionsObject.optString("encryptedDescription")), EnumEncryptionType.ONLINE));

                                        list_DefectTypeDescriptions.add(defectTypeDescription);
                                    }
                                    // The description list is attached only when the key was
                                    // present in the reply.
                                    defectType.setDefectTypeDescriptions(list_DefectTypeDescriptions);
                                }
                                list_DefectTypes.add(defectType);
                            }
                            // Types and their attached descriptions are stored together in one
                            // bulk insert.
                            if (!dh.insertBulkDefectTypes(list_DefectTypes)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.defect_types_not_saved);
                            }
                        }

                        // Severities mix an integer level, a decrypted description and two boolean
                        // flags.
                        if (resultobject.has("defectSeverities")) {
                            JSONArray defectSeveritiesArray = resultobject.getJSONArray("defectSeverities");
                            List<DefectSeverity> list_DefectSeverities = new ArrayList<>();
                            for (int i = 0; i < defectSeveritiesArray.length(); i++) {
                                JSONObject defectSeveritiesObject = defectSeveritiesArray.getJSONObject(i);
                                DefectSeverity defectSeverity = new DefectSeverity();

                                if (defectSeveritiesObject.has("operatorSerialNo"))
                                    defectSeverity.setOperatorSerialNo(defectSeveritiesObject.optInt("operatorSerialNo"));
                                if (defectSeveritiesObject.has("defectSeveritySerialNo"))
                                    defectSeverity.setDefectSeveritySerialNo(defectSeveritiesObject.optInt("defectSeveritySerialNo"));
                                if (defectSeveritiesObject.has("severity"))
                                    defectSeverity.setSeverity(defectSeveritiesObject.optInt("severity"));
                                if (defectSeveritiesObject.has("encryptedDescription"))
                                    defectSeverity.setSeverityDescription(Encryption.decryptString(DriverApp.getDecodedString(defectSeveritiesObject.optString("encryptedDescription")), EnumEncryptionType.ONLINE));
                                // The key is spelled "vOR" in the reply and is read as a boolean.
                                if (defectSeveritiesObject.has("vOR"))
                                    defectSeverity.setVor(defectSeveritiesObject.optBoolean("vOR"));
                                if (defectSeveritiesObject.has("roadSafetyItem"))
                                    defectSeverity.setRoadSafetyItem(defectSeveritiesObject.optBoolean("roadSafetyItem"));

                                list_DefectSeverities.add(defectSeverity);
                            }

                            // On failure, the severity message joins the log with the usual
                            // newline separator.
                            if (!dh.insertBulkDefectSeverities(list_DefectSeverities)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.defect_severities_not_saved);
                            }
                        }
                        // Operator records pair plain serial numbers and a suspend flag with a
                        // decrypted ID and a decrypted name.
                        if (resultobject.has("vMSOperators")) {
                            JSONArray vMSOperatorsArray = resultobject.getJSONArray("vMSOperators");
                            List<VMSLoginOperator> list_VMSLoginOperators = new ArrayList<>();
                            for (int i = 0; i < vMSOperatorsArray.length(); i++) {
                                JSONObject vMSOperatorsObject = vMSOperatorsArray.getJSONObject(i);
                                VMSLoginOperator vMSLoginOperator = new VMSLoginOperator();

                                if (vMSOperatorsObject.has("operatorSerialNo"))
                                    vMSLoginOperator.setOperatorSerialNo(vMSOperatorsObject.optInt("operatorSerialNo"));
                                if (vMSOperatorsObject.has("vMSLoginOperatorSerialNo"))
                                    vMSLoginOperator.setVMSLoginOperatorSerialNo(vMSOperatorsObject.optInt("vMSLoginOperatorSerialNo"));
                                if (vMSOperatorsObject.has("suspend"))
                                    vMSLoginOperator.setSuspend(vMSOperatorsObject.optBoolean("suspend"));
                                if (vMSOperatorsObject.has("encryptedOperatorID"))
                                    vMSLoginOperator.setOperatorID(Encryption.decryptString(DriverApp.getDecodedString(vMSOperatorsObject.optString("encryptedOperatorID")), EnumEncryptionType.ONLINE));
                                if (vMSOperatorsObject.has("encryptedName"))
                                    vMSLoginOperator.setOperatorName(Encryption.decryptString(DriverApp.getDecodedString(vMSOperatorsObject.optString("encryptedName")), EnumEncryptionType.ONLINE));

                                list_VMSLoginOperators.add(vMSLoginOperator);
                            }

                            // As with the other sections, a failure here clears success and is
                            // logged, but processing continues.
                            if (!dh.insertBulkVMSLoginOperators(list_VMSLoginOperators)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.vms_login_operators_not_saved);
                            }
                        }
                        // Template types can point to a parent through
                        // parentWalkAroundCheckTemplateTypeSerialNo. The links are kept as given;
                        // no parent lookup happens here.
                        if (resultobject.has("walkAroundCheckTemplateTypes")) {
                            JSONArray walkAroundCheckTemplateTypesArray = resultobject.getJSONArray("walkAroundCheckTemplateTypes");
                            List<WalkAroundCheckTemplateType> list_WalkAroundCheckTemplateTypes = new ArrayList<>();
                            for (int i = 0; i < walkAroundCheckTemplateTypesArray.length(); i++) {
                                JSONObject walkAroundCheckTemplateTypeObject = walkAroundCheckTemplateTypesArray.getJSONObject(i);
                                WalkAroundCheckTemplateType walkAroundCheckTemplateType = new WalkAroundCheckTemplateType();

                                if (walkAroundCheckTemplateTypeObject.has("operatorSerialNo"))
                                    walkAroundCheckTemplateType.setOperatorSerialNo(walkAroundCheckTemplateTypeObject.optInt("operatorSerialNo"));
                                if (walkAroundCheckTemplateTypeObject.has("walkAroundCheckTemplateTypeSerialNo"))
                                    walkAroundCheckTemplateType.setWalkAroundCheckTemplateTypeSerialNo(walkAroundCheckTemplateTypeObject.optInt("walkAroundCheckTemplateTypeSerialNo"));
                                // The parent serial is set only when its key is present, so a type
                                // without the key keeps its default.
                                if (walkAroundCheckTemplateTypeObject.has("parentWalkAroundCheckTemplateTypeSerialNo"))
                                    walkAroundCheckTemplateType.setParentWalkAroundCheckTemplateTypeSerialNo(walkAroundCheckTemplateTypeObject.optInt("parentWalkAroundCheckTemplateTypeSerialNo"));
                                if (walkAroundCheckTemplateTypeObject.has("requireSignoff"))
                                    walkAroundCheckTemplateType.setRequireSignoff(walkAroundCheckTemplateTypeObject.optBoolean("requireSignoff"));
                                if (walkAroundCheckTemplateTypeObject.has("suspend"))
                                    walkAroundCheckTemplateType.setSuspend(walkAroundCheckTemplateTypeObject.optBoolean("suspend"));
                                if (walkAroundCheckTemplateTypeObject.has("encryptedTemplateType"))
                                    walkAroundCheckTemplateType.setTemplateType(Encryption.decryptString(DriverApp.getDecodedString(walkAroundCheckTemplateTypeObject.optString("encryptedTemplateType")), EnumEncryptionType.ONLINE));

                                list_WalkAroundCheckTemplateTypes.add(walkAroundCheckTemplateType);
                            }

                            // Template types go in their own bulk insert, before the templates
                            // that reference them.
                            if (!dh.insertBulkWalkAroundCheckTemplateTypes(list_WalkAroundCheckTemplateTypes)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.template_types_not_saved);
                            }
                        }
                        // The reply key carries a "2" suffix. Each template nests vehicle types
                        // and sections, and each section nests its additional checks, maintenance
                        // items and statutory inspections, three levels in all. Everything is
                        // stored by one bulk insert of the top-level list.
                        if (resultobject.has("walkAroundCheckTemplates2")) {
                            JSONArray walkAroundCheckTemplatesArray = resultobject.getJSONArray("walkAroundCheckTemplates2");
                            List<WalkAroundCheckTemplate> list_WalkAroundCheckTemplate = new ArrayList<>();
                            for (int i = 0; i < walkAroundCheckTemplatesArray.length(); i++) {
                                JSONObject walkAroundCheckTemplatesObject = walkAroundCheckTemplatesArray.getJSONObject(i);
                                WalkAroundCheckTemplate walkAroundCheckTemplate = new WalkAroundCheckTemplate();

                                if (walkAroundCheckTemplatesObject.has("walkAroundCheckTemplateSerialNo"))
                                    walkAroundCheckTemplate.setWalkAroundCheckTemplateSerialNo(walkAroundCheckTemplatesObject.optInt("walkAroundCheckTemplateSerialNo"));
                                if (walkAroundCheckTemplatesObject.has("walkAroundCheckTemplateTypeSerialNo"))
                                    walkAroundCheckTemplate.setWalkAroundCheckTemplateTypeSerialNo(walkAroundCheckTemplatesObject.optInt("walkAroundCheckTemplateTypeSerialNo"));
                                if (walkAroundCheckTemplatesObject.has("operatorSerialNo"))
                                    walkAroundCheckTemplate.setOperatorSerialNo(walkAroundCheckTemplatesObject.optInt("operatorSerialNo"));
                                // There is no emptiness check on this date. The decrypted text
                                // must match dateFormat, otherwise parse throws and control goes
                                // to the catch block.
                                if (walkAroundCheckTemplatesObject.has("encryptedStartDate"))
                                    walkAroundCheckTemplate.setStartDate(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(walkAroundCheckTemplatesObject.optString("encryptedStartDate")), EnumEncryptionType.ONLINE), dateFormat));
                                if (walkAroundCheckTemplatesObject.has("encryptedStatutoryVehicleType"))
                                    walkAroundCheckTemplate.setStatutoryVehicleType(Encryption.decryptString(DriverApp.getDecodedString(walkAroundCheckTemplatesObject.optString("encryptedStatutoryVehicleType")), EnumEncryptionType.ONLINE));
                                if (walkAroundCheckTemplatesObject.has("suspend"))
                                    walkAroundCheckTemplate.setSuspend(walkAroundCheckTemplatesObject.optBoolean("suspend"));

                                // Links between this template and vehicle types; each link holds
                                // three serial numbers taken from the reply.
                                if (walkAroundCheckTemplatesObject.has("walkAroundCheckTemplateVehicleTypes")) {

                                    JSONArray arrayChkYemplateVT = walkAroundCheckTemplatesObject.getJSONArray("walkAroundCheckTemplateVehicleTypes");
                                    List<WalkAroundCheckTemplateVehicleType> list_WalkAroundCheckTemplateVehicleType = new ArrayList<>();

                                    for (int x = 0; x < arrayChkYemplateVT.length(); x++) {
                                        JSONObject obChkTemplateVT = arrayChkYemplateVT.getJSONObject(x);
                                        WalkAroundCheckTemplateVehicleType checkTemplateVT = new WalkAroundCheckTemplateVehicleType();

                                        if (obChkTemplateVT.has("vehicleTypeSerialNo"))
                                            checkTemplateVT.setVehicleTypeSerialNo(obChkTemplateVT.optInt("vehicleTypeSerialNo"));
                                        if (obChkTemplateVT.has("walkAroundCheckTemplateSerialNo"))
                                            checkTemplateVT.setWalkAroundCheckTemplateSerialNo(obChkTemplateVT.optInt("walkAroundCheckTemplateSerialNo"));
                                        if (obChkTemplateVT.has("walkAroundCheckTemplateVehicleTypeSerialNo"))
                                            checkTemplateVT.setWalkAroundCheckTemplateVehicleTypeSerialNo(obChkTemplateVT.optInt("walkAroundCheckTemplateVehicleTypeSerialNo"));
                                        list_WalkAroundCheckTemplateVehicleType.add(checkTemplateVT);
                                    }

                                    // The link list is attached only when the key is present.
                                    walkAroundCheckTemplate.setWalkAroundCheckTemplateVehicleTypes(list_WalkAroundCheckTemplateVehicleType);
                                }

                                // Sections are built in reply order, and each keeps its positionNo
                                // as sent; no sorting happens here.
                                if (walkAroundCheckTemplatesObject.has("walkAroundCheckTemplateSections")) {

                                    JSONArray arrayChkYemplateSe = walkAroundCheckTemplatesObject.getJSONArray("walkAroundCheckTemplateSections");
                                    List<WalkAroundCheckTemplateSection> list_WalkAroundCheckTemplateSection = new ArrayList<>();

                                    for (int x = 0; x < arrayChkYemplateSe.length(); x++) {
                                        JSONObject obChkTemplateSection = arrayChkYemplateSe.getJSONObject(x);

                                        WalkAroundCheckTemplateSection checkTemplateSection = new WalkAroundCheckTemplateSection();

                                        if (obChkTemplateSection.has("walkAroundCheckTemplateSerialNo"))
                                            checkTemplateSection.setWalkAroundCheckTemplateSerialNo(obChkTemplateSection.optInt("walkAroundCheckTemplateSerialNo"));
                                        if (obChkTemplateSection.has("walkAroundCheckTemplateSectionSerialNo"))
                                            checkTemplateSection.setWalkAroundCheckTemplateSectionSerialNo(obChkTemplateSection.optInt("walkAroundCheckTemplateSectionSerialNo"));
                                        if (obChkTemplateSection.has("walkAroundCheckSectionSerialNo"))
                                            checkTemplateSection.setWalkAroundCheckSectionSerialNo(obChkTemplateSection.optInt("walkAroundCheckSectionSerialNo"));
                                        if (obChkTemplateSection.has("encryptedDescription"))
                                            checkTemplateSection.setDescription(Encryption.decryptString(DriverApp.getDecodedString(obChkTemplateSection.optString("encryptedDescription")), EnumEncryptionType.ONLINE));
                                        if (obChkTemplateSection.has("positionNo"))
                                            checkTemplateSection.setPositionNo(obChkTemplateSection.optInt("positionNo"));

                                        // Each of the three child lists under a section is
                                        // optional and independent, so a section may carry any mix
                                        // of them.
                                        if (obChkTemplateSection.has("walkAroundCheckAdditionalChecks")) {
                                            JSONArray arrayAdditionalCheck = obChkTemplateSection.getJSONArray("walkAroundCheckAdditionalChecks");

                                            List<WalkAroundCheckAdditionalCheck> list_WalkAroundCheckAdditionalCheck = new ArrayList<>();
                                            for (int j = 0; j < arrayAdditionalCheck.length(); j++) {
                                                JSONObject obAdditionalCheck = arrayAdditionalCheck.getJSONObject(j);
                                                WalkAroundCheckAdditionalCheck additionalCheck = new WalkAroundCheckAdditionalCheck();

                                                if (obAdditionalCheck.has("walkAroundCheckTemplateSectionSerialNo"))
                                                    additionalCheck.setWalkAroundCheckTemplateSectionSerialNo(obAdditionalCheck.optInt("walkAroundCheckTemplateSectionSerialNo"));
                                                if (obAdditionalCheck.has("walkAroundCheckAdditionalCheckSerialNo"))
                                                    additionalCheck.setWalkAroundCheckAdditionalCheckSerialNo(obAdditionalCheck.optInt("walkAroundCheckAdditionalCheckSerialNo"));
                                                if (obAdditionalCheck.has("defectTypeSerialNo"))
                                                    additionalCheck.setDefectTypeSerialNo(obAdditionalCheck.optInt("defectTypeSerialNo"));
                                                if (obAdditionalCheck.has("encryptedDescription"))
                                                    additionalCheck.setDescription(Encryption.decryptString(DriverApp.getDecodedString(obAdditionalCheck.optString("encryptedDescription")), EnumEncryptionType.ONLINE));
                                                if (obAdditionalCheck.has("positionNo"))
                                                    additionalCheck.setPositionNo(obAdditionalCheck.optInt("positionNo"));
                                                if (obAdditionalCheck.has("roadSafetyItem"))
                                                    additionalCheck.setRoadSafetyItem(obAdditionalCheck.optBoolean("roadSafetyItem"));

                                                list_WalkAroundCheckAdditionalCheck.add(additionalCheck);
                                            }
                                            checkTemplateSection.setWalkAroundCheckAdditionalChecks(list_WalkAroundCheckAdditionalCheck);
                                        }

                                        // Maintenance items under a section reference
                                        // maintenanceItemSerialNo and defectTypeSerialNo by number
                                        // only; nothing is looked up at this point.
                                        if (obChkTemplateSection.has("walkAroundCheckMaintenanceItems")) {
                                            JSONArray arrayMaintenanceItem = obChkTemplateSection.getJSONArray("walkAroundCheckMaintenanceItems");
                                            List<WalkAroundCheckMaintenanceItem> list_WalkAroundCheckMaintenanceItem = new ArrayList<>();

                                            for (int k = 0; k < arrayMaintenanceItem.length(); k++) {
                                                JSONObject obMaintenanceItem = arrayMaintenanceItem.getJSONObject(k);
                                                WalkAroundCheckMaintenanceItem maintenanceItem = new WalkAroundCheckMaintenanceItem();

                                                if (obMaintenanceItem.has("walkAroundCheckTemplateSectionSerialNo"))
                                                    maintenanceItem.setWalkAroundCheckTemplateSectionSerialNo(obMaintenanceItem.optInt("walkAroundCheckTemplateSectionSerialNo"));
                                                if (obMaintenanceItem.has("walkAroundCheckMaintenanceItemSerialNo"))
                                                    maintenanceItem.setWalkAroundCheckMaintenanceItemSerialNo(obMaintenanceItem.optInt("walkAroundCheckMaintenanceItemSerialNo"));
                                                if (obMaintenanceItem.has("maintenanceItemSerialNo"))
                                                    maintenanceItem.setMaintenanceItemSerialNo(obMaintenanceItem.optInt("maintenanceItemSerialNo"));
                                                if (obMaintenanceItem.has("defectTypeSerialNo"))
                                                    maintenanceItem.setDefectTypeSerialNo(obMaintenanceItem.optInt("defectTypeSerialNo"));
                                                if (obMaintenanceItem.has("encryptedDescription"))
                                                    maintenanceItem.setDescription(Encryption.decryptString(DriverApp.getDecodedString(obMaintenanceItem.optString("encryptedDescription")), EnumEncryptionType.ONLINE));
                                                if (obMaintenanceItem.has("positionNo"))
                                                    maintenanceItem.setPositionNo(obMaintenanceItem.optInt("positionNo"));
                                                if (obMaintenanceItem.has("roadSafetyItem"))
                                                    maintenanceItem.setRoadSafetyItem(obMaintenanceItem.optBoolean("roadSafetyItem"));

                                                list_WalkAroundCheckMaintenanceItem.add(maintenanceItem);
                                            }

                                            checkTemplateSection.setWalkAroundCheckMaintenanceItems(list_WalkAroundCheckMaintenanceItem);
                                        }

                                        // The inner loop variable is s, so it does not clash with
                                        // the enclosing x and i loops.
                                        if (obChkTemplateSection.has("walkAroundCheckStatutorySafetyInspections")) {
                                            JSONArray arrayStatSafety = obChkTemplateSection.getJSONArray("walkAroundCheckStatutorySafetyInspections");
                                            List<WalkAroundCheckStatutorySafetyInspection> list_WalkAroundCheckStatutorySafetyInspection = new ArrayList<>();

                                            for (int s = 0; s < arrayStatSafety.length(); s++) {
                                                JSONObject obStatSafety = arrayStatSafety.getJSONObject(s);
                                                WalkAroundCheckStatutorySafetyInspection statutorySafetyInspection = new WalkAroundCheckStatutorySafetyInspection();

                                                if (obStatSafety.has("walkAroundCheckTemplateSectionSerialNo"))
                                                    statutorySafetyInspection.setWalkAroundCheckTemplateSectionSerialNo(obStatSafety.optInt("walkAroundCheckTemplateSectionSerialNo"));
                                                if (obStatSafety.has("walkAroundCheckStatutorySafetyInspectionSerialNo"))
                                                    statutorySafetyInspection.setWalkAroundCheckStatutorySafetyInspectionSerialNo(obStatSafety.optInt("walkAroundCheckStatutorySafetyInspectionSerialNo"));
                                                if (obStatSafety.has("statutorySafetyInspectionSerialNo"))
                                                    statutorySafetyInspection.setStatutorySafetyInspectionSerialNo(obStatSafety.optInt("statutorySafetyInspectionSerialNo"));
                                                if (obStatSafety.has("defectTypeSerialNo"))
                                                    statutorySafetyInspection.setDefectTypeSerialNo(obStatSafety.optInt("defectTypeSerialNo"));
                                                if (obStatSafety.has("encryptedDescription"))
                                                    statutorySafetyInspection.setDescription(Encryption.decryptString(DriverApp.getDecodedString(obStatSafety.optString("encryptedDescription")), EnumEncryptionType.ONLINE));
                                                if (obStatSafety.has("positionNo"))
                                                    statutorySafetyInspection.setPositionNo(obStatSafety.optInt("positionNo"));

                                                list_WalkAroundCheckStatutorySafetyInspection.add(statutorySafetyInspection);
                                            }

                                            checkTemplateSection.setWalkAroundCheckStatutorySafetyInspections(list_WalkAroundCheckStatutorySafetyInspection);
                                        }


                                        // The section is added whether or not any child lists were
                                        // attached to it.
                                        list_WalkAroundCheckTemplateSection.add(checkTemplateSection);
                                    }

                                    // Set after every section has been built, so the template
                                    // holds the full section list.
                                    walkAroundCheckTemplate.setWalkAroundCheckTemplateSections(list_WalkAroundCheckTemplateSection);

                                }

                                list_WalkAroundCheckTemplate.add(walkAroundCheckTemplate);
                            }

                            // One call stores the whole template tree. A failure is logged under
                            // the string resource used here, separated by a newline from earlier
                            // messages.
                            if (!dh.insertWalkAroundCheckTemplatesBulk(list_WalkAroundCheckTemplate)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.vehicles_failed_save);
                            }
                        }

                        // Parameters are the last section handled, so their failure message, if
                        // any, ends the log text.
                        if (resultobject.has("parameters")) {
                            JSONArray parametersArray = resultobject.getJSONArray("parameters");
                            List<Parameter> list_Parameters = new ArrayList<>();
                            for (int i = 0; i < parametersArray.length(); i++) {

                                JSONObject parametersObject = parametersArray.getJSONObject(i);
                                Parameter parameter = new Parameter();

                                if (parametersObject.has("operatorSerialNo"))
                                    parameter.setOperatorSerialNo(parametersObject.optInt("operatorSerialNo"));
                                if (parametersObject.has("baseSerialNo"))
                                    parameter.setBaseSerialNo(parametersObject.optInt("baseSerialNo"));
                                if (parametersObject.has("encryptedParameterName"))
                                    parameter.setParameterName(Encryption.decryptString(DriverApp.getDecodedString(parametersObject.optString("encryptedParameterName")), EnumEncryptionType.ONLINE));
                                // An empty encryptedParameterValue, or a missing one, is stored as
                                // an empty string rather than being decoded, so every parameter
                                // gets a value set.
                                if (parametersObject.has("encryptedParameterValue") && parametersObject.optString("encryptedParameterValue").length() > 0)
                                    parameter.setParameterValue(Encryption.decryptString(DriverApp.getDecodedString(parametersObject.optString("encryptedParameterValue")), EnumEncryptionType.ONLINE));
                                else
                                    parameter.setParameterValue("");

                                list_Parameters.add(parameter);
                            }

                            // On failure, the parameters message is appended with the usual
                            // newline separator.
                            if (!dh.insertBulkParameters(list_Parameters)) {
                                mSuccessfl = false;
                                if (mLogMessage.length() > 0)
                                    mLogMessage += "\n";
                                mLogMessage += mContext.getString(R.string.parameters_not_saved);
                            }
                        }
                    }
                }

                // On full success, any accumulated text is replaced by the success string. On
                // failure, the log keeps the joined per-section messages, or the empty text left
                // by a failed version check.
                if (mSuccessfl)
                    mLogMessage = mContext.getString(R.string.success);
                logRow.setMessage(mLogMessage);
                logRow.setSuccess(mSuccessfl);
                // Only the in-memory employee is updated here. The server time, not the device
                // clock, becomes the next request's lastCheckedDateTime.
                if (mSuccessfl)
                    mLoginResult.getEmployee().setLastDownload(MPdatetime);

                // The listener receives the same flag and server time that were logged. On this
                // path the database row is not updated by this task.
                if (sourceActivity != null) {
                    sourceActivity.asyncServiceResponse(R.integer.service_get_background_data, mSuccessfl, mErrorMessage, MPdatetime, mLoginResult);
                } else if (mSuccessfl) {
                    // Without a listener, the task itself persists the new download time, and only
                    // on success.
                    new DataHelper().updateEmployeeLastDownload(mLoginResult.getEmployee().getEmployeeSerialNo(), MPdatetime);
                }
            } catch (Exception e) {
                // Any exception from parsing, decryption or the listener call lands here. Inserts
                // completed before the exception stay in the database.
                e.printStackTrace();
                // The listener is told of failure, along with any error text and server time
                // already set before the exception.
                if (sourceActivity != null) {
                    sourceActivity.asyncServiceResponse(R.integer.service_get_background_data, false, mErrorMessage, MPdatetime, mLoginResult);
                }
                // The log row is marked failed and its message replaced with the generic error
                // text, overwriting anything set earlier in the try block.
                logRow.setSuccess(false);
                logRow.setMessage(mContext.getString(R.string.message_error_in_service));
            }
        }
        // Runs after whichever branch finished, so a log entry is written for success, service
        // failure, unreachable service and caught exceptions alike.
        dh.insertLog(logRow);
    }
}

/*
 * Fetches one driver's diary for a single job date from the linked system's web service and copies
 * the reply into the local database. The constructor builds the request map and shows a shared
 * progress dialog. doInBackground sends that map off the main thread. onPostExecute then runs on
 * the main thread: it checks the reply's success flag and service version, then parses and stores
 * passengers, data titles, day summaries, vehicles, drivers, bases, clients, contracts and private
 * hires, in that order. Every exit path dismisses the dialog and, when sourceActivity is set,
 * reports the outcome with the job date and summary flag.
 */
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
import static org.apache.commons.lang3.StringUtils.capitalize;
import com.calmemex.driverapp.Objects.CM.CMBase;
import com.calmemex.driverapp.Objects.CM.CMVehicle;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractData;
import com.calmemex.driverapp.Objects.CM.ContractDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractDriverData;
import com.calmemex.driverapp.Objects.CM.ContractDriverDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractFacility;
import com.calmemex.driverapp.Objects.CM.ContractIncludedItem;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementData;
import com.calmemex.driverapp.Objects.CM.ContractMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.ContractPassenger;
import com.calmemex.driverapp.Objects.CM.ContractPassengerAddress;
import com.calmemex.driverapp.Objects.CM.ContractPassengerDate;
import com.calmemex.driverapp.Objects.CM.ContractPassengersSpecialNeed;
import com.calmemex.driverapp.Objects.CM.ContractPickup;
import com.calmemex.driverapp.Objects.CM.ContractSetdown;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ContractVehicleAllocation;
import com.calmemex.driverapp.Objects.CM.DriverDaySummary;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireData;
import com.calmemex.driverapp.Objects.CM.PrivateHireDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHireDriver;
import com.calmemex.driverapp.Objects.CM.PrivateHireFacility;
import com.calmemex.driverapp.Objects.CM.PrivateHireIncludedItem;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementData;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementDataTitle;
import com.calmemex.driverapp.Objects.CM.PrivateHirePickup;
import com.calmemex.driverapp.Objects.CM.PrivateHireSetdown;
import com.calmemex.driverapp.Objects.CM.PrivateHireVehicle;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.threeten.bp.LocalTime;

/**
 * An AsyncTask whose String parameters are ignored and whose String progress type is never
 * published by this class; the JSONObject reply is the only value passed from the background step
 * to the main-thread step. As with any AsyncTask, an instance can be executed once only, so each
 * refresh needs a new instance, and creating one also replaces the shared progress dialog.
 */
public class ServiceGetDriverDiary extends AsyncTask<String, String, JSONObject> {
    /**
     * The constructor does not take the callback target, so the caller assigns it directly. Every
     * exit of onPostExecute checks it for null first. If it is never set, the whole sync still
     * runs and writes to the database, but nothing is reported back.
     */
    public AsyncGetDriverDiaryResponse sourceActivity = null;

    /**
     * The dialog is static, so every instance shares it. The constructor dismisses one still
     * showing from an earlier instance before showing its own. Whichever task reaches
     * onPostExecute first dismisses the dialog held at that moment, even if a newer instance
     * created it.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * The Context is held weakly so a pending task does not keep it alive. onPostExecute reads it
     * once, and by then it may be null. Any later context.getString call then throws, and the
     * catch block reports an empty message instead of the resource text.
     */
    private final WeakReference<Context> mContext;
    /**
     * The logged-in driver supplies the credentials, serial numbers, linked-system URL and
     * operator number for the request. That operator number is stamped on most rows stored from
     * the reply. The same object is passed to both removal helpers after contracts and private
     * hires are written.
     */
    private final CMDriver mCMDriver;

    /**
     * The single day requested. It becomes both startDate and endDate in the request, keys the
     * last-checked record, is passed to every contract insert and both removal helpers, and is
     * echoed back in each callback.
     */
    private final LocalDateTime mJobDate;
    /**
     * The inclusive start of the range of days whose per-day records are updated after parsing.
     * Every day from here up to, but not including, mCountEndDate that has no summary in the reply
     * is marked as checked with no jobs.
     */
    private final LocalDateTime mCountStartDate;
    /**
     * The exclusive end of the counting range, compared with isBefore in the day loop of
     * onPostExecute.
     */
    private final LocalDateTime mCountEndDate;
    /**
     * The summary flag does not affect the request or the parsing. It is only passed back
     * unchanged in each of the four callback sites.
     */
    private final boolean mSummary;

    /**
     * Holds the request parameters, built once in the constructor and read only by doInBackground.
     * The values are pre-formatted text: strings carry their own quote marks and numbers do not.
     */
    private final Map<String, Object> reqHashMap;

    /**
     * Parses server date-times with a space between date and time. It covers serverDateTime, the
     * decrypted contract-date fields, driver allocation start dates and private-hire movement
     * date-times. Text in any other shape throws a parse exception and ends processing in the
     * catch block.
     */
    private final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The same layout but with a literal T separator. It is used only for day-summary dates, whose
     * time part is then removed.
     */
    private final DateTimeFormatter dateFormatStupid = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * A two-digit hour and minute, used only for passenger pickup times. For example, 07:45
     * parses, but 7:45 does not, because each field has a fixed width of two digits.
     */
    private final DateTimeFormatter dateFormatTime2 = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * The constructor shows a dialog, so it needs a thread that can show UI, normally the main
     * thread. Both cmDriver and context must be non-null because their methods are called right
     * away. Each of the three dates is only added to the request when non-null, although
     * onPostExecute later compares the two count dates directly.
     */
    public ServiceGetDriverDiary(Context context, CMDriver cmDriver, LocalDateTime jobDate, LocalDateTime countStartDate, LocalDateTime countEndDate, boolean summary) {
        mContext = new WeakReference<>(context);

        mCMDriver = cmDriver;
        mJobDate = jobDate;
        mCountStartDate = countStartDate;
        mCountEndDate = countEndDate;
        mSummary = summary;

        // This local map shadows the field of the same name. It is filled completely here and
        // assigned to the final field only as the last step of the constructor.
        Map<String, Object> reqHashMap = new HashMap<>();
        // The helper returns the map to use from here on, so its result replaces the local
        // reference. Any key it adds that is also put below is overwritten by the later put.
        reqHashMap = RemoveCMOperatorDataHelper.addLastMovementParams(reqHashMap, mCMDriver.getCMOperatorSerialNo());

        // String values are stored already wrapped in double quotes, while numeric ones are not.
        // For example, the encrypted email goes in between quote marks, and a driverSerialNo of 42
        // goes in as the bare text 42. The email is encrypted with the ONLINE key type before it
        // is placed in the map.
        reqHashMap.put("email", "\"" + Encryption.encryptString(cmDriver.getEmail(), EnumEncryptionType.ONLINE) + "\"");
        // The stored password is kept under the OFFLINE key type. It is decrypted with that type
        // and at once re-encrypted with the ONLINE type for sending. The plaintext exists only
        // inside this expression and is never assigned to a variable.
        reqHashMap.put("password", "\"" + Encryption.encryptString(Encryption.decryptString(cmDriver.getEncryptedPassword(), EnumEncryptionType.OFFLINE), EnumEncryptionType.ONLINE) + "\"");
        // The driver serial is numeric, so it is put as bare text through Integer.toString,
        // without quotes.
        reqHashMap.put("driverSerialNo", Integer.toString(cmDriver.getCMDriverSerialNo()));

        new DataHelper().getDriverDiaryLastCheckedDate(cmDriver.getCMLoginDriverSerialNo(), DriverApp.removeTime(jobDate));

        // This is put as the Integer 1 itself, unlike the other numeric values, which go in as
        // text through Integer.toString.
        reqHashMap.put("includeCount", 1);

        // The pattern is date-only, so any time of day on the passed dates is dropped from the
        // request.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        // startDate and endDate both come from jobDate, so the diary request always covers exactly
        // one day. For example, a job date of day D at 14:30 sends D for both keys.
        if (jobDate != null) {
            reqHashMap.put("startDate", "\"" + jobDate.format(formatter) + "\"");
        }
        if (jobDate != null) {
            reqHashMap.put("endDate", "\"" + jobDate.format(formatter) + "\"");
        }
        // The count range is sent separately from the job day and can span several days. Each
        // bound is omitted when its date is null.
        if (countStartDate != null) {
            reqHashMap.put("countStartDate", "\"" + countStartDate.format(formatter) + "\"");
        }
        if (countEndDate != null) {
            reqHashMap.put("countEndDate", "\"" + countEndDate.format(formatter) + "\"");
        }

        // Device and build details are sent with every request. The version code is bare text,
        // while the device name, OS release, messaging token and software version are quoted
        // strings.
        reqHashMap.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        reqHashMap.put("device", "\"Android\"");
        reqHashMap.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");
        reqHashMap.put("deviceID", "\"" + MessagingService.getToken_2(context) + "\"");
        reqHashMap.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");

        // Any dialog left showing by an earlier instance is closed first, so at most one of these
        // dialogs is on screen at a time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The dialog is indeterminate and not cancelable, so the user cannot close it. It stays up
        // until one of the exit paths in onPostExecute dismisses it.
        mProgressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait), context.getString(R.string.refreshing_diary), true, false);

        // This is the only assignment to the final field, made after the dialog is already
        // showing.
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
        // This runs on AsyncTask's background thread with a new client for each call. The varargs
        // params are never read; everything the request needs was fixed in the constructor. The
        // URL comes from the driver's linked system. Whatever the call returns, including null, is
        // handed to onPostExecute unchanged.
        NetworkClientCM client = new NetworkClientCM();
        return client.callWebService(mCMDriver.getLinkedSystem().getDriverAppURL(), 2, reqHashMap, "getDriverDiary");
    }


    /**
     * This runs on the main thread with the reply and performs every database write of the
     * refresh. A server-reported failure or a too-old service version returns early with nothing
     * written. Otherwise each section is parsed and stored only when its key is present. Any
     * exception, including one from a null reply, ends processing in the catch block, and writes
     * already made by earlier sections stay in place.
     */
    @Override
    protected void onPostExecute(JSONObject jsonObject) {

        // The Context is read once for the whole method, and it may already be null if it was
        // collected while the request ran.
        Context context = mContext.get();

        try {
            // Response keys are looked up through capitalize, which upper-cases the first letter:
            // success reads the key Success, and encryptedTitle reads EncryptedTitle. The value's
            // text must be exactly true, which a JSON boolean true or the string true both give. A
            // missing key yields an empty string, which counts as failure. A null reply throws
            // here and goes to the catch block.
            boolean success = jsonObject.optString(capitalize("success")).equals("true");

            if (!success) {
                // On a server-reported failure, the server's own message and its securityFailed
                // flag are passed on unchanged. This is the only callback site where the security
                // flag can be true.
                String errorMessage = jsonObject.optString(capitalize("errorMessage"));
                boolean security = jsonObject.optString(capitalize("securityFailed")).equals("true");

                // Each exit dismisses the shared dialog before calling back, so the receiver never
                // runs with the dialog still showing.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                if (sourceActivity != null)
                    sourceActivity.asyncGetDriverDiaryResponse(false, errorMessage, mJobDate, mSummary, security);

                return;
            }

            // A reply without serviceVersion counts as version -1, so it is rejected unless
            // DriverApp.serviceRequiredVersion is -1 or lower. For example, with a required
            // version of 3, a reply reporting 2, or reporting nothing, stops here and writes
            // nothing.
            Integer serviceVersion = jsonObject.has(capitalize("serviceVersion")) ? jsonObject.optInt(capitalize("serviceVersion")) : -1;
            if (serviceVersion < DriverApp.serviceRequiredVersion) {
                // This reads from the Context. If the Context was collected, this throws and the
                // catch path reports an empty message instead.
                String errorMessage = context.getString(R.string.error_services_up_to_date);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (sourceActivity != null)
                    sourceActivity.asyncGetDriverDiaryResponse(false, errorMessage, mJobDate, mSummary, false);

                return;
            }

            // These start as a plain success with an empty message. Only the validation below
            // changes them, and they are what the final callback reports.
            boolean databaseValid = true;
            String resultMessage = "";

            // If the validation helper rejects the reply for this operator, the operator's stored
            // data is deleted and parsing carries on, so everything below is written into the
            // emptied store. The final callback then reports false with the cleared-database
            // message, even though the rest of the sync completed.
            if(!RemoveCMOperatorDataHelper.databaseValidated(jsonObject, mCMDriver.getCMOperatorSerialNo(), mCMDriver.getCMOperatorSerialNo()))
            {
                new DataHelper().deleteCMOperatorData(mCMDriver.getCMOperatorSerialNo(), mCMDriver.getCMOperatorSerialNo());
                databaseValid = false;
                resultMessage = context.getString(R.string.message_local_database_cleared);
            }

            // The server's clock, not the device's, is recorded as the time this job date was last
            // checked, and only when the reply includes it. The value is parsed directly with the
            // space-separated pattern, with no decode or decrypt step.
            if (jsonObject.has(capitalize("serverDateTime"))) {
                LocalDateTime serverDateTime = LocalDateTime.parse(jsonObject.getString(capitalize("serverDateTime")), dateFormat);
                new DataHelper().updateOrInsertDriverDiaryDateChecked(mCMDriver.getCMLoginDriverSerialNo(), DriverApp.removeTime(mJobDate), serverDateTime);
            }

            // The summaries list is declared here, outside any section, because the day-count
            // loops further down read it whether or not the DriverDaySummary key is present. It
            // stays empty when that key is missing.
            List<DriverDaySummary> driverDaySummaries = new ArrayList<>();
            if (jsonObject.has(capitalize("ContractPassengers"))) {

                // Passengers and their addresses are gathered into two parallel lists and written
                // only after the whole array parses. A bad entry anywhere in the array aborts
                // before any passenger from this reply is stored.
                List<ContractPassenger> contractPassengers = new ArrayList<>();
                List<ContractPassengerAddress> contractPassengerAddresses = new ArrayList<>();

                JSONArray contractPassengersJSONArray = jsonObject.getJSONArray(capitalize("ContractPassengers"));
                for (int i = 0; i < contractPassengersJSONArray.length(); i++) {
                    JSONObject contractPassengerJSON = contractPassengersJSONArray.getJSONObject(i);
                    ContractPassenger contractPassenger = new ContractPassenger();

                    ContractPassengerAddress contractPassengerAddress = new ContractPassengerAddress();

                    // If the key is missing, the passenger keeps the serial number a new object
                    // starts with, and the address and special needs below copy that same value.
                    if (contractPassengerJSON.has(capitalize("ContractPassengerSerialNo"))) {
                        contractPassenger.setContractPassengerSerialNo(contractPassengerJSON.optInt(capitalize("ContractPassengerSerialNo")));
                    }

                    // The address takes the passenger's serial number as its own, so there is one
                    // address per passenger. Passenger dates further down set their address serial
                    // the same way, which links them to this row. This step must follow the serial
                    // read above.
                    contractPassengerAddress.setContractPassengerAddressSerialNo(contractPassenger.getContractPassengerSerialNo());

                    String title = "";
                    // Each encrypted field is handled in two steps: DriverApp.getDecodedString
                    // runs on the raw JSON text, then Encryption.decryptString runs with the
                    // ONLINE key type. Only the plaintext is kept. A name part whose key is absent
                    // stays an empty string for the name builder below.
                    if (contractPassengerJSON.has(capitalize("encryptedTitle"))) {
                        title = Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedTitle"))),EnumEncryptionType.ONLINE);
                    }

                    String initials = "";
                    if (contractPassengerJSON.has(capitalize("encryptedInitials"))) {
                        initials = Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedInitials"))),EnumEncryptionType.ONLINE);
                    }

                    String firstName = "";
                    if (contractPassengerJSON.has(capitalize("encryptedFirstName"))) {
                        firstName = Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedFirstName"))),EnumEncryptionType.ONLINE);
                    }

                    String surname = "";
                    if (contractPassengerJSON.has(capitalize("encryptedSurname"))) {
                        surname = Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedSurname"))),EnumEncryptionType.ONLINE);
                    }

                    // The four name parts are combined by DriverApp.getClientName, and only the
                    // combined name is set on the passenger; the separate parts are not stored.
                    contractPassenger.setClientName(DriverApp.getClientName(title, initials, firstName, surname));

                    // The address, comment, contact and phone number go on the address object
                    // rather than the passenger. Each one is left unset when its key is absent.
                    if (contractPassengerJSON.has(capitalize("encryptedAddress"))) {
                        contractPassengerAddress.setAddress(Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedAddress"))),EnumEncryptionType.ONLINE));
                    }

                    if (contractPassengerJSON.has(capitalize("encryptedAddressComment"))) {
                        contractPassengerAddress.setComment(Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedAddressComment"))),EnumEncryptionType.ONLINE));
                    }

                    if (contractPassengerJSON.has(capitalize("encryptedContact"))) {
                        contractPassengerAddress.setContact(Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedContact"))),EnumEncryptionType.ONLINE));
                    }

                    if (contractPassengerJSON.has(capitalize("encryptedTelNo"))) {
                        contractPassengerAddress.setTelNo(Encryption.decryptString(DriverApp.getDecodedString(contractPassengerJSON.optString(capitalize("encryptedTelNo"))),EnumEncryptionType.ONLINE));
                    }

                    // Both rows are tagged with the logged-in driver's operator number, not with
                    // any value from the reply.
                    contractPassenger.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());
                    contractPassengerAddress.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());


                    // Each special need is keyed by the passenger's serial and the operator, so it
                    // relies on the serial having been read above. An entry without
                    // EncryptedSpecialNeed is still added, with its text unset. Entries keep the
                    // order of the reply.
                    if (contractPassengerJSON.has(capitalize("SpecialNeeds"))) {
                        JSONArray specialNeedsJSON = contractPassengerJSON.getJSONArray(capitalize("SpecialNeeds"));
                        for (int j = 0; j < specialNeedsJSON.length(); j++) {
                            JSONObject specialNeedJSON = specialNeedsJSON.getJSONObject(j);
                            ContractPassengersSpecialNeed specialNeed = new ContractPassengersSpecialNeed();
                            specialNeed.setContractPassengerSerialNo(contractPassenger.getContractPassengerSerialNo());
                            specialNeed.setCmOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                            if (specialNeedJSON.has(capitalize("EncryptedSpecialNeed"))) {
                                specialNeed.setSpecialNeed(Encryption.decryptString(DriverApp.getDecodedString(specialNeedJSON.optString(capitalize("EncryptedSpecialNeed"))),EnumEncryptionType.ONLINE));
                            }

                            // The need is appended to the list the getter returns, and that list
                            // is set back, so the passenger object must start with a list it can
                            // add to.
                            List<ContractPassengersSpecialNeed> specialNeeds = contractPassenger.getSpecialNeeds();
                            specialNeeds.add(specialNeed);
                            contractPassenger.setSpecialNeeds(specialNeeds);
                        }
                    }

                    contractPassengers.add(contractPassenger);
                    contractPassengerAddresses.add(contractPassengerAddress);
                }

                // All passengers are written first, then all addresses, each through a new
                // DataHelper. Special needs travel inside the passenger objects and have no
                // separate write here.
                for(ContractPassenger contractPassenger : contractPassengers)
                {
                    new DataHelper().insertOrUpdateContractPassenger(contractPassenger);
                }

                for(ContractPassengerAddress contractPassengerAddress : contractPassengerAddresses)
                {
                    new DataHelper().insertOrUpdateContractPassengerAddress(contractPassengerAddress);
                }

            }


            // Data titles arrive in one mixed array and are sorted by DataTitleType into five
            // lists. Type 0 is contract, 1 is contract movement, 2 is contract driver, 3 is
            // private hire and 4 is private-hire movement. Any other type value is skipped without
            // error, and nothing is written until the whole array has been sorted.
            if(jsonObject.has(capitalize("DataTitles")))
            {

                JSONArray dataTitlesJSONArray = jsonObject.getJSONArray(capitalize("DataTitles"));
                List<ContractDataTitle> contractDataTitles = new ArrayList<>();
                List<ContractMovementDataTitle> contractMovementDataTitles = new ArrayList<>();
                List<ContractDriverDataTitle> contractDriverDataTitles = new ArrayList<>();
                List<PrivateHireDataTitle> privateHireDataTitles = new ArrayList<>();
                List<PrivateHireMovementDataTitle> privateHireMovementDataTitles = new ArrayList<>();

                for (int i = 0; i < dataTitlesJSONArray.length(); i++) {
                    JSONObject dataTitleJson = dataTitlesJSONArray.getJSONObject(i);

                    // optInt returns 0 when DataTitleType is missing or not a number, so such a
                    // title is stored as a contract data title.
                    int dataTitleType = dataTitleJson.optInt(capitalize("DataTitleType"));

                    // The checks are separate ifs rather than else-ifs. Since one int is compared
                    // with five distinct constants, at most one branch runs per entry.
                    if(dataTitleType == 0)
                    {
                        ContractDataTitle contractDataTitle = new ContractDataTitle();

                        // The serial number, data type and position all default to 0 when absent,
                        // because they are read with optInt. The data type number is converted
                        // through EnumDataType.fromInt.
                        contractDataTitle.setContractDataTitleSerialNo(dataTitleJson.optInt(capitalize("DataTitleSerialNo")));
                        contractDataTitle.setEnumDataType(EnumDataType.fromInt(dataTitleJson.optInt(capitalize("DataType"))));
                        contractDataTitle.setPosition(dataTitleJson.optInt(capitalize("Position")));

                        contractDataTitle.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                        // The title text is the only encrypted field on a data title. A title
                        // without it is still collected and stored, with its title unset.
                        if(dataTitleJson.has(capitalize("EncryptedTitle")))
                        {
                            String uncryptedTitle = DriverApp.getDecodedString(dataTitleJson.optString(capitalize("EncryptedTitle")));
                            contractDataTitle.setTitle(Encryption.decryptString(uncryptedTitle, EnumEncryptionType.ONLINE));

                        }

                        contractDataTitles.add(contractDataTitle);
                    }

                    if(dataTitleType == 1)
                    {
                        ContractMovementDataTitle contractMovementDataTitle = new ContractMovementDataTitle();

                        contractMovementDataTitle.setContractMovementDataTitleSerialNo(dataTitleJson.optInt(capitalize("DataTitleSerialNo")));
                        contractMovementDataTitle.setEnumDataType(EnumDataType.fromInt(dataTitleJson.optInt(capitalize("DataType"))));
                        contractMovementDataTitle.setPosition(dataTitleJson.optInt(capitalize("Position")));
                        contractMovementDataTitle.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                        if(dataTitleJson.has(capitalize("EncryptedTitle")))
                        {
                            String uncryptedTitle = DriverApp.getDecodedString(dataTitleJson.optString(capitalize("EncryptedTitle")));
                            contractMovementDataTitle.setTitle(Encryption.decryptString(uncryptedTitle, EnumEncryptionType.ONLINE));
                        }

                        contractMovementDataTitles.add(contractMovementDataTitle);
                    }

                    if(dataTitleType == 2)
                    {
                        ContractDriverDataTitle contractDriverDataTitle = new ContractDriverDataTitle();

                        contractDriverDataTitle.setContractDriverDataTitleSerialNo(dataTitleJson.optInt(capitalize("DataTitleSerialNo")));
                        contractDriverDataTitle.setEnumDataType(EnumDataType.fromInt(dataTitleJson.optInt(capitalize("DataType"))));
                        contractDriverDataTitle.setPosition(dataTitleJson.optInt(capitalize("Position")));

                        contractDriverDataTitle.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                        if(dataTitleJson.has(capitalize("EncryptedTitle")))
                        {
                            String uncryptedTitle = DriverApp.getDecodedString(dataTitleJson.optString(capitalize("EncryptedTitle")));
                            contractDriverDataTitle.setTitle(Encryption.decryptString(uncryptedTitle, EnumEncryptionType.ONLINE));
                        }

                        contractDriverDataTitles.add(contractDriverDataTitle);
                    }

                    if(dataTitleType == 3)
                    {
                        PrivateHireDataTitle privateHireDataTitle = new PrivateHireDataTitle();

                        privateHireDataTitle.setPrivateHireDataTitleSerialNo(dataTitleJson.optInt(capitalize("DataTitleSerialNo")));
                        privateHireDataTitle.setEnumDataType(EnumDataType.fromInt(dataTitleJson.optInt(capitalize("DataType"))));
                        privateHireDataTitle.setPosition(dataTitleJson.optInt(capitalize("Position")));

                        privateHireDataTitle.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                        if(dataTitleJson.has(capitalize("EncryptedTitle")))
                        {
                            String uncryptedTitle = DriverApp.getDecodedString(dataTitleJson.optString(capitalize("EncryptedTitle")));
                            privateHireDataTitle.setTitle(Encryption.decryptString(uncryptedTitle, EnumEncryptionType.ONLINE));
                        }

                        privateHireDataTitles.add(privateHireDataTitle);
                    }

                    if(dataTitleType == 4)
                    {
                        PrivateHireMovementDataTitle privateHireMovementDataTitle = new PrivateHireMovementDataTitle();

                        privateHireMovementDataTitle.setPrivateHireMovementDataTitleSerialNo(dataTitleJson.optInt(capitalize("DataTitleSerialNo")));
                        privateHireMovementDataTitle.setPosition(dataTitleJson.optInt(capitalize("Position")));
                        privateHireMovementDataTitle.setEnumDataType(EnumDataType.fromInt(dataTitleJson.optInt(capitalize("DataType"))));

                        privateHireMovementDataTitle.setcMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                        if(dataTitleJson.has(capitalize("EncryptedTitle")))
                        {
                            String uncryptedTitle = DriverApp.getDecodedString(dataTitleJson.optString(capitalize("EncryptedTitle")));
                            privateHireMovementDataTitle.setTitle(Encryption.decryptString(uncryptedTitle, EnumEncryptionType.ONLINE));
                        }

                        privateHireMovementDataTitles.add(privateHireMovementDataTitle);
                    }
                }

                // The lists are written one type at a time, contract titles first and private-hire
                // movement titles last, each entry through its own new DataHelper.
                for(ContractDataTitle contractDataTitle : contractDataTitles)
                {
                    new DataHelper().insertContractDataTitle(contractDataTitle);
                }


                for(ContractMovementDataTitle contractMovementDataTitle : contractMovementDataTitles)
                {
                    new DataHelper().insertContractMovementDataTitle(contractMovementDataTitle);
                }


                for(ContractDriverDataTitle contractDriverDataTitle : contractDriverDataTitles)
                {
                    new DataHelper().insertContractDriverDataTitle(contractDriverDataTitle);
                }

                for(PrivateHireDataTitle privateHireDataTitle : privateHireDataTitles)
                {
                    new DataHelper().insertPrivateHireDataTitle(privateHireDataTitle);
                }

                for(PrivateHireMovementDataTitle privateHireMovementDataTitle : privateHireMovementDataTitles)
                {
                    new DataHelper().insertPrivateHireMovementDataTitle(privateHireMovementDataTitle);
                }

            }

            // Each summary is one day with a job count, a date and an optional driver log.
            // Summaries are only collected here; the two loops after this section do the writing.
            if (jsonObject.has(capitalize("DriverDaySummary"))) {
                JSONArray driverDaySummaryJSONArray = jsonObject.getJSONArray(capitalize("DriverDaySummary"));
                for (int i = 0; i < driverDaySummaryJSONArray.length(); i++) {
                    JSONObject driverDaySummaryJSON = driverDaySummaryJSONArray.getJSONObject(i);
                    DriverDaySummary driverDaySummary = new DriverDaySummary();
                    // When the jobs key is absent, the summary keeps its default job count.
                    if (driverDaySummaryJSON.has(capitalize("jobs"))) {
                        driverDaySummary.setJobs(driverDaySummaryJSON.optInt(capitalize("jobs")));
                    }

                    if (driverDaySummaryJSON.has(capitalize("date"))) {
                        // The date is decoded, parsed with the T-separated pattern and passed
                        // through DriverApp.removeTime. The counting loop below applies the same
                        // helper to its own dates, so the equality check there compares values
                        // normalised the same way.
                        driverDaySummary.setDate(DriverApp.removeTime(LocalDateTime.parse(DriverApp.getDecodedString(driverDaySummaryJSON.optString(capitalize("date"))), dateFormatStupid)));
                    }

                    // The driver log's category, comment and description are decoded but not
                    // decrypted, unlike most text fields in this reply.
                    if(driverDaySummaryJSON.has(capitalize("DriverLog")))
                    {
                        JSONObject driverLogJSON = driverDaySummaryJSON.getJSONObject(capitalize("DriverLog"));
                        DriverLog driverLog = new DriverLog();

                        if(driverLogJSON.has(capitalize("category")))
                        {
                            driverLog.setCategory(DriverApp.getDecodedString(driverLogJSON.optString(capitalize("category"))));
                        }

                        if(driverLogJSON.has(capitalize("comment")))
                        {
                            driverLog.setComment(DriverApp.getDecodedString(driverLogJSON.optString(capitalize("comment"))));
                        }

                        if(driverLogJSON.has(capitalize("description")))
                        {
                            driverLog.setDescription(DriverApp.getDecodedString(driverLogJSON.optString(capitalize("description"))));
                        }

                        driverDaySummary.setDriverLog(driverLog);
                    }

                    driverDaySummaries.add(driverDaySummary);
                }
            }


            // Counting starts at the requested start date. From here on, both count dates must be
            // non-null: a null one makes the isBefore call below throw, which sends processing to
            // the catch block after the earlier sections have already been stored.
            LocalDateTime countingDate = mCountStartDate;
            for (DriverDaySummary driverDaySummary : driverDaySummaries) {
                // Each summarised day is recorded with its job count and a flag for whether a
                // driver log came with it.
                new DataHelper().updateOrInsertDriverDiaryDateCheckedOnlyJobs(mCMDriver.getCMLoginDriverSerialNo(),driverDaySummary.getDate(), driverDaySummary.getJobs(),driverDaySummary.getDriverLog()!=null);

                // A day with a log has its stored log replaced. A day without one has any stored
                // log for that date deleted, so a log that is no longer in the reply disappears
                // locally.
                if(driverDaySummary.getDriverLog()!=null)
                {
                    new DataHelper().updateOrInsertDriverLog(mCMDriver.getCMLoginDriverSerialNo(),driverDaySummary.getDate(),driverDaySummary.getDriverLog());
                }
                else
                {
                    new DataHelper().deleteDriverLog(mCMDriver.getCMLoginDriverSerialNo(),driverDaySummary.getDate());
                }

            }

            // Days in the count range without a summary are marked as checked with no jobs
            while(countingDate.isBefore(mCountEndDate))
            {
                 // The start is inclusive and the end exclusive. With a start on day 1 and an end
                 // on day 4 at the same time of day, days 1, 2 and 3 are visited. Each visited day
                 // is compared with every summary, so the work grows with days multiplied by
                 // summaries.
                 LocalDateTime countingDateNoTime = DriverApp.removeTime(countingDate);

                 boolean exists = false;
                 for(DriverDaySummary driverDaySummary : driverDaySummaries)
                 {
                     if(countingDateNoTime.equals(driverDaySummary.getDate()))
                     {
                         exists = true;
                     }
                 }

                 if(!exists)
                 {
                     // Only days missing from the summaries are written here, so a day that has a
                     // summary keeps the job count recorded by the loop above.
                     new DataHelper().updateDriverDiaryDateCheckedNoJobs(mCMDriver.getCMLoginDriverSerialNo(), countingDateNoTime);
                 }

                 // This moves forward one calendar day and keeps the original time of day.
                 // removeTime is applied again before each comparison.
                 countingDate = countingDate.plusDays(1);
            }

            // Vehicles are built into one list and written with a single bulk call after the whole
            // array parses. Each vehicle is tagged with the current operator.
            if(jsonObject.has(capitalize("vehicles")))
            {
                JSONArray vehiclesJsonArray = jsonObject.getJSONArray(capitalize("vehicles"));
                List<CMVehicle> cmVehicles = new ArrayList<>();

                for(int i=0; i<vehiclesJsonArray.length(); i++)
                {
                    CMVehicle cmVehicle = new CMVehicle();

                    JSONObject cmVehicleJson = vehiclesJsonArray.getJSONObject(i);

                    if(cmVehicleJson.has(capitalize("vehicleSerialNo")))
                    {
                        cmVehicle.setVehicleSerialNo(cmVehicleJson.optInt(capitalize("vehicleSerialNo")));
                    }

                    if(cmVehicleJson.has(capitalize("encryptedVehicleID")))
                    {
                        cmVehicle.setVehicleID(Encryption.decryptString(DriverApp.getDecodedString(cmVehicleJson.optString(capitalize("encryptedVehicleID"))),EnumEncryptionType.ONLINE));
                    }

                    if(cmVehicleJson.has(capitalize("encryptedRegistrationMark")))
                    {
                        cmVehicle.setRegistrationMark(Encryption.decryptString(DriverApp.getDecodedString(cmVehicleJson.optString(capitalize("encryptedRegistrationMark"))),EnumEncryptionType.ONLINE));
                    }

                    if(cmVehicleJson.has(capitalize("encryptedFleetNo")))
                    {
                        cmVehicle.setFleetNo(Encryption.decryptString(DriverApp.getDecodedString(cmVehicleJson.optString(capitalize("encryptedFleetNo"))),EnumEncryptionType.ONLINE));
                    }

                    if(cmVehicleJson.has(capitalize("encryptedVehicleType")))
                    {
                        cmVehicle.setVehicleType(Encryption.decryptString(DriverApp.getDecodedString(cmVehicleJson.optString(capitalize("encryptedVehicleType"))),EnumEncryptionType.ONLINE));
                    }

                    if(cmVehicleJson.has(capitalize("encryptedVehicleBase")))
                    {
                        cmVehicle.setVehicleBase(Encryption.decryptString(DriverApp.getDecodedString(cmVehicleJson.optString(capitalize("encryptedVehicleBase"))),EnumEncryptionType.ONLINE));
                    }

                    if(cmVehicleJson.has(capitalize("seats")))
                    {
                        cmVehicle.setSeats(cmVehicleJson.optInt(capitalize("seats")));
                    }

                    cmVehicle.setCmOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                    // The Subcontractor flag is read with optBoolean and no presence check, so a
                    // missing key stores false.
                    cmVehicle.setSubContractor(cmVehicleJson.optBoolean(capitalize("Subcontractor")));

                    cmVehicles.add(cmVehicle);
                }

                new DataHelper().insertBulkCMVehicles(cmVehicles);
            }

            // The Drivers key is matched by its literal name, which is what capitalize would
            // produce anyway. One DataHelper serves the whole section, and each driver is written
            // as soon as it is built, so drivers before a failing entry are already stored.
            if (jsonObject.has("Drivers")) {
                JSONArray driversJSONArray = jsonObject.getJSONArray("Drivers");
                DataHelper dataHelper = new DataHelper();

                for (int j = 0; j < driversJSONArray.length(); j++) {

                    CMDriver cmDriver = new CMDriver();
                    JSONObject driverObject = driversJSONArray.getJSONObject(j);

                    // This is read with optBoolean and no presence check, so a missing
                    // SubContractor key gives false.
                    cmDriver.setSubcontractor(driverObject.optBoolean(capitalize("SubContractor")));

                    if (driverObject.has(capitalize("encryptedFirstname"))) {
                        cmDriver.setFirstName(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedFirstname"))),EnumEncryptionType.ONLINE));
                    }

                    if (driverObject.has(capitalize("encryptedSurname"))) {
                        cmDriver.setSurname(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedSurname"))),EnumEncryptionType.ONLINE));
                    }

                    if (driverObject.has(capitalize("encryptedTitle"))) {
                        cmDriver.setTitle(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedTitle"))),EnumEncryptionType.ONLINE));
                    }

                    if (driverObject.has(capitalize("encryptedInitials"))) {
                        cmDriver.setInitials(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedInitials"))),EnumEncryptionType.ONLINE));
                    }

                    if (driverObject.has(capitalize("encryptedDriverID"))) {
                        cmDriver.setDriverID(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedDriverID"))),EnumEncryptionType.ONLINE));
                    }

                    if (driverObject.has(capitalize("encryptedCompany"))) {
                        cmDriver.setCompany(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedCompany"))),EnumEncryptionType.ONLINE));
                    }

                    if (driverObject.has(capitalize("encryptedDriverType"))) {
                        cmDriver.setDriverType(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedDriverType"))),EnumEncryptionType.ONLINE));
                    }

                    // The serial key is matched literally here, rather than through capitalize.
                    if (driverObject.has("DriverSerialNo")) {
                        cmDriver.setCMDriverSerialNo(driverObject.optInt("DriverSerialNo"));
                    }

                    // Any operator number read here is replaced a few steps below.
                    if (driverObject.has(capitalize("cMOperatorSerialNo"))) {
                        cmDriver.setCMOperatorSerialNo(driverObject.optInt(capitalize("cMOperatorSerialNo")));
                    }

                    if (driverObject.has(capitalize("Suspend"))) {
                        cmDriver.setSuspend(driverObject.optBoolean(capitalize("Suspend")));
                    }

                    // This replaces any value read from the reply, so every stored driver carries
                    // the logged-in driver's operator number.
                    cmDriver.setCMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                    // The driver is stored through the no-password insert; no password is ever set
                    // on these objects.
                    dataHelper.insertCMDriverNoPassword(cmDriver);

                }
            }

            // Bases are collected into one list and written in bulk after the whole array parses,
            // each tagged with the current operator.
            if (jsonObject.has(capitalize("bases"))) {
                JSONArray basesJsonArray = jsonObject.getJSONArray(capitalize("bases"));
                List<CMBase> cmBases = new ArrayList<>();

                for (int i = 0; i < basesJsonArray.length(); i++) {

                    CMBase cmBase = new CMBase();
                    JSONObject baseJson = basesJsonArray.getJSONObject(i);

                    if (baseJson.has(capitalize("encryptedBase"))) {
                        cmBase.setBase(Encryption.decryptString(DriverApp.getDecodedString(baseJson.optString(capitalize("encryptedBase"))),EnumEncryptionType.ONLINE));
                    }

                    if (baseJson.has(capitalize("encryptedDescription"))) {
                        cmBase.setDescription(Encryption.decryptString(DriverApp.getDecodedString(baseJson.optString(capitalize("encryptedDescription"))),EnumEncryptionType.ONLINE));
                    }

                    if (baseJson.has(capitalize("baseSerialNo"))) {
                        cmBase.setBaseSerialNo(baseJson.optInt(capitalize("baseSerialNo")));
                    }

                    if (baseJson.has(capitalize("companySerialNo"))) {
                        cmBase.setCompanySerialNo(baseJson.optInt(capitalize("companySerialNo")));
                    }

                    // The emptiness check is made on the raw encrypted text, so an empty value
                    // leaves the coordinate unset instead of being decrypted and parsed. A
                    // non-empty value must decrypt to a number, or Double.parseDouble throws and
                    // processing ends in the catch block.
                    if (baseJson.has(capitalize("encryptedLatitude"))) {
                        String latitude = baseJson.optString(capitalize("encryptedLatitude"));

                        if(latitude.length() > 0)
                        {
                            cmBase.setLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(baseJson.optString(capitalize("encryptedLatitude"))),EnumEncryptionType.ONLINE)));
                        }
                    }

                    if (baseJson.has(capitalize("encryptedLongitude"))) {
                        String longitude = baseJson.optString(capitalize("encryptedLongitude"));

                        if(longitude.length() > 0)
                        {
                            cmBase.setLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(baseJson.optString(capitalize("encryptedLongitude"))),EnumEncryptionType.ONLINE)));
                        }
                    }


                    cmBase.setCmOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                    cmBases.add(cmBase);
                }

                // A single bulk write is made for all bases from this reply.
                new DataHelper().insertBulkCMBases(cmBases);
            }

            // Each client has fourteen optional fields, and each encrypted one is decrypted only
            // when present. A client without clientSerialNo is still collected. All clients are
            // written in one bulk call after the loop.
            if (jsonObject.has(capitalize("clients"))) {
                JSONArray clientsJsonArray = jsonObject.getJSONArray(capitalize("clients"));
                List<Client> clients = new ArrayList<>();

                for (int i = 0; i < clientsJsonArray.length(); i++) {

                    Client client = new Client();
                    JSONObject clientObject = clientsJsonArray.getJSONObject(i);

                    if (clientObject.has(capitalize("clientSerialNo"))) {
                        client.setClientSerialNo(clientObject.optInt(capitalize("clientSerialNo")));
                    }

                    if (clientObject.has(capitalize("encryptedClientID"))) {
                        client.setClientID(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedClientID"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedTitle"))) {
                        client.setTitle(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedTitle"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedInitials"))) {
                        client.setInitials(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedInitials"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedSurname"))) {
                        client.setSurname(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedSurname"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedFirstName"))) {
                        client.setFirstName(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedFirstName"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedDepartment"))) {
                        client.setDepartment(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedDepartment"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedCompany"))) {
                        client.setCompany(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedCompany"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedAddress1"))) {
                        client.setAddress1(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedAddress1"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedAddress2"))) {
                        client.setAddress2(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedAddress2"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedAddress3"))) {
                        client.setAddress3(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedAddress3"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedAddress4"))) {
                        client.setAddress4(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedAddress4"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedPostCode"))) {
                        client.setPostCode(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedPostCode"))),EnumEncryptionType.ONLINE));
                    }

                    if (clientObject.has(capitalize("encryptedTelNo1"))) {
                        client.setTelNo1(Encryption.decryptString(DriverApp.getDecodedString(clientObject.optString(capitalize("encryptedTelNo1"))),EnumEncryptionType.ONLINE));
                    }

                    // Like the other lookup tables, each client is tagged with the logged-in
                    // driver's operator number.
                    client.setCmOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                    clients.add(client);
                }

                new DataHelper().insertBulkClients(clients);
            }

            // Every contract parsed from this reply is collected so that the removal step after
            // the loop receives all of them. The list stays empty when the key is missing and is
            // still passed on.
            List<Contract> contracts = new ArrayList<>();

            if (jsonObject.has(capitalize("contracts"))) {

                JSONArray contractsJsonArray = jsonObject.getJSONArray(capitalize("contracts"));

                for (int i = 0; i < contractsJsonArray.length(); i++) {

                    Contract contract = new Contract();
                    JSONObject contractObject = contractsJsonArray.getJSONObject(i);

                    // The operator is set before anything else, and the contract's children below
                    // do not copy it.
                    contract.setCMOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());


                    if (contractObject.has(capitalize("clientSerialNo"))) {
                        contract.setClientSerialNo(contractObject.optInt(capitalize("clientSerialNo")));
                    }

                    if (contractObject.has(capitalize("companySerialNo"))) {
                        contract.setCompanySerialNo(contractObject.optInt(capitalize("companySerialNo")));
                    }

                    if (contractObject.has(capitalize("baseSerialNo"))) {
                        contract.setBaseSerialNo(contractObject.optInt(capitalize("baseSerialNo")));
                    }

                    // contractID must be read before the data and movements below, because their
                    // children copy contract.getContractID() when they are created. If this read
                    // moved later, they would receive the unset value.
                    if (contractObject.has(capitalize("contractID"))) {
                        contract.setContractID(contractObject.optInt(capitalize("contractID")));
                    }

                    if (contractObject.has(capitalize("encryptedBookingType"))) {
                        contract.setBookingType(Encryption.decryptString(DriverApp.getDecodedString(contractObject.optString(capitalize("encryptedBookingType"))),EnumEncryptionType.ONLINE));
                    }

                    if (contractObject.has(capitalize("encryptedCompanyID"))) {
                        contract.setCompanyID(Encryption.decryptString(DriverApp.getDecodedString(contractObject.optString(capitalize("encryptedCompanyID"))),EnumEncryptionType.ONLINE));
                    }

                    if (contractObject.has(capitalize("encryptedClientReference1"))) {
                        contract.setClientReference1(Encryption.decryptString(DriverApp.getDecodedString(contractObject.optString(capitalize("encryptedClientReference1"))),EnumEncryptionType.ONLINE));
                    }

                    if (contractObject.has(capitalize("encryptedClientReference2"))) {
                        contract.setClientReference2(Encryption.decryptString(DriverApp.getDecodedString(contractObject.optString(capitalize("encryptedClientReference2"))),EnumEncryptionType.ONLINE));
                    }

                    // These are contract-level values for the contract data titles stored earlier,
                    // linked to them by DataTitleSerialNo.
                    if (contractObject.has(capitalize("dataTitleData"))) {
                        JSONArray contractDataArray = contractObject.getJSONArray(capitalize("dataTitleData"));

                        for(int x=0; x < contractDataArray.length(); x++) {

                            JSONObject contractDataObject = contractDataArray.getJSONObject(x);

                            ContractData contractData = new ContractData();
                            contractData.setContractID(contract.getContractID());
                            // This uses getInt, unlike the optInt reads around it, so a missing or
                            // non-numeric DataTitleSerialNo throws and aborts the rest of the
                            // reply through the catch block.
                            contractData.setContractDataTitleSerialNo(contractDataObject.getInt("DataTitleSerialNo"));

                            if (contractDataObject.has(capitalize("EncryptedDataValue"))) {
                                contractData.setDataValue(Encryption.decryptString(DriverApp.getDecodedString(contractDataObject.optString(capitalize("EncryptedDataValue"))),EnumEncryptionType.ONLINE));
                            }

                            // The value is appended to the list the getter returns, and that list
                            // is set back, so values accumulate in reply order.
                            contract.getContractData().add(contractData);
                            contract.setContractData(contract.getContractData());
                        }
                    }

                    if (contractObject.has(capitalize("contractMovements"))) {

                        JSONArray contractMovementArray = contractObject.getJSONArray(capitalize("contractMovements"));

                        // A fresh movement list is made for each contract and attached only when
                        // the contractMovements key is present.
                        List<ContractMovement> contractMovements = new ArrayList<>();

                        for (int y=0; y<contractMovementArray.length(); y++) {

                            JSONObject movementObject = contractMovementArray.getJSONObject(y);

                            ContractMovement movement = new ContractMovement();
                            // The movement is linked to its contract through the ID read earlier
                            // in this contract.
                            movement.setContractID(contract.getContractID());

                            if (movementObject.has(capitalize("contractMovementID"))) {
                                // The movement ID must be set before its pickups, setdowns, items,
                                // facilities, data values, dates, vehicles and passenger dates are
                                // built, because each of them copies it.
                                movement.setContractMovementID(movementObject.optInt(capitalize("contractMovementID")));
                            }

                            // The journey type is decoded but not decrypted.
                            if (movementObject.has(capitalize("journeyType"))) {
                                movement.setJourneyType(DriverApp.getDecodedString(movementObject.optString(capitalize("journeyType"))));
                            }

                            if (movementObject.has(capitalize("encryptedDescription"))) {
                                movement.setDescription(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedDescription"))),EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("distance"))) {
                                movement.setDistance(movementObject.optDouble(capitalize("distance")));
                            }

                            if (movementObject.has(capitalize("emptyDistance"))) {
                                movement.setEmptyDistance(movementObject.optDouble(capitalize("emptyDistance")));
                            }

                            // Movement times of day are stored as decrypted text, not parsed. Only
                            // the contract-date fields further down are turned into date-times.
                            if (movementObject.has(capitalize("encryptedStartTime"))) {
                                movement.setStartTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedStartTime"))),EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("startBaseSerialNo"))) {
                                movement.setStartBaseSerialNo(movementObject.optInt(capitalize("startBaseSerialNo")));
                            }

                            if (movementObject.has(capitalize("encryptedStartPoint"))) {
                                movement.setStartPoint(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedStartPoint"))),EnumEncryptionType.ONLINE));
                            }

                            // Both plain and encrypted start latitudes are accepted. The encrypted
                            // one is read second, so when both are present with non-empty text,
                            // the encrypted value wins. A non-numeric plain value becomes NaN
                            // through optDouble rather than throwing.
                            if (movementObject.has(capitalize("startPointLatitude"))) {
                                String latitude = movementObject.optString(capitalize("startPointLatitude"));

                                if(latitude.length() > 0)
                                {
                                    movement.setStartPointLatitude(movementObject.optDouble(capitalize("startPointLatitude")));
                                }
                            }

                            if (movementObject.has(capitalize("encryptedStartPointLatitude"))) {
                                String latitude = movementObject.optString(capitalize("encryptedStartPointLatitude"));

                                if(latitude.length() > 0)
                                {
                                    movement.setStartPointLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedStartPointLatitude"))),EnumEncryptionType.ONLINE)));
                                }
                            }

                            // The start longitude has only the encrypted form and follows the same
                            // empty-text rule as the base coordinates.
                            if (movementObject.has(capitalize("encryptedStartPointLongitude"))) {
                                String longitude = movementObject.optString(capitalize("encryptedStartPointLongitude"));

                                if(longitude.length() > 0)
                                {
                                    movement.setStartPointLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedStartPointLongitude"))),EnumEncryptionType.ONLINE)));
                                }
                            }

                            // Day offsets are narrowed to byte, so values outside -128 to 127 wrap
                            // around: 200 becomes -56, and 300 becomes 44.
                            if (movementObject.has(capitalize("positionDay"))) {
                                movement.setPositionDay((byte) movementObject.optInt(capitalize("positionDay")));
                            }

                            if (movementObject.has(capitalize("encryptedPositionTime"))) {
                                movement.setPositionTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedPositionTime"))),EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("pickupDay"))) {
                                movement.setPickupDay((byte) movementObject.optInt(capitalize("pickupDay")));
                            }

                            if (movementObject.has(capitalize("encryptedPickupTime"))) {
                                movement.setPickupTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedPickupTime"))),EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedPickup"))) {
                                movement.setPickup(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedPickup"))), EnumEncryptionType.ONLINE));
                            }

                            // Pickup, destination and finish coordinates all follow the same rule:
                            // raw empty text is skipped, and anything else must decrypt to a
                            // number.
                            if (movementObject.has(capitalize("encryptedPickupLatitude"))) {
                                String latitude = movementObject.optString(capitalize("encryptedPickupLatitude"));

                                if(latitude.length() > 0) {
                                    movement.setPickupLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedPickupLatitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (movementObject.has(capitalize("encryptedPickupLongitude"))) {
                                String longitude = movementObject.optString(capitalize("encryptedPickupLongitude"));

                                if(longitude.length() > 0) {
                                    movement.setPickupLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedPickupLongitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (movementObject.has(capitalize("encryptedPickupInstructions"))) {
                                movement.setPickupInstructions(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedPickupInstructions"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("singleJourney"))) {
                                movement.setSingleJourney(movementObject.optBoolean(capitalize("singleJourney")));
                            }

                            if (movementObject.has(capitalize("vehicleToStay"))) {
                                movement.setVehicleToStay(movementObject.optBoolean(capitalize("vehicleToStay")));
                            }

                            if (movementObject.has(capitalize("encryptedDestination"))) {
                                movement.setDestination(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedDestination"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedDestinationLatitude"))) {
                                String latitude = movementObject.optString(capitalize("encryptedDestinationLatitude"));

                                if(latitude.length() > 0) {
                                    movement.setDestinationLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedDestinationLatitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (movementObject.has(capitalize("encryptedDestinationLongitude"))) {
                                String longitude = movementObject.optString(capitalize("encryptedDestinationLongitude"));

                                if(longitude.length() > 0) {
                                    movement.setDestinationLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedDestinationLongitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (movementObject.has(capitalize("encryptedDestinationInstructions"))) {
                                movement.setDestinationInstructions(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedDestinationInstructions"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("arrivalDay"))) {
                                movement.setArrivalDay((byte) movementObject.optInt(capitalize("arrivalDay")));
                            }

                            if (movementObject.has(capitalize("encryptedArrivalTime"))) {
                                movement.setArrivalTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedArrivalTime"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("leaveDay"))) {
                                movement.setLeaveDay((byte) movementObject.optInt(capitalize("leaveDay")));
                            }

                            if (movementObject.has(capitalize("encryptedLeaveTime"))) {
                                movement.setLeaveTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedLeaveTime"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("backDay"))) {
                                movement.setBackDay((byte) movementObject.optInt(capitalize("backDay")));
                            }

                            if (movementObject.has(capitalize("encryptedBackTime"))) {
                                movement.setBackTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedBackTime"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("finishDay"))) {
                                movement.setFinishDay((byte) movementObject.optInt(capitalize("finishDay")));
                            }

                            if (movementObject.has(capitalize("encryptedFinishTime"))) {
                                movement.setFinishTime(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedFinishTime"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("finishBaseSerialNo"))) {
                                movement.setFinishBaseSerialNo(movementObject.optInt(capitalize("finishBaseSerialNo")));
                            }

                            if (movementObject.has(capitalize("encryptedFinishPoint"))) {
                                movement.setFinishPoint(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedFinishPoint"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedFinishPointLatitude"))) {
                                String latitude = movementObject.optString(capitalize("encryptedFinishPointLatitude"));

                                if(latitude.length() > 0) {
                                    movement.setFinishPointLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedFinishPointLatitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (movementObject.has(capitalize("encryptedFinishPointLongitude"))) {
                                String longitude = movementObject.optString(capitalize("encryptedFinishPointLongitude"));

                                if(longitude.length() > 0) {
                                    movement.setFinishPointLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedFinishPointLongitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (movementObject.has(capitalize("passengers"))) {
                                movement.setPassengers(movementObject.optInt(capitalize("passengers")));
                            }

                            if (movementObject.has(capitalize("encryptedClientReference1"))) {
                                movement.setClientReference1(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedClientReference1"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedClientReference2"))) {
                                movement.setClientReference2(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedClientReference2"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedRoute"))) {
                                movement.setRoute(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedRoute"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedFurtherRequirements"))) {
                                movement.setFurtherRequirements(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedFurtherRequirements"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("encryptedNotes"))) {
                                movement.setNotes(Encryption.decryptString(DriverApp.getDecodedString(movementObject.optString(capitalize("encryptedNotes"))), EnumEncryptionType.ONLINE));
                            }

                            if (movementObject.has(capitalize("hasPDFs"))) {
                                movement.setHasPDFs(movementObject.optBoolean(capitalize("hasPDFs")));
                            }

                            // Pickups, setdowns, included items and facilities are each built as a
                            // new list and set on the movement only when their key is present. An
                            // absent key leaves the movement's own default list in place.
                            if (movementObject.has(capitalize("contractPickups"))) {

                               JSONArray movementPickupArray = movementObject.getJSONArray(capitalize("contractPickups"));

                               List<ContractPickup> contractPickups = new ArrayList<>();

                                for (int z = 0; z<movementPickupArray.length(); z++) {

                                    ContractPickup pickup = new ContractPickup();

                                    JSONObject pickupObject = movementPickupArray.getJSONObject(z);

                                    // Each pickup is linked to the movement ID read earlier.
                                    pickup.setContractMovementID(movement.getContractMovementID());

                                    if (pickupObject.has(capitalize("contractPickupID"))) {
                                        pickup.setContractPickupID(pickupObject.optInt(capitalize("contractPickupID")));
                                    }

                                    if (pickupObject.has(capitalize("encryptedPickupPoint"))) {
                                        pickup.setPickupPoint(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedPickupPoint"))), EnumEncryptionType.ONLINE));
                                    }

                                    // arrivalDayNo and dayNo are kept as ints here, not narrowed
                                    // to bytes as the movement's own day fields are.
                                    if (pickupObject.has(capitalize("arrivalDayNo"))) {
                                        pickup.setArrivalDayNo(pickupObject.optInt(capitalize("arrivalDayNo")));
                                    }

                                    if (pickupObject.has(capitalize("encryptedArrivalTime"))) {
                                        pickup.setArrivalTime(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedArrivalTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (pickupObject.has(capitalize("dayNo"))) {
                                        pickup.setDayNo(pickupObject.optInt(capitalize("dayNo")));
                                    }

                                    if (pickupObject.has(capitalize("encryptedPickupTime"))) {
                                        pickup.setPickupTime(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedPickupTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (pickupObject.has(capitalize("encryptedLatitude"))) {
                                        String latitude = pickupObject.optString(capitalize("encryptedLatitude"));

                                        if(latitude.length() > 0) {
                                            pickup.setLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedLatitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (pickupObject.has(capitalize("encryptedLongitude"))) {
                                        String longitude = pickupObject.optString(capitalize("encryptedLongitude"));

                                        if(longitude.length() > 0) {
                                            pickup.setLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedLongitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (pickupObject.has(capitalize("encryptedInstructions"))) {
                                        pickup.setInstructions(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedInstructions"))), EnumEncryptionType.ONLINE));
                                    }

                                    contractPickups.add(pickup);
                                }

                                movement.setContractPickups(contractPickups);
                            }

                            // Setdowns mirror the pickup layout, keyed by contractSetdownID and
                            // using setdown point and time in place of pickup point and time.
                            if (movementObject.has(capitalize("contractSetdowns"))) {

                                JSONArray movementSetdownArray = movementObject.getJSONArray(capitalize("contractSetdowns"));

                                List<ContractSetdown> contractSetdowns = new ArrayList<>();

                                for (int z = 0; z<movementSetdownArray.length(); z++) {

                                    ContractSetdown setdown = new ContractSetdown();

                                    JSONObject setdownObject = movementSetdownArray.getJSONObject(z);

                                    setdown.setContractMovementID(movement.getContractMovementID());

                                    if (setdownObject.has(capitalize("contractSetdownID"))) {
                                        setdown.setContractSetdownID(setdownObject.optInt(capitalize("contractSetdownID")));
                                    }

                                    if (setdownObject.has(capitalize("encryptedSetdownPoint"))) {
                                        setdown.setSetdownPoint(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedSetdownPoint"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (setdownObject.has(capitalize("arrivalDayNo"))) {
                                        setdown.setArrivalDayNo(setdownObject.optInt(capitalize("arrivalDayNo")));
                                    }

                                    if (setdownObject.has(capitalize("encryptedArrivalTime"))) {
                                        setdown.setArrivalTime(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedArrivalTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (setdownObject.has(capitalize("dayNo"))) {
                                        setdown.setDayNo(setdownObject.optInt(capitalize("dayNo")));
                                    }

                                    if (setdownObject.has(capitalize("encryptedSetdownTime"))) {
                                        setdown.setSetdownTime(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedSetdownTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (setdownObject.has(capitalize("encryptedLatitude"))) {
                                        String latitude = setdownObject.optString(capitalize("encryptedLatitude"));

                                        if(latitude.length() > 0) {
                                            setdown.setLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedLatitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (setdownObject.has(capitalize("encryptedLongitude"))) {
                                        String longitude = setdownObject.optString(capitalize("encryptedLongitude"));

                                        if(longitude.length() > 0) {
                                            setdown.setLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedLongitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (setdownObject.has(capitalize("encryptedInstructions"))) {
                                        setdown.setInstructions(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedInstructions"))), EnumEncryptionType.ONLINE));
                                    }

                                    contractSetdowns.add(setdown);
                                }

                                movement.setContractSetdowns(contractSetdowns);
                            }

                            // The included and excluded flags are separate fields, and each is set
                            // only when its key is present.
                            if (movementObject.has(capitalize("contractIncludedItems"))) {

                                JSONArray movementItemArray = movementObject.getJSONArray(capitalize("contractIncludedItems"));

                                List<ContractIncludedItem> contractIncludedItems = new ArrayList<>();

                                for (int z = 0; z<movementItemArray.length(); z++) {

                                    ContractIncludedItem item = new ContractIncludedItem();

                                    JSONObject itemObject = movementItemArray.getJSONObject(z);

                                    item.setContractMovementID(movement.getContractMovementID());

                                    if (itemObject.has(capitalize("encryptedItem"))) {
                                        item.setItem(Encryption.decryptString(DriverApp.getDecodedString(itemObject.optString(capitalize("encryptedItem"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (itemObject.has(capitalize("included"))) {
                                        item.setIncluded(itemObject.optBoolean(capitalize("included")));
                                    }

                                    if (itemObject.has(capitalize("excluded"))) {
                                        item.setExcluded(itemObject.optBoolean(capitalize("excluded")));
                                    }

                                    contractIncludedItems.add(item);
                                }

                                movement.setContractIncludedItems(contractIncludedItems);
                            }

                            if (movementObject.has(capitalize("contractFacilities"))) {

                                JSONArray movementFacilityArray = movementObject.getJSONArray(capitalize("contractFacilities"));

                                List<ContractFacility> contractFacilities = new ArrayList<>();

                                for (int z = 0; z<movementFacilityArray.length(); z++) {

                                    ContractFacility facility = new ContractFacility();

                                    JSONObject facilityObject = movementFacilityArray.getJSONObject(z);

                                    facility.setContractMovementID(movement.getContractMovementID());

                                    if (facilityObject.has(capitalize("encryptedFacility"))) {
                                        facility.setFacility(Encryption.decryptString(DriverApp.getDecodedString(facilityObject.optString(capitalize("encryptedFacility"))), EnumEncryptionType.ONLINE));
                                    }

                                    contractFacilities.add(facility);
                                }

                                movement.setContractFacilities(contractFacilities);
                            }

                            // These are per-movement values for the contract movement data titles.
                            // Each one needs DataTitleSerialNo, read with getInt, and is appended
                            // in reply order.
                            if (movementObject.has(capitalize("dataTitleData"))) {
                                JSONArray contractMovementDataArray = movementObject.getJSONArray(capitalize("dataTitleData"));

                                for(int x=0; x < contractMovementDataArray.length(); x++) {

                                    JSONObject contractMovementDataObject = contractMovementDataArray.getJSONObject(x);

                                    ContractMovementData contractMovementData = new ContractMovementData();
                                    contractMovementData.setContractMovementID(movement.getContractMovementID());
                                    contractMovementData.setContractMovementDataTitleSerialNo(contractMovementDataObject.getInt("DataTitleSerialNo"));

                                    if (contractMovementDataObject.has(capitalize("EncryptedDataValue"))) {
                                        contractMovementData.setDataValue(Encryption.decryptString(DriverApp.getDecodedString(contractMovementDataObject.optString(capitalize("EncryptedDataValue"))),EnumEncryptionType.ONLINE));
                                    }

                                    movement.getContractMovementData().add(contractMovementData);
                                    movement.setContractMovementData(movement.getContractMovementData());
                                }
                            }

                            // Vehicles are collected across all of this movement's dates rather
                            // than per date, so the same vehicle appearing on several dates can be
                            // merged into one entry. The list is attached only after every date
                            // has been processed.
                            List<ContractVehicle> contractVehicles = new ArrayList<>();

                            if (movementObject.has(capitalize("contractDates"))) {

                                JSONArray contractDateArray = movementObject.getJSONArray(capitalize("contractDates"));

                                List<ContractDate> contractDates = new ArrayList<>();

                                for (int z = 0; z<contractDateArray.length(); z++) {

                                    JSONObject datesObject = contractDateArray.getJSONObject(z);

                                    ContractDate date = new ContractDate();
                                    date.setContractMovementID(movement.getContractMovementID());

                                    // Full date-times are decrypted and parsed with the
                                    // space-separated pattern. A value in any other shape throws
                                    // and aborts the reply.
                                    if (datesObject.has(capitalize("encryptedStartDateTime"))) {
                                        date.setStartDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedStartDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("encryptedPositionDateTime"))) {
                                        date.setPositionDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedPositionDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("encryptedPickupDateTime"))) {
                                        date.setPickupDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedPickupDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("encryptedArrivalDateTime"))) {
                                        date.setArrivalDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedArrivalDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("encryptedLeaveDateTime"))) {
                                        date.setLeaveDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedLeaveDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("encryptedBackDateTime"))) {
                                        date.setBackDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedBackDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("encryptedFinishDateTime"))) {
                                        date.setFinishDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedFinishDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                                    }

                                    if (datesObject.has(capitalize("distance"))) {
                                        date.setDistance(datesObject.optDouble(capitalize("distance")));
                                    }

                                    if (datesObject.has(capitalize("encryptedComment"))) {
                                        date.setComment(Encryption.decryptString(DriverApp.getDecodedString(datesObject.optString(capitalize("encryptedComment"))), EnumEncryptionType.ONLINE));
                                    }

                                    // Each contract vehicle listed under this date is built
                                    // together with its drivers, then merged into or added to the
                                    // movement-wide list.
                                    if (datesObject.has(capitalize("contractVehicles"))) {

                                        JSONArray vehicleArray = datesObject.getJSONArray(capitalize("contractVehicles"));

                                        for (int a = 0; a<vehicleArray.length(); a++) {

                                            JSONObject vehicleObject = vehicleArray.getJSONObject(a);

                                            ContractVehicle contractVehicle = new ContractVehicle();
                                            contractVehicle.setContractMovementID(movement.getContractMovementID());

                                            if (vehicleObject.has(capitalize("encryptedVehicleType"))) {
                                                contractVehicle.setVehicleType(Encryption.decryptString(DriverApp.getDecodedString(vehicleObject.optString(capitalize("encryptedVehicleType"))), EnumEncryptionType.ONLINE));
                                            }

                                            if (vehicleObject.has(capitalize("contractVehicleID"))) {
                                                contractVehicle.setContractVehicleID(vehicleObject.optInt(capitalize("contractVehicleID")));
                                            }

                                            if (vehicleObject.has(capitalize("seats"))) {
                                                contractVehicle.setSeats(vehicleObject.optInt(capitalize("seats")));
                                            }

                                            if (vehicleObject.has(capitalize("defaultVehicleSerialNo"))) {
                                                contractVehicle.setDefaultVehicleSerialNo(vehicleObject.optInt(capitalize("defaultVehicleSerialNo")));
                                            }

                                            // Each vehicle read under a date gets exactly one
                                            // allocation for that date. The merge step below is
                                            // what gives a vehicle several allocations.
                                            List<ContractVehicleAllocation> vehicleAllocations = new ArrayList<>();
                                            ContractVehicleAllocation contractVehicleAllocation = new ContractVehicleAllocation();

                                            contractVehicleAllocation.setContractVehicleID(contractVehicle.getContractVehicleID());
                                            // The allocation's start is this date's start with the
                                            // time removed, so it depends on
                                            // encryptedStartDateTime having been read for this
                                            // date.
                                            contractVehicleAllocation.setStartDate(DriverApp.removeTime(date.getStartDateTime()));

                                            // This is read with optInt and no presence check, so a
                                            // missing vehicleSerialNo allocates vehicle 0.
                                            contractVehicleAllocation.setVehicleSerialNo(vehicleObject.optInt(capitalize("vehicleSerialNo")));

                                            vehicleAllocations.add(contractVehicleAllocation);

                                            contractVehicle.setContractVehicleAllocations(vehicleAllocations);

                                            // The driver list is set on the vehicle only when
                                            // contractDrivers is present.
                                            if (vehicleObject.has(capitalize("contractDrivers"))) {

                                                JSONArray driverArray = vehicleObject.getJSONArray(capitalize("contractDrivers"));

                                                List<ContractDriver> contractDrivers = new ArrayList<>();

                                                for (int b = 0; b<driverArray.length(); b++) {

                                                    JSONObject driverObject = driverArray.getJSONObject(b);

                                                    ContractDriver contractDriver = new ContractDriver();
                                                    // Each driver is linked to the vehicle ID read
                                                    // above.
                                                    contractDriver.setContractVehicleID(contractVehicle.getContractVehicleID());

                                                    if (driverObject.has(capitalize("contractDriverID"))) {
                                                        contractDriver.setContractDriverID(driverObject.optInt(capitalize("contractDriverID")));
                                                    }

                                                    if (driverObject.has(capitalize("defaultDriverSerialNo"))) {
                                                        contractDriver.setDefaultDriverSerialNo(driverObject.optInt(capitalize("defaultDriverSerialNo")));
                                                    }

                                                    if (driverObject.has(capitalize("encryptedDriverType"))) {
                                                        contractDriver.setDriverType(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedDriverType"))), EnumEncryptionType.ONLINE));
                                                    }

                                                    // As with vehicles, each driver entry carries
                                                    // exactly one allocation when it is built.
                                                    List<ContractDriverAllocation> driverAllocations = new ArrayList<>();
                                                    ContractDriverAllocation contractDriverAllocation = new ContractDriverAllocation();

                                                    // This needs the contractDriverID read just above.
                                                    contractDriverAllocation.setContractDriverID(contractDriver.getContractDriverID());

                                                    if (driverObject.has(capitalize("contractDriverAllocationSerialNo"))) {
                                                        contractDriverAllocation.setContractDriverAllocationSerialNo(driverObject.optInt(capitalize("contractDriverAllocationSerialNo")));
                                                    }

                                                    if (driverObject.has(capitalize("driverSerialNo"))) {
                                                        contractDriverAllocation.setDriverSerialNo(driverObject.optInt(capitalize("driverSerialNo")));
                                                    }

                                                    // An explicit startDate is decrypted and parsed with
                                                    // its time kept. Without one, the allocation falls
                                                    // back to the date's start with the time removed,
                                                    // the same value the vehicle allocation uses.
                                                    if (driverObject.has(capitalize("startDate"))) {
                                                        contractDriverAllocation.setStartDate(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("startDate"))), EnumEncryptionType.ONLINE), dateFormat));
                                                    } else {
                                                        contractDriverAllocation.setStartDate(DriverApp.removeTime(date.getStartDateTime()));
                                                    }

                                                    if (driverObject.has(capitalize("encryptedWorkTicketNote"))) {
                                                        contractDriverAllocation.setWorkTicketNote(Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString(capitalize("encryptedWorkTicketNote"))), EnumEncryptionType.ONLINE));
                                                    }

                                                    if (driverObject.has(capitalize("workTicketPrinted"))) {
                                                        contractDriverAllocation.setWorkTicketPrinted(driverObject.optBoolean(capitalize("workTicketPrinted")));
                                                    }

                                                    if (driverObject.has(capitalize("driverPortalWorkTicketEnabled"))) {
                                                        contractDriverAllocation.setDriverPortalWorkTicketEnabled(driverObject.optBoolean(capitalize("driverPortalWorkTicketEnabled")));
                                                    }

                                                    if (driverObject.has(capitalize("driverPortalWorkTicketViewed"))) {
                                                        contractDriverAllocation.setDriverPortalWorkTicketViewed(driverObject.optBoolean(capitalize("driverPortalWorkTicketViewed")));
                                                    }

                                                    if (driverObject.has(capitalize("driverPortalWorkTicketEmailed"))) {
                                                        contractDriverAllocation.setDriverPortalWorkTicketEmailed(driverObject.optBoolean(capitalize("driverPortalWorkTicketEmailed")));
                                                    }

                                                    if (driverObject.has(capitalize("driverNotified"))) {
                                                        contractDriverAllocation.setDriverNotified(driverObject.optBoolean(capitalize("driverNotified")));
                                                    }

                                                    // The decrypted status text is mapped through
                                                    // EnumDriverBookingStatus.fromString and stored as
                                                    // its numeric id. The key is matched literally, not
                                                    // through capitalize.
                                                    if (driverObject.has("EncryptedMobileWorkTicketStatus")) {
                                                        String workTicketStatus = Encryption.decryptString(DriverApp.getDecodedString(driverObject.optString("EncryptedMobileWorkTicketStatus")), EnumEncryptionType.ONLINE);
                                                        contractDriverAllocation.setMobileWorkTicketStatus(EnumDriverBookingStatus.fromString(workTicketStatus).getId());
                                                    }

                                                    // These are per-driver data values, matched by their
                                                    // literal key. Each one also takes the allocation's
                                                    // start date, so this block must run after that
                                                    // start date is settled above.
                                                    if(driverObject.has("DataTitleData")) {

                                                        JSONArray contractDriverDataArray = driverObject.getJSONArray("DataTitleData");
                                                        List<ContractDriverData> contractDriverData = new ArrayList<>();

                                                        for(int x=0; x < contractDriverDataArray.length(); x++) {

                                                            JSONObject contractDriverDataObject = contractDriverDataArray.getJSONObject(x);

                                                            ContractDriverData driverData = new ContractDriverData();
                                                            driverData.setContractDriverID(contractDriver.getContractDriverID());
                                                            driverData.setStartDate(contractDriverAllocation.getStartDate());
                                                            driverData.setContractDriverDataTitleSerialNo(contractDriverDataObject.getInt("DataTitleSerialNo"));

                                                            if (contractDriverDataObject.has(capitalize("EncryptedDataValue"))) {
                                                                driverData.setDataValue(Encryption.decryptString(DriverApp.getDecodedString(contractDriverDataObject.optString(capitalize("EncryptedDataValue"))),EnumEncryptionType.ONLINE));
                                                            }

                                                            contractDriverData.add(driverData);
                                                        }

                                                        contractDriverAllocation.setContractDriverData(contractDriverData);
                                                    }

                                                    // The single allocation is wrapped in a new list
                                                    // before the driver is added to the vehicle's driver
                                                    // list.
                                                    driverAllocations.add(contractDriverAllocation);
                                                    contractDriver.setContractDriverAllocations(driverAllocations);

                                                    contractDrivers.add(contractDriver);
                                                }

                                                contractVehicle.setContractDrivers(contractDrivers);
                                            }

                                            // A vehicle already listed for another date takes this date's allocations and drivers
                                            boolean found = false;
                                            // Vehicles are matched by contractVehicleID. On a
                                            // match, the new entry's single allocation is appended
                                            // to the existing vehicle, and its drivers are merged
                                            // by contractDriverID: a known driver gains the new
                                            // allocation, and an unknown one is added. For
                                            // example, vehicle 7 with driver 3 on two dates ends
                                            // up as one vehicle with two allocations and one
                                            // driver with two allocations.
                                            for(ContractVehicle contractVehicle1 : contractVehicles)
                                            {
                                                if(contractVehicle1.getContractVehicleID().equals(contractVehicle.getContractVehicleID()))
                                                {
                                                    List<ContractVehicleAllocation> contractVehicleAllocations = contractVehicle1.getContractVehicleAllocations();
                                                    contractVehicleAllocations.addAll(contractVehicle.getContractVehicleAllocations());
                                                    contractVehicle1.setContractVehicleAllocations(contractVehicleAllocations);

                                                    List<ContractDriver> contractDrivers = contractVehicle1.getContractDrivers();
                                                    for(ContractDriver contractDriver : contractVehicle.getContractDrivers())
                                                    {
                                                        boolean foundDriver = false;
                                                        for(ContractDriver contractDriver1 : contractDrivers)
                                                        {
                                                            if(contractDriver1.getContractDriverID().equals(contractDriver.getContractDriverID()))
                                                            {
                                                                List<ContractDriverAllocation> contractDriverAllocations = contractDriver1.getContractDriverAllocations();
                                                                contractDriverAllocations.addAll(contractDriver.getContractDriverAllocations());
                                                                contractDriver1.setContractDriverAllocations(contractDriverAllocations);

                                                                foundDriver = true;
                                                            }
                                                        }

                                                        if(!foundDriver)
                                                        {
                                                            contractDrivers.add(contractDriver);
                                                        }
                                                    }

                                                    found = true;
                                                }
                                            }

                                            // Only an unmatched vehicle is added, which keeps
                                            // vehicle IDs unique within the movement's list. A
                                            // matched entry's object is discarded once its parts
                                            // have been copied across.
                                            if(!found) contractVehicles.add(contractVehicle);
                                        }
                                    }

                                    if (datesObject.has(capitalize("ContractPassengers"))) {

                                        JSONArray passengerArray = datesObject.getJSONArray(capitalize("ContractPassengers"));

                                        for(int b=0; b<passengerArray.length(); b++) {

                                            JSONObject passengerObject = passengerArray.getJSONObject(b);

                                            ContractPassengerDate contractPassengerDate = new ContractPassengerDate();
                                            contractPassengerDate.setContractMovementID(movement.getContractMovementID());
                                            // This uses getInt, so a passenger entry without
                                            // ContractPassengerSerialNo aborts the reply. The
                                            // address serial is set equal to it, matching how
                                            // addresses were keyed in the ContractPassengers
                                            // section.
                                            contractPassengerDate.setContractPassengerSerialNo(passengerObject.getInt("ContractPassengerSerialNo"));
                                            contractPassengerDate.setContractPassengerAddressSerialNo(contractPassengerDate.getContractPassengerSerialNo());

                                            // The full start date-time of this contract date, time
                                            // included, is copied onto the passenger date.
                                            contractPassengerDate.setStartDate(date.getStartDateTime());

                                            // The pickup time is optional, and an empty raw value
                                            // is skipped. Otherwise it is decrypted, must be in
                                            // HH:mm form, and is turned into a date-time through
                                            // DriverApp.dateFromTime. For example, 07:45 parses,
                                            // while 7:45 throws.
                                            if (passengerObject.has(capitalize("EncryptedPickupTime"))) {
                                                String pickupTime = passengerObject.optString(capitalize("EncryptedPickupTime"));
                                                if (pickupTime.length() > 0) {
                                                    pickupTime = Encryption.decryptString(DriverApp.getDecodedString(pickupTime),EnumEncryptionType.ONLINE);
                                                    LocalTime time = LocalTime.parse(pickupTime, dateFormatTime2);
                                                    contractPassengerDate.setStartDateTime(DriverApp.dateFromTime(time));
                                                }
                                            }

                                            if (passengerObject.has(capitalize("encryptedDiaryComment"))) {
                                                contractPassengerDate.setDiaryComment(Encryption.decryptString(DriverApp.getDecodedString(passengerObject.optString(capitalize("encryptedDiaryComment"))),EnumEncryptionType.ONLINE));
                                            }

                                            // The passenger date is appended to the list the
                                            // date's getter returns, and that list is set back.
                                            date.getContractPassengerDates().add(contractPassengerDate);
                                            date.setContractPassengerDates(date.getContractPassengerDates());

                                         }

                                    }

                                    contractDates.add(date);
                                }

                                movement.setContractDates(contractDates);
                            }

                            // The vehicle list is set after all dates are done, so it carries
                            // every merged vehicle. A movement without contractDates gets an empty
                            // list.
                            movement.setContractVehicles(contractVehicles);
                            contractMovements.add(movement);
                        }

                        contract.setContractMovements(contractMovements);
                    }

                    // Each contract is written as soon as it is complete, together with the job
                    // date, so contracts before a failing one are already stored when the catch
                    // block runs.
                    new DataHelper().insertContract(contract,mJobDate);

                    contracts.add(contract);

                }

            }

            // This runs on every successful parse, even with an empty list when the reply has no
            // contracts, together with the driver and job date. It runs before any private hire is
            // parsed.
            new DataHelper().removeUnallocatedContracts(contracts,mCMDriver,mJobDate);

            List<PrivateHire> privateHires = new ArrayList<>();

            // Private hires follow the contract layout, but with full date-times on movements, no
            // date list and no vehicle merging.
            if(jsonObject.has(capitalize("privateHires"))) {

                JSONArray privateHireArray = jsonObject.getJSONArray(capitalize("privateHires"));

                for(int i=0; i<privateHireArray.length(); i++) {

                    PrivateHire privateHire = new PrivateHire();
                    JSONObject privateHireObject = privateHireArray.getJSONObject(i);

                    privateHire.setCmOperatorSerialNo(mCMDriver.getCMOperatorSerialNo());

                    if (privateHireObject.has(capitalize("baseSerialNo"))) {
                        privateHire.setBaseSerialNo(privateHireObject.optInt(capitalize("baseSerialNo")));
                    }

                    if (privateHireObject.has(capitalize("privateHireID"))) {
                        // The private-hire ID is read before the data values and movements,
                        // because both copy it when they are built.
                        privateHire.setPrivateHireID(privateHireObject.optInt(capitalize("privateHireID")));
                    }

                    if (privateHireObject.has(capitalize("clientSerialNo"))) {
                        privateHire.setClientSerialNo(privateHireObject.optInt(capitalize("clientSerialNo")));
                    }

                    if (privateHireObject.has(capitalize("companySerialNo"))) {
                        privateHire.setCompanySerialNo(privateHireObject.optInt(capitalize("companySerialNo")));
                    }

                    if (privateHireObject.has(capitalize("status"))) {
                        privateHire.setStatus(privateHireObject.optInt(capitalize("status")));
                    }

                    if (privateHireObject.has(capitalize("cancelled"))) {
                        privateHire.setCancelled(privateHireObject.optBoolean(capitalize("cancelled")));
                    }

                    if (privateHireObject.has(capitalize("encryptedBookingType"))) {
                        privateHire.setBookingType(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedBookingType"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedCompanyID"))) {
                        privateHire.setCompanyID(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedCompanyID"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedOperatorID"))) {
                        privateHire.setOperatorID(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedOperatorID"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedAlternativeSendVIA"))) {
                        privateHire.setAlternativeSendVia(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedAlternativeSendVIA"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedAlternativeFaxNo"))) {
                        privateHire.setAlternativeFaxNo(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedAlternativeFaxNo"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedAlternativeEmail"))) {
                        privateHire.setAlternativeEmail(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedAlternativeEmail"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedClientReference1"))) {
                        privateHire.setClientReference1(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedClientReference1"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedClientReference2"))) {
                        privateHire.setClientReference2(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedClientReference2"))), EnumEncryptionType.ONLINE));
                    }

                    if (privateHireObject.has(capitalize("encryptedInvoiceDescription"))) {
                        privateHire.setInvoiceDescription(Encryption.decryptString(DriverApp.getDecodedString(privateHireObject.optString(capitalize("encryptedInvoiceDescription"))), EnumEncryptionType.ONLINE));
                    }

                    // Private-hire data values come under the key dataTitles, not dataTitleData as
                    // on contracts. Each one needs DataTitleSerialNo, read with getInt.
                    if (privateHireObject.has(capitalize("dataTitles"))) {
                        JSONArray privateHireDataArray = privateHireObject.getJSONArray(capitalize("dataTitles"));

                        for(int x=0; x < privateHireDataArray.length(); x++) {

                            JSONObject privateHireDataObject = privateHireDataArray.getJSONObject(x);

                            PrivateHireData privateHireData = new PrivateHireData();
                            privateHireData.setPrivateHireID(privateHire.getPrivateHireID());
                            privateHireData.setPrivateHireDataTitleSerialNo(privateHireDataObject.getInt("DataTitleSerialNo"));

                            if (privateHireDataObject.has(capitalize("EncryptedDataValue"))) {
                                privateHireData.setDataValue(Encryption.decryptString(DriverApp.getDecodedString(privateHireDataObject.optString(capitalize("EncryptedDataValue"))),EnumEncryptionType.ONLINE));
                            }

                            privateHire.getPrivateHireData().add(privateHireData);
                            privateHire.setPrivateHireData(privateHire.getPrivateHireData());
                        }
                    }

                    if (privateHireObject.has(capitalize("privateHireMovements"))) {

                        JSONArray privateHireMovementArray = privateHireObject.getJSONArray(capitalize("privateHireMovements"));

                        List<PrivateHireMovement> privateHireMovements = new ArrayList<>();

                        for(int a=0; a<privateHireMovementArray.length(); a++) {

                            PrivateHireMovement privateHireMovement = new PrivateHireMovement();

                            JSONObject privateHireMovementObject = privateHireMovementArray.getJSONObject(a);

                            // The movement is linked to the hire's ID read earlier.
                            privateHireMovement.setPrivateHireID(privateHire.getPrivateHireID());

                            if (privateHireMovementObject.has(capitalize("privateHireMovementID"))) {
                                privateHireMovement.setPrivateHireMovementID(privateHireMovementObject.optInt(capitalize("privateHireMovementID")));
                            }

                            if (privateHireMovementObject.has(capitalize("startBaseSerialNo"))) {
                                privateHireMovement.setStartBaseSerialNo(privateHireMovementObject.optInt(capitalize("startBaseSerialNo")));
                            }

                            if (privateHireMovementObject.has(capitalize("singleJourney"))) {
                                privateHireMovement.setSingleJourney(privateHireMovementObject.optBoolean(capitalize("singleJourney")));
                            }

                            if (privateHireMovementObject.has(capitalize("vehicleToStay"))) {
                                privateHireMovement.setVehicleToStay(privateHireMovementObject.optBoolean(capitalize("vehicleToStay")));
                            }


                            if (privateHireMovementObject.has(capitalize("finishBaseSerialNo"))) {
                                privateHireMovement.setFinishBaseSerialNo(privateHireMovementObject.optInt(capitalize("finishBaseSerialNo")));
                            }

                            // The finish coordinates use the keys EncryptedFinishLatitude and
                            // EncryptedFinishLongitude. The empty-text check runs inline on the
                            // raw value before decryption.
                            if (privateHireMovementObject.has(capitalize("encryptedFinishLatitude"))) {
                                if(privateHireMovementObject.optString(capitalize("encryptedFinishLatitude")).length() > 0) {
                                    privateHireMovement.setFinishPointLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedFinishLatitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedFinishLongitude"))) {
                                if(privateHireMovementObject.optString(capitalize("encryptedFinishLongitude")).length() > 0) {
                                    privateHireMovement.setFinishPointLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedFinishLongitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("passengers"))) {
                                privateHireMovement.setPassengers(privateHireMovementObject.optInt(capitalize("passengers")));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedDescription"))) {
                                privateHireMovement.setDescription(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedDescription"))), EnumEncryptionType.ONLINE));
                            }

                            // Unlike contract movements, which keep day offsets and time text,
                            // private-hire movements carry full date-times parsed with the
                            // space-separated pattern. A value in another shape aborts the reply.
                            if (privateHireMovementObject.has(capitalize("encryptedStartDateTime"))) {
                                privateHireMovement.setStartDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedStartDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedStartPoint"))) {
                                privateHireMovement.setStartPoint(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedStartPoint"))),EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedStartPointLatitude"))) {
                                String latitude = privateHireMovementObject.optString(capitalize("encryptedStartPointLatitude"));

                                if(latitude.length() > 0)
                                {
                                    privateHireMovement.setStartPointLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedStartPointLatitude"))),EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedStartPointLongitude"))) {
                                String longitude = privateHireMovementObject.optString(capitalize("encryptedStartPointLongitude"));

                                if(longitude.length() > 0)
                                {
                                    privateHireMovement.setStartPointLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedStartPointLongitude"))),EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedPositionDateTime"))) {
                                privateHireMovement.setPositionDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedPositionDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedPickupDateTime"))) {
                                privateHireMovement.setPickupDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedPickupDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedPickup"))) {
                                privateHireMovement.setPickup(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedPickup"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedPickupLatitude"))) {
                                if(privateHireMovementObject.optString(capitalize("encryptedPickupLatitude")).length() > 0) {
                                    privateHireMovement.setPickupLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedPickupLatitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedPickupLongitude"))) {
                                if(privateHireMovementObject.optString(capitalize("encryptedPickupLongitude")).length() > 0) {
                                    privateHireMovement.setPickupLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedPickupLongitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedDestinationLatitude"))) {
                                if(privateHireMovementObject.optString(capitalize("encryptedDestinationLatitude")).length() > 0) {
                                    privateHireMovement.setDestinationLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedDestinationLatitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedDestinationLongitude"))) {
                                if(privateHireMovementObject.optString(capitalize("encryptedDestinationLongitude")).length() > 0) {
                                    privateHireMovement.setDestinationLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedDestinationLongitude"))), EnumEncryptionType.ONLINE)));
                                }
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedPickupInstructions"))) {
                                privateHireMovement.setPickupInstructions(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedPickupInstructions"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedDestination"))) {
                                privateHireMovement.setDestination(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedDestination"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedDestinationInstructions"))) {
                                privateHireMovement.setDestinationInstructions(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedDestinationInstructions"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedArrivalDateTime"))) {
                                privateHireMovement.setArrivalDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedArrivalDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedLeaveDateTime"))) {
                                privateHireMovement.setLeaveDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedLeaveDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedBackDateTime"))) {
                                privateHireMovement.setBackDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedBackDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedFinishDateTime"))) {
                                privateHireMovement.setFinishDateTime(LocalDateTime.parse(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedFinishDateTime"))), EnumEncryptionType.ONLINE), dateFormat));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedFinishPoint"))) {
                                privateHireMovement.setFinishPoint(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedFinishPoint"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedClientReference1"))) {
                                privateHireMovement.setClientReference1(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedClientReference1"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedClientReference2"))) {
                                privateHireMovement.setClientReference2(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedClientReference2"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedRoute"))) {
                                privateHireMovement.setRoute(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedRoute"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedFurtherRequirements"))) {
                                privateHireMovement.setFurtherRequirements(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedFurtherRequirements"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("encryptedNotes"))) {
                                privateHireMovement.setNotes(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementObject.optString(capitalize("encryptedNotes"))), EnumEncryptionType.ONLINE));
                            }

                            if (privateHireMovementObject.has(capitalize("hasPDFs"))) {
                                privateHireMovement.setHasPDFs(privateHireMovementObject.optBoolean(capitalize("hasPDFs")));
                            }

                            // Movement data values also come under dataTitles and are linked by
                            // the movement ID, which must already be set above.
                            if (privateHireMovementObject.has(capitalize("dataTitles"))) {
                                JSONArray privateHireMovementDataArray = privateHireMovementObject.getJSONArray(capitalize("dataTitles"));

                                for(int x=0; x < privateHireMovementDataArray.length(); x++) {

                                    JSONObject privateHireMovementDataObject = privateHireMovementDataArray.getJSONObject(x);

                                    PrivateHireMovementData privateHireMovementData = new PrivateHireMovementData();
                                    privateHireMovementData.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());
                                    privateHireMovementData.setPrivateHireMovementDataTitleSerialNo(privateHireMovementDataObject.getInt("DataTitleSerialNo"));

                                    if (privateHireMovementDataObject.has(capitalize("EncryptedDataValue"))) {
                                        privateHireMovementData.setDataValue(Encryption.decryptString(DriverApp.getDecodedString(privateHireMovementDataObject.optString(capitalize("EncryptedDataValue"))),EnumEncryptionType.ONLINE));
                                    }

                                    privateHireMovement.getPrivateHireMovementData().add(privateHireMovementData);
                                    privateHireMovement.setPrivateHireMovementData(privateHireMovement.getPrivateHireMovementData());
                                }
                            }

                            // Pickups and setdowns mirror the contract versions field for field,
                            // but are linked by privateHireMovementID and keyed by their own
                            // private-hire IDs.
                            if (privateHireMovementObject.has(capitalize("privateHirePickups"))) {

                                JSONArray movementPickupArray = privateHireMovementObject.getJSONArray(capitalize("privateHirePickups"));

                                List<PrivateHirePickup> privateHirePickups = new ArrayList<>();

                                for (int z = 0; z<movementPickupArray.length(); z++) {

                                    PrivateHirePickup pickup = new PrivateHirePickup();

                                    JSONObject pickupObject = movementPickupArray.getJSONObject(z);

                                    pickup.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());

                                    if (pickupObject.has(capitalize("privateHirePickupID"))) {
                                        pickup.setPrivateHirePickupID(pickupObject.optInt(capitalize("privateHirePickupID")));
                                    }

                                    if (pickupObject.has(capitalize("encryptedPickupPoint"))) {
                                        pickup.setPickupPoint(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedPickupPoint"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (pickupObject.has(capitalize("arrivalDayNo"))) {
                                        pickup.setArrivalDayNo(pickupObject.optInt(capitalize("arrivalDayNo")));
                                    }

                                    if (pickupObject.has(capitalize("encryptedArrivalTime"))) {
                                        pickup.setArrivalTime(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedArrivalTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (pickupObject.has(capitalize("dayNo"))) {
                                        pickup.setDayNo(pickupObject.optInt(capitalize("dayNo")));
                                    }

                                    if (pickupObject.has(capitalize("encryptedPickupTime"))) {
                                        pickup.setPickupTime(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedPickupTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (pickupObject.has(capitalize("encryptedLatitude"))) {
                                        String latitude = pickupObject.optString(capitalize("encryptedLatitude"));

                                        if(latitude.length() > 0) {
                                            pickup.setLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedLatitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (pickupObject.has(capitalize("encryptedLongitude"))) {
                                        String longitude = pickupObject.optString(capitalize("encryptedLongitude"));

                                        if(longitude.length() > 0) {
                                            pickup.setLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedLongitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (pickupObject.has(capitalize("encryptedInstructions"))) {
                                        pickup.setInstructions(Encryption.decryptString(DriverApp.getDecodedString(pickupObject.optString(capitalize("encryptedInstructions"))), EnumEncryptionType.ONLINE));
                                    }

                                    privateHirePickups.add(pickup);
                                }

                                privateHireMovement.setPrivateHirePickups(privateHirePickups);
                            }

                            if (privateHireMovementObject.has(capitalize("privateHireSetdowns"))) {

                                JSONArray movementSetdownArray = privateHireMovementObject.getJSONArray(capitalize("privateHireSetdowns"));

                                List<PrivateHireSetdown> privateHireSetdowns = new ArrayList<>();

                                for (int z = 0; z<movementSetdownArray.length(); z++) {

                                    PrivateHireSetdown setdown = new PrivateHireSetdown();

                                    JSONObject setdownObject = movementSetdownArray.getJSONObject(z);

                                    setdown.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());

                                    if (setdownObject.has(capitalize("privateHireSetdownID"))) {
                                        setdown.setPrivateHireSetdownID(setdownObject.optInt(capitalize("privateHireSetdownID")));
                                    }

                                    if (setdownObject.has(capitalize("encryptedSetdownPoint"))) {
                                        setdown.setSetdownPoint(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedSetdownPoint"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (setdownObject.has(capitalize("arrivalDayNo"))) {
                                        setdown.setArrivalDayNo(setdownObject.optInt(capitalize("arrivalDayNo")));
                                    }

                                    if (setdownObject.has(capitalize("encryptedArrivalTime"))) {
                                        setdown.setArrivalTime(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedArrivalTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (setdownObject.has(capitalize("dayNo"))) {
                                        setdown.setDayNo(setdownObject.optInt(capitalize("dayNo")));
                                    }

                                    if (setdownObject.has(capitalize("encryptedSetdownTime"))) {
                                        setdown.setSetdownTime(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedSetdownTime"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (setdownObject.has(capitalize("encryptedLatitude"))) {
                                        String latitude = setdownObject.optString(capitalize("encryptedLatitude"));

                                        if(latitude.length() > 0) {
                                            setdown.setLatitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedLatitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (setdownObject.has(capitalize("encryptedLongitude"))) {
                                        String longitude = setdownObject.optString(capitalize("encryptedLongitude"));

                                        if(longitude.length() > 0) {
                                            setdown.setLongitude(Double.parseDouble(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedLongitude"))), EnumEncryptionType.ONLINE)));
                                        }
                                    }

                                    if (setdownObject.has(capitalize("encryptedInstructions"))) {
                                        setdown.setInstructions(Encryption.decryptString(DriverApp.getDecodedString(setdownObject.optString(capitalize("encryptedInstructions"))), EnumEncryptionType.ONLINE));
                                    }

                                    privateHireSetdowns.add(setdown);
                                }

                                privateHireMovement.setPrivateHireSetdowns(privateHireSetdowns);
                            }

                            // Included items and facilities follow the contract layout, each
                            // attached only when its key is present.
                            if (privateHireMovementObject.has(capitalize("privateHireIncludedItems"))) {

                                JSONArray movementItemArray = privateHireMovementObject.getJSONArray(capitalize("privateHireIncludedItems"));

                                List<PrivateHireIncludedItem> privateHireIncludedItems = new ArrayList<>();

                                for (int z = 0; z<movementItemArray.length(); z++) {

                                    PrivateHireIncludedItem item = new PrivateHireIncludedItem();

                                    JSONObject itemObject = movementItemArray.getJSONObject(z);

                                    item.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());

                                    if (itemObject.has(capitalize("encryptedItem"))) {
                                        item.setItem(Encryption.decryptString(DriverApp.getDecodedString(itemObject.optString(capitalize("encryptedItem"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (itemObject.has(capitalize("included"))) {
                                        item.setIncluded(itemObject.optBoolean(capitalize("included")));
                                    }

                                    if (itemObject.has(capitalize("excluded"))) {
                                        item.setExcluded(itemObject.optBoolean(capitalize("excluded")));
                                    }

                                    privateHireIncludedItems.add(item);
                                }

                                privateHireMovement.setPrivateHireIncludedItems(privateHireIncludedItems);
                            }

                            if (privateHireMovementObject.has(capitalize("privateHireFacilities"))) {

                                JSONArray movementFacilityArray = privateHireMovementObject.getJSONArray(capitalize("privateHireFacilities"));

                                List<PrivateHireFacility> privateHireFacilities = new ArrayList<>();

                                for (int z = 0; z<movementFacilityArray.length(); z++) {

                                    PrivateHireFacility facility = new PrivateHireFacility();

                                    JSONObject facilityObject = movementFacilityArray.getJSONObject(z);

                                    facility.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());

                                    if (facilityObject.has(capitalize("encryptedFacility"))) {
                                        facility.setFacility(Encryption.decryptString(DriverApp.getDecodedString(facilityObject.optString(capitalize("encryptedFacility"))), EnumEncryptionType.ONLINE));
                                    }

                                    privateHireFacilities.add(facility);
                                }

                                privateHireMovement.setPrivateHireFacilities(privateHireFacilities);
                            }


                            // Vehicles are kept per movement exactly as listed, with no merging by
                            // ID and no allocation objects. The vehicle serial is stored on the
                            // vehicle itself, and only when present.
                            if (privateHireMovementObject.has(capitalize("privateHireVehicles"))) {

                                JSONArray privateHireVehiclesArray = privateHireMovementObject.getJSONArray(capitalize("privateHireVehicles"));
                                List<PrivateHireVehicle> privateHireVehicleList = new ArrayList<>();

                                for(int b=0; b<privateHireVehiclesArray.length(); b++) {

                                    PrivateHireVehicle privateHireVehicle = new PrivateHireVehicle();

                                    JSONObject privateHireVehicleObject = privateHireVehiclesArray.getJSONObject(b);

                                    privateHireVehicle.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());

                                    if (privateHireVehicleObject.has(capitalize("encryptedVehicleType"))) {
                                        privateHireVehicle.setVehicleType(Encryption.decryptString(DriverApp.getDecodedString(privateHireVehicleObject.optString(capitalize("encryptedVehicleType"))), EnumEncryptionType.ONLINE));
                                    }

                                    if (privateHireVehicleObject.has(capitalize("privateHireVehicleID"))) {
                                        privateHireVehicle.setPrivateHireVehicleID(privateHireVehicleObject.optInt(capitalize("privateHireVehicleID")));
                                    }

                                    if (privateHireVehicleObject.has(capitalize("seats"))) {
                                        privateHireVehicle.setSeats(privateHireVehicleObject.optInt(capitalize("seats")));
                                    }

                                    if (privateHireVehicleObject.has(capitalize("vehicleSerialNo"))) {
                                        privateHireVehicle.setVehicleSerialNo(privateHireVehicleObject.optInt(capitalize("vehicleSerialNo")));
                                    }

                                    // The driver list is attached only when privateHireDrivers is
                                    // present; otherwise the vehicle keeps its own default.
                                    List<PrivateHireDriver> privateHireDriverList = new ArrayList<>();

                                    if(privateHireVehicleObject.has(capitalize("privateHireDrivers"))) {

                                        JSONArray privateHireDriversArray = privateHireVehicleObject.getJSONArray(capitalize("privateHireDrivers"));

                                        for(int c = 0; c<privateHireDriversArray.length(); c++) {

                                            JSONObject privateHireDriverObject = privateHireDriversArray.getJSONObject(c);
                                            PrivateHireDriver privateHireDriver = new PrivateHireDriver();

                                            // Each driver is linked to the vehicle ID read above,
                                            // so that read must come first.
                                            privateHireDriver.setPrivateHireVehicleID(privateHireVehicle.getPrivateHireVehicleID());

                                            if (privateHireDriverObject.has(capitalize("privateHireDriverID"))) {
                                                privateHireDriver.setPrivateHireDriverID(privateHireDriverObject.optInt(capitalize("privateHireDriverID")));
                                            }

                                            if (privateHireDriverObject.has(capitalize("driverSerialNo"))) {
                                                privateHireDriver.setDriverSerialNo(privateHireDriverObject.optInt(capitalize("driverSerialNo")));
                                            }

                                            if (privateHireDriverObject.has(capitalize("encryptedWorkTicketNote"))) {
                                                privateHireDriver.setWorkTicketNote(Encryption.decryptString(DriverApp.getDecodedString(privateHireDriverObject.optString(capitalize("encryptedWorkTicketNote"))), EnumEncryptionType.ONLINE));
                                            }

                                            if (privateHireDriverObject.has(capitalize("encryptedDriverType"))) {
                                                privateHireDriver.setDriverType(Encryption.decryptString(DriverApp.getDecodedString(privateHireDriverObject.optString(capitalize("encryptedDriverType"))), EnumEncryptionType.ONLINE));
                                            }

                                            // The status is handled as on contract drivers: the
                                            // literal key is decrypted, mapped through
                                            // EnumDriverBookingStatus.fromString, and stored as
                                            // its id.
                                            if (privateHireDriverObject.has("EncryptedMobileWorkTicketStatus")) {
                                                String workTicketStatus = Encryption.decryptString(DriverApp.getDecodedString(privateHireDriverObject.optString("EncryptedMobileWorkTicketStatus")), EnumEncryptionType.ONLINE);
                                                privateHireDriver.setMobileWorkTicketStatus(EnumDriverBookingStatus.fromString(workTicketStatus).getId());
                                            }

                                            if (privateHireDriverObject.has(capitalize("workTicketPrinted"))) {
                                                privateHireDriver.setWorkTicketPrinted(privateHireDriverObject.optBoolean(capitalize("workTicketPrinted")));
                                            }

                                            if (privateHireDriverObject.has(capitalize("driverPortalWorkTicketEnabled"))) {
                                                privateHireDriver.setDriverPortalWorkTicketEnabled(privateHireDriverObject.optBoolean(capitalize("driverPortalWorkTicketEnabled")));
                                            }

                                            if (privateHireDriverObject.has(capitalize("driverPortalWorkTicketViewed"))) {
                                                privateHireDriver.setDriverPortalWorkTicketViewed(privateHireDriverObject.optBoolean(capitalize("driverPortalWorkTicketViewed")));
                                            }

                                            if (privateHireDriverObject.has(capitalize("driverPortalWorkTicketEmailed"))) {
                                                privateHireDriver.setDriverPortalWorkTicketEmailed(privateHireDriverObject.optBoolean(capitalize("driverPortalWorkTicketEmailed")));
                                            }

                                            privateHireDriverList.add(privateHireDriver);
                                        }

                                        privateHireVehicle.setPrivateHireDrivers(privateHireDriverList);
                                    }

                                    privateHireVehicleList.add(privateHireVehicle);

                                  }

                                privateHireMovement.setPrivateHireVehicles(privateHireVehicleList);

                            }

                            privateHireMovements.add(privateHireMovement);

                        }

                        privateHire.setPrivateHireMovements(privateHireMovements);

                    }

                    // Each hire is written as soon as it is complete, like contracts but without
                    // the job date, so earlier hires stay stored if a later one fails.
                    new DataHelper().insertPrivateHire(privateHire);

                    privateHires.add(privateHire);

                }

              }

            // This is called the same way as the contract removal step: with every hire from this
            // reply, or an empty list when the key is absent.
            new DataHelper().removeUnallocatedPrivateHires(privateHires,mCMDriver,mJobDate);

            // On the success path the dialog is dismissed, then databaseValid and resultMessage
            // are reported, with the security flag always false.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (sourceActivity != null)
                sourceActivity.asyncGetDriverDiaryResponse(databaseValid, resultMessage, mJobDate, mSummary, false);


        } catch (Exception e) {
            // Any exception from JSON access, decryption, date or number parsing, or the database
            // ends up here. Writes already made stay in place, and the caller gets false with a
            // generic message, or an empty one when the Context is gone.
            e.printStackTrace();
            String errorMessage = context != null ? context.getString(R.string.message_error_in_service) : "";
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (sourceActivity != null)
                sourceActivity.asyncGetDriverDiaryResponse(false, errorMessage, mJobDate, mSummary, false);
        }
    }
}

/*
 * Boots the app's shared services when the process starts and provides a static toolbox used
 * across screens. onCreate sets up the local database, schedules a network-bound upload worker and
 * chains a crash handler. It also initialises the security provider, Firebase messaging and
 * ThreeTen time-zone data. The static helpers turn domain objects into DriverAppListRow lists,
 * tagging each row with a numeric row type that decides which data class the row carries. Other
 * helpers grade failure items as OK, WARN or ISSUE for getWarningStatusColour, parse statutory
 * inspection JSON with encrypted text, and convert dates, times, images and names. Several row
 * builders read the static loggedInEntity, so a login must have filled it before they run, and
 * most of them open a fresh DataHelper to query local storage.
 */
package com.calmemex.driverapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calmemex.driverapp.Objects.AdditionalCheckRow;
import com.calmemex.driverapp.Objects.CM.SummaryJobs;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureImage;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSummary;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSummaryOtherUser;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.Enum.EnumUserWarningStatus;
import com.calmemex.driverapp.Objects.LastEmployeeWalkAroundCheckSummary;
import com.calmemex.driverapp.Objects.MaintenanceItemRow;
import com.calmemex.driverapp.Objects.SafetyInspectionRow;
import com.calmemex.driverapp.Objects.StatutorySafetyInspection;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItemReason;
import com.calmemex.driverapp.Objects.SummaryEmployeeDefects;
import com.calmemex.driverapp.Objects.SummaryEmployeeWalkAroundChecks;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplate;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

import static com.calmemex.driverapp.Objects.Enum.EnumUserWarningStatus.ISSUE;
import static com.calmemex.driverapp.Objects.Enum.EnumUserWarningStatus.OK;
import static com.calmemex.driverapp.Objects.Enum.EnumUserWarningStatus.WARN;

public class DriverApp extends Application {

    public final static Integer serviceRequiredVersion = 1;
    /**
     * Process-wide session holder. getSettingRows, getLastCheckSummaryRow and
     * getEmployeeWalkAroundCheckDetailRows read its employee, so it must hold a logged-in employee
     * before any of them runs. It starts as a new CombinedLogin rather than null, so flag calls on
     * it do not hit a null reference.
     */
    public static CombinedLogin loggedInEntity = new CombinedLogin();
    public static boolean canCancel = true;

    public final static String SERVICE_LOGIN = "login";
    public final static String SERVICE_LOGIN_INCLUDING_CM = "loginIncludingCM";
    public final static String SERVICE_GET_NEW_DATA2 = "getNewData2";
    public final static String SERVICE_CRASH_REPORT = "crashReport";
    public final static String SERVICE_VALIDATE_EMPLOYEE = "validateEmployee";
    public final static String SERVICE_GET_EMPLOYEE_WALK_AROUND_CHECK_UPDATE = "getEmployeeWalkAroundCheckUpdate";
    public final static String SERVICE_GET_EMPLOYEE_DEFECT_UPDATE = "getEmployeeDefectUpdate";
    public final static String SERVICE_INSERT_EMPLOYEE_WALK_AROUND_CHECK = "insertEmployeeWalkAroundCheck2";
    public final static String SERVICE_INSERT_EMPLOYEE_DEFECT = "insertEmployeeDefect";
    public final static String SERVICE_INSERT_EMPLOYEE_WALK_AROUND_CHECK_FAILURE_IMAGE = "insertEmployeeWalkAroundCheckFailureImage";
    public final static String SERVICE_INSERT_EMPLOYEE_DEFECT_IMAGE = "insertEmployeeDefectImage";
    public final static String SERVICE_UPDATE_EMPLOYEE_WALK_AROUND_CHECK_PENDING = "updateEmployeeWalkAroundCheckPending";
    public final static String SERVICE_UPDATE_EMPLOYEE_DEFECT_PENDING = "updateEmployeeDefectPending";
    public final static String SERVICE_GET_DRIVER_APP_PARAMETERS = "getDriverappParameters";
    public final static String SERVICE_GET_LAST_EMPLOYEE_WALK_AROUND_CHECK = "getLastEmployeeWalkAroundCheck";
    public final static String SERVICE_GET_DRIVER_DIARY = "getDriverDiary";
    /**
     * Parameter name under which each employee's auto-download preference is stored.
     * getSettingRows and getLastCheckSummaryRow both read it, so renaming it would stop either
     * from finding values already saved under the old name.
     */
    private final static String SETTING_DOWNLOAD_LAST_CHECK = "downloadLastCheckOnView";
    public final static String SERVICE_HAS_EMPLOYEE_WALK_AROUND_CHECK_UPDATE = "hasEmployeeWalkAroundCheckUpdate";
    public final static String SERVICE_GET_VEHICLE_EMPLOYEE_WALK_AROUND_CHECK_AND_DEFECTS2 = "getVehicleLastEmployeeWalkAroundCheckAndDefects2";
    public final static String SERVICE_HAS_VEHICLE_VOR = "vehicleHasOutstandingVOR";

    public final static String RESULT = "result";
    public final static String ERROR_MESSAGE = "errorMessage";
    public final static String SERVICE_COLUMN_SOFTWARE_VERSION = "softwareVersion";
    public final static String SERVICE_COLUMN_VERSION_CODE = "versionCode";
    public final static String SERVICE_COLUMN_SERVER_DATE = "serverDateTime";
    public final static String SERVICE_CHANGED_SINCE_DATE = "changedSinceDate";
    public final static String SERVICE_START_DATE = "startDate";
    public final static String SERVICE_END_DATE = "endDate";
    public final static String SERVICE_COLUMN_SUCCESS = "success";
    public final static String SERVICE_COLUMN_LAST_CHECKED_DATE_TIME = "lastCheckedDateTime";
    /**
     * Parameter values are compared as text against this string. For example,
     * getLastCheckSummaryRow tests equals against "true", so a stored "TRUE" or "1" would read as
     * off.
     */
    public final static String SERVICE_COLUMN_TRUE = "true";
    public final static String SERVICE_COLUMN_SERVICE_VERSION = "serviceVersion";
    public final static String SERVICE_COLUMN_DISCARD = "discard";
    public final static String SERVICE_COLUMN_DISCARD_COMMENT = "encryptedDiscardComment";
    public final static String SERVICE_COLUMN_DISCARDED_BY_EMPLOYEE_SERIAL_NO = "discardByEmployeeSerialNo";
    public final static String PREFS_NAME = "PrefsFileDriver";
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_CHECK = "check";
    public final static String EXTRA_IS_ONLINE = "isOnline";
    public final static String EXTRA_CAN_EDIT = "canEdit";
    public final static String EXTRA_CAN_ADD = "canAdd";
    public final static String EXTRA_COMPLETED = "completed";
    public final static String EXTRA_PATH = "path";
    public final static String EXTRA_ROW_NUMBER = "rowNumber";
    public final static String EXTRA_PARAMS = "params";
    public final static String EXTRA_SHOW_DELETE = "showDelete";
    public final static String EXTRA_SHOW_SEND = "showSend";
    public final static String EXTRA_DELETED = "deleted";
    public final static String EXTRA_SERIAL_NO = "serialNo";
    public final static String EXTRA_FAILURE_SERIAL_NO = "failureSerialNo";
    public final static String EXTRA_SHOW_BACK = "showBack";
    public final static String EXTRA_SOURCE_ID = "sourceID";
    public final static String EXTRA_HIDE_SEARCH = "hideSearch";
    public final static String PREF_EMAIL = "email";
    public final static int autoLogOutMinutes = 10;

    /**
     * Set to "Android" in onCreate and read as a plain static, so it stays null until the
     * Application object has been created.
     */
    public static String osPlatform;
    public static boolean isBackupMode = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run this early, before any class from a secondary dex file is loaded, which is why
        // it sits in attachBaseContext rather than in onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database singleton is initialised before every other start-up step, so anything
        // started below, and any later code in the process, can use it.
        DatabaseHelper.initializeInstance(new DatabaseHelper(this), this);

        // The upload worker only runs while a connected network is available; WorkManager holds
        // the request until that constraint is met.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // One-shot request that becomes eligible to run no sooner than one minute after it is
        // enqueued.
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(UploadWorker.class)
                        .setConstraints(constraints)
                        .setInitialDelay(1, TimeUnit.MINUTES)
                        .build();

        WorkManager workManager = WorkManager.getInstance();
        // A unique name combined with REPLACE means each process start cancels any pending or
        // running request under "driverApp" and queues this new one. At most one such upload
        // request is therefore active at a time.
        workManager.enqueueUniqueWork("driverApp", ExistingWorkPolicy.REPLACE, workRequest);

        // The existing default handler is saved before it is replaced. Swapping these two lines
        // would store CrashReporter's own handler as the fallback instead of the platform's.
        CrashReporter.getInstance().defaultUHE = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.getInstance().handler);

        osPlatform = "Android";

        try {
            // Updates the platform security provider through Play services. A repairable failure
            // is ignored and a missing Play services only logs, so start-up continues in both
            // cases.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {

            Log.e("SecurityException", "Google Play Services not available.");
        }

        FirebaseApp.initializeApp(this);

        // The completion listener is empty, so the instance id result is not used here; the token
        // is fetched through MessagingService on the next step.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    }
                });


        MessagingService.getToken_2(this);

        // Loads the ThreeTen time-zone data. LocalDateTime.now(), used by getSummaryRows, needs
        // these zone rules to resolve the device's default zone.
        AndroidThreeTen.init(this);

    }

    /**
     * Treats the LocalDateTime as UTC and returns whole epoch seconds, dropping nanoseconds; for
     * example, 00:01:30 on the epoch day gives 90. getDownloadRows sorts its rows by this value.
     */
    public static Long dateToLong(LocalDateTime d) {
        return d.toEpochSecond(ZoneOffset.ofHours(0));
    }

    /**
     * Grades an additional-check failure item, testing conditions in this order. A discarded item
     * is OK, and a failure with no defect raised against a road-safety check is ISSUE. With a
     * defect ID above zero, a discarded, COMPLETED, DISCARD or ROADWORTHY defect is OK; otherwise
     * a VOR or road-safety severity, or a road-safety check, gives ISSUE, and NEW or ALLOCATED
     * gives WARN. Everything else stays at the WARN default, including a null ID on an ordinary
     * check or an ID of zero or less.
     */
    public static EnumUserWarningStatus getAdditionalCheckFailureItemWarningStatus(EmployeeWalkAroundCheckAdditionalCheckFailureItem item
            , EmployeeWalkAroundCheckAdditionalCheck check
    ) {

        EnumUserWarningStatus warningStatus = WARN;
        if (item.isDiscard()) {
            warningStatus = OK;
        } else if (item.getDefectID() == null && check.getWalkAroundCheckAdditionalCheck().getRoadSafetyItem()) {
            warningStatus = ISSUE;
        } else if (item.getDefectID() != null && item.getDefectID() > 0) {
            // getDefect() is consulted only once the ID is positive, so for such items the defect
            // and its severity must be loaded and non-null.
            if (item.getDefect().isDiscard()
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.COMPLETED
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.DISCARD
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.ROADWORTHY) {

                warningStatus = OK;

            } else if ((item.getDefect().getDefectSeverity().isVor()
                    || item.getDefect().getDefectSeverity().isRoadSafetyItem()
                    || check.getWalkAroundCheckAdditionalCheck().getRoadSafetyItem()
            )
                    && item.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED
                    && item.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY) {
                warningStatus = ISSUE;
            } else if (item.getDefect().getDefectStatus() == EnumDefectStatus.NEW
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.ALLOCATED) {
                warningStatus = EnumUserWarningStatus.WARN;
            }
        }

        return warningStatus;
    }

    /**
     * Uses the same decision order as getAdditionalCheckFailureItemWarningStatus, except that the
     * road-safety flag comes from the template maintenance item instead of the additional check.
     */
    public static EnumUserWarningStatus getMaintenanceItemWarningStatus(EmployeeWalkAroundCheckMaintenanceItemFailureItem item
            , EmployeeWalkAroundCheckMaintenanceItem maintenanceItem
    ) {

        EnumUserWarningStatus warningStatus = WARN;
        if (item.isDiscard()) {
            warningStatus = OK;
        } else if (item.getDefectID() == null && maintenanceItem.getWalkAroundCheckMaintenanceItem().getRoadSafetyItem()) {
            warningStatus = ISSUE;
        } else if (item.getDefectID() != null && item.getDefectID() > 0) {
            if (item.getDefect().isDiscard()
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.COMPLETED
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.DISCARD
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.ROADWORTHY) {

                warningStatus = OK;

            } else if ((item.getDefect().getDefectSeverity().isVor()
                    || item.getDefect().getDefectSeverity().isRoadSafetyItem()
                    || maintenanceItem.getWalkAroundCheckMaintenanceItem().getRoadSafetyItem()
            )
                    && item.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED
                    && item.getDefect().getDefectStatus() != EnumDefectStatus.ROADWORTHY) {
                warningStatus = ISSUE;
            } else if (item.getDefect().getDefectStatus() == EnumDefectStatus.NEW
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.ALLOCATED) {
                warningStatus = EnumUserWarningStatus.WARN;
            }
        }

        return warningStatus;
    }

    /**
     * Stricter than the other two graders. A statutory failure with no defect raised is ISSUE
     * whatever the item, and an open NEW or ALLOCATED defect is ISSUE as well. Only discarded
     * items or resolved defects reach OK, while other unresolved statuses and IDs of zero or less
     * stay WARN.
     */
    public static EnumUserWarningStatus getSafetyInspectionWarningStatus(EmployeeWalkAroundCheckSafetyInspectionFailureItem item
    ) {

        EnumUserWarningStatus warningStatus = WARN;
        if (item.isDiscard()) {
            warningStatus = OK;
        } else if (item.getDefectID() == null) {
            warningStatus = ISSUE;
        } else if (item.getDefectID() != null && item.getDefectID() > 0) {
            if (item.getDefect().isDiscard()
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.COMPLETED
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.DISCARD
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.ROADWORTHY) {

                warningStatus = OK;

            } else if ((item.getDefect().getDefectSeverity().isVor()
                    || item.getDefect().getDefectSeverity().isRoadSafetyItem()
            )
                    && item.getDefect().getDefectStatus() != EnumDefectStatus.COMPLETED) {
                warningStatus = ISSUE;
            } else if (item.getDefect().getDefectStatus() == EnumDefectStatus.NEW
                    || item.getDefect().getDefectStatus() == EnumDefectStatus.ALLOCATED) {
                warningStatus = EnumUserWarningStatus.ISSUE;
            }
        }

        return warningStatus;
    }

    /**
     * Returns txt escaped and wrapped in double quotes, so callers must not add their own quotes;
     * for example, the text a"b becomes "a\"b".
     */
    public static String escapeJSON(String txt) {
        return JSONObject.quote(txt);
    }

    public static boolean isDistinctiveUser(final String textInput) {
        return textInput.toLowerCase(Locale.ENGLISH).contains("@fleet-vendor.example") ||
                textInput.toLowerCase(Locale.ENGLISH).contains("@fleetvendor.example");
    }

    /**
     * Returns true as soon as one item has a null or whitespace-only description, and false for an
     * empty list.
     */
    public static boolean hasBlankFailureDescription(final List<StatutorySafetyInspectionFailureItem> items) {
        for (StatutorySafetyInspectionFailureItem item : items) {
            if (item.getDescription() == null || item.getDescription().trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A check counts as completed only when every additional check, maintenance item and statutory
     * inspection in every section is ticked. The loops stop at the first unticked entry, and a
     * check with no sections, or only empty ones, returns true.
     */
    public static boolean isCheckCompleted(final EmployeeWalkAroundCheck check) {
        for (EmployeeWalkAroundCheckTemplateSection section : check.getEmployeeWalkAroundCheckTemplateSections()) {
            for (EmployeeWalkAroundCheckAdditionalCheck item : section.getEmployeeWalkAroundCheckAdditionalChecks()) {
                if (!item.isChecked()) {
                    return false;
                }
            }
            for (EmployeeWalkAroundCheckMaintenanceItem item : section.getEmployeeWalkAroundCheckMaintenanceItems()) {
                if (!item.isChecked()) {
                    return false;
                }
            }
            for (EmployeeWalkAroundCheckStatutorySafetyInspection item : section.getEmployeeWalkAroundCheckStatutorySafetyInspections()) {
                if (!item.isChecked()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reinterprets the string's chars as ISO-8859-1 bytes and decodes those bytes as UTF-8, which
     * undoes UTF-8 text that was read as Latin-1. For example, the two chars Ã© become bytes C3 A9
     * and then é. Chars above U+00FF cannot be encoded and turn into '?'. Both charsets must exist
     * on every Java platform, so the empty fallback result is theoretical, but a null input
     * throws.
     */
    public static String getDecodedString(final String stringToDecode) {
        byte[] bytes = new byte[0];
        String result = "";
        try {
            bytes = stringToDecode.getBytes("ISO-8859-1");
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return result;

    }

    /**
     * Formats the Date in the device's default time zone and parses the text back. The result is
     * therefore local wall-clock time with milliseconds dropped; for example, epoch 0 on a UTC+1
     * device gives 01:00 rather than 00:00.
     */
    public static LocalDateTime dateToLocalDate(final Date date) {
        SimpleDateFormat stringFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return LocalDateTime.parse(stringFormat.format(date), format);
    }

    /**
     * Interprets dateLong as milliseconds since the epoch, unlike longToDate's first reading,
     * which uses seconds.
     */
    public static Date longToDateOld(final long dateLong) {
        Date date = new Date();
        date.setTime(dateLong);
        return date;
    }

    /**
     * Reads dateNumber first as epoch seconds in UTC. If that gives a year outside 2000 to 2100,
     * it re-reads the number as epoch milliseconds, converted through device local time. A
     * ten-digit seconds value stays in range, while a thirteen-digit milliseconds value read as
     * seconds lands tens of thousands of years ahead and takes the fallback, so the two paths use
     * different zones.
     */
    public static LocalDateTime longToDate(final long dateNumber) {

        LocalDateTime date = LocalDateTime.ofEpochSecond(dateNumber, 0, ZoneOffset.ofHours(0));
        if (date.getYear() > 2100 || date.getYear() < 2000) {
            date = DriverApp.dateToLocalDate(DriverApp.longToDateOld(dateNumber));
        }

        return date;
    }

    /**
     * Reports whether the active network is connected. A missing network, a missing service or any
     * exception gives false.
     */
    public static boolean networkConnectionFound(final Context context) {
        boolean onLine = false;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                onLine = true;
            }
        } catch (Exception ignored) {

        }

        return onLine;
    }

    @SuppressLint("InlinedApi")
    public static void lockScreen(final Activity activity) {
        // API 18 and later can lock the current orientation directly; older releases must compute
        // the fixed orientation that matches the current rotation.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        else {
            setLegacyScreenOrientation(activity);
        }
    }

    /**
     * naturallyPortrait is true when the screen is tall at rotation 0 or 180, or wide at 90 or
     * 270, meaning the device's default orientation is portrait. Each rotation then maps to the
     * fixed orientation that keeps the current view. For example, a naturally portrait phone at
     * rotation 90 is wide, so LANDSCAPE is requested, while a naturally landscape tablet at
     * rotation 90 is tall, so REVERSE_PORTRAIT is requested.
     */
    private static void setLegacyScreenOrientation(final Activity activity) {
        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        final boolean naturallyPortrait = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height;

        switch (rotation) {
            case Surface.ROTATION_0:
                activity.setRequestedOrientation(naturallyPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_90:
                activity.setRequestedOrientation(naturallyPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_180:
                // Rotation 180 needs both reverse orientations to keep the screen as it is, and 90
                // and 270 need one each.
                activity.setRequestedOrientation(naturallyPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_270:
                activity.setRequestedOrientation(naturallyPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            // Any rotation value outside the four constants is treated like rotation 0.
            default:
                activity.setRequestedOrientation(naturallyPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    public static void pushUserToast(final Context context, final String message, final boolean longTime) {
        Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the lock set by lockScreen. Older releases fall back to USER, which follows the
     * sensor subject to the user's rotation preference.
     */
    public static void unlockScreen(final Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    /**
     * Returns 0 when the package lookup fails, so a failed lookup and a code of 0 look the same to
     * callers.
     */
    public static Integer versionCode(Context context) {
        PackageManager m = context.getPackageManager();
        String s = context.getPackageName();
        int versionCode = 0;
        PackageInfo p;
        try {
            p = m.getPackageInfo(s, 0);
            versionCode = p.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "not available" when the lookup fails; versionName can itself be null when the
     * package declares no version name.
     */
    public static String VersionNumber(Context context) {
        PackageManager m = context.getPackageManager();
        String s = context.getPackageName();
        String version = "not available";
        PackageInfo p;
        try {
            p = m.getPackageInfo(s, 0);
            version = p.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static List<DriverAppListRow> getEmptyRows() {
        return new ArrayList<>();
    }

    /**
     * A single row of type 18 that carries the no-vehicles message text rather than a domain
     * object.
     */
    public static List<DriverAppListRow> getNoVehiclesRows(Context context) {

        List<DriverAppListRow> rows = new ArrayList<>();
        DriverAppListRow row = new DriverAppListRow();
        row.setRowType(18);
        row.setData(context.getString(R.string.no_vehicles_message));

        rows.add(row);

        return rows;
    }

    /**
     * Builds a grouped list: for each failure item, a type 1 header followed by one type 21 row
     * per reason, with reasons loaded from local storage by the item's serial number. An item with
     * no stored reasons gets no rows at all, header included. The header shows the description, or
     * the item number in brackets when the description is blank, for example (7).
     */
    public static ArrayList<DriverAppListRow> getRowsFailureCombined(List<StatutorySafetyInspectionFailureItem> failureItems) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();
        for (StatutorySafetyInspectionFailureItem item : failureItems) {
            DataHelper dataHelper = new DataHelper();
            List<StatutorySafetyInspectionFailureItemReason> failureItemReasons = dataHelper.getStatutorySafetyInspectionFailureItemReasonsForFailureItem(item.getStatutorySafetyInspectionFailureItemSerialNo());
            if (failureItemReasons.size() > 0) {

                DriverAppListRow headerRow = new DriverAppListRow();
                headerRow.setRowType(1);
                headerRow.setData(item.getDescription() == null || item.getDescription().trim().length() == 0 ?
                        String.format(Locale.getDefault(), "(%1$s)", item.getItemNumber().toString())
                        : item.getDescription());

                rows.add(headerRow);

                for (StatutorySafetyInspectionFailureItemReason failureItemReason : failureItemReasons) {
                    DriverAppListRow row = new DriverAppListRow();
                    row.setRowType(21);
                    row.setData(failureItemReason);
                    rows.add(row);
                }
            }
        }

        return rows;
    }

    /**
     * Wraps each element, in order, with the same row type; an empty list gives an empty result.
     * The caller must pick a row type that matches the element class, as each row type here
     * carries one data class.
     */
    public static ArrayList<DriverAppListRow> getRows(final List<?> data, final int rowType) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();
        for (Object item : data) {
            DriverAppListRow row = new DriverAppListRow();
            row.setRowType(rowType);
            row.setData(item);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Builds the home summary. A VMS login gets a walk-around-checks header with a type 32 counts
     * row, then a defects header with a type 33 counts row. A CM login gets a jobs header and a
     * type 47 row. All counts come from local storage for the employee or CM driver in cLogin, and
     * a login with neither flag yields an empty list.
     */
    public static ArrayList<DriverAppListRow> getSummaryRows(Context context, CombinedLogin cLogin) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();

        DataHelper dataHelper = new DataHelper();

        if (cLogin.isHasVMS()) {
            DriverAppListRow headerRow = new DriverAppListRow();
            headerRow.setRowType(1);
            headerRow.setData(context.getString(R.string.walk_around_checks));

            rows.add(headerRow);

            SummaryEmployeeWalkAroundChecks summaryEmployeeWalkAroundChecks = new SummaryEmployeeWalkAroundChecks();
            summaryEmployeeWalkAroundChecks.setCompletedChecksCount(dataHelper.getEmployeeWalkAroundCompletedCount(cLogin.getEmployee().getEmployeeSerialNo()));
            summaryEmployeeWalkAroundChecks.setIncompleteChecksCount(dataHelper.getEmployeeWalkAroundIncompleteCount(cLogin.getEmployee().getEmployeeSerialNo()));
            summaryEmployeeWalkAroundChecks.setNotUploadedCount(dataHelper.getEmployeeWalkAroundNotUploadedCount(cLogin.getEmployee().getEmployeeSerialNo()));
            summaryEmployeeWalkAroundChecks.setOutstandingChecksCount(dataHelper.getEmployeeWalkAroundOutstandingCount(cLogin.getEmployee().getEmployeeSerialNo()));

            DriverAppListRow row2 = new DriverAppListRow();
            row2.setRowType(32);
            row2.setData(summaryEmployeeWalkAroundChecks);

            rows.add(row2);

            DriverAppListRow headerRow3 = new DriverAppListRow();
            headerRow3.setRowType(1);
            headerRow3.setData(context.getString(R.string.defects));

            rows.add(headerRow3);

            SummaryEmployeeDefects summaryEmployeeDefects = new SummaryEmployeeDefects();

            summaryEmployeeDefects.setCompletedDefectCount(dataHelper.getEmployeeDefectCompletedCount(cLogin.getEmployee().getEmployeeSerialNo()));
            summaryEmployeeDefects.setNotUploadedCount(dataHelper.getEmployeeDefectNotUploadedCount(cLogin.getEmployee().getEmployeeSerialNo()));
            summaryEmployeeDefects.setOutstandingDefectsCount(dataHelper.getEmployeeDefectOutstandingCount(cLogin.getEmployee().getEmployeeSerialNo()));

            DriverAppListRow row4 = new DriverAppListRow();
            row4.setRowType(33);
            row4.setData(summaryEmployeeDefects);

            rows.add(row4);
        }

        if (cLogin.isHasCM()) {

            DriverAppListRow headerRow2 = new DriverAppListRow();
            headerRow2.setRowType(1);
            headerRow2.setData(context.getString(R.string.jobs));
            rows.add(headerRow2);

            DataHelper dataHelper2 = new DataHelper();
            // The look-ahead starts at 7 days and the CM parameter can only lower it, provided the
            // parameter is set and DiaryHelper's enabled-only mode is off; for example, "3" gives
            // 3 while "14" keeps 7. A non-numeric value makes parseInt throw.
            String futureDays = dataHelper2.getCMParameter("WebsiteDriverPortalFutureDaysAccess", 1);
            int pullDays = 7;
            if (futureDays != null && futureDays.length() > 0 && !DiaryHelper.websiteDriverPortalShowEnabledOnly()) {
                int fDays = Integer.parseInt(futureDays);
                if (fDays < pullDays) {
                    pullDays = fDays;
                }
            }

            // The range runs from midnight today to one second before midnight after pullDays more
            // days. With pullDays 7, plusDays(8) reaches midnight of today plus 8, and stepping
            // back one second gives today plus 7 at 23:59:59.
            LocalDateTime now = DriverApp.removeTime(LocalDateTime.now());
            LocalDateTime endDate = now.plusDays(pullDays + 1).plusSeconds(-1);

            SummaryJobs summaryJobs = new SummaryJobs();

            summaryJobs.setJobsTodayCount(dataHelper.getDriverDiaryJobCount(cLogin.getCMDriver().getCMLoginDriverSerialNo(), now));
            summaryJobs.setJobs7Count(dataHelper.getDriverDiaryJobCount(cLogin.getCMDriver().getCMLoginDriverSerialNo(), now, endDate));
            // The jobs_next string resource must hold exactly one integer placeholder, which
            // receives pullDays.
            summaryJobs.setDaysText(String.format(Locale.getDefault(), context.getString(R.string.jobs_next), pullDays));

            DriverAppListRow row5 = new DriverAppListRow();
            row5.setRowType(47);
            row5.setData(summaryJobs);

            rows.add(row5);
        }

        return rows;
    }

    public static ArrayList<DriverAppListRow> getSettingRows(Context context) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();

        // Only VMS logins get the auto-download row, type 29.
        if (loggedInEntity.isHasVMS()) {

            //Add auto download setting
            DriverAppListRow settingRow = new DriverAppListRow();
            settingRow.setRowType(29);
            DataHelper dataHelper = new DataHelper();
            EmployeeParameter parameter = dataHelper.getEmployeeParameter(loggedInEntity.getEmployee().getEmployeeSerialNo(),
                    SETTING_DOWNLOAD_LAST_CHECK);
            // When no parameter is saved locally (local serial 0 or less), the returned object is
            // filled in as this employee's setting with the value true. The toggle therefore
            // starts switched on and already carries the employee serial and parameter name.
            if (parameter.getLocalEmployeeParameterSerialNo() <= 0) {
                parameter.setEmployeeSerialNo(loggedInEntity.getEmployee().getEmployeeSerialNo());
                parameter.setParameterValue(SERVICE_COLUMN_TRUE);
                parameter.setParameterName(SETTING_DOWNLOAD_LAST_CHECK);
            }
            parameter.setParameterCaption(context.getString(R.string.auto_download_setting));

            settingRow.setData(parameter);
            rows.add(settingRow);
        }

        return rows;
    }

    /**
     * Merges three lists into one, with checks as type 24, employee defects as type 25 and created
     * defects as type 27, then sorts the result newest first.
     */
    public static ArrayList<DriverAppListRow> getDownloadRows(final List<EmployeeWalkAroundCheck> employeeWalkAroundChecks
            , final List<EmployeeDefect> employeeDefects
            , final List<Defect> createdDefects
    ) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();

        for (EmployeeWalkAroundCheck check : employeeWalkAroundChecks) {
            DriverAppListRow row = new DriverAppListRow();
            row.setRowType(24);
            row.setData(check);

            rows.add(row);
        }

        for (EmployeeDefect defect : employeeDefects) {
            DriverAppListRow row = new DriverAppListRow();
            row.setRowType(25);
            row.setData(defect);

            rows.add(row);
        }

        for (Defect defect : createdDefects) {
            DriverAppListRow row = new DriverAppListRow();
            row.setRowType(27);
            row.setData(defect);

            rows.add(row);
        }

        // Newest first
        Collections.sort(rows, new Comparator<DriverAppListRow>() {
            @Override
            public int compare(final DriverAppListRow o1, final DriverAppListRow o2) {
                // The date is chosen by row type: start time for checks and reported time for both
                // defect kinds. Any row that is neither type 24 nor 25 is cast to Defect, so only
                // these three types may appear in the list.
                LocalDateTime d1 = o1.getRowType() == 24
                        ? ((EmployeeWalkAroundCheck) o1.getData()).getStartDateTime()
                        : o1.getRowType() == 25 ? ((EmployeeDefect) o1.getData()).getReportedDateTime()
                        : (((Defect) o1.getData()).getReportedDateTime());

                LocalDateTime d2 = o2.getRowType() == 24
                        ? ((EmployeeWalkAroundCheck) o2.getData()).getStartDateTime()
                        : o2.getRowType() == 25 ? ((EmployeeDefect) o2.getData()).getReportedDateTime()
                        : (((Defect) o2.getData()).getReportedDateTime());

                // Comparing d2 to d1 gives descending order. Collections.sort is stable, so rows
                // with equal seconds keep their input order: checks, then employee defects, then
                // created defects.
                return DriverApp.dateToLong(d2).compareTo(DriverApp.dateToLong(d1));
            }
        });

        return rows;
    }

    /**
     * The row type depends on ownership. Checks by the given employee are type 49 when showPending
     * is set and type 4 otherwise, and anyone else's checks are type 23. Every check passed in is
     * modified, its sections replaced by an empty list.
     */
    public static ArrayList<DriverAppListRow> getEmployeeWalkAroundCheckRows(final List<EmployeeWalkAroundCheck> checks
            , final int loggedInEmployeeSerialNo, final boolean showPending) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();

        for (EmployeeWalkAroundCheck check : checks) {
            DriverAppListRow row = new DriverAppListRow();
            check.setEmployeeWalkAroundCheckTemplateSections(new ArrayList<>()); // clear before adding to list
            if (check.getEmployeeSerialNo().equals(loggedInEmployeeSerialNo)) {
                row.setRowType(showPending ? 49 : 4);
            } else {
                row.setRowType(23);
            }
            row.setData(check);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Own defects become type 51 with showPending and type 15 without it; other employees' defects
     * become type 26.
     */
    public static ArrayList<DriverAppListRow> getEmployeeDefectRows(final List<EmployeeDefect> defects, final int loggedEmployeeSerialNo, final boolean showPending) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();

        for (EmployeeDefect defect : defects) {
            DriverAppListRow row = new DriverAppListRow();
            if (defect.getEmployeeSerialNo().equals(loggedEmployeeSerialNo)) {
                row.setRowType(showPending ? 51 : 15);
            } else {
                row.setRowType(26);
            }
            row.setData(defect);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Behaves like the three-argument overload with showPending false.
     */
    public static ArrayList<DriverAppListRow> getEmployeeDefectRows(final List<EmployeeDefect> defects, final int loggedEmployeeSerialNo) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();

        for (EmployeeDefect defect : defects) {
            DriverAppListRow row = new DriverAppListRow();
            if (defect.getEmployeeSerialNo().equals(loggedEmployeeSerialNo)) {
                row.setRowType(15);
            } else {
                row.setRowType(26);
            }
            row.setData(defect);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Builds the type 28 row that summarises the check taken before this one. Acceptance is
     * required only when sign-off is required, not yet recorded, and the current check has no
     * online serial above zero. Download is offered while the check has a null or non-positive
     * online serial. The previous check's details are copied from lastCheck only when check
     * records a previous serial above zero and has that previous check loaded; otherwise the row
     * is flagged as having no last check.
     */
    public static DriverAppListRow getLastCheckSummaryRow(final Context context, final EmployeeWalkAroundCheck check
            , final EmployeeWalkAroundCheck lastCheck) {
        LastEmployeeWalkAroundCheckSummary summary = new LastEmployeeWalkAroundCheckSummary();
        summary.setEmployeeWalkAroundCheckSerialNo(check.getEmployeeWalkAroundCheckSerialNo());
        summary.setLocalEmployeeWalkAroundCheckSerialNo(check.getLocalSerialNo());
        summary.setRequireAcceptance(
                check.isSignoffRequired()
                        && check.getLastCheckSignoffDateTime() == null
                        && check.getEmployeeWalkAroundCheckSerialNo() <= 0);
        summary.setCanDownload(check.getEmployeeWalkAroundCheckSerialNo() == null || check.getEmployeeWalkAroundCheckSerialNo() <= 0);

        DataHelper dataHelper = new DataHelper();
        EmployeeParameter param = dataHelper.getEmployeeParameter(loggedInEntity.getEmployee().getEmployeeSerialNo(),
                SETTING_DOWNLOAD_LAST_CHECK);
        // A missing stored preference counts as true, matching the default that getSettingRows
        // shows.
        if (param.getLocalEmployeeParameterSerialNo() <= 0) {
            param.setParameterValue(SERVICE_COLUMN_TRUE);
        }
        summary.setDownloadOnView(param.getParameterValue().equals(SERVICE_COLUMN_TRUE));
        if (check.getLastEmployeeWalkAroundCheckSerialNo() != null && check.getLastEmployeeWalkAroundCheckSerialNo() > 0
                && check.getLastEmployeeWalkAroundCheck() != null) {
            summary.setDistance(lastCheck.getDistance());
            summary.setStartDateTime(lastCheck.getStartDateTime());
            summary.setReportedBy(getEmployeeName(context, dataHelper.getEmployee(lastCheck.getEmployeeSerialNo())));
            // Faults found is the total of the three failure lists; for example, 2 maintenance + 1
            // statutory + 0 additional gives 3.
            summary.setFaultsFound(lastCheck.getAdditionalCheckFailureItems().size() +
                    lastCheck.getMaintenanceFailureItems().size() +
                    lastCheck.getStatutoryFailureItems().size()
            );
            summary.setVor(lastCheck.hasVOR());
            summary.setLastCheck(true);
            summary.setLastEmployeeWalkAroundCheckSerialNo(check.getLastEmployeeWalkAroundCheckSerialNo());
        } else {
            summary.setLastCheck(false);
        }

        DriverAppListRow row = new DriverAppListRow();
        row.setRowType(28);
        row.setData(summary);

        return row;
    }

    /**
     * Builds the full detail list in a fixed order: one summary row, then optionally the
     * last-check summary row, then for each section a header row followed by its items by
     * position. When a previous check is loaded, each item row is also paired with the same
     * template item from that check if the previous check recorded a failure against it.
     */
    public static ArrayList<DriverAppListRow> getEmployeeWalkAroundCheckDetailRows(final EmployeeWalkAroundCheck check
            , final Context context) {

        ArrayList<DriverAppListRow> rows = new ArrayList<>();
        boolean hasLastCheck = false;
        // An empty placeholder used when there is no previous check, so getLastCheckSummaryRow and
        // the section matching below never receive null.
        EmployeeWalkAroundCheck previousCheck = new EmployeeWalkAroundCheck();
        DriverAppListRow summaryRow = new DriverAppListRow();

        //First of all, if necessary, and always first, add summary row
        if (check.getLastEmployeeWalkAroundCheckSerialNo() > 0 && check.getLastEmployeeWalkAroundCheck() != null) {
            previousCheck = check.getLastEmployeeWalkAroundCheck();
            hasLastCheck = true;
        }

        // The logged-in employee's own check gets a type 11 summary, or type 12 once it has an
        // online serial; another employee's check gets type 22 with vehicle, employee and start
        // time. Own checks show the online serial when one exists and the local serial otherwise,
        // while others always show the local serial.
        if (check.getEmployeeSerialNo().equals(loggedInEntity.getEmployee().getEmployeeSerialNo())) {
            summaryRow.setRowType(check.getEmployeeWalkAroundCheckSerialNo() > 0 ? 12 : 11);
            EmployeeWalkAroundCheckSummary summary = new EmployeeWalkAroundCheckSummary();
            summary.setEmployeeWalkAroundCheckSerialNo(check
                    .getEmployeeWalkAroundCheckSerialNo() > 0 ? check
                    .getEmployeeWalkAroundCheckSerialNo() : check.getLocalSerialNo());
            summary.setDistance(check
                    .getDistance());

            summary.setFaultsFound(check.getMaintenanceFailureItems().size() +
                    check.getStatutoryFailureItems().size() +
                    check.getAdditionalCheckFailureItems().size());

            DataHelper dataHelper = new DataHelper();
            WalkAroundCheckTemplate template = dataHelper.getWalkAroundCheckTemplate(check.getWalkAroundCheckTemplateSerialNo());
            // The template type falls back to the none string resource when it is null or empty.
            if (template.getWalkAroundCheckTemplateType().getTemplateType() != null
                    && template.getWalkAroundCheckTemplateType().getTemplateType().length() > 0) {
                summary.setTemplateType(template.getWalkAroundCheckTemplateType().getTemplateType());
            } else {
                summary.setTemplateType(context.getString(R.string.none));
            }
            summaryRow.setData(summary);
            rows.add(summaryRow);
        } else {
            summaryRow.setRowType(22);
            EmployeeWalkAroundCheckSummaryOtherUser summary = new EmployeeWalkAroundCheckSummaryOtherUser();

            summary.setEmployeeWalkAroundCheckSerialNo(check
                    .getLocalSerialNo());
            summary.setDistance(check
                    .getDistance());
            summary.setStartDateTime(check.getStartDateTime());

            summary.setFaultsFound(check.getMaintenanceFailureItems().size()
                    + check.getStatutoryFailureItems().size()
                    + check.getAdditionalCheckFailureItems().size());

            summary.setVehicle(check.getVehicle());
            summary.setEmployee(check.getEmployee());
            DataHelper dataHelper = new DataHelper();
            WalkAroundCheckTemplate template = dataHelper.getWalkAroundCheckTemplate(check.getWalkAroundCheckTemplateSerialNo());
            if (template.getWalkAroundCheckTemplateType().getTemplateType() != null
                    && template.getWalkAroundCheckTemplateType().getTemplateType().length() > 0) {
                summary.setTemplateType(template.getWalkAroundCheckTemplateType().getTemplateType());
            } else {
                summary.setTemplateType(context.getString(R.string.none));
            }
            summaryRow.setData(summary);
            rows.add(summaryRow);
        }

        //Don't add last check summary to last check summary itself
        //Don't add last check if nothing previous as will be nothing in row
        if (!check.isLastCheck()
                &&
                ((check.getLastEmployeeWalkAroundCheckSerialNo() > 0
                        && check.getLastEmployeeWalkAroundCheck() != null)
                        || check.getEmployeeWalkAroundCheckSerialNo() <= 0)) {
            rows.add(getLastCheckSummaryRow(context, check, previousCheck));
        }

        for (EmployeeWalkAroundCheckTemplateSection section : check.getEmployeeWalkAroundCheckTemplateSections()) {
            DriverAppListRow row = new DriverAppListRow();
            // A fresh empty section is created per iteration, so a section with no counterpart in
            // the previous check matches nothing below.
            EmployeeWalkAroundCheckTemplateSection previousSection = new EmployeeWalkAroundCheckTemplateSection();
            row.setRowType(6);
            row.setData(section);

            rows.add(row);


            // If several previous sections share this template section serial, the last one found
            // is kept.
            if (hasLastCheck) {
                for (EmployeeWalkAroundCheckTemplateSection s : previousCheck.getEmployeeWalkAroundCheckTemplateSections()) {
                    if (s.getWalkAroundCheckTemplateSectionSerialNo().equals(section.getWalkAroundCheckTemplateSectionSerialNo())) {
                        previousSection = s;
                    }
                }
            }

            // count becomes the highest position number among the section's three item kinds, and
            // positions are then walked from 0 up to that value inclusive.
            int count = 0;

            for (EmployeeWalkAroundCheckMaintenanceItem item : section.getEmployeeWalkAroundCheckMaintenanceItems()) {
                if (item.getWalkAroundCheckMaintenanceItem().getPositionNo() > count) {
                    count = item.getWalkAroundCheckMaintenanceItem().getPositionNo();
                }
            }
            for (EmployeeWalkAroundCheckStatutorySafetyInspection item : section.getEmployeeWalkAroundCheckStatutorySafetyInspections()) {
                if (item.getWalkAroundCheckStatutorySafetyInspection().getPositionNo() > count) {
                    count = item.getWalkAroundCheckStatutorySafetyInspection().getPositionNo();
                }
            }
            for (EmployeeWalkAroundCheckAdditionalCheck item : section.getEmployeeWalkAroundCheckAdditionalChecks()) {
                if (item.getWalkAroundCheckAdditionalCheck().getPositionNo() > count) {
                    count = item.getWalkAroundCheckAdditionalCheck().getPositionNo();
                }
            }

            // At each position, maintenance items take precedence, then statutory inspections,
            // then additional checks; once one kind has an item at a position, the later kinds are
            // skipped there. Example: maintenance at 0 and 2, statutory at 1 and 2, and additional
            // at 3 give rows maintenance 0, statutory 1, maintenance 2 and additional 3, with the
            // statutory item at 2 not shown. Negative positions are not displayed, and every item
            // of the chosen kind at a position is added.
            for (int i = 0; i <= count; i++) {
                boolean processed = false;
                DriverAppListRow listRow;
                for (EmployeeWalkAroundCheckMaintenanceItem item : section.getEmployeeWalkAroundCheckMaintenanceItems()) {
                    if (item.getWalkAroundCheckMaintenanceItem().getPositionNo() == i) {
                        listRow = new DriverAppListRow();
                        MaintenanceItemRow maintenanceItemRow = new MaintenanceItemRow();
                        maintenanceItemRow.setInspection(item);
                        if (hasLastCheck) {
                            for (EmployeeWalkAroundCheckMaintenanceItem i2 : previousSection.getEmployeeWalkAroundCheckMaintenanceItems()) {
                                if (i2.getWalkAroundCheckMaintenanceItemSerialNo().equals(item.getWalkAroundCheckMaintenanceItemSerialNo())) {
                                    // The previous check's failure item for this template item is
                                    // attached to the previous item object itself, which modifies
                                    // previousCheck. If several match, the last one is kept. Items
                                    // without a previous failure get no previous inspection and
                                    // keep hasPreviousInspection unset.
                                    for (EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem : previousCheck.getMaintenanceFailureItems()) {

                                        if (failureItem.getWalkAroundCheckMaintenanceItemSerialNo()
                                                .equals(i2.getWalkAroundCheckMaintenanceItemSerialNo())
                                        ) {
                                            i2.setEmployeeWalkAroundCheckMaintenanceItemFailureItem(failureItem);
                                            maintenanceItemRow.setPreviousInspection(i2);
                                            maintenanceItemRow.setHasPreviousInspection(true);
                                        }
                                    }
                                }
                            }
                        }
                        // A check with an online serial above zero uses type 8 and a local check
                        // uses type 7; statutory rows use 10 and 9, and additional rows use 20 and
                        // 19, in the same way.
                        listRow.setRowType(check.getEmployeeWalkAroundCheckSerialNo() > 0
                                ? 8 : 7);
                        listRow.setData(maintenanceItemRow);
                        rows.add(listRow);
                        processed = true;
                    }
                }

                if (!processed) {
                    for (EmployeeWalkAroundCheckStatutorySafetyInspection item : section.getEmployeeWalkAroundCheckStatutorySafetyInspections()) {
                        if (item.getWalkAroundCheckStatutorySafetyInspection().getPositionNo() == i) {
                            listRow = new DriverAppListRow();
                            SafetyInspectionRow safetyInspectionRow = new SafetyInspectionRow();
                            safetyInspectionRow.setInspection(item);
                            if (hasLastCheck) {
                                for (EmployeeWalkAroundCheckStatutorySafetyInspection i2 : previousSection.getEmployeeWalkAroundCheckStatutorySafetyInspections()) {
                                    if (i2.getWalkAroundCheckStatutorySafetyInspectionSerialNo()
                                            .equals(item.getWalkAroundCheckStatutorySafetyInspectionSerialNo())) {
                                        for (EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem : previousCheck.getStatutoryFailureItems()) {

                                            if (failureItem.getWalkAroundCheckStatutorySafetyInspectionSerialNo()
                                                    .equals(i2.getWalkAroundCheckStatutorySafetyInspectionSerialNo())
                                            ) {
                                                i2.setEmployeeWalkAroundCheckSafetyInspectionFailureItem(failureItem);
                                                safetyInspectionRow.setPreviousInspection(i2);
                                                safetyInspectionRow.setHasPreviousInspection(true);
                                            }
                                        }
                                    }
                                }
                            }
                            listRow.setRowType(check.getEmployeeWalkAroundCheckSerialNo() > 0
                                    ? 10 : 9);
                            listRow.setData(safetyInspectionRow);
                            rows.add(listRow);
                            processed = true;
                        }
                    }
                }

                if (!processed) {
                    for (EmployeeWalkAroundCheckAdditionalCheck item : section.getEmployeeWalkAroundCheckAdditionalChecks()) {
                        if (item.getWalkAroundCheckAdditionalCheck().getPositionNo() == i) {
                            listRow = new DriverAppListRow();
                            AdditionalCheckRow additionalCheckRow = new AdditionalCheckRow();
                            additionalCheckRow.setInspection(item);
                            if (hasLastCheck) {
                                for (EmployeeWalkAroundCheckAdditionalCheck i2 : previousSection.getEmployeeWalkAroundCheckAdditionalChecks()) {
                                    if (i2.getWalkAroundCheckAdditionalCheckSerialNo()
                                            .equals(item.getWalkAroundCheckAdditionalCheckSerialNo())) {
                                        for (EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem : previousCheck.getAdditionalCheckFailureItems()) {

                                            if (failureItem.getWalkAroundCheckAdditionalCheckSerialNo()
                                                    .equals(i2.getWalkAroundCheckAdditionalCheckSerialNo())
                                            ) {
                                                i2.setEmployeeWalkAroundCheckAdditionalCheckFailureItem(failureItem);
                                                additionalCheckRow.setPreviousInspection(i2);
                                                additionalCheckRow.setHasPreviousInspection(true);
                                            }
                                        }
                                    }
                                }
                            }
                            listRow.setRowType(check.getEmployeeWalkAroundCheckSerialNo() > 0
                                    ? 20 : 19);
                            listRow.setData(additionalCheckRow);
                            rows.add(listRow);
                        }
                    }
                }
            }
        }


        return rows;
    }

    /**
     * Parses the statutorySafetyInspections array into objects, setting each field only when its
     * key is present. Any exception stops parsing silently and returns what was built so far, and
     * a missing array gives an empty list.
     */
    public static List<StatutorySafetyInspection> getStatutorySafetyInspectionFromJSON(final JSONObject out) {
        List<StatutorySafetyInspection> statutorySafetyInspections = new ArrayList<>();
        try {

            if (out.has("statutorySafetyInspections")) {
                JSONArray jsonArray = out.getJSONArray("statutorySafetyInspections");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    StatutorySafetyInspection statutorySafetyInspection = new StatutorySafetyInspection();
                    if (item.has("maintenanceItemTypeSerialNo")) {
                        // optInt returns 0 when the key is present but its value cannot be read as
                        // a number.
                        statutorySafetyInspection.setMaintenanceItemTypeSerialNo(item.optInt("maintenanceItemTypeSerialNo"));
                    }
                    if (item.has("statutorySafetyInspectionSerialNo")) {
                        statutorySafetyInspection.setStatutorySafetyInspectionSerialNo(item.optInt("statutorySafetyInspectionSerialNo"));
                    }
                    if (item.has("encryptedInspection")) {
                        // Encrypted text passes through getDecodedString before being decrypted
                        // with the ONLINE type, so both steps must agree with how the server
                        // encoded the value.
                        statutorySafetyInspection.setInspection(Encryption.decryptString(getDecodedString(item.optString("encryptedInspection")),
                                EnumEncryptionType.ONLINE));
                    }
                    if (item.has("manualReference")) {
                        statutorySafetyInspection.setManualReference(item.optDouble("manualReference"));
                    }
                    if (item.has("statutorySafetyInspectionFailureItems")) {
                        // The inspection's own JSON object is passed in, since it holds the
                        // failure-item array under the key the nested parser looks for.
                        statutorySafetyInspection.setStatutorySafetyInspectionFailureItems(getStatutorySafetyInspectionFailureItemsFromJSON(item));
                    }
                    statutorySafetyInspections.add(statutorySafetyInspection);
                }
            }
        } catch (Exception e) {
        }
        return statutorySafetyInspections;
    }

    /**
     * Parses failure items and their nested reasons the same way, setting each field only when
     * present. An error ends parsing, prints the stack trace and returns the items finished before
     * it, so a failure partway through one item's reasons drops that whole item.
     */
    public static List<StatutorySafetyInspectionFailureItem> getStatutorySafetyInspectionFailureItemsFromJSON(final JSONObject out) {
        List<StatutorySafetyInspectionFailureItem> items = new ArrayList<>();
        try {
            if (out.has("statutorySafetyInspectionFailureItems")) {
                JSONArray jsonArray = out.getJSONArray("statutorySafetyInspectionFailureItems");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    StatutorySafetyInspectionFailureItem failureItem = new StatutorySafetyInspectionFailureItem();
                    if (item.has("statutorySafetyInspectionSerialNo")) {
                        failureItem.setStatutorySafetyInspectionSerialNo(item.optInt("statutorySafetyInspectionSerialNo"));
                    }
                    if (item.has("statutorySafetyInspectionFailureItemSerialNo")) {
                        failureItem.setStatutorySafetyInspectionFailureItemSerialNo(item.optInt("statutorySafetyInspectionFailureItemSerialNo"));
                    }
                    if (item.has("encryptedDescription")) {
                        failureItem.setDescription(Encryption.decryptString(getDecodedString(item.optString("encryptedDescription")),
                                EnumEncryptionType.ONLINE));
                    }
                    if (item.has("itemNumber")) {
                        failureItem.setItemNumber(item.optInt("itemNumber"));
                    }

                    if (item.has("statutorySafetyInspectionFailureItemReasons")) {
                        List<StatutorySafetyInspectionFailureItemReason> reasons = new ArrayList<>();
                        JSONArray jsonArray2 = item.getJSONArray("statutorySafetyInspectionFailureItemReasons");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject rItem = jsonArray2.getJSONObject(j);
                            StatutorySafetyInspectionFailureItemReason reason = new StatutorySafetyInspectionFailureItemReason();
                            if (rItem.has("statutorySafetyInspectionFailureItemSerialNo")) {
                                reason.setStatutorySafetyInspectionFailureItemSerialNo(rItem.optInt("statutorySafetyInspectionFailureItemSerialNo"));
                            }
                            if (rItem.has("statutorySafetyInspectionFailureItemReasonSerialNo")) {
                                reason.setStatutorySafetyInspectionFailureItemReasonSerialNo(rItem.optInt("statutorySafetyInspectionFailureItemReasonSerialNo"));
                            }
                            if (rItem.has("encryptedReason")) {
                                reason.setReason(Encryption.decryptString(getDecodedString(rItem.optString("encryptedReason")),
                                        EnumEncryptionType.ONLINE));
                            }
                            if (rItem.has("encryptedDescription")) {
                                reason.setDescription(Encryption.decryptString(getDecodedString(rItem.optString("encryptedDescription")),
                                        EnumEncryptionType.ONLINE));
                            }
                            reasons.add(reason);
                        }
                        failureItem.setStatutorySafetyInspectionFailureItemReasons(reasons);
                    }

                    items.add(failureItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Starts from the plain button drawable and swaps in the ok, warn or create-fault drawable.
     * Any other status keeps the plain one, and a null status throws when the switch reads it.
     */
    public static Drawable getWarningStatusColour(Context context, EnumUserWarningStatus warningStatus) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.button);
        switch (warningStatus) {
            case OK:
                drawable = ContextCompat.getDrawable(context, R.drawable.button_ok);
                break;
            case WARN:
                drawable = ContextCompat.getDrawable(context, R.drawable.button_warn);
                break;
            case ISSUE:
                drawable = ContextCompat.getDrawable(context, R.drawable.button_create_fault);
        }

        return drawable;
    }

    /**
     * Deletes the database row first. Only on success are the item's image files removed from
     * storage, with each delete result ignored. On failure it shows a toast, returns false and
     * leaves the files in place.
     */
    public static boolean deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(final EmployeeWalkAroundCheckMaintenanceItemFailureItem item, final Context context) {
        boolean success = false;
        DataHelper dataHelper = new DataHelper();
        if (dataHelper.deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(item.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo())) {
            if (item.getImages().size() > 0) {
                for (DriverAppImage image : item.getImages()) {
                    File file = new File(image.getPath());
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            }
            success = true;
        } else {
            pushUserToast(context, context.getString(R.string.fault_not_deleted), false);
        }
        return success;
    }

    /**
     * Follows the same flow as the maintenance variant, keyed by the additional-check failure
     * item's local serial.
     */
    public static boolean deleteEmployeeWalkAroundCheckAdditionalCheckFailureItem(final EmployeeWalkAroundCheckAdditionalCheckFailureItem item, final Context context) {
        boolean success = false;
        DataHelper dataHelper = new DataHelper();
        if (dataHelper.deleteEmployeeWalkAroundCheckAdditionalCheckFailureItem(item.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo())) {
            if (item.getImages().size() > 0) {
                for (DriverAppImage image : item.getImages()) {
                    File file = new File(image.getPath());
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            }
            success = true;
        } else {
            pushUserToast(context, context.getString(R.string.fault_not_deleted), false);
        }
        return success;
    }

    /**
     * Works like the other two delete helpers, but also removes each image's photo record after
     * deleting its file.
     */
    public static boolean deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(final EmployeeWalkAroundCheckSafetyInspectionFailureItem item, final Context context) {
        boolean success = false;
        DataHelper dataHelper = new DataHelper();
        if (dataHelper.deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(item.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo())) {
            if (item.getImages().size() > 0) {
                for (DriverAppImage image : item.getImages()) {
                    File file = new File(image.getPath());
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }

                    dataHelper.deleteDriverAppPhoto(image.getSerialNo());
                }
            }
            success = true;
        } else {
            pushUserToast(context, context.getString(R.string.fault_not_deleted), false);
        }
        return success;
    }

    /**
     * Decodes the file, scales it so the longer side is at most 1080 px while keeping the aspect
     * ratio, and compresses it to JPEG at quality 75. It returns Base64 encoded with the DEFAULT
     * flag, which inserts line breaks. For example, 4000x3000 gives 1080x810 and 3000x4000 gives
     * 810x1080. Square images take the portrait branch, and smaller images keep their size, though
     * float rounding can shave one pixel off the derived side. An undecodable file makes
     * decodeFile return null, and the next line then throws.
     */
    public static String bitmapScaledToBase64(final String path) {
        Bitmap b = BitmapFactory.decodeFile(path, null);
        int width = b.getWidth();
        int height = b.getHeight();
        float mAspectRatio = (float) width / (float) height;
        if (mAspectRatio > 1) {
            int maxWidth = 1080;

            if (width >= maxWidth) {
                width = maxWidth;
            }
            height = (int) (width / mAspectRatio);
        } else {
            int maxWidthIo = 1080;

            if (height >= maxWidthIo) {
                height = maxWidthIo;
            }
            width = (int) (height * mAspectRatio);
        }

        Bitmap bitmap = Bitmap.createScaledBitmap(b, width, height, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
        byte[] image = baos.toByteArray();
        return Base64.encodeToString(image, Base64.DEFAULT);
    }

    /**
     * Reads only the image bounds first, then decodes using the smaller of width/150 and
     * height/150 as the sample size, so the thumbnail's shorter side ends up near or above 150 px.
     * For example, 4000x3000 gives 26 and 20, so 20, which the decoder rounds down to the power of
     * two 16, yielding about 250x188. Images under 150 px give 0, which the decoder treats as 1.
     */
    public static ImageView getNewPhotoThumbnail(final Context context, final String path) {
        ImageView iv = new ImageView(context);
        iv.setPadding(5, 5, 5, 5);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        int mSize = width / 150;
        int maxSize = height / 150;

        int actualSize = Math.min(mSize, maxSize);

        options.inJustDecodeBounds = false;
        options.inSampleSize = actualSize;

        final Bitmap bitmap = BitmapFactory.decodeFile(path,
                options);
        iv.setImageBitmap(bitmap);

        return iv;
    }

    /**
     * Joins first name and surname through the employeeName format string when both are non-empty,
     * and otherwise returns whichever one is set. Any exception, such as a null employee or name,
     * yields an empty string.
     */
    public static String getEmployeeName(final Context context, final Employee anEmployee) {
        String returnValue = "";
        try {
            if (anEmployee.getFirstName().length() > 0 && anEmployee.getSurname().length() > 0) {
                returnValue += String.format(Locale.getDefault(), context.getString(R.string.employeeName),
                        anEmployee.getFirstName(), anEmployee.getSurname()
                );
            } else if (anEmployee.getFirstName().length() > 0) {
                returnValue += anEmployee.getFirstName();
            } else {
                returnValue += anEmployee.getSurname();
            }
        } catch (Exception ignored) {
        }

        return returnValue;
    }

    /**
     * Collects images not yet uploaded from maintenance, statutory and additional failure items,
     * in that order. Each is wrapped with its local serial, source kind and online serial. An
     * image with no online serial is given its failure item's online serial, which changes the
     * image object itself. With onlineCompleted, only images whose online serial is above zero are
     * kept; otherwise every pending image is returned.
     */
    public static List<EmployeeWalkAroundCheckFailureImage> getFailureImagesFromCheck(final EmployeeWalkAroundCheck check
            , final boolean onlineCompleted) {

        List<EmployeeWalkAroundCheckFailureImage> images = new ArrayList<>();

        for (EmployeeWalkAroundCheckMaintenanceItemFailureItem item : check.getMaintenanceFailureItems()) {
            for (DriverAppImage image : item.getImages()) {
                if (!image.isUploaded()) {
                    EmployeeWalkAroundCheckFailureImage failureImage = new EmployeeWalkAroundCheckFailureImage();
                    failureImage.setImage(image);
                    if (image.getOnlineSerialNo() == null) {
                        image.setOnlineSerialNo(item.getEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
                    }
                    failureImage.setLocalSerialNo(image.getSerialNo());
                    failureImage.setImageSource(EnumImageSource.MAINTENANCE_FAILURE_ITEM);
                    failureImage.setOnlineSerialNo(image.getOnlineSerialNo());
                    if (onlineCompleted) {
                        if (image.getOnlineSerialNo() > 0) {
                            images.add(failureImage);
                        }
                    } else {
                        images.add(failureImage);
                    }
                }
            }
        }
        for (EmployeeWalkAroundCheckSafetyInspectionFailureItem item : check.getStatutoryFailureItems()) {
            for (DriverAppImage image : item.getImages()) {
                if (!image.isUploaded()) {
                    EmployeeWalkAroundCheckFailureImage failureImage = new EmployeeWalkAroundCheckFailureImage();
                    failureImage.setImage(image);
                    failureImage.setLocalSerialNo(image.getSerialNo());
                    failureImage.setImageSource(EnumImageSource.STATUTORY_FAILURE_ITEM);
                    if (image.getOnlineSerialNo() == null) {
                        image.setOnlineSerialNo(item.getEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
                    }
                    failureImage.setOnlineSerialNo(image.getOnlineSerialNo());

                    if (onlineCompleted) {
                        if (image.getOnlineSerialNo() > 0) {
                            images.add(failureImage);
                        }
                    } else {
                        images.add(failureImage);
                    }
                }
            }
        }

        for (EmployeeWalkAroundCheckAdditionalCheckFailureItem item : check.getAdditionalCheckFailureItems()) {
            for (DriverAppImage image : item.getImages()) {
                if (!image.isUploaded()) {
                    EmployeeWalkAroundCheckFailureImage failureImage = new EmployeeWalkAroundCheckFailureImage();
                    failureImage.setImage(image);
                    failureImage.setLocalSerialNo(image.getSerialNo());
                    failureImage.setImageSource(EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM);
                    if (image.getOnlineSerialNo() == null) {
                        image.setOnlineSerialNo(item.getEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
                    }
                    failureImage.setOnlineSerialNo(image.getOnlineSerialNo());

                    if (onlineCompleted) {
                        if (image.getOnlineSerialNo() > 0) {
                            images.add(failureImage);
                        }
                    } else {
                        images.add(failureImage);
                    }
                }
            }
        }

        return images;
    }

    /**
     * Moves to 23:59:59 on the same day and keeps the nanoseconds; for example, 10:20:30 becomes
     * 10:59:30, then 10:59:59, then 23:59:59.
     */
    public static LocalDateTime setBeforeMidnite(final LocalDateTime dt) {
        return dt.plusMinutes(59 - dt.getMinute()).plusSeconds(59 - dt.getSecond()).plusHours(23 - dt.getHour());
    }

    /**
     * Places the hour and minute on the fixed date 1900-01-01, dropping seconds and nanoseconds.
     */
    public static LocalDateTime dateFromTime(final LocalTime time) {
        return LocalDateTime.of(1900, 1, 1, time.getHour(), time.getMinute());
    }

    /**
     * Null, empty and exactly "00:00" all count as midnight; any other spelling, such as "0:00",
     * does not.
     */
    public static boolean isMidnight(final String time) {
        if (time == null) {
            return true;
        }
        if (time.equals("00:00")) {
            return true;
        }
        if (time.equals("")) {
            return true;
        }
        return false;
    }

    public static String midnightText() {
        return "??:??";
    }

    /**
     * Keeps the date part of ld and replaces its time with time, which must be in HH:mm form, and
     * a midnight value per isMidnight becomes 00:00. A time like 9:30 or 09:30:00 makes the parse
     * throw.
     */
    public static LocalDateTime dateFromDateAndString(final LocalDateTime ld, final String time) {
        String hm = time;

        if (isMidnight(time)) {
            hm = "00:00";
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

        DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        String fromDate = ld.format(formatter2);
        return LocalDateTime.parse(fromDate + " " + hm, formatter);
    }

    public static LocalDateTime addDays(final LocalDateTime lt, final int days) {
        return lt.plusDays(days - 1);
    }

    public static LocalDateTime addMinutes(final LocalDateTime lt, final int mins) {
        return lt.plusMinutes(mins);
    }

    public static LocalDateTime addHours(final LocalDateTime lt, final int hrs) {
        return lt.plusHours(hrs);
    }

    /**
     * Subtracts the hour, minute, second and nano fields, giving midnight at the start of the same
     * day; for example, 14:35:20.5 becomes 00:00:00.
     */
    public static LocalDateTime removeTime(final LocalDateTime lt) {
        return lt.plusHours(lt.getHour() * -1).plusMinutes(lt.getMinute() * -1).plusSeconds(lt.getSecond() * -1).plusNanos(lt.getNano() * -1);
    }

    /**
     * True when any of hour, minute or second is non-zero. Nanoseconds are ignored, so 00:00:00.5
     * counts as having no time.
     */
    public static Boolean hasTime(final LocalDateTime aDate) {
        return !((aDate.getHour() == 0) &&
                (aDate.getMinute() == 0) &&
                (aDate.getSecond() == 0)
        );
    }

    /**
     * Builds a geo URI with Locale.ENGLISH so coordinates always use a dot decimal separator, and
     * %f prints six decimals. It first tries the one maps package set on the intent, then any app
     * that handles the URI, and shows a toast if neither exists.
     */
    public static void latLongClicked(final Context context, final Double lat, final Double lng, final Integer zoom, String title) {
        //lat, long, zoom, title
        String label = String.format(Locale.ENGLISH, "geo:%f,%f?z=%d&q=%f,%f (%s)",
                lat
                , lng
                , zoom
                , lat
                , lng
                , title
        );
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(label));
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {

            try {

                Intent unrestrictedIntent = new Intent(
                        android.content.Intent.ACTION_VIEW,
                        Uri.parse(label));
                context.startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                pushUserToast(context, "Please install a maps application", true);
            }
        }
    }

    /**
     * Uses Java object serialization, so object and everything it references must be Serializable.
     * Otherwise the resulting IOException is printed and null is returned.
     */
    public static byte[] byteFromObject(final Object object) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            bytes = bos.toByteArray();
            ByteArrayInputStream ips = new ByteArrayInputStream(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Reverses byteFromObject and returns null when the bytes are not a valid serialization stream
     * or name a class that cannot be loaded.
     */
    public static Object objectFromByte(final byte[] bytes) {
        Object object = null;
        try {
            ByteArrayInputStream ipss = new ByteArrayInputStream(bytes);
            ObjectInput in = new ObjectInputStream(ipss);
            object = in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Joins the non-empty parts with single spaces in the order forenames, other forenames,
     * surname; for example, "A", "", "", "B" gives "A B". A null part throws.
     */
    public static String getClientName(final String forenames, final String otherForenames, final String letter, final String surname) {
        String result = "";
        if (forenames.length() > 0) {
            result += forenames;
        }

        if (otherForenames.length() > 0) {
            if (result.length() > 0) {
                result += " ";
            }
            result += otherForenames;
        }

        if (surname.length() > 0) {
            if (result.length() > 0) {
                result += " ";
            }
            result += surname;
        }
        return result;
    }

    /**
     * Only exactly 1 maps to true; values such as 2 or -1 give false.
     */
    public static boolean booleanFromInt(final int value) {
        return value == 1;
    }

}

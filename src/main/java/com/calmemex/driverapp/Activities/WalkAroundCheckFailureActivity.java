/*
 * Shows, creates, edits and deletes one failure record attached to a walk-around check item, with
 * the intent's sourceID picking one of three record families: maintenance items (7 and 8),
 * statutory safety inspections (9 and 10) or additional checks (19 and 20). onCreate reads the
 * intent extras, loads the parent item and any existing failure item through DataHelper, fills the
 * form, and sets the mCanSave and mCanDelete flags that the options menu and the photo button
 * later read. Picker taps open RecyclerViewDialog lists whose picks come back through
 * onRecyclerViewDialogRowSelected and are kept in the serial-number fields until save. Captured
 * photo paths wait in mTempPhotoPaths until saveFailureItem stores them through insertTempPhotos,
 * and any still waiting when the activity is destroyed are deleted from disk. Save and delete both
 * close the screen with a result intent carrying sourceID, serialNo, failureSerialNo and
 * rowNumber.
 */
package com.calmemex.driverapp.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.calmemex.driverapp.CameraUtils;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.RecyclerViewDialog;
import com.calmemex.driverapp.Interfaces.OnRecyclerViewDialogResult;
import com.calmemex.driverapp.Objects.DefectSeverity;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItemReason;
import com.calmemex.driverapp.PermissionUtil;
import com.calmemex.driverapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Implements OnRecyclerViewDialogResult so the list dialogs it opens report picks back here; every
 * picker passes a layout id as the calling id, and the callback uses that id to decide which field
 * a pick fills.
 */
public class WalkAroundCheckFailureActivity extends AppCompatActivity implements OnRecyclerViewDialogResult {

    /**
     * Selects the branch in onCreate, saveFailureItem, delete and the photo-deletion handler; read
     * from the sourceID extra with -1 when absent, which matches no branch at all.
     */
    private Integer mSourceID;
    /**
     * Passed through unchanged in both result intents so the calling screen can find the row it
     * showed; -1 when the extra is missing.
     */
    private Integer mRowNumber;
    /**
     * Serial number of the failure record: above 0 means a stored record is loaded and later
     * updated, while the default -1 means save inserts a new one. saveFailureItem overwrites it
     * with the insert or update return value, and that value alone decides whether the screen
     * closes after saving.
     */
    private Long mFailureItemSerialNo;
    /**
     * Serial number of the parent item the failure belongs to; used to load the parent and, on
     * insert or delete, to point the parent at the failure serial number or at -1.
     */
    private Long mSourceSerialNo;
    /**
     * Gate the delete and save menu entries; mCanSave also decides whether the photo button is
     * shown and whether PhotoActivity offers deletion. For a new record mCanDelete stays false
     * because nothing is stored yet.
     */
    private boolean mCanDelete;
    private boolean mCanSave;
    /**
     * Permission flags set in onCreate from the grants already held and raised to true by
     * onRequestPermissionsResult; onCameraClick checks storage before camera.
     */
    private boolean mCanAccessFiles;
    private boolean mCanAccessCamera;
    private LinearLayout mPhotosLayout;
    private LinearLayout mDefectTypeDescriptionLayout;
    private LinearLayout mFailureReasonLayout;
    private TextView mFailureTextView;
    private TextView mFailureReasonTextView;
    private TextView mFailureReasonLabelTextView;
    private TextView mFailureLabelTextView;
    private TextView mDefectTypeDescriptionTextView;
    private TextView mDefectTypeDescriptionLabelTextView;
    private EditText mCommentEditText;
    /**
     * True between onStop and the next onResume; the alarm receiver in SetAlarm finishes the
     * activity only while this is set, so a screen still in front stays open.
     */
    private boolean mAboutToSleep;
    /**
     * Picker state, with -1 meaning nothing chosen. saveFailureItem compares the statutory item
     * and reason against -1 and the defect description against 0, and writes all of them onto the
     * stored record.
     */
    private Integer mStatutorySafetyInspectionSerialNo = -1;
    private Integer mStatutorySafetyInspectionFailureItemSerialNo = -1;
    private Integer mStatutorySafetyInspectionFailureItemReasonSerialNo = -1;
    private Integer mDefectTypeSerialNo = -1;
    private Integer mDefectTypeDescriptionSerialNo = -1;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult: one for the camera
     * capture and one for the PhotoActivity viewer.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE = 3;
    /**
     * Absolute path of the file handed to the camera app; set by createImageFile, read by
     * onActivityResult when the capture returns, and reset to an empty string by createThumbnail
     * and by any non-capture or cancelled result.
     */
    private String mCurrentPhotoPath;
    /**
     * Photos taken on this screen but not yet linked to a stored failure record. insertTempPhotos
     * empties it after storing them; whatever remains when the activity is destroyed has its files
     * deleted.
     */
    private List<String> mTempPhotoPaths = new ArrayList<>();
    /**
     * Set while loading an existing record: defect fields when it carries a defect id above 0,
     * discard fields when it is marked discarded. When neither is set, the end of onCreate hides
     * the status, date, comment and operator rows.
     */
    private boolean mShowDefectFields = false;
    private boolean mShowDiscardFields = false;
    /**
     * Formats the check start time inside the log messages written by delete and saveFailureItem,
     * using the app's date_format_date_time pattern.
     */
    private DateTimeFormatter mDateFormat2;

    /**
     * Clears the sleep flag so a pending alarm leaves the screen open, and closes the screen when
     * the logged-in entity has neither the VMS nor the CM flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAboutToSleep = false;
        if (!(DriverApp.loggedInEntity.isHasVMS() || DriverApp.loggedInEntity.isHasCM())) {
            finish();
        }
    }

    /**
     * Runs when the activity comes back from the stopped state; with neither flag present it ends
     * the whole process through System.exit(0), not just this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!(DriverApp.loggedInEntity.isHasVMS() || DriverApp.loggedInEntity.isHasCM())) {
            System.exit(0);
        }
    }

    /**
     * Marks the screen as out of view so the receiver registered in SetAlarm may finish it when
     * its alarm fires.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mAboutToSleep = true;
    }

    /**
     * Schedules a single wake-up alarm 10 * 60 * 1000 = 600,000 ms (ten minutes) of elapsed real
     * time ahead, delivered as a broadcast to a receiver registered here. The receiver's filter
     * and the PendingIntent's intent use the same action string, which is how the alarm reaches
     * this receiver.
     */
    public void SetAlarm() {
        BroadcastReceiver aBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters first so this receiver handles at most one broadcast, then closes
                // the screen only if onStop has run without a later onResume. Any exception thrown
                // here, including one from unregistering, is swallowed.
                try {
                    context.unregisterReceiver(this);
                    if (mAboutToSleep) {
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        };

        registerReceiver(aBroadcastReceiver, new IntentFilter("com.distinctivesystems.sleep"));

        // Uses request code 0 and no flags; ELAPSED_REALTIME_WAKEUP counts time since boot,
        // including time asleep, and wakes the device when the alarm is due.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.distinctivesystems.sleep"), 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (10 * 60 * 1000), pendingIntent);
    }

    /**
     * Deletes the files of photos that were captured but never saved. Saved photos keep their
     * files because insertTempPhotos empties the list after storing them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (String str : mTempPhotoPaths) {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Button presses in the list dialogs change no state here; every pick arrives through
     * onRecyclerViewDialogRowSelected instead.
     */
    @Override
    public void onRecyclerViewDialogButtonPressed(Integer callingID, boolean isPositive) {

    }

    /**
     * Routes a pick by calling id. From the failure picker, a row of type 13 carries a
     * StatutorySafetyInspectionFailureItem and a row of type 21 carries a
     * StatutorySafetyInspectionFailureItemReason; rows from the reason picker and the defect
     * description picker are cast straight to their data types.
     */
    @Override
    public void onRecyclerViewDialogRowSelected(Integer callingID, DriverAppListRow selectedRow, Integer rowID) {
        if (callingID == R.id.walk_around_failure_failure_linearLayout) {
            // A newly picked failure item makes any earlier reason stale, so the reason resets to
            // -1 and its text to the select prompt before the reason picker opens at once for the
            // chosen item.
            if (selectedRow.getRowType() == 13) {
                StatutorySafetyInspectionFailureItem failureItem = (StatutorySafetyInspectionFailureItem) selectedRow.getData();
                mStatutorySafetyInspectionFailureItemSerialNo = failureItem.getStatutorySafetyInspectionFailureItemSerialNo();
                mFailureTextView.setText(String.format(getString(R.string.bracket_description), failureItem.getItemNumber().toString(), failureItem.getDescription()));
                mFailureReasonLayout.setVisibility(View.VISIBLE);
                mFailureLabelTextView.setError(null);
                mFailureReasonTextView.setText(getString(R.string.select));
                mStatutorySafetyInspectionFailureItemReasonSerialNo = -1;
                // Passing mFailureReasonLayout as the view makes the reason dialog report back
                // with that layout's id, so its pick lands in the reason branch below.
                onFailureReasonClick(mFailureReasonLayout);
            }
            // A reason picked from the failure list fills both fields: its parent item is looked
            // up by the reason's item serial number, so the stored item and reason always belong
            // together after this pick.
            if (selectedRow.getRowType() == 21) {
                StatutorySafetyInspectionFailureItemReason failureItemReason = (StatutorySafetyInspectionFailureItemReason) selectedRow.getData();
                mFailureReasonLayout.setVisibility(View.VISIBLE);
                mFailureReasonLabelTextView.setError(null);
                mStatutorySafetyInspectionFailureItemReasonSerialNo = failureItemReason.getStatutorySafetyInspectionFailureItemReasonSerialNo();
                mFailureReasonTextView.setText(String.format(getString(R.string.bracket_description), failureItemReason.getReason(), failureItemReason.getDescription()));

                DataHelper dataHelper = new DataHelper();
                StatutorySafetyInspectionFailureItem failureItem = dataHelper.getStatutorySafetyInspectionFailureItem(failureItemReason.getStatutorySafetyInspectionFailureItemSerialNo());
                mStatutorySafetyInspectionFailureItemSerialNo = failureItem.getStatutorySafetyInspectionFailureItemSerialNo();
                mFailureTextView.setText(String.format(getString(R.string.bracket_description), failureItem.getItemNumber().toString(), failureItem.getDescription()));
            }
        }
        // Reason picker: stores the reason's serial number and shows reason and description
        // through the bracket_description format, clearing any error a failed save left on the
        // label.
        if (callingID == R.id.walk_around_failure_failure_reason_linearLayout) {
            StatutorySafetyInspectionFailureItemReason failureItemReason = (StatutorySafetyInspectionFailureItemReason) selectedRow.getData();
            mStatutorySafetyInspectionFailureItemReasonSerialNo = failureItemReason.getStatutorySafetyInspectionFailureItemReasonSerialNo();
            mFailureReasonLabelTextView.setError(null);
            mFailureReasonTextView.setText(String.format(getString(R.string.bracket_description), failureItemReason.getReason(), failureItemReason.getDescription()));
        }
        // Defect description picker: a serial number above 0 stored here satisfies the save check
        // even when the comment box is empty.
        if (callingID == R.id.walk_around_failure_defect_type_description_linearLayout) {
            mDefectTypeDescriptionLabelTextView.setError(null);
            DefectTypeDescription defectTypeDescription = (DefectTypeDescription) selectedRow.getData();
            mDefectTypeDescriptionTextView.setText(defectTypeDescription.getDescription());
            mDefectTypeDescriptionSerialNo = defectTypeDescription.getDefectTypeDescriptionSerialNo();
        }
    }

    /**
     * Request code 10 is the storage request and 11 the camera request made in onCreate and
     * onCameraClick. Only grants raise a flag; a denial leaves the flag as onCreate set it, which
     * is false whenever a request was made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 10) {
                    mCanAccessFiles = true;
                }
                if (requestCode == 11) {
                    mCanAccessCamera = true;
                }
            }
        }
    }

    /**
     * Handles both the camera capture and the PhotoActivity viewer. A capture counts only when its
     * file decodes to a bitmap; it then joins the unsaved list and gets a thumbnail. Any other
     * request code or result, including every viewer result, resets mCurrentPhotoPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
            if (bitmap != null) {
                mTempPhotoPaths.add(mCurrentPhotoPath);
                createThumbnail(mCurrentPhotoPath);
            }
        } else {
            mCurrentPhotoPath = "";
        }

        // PhotoActivity reports a deletion with a deleted flag and the photo's path. The thumbnail
        // strip is emptied and rebuilt from stored images and unsaved photos, leaving out the one
        // whose path equals the deleted path.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            boolean deleted = data.getBooleanExtra("deleted", false);
            if (deleted) {
                String deletedPath = data.getStringExtra("path");
                mPhotosLayout.removeAllViews();

                // Stored images exist only for an existing record. The failure record is reloaded
                // by family from the source ID; for an ID outside the three pairs the image list
                // stays empty and only unsaved photos are rebuilt.
                if (mFailureItemSerialNo > 0) {
                    DataHelper dataHelper = new DataHelper();
                    List<DriverAppImage> existingImages = new ArrayList<>();
                    if (mSourceID == 7 || mSourceID == 8) {
                        EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem = dataHelper.getEmployeeWalkAroundCheckMaintenanceItemFailureItem(mFailureItemSerialNo);
                        existingImages = failureItem.getImages();
                    }
                    if (mSourceID == 9 || mSourceID == 10) {
                        EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem = dataHelper.getEmployeeWalkAroundCheckSafetyInspectionFailureItem(mFailureItemSerialNo);
                        existingImages = failureItem.getImages();
                    }
                    if (mSourceID == 19 || mSourceID == 20) {
                        EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem = dataHelper.getEmployeeWalkAroundCheckAdditionalCheckFailureItem(mFailureItemSerialNo);
                        existingImages = failureItem.getImages();
                    }
                    for (DriverAppImage existingImage : existingImages) {
                        // The matched stored image loses its database row first; the file deletion
                        // and the toast follow only if that reports success, so a failed delete
                        // leaves both the row and the file in place.
                        if (existingImage.getPath().equals(deletedPath)) {
                            boolean deletedSuccessfully = dataHelper.deleteDriverAppPhoto(existingImage.getSerialNo());
                            if (deletedSuccessfully) {
                                File file = new File(existingImage.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                DriverApp.pushUserToast(this, getString(R.string.photo_deleted), false);
                            }
                        } else {
                            // Every stored image other than the deleted one gets its thumbnail
                            // back, in the order the failure record returns them.
                            createThumbnail(existingImage.getPath());
                        }
                    }
                }
                // Swaps in a fresh list and copies back every path except the deleted one. For
                // example, with unsaved paths A, B and C and B deleted, B's file is removed and
                // the list becomes A and C, each with a new thumbnail.
                List<String> photoPaths = mTempPhotoPaths;
                mTempPhotoPaths = new ArrayList<>();
                for (String path : photoPaths) {
                    if (path.equals(deletedPath)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        DriverApp.pushUserToast(this, getString(R.string.photo_deleted), false);
                    } else {
                        mTempPhotoPaths.add(path);
                        createThumbnail(path);
                    }
                }
            }
        }
    }

    /**
     * Builds the whole screen from the intent extras sourceID, rowNumber, failureSerialNo,
     * serialNo, canEdit and isOnline. At most one family branch runs, since the source ID pairs do
     * not overlap; each loads its parent item and defect type and, for an existing or online
     * record, the failure item with its defect status, discard details, comment and images, then
     * sets mCanSave and mCanDelete. Permissions, the photo button and the status rows are settled
     * last because they read the flags the branches set.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the camera through CameraUtils and releases it straight away, stopping any preview
        // and dropping its preview callback first; any exception from these calls is ignored.
        try {
            Camera camera = CameraUtils.getCameraInstance();
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
        } catch (Exception e) {
        }
        // Each extra falls back to -1 or false, so a missing sourceID selects no branch and a
        // missing failureSerialNo means a new record.
        mSourceID = getIntent().getIntExtra("sourceID", -1);
        mRowNumber = getIntent().getIntExtra("rowNumber", -1);
        mFailureItemSerialNo = getIntent().getLongExtra("failureSerialNo", -1);
        mSourceSerialNo = getIntent().getLongExtra("serialNo", -1);
        boolean canEdit = getIntent().getBooleanExtra("canEdit", false);
        boolean isOnline = getIntent().getBooleanExtra("isOnline", false);
        // Built before setContentView because delete and saveFailureItem use it for log messages
        // long after onCreate returns.
        mDateFormat2 = DateTimeFormatter.ofPattern(getString(R.string.date_format_date_time));
        setContentView(R.layout.activity_walk_around_check_failure);
        Toolbar toolbar = findViewById(R.id.walk_around_failure_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The view title is used for a stored record or any online lookup; only a new local record
        // gets the create title.
        actionBar.setTitle(mFailureItemSerialNo > 0 || isOnline ? R.string.view_fault : R.string.create_fault);
        LinearLayout manualReferenceLayout = findViewById(R.id.walk_around_failure_manual_reference_linearLayout);
        LinearLayout failureLayout = findViewById(R.id.walk_around_failure_failure_linearLayout);
        mFailureReasonLayout = findViewById(R.id.walk_around_failure_failure_reason_linearLayout);
        mFailureTextView = findViewById(R.id.walk_around_failure_failure_textView);
        mFailureReasonTextView = findViewById(R.id.walk_around_failure_failure_reason_textView);
        mFailureReasonLabelTextView = findViewById(R.id.walk_around_failure_failure_reason_label_textView);
        mFailureLabelTextView = findViewById(R.id.walk_around_failure_failure_label_textView);
        LinearLayout defectTypeLayout = findViewById(R.id.walk_around_failure_defect_type_linearLayout);
        mDefectTypeDescriptionLayout = findViewById(R.id.walk_around_failure_defect_type_description_linearLayout);
        mDefectTypeDescriptionTextView = findViewById(R.id.walk_around_failure_defect_type_description_textView);
        mDefectTypeDescriptionLabelTextView = findViewById(R.id.walk_around_failure_defect_type_description_label_textView);
        TextView defectTypeTextView = findViewById(R.id.walk_around_failure_defect_type_textView);
        TextView failureCommentLabelTextView = findViewById(R.id.walk_around_failure_failure_comment_label_textView);
        TextView failureCommentTextView = findViewById(R.id.walk_around_failure_failure_comment_textView);
        LinearLayout linearLayoutComments = findViewById(R.id.walk_around_failure_comment_linearLayout);

        // For sources 7, 9 and 19 the read-only comment text and its label are hidden, leaving the
        // editable comment box as the only comment field.
        if (mSourceID == 7 || mSourceID == 9 || mSourceID == 19) {
            failureCommentLabelTextView.setVisibility(View.GONE);
            failureCommentTextView.setVisibility(View.GONE);
        }
        mCommentEditText = findViewById(R.id.walk_around_failure_comment_editText);
        // The reason row starts hidden and is shown only once a statutory failure item is known,
        // either loaded below or picked later.
        mFailureReasonLayout.setVisibility(View.GONE);
        mPhotosLayout = findViewById(R.id.walk_around_failure_photos_linear_layout);
        LinearLayout photosLayoutContainer = findViewById(R.id.walk_around_failure_photos_layout);
        LinearLayout defectIdLayout = findViewById(R.id.walk_around_failure_defect_id_linearLayout);
        LinearLayout statusLayout = findViewById(R.id.walk_around_failure_status_linearLayout);
        LinearLayout dateOfLayout = findViewById(R.id.walk_around_failure_date_of_linearLayout);
        LinearLayout operatorLayout = findViewById(R.id.walk_around_failure_operator_linearLayout);
        LinearLayout commentOfLayout = findViewById(R.id.walk_around_failure_comment_of_linearLayout);
        LinearLayout severityLayout = findViewById(R.id.walk_around_failure_severity_linearLayout);
        TextView defectIdTextView = findViewById(R.id.walk_around_failure_defect_id_textView);
        TextView statusTextView = findViewById(R.id.walk_around_failure_status_textView);
        TextView dateOfLabelTextView = findViewById(R.id.walk_around_failure_date_of_label_textView);
        TextView dateOfTextView = findViewById(R.id.walk_around_failure_date_of_textView);
        TextView commentOfLabelTextView = findViewById(R.id.walk_around_failure_comment_of_label_textView);
        TextView commentOfTextView = findViewById(R.id.walk_around_failure_comment_of_textView);
        TextView operatorLabelTextView = findViewById(R.id.walk_around_failure_operator_label_textView);
        TextView operatorTextView = findViewById(R.id.walk_around_failure_operator_textView);
        TextView severityTextView = findViewById(R.id.walk_around_failure_severity_textView);
        ImageView severityImageView = findViewById(R.id.walk_around_failure_severity_imageView);

        // Holds the same pattern as mDateFormat2 and formats the discard and rectified date-times
        // shown in the status rows.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getString(R.string.date_format_date_time));
        // The maintenance and additional-check families have no manual reference or statutory
        // failure picker, so those rows are hidden; the safety inspection branch shows the failure
        // row again.
        if ((mSourceID == 7 || mSourceID == 8 || mSourceID == 19 || mSourceID == 20)) {
            manualReferenceLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
        }
        // Defect id and severity start hidden; a branch shows them only when the loaded failure
        // item has a defect id above 0.
        defectIdLayout.setVisibility(View.GONE);
        severityLayout.setVisibility(View.GONE);
        if ((mSourceID == 19 || mSourceID == 20)) {
            EmployeeWalkAroundCheckAdditionalCheck additionalCheck;
            if (isOnline) {
                additionalCheck = new DataHelper().getEmployeeWalkAroundCheckAdditionalCheckI(getIntent().getIntExtra("serialNo", -1));
            } else {
                additionalCheck = new DataHelper().getEmployeeWalkAroundCheckAdditionalCheck(mSourceSerialNo);
            }
            // A parent with a defect type shows the type and enables the description picker only
            // when that type has at least one description; without a type both rows hide and
            // mDefectTypeSerialNo returns to -1.
            if (additionalCheck.getDefectTypeSerialNo() > 0) {
                mDefectTypeSerialNo = additionalCheck.getDefectTypeSerialNo();
                defectTypeLayout.setVisibility(View.VISIBLE);
                defectTypeTextView.setText(additionalCheck.getDefectType().getType());
                DataHelper dataHelper = new DataHelper();
                List<DefectTypeDescription> descriptions = dataHelper.getDefectTypeDescriptions(additionalCheck.getDefectTypeSerialNo());
                if (descriptions.size() > 0) {
                    mDefectTypeDescriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    mDefectTypeDescriptionLayout.setVisibility(View.GONE);
                }
            } else {
                mDefectTypeSerialNo = -1;
                defectTypeLayout.setVisibility(View.GONE);
                mDefectTypeDescriptionLayout.setVisibility(View.GONE);
            }

            // No stored record and not online means a new failure: saving follows canEdit and
            // deletion stays off.
            if (!(mFailureItemSerialNo > 0 || isOnline)) {
                mCanSave = canEdit;
                mCanDelete = false;
            } else {
                EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem;
                // An online lookup that returns an object with no serial number falls back to the
                // failure item embedded in the parent loaded above.
                if (isOnline) {
                    failureItem = new DataHelper().getEmployeeWalkAroundCheckAdditionalCheckFailureItemI(mFailureItemSerialNo.intValue());
                    if (failureItem.getEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() == null) {
                        failureItem = additionalCheck.getEmployeeWalkAroundCheckAdditionalCheckFailureItem();
                    }
                } else {
                    failureItem = new DataHelper().getEmployeeWalkAroundCheckAdditionalCheckFailureItem(mFailureItemSerialNo);
                }
                // A defect id above 0 turns on the defect rows here and, at the end of onCreate,
                // the status row.
                if (failureItem.getDefectID() != null && failureItem.getDefectID() > 0) {
                    mShowDefectFields = true;
                }
                // A discarded failure fills the status, comment, operator and date rows from its
                // own discard fields. The comment row hides only when the comment is present but
                // empty; a null comment leaves the row visible. Without a discard time the date
                // row keeps its layout defaults.
                if (failureItem.isDiscard()) {
                    mShowDiscardFields = true;
                    statusTextView.setText(R.string.fault_discarded);
                    commentOfLabelTextView.setText(R.string.discard_comment);
                    commentOfTextView.setText(failureItem.getDiscardComment());
                    if (failureItem.getDiscardComment() != null && failureItem.getDiscardComment().length() == 0) {
                        commentOfLayout.setVisibility(View.GONE);
                    }
                    operatorLabelTextView.setText(R.string.discarded_by);
                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDiscardedByEmployee()));
                    if (failureItem.getDiscardDateTime() != null) {
                        dateOfLabelTextView.setText(R.string.discard_date);
                        dateOfTextView.setText(failureItem.getDiscardDateTime().format(formatter));
                    }
                }

                if (!mShowDefectFields) {
                    defectIdLayout.setVisibility(View.GONE);
                    severityLayout.setVisibility(View.GONE);
                } else {
                    defectIdLayout.setVisibility(View.VISIBLE);
                    severityLayout.setVisibility(View.VISIBLE);
                    // Fills defect id, severity and status from the attached defect. The severity
                    // image shows only when the severity's isVor returns true, and the status
                    // switch below replaces any discard status set above.
                    if (failureItem.getDefectID() != null && failureItem.getDefectID() > 0) {
                        defectIdTextView.setText(String.format(getString(R.string.format_integer), failureItem.getDefect().getVMSDefectID()));
                        DataHelper dataHelper = new DataHelper();
                        DefectSeverity severity = dataHelper.getDefectSeverity(failureItem.getDefect().getDefectSeveritySerialNo());
                        if (severity.isVor()) {
                            severityImageView.setVisibility(View.VISIBLE);
                        } else {
                            severityImageView.setVisibility(View.GONE);
                        }
                        // When the parent had no defect type, the defect's own type serial number
                        // is adopted so the description picker can list that type's descriptions,
                        // and the type row is shown.
                        if (mDefectTypeSerialNo == -1) {
                            mDefectTypeSerialNo = failureItem.getDefect().getDefectTypeSerialNo();
                            defectTypeLayout.setVisibility(View.VISIBLE);
                        }
                        severityTextView.setText(severity.getSeverityDescription());
                        // NEW, ALLOCATED and NONE show only the status. COMPLETED and ROADWORTHY
                        // show the rectified comment, operator and time, hiding each row when the
                        // text is empty, the operator serial is 0 or below, or the time is null,
                        // and differ only in labels. DISCARD shows the defect's discard comment
                        // and date but never an operator.
                        switch (failureItem.getDefect().getDefectStatus()) {
                            case NEW:
                                statusTextView.setText(R.string.new2);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case ALLOCATED:
                                statusTextView.setText(R.string.allocated);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case COMPLETED:
                                statusTextView.setText(R.string.completed);
                                if (failureItem.getDefect().getRectifiedDescription().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getRectifiedDescription());
                                    commentOfLabelTextView.setText(R.string.rectified_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedOperatorSerialNo() > 0) {
                                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDefect().getRectifiedEmployee()));
                                    operatorLabelTextView.setText(R.string.rectified_by);
                                } else {
                                    operatorLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedDateTime() != null) {
                                    dateOfLabelTextView.setText(R.string.rectified_on);
                                    dateOfTextView.setText(failureItem.getDefect().getRectifiedDateTime().format(formatter));
                                } else {
                                    dateOfLayout.setVisibility(View.GONE);
                                }
                                break;
                            case ROADWORTHY:
                                statusTextView.setText(R.string.roadworthy);
                                if (failureItem.getDefect().getRectifiedDescription().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getRectifiedDescription());
                                    commentOfLabelTextView.setText(R.string.roadworthy_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedOperatorSerialNo() > 0) {
                                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDefect().getRectifiedEmployee()));
                                    operatorLabelTextView.setText(R.string.roadworthy_by);
                                } else {
                                    operatorLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedDateTime() != null) {
                                    dateOfLabelTextView.setText(R.string.roadworthy_on);
                                    dateOfTextView.setText(failureItem.getDefect().getRectifiedDateTime().format(formatter));
                                } else {
                                    dateOfLayout.setVisibility(View.GONE);
                                }
                                break;
                            case DISCARD:
                                statusTextView.setText(R.string.fault_discarded);
                                if (failureItem.getDefect().getDiscardComment().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getDiscardComment());
                                    commentOfLabelTextView.setText(R.string.discard_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                dateOfLabelTextView.setText(R.string.discard_date);
                                if (failureItem.getDefect().getDiscardDateTime() != null) {
                                    dateOfTextView.setText(failureItem.getDefect().getDiscardDateTime().format(formatter));
                                }
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case NONE:
                                statusTextView.setText(R.string.none);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                // A stored defect description both fills the text and seeds
                // mDefectTypeDescriptionSerialNo, so saving again without a new pick keeps it.
                if (failureItem.getDefectTypeDescriptionSerialNo() > 0) {
                    mDefectTypeDescriptionTextView.setText(failureItem.getDefectTypeDescription().getDescription());
                    mDefectTypeDescriptionSerialNo = failureItem.getDefectTypeDescriptionSerialNo();
                }

                // Source 20 is shown read-only: the comment appears as text, its whole row hidden
                // when null or empty, and the defect type row stops taking taps. Other sources
                // load the comment into the edit box.
                if (mSourceID == 20) {
                    mCommentEditText.setVisibility(View.GONE);
                    failureCommentTextView.setText(failureItem.getComments());
                    if (failureItem.getComments() == null || failureItem.getComments().length() == 0) {
                        linearLayoutComments.setVisibility(View.GONE);
                    }
                    defectTypeLayout.setClickable(false);
                } else {
                    mCommentEditText.setText(failureItem.getComments());
                }
                // Stored images get thumbnails; with none and no edit right the whole photo area
                // is hidden, since no photo could be added.
                if (failureItem.getImages().size() > 0) {
                    for (DriverAppImage driverAppImage : failureItem.getImages()) {
                        createThumbnail(driverAppImage.getPath());
                    }
                } else {
                    if (!canEdit) {
                        photosLayoutContainer.setVisibility(View.GONE);
                    }
                }
                // A stored record can be saved and deleted only with canEdit.
                mCanSave = canEdit;
                mCanDelete = canEdit;
            }
        }
        // Maintenance-item family, sources 7 and 8, loaded and shown the same way as the
        // additional-check branch with source 8 as the read-only variant. Unlike that branch, a
        // defect does not supply mDefectTypeSerialNo when the parent has no defect type.
        if ((mSourceID == 7 || mSourceID == 8)) {
            EmployeeWalkAroundCheckMaintenanceItem maintenanceItem;
            if (isOnline) {
                maintenanceItem = new DataHelper().getEmployeeWalkAroundCheckMaintenanceItemI(getIntent().getIntExtra("serialNo", -1));
            } else {
                maintenanceItem = new DataHelper().getEmployeeWalkAroundCheckMaintenanceItem(mSourceSerialNo);
            }
            if (maintenanceItem.getDefectTypeSerialNo() > 0) {
                mDefectTypeSerialNo = maintenanceItem.getDefectTypeSerialNo();
                defectTypeLayout.setVisibility(View.VISIBLE);
                defectTypeTextView.setText(maintenanceItem.getDefectType().getType());
                DataHelper dataHelper = new DataHelper();
                List<DefectTypeDescription> descriptions = dataHelper.getDefectTypeDescriptions(maintenanceItem.getDefectTypeSerialNo());
                if (descriptions.size() > 0) {
                    mDefectTypeDescriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    mDefectTypeDescriptionLayout.setVisibility(View.GONE);
                }
            } else {
                mDefectTypeSerialNo = -1;
                defectTypeLayout.setVisibility(View.GONE);
                mDefectTypeDescriptionLayout.setVisibility(View.GONE);
            }

            // A new maintenance failure can be saved under canEdit but not deleted.
            if (!(mFailureItemSerialNo > 0 || isOnline)) {
                mCanSave = canEdit;
                mCanDelete = false;
            } else {
                EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem;
                // Same fallback as the additional-check branch: the parent's embedded failure item
                // is used when the online lookup returns one without a serial number.
                if (isOnline) {
                    failureItem = new DataHelper().getEmployeeWalkAroundCheckMaintenanceItemFailureItemI(mFailureItemSerialNo.intValue());
                    if (failureItem.getEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() == null) {
                        failureItem = maintenanceItem.getEmployeeWalkAroundCheckMaintenanceItemFailureItem();
                    }
                } else {
                    failureItem = new DataHelper().getEmployeeWalkAroundCheckMaintenanceItemFailureItem(mFailureItemSerialNo);
                }
                if (failureItem.getDefectID() != null && failureItem.getDefectID() > 0) {
                    mShowDefectFields = true;
                }
                if (failureItem.isDiscard()) {
                    mShowDiscardFields = true;
                    statusTextView.setText(R.string.fault_discarded);
                    commentOfLabelTextView.setText(R.string.discard_comment);
                    commentOfTextView.setText(failureItem.getDiscardComment());
                    if (failureItem.getDiscardComment() != null && failureItem.getDiscardComment().length() == 0) {
                        commentOfLayout.setVisibility(View.GONE);
                    }
                    operatorLabelTextView.setText(R.string.discarded_by);
                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDiscardedByEmployee()));
                    if (failureItem.getDiscardDateTime() != null) {
                        dateOfLabelTextView.setText(R.string.discard_date);
                        dateOfTextView.setText(failureItem.getDiscardDateTime().format(formatter));
                    }
                }

                // Defect rows appear only for a failure that carries a defect id; the status
                // switch below fills them exactly as in the additional-check branch.
                if (!mShowDefectFields) {
                    defectIdLayout.setVisibility(View.GONE);
                    severityLayout.setVisibility(View.GONE);
                } else {
                    defectIdLayout.setVisibility(View.VISIBLE);
                    severityLayout.setVisibility(View.VISIBLE);
                    if (failureItem.getDefectID() != null && failureItem.getDefectID() > 0) {
                        defectIdTextView.setText(String.format(getString(R.string.format_integer), failureItem.getDefect().getVMSDefectID()));
                        DataHelper dataHelper = new DataHelper();
                        DefectSeverity severity = dataHelper.getDefectSeverity(failureItem.getDefect().getDefectSeveritySerialNo());
                        if (severity.isVor()) {
                            severityImageView.setVisibility(View.VISIBLE);
                        } else {
                            severityImageView.setVisibility(View.GONE);
                        }
                        severityTextView.setText(severity.getSeverityDescription());
                        switch (failureItem.getDefect().getDefectStatus()) {
                            case NEW:
                                statusTextView.setText(R.string.new2);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case ALLOCATED:
                                statusTextView.setText(R.string.allocated);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case COMPLETED:
                                statusTextView.setText(R.string.completed);
                                if (failureItem.getDefect().getRectifiedDescription().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getRectifiedDescription());
                                    commentOfLabelTextView.setText(R.string.rectified_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedOperatorSerialNo() > 0) {
                                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDefect().getRectifiedEmployee()));
                                    operatorLabelTextView.setText(R.string.rectified_by);
                                } else {
                                    operatorLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedDateTime() != null) {
                                    dateOfLabelTextView.setText(R.string.rectified_on);
                                    dateOfTextView.setText(failureItem.getDefect().getRectifiedDateTime().format(formatter));
                                } else {
                                    dateOfLayout.setVisibility(View.GONE);
                                }
                                break;
                            case ROADWORTHY:
                                statusTextView.setText(R.string.roadworthy);
                                if (failureItem.getDefect().getRectifiedDescription().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getRectifiedDescription());
                                    commentOfLabelTextView.setText(R.string.roadworthy_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedOperatorSerialNo() > 0) {
                                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDefect().getRectifiedEmployee()));
                                    operatorLabelTextView.setText(R.string.roadworthy_by);
                                } else {
                                    operatorLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedDateTime() != null) {
                                    dateOfLabelTextView.setText(R.string.roadworthy_on);
                                    dateOfTextView.setText(failureItem.getDefect().getRectifiedDateTime().format(formatter));
                                } else {
                                    dateOfLayout.setVisibility(View.GONE);
                                }
                                break;
                            case DISCARD:
                                statusTextView.setText(R.string.fault_discarded);
                                if (failureItem.getDefect().getDiscardComment().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getDiscardComment());
                                    commentOfLabelTextView.setText(R.string.discard_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                dateOfLabelTextView.setText(R.string.discard_date);
                                if (failureItem.getDefect().getDiscardDateTime() != null) {
                                    dateOfTextView.setText(failureItem.getDefect().getDiscardDateTime().format(formatter));
                                }
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case NONE:
                                statusTextView.setText(R.string.none);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                if (failureItem.getDefectTypeDescriptionSerialNo() > 0) {
                    mDefectTypeDescriptionTextView.setText(failureItem.getDefectTypeDescription().getDescription());
                    mDefectTypeDescriptionSerialNo = failureItem.getDefectTypeDescriptionSerialNo();
                }

                // Source 8 is shown read-only in the same way as source 20: comment as text,
                // hidden when empty, and the defect type row not clickable.
                if (mSourceID == 8) {
                    mCommentEditText.setVisibility(View.GONE);
                    failureCommentTextView.setText(failureItem.getComments());
                    if (failureItem.getComments() == null || failureItem.getComments().length() == 0) {
                        linearLayoutComments.setVisibility(View.GONE);
                    }
                    defectTypeLayout.setClickable(false);
                } else {
                    mCommentEditText.setText(failureItem.getComments());
                }
                if (failureItem.getImages().size() > 0) {
                    for (DriverAppImage driverAppImage : failureItem.getImages()) {
                        createThumbnail(driverAppImage.getPath());
                    }
                } else {
                    if (!canEdit) {
                        photosLayoutContainer.setVisibility(View.GONE);
                    }
                }
                mCanSave = canEdit;
                mCanDelete = canEdit;
            }
        }
        // Statutory safety inspection family, sources 9 and 10. The failure row is shown again
        // after the earlier hiding, the manual reference shows the inspection's name, and
        // mStatutorySafetyInspectionSerialNo is kept because onFailureClick lists failure items
        // for that inspection.
        if ((mSourceID == 9 || mSourceID == 10)) {
            failureLayout.setVisibility(View.VISIBLE);
            TextView manualReferenceTextView = findViewById(R.id.walk_around_failure_manual_reference_textView);
            EmployeeWalkAroundCheckStatutorySafetyInspection safetyInspection;
            if (isOnline) {
                safetyInspection = new DataHelper().getEmployeeWalkAroundCheckStatutorySafetyInspectionI(getIntent().getIntExtra("serialNo", -1));
            } else {
                safetyInspection = new DataHelper().getEmployeeWalkAroundCheckStatutorySafetyInspection(mSourceSerialNo);
            }
            manualReferenceTextView.setText(safetyInspection.getWalkAroundCheckStatutorySafetyInspection().getStatutorySafetyInspection().getInspection());
            mStatutorySafetyInspectionSerialNo = safetyInspection.getWalkAroundCheckStatutorySafetyInspection().getStatutorySafetyInspection().getStatutorySafetyInspectionSerialNo();
            if (safetyInspection.getDefectTypeSerialNo() > 0) {
                mDefectTypeSerialNo = safetyInspection.getDefectTypeSerialNo();
                defectTypeLayout.setVisibility(View.VISIBLE);
                defectTypeTextView.setText(safetyInspection.getDefectType().getType());
                DataHelper dataHelper = new DataHelper();
                List<DefectTypeDescription> descriptions = dataHelper.getDefectTypeDescriptions(safetyInspection.getDefectTypeSerialNo());
                if (descriptions.size() > 0) {
                    mDefectTypeDescriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    mDefectTypeDescriptionLayout.setVisibility(View.GONE);
                }
            } else {
                mDefectTypeSerialNo = -1;
                defectTypeLayout.setVisibility(View.GONE);
                mDefectTypeDescriptionLayout.setVisibility(View.GONE);
            }

            // A new safety inspection failure can be saved under canEdit but not deleted.
            if (!(mFailureItemSerialNo > 0 || isOnline)) {
                mCanSave = canEdit;
                mCanDelete = false;
            } else {
                EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem;
                if (isOnline) {
                    failureItem = new DataHelper().getEmployeeWalkAroundCheckSafetyInspectionFailureItemI(mFailureItemSerialNo.intValue());
                    // Falls back to the failure item embedded in the safety inspection when the
                    // online lookup returns one with no walk-around check serial number.
                    if (failureItem.getEmployeeWalkAroundCheckSerialNo() == null) {
                        failureItem = safetyInspection.getEmployeeWalkAroundCheckSafetyInspectionFailureItem();
                    }
                } else {
                    failureItem = new DataHelper().getEmployeeWalkAroundCheckSafetyInspectionFailureItem(mFailureItemSerialNo);
                }

                if (failureItem.getDefectID() != null && failureItem.getDefectID() > 0) {
                    mShowDefectFields = true;
                }
                if (failureItem.isDiscard()) {
                    mShowDiscardFields = true;
                    statusTextView.setText(R.string.fault_discarded);
                    commentOfLabelTextView.setText(R.string.discard_comment);
                    commentOfTextView.setText(failureItem.getDiscardComment());
                    if (failureItem.getDiscardComment() != null && failureItem.getDiscardComment().length() == 0) {
                        commentOfLayout.setVisibility(View.GONE);
                    }
                    operatorLabelTextView.setText(R.string.discarded_by);
                    // Unlike the other two families, this branch sets the operator name only when
                    // a discarding employee is present.
                    if (failureItem.getDiscardedByEmployee() != null) {
                        operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDiscardedByEmployee()));
                    }
                    if (failureItem.getDiscardDateTime() != null) {
                        dateOfLabelTextView.setText(R.string.discard_date);
                        dateOfTextView.setText(failureItem.getDiscardDateTime().format(formatter));
                    }
                }

                if (!mShowDefectFields) {
                    defectIdLayout.setVisibility(View.GONE);
                    severityLayout.setVisibility(View.GONE);
                } else {
                    defectIdLayout.setVisibility(View.VISIBLE);
                    severityLayout.setVisibility(View.VISIBLE);
                    if (failureItem.getDefectID() != null && failureItem.getDefectID() > 0) {
                        defectIdTextView.setText(String.format(getString(R.string.format_integer), failureItem.getDefect().getVMSDefectID()));
                        DataHelper dataHelper = new DataHelper();
                        DefectSeverity severity = dataHelper.getDefectSeverity(failureItem.getDefect().getDefectSeveritySerialNo());
                        if (severity.isVor()) {
                            severityImageView.setVisibility(View.VISIBLE);
                        } else {
                            severityImageView.setVisibility(View.GONE);
                        }
                        severityTextView.setText(severity.getSeverityDescription());
                        switch (failureItem.getDefect().getDefectStatus()) {
                            case NEW:
                                statusTextView.setText(R.string.new2);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case ALLOCATED:
                                statusTextView.setText(R.string.allocated);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case COMPLETED:
                                statusTextView.setText(R.string.completed);
                                if (failureItem.getDefect().getRectifiedDescription().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getRectifiedDescription());
                                    commentOfLabelTextView.setText(R.string.rectified_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedOperatorSerialNo() > 0) {
                                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDefect().getRectifiedEmployee()));
                                    operatorLabelTextView.setText(R.string.rectified_by);
                                } else {
                                    operatorLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedDateTime() != null) {
                                    dateOfLabelTextView.setText(R.string.rectified_on);
                                    dateOfTextView.setText(failureItem.getDefect().getRectifiedDateTime().format(formatter));
                                } else {
                                    dateOfLayout.setVisibility(View.GONE);
                                }
                                break;
                            case ROADWORTHY:
                                statusTextView.setText(R.string.roadworthy);
                                if (failureItem.getDefect().getRectifiedDescription().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getRectifiedDescription());
                                    commentOfLabelTextView.setText(R.string.roadworthy_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedOperatorSerialNo() > 0) {
                                    operatorTextView.setText(DriverApp.getEmployeeName(this, failureItem.getDefect().getRectifiedEmployee()));
                                    operatorLabelTextView.setText(R.string.roadworthy_by);
                                } else {
                                    operatorLayout.setVisibility(View.GONE);
                                }
                                if (failureItem.getDefect().getRectifiedDateTime() != null) {
                                    dateOfLabelTextView.setText(R.string.roadworthy_on);
                                    dateOfTextView.setText(failureItem.getDefect().getRectifiedDateTime().format(formatter));
                                } else {
                                    dateOfLayout.setVisibility(View.GONE);
                                }
                                break;
                            case DISCARD:
                                statusTextView.setText(R.string.fault_discarded);
                                if (failureItem.getDefect().getDiscardComment().length() > 0) {
                                    commentOfLayout.setVisibility(View.VISIBLE);
                                    commentOfTextView.setText(failureItem.getDefect().getDiscardComment());
                                    commentOfLabelTextView.setText(R.string.discard_comment);
                                } else {
                                    commentOfLayout.setVisibility(View.GONE);
                                }
                                dateOfLabelTextView.setText(R.string.discard_date);
                                if (failureItem.getDefect().getDiscardDateTime() != null) {
                                    dateOfTextView.setText(failureItem.getDefect().getDiscardDateTime().format(formatter));
                                }
                                operatorLayout.setVisibility(View.GONE);
                                break;
                            case NONE:
                                statusTextView.setText(R.string.none);
                                commentOfLayout.setVisibility(View.GONE);
                                dateOfLayout.setVisibility(View.GONE);
                                operatorLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                if (failureItem.getDefectTypeDescriptionSerialNo() > 0) {
                    mDefectTypeDescriptionTextView.setText(failureItem.getDefectTypeDescription().getDescription());
                    mDefectTypeDescriptionSerialNo = failureItem.getDefectTypeDescriptionSerialNo();
                }

                // Source 10 is the read-only variant: the failure, defect type and description
                // pickers stop responding to taps.
                if (mSourceID == 10) {
                    failureLayout.setClickable(false);
                    defectTypeLayout.setClickable(false);
                    mDefectTypeDescriptionLayout.setClickable(false);
                }

                // Seeds the picker state from the stored record. These getters return Integer,
                // hence the null checks; a stored item shows its text and reveals the reason row,
                // while for source 10 a missing item or reason hides its row instead of offering
                // an empty picker.
                mStatutorySafetyInspectionFailureItemSerialNo = failureItem.getStatutorySafetyInspectionFailureItemSerialNo();
                mStatutorySafetyInspectionFailureItemReasonSerialNo = failureItem.getStatutorySafetyInspectionFailureItemReasonSerialNo();
                if (mStatutorySafetyInspectionFailureItemSerialNo != null && mStatutorySafetyInspectionFailureItemSerialNo > 0) {
                    DataHelper dataHelper = new DataHelper();
                    StatutorySafetyInspectionFailureItem failureStatutoryFailureItem = dataHelper.getStatutorySafetyInspectionFailureItem(mStatutorySafetyInspectionFailureItemSerialNo);
                    mFailureTextView.setText(String.format(getString(R.string.bracket_description), failureStatutoryFailureItem.getItemNumber().toString(), failureStatutoryFailureItem.getDescription()));
                    mFailureReasonLayout.setVisibility(View.VISIBLE);
                    if (mSourceID == 10) {
                        failureLayout.setClickable(false);
                        defectTypeLayout.setClickable(false);
                    }
                } else {
                    if (mSourceID == 10) {
                        failureLayout.setVisibility(View.GONE);
                    }
                }
                // A stored reason fills the reason text through the same bracket_description
                // format the picker uses.
                if (mStatutorySafetyInspectionFailureItemReasonSerialNo != null && mStatutorySafetyInspectionFailureItemReasonSerialNo > 0) {
                    DataHelper dataHelper = new DataHelper();
                    StatutorySafetyInspectionFailureItemReason failureItemReason = dataHelper.getStatutorySafetyInspectionFailureItemReason(mStatutorySafetyInspectionFailureItemReasonSerialNo);
                    mFailureReasonTextView.setText(String.format(getString(R.string.bracket_description), failureItemReason.getReason(), failureItemReason.getDescription()));
                } else {
                    if (mSourceID == 10) {
                        mFailureReasonLayout.setVisibility(View.GONE);
                    }
                }
                if (mSourceID == 10) {
                    mFailureReasonLayout.setClickable(false);
                }

                // Source 10 shows the comment as text, like sources 8 and 20 do.
                if (mSourceID == 10) {
                    mCommentEditText.setVisibility(View.GONE);
                    failureCommentTextView.setText(failureItem.getComments());
                    if (failureItem.getComments() == null || failureItem.getComments().length() == 0) {
                        linearLayoutComments.setVisibility(View.GONE);
                    }
                } else {
                    mCommentEditText.setText(failureItem.getComments());
                }
                if (failureItem.getImages().size() > 0) {
                    for (DriverAppImage driverAppImage : failureItem.getImages()) {
                        createThumbnail(driverAppImage.getPath());
                    }
                } else {
                    if (!canEdit) {
                        photosLayoutContainer.setVisibility(View.GONE);
                    }
                }
                // Chained assignment: saving and deleting both follow canEdit.
                mCanSave = mCanDelete = canEdit;
            }
        }
        // Requests storage and camera access with codes 10 and 11. Each flag is true when the
        // permission is already held, otherwise false until onRequestPermissionsResult reports a
        // grant.
        if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            mCanAccessFiles = false;
        } else {
            mCanAccessFiles = true;
        }
        if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
            mCanAccessCamera = false;
        } else {
            mCanAccessCamera = true;
        }
        // The add-photo button appears only when saving is allowed, because captured photos are
        // stored only by a save.
        final FloatingActionButton fab = findViewById(R.id.walk_around_failure_photos_fab);
        if (mCanSave) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCameraClick();
                }
            });
        } else {
            fab.hide();
        }

        // The status row appears when the record has a defect or was discarded; otherwise the
        // status, date, comment and operator rows are all hidden, overriding anything the branches
        // set.
        if (!(mShowDefectFields || mShowDiscardFields)) {
            statusLayout.setVisibility(View.GONE);
            dateOfLayout.setVisibility(View.GONE);
            commentOfLayout.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads mCanSave and mCanDelete as set in onCreate and removes whichever menu entry the screen
     * does not allow; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_item, menu);
        if (!mCanSave) {
            menu.removeItem(R.id.action_save);
        }
        if (!mCanDelete) {
            menu.removeItem(R.id.action_delete);
        }
        return true;
    }

    /**
     * Home closes without saving, and onDestroy then removes any unsaved photos. Every item also
     * goes on to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete:
                delete();
                break;
            case R.id.action_save:
                saveFailureItem();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the stored failure for sources 7, 9 and 19, clears the parent's link to it, and
     * writes a local log row. The screen always closes with the delete result code and
     * failureSerialNo -1, so the caller can clear the row whether or not the link update
     * succeeded.
     */
    private void delete() {

        // The log row starts as a success; only a failed link update below marks it failed.
        LogRow logRow = new LogRow();
        logRow.setLogSource(EnumLogSource.DELETE_WALK_AROUND_CHECK_FAILURE);
        logRow.setLogType(EnumLogType.LOCAL);
        logRow.setLogDate(LocalDateTime.now());
        logRow.setSuccess(true);

        if (mSourceID == 9) {
            EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem = new DataHelper().getEmployeeWalkAroundCheckSafetyInspectionFailureItem(mFailureItemSerialNo);
            DriverApp.deleteEmployeeWalkAroundCheckSafetyInspectionFailureItem(failureItem, this);

            // The parent walk-around check is loaded by the failure's local serial number to
            // supply the employee, plus the vehicle id and start time for the log message.
            EmployeeWalkAroundCheck walkAroundCheck = new DataHelper().getEmployeeWalkAroundCheck(failureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            logRow.setEmployeeSerialNo(walkAroundCheck.getEmployeeSerialNo());
            logRow.setMessage(String.format(getString(R.string.check_message), walkAroundCheck.getVehicle().getVehicleID(), walkAroundCheck.getStartDateTime().format(mDateFormat2)));

            DataHelper dataHelper = new DataHelper();
            // Writes -1L as the inspection's failure serial number so the parent no longer points
            // at the deleted record; a false return gives a toast and marks the log failed.
            boolean success = dataHelper.updateEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItemSerialNo(mSourceSerialNo, -1L);
            if (!success) {
                DriverApp.pushUserToast(this, getString(R.string.delete_failed), false);
                logRow.setSuccess(false);
            }
        }
        if (mSourceID == 7) {
            EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem = new DataHelper().getEmployeeWalkAroundCheckMaintenanceItemFailureItem(mFailureItemSerialNo);
            DriverApp.deleteEmployeeWalkAroundCheckMaintenanceItemFailureItem(failureItem, this);

            EmployeeWalkAroundCheck walkAroundCheck = new DataHelper().getEmployeeWalkAroundCheck(failureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            logRow.setEmployeeSerialNo(walkAroundCheck.getEmployeeSerialNo());
            logRow.setMessage(String.format(getString(R.string.check_message), walkAroundCheck.getVehicle().getVehicleID(), walkAroundCheck.getStartDateTime().format(mDateFormat2)));

            DataHelper dataHelper = new DataHelper();
            boolean success = dataHelper.updateEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(mSourceSerialNo, -1L);
            if (!success) {
                DriverApp.pushUserToast(this, getString(R.string.delete_failed), false);
                logRow.setSuccess(false);
            }
        }
        if (mSourceID == 19) {
            EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem = new DataHelper().getEmployeeWalkAroundCheckAdditionalCheckFailureItem(mFailureItemSerialNo);
            DriverApp.deleteEmployeeWalkAroundCheckAdditionalCheckFailureItem(failureItem, this);

            EmployeeWalkAroundCheck walkAroundCheck = new DataHelper().getEmployeeWalkAroundCheck(failureItem.getEmployeeWalkAroundCheckLocalSerialNo());
            logRow.setEmployeeSerialNo(walkAroundCheck.getEmployeeSerialNo());
            logRow.setMessage(String.format(getString(R.string.check_message), walkAroundCheck.getVehicle().getVehicleID(), walkAroundCheck.getStartDateTime().format(mDateFormat2)));

            DataHelper dataHelper = new DataHelper();
            boolean success = dataHelper.updateEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(mSourceSerialNo, -1L);
            if (!success) {
                DriverApp.pushUserToast(this, getString(R.string.delete_failed), false);
                logRow.setSuccess(false);
            }
        }

        // Inserted for every source ID; for one outside 7, 9 and 19 only the source, type, date
        // and success fields have been set.
        new DataHelper().insertLog(logRow);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("sourceID", mSourceID);
        returnIntent.putExtra("serialNo", mSourceSerialNo);
        returnIntent.putExtra("failureSerialNo", -1L);
        returnIntent.putExtra("rowNumber", mRowNumber);
        // The result code is the value of the delete_employee_walk_around_check_failure integer
        // resource id, which the calling screen compares against.
        setResult(R.integer.delete_employee_walk_around_check_failure, returnIntent);
        finish();
    }

    /**
     * Validates the form, then updates or inserts the failure for sources 7, 9 and 19 and stores
     * any unsaved photos against it. A record needs a comment or a defect description, and for
     * source 9 a complete statutory item and reason pair also counts. At most four photos are
     * allowed, counting stored ones on an update. Other source IDs write nothing and go straight
     * to the closing check.
     */
    private void saveFailureItem() {
        if (mSourceID == 19) {
            // Fails when the comment is empty and no defect description was picked. The error
            // names the description only while its picker is visible, since it cannot be chosen
            // otherwise.
            if (mCommentEditText.getText().toString().length() == 0 && mDefectTypeDescriptionSerialNo <= 0) {
                if (mDefectTypeDescriptionLayout.getVisibility() == View.VISIBLE) {
                    mDefectTypeDescriptionLabelTextView.setError(getString(R.string.comment_defect_description_required));
                    mCommentEditText.setError(getString(R.string.comment_defect_description_required));
                    DriverApp.pushUserToast(this, getString(R.string.comment_defect_description_required), false);
                } else {
                    mCommentEditText.setError(getString(R.string.comment_required));
                    DriverApp.pushUserToast(this, getString(R.string.comment_required), false);

                }
                return;
            }
            // Checks unsaved photos alone before any database work; for example, five new photos
            // are rejected at once.
            if (mTempPhotoPaths.size() > 4) {
                DriverApp.pushUserToast(this, getString(R.string.message_four_images), false);
                return;
            }
            if (mFailureItemSerialNo > 0) {
                DataHelper dataHelper = new DataHelper();
                EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem = dataHelper.getEmployeeWalkAroundCheckAdditionalCheckFailureItem(mFailureItemSerialNo);
                // On an update stored and unsaved photos count together: 3 stored plus 1 new is 4
                // and passes, 3 plus 2 is 5 and is rejected with nothing written.
                if (mTempPhotoPaths.size() + failureItem.getImages().size() > 4) {
                    DriverApp.pushUserToast(this, getString(R.string.message_four_images), false);
                    return;
                }
                failureItem.setComments(mCommentEditText.getText().toString());
                failureItem.setDefectTypeDescriptionSerialNo(mDefectTypeDescriptionSerialNo);
                failureItem.setDefectTypeSerialNo(mDefectTypeSerialNo);
                // The update's return value replaces the serial number; photos are inserted only
                // when it is above 0, and the same value later decides whether the screen closes.
                mFailureItemSerialNo = dataHelper.updateEmployeeWalkAroundCheckAdditionalCheckFailureItem(failureItem);
                if (mFailureItemSerialNo > 0) {
                    insertTempPhotos(mFailureItemSerialNo, EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM);
                }
            } else {
                // New record: the parent item and its template section are loaded to find the
                // local walk-around check serial number and the parent's check serial number to
                // copy onto the failure.
                EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
                DataHelper dataHelper = new DataHelper();
                EmployeeWalkAroundCheckAdditionalCheck additionalCheck = dataHelper.getEmployeeWalkAroundCheckAdditionalCheck(mSourceSerialNo);
                EmployeeWalkAroundCheckTemplateSection templateSection = dataHelper.getEmployeeWalkAroundCheckTemplateSection(additionalCheck.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                failureItem.setComments(mCommentEditText.getText().toString());
                failureItem.setEmployeeWalkAroundCheckLocalSerialNo(templateSection.getEmployeeWalkAroundCheckLocalSerialNo());
                failureItem.setWalkAroundCheckAdditionalCheckSerialNo(additionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
                failureItem.setWalkAroundCheckAdditionalCheckSerialNo(additionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
                failureItem.setDateCreated(LocalDateTime.now());
                failureItem.setDefectTypeDescriptionSerialNo(mDefectTypeDescriptionSerialNo);
                failureItem.setDefectTypeSerialNo(mDefectTypeSerialNo);
                mFailureItemSerialNo = dataHelper.insertEmployeeWalkAroundCheckAdditionalCheckFailureItem(failureItem);

                LogRow logRow = new LogRow();
                logRow.setSuccess(true);
                // Points the parent at the new failure serial number. A failed link gives a toast
                // and marks the log failed, but photos are still inserted and the screen may still
                // close, because closing depends only on the insert's returned serial number.
                boolean success = dataHelper.updateEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(mSourceSerialNo, mFailureItemSerialNo);
                if (!success) {
                    DriverApp.pushUserToast(this, getString(R.string.save_failed), false);
                    logRow.setSuccess(false);
                }
                if (mFailureItemSerialNo > 0) {
                    insertTempPhotos(mFailureItemSerialNo, EnumImageSource.ADDITIONAL_CHECK_FAILURE_ITEM);
                }
                // The upload log row names the employee and the vehicle id and start time of the
                // check, formatted with mDateFormat2.
                EmployeeWalkAroundCheck walkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(templateSection.getEmployeeWalkAroundCheckLocalSerialNo());
                logRow.setLogSource(EnumLogSource.NEW_WALK_AROUND_CHECK_FAILURE);
                logRow.setLogType(EnumLogType.UPLOAD);
                logRow.setLogDate(LocalDateTime.now());
                logRow.setEmployeeSerialNo(walkAroundCheck.getEmployeeSerialNo());
                logRow.setMessage(String.format(getString(R.string.check_message), walkAroundCheck.getVehicle().getVehicleID(), walkAroundCheck.getStartDateTime().format(mDateFormat2)));

                new DataHelper().insertLog(logRow);
            }
        }
        // Maintenance-item save: the same validation, photo limit, update or insert, parent link
        // and log steps as the additional-check save, with maintenance types and
        // MAINTENANCE_FAILURE_ITEM photos.
        if (mSourceID == 7) {
            if (mCommentEditText.getText().toString().length() == 0 && mDefectTypeDescriptionSerialNo <= 0) {
                if (mDefectTypeDescriptionLayout.getVisibility() == View.VISIBLE) {
                    mDefectTypeDescriptionLabelTextView.setError(getString(R.string.comment_defect_description_required));
                    mCommentEditText.setError(getString(R.string.comment_defect_description_required));
                    DriverApp.pushUserToast(this, getString(R.string.comment_defect_description_required), false);
                } else {
                    mCommentEditText.setError(getString(R.string.comment_required));
                    DriverApp.pushUserToast(this, getString(R.string.comment_required), false);

                }
                return;
            }
            if (mTempPhotoPaths.size() > 4) {
                DriverApp.pushUserToast(this, getString(R.string.message_four_images), false);
                return;
            }
            if (mFailureItemSerialNo > 0) {
                DataHelper dataHelper = new DataHelper();
                EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem = dataHelper.getEmployeeWalkAroundCheckMaintenanceItemFailureItem(mFailureItemSerialNo);
                if (mTempPhotoPaths.size() + failureItem.getImages().size() > 4) {
                    DriverApp.pushUserToast(this, getString(R.string.message_four_images), false);
                    return;
                }
                failureItem.setComments(mCommentEditText.getText().toString());
                failureItem.setDefectTypeDescriptionSerialNo(mDefectTypeDescriptionSerialNo);
                failureItem.setDefectTypeSerialNo(mDefectTypeSerialNo);
                mFailureItemSerialNo = dataHelper.updateEmployeeWalkAroundCheckMaintenanceItemFailureItem(failureItem);
                if (mFailureItemSerialNo > 0) {
                    insertTempPhotos(mFailureItemSerialNo, EnumImageSource.MAINTENANCE_FAILURE_ITEM);
                }
                } else {
                EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
                DataHelper dataHelper = new DataHelper();
                EmployeeWalkAroundCheckMaintenanceItem maintenanceItem = dataHelper.getEmployeeWalkAroundCheckMaintenanceItem(mSourceSerialNo);
                EmployeeWalkAroundCheckTemplateSection templateSection = dataHelper.getEmployeeWalkAroundCheckTemplateSection(maintenanceItem.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                failureItem.setComments(mCommentEditText.getText().toString());
                failureItem.setEmployeeWalkAroundCheckLocalSerialNo(templateSection.getEmployeeWalkAroundCheckLocalSerialNo());
                failureItem.setWalkAroundCheckMaintenanceItemSerialNo(maintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
                failureItem.setWalkAroundCheckMaintenanceItemSerialNo(maintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
                failureItem.setDateCreated(LocalDateTime.now());
                failureItem.setDefectTypeDescriptionSerialNo(mDefectTypeDescriptionSerialNo);
                failureItem.setDefectTypeSerialNo(mDefectTypeSerialNo);
                mFailureItemSerialNo = dataHelper.insertEmployeeWalkAroundCheckMaintenanceItemFailureItem(failureItem);

                LogRow logRow = new LogRow();
                logRow.setSuccess(true);
                boolean success = dataHelper.updateEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(mSourceSerialNo, mFailureItemSerialNo);
                if (!success) {
                    DriverApp.pushUserToast(this, getString(R.string.save_failed), false);
                    logRow.setSuccess(false);
                }
                if (mFailureItemSerialNo > 0) {
                    insertTempPhotos(mFailureItemSerialNo, EnumImageSource.MAINTENANCE_FAILURE_ITEM);
                }
                EmployeeWalkAroundCheck walkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(templateSection.getEmployeeWalkAroundCheckLocalSerialNo());
                logRow.setLogSource(EnumLogSource.NEW_WALK_AROUND_CHECK_FAILURE);
                logRow.setLogType(EnumLogType.UPLOAD);
                logRow.setLogDate(LocalDateTime.now());
                logRow.setEmployeeSerialNo(walkAroundCheck.getEmployeeSerialNo());
                logRow.setMessage(String.format(getString(R.string.check_message), walkAroundCheck.getVehicle().getVehicleID(), walkAroundCheck.getStartDateTime().format(mDateFormat2)));

                new DataHelper().insertLog(logRow);
            }
        }
        // Safety-inspection save. Validation fails only when all three are missing: a comment, a
        // complete item and reason pair, and a defect description. For example, an item picked
        // with the reason still -1, no comment and no description fails; adding a comment alone
        // passes.
        if (mSourceID == 9) {
            if (mCommentEditText.getText().length() == 0 && (mStatutorySafetyInspectionFailureItemReasonSerialNo == -1 || mStatutorySafetyInspectionFailureItemSerialNo == -1) && mDefectTypeDescriptionSerialNo <= 0) {
                if (mDefectTypeDescriptionLayout.getVisibility() == View.VISIBLE) {
                    mDefectTypeDescriptionLabelTextView.setError(getString(R.string.comment_defect_description_required));
                    // The failure row is flagged only while the reason row is hidden, which means
                    // no item has been picked yet; otherwise the reason row carries the error.
                    if (mFailureReasonLayout.getVisibility() != View.VISIBLE) {
                        mFailureLabelTextView.setError(getString(R.string.comment_defect_description_required));
                    }
                    mFailureReasonLabelTextView.setError(getString(R.string.comment_defect_description_required));
                    mCommentEditText.setError(getString(R.string.comment_defect_description_or_statutory_required));
                    DriverApp.pushUserToast(this, getString(R.string.comment_defect_description_or_statutory_required), false);
                } else {
                    if (mFailureReasonLayout.getVisibility() != View.VISIBLE) {
                        mFailureLabelTextView.setError(getString(R.string.comment_or_statutory_required));
                    }
                    mFailureReasonLabelTextView.setError(getString(R.string.comment_or_statutory_required));
                    mCommentEditText.setError(getString(R.string.comment_or_statutory_required));
                    DriverApp.pushUserToast(this, getString(R.string.comment_or_statutory_required), false);
                }
                return;
            }
            if (mTempPhotoPaths.size() > 4) {
                DriverApp.pushUserToast(this, getString(R.string.message_four_images), false);
                return;
            }
            if (mFailureItemSerialNo > 0) {
                DataHelper dataHelper = new DataHelper();
                EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem = dataHelper.getEmployeeWalkAroundCheckSafetyInspectionFailureItem(mFailureItemSerialNo);
                if (mTempPhotoPaths.size() + failureItem.getImages().size() > 4) {
                    DriverApp.pushUserToast(this, getString(R.string.message_four_images), false);
                    return;
                }
                failureItem.setComments(mCommentEditText.getText().toString());
                // Both statutory serial numbers are written as they stand, so a record saved on
                // its comment alone stores -1 for them.
                failureItem.setStatutorySafetyInspectionFailureItemReasonSerialNo(mStatutorySafetyInspectionFailureItemReasonSerialNo);
                failureItem.setStatutorySafetyInspectionFailureItemSerialNo(mStatutorySafetyInspectionFailureItemSerialNo);
                failureItem.setDefectTypeDescriptionSerialNo(mDefectTypeDescriptionSerialNo);
                failureItem.setDefectTypeSerialNo(mDefectTypeSerialNo);
                mFailureItemSerialNo = dataHelper.updateEmployeeWalkAroundCheckSafetyInspectionFailureItem(failureItem);
                if (mFailureItemSerialNo > 0) {
                    insertTempPhotos(mFailureItemSerialNo, EnumImageSource.STATUTORY_FAILURE_ITEM);
                }
            } else {
                EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem = new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
                DataHelper dataHelper = new DataHelper();
                EmployeeWalkAroundCheckStatutorySafetyInspection safetyInspection = dataHelper.getEmployeeWalkAroundCheckStatutorySafetyInspection(mSourceSerialNo);
                EmployeeWalkAroundCheckTemplateSection templateSection = dataHelper.getEmployeeWalkAroundCheckTemplateSection(safetyInspection.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                failureItem.setComments(mCommentEditText.getText().toString());
                failureItem.setStatutorySafetyInspectionFailureItemReasonSerialNo(mStatutorySafetyInspectionFailureItemReasonSerialNo);
                failureItem.setStatutorySafetyInspectionFailureItemSerialNo(mStatutorySafetyInspectionFailureItemSerialNo);
                failureItem.setEmployeeWalkAroundCheckLocalSerialNo(templateSection.getEmployeeWalkAroundCheckLocalSerialNo());
                failureItem.setWalkAroundCheckStatutorySafetyInspectionSerialNo(safetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                failureItem.setDateCreated(LocalDateTime.now());
                failureItem.setDefectTypeDescriptionSerialNo(mDefectTypeDescriptionSerialNo);
                failureItem.setDefectTypeSerialNo(mDefectTypeSerialNo);
                // The insert's return value becomes mFailureItemSerialNo and is used for the
                // parent link, the photo rows and the closing check.
                mFailureItemSerialNo = dataHelper.insertEmployeeWalkAroundCheckSafetyInspectionFailureItem(failureItem);

                LogRow logRow = new LogRow();
                logRow.setSuccess(true);
                // Links the statutory safety inspection to the new failure serial number; failure
                // handling matches the other families.
                boolean success = dataHelper.updateEmployeeWalkAroundCheckStatutorySafetyInspectionFailureItemSerialNo(mSourceSerialNo, mFailureItemSerialNo);
                if (!success) {
                    DriverApp.pushUserToast(this, getString(R.string.save_failed), false);
                    logRow.setSuccess(false);
                }
                if (mFailureItemSerialNo > 0) {
                    insertTempPhotos(mFailureItemSerialNo, EnumImageSource.STATUTORY_FAILURE_ITEM);
                }
                EmployeeWalkAroundCheck walkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(templateSection.getEmployeeWalkAroundCheckLocalSerialNo());
                logRow.setLogSource(EnumLogSource.NEW_WALK_AROUND_CHECK_FAILURE);
                logRow.setLogType(EnumLogType.UPLOAD);
                logRow.setLogDate(LocalDateTime.now());
                logRow.setEmployeeSerialNo(walkAroundCheck.getEmployeeSerialNo());
                logRow.setMessage(String.format(getString(R.string.check_message), walkAroundCheck.getVehicle().getVehicleID(), walkAroundCheck.getStartDateTime().format(mDateFormat2)));

                new DataHelper().insertLog(logRow);
            }
        }
        // Shared exit for every source ID: a serial number above 0 is returned with sourceID,
        // serialNo and rowNumber under the new_employee_walk_around_check_failure resource id as
        // result code; 0 or below leaves the screen open with a toast.
        if (mFailureItemSerialNo > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("sourceID", mSourceID);
            returnIntent.putExtra("serialNo", mSourceSerialNo);
            returnIntent.putExtra("failureSerialNo", mFailureItemSerialNo);
            returnIntent.putExtra("rowNumber", mRowNumber);
            setResult(R.integer.new_employee_walk_around_check_failure, returnIntent);
            finish();
        } else {
            DriverApp.pushUserToast(this, getString(R.string.fault_could_not_be_saved), false);
        }
    }

    /**
     * Opens the statutory failure picker for the inspection stored in onCreate, or gives a toast
     * when it has no failure items. When any item has a blank description the combined row list
     * from DriverApp is used instead of plain rows of type 13; picks from either list come back
     * under this view's id.
     */
    public void onFailureClick(View view) {
        DataHelper dataHelper = new DataHelper();
        List<StatutorySafetyInspectionFailureItem> failureItemsForInspection = dataHelper.getStatutorySafetyInspectionFailureItemsForInspection(mStatutorySafetyInspectionSerialNo);
        if (failureItemsForInspection.size() > 0) {
            if (DriverApp.hasBlankFailureDescription(failureItemsForInspection)) {
                RecyclerViewDialog.newInstance(view.getId(), false, true, DriverApp.getRowsFailureCombined(failureItemsForInspection), "", -1).show(getSupportFragmentManager(), "dialog");
            } else {
                RecyclerViewDialog.newInstance(view.getId(), false, true, DriverApp.getRows(failureItemsForInspection, 13), "", -1).show(getSupportFragmentManager(), "dialog");
            }
        } else {
            DriverApp.pushUserToast(this, getString(R.string.no_failure_items), false);
        }
    }

    /**
     * Lists the reasons for the current failure item as rows of type 14;
     * onRecyclerViewDialogRowSelected also calls this right after an item pick. With no reasons it
     * only gives a toast and the reason stays at -1.
     */
    public void onFailureReasonClick(View view) {
        DataHelper dataHelper = new DataHelper();
        List<StatutorySafetyInspectionFailureItemReason> failureItemReasons = dataHelper.getStatutorySafetyInspectionFailureItemReasonsForFailureItem(mStatutorySafetyInspectionFailureItemSerialNo);
        if (failureItemReasons.size() > 0) {
            RecyclerViewDialog.newInstance(view.getId(), false, true, DriverApp.getRows(failureItemReasons, 14), "", -1).show(getSupportFragmentManager(), "dialog");
        } else {
            DriverApp.pushUserToast(this, getString(R.string.no_failure_reasons), false);
        }
    }

    /**
     * Lists descriptions for mDefectTypeSerialNo as rows of type 17; that serial number comes from
     * the parent's type or, in the additional-check branch, from the defect.
     */
    public void onDefectDescriptionClick(View view) {
        DataHelper dataHelper = new DataHelper();
        List<DefectTypeDescription> defectTypeDescriptions = dataHelper.getDefectTypeDescriptions(mDefectTypeSerialNo);
        if (defectTypeDescriptions.size() > 0) {
            RecyclerViewDialog.newInstance(view.getId(), false, true, DriverApp.getRows(defectTypeDescriptions, 17), "", -1).show(getSupportFragmentManager(), "dialog");
        } else {
            DriverApp.pushUserToast(this, getString(R.string.nothing_to_display), false);
        }
    }

    /**
     * Storage permission is checked first. Without camera permission a tap asks for it again and
     * takes no picture, so another tap is needed after granting. With both, the camera app is
     * started on a new image file.
     */
    @SuppressLint("NewApi")
    private void onCameraClick() {
        if (!mCanAccessFiles) {
            DriverApp.pushUserToast(this, getString(R.string.message_storage_required), true);
        } else {
            if (!mCanAccessCamera) {
                if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
                    mCanAccessCamera = false;
                }
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app handles image capture, and then nothing
                // happens.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    // A failure to create the file is swallowed and leaves photoFile null, so the
                    // camera is not started.
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                    }
                    if (photoFile != null) {
                        // FileProvider turns the file into a content URI under this authority,
                        // which must match the provider declared for the app; each app that can
                        // handle the capture intent gets read and write access to that URI so it
                        // can write the image.
                        Uri photoURI = FileProvider.getUriForFile(this,
                                "com.calmemex.driverapp.provider",
                                photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // The result returns to onActivityResult under REQUEST_IMAGE_CAPTURE,
                        // which decodes the file at the path createImageFile stored.
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            }
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named from a prefix with the current
     * yyyyMMdd_HHmmss stamp; File.createTempFile adds a generated number between prefix and
     * suffix, so two shots in the same second still get distinct names.
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Create an image file name
        LocalDateTime dateTime = LocalDateTime.now();
        String timeStamp = dateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
        String imageFileName = "JPEG_FAILURE_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Stored in shared state because the capture result arrives later in onActivityResult,
        // which has no other way to learn the path.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Adds a thumbnail for the path to the photo strip; tapping it opens PhotoActivity, which
     * offers deletion only when saving is allowed and returns to onActivityResult under
     * REQUEST_IMAGE.
     */
    private void createThumbnail(final String path) {
        ImageView icon = DriverApp.getNewPhotoThumbnail(this, path);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalkAroundCheckFailureActivity.this, PhotoActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("showDelete", mCanSave);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        mPhotosLayout.addView(icon);
        // Clearing the path after each thumbnail means a capture path, once handled, is not reused
        // by a later result.
        mCurrentPhotoPath = "";
    }

    /**
     * Stores one DriverAppImage per unsaved path, tagged with the image source and the failure's
     * serial number. Each failed insert gives its own toast, and the list is cleared either way,
     * so onDestroy no longer deletes any of these files.
     */
    private void insertTempPhotos(long failureItemSerialNo, EnumImageSource enumImageSource) {
        for (String path : mTempPhotoPaths) {
            DriverAppImage driverAppImage = new DriverAppImage();
            driverAppImage.setPhotoSource(enumImageSource);
            driverAppImage.setPath(path);
            driverAppImage.setSourceSerialNo(failureItemSerialNo);
            boolean success = new DataHelper().insertDriverAppPhoto(driverAppImage);
            if (!success) {
                DriverApp.pushUserToast(this, getString(R.string.photo_not_saved), false);
            }
        }
        mTempPhotoPaths.clear();
    }
}

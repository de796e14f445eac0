/*
 * Shows one employee-reported vehicle defect and lets it be created or edited, in three modes
 * picked by the fragment arguments: an online record that the caller places in mEmployeeDefect
 * beforehand, a record loaded from local storage by serial number, or a new record. setupUI binds
 * every view and fills it from mEmployeeDefect, and text watchers write comment and distance edits
 * back into that same model, which saveEmployeeDefect then validates and stores through DataHelper
 * together with a log row. Photos taken with the camera are kept only as file paths in
 * mTempPhotoPaths until a save links them to the stored record. Any files still listed there when
 * the fragment is destroyed are deleted. A server update can be requested for uploaded records,
 * and its result arrives in asyncEmployeeDefectUpdateResponse, which rebuilds the screen.
 */
package com.calmemex.driverapp.Activities.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calmemex.driverapp.Activities.PhotoActivity;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.RecyclerViewDialog;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeDefectUpdateResponse;
import com.calmemex.driverapp.Interfaces.OnRecyclerViewDialogResult;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;
import com.calmemex.driverapp.Objects.Enum.EnumImageSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.NumericInputFilter;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.PermissionUtil;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.ServiceGetEmployeeDefectUpdate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class EmployeeDefectFragment extends Fragment implements OnRecyclerViewDialogResult, AsyncEmployeeDefectUpdateResponse {

    /**
     * Request code for the photo viewer started from a thumbnail; its result can ask for a photo
     * to be deleted.
     */
    private static final int REQUEST_IMAGE = 3;
    /**
     * Request code for the camera capture started in onCameraClick.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Host activity, set in onAttach; used for toasts, strings, dialogs and the support fragment
     * manager that RecyclerViewDialog needs.
     */
    private FragmentActivity mContext;
    @Nullable private View mRootView;
    /**
     * Absolute paths of photos captured on this screen that are not yet stored as image rows.
     * insertTempPhotos empties it after a save, deletePhoto prunes it, and onDestroy deletes the
     * files of whatever is still listed.
     */
    private List<String> mTempPhotoPaths;
    private LinearLayout mPhotosLayout;
    /**
     * The record being shown. In online mode the caller must assign it before the view is created,
     * because setupUI reads it there without loading it; in the other two modes setupUI loads or
     * creates it.
     */
    public EmployeeDefect mEmployeeDefect;
    /**
     * Taken from the "canEdit" argument before setupUI runs. It decides whether the pickers and
     * camera button respond and whether the photo viewer offers a delete button.
     */
    private boolean mCanSave;
    /**
     * Copied into a new record only while setupUI runs, so it has an effect only if set before the
     * view is created.
     */
    private Location mLastLocation = null;
    private EditText mDistanceEditText;
    private TextView mDefectTypeTextView;
    private EditText mDefectCommentEditText;
    private LinearLayout mDefectTypeDescriptionLinearLayout;
    private TextView mDefectTypeDescriptionTextView;
    private TextView mDefectTypeDescriptionLabelTextView;
    /**
     * Only ever set to true, in setupUI, when the record has a linked defect ID; it then drives
     * the linked-defect rows and the status row.
     */
    private boolean mShowDefectFields = false;
    private TextView mDefectTypeLabelTextView;

    /**
     * File the camera was told to write into. It is reset to "" after any thumbnail is added and
     * after a cancelled capture.
     */
    private String mCurrentPhotoPath;

    public EmployeeDefectFragment() {
        super();

        // Created here so the list exists before any lifecycle callback or photo result can touch
        // it.
        mTempPhotoPaths = new ArrayList<>();
    }


    /**
     * Only the new-record branch of setupUI reads this, copying accuracy, latitude and longitude
     * into the model.
     */
    public void setLastLocation(android.location.Location location) {
        mLastLocation = location;
    }

    public void setDefectTypeLabelTextViewError(String error) {
        // Needs the view to exist, since setupUI assigns this label.
        mDefectTypeLabelTextView.setError(error);
    }

    @Override
    public void asyncEmployeeDefectUpdateResponse(int reportedLocalEmployeeDefectSerialNo, boolean success, String timeOut, EmployeeDefect employeeDefect) {
        if (success) {
            if (new DataHelper().updateEmployeeDefectFromDownload(employeeDefect)) {
                // setupUI adds a thumbnail for every stored image again, so the strip is emptied
                // first to avoid showing each photo twice.
                mPhotosLayout.removeAllViews();
                // Reloads by the current local serial with isOnline false, so the local-record
                // branch reads the freshly stored copy.
                setupUI(mRootView, mEmployeeDefect.getLocalEmployeeDefectSerialNo(), false, employeeDefect.getVehicleSerialNo(), false);
                // Unsaved captures are not in storage, so their thumbnails are added back after
                // the stored ones, in the same order deletePhoto uses.
                for (String path : mTempPhotoPaths) {
                    createThumbnail(path);
                }
                DriverApp.pushUserToast(mContext, mContext.getString(R.string.update_downloaded), true);
            }
            else {
                DriverApp.pushUserToast(mContext, mContext.getString(R.string.error_updating_defect), true);
            }
        }
        else {
            DriverApp.pushUserToast(mContext, timeOut, true);
        }
    }

    public EmployeeDefect getEmployeeDefect() {
        return mEmployeeDefect;
    }

    //  region ACTIVITY RESULTS

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes straight into mCurrentPhotoPath through EXTRA_OUTPUT. A file that
        // decodes to no bitmap is not tracked or shown.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                if (bitmap != null) {
                    mTempPhotoPaths.add(mCurrentPhotoPath);
                    createThumbnail(mCurrentPhotoPath);
                }
            }
            else {
                mCurrentPhotoPath = "";
            }
        }
        // The photo viewer reports a delete through its "deleted" and "path" extras.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                boolean del = data.getBooleanExtra("deleted", false);
                if (del) {
                    deletePhoto(data.getStringExtra("path"));
                }
            }
        }
    }

    //  endregion

    //  region LIFECYCLE

    @Override
    public void onAttach(Context context) {
        // Context overload of onAttach; the host activity is read back through getActivity().
        mContext = getActivity();
        super.onAttach(context);
    }

    /**
     * Click handler for the defect type row. It lists the defect types of the logged-in employee's
     * operator in a RecyclerViewDialog that uses the clicked view's id as its dialog id, or shows
     * a toast when there are none. updateDefectType is this fragment's public way to apply the
     * picked type.
     */
    class onDefectTypeClick implements View.OnClickListener {
        @Override public void onClick(View v) {
            DataHelper dh = new DataHelper();
            List<DefectType> defectTypes = dh.getDefectTypes(DriverApp.loggedInEntity.getEmployee().getOperatorSerialNo());
            if (defectTypes.size() > 0) {
                RecyclerViewDialog dialog = RecyclerViewDialog.newInstance(v.getId(), false, true, DriverApp.getRows(defectTypes, 16), "", -1);
                dialog.show(mContext.getSupportFragmentManager(), "dialog");
            }
            else {
                DriverApp.pushUserToast(getActivity(), getString(R.string.nothing_to_display), false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Activity overload of onAttach; the cast needs a FragmentActivity host because the
        // dialogs use its support fragment manager.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mCanSave must be read before setupUI, which uses it to wire the click listeners.
        mRootView = inflater.inflate(R.layout.fragment_employee_defect, container, false);

        // Missing keys fall back to 0 for the vehicle and 0L for the serial number, and a serial
        // of 0 with isOnline false selects the new-record branch.
        int vehicleSerialNo = getArguments().getInt("vehicleSerialNo", 0);
        long serialNo = getArguments().getLong("serialNo");
        mCanSave = getArguments().getBoolean("canEdit", false);
        boolean isOnline = getArguments().getBoolean("isOnline", false);
        // A non-null savedInstanceState marks a recreated view, so setupUI does not offer the
        // update check a second time.
        setupUI(mRootView, serialNo, isOnline, vehicleSerialNo, savedInstanceState != null);

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Photos captured but never saved are still listed here, because a successful save empties
        // the list.
        super.onDestroy();
        for (String path : mTempPhotoPaths) {
            File photo = new File(path);
            if (photo.exists()) {
                photo.delete();
            }
        }
    }

    //  endregion

    //  region CAMERA

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_DEFECT_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + "_";
        // Writes to the shared Pictures directory; onCameraClick checks for the storage permission
        // before calling this.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between the timestamp prefix and ".jpg", so two
        // captures in the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the capture result can be picked up
        mCurrentPhotoPath = image.getAbsolutePath();
        // mCurrentPhotoPath has already been set to this file, and onActivityResult reads it when
        // the camera returns.
        return image;
    }

    /**
     * Adds one thumbnail to the photo strip, both for stored images and for unsaved captures.
     */
    private void createThumbnail(String path) {
        ImageView img = DriverApp.getNewPhotoThumbnail(mContext, path);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets the file path and, from mCurrentCanSave at click time, whether
                // to offer deletion; a delete comes back through onActivityResult with
                // REQUEST_IMAGE.
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("showDelete", mCanSave);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });

        mPhotosLayout.addView(img);

        // Cleared on every call, including thumbnails of stored images, so a stale capture path is
        // never reused.
        mCurrentPhotoPath = "";
    }

    //  endregion

    //  region PUBLIC METHODS

    public boolean delete() {
        DataHelper dh = new DataHelper();
        return dh.deleteEmployeeDefect(mEmployeeDefect);
    }

    //  endregion

    //  region PRIVATE METHODS

    private void deletePhoto(String path) {
        mPhotosLayout.removeAllViews();

        if (mEmployeeDefect.getLocalEmployeeDefectSerialNo() > 0) {
            DataHelper dh = new DataHelper();
            EmployeeDefect employeeDefect = dh.getEmployeeDefect(mEmployeeDefect.getLocalEmployeeDefectSerialNo());
            for (DriverAppImage p : employeeDefect.getImages()) {
                if (p.getPath().equals(path)) {
                    if (new DataHelper().deleteDriverAppPhoto(p.getSerialNo())) {
                        File file = new File(p.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                        DriverApp.pushUserToast(mContext, getString(R.string.photo_deleted), false);
                    }
                    else {
                        createThumbnail(p.getPath());
                    }
                }
                else {
                    createThumbnail(p.getPath());
                }
            }
        }

        // The old list is swapped out so the loop can rebuild mTempPhotoPaths from the survivors
        // while it iterates.
        List<String> list = mTempPhotoPaths;
        mTempPhotoPaths = new ArrayList<>();

        for (String p : list) {
            if (p.equals(path)) {
                File file = new File(p);
                if (file.exists()) {
                    file.delete();
                }
                DriverApp.pushUserToast(mContext, getString(R.string.photo_deleted), false);
            }
            else {
                mTempPhotoPaths.add(p);
                createThumbnail(p);
            }
        }
    }

    /**
     * Links each unsaved capture to the stored record fk as an employee-defect image. A failed
     * insert only produces a toast.
     */
    private void insertTempPhotos(long fk) {
        for (String path : mTempPhotoPaths) {
            DriverAppImage image = new DriverAppImage();
            image.setPhotoSource(EnumImageSource.EMPLOYEE_DEFECT);
            image.setPath(path);
            image.setSourceSerialNo(fk);
            if (!new DataHelper().insertDriverAppPhoto(image)) {
                DriverApp.pushUserToast(mContext, getString(R.string.photo_not_saved), false);
            }
        }
        // The list is cleared whatever the outcome of each insert, so onDestroy no longer deletes
        // these files.
        mTempPhotoPaths.clear();
    }

    @SuppressLint("NewApi")
    private void onCameraClick() {
        // Without the storage permission the user only gets a message and nothing is requested.
        if (!PermissionUtil.hasSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DriverApp.pushUserToast(getActivity(), mContext.getString(R.string.message_storage_required), true);
            return;
        }
        else {
            // Without the camera permission, a request is made and the method returns, so the
            // capture starts only on a later tap once the permission is held.
            if (!PermissionUtil.hasSelfPermission(getActivity(), Manifest.permission.CAMERA)) {
                if (!PermissionUtil.hasSelfPermission(getActivity(), Manifest.permission.CAMERA)) {
                    String[] permissions = { Manifest.permission.CAMERA };
                    requestPermissions(permissions, 11);
                }
                return;
            }
        }
        // If no activity can handle the capture intent, the tap does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // An IOException here shows a toast and leaves photoFile null, so the camera is
                // not started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                DriverApp.pushUserToast(mContext, getString(R.string.photo_not_saved), false);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority has to match the FileProvider declared for this app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(mContext, "com.calmemex.driverapp.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // The camera app writes into a file owned by this app, so every activity that can
                // handle the intent gets read and write access to the URI.
                List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void onDefectDescriptionClicked(View view) {
        // Lists the descriptions for the currently selected defect type. It is called from the
        // description row and also straight from updateDefectType, so choosing a type opens the
        // description picker at once when descriptions exist.
        DataHelper dh = new DataHelper();
        List<DefectTypeDescription> defectTypeDescriptions = dh.getDefectTypeDescriptions(mEmployeeDefect.getDefectTypeSerialNo());
        if (defectTypeDescriptions.size() > 0) {
            RecyclerViewDialog dialog = RecyclerViewDialog.newInstance(view.getId(), false, true, DriverApp.getRows(defectTypeDescriptions, 17), "", -1);
            dialog.show(mContext.getSupportFragmentManager(), "dialog");
        }
        else {
            DriverApp.pushUserToast(getActivity(), getString(R.string.nothing_to_display), false);
        }
    }

    private void getEmployeeDefectUpdate() {
        // Passes the server serial and the local serial of the record; this fragment is set as
        // sourceActivity so the result reaches asyncEmployeeDefectUpdateResponse.
        ServiceGetEmployeeDefectUpdate client = new ServiceGetEmployeeDefectUpdate(mContext, DriverApp.loggedInEntity.getEmployee(), mEmployeeDefect.getEmployeeDefectSerialNo(), 0, mEmployeeDefect.getLocalEmployeeDefectSerialNo());
        client.sourceActivity = this;
        client.execute();
    }

    /**
     * Binds all views and fills them from mEmployeeDefect in one of three branches: online
     * (read-only, photos hidden), local (loaded by serialNo, editable when mCanSave) or new (a
     * fresh or reused model stamped with the user and the current time). The insert flag marks the
     * editable cases and adds the distance watcher. Reporter, linked-defect and discard rows are
     * then set up the same way for every branch.
     */
    private void setupUI(View view, long serialNo, boolean isOnline, Integer vehicleSerialNo, boolean isReloaded) {

        boolean insert = false;

        LinearLayout defectIdLinearLayout;
        LinearLayout statusLinearLayout;
        LinearLayout dateOfLinearLayout;
        LinearLayout commentOfLinearLayout;
        LinearLayout operatorLinearLayout;
        LinearLayout severityLinearLayout;

        TextView defectIdTextView;
        TextView statusTextView;
        TextView dateOfTextView;
        TextView dateOfLabelTextView;
        TextView commentOfTextView;
        TextView commentOfLabelTextView;
        TextView operatorTextView;
        TextView operatorLabelTextView;
        TextView severityTextView;

        ImageView severityImageView;

        TextView vehicleTextView = view.findViewById(R.id.employee_defect_vehicle_textView);
        TextView distanceLabelTextView = view.findViewById(R.id.employee_defect_distance_label_textView);
        TextView distanceTextView = view.findViewById(R.id.employee_defect_distance_textView);
        mDistanceEditText = view.findViewById(R.id.employee_defect_distance_editText);
        mDefectTypeTextView = view.findViewById(R.id.employee_defect_type_textView);
        LinearLayout defectTypeLinearLayout = view.findViewById(R.id.employee_defect_type_linearLayout);
        mDefectTypeDescriptionLinearLayout = view.findViewById(R.id.employee_defect_type_description_linearLayout);
        mDefectTypeDescriptionLabelTextView = view.findViewById(R.id.employee_defect_type_description_label_textView);
        mDefectTypeDescriptionTextView = view.findViewById(R.id.employee_defect_type_description_textView);
        TextView defectCommentLabelTextView = view.findViewById(R.id.employee_defect_comment_label_textView);
        TextView distanceCommentTextView = view.findViewById(R.id.employee_defect_comment_textView);
        mDefectCommentEditText = view.findViewById(R.id.employee_defect_comment_editText);
        FloatingActionButton photosFab = view.findViewById(R.id.employee_defect_photos_fab);
        mDefectTypeLabelTextView = view.findViewById(R.id.employee_defect_type_label_textView);
        mPhotosLayout = view.findViewById(R.id.employee_defect_photo_linear_layout);

        // The camera button is hidden whenever editing is not allowed, and the pickers and camera
        // get listeners only when it is.
        if (!mCanSave) {
            photosFab.hide();
        }

        if (mCanSave) {
            defectTypeLinearLayout.setOnClickListener(new onDefectTypeClick());

            mDefectTypeDescriptionLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDefectDescriptionClicked(v);
                }
            });

            photosFab.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onCameraClick();
                }
            });
        }
        else {
            photosFab.hide();
        }

        if (isOnline) {
            // Online mode relies on the caller having set mEmployeeDefect, including its vehicle.
            vehicleTextView.setText(mEmployeeDefect.getVehicle().getVehicleID());

            mDistanceEditText.setVisibility(View.GONE);
            mDefectCommentEditText.setVisibility(View.GONE);

            // The whole comment row is hidden when there is no comment, rather than showing an
            // empty value.
            if (mEmployeeDefect.getComments() != null && mEmployeeDefect.getComments().length() > 0) {
                distanceCommentTextView.setText(mEmployeeDefect.getComments());
            }
            else {
                LinearLayout defectCommentLinearLayout = view.findViewById(R.id.employee_defect_comment_linearLayout);
                defectCommentLinearLayout.setVisibility(View.GONE);
            }

            if (mEmployeeDefect.getDistance() != null && mEmployeeDefect.getDistance() > 0) {
                // One decimal in the device locale: a distance of 12.345 shows as "12.3", or
                // "12,3" where the locale uses a decimal comma.
                distanceTextView.setText(String.format(Locale.getDefault(), "%1$.1f", mEmployeeDefect.getDistance()));
            }

            // Placed after the listeners were attached above, because setOnClickListener makes a
            // view clickable again.
            defectTypeLinearLayout.setClickable(false);
            mDefectTypeDescriptionLinearLayout.setClickable(false);

            if (mEmployeeDefect.getDefectTypeSerialNo() > 0) {
                mDefectTypeTextView.setText(mEmployeeDefect.getDefectType().getType());
            }

            if (mEmployeeDefect.getDefectTypeDescriptionSerialNo() > 0) {
                mDefectTypeDescriptionTextView.setText(mEmployeeDefect.getDefectTypeDescription().getDescription());
            }
            else {
                mDefectTypeDescriptionLinearLayout.setVisibility(View.GONE);
            }

            // Online records never show photos.
            LinearLayout defectPhotosLinearLayout = view.findViewById(R.id.employee_defect_photos_wrapper);
            defectPhotosLinearLayout.setVisibility(View.GONE);
        }
        else if (serialNo > 0) {  // Show saved record from local storage
            DataHelper dh = new DataHelper();
            // Loads the stored record, with its vehicle, images and linked defect, by local
            // serial.
            mEmployeeDefect = dh.getEmployeeDefect(serialNo);

            vehicleTextView.setText(mEmployeeDefect.getVehicle().getVehicleID());

            if (mEmployeeDefect.getImages().size() > 0) {
                for (DriverAppImage image : mEmployeeDefect.getImages()) {
                    createThumbnail(image.getPath());
                }
            }
            else {
                // A read-only record without photos hides the photo area; an editable one keeps it
                // so photos can be added.
                if (!mCanSave) {
                    LinearLayout defectPhotosLinearLayout = view.findViewById(R.id.employee_defect_photos_wrapper);
                    defectPhotosLinearLayout.setVisibility(View.GONE);
                }
            }

            if (mCanSave) {
                // The distance text is set here, before the distance watcher is attached further
                // down, so filling the field does not re-parse and overwrite the model's value.
                mDistanceEditText.setText(String.format(Locale.getDefault(), "%1$.1f", mEmployeeDefect.getDistance()));

                distanceTextView.setVisibility(View.GONE);
                distanceLabelTextView.setVisibility(View.GONE);

                distanceCommentTextView.setVisibility(View.GONE);
                defectCommentLabelTextView.setVisibility(View.GONE);

                mDefectCommentEditText.setText(mEmployeeDefect.getComments());
                // Each keystroke copies the comment into the model, which is what
                // saveEmployeeDefect validates.
                mDefectCommentEditText.addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mEmployeeDefect.setComments(s.toString());
                    }
                    @Override public void afterTextChanged(Editable s) {}
                });

                if (mEmployeeDefect.getDistance() != null && mEmployeeDefect.getDistance() > 0) {
                    mDistanceEditText.setText(String.format(Locale.getDefault(), "%1$.1f", mEmployeeDefect.getDistance()));
                }

                // Enables the distance watcher and input filter after the branches.
                insert = true;
            }
            else {
                // The read-only local view uses the same display rules as the online branch.
                mDistanceEditText.setVisibility(View.GONE);
                mDefectCommentEditText.setVisibility(View.GONE);

                if (mEmployeeDefect.getComments() != null && mEmployeeDefect.getComments().length() > 0) {
                    distanceCommentTextView.setText(mEmployeeDefect.getComments());
                }
                else {
                    LinearLayout defectCommentLinearLayout = view.findViewById(R.id.employee_defect_comment_linearLayout);
                    defectCommentLinearLayout.setVisibility(View.GONE);
                }

                if (mEmployeeDefect.getDistance() != null && mEmployeeDefect.getDistance() > 0) {
                    distanceTextView.setText(String.format(Locale.getDefault(), "%1$.1f", mEmployeeDefect.getDistance()));
                }

                defectTypeLinearLayout.setClickable(false);
                mDefectTypeDescriptionLinearLayout.setClickable(false);
            }

            if (mEmployeeDefect.getDefectTypeSerialNo() > 0) {
                mDefectTypeTextView.setText(mEmployeeDefect.getDefectType().getType());
            }

            // The description row is hidden when no description was chosen.
            if (mEmployeeDefect.getDefectTypeDescriptionSerialNo() > 0) {
                mDefectTypeDescriptionTextView.setText(mEmployeeDefect.getDefectTypeDescription().getDescription());
            }
            else {
                mDefectTypeDescriptionLinearLayout.setVisibility(View.GONE);
            }

            //  Check if the record has been updated
            if (DriverApp.networkConnectionFound(mContext)) {
                // Skipped for a recreated view so the question is asked only when the screen is
                // first built.
                if (!isReloaded) {
                    if (mEmployeeDefect.getEmployeeDefectSerialNo() != null && mEmployeeDefect.getEmployeeDefectSerialNo() > 0) {  // Get the complete record
                        LocalDateTime now = LocalDateTime.now();
                        // A record never checked counts as checked 16 minutes ago, so it passes
                        // the 15-minute test. Checked 10 minutes ago it is not offered; checked 20
                        // minutes ago it is.
                        LocalDateTime lastChecked = mEmployeeDefect.getLastChecked() == null ? now.minusMinutes(16L) : mEmployeeDefect.getLastChecked();
                        if (lastChecked.isBefore(now.minusMinutes(15L))) {
                            // Offered only when the record is not discarded locally and has no
                            // linked defect, or one whose status is NEW, NONE, ALLOCATED or
                            // COMPLETED; ROADWORTHY and DISCARD are not checked again.
                            if (!mEmployeeDefect.isDiscard() && (mEmployeeDefect.getDefectID() == 0 ||
                                    (mEmployeeDefect.getDefectID() > 0 &&
                                            (mEmployeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.NEW ||
                                                    mEmployeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.NONE ||
                                                    mEmployeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.ALLOCATED ||
                                                    mEmployeeDefect.getDefect().getDefectStatus() == EnumDefectStatus.COMPLETED)))) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                                dialogBuilder.setMessage(R.string.defect_warning).setTitle(R.string.check_for_update);
                                dialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Answering yes starts the download; answering no does
                                        // nothing.
                                        getEmployeeDefectUpdate();
                                    }
                                });
                                dialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                                AlertDialog alertDialog = dialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        }
        else {
            // A new record starts with edit fields only; the description row stays hidden until
            // updateDefectType finds descriptions for the chosen type.
            distanceTextView.setVisibility(View.GONE);
            distanceLabelTextView.setVisibility(View.GONE);

            mDefectTypeDescriptionLinearLayout.setVisibility(View.GONE);

            distanceCommentTextView.setVisibility(View.GONE);
            defectCommentLabelTextView.setVisibility(View.GONE);

            // A model already set on the fragment is reused instead of replaced.
            if (mEmployeeDefect == null) {
                mEmployeeDefect = new EmployeeDefect();
            }
            // Stamping the logged-in employee here also hides the reporter rows below, since
            // reporter and user then match.
            mEmployeeDefect.setEmployeeSerialNo(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo());
            mEmployeeDefect.setReportedDateTime(LocalDateTime.now());

            mDefectCommentEditText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mEmployeeDefect.setComments(s.toString());
                }
                @Override public void afterTextChanged(Editable s) {}
            });

            // Position is copied once, from the location set before the view was created.
            if (mLastLocation != null) {
                mEmployeeDefect.setAccuracy((double) mLastLocation.getAccuracy());
                mEmployeeDefect.setLatitude(mLastLocation.getLatitude());
                mEmployeeDefect.setLongitude(mLastLocation.getLongitude());
            }

            insert = true;

            // A vehicle serial of 0 leaves the vehicle unset and the vehicle text empty.
            if (vehicleSerialNo > 0) {
                DataHelper dh = new DataHelper();
                Vehicle vehicle = dh.getVehicleBySerialNo(vehicleSerialNo);

                mEmployeeDefect.setVehicleSerialNo(vehicleSerialNo);
                mEmployeeDefect.setVehicle(vehicle);

                vehicleTextView.setText(vehicle.getVehicleID());
            }
        }

        if (insert) {
            mDistanceEditText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text that does not parse, such as "" or ".", sets the model's distance to
                    // 0 so the required-distance check fails. "12." parses to 12.0.
                    try {
                        mEmployeeDefect.setDistance(Double.parseDouble(s.toString()));
                    }
                    catch (Exception ignored) {
                        mEmployeeDefect.setDistance(0d);
                    }
                }
                @Override public void afterTextChanged(Editable s) {}
            });

            // Installed only for editable records, next to the watcher that parses the field.
            mDistanceEditText.setFilters(new InputFilter[]{ new NumericInputFilter(1)});
        }

        LinearLayout completedByLinearLayout = view.findViewById(R.id.employee_defect_completedBy_linearLayout);
        LinearLayout reportedDateLinearLayout = view.findViewById(R.id.employee_defect_reported_date_linearLayout);

        // The reporter and report time are shown only for defects reported by someone other than
        // the logged-in user. The name comes from the model in online mode and from local storage
        // otherwise.
        if (mEmployeeDefect.getEmployeeSerialNo().equals(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo())) {
            completedByLinearLayout.setVisibility(View.GONE);
            reportedDateLinearLayout.setVisibility(View.GONE);
        }
        else {
            TextView completedByTextView = view.findViewById(R.id.employee_defect_completed_by_textView);
            TextView reportedDateTextView = view.findViewById(R.id.employee_defect_reported_date_textView);
            if (isOnline) {
                completedByTextView.setText(DriverApp.getEmployeeName(mContext, mEmployeeDefect.getEmployee()));
            }
            else {
                DataHelper dh = new DataHelper();
                completedByTextView.setText(DriverApp.getEmployeeName(mContext, dh.getEmployee(mEmployeeDefect.getEmployeeSerialNo())));
            }
            DateTimeFormatter f = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time));
            reportedDateTextView.setText(mEmployeeDefect.getReportedDateTime().format(f));
        }

        defectIdLinearLayout = view.findViewById(R.id.employee_defect_defect_id_linearLayout);
        statusLinearLayout = view.findViewById(R.id.employee_defect_status_linearLayout);
        dateOfLinearLayout = view.findViewById(R.id.employee_defect_date_of_linearLayout);
        commentOfLinearLayout = view.findViewById(R.id.employee_defect_comment_of_linearLayout);
        operatorLinearLayout = view.findViewById(R.id.employee_defect_operator_linearLayout);
        severityLinearLayout = view.findViewById(R.id.employee_defect_severity_linearLayout);

        defectIdTextView = view.findViewById(R.id.employee_defect_defect_id_textView);
        statusTextView = view.findViewById(R.id.employee_defect_status_textView);
        dateOfTextView = view.findViewById(R.id.employee_defect_date_of_textView);
        dateOfLabelTextView = view.findViewById(R.id.employee_defect_date_of_label_textView);
        commentOfTextView = view.findViewById(R.id.employee_defect_comment_of_textView);
        commentOfLabelTextView = view.findViewById(R.id.employee_defect_comment_of_label_textView);
        operatorTextView = view.findViewById(R.id.employee_defect_operator_textView);
        operatorLabelTextView = view.findViewById(R.id.employee_defect_operator_label_textView);
        severityTextView = view.findViewById(R.id.employee_defect_severity_textView);
        severityImageView = view.findViewById(R.id.employee_defect_severity_imageView);

        // Same date-time pattern resource as the reporter row, used for rectified and discard
        // dates.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time));

        // A positive linked defect ID is what reveals the defect ID, severity and status rows.
        if (mEmployeeDefect.getDefectID() != null && mEmployeeDefect.getDefectID() > 0) {
            mShowDefectFields = true;
        }

        if (!mShowDefectFields) {
            defectIdLinearLayout.setVisibility(View.GONE);
            severityLinearLayout.setVisibility(View.GONE);
            commentOfLinearLayout.setVisibility(View.GONE);
            operatorLinearLayout.setVisibility(View.GONE);
            dateOfLinearLayout.setVisibility(View.GONE);
        }
        else {
            defectIdLinearLayout.setVisibility(View.VISIBLE);
            severityLinearLayout.setVisibility(View.VISIBLE);

            if (mEmployeeDefect.getDefectID() != null && mEmployeeDefect.getDefectID() > 0) {
                // Shows the linked defect's VMS ID through the integer format string.
                defectIdTextView.setText(String.format(getString(R.string.format_integer),mEmployeeDefect.getDefect().getVMSDefectID()));
                // The severity icon is shown only when the linked defect's severity reports isVor.
                if (mEmployeeDefect.getDefect() != null && mEmployeeDefect.getDefect().getDefectSeverity() != null && mEmployeeDefect.getDefect().getDefectSeverity().isVor()) {
                    severityImageView.setVisibility(View.VISIBLE);
                }
                else {
                    severityImageView.setVisibility(View.GONE);
                }

                if (mEmployeeDefect.getDefect().getDefectSeverity() != null && mEmployeeDefect.getDefect().getDefectSeverity().getSeverityDescription() != null) {
                    severityTextView.setText(mEmployeeDefect.getDefect().getDefectSeverity().getSeverityDescription());
                }

                // Each linked-defect status picks the status text and which detail rows show. NEW,
                // ALLOCATED and NONE hide comment, date and operator.
                switch (mEmployeeDefect.getDefect().getDefectStatus()) {
                    case NEW:
                        statusTextView.setText(R.string.new2);
                        commentOfLinearLayout.setVisibility(View.GONE);
                        dateOfLinearLayout.setVisibility(View.GONE);
                        operatorLinearLayout.setVisibility(View.GONE);
                        break;
                    case ALLOCATED:
                        statusTextView.setText(R.string.allocated);
                        commentOfLinearLayout.setVisibility(View.GONE);
                        dateOfLinearLayout.setVisibility(View.GONE);
                        operatorLinearLayout.setVisibility(View.GONE);
                        break;
                    case COMPLETED:
                        // COMPLETED and ROADWORTHY fill the rectified comment, operator and date
                        // and differ only in labels. The date and operator rows keep whatever
                        // visibility they already had.
                        statusTextView.setText(R.string.completed);

                        if (mEmployeeDefect.getDefect().getRectifiedDescription().length() > 0) {
                            commentOfLinearLayout.setVisibility(View.VISIBLE);
                            commentOfTextView.setText(mEmployeeDefect.getDefect().getRectifiedDescription());
                            commentOfLabelTextView.setText(R.string.rectified_comment);
                        }
                        else {
                            commentOfLinearLayout.setVisibility(View.GONE);
                        }

                        if (mEmployeeDefect.getDefect().getRectifiedOperatorSerialNo() > 0) {
                            operatorTextView.setText(DriverApp.getEmployeeName(mContext, mEmployeeDefect.getDefect().getRectifiedEmployee()));
                            operatorLabelTextView.setText(R.string.rectified_by);
                        }

                        if (mEmployeeDefect.getDefect().getRectifiedDateTime() != null) {
                            dateOfLabelTextView.setText(R.string.rectified_on);
                            dateOfTextView.setText(mEmployeeDefect.getDefect().getRectifiedDateTime().format(formatter));
                        }
                        break;
                    case ROADWORTHY:
                        statusTextView.setText(R.string.roadworthy);

                        if (mEmployeeDefect.getDefect().getRectifiedDescription().length() > 0) {
                            commentOfLinearLayout.setVisibility(View.VISIBLE);
                            commentOfTextView.setText(mEmployeeDefect.getDefect().getRectifiedDescription());
                            commentOfLabelTextView.setText(R.string.rectified_comment);
                        }
                        else {
                            commentOfLinearLayout.setVisibility(View.GONE);
                        }

                        if (mEmployeeDefect.getDefect().getRectifiedOperatorSerialNo() > 0) {
                            operatorTextView.setText(DriverApp.getEmployeeName(mContext, mEmployeeDefect.getDefect().getRectifiedEmployee()));
                            operatorLabelTextView.setText(R.string.roadworthy_by);
                        }

                        if (mEmployeeDefect.getDefect().getRectifiedDateTime() != null) {
                            dateOfLabelTextView.setText(R.string.roadworthy_on);
                            dateOfTextView.setText(mEmployeeDefect.getDefect().getRectifiedDateTime().format(formatter));
                        }
                        break;
                    case DISCARD:
                        // A discarded linked defect shows its discard comment and date but never
                        // an operator.
                        statusTextView.setText(R.string.fault_discarded);

                        if (mEmployeeDefect.getDefect().getDiscardComment() != null && mEmployeeDefect.getDefect().getDiscardComment().length() > 0) {
                            commentOfLinearLayout.setVisibility(View.VISIBLE);
                            commentOfTextView.setText(mEmployeeDefect.getDefect().getDiscardComment());
                            commentOfLabelTextView.setText(R.string.discard_comment);
                        }
                        else {
                            commentOfLinearLayout.setVisibility(View.GONE);
                        }

                        dateOfLabelTextView.setText(R.string.discard_date);
                        if (mEmployeeDefect.getDefect().getDiscardDateTime() != null) {
                            dateOfTextView.setText(mEmployeeDefect.getDefect().getDiscardDateTime().format(formatter));
                        }

                        operatorLinearLayout.setVisibility(View.GONE);
                        break;
                    case NONE:
                        statusTextView.setText(R.string.none);
                        commentOfLinearLayout.setVisibility(View.GONE);
                        dateOfLinearLayout.setVisibility(View.GONE);
                        operatorLinearLayout.setVisibility(View.GONE);
                        break;
                }


            }
        }

        // The status row follows mShowDefectFields, unless the local discard block below overrides
        // it.
        if (mShowDefectFields) {
            statusLinearLayout.setVisibility(View.VISIBLE);
        }
        else {
            statusLinearLayout.setVisibility(View.GONE);
        }

        // Runs last so a record discarded locally overrides the linked-defect rows. It forces the
        // status, operator and date rows visible and fills them from the record's own discard
        // details, including who discarded it.
        if (mEmployeeDefect.isDiscard()) {
            statusLinearLayout.setVisibility(View.VISIBLE);

            statusTextView.setText(R.string.fault_discarded);

            commentOfLabelTextView.setText(R.string.discard_comment);
            commentOfTextView.setText(mEmployeeDefect.getDiscardComment());

            operatorLabelTextView.setText(R.string.discarded_by);
            operatorTextView.setText(DriverApp.getEmployeeName(mContext, mEmployeeDefect.getDiscardedByEmployee()));
            operatorLinearLayout.setVisibility(View.VISIBLE);

            dateOfLinearLayout.setVisibility(View.VISIBLE);

            if (mEmployeeDefect.getDiscardDateTime() != null) {
                dateOfLabelTextView.setText(R.string.discard_date);
                dateOfTextView.setText(mEmployeeDefect.getDiscardDateTime().format(formatter));
            }

            if (mEmployeeDefect.getDiscardComment() != null && mEmployeeDefect.getDiscardComment().length() > 0) {
                commentOfLinearLayout.setVisibility(View.VISIBLE);
            }
            else {
                commentOfLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validates the model, marking every failing field at once rather than stopping at the first,
     * then inserts or updates the record, links unsaved photos and writes a log row. It returns
     * whether validation passed.
     */
    public boolean saveEmployeeDefect() {

        // Only a positive distance can set this to true, and each later check can only reset it,
        // so every rule must pass. A distance of 12.0 with no defect type still returns false.
        boolean isValid = false;

        //  Distance
        if (mEmployeeDefect.getDistance() == null || mEmployeeDefect.getDistance() <= 0) {
            mDistanceEditText.setError(mContext.getString(R.string.distance_required));
        }
        else {
            isValid = true;
        }

        if (mEmployeeDefect.getDefectTypeSerialNo() == null || mEmployeeDefect.getDefectTypeSerialNo() <= 0) {
            isValid = false;
            mDefectTypeLabelTextView.setError(mContext.getString(R.string.defect_type_required));
        }

        // Unsaved captures alone may not exceed four; stored photos are counted with them further
        // down.
        if (mTempPhotoPaths.size() > 4) {
            isValid = false;
            DriverApp.pushUserToast(mContext, mContext.getString(R.string.message_four_images), false);
        }

        // Either a non-empty comment or a chosen description is required. The error goes on both
        // fields when the description row is visible, otherwise on the comment only.
        if ((mEmployeeDefect.getComments() == null || mEmployeeDefect.getComments().length() == 0) &&
                (mEmployeeDefect.getDefectTypeDescription() == null || mEmployeeDefect.getDefectTypeDescription().getDefectTypeDescriptionSerialNo() <= 0)) {
            isValid = false;
            if (mDefectTypeDescriptionLinearLayout.getVisibility() == View.VISIBLE) {
                mDefectTypeDescriptionLabelTextView.setError(mContext.getString(R.string.comment_defect_description_required));
                mDefectCommentEditText.setError(mContext.getString(R.string.comment_defect_description_required));
            }
            else {
                mDefectCommentEditText.setError(getString(R.string.comment_required));
            }
        }

        if (isValid) {

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time));

            LogRow logRow = new LogRow();
            logRow.setLogType(EnumLogType.LOCAL);
            logRow.setLogDate(LocalDateTime.now());
            logRow.setEmployeeSerialNo(mEmployeeDefect.getEmployeeSerialNo());
            // The log message names the vehicle and the reported time, so the record must have a
            // vehicle by this point.
            logRow.setMessage(String.format(mContext.getString(R.string.defect_message), mEmployeeDefect.getVehicle().getVehicleID(), mEmployeeDefect.getReportedDateTime().format(formatter)));
            logRow.setSuccess(true);

            if (mEmployeeDefect.getLocalEmployeeDefectSerialNo() > 0) {
                DataHelper dh = new DataHelper();
                // The stored copy supplies the photo count and whether the record has already been
                // uploaded.
                EmployeeDefect employeeDefect = dh.getEmployeeDefect(mEmployeeDefect.getLocalEmployeeDefectSerialNo());
                // Pending is true when the record has any photo, stored or unsaved.
                mEmployeeDefect.setPending(mTempPhotoPaths.size() + employeeDefect.getImages().size() > 0);

                // Stored and unsaved photos together may not exceed four: 3 stored plus 2 new
                // makes 5, so nothing is saved or logged.
                if (mTempPhotoPaths.size() + employeeDefect.getImages().size() > 4) {
                    DriverApp.pushUserToast(mContext, mContext.getString(R.string.message_four_images), false);
                    return false;
                }

                // A record that already has a server serial is not changed locally; its new
                // captures are deleted and the log row is marked failed.
                if (employeeDefect.getEmployeeDefectSerialNo() != null && employeeDefect.getEmployeeDefectSerialNo() > 0) {  //  Check that hasn't been uploaded
                    DriverApp.pushUserToast(mContext, mContext.getString(R.string.defect_already_uploaded), false);

                    logRow.setSuccess(false);
                    //  Remove any photos that may have been taken
                    for (String path : mTempPhotoPaths) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    mTempPhotoPaths.clear();
                }
                else if (dh.updateEmployeeDefect(mEmployeeDefect)) {
                    // Photos are linked only after the record update succeeds, under the existing
                    // local serial.
                    insertTempPhotos(mEmployeeDefect.getLocalEmployeeDefectSerialNo());
                }
                else {
                    DriverApp.pushUserToast(mContext, mContext.getString(R.string.defect_not_saved), false);
                }
                logRow.setLogSource(EnumLogSource.UPDATE_EMPLOYEE_DEFECT);
            }
            else {
                // A new record is pending only when it has photos to send.
                mEmployeeDefect.setPending(mTempPhotoPaths.size() > 0);

                DataHelper dh = new DataHelper();
                // insertEmployeeDefect returns the new local key, and photos are linked only when
                // it is positive.
                long fk = dh.insertEmployeeDefect(mEmployeeDefect);
                if (fk > 0) {
                    insertTempPhotos(fk);
                }

                // Storing the key means a second save from this screen takes the update path. A
                // first save returning 7 makes the next save update record 7.
                mEmployeeDefect.setLocalEmployeeDefectSerialNo(fk);
                logRow.setLogSource(EnumLogSource.NEW_EMPLOYEE_DEFECT);
            }

            DataHelper dh = new DataHelper();
            // The log row is written on every path that passes validation, including the
            // already-uploaded case.
            dh.insertLog(logRow);
        }
        else {
            DriverApp.pushUserToast(mContext, mContext.getString(R.string.check_highlighted), false);
        }

        return isValid;
    }

    /**
     * Applies a defect type picked elsewhere and shows the description row, opening its picker at
     * once when descriptions exist, or hides it when there are none.
     */
    public void updateDefectType(DefectType defectType) {
        mEmployeeDefect.setDefectType(defectType);
        mEmployeeDefect.setDefectTypeSerialNo(defectType.getDefectTypeSerialNo());
        mDefectTypeTextView.setText(defectType.getType());

        DataHelper dh = new DataHelper();
        List<DefectTypeDescription> defectTypeDescriptionList = dh.getDefectTypeDescriptions(defectType.getDefectTypeSerialNo());
        if (defectTypeDescriptionList.size() > 0) {
            mDefectTypeDescriptionLinearLayout.setVisibility(View.VISIBLE);
            onDefectDescriptionClicked(mDefectTypeDescriptionLinearLayout);
        }
        else {
            mDefectTypeDescriptionLinearLayout.setVisibility(View.GONE);
        }

        // The earlier description belonged to the previous type, so it is cleared. With a null
        // description, saveEmployeeDefect then needs a comment or a new description.
        mEmployeeDefect.setDefectTypeDescription(null);
        mEmployeeDefect.setDefectTypeDescriptionSerialNo(-1);
        mDefectTypeDescriptionTextView.setText(getString(R.string.select));
    }

    public void updateDefectTypeDescription(DefectTypeDescription defectTypeDescription) {
        // Clears the required-description error on the label once a description is chosen.
        mDefectTypeDescriptionLabelTextView.setError(null);
        mEmployeeDefect.setDefectTypeDescription(defectTypeDescription);
        mEmployeeDefect.setDefectTypeDescriptionSerialNo(defectTypeDescription.getDefectTypeDescriptionSerialNo());
        mDefectTypeDescriptionTextView.setText(defectTypeDescription.getDescription());
    }

    @Override
    public void onRecyclerViewDialogRowSelected(Integer dialogId, DriverAppListRow driverAppListRow, Integer operatorLicenseSerialNo) {

    }

    @Override
    public void onRecyclerViewDialogButtonPressed(Integer dialogId, boolean positivePressed) {

    }

    //  endregion
}

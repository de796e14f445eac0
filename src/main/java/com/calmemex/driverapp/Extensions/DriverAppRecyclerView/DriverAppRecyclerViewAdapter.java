/*
 * Binds one RecyclerView list whose rows each carry an integer row type. The rows show vehicle
 * walk-around check items, defects, driver diary bookings, booking detail blocks, log lines and
 * parameter switches. onCreateViewHolder maps each row type to a layout, and onBindViewHolder
 * fills that layout from the row's data object and attaches listeners that capture the row's
 * position. Those listeners call private handlers that write changes through DataHelper, start
 * activities, open yes/no or sign-off dialogs, or run service tasks. The tasks' results come back
 * through the four async response methods, which find the row again by the same position and
 * redraw it. Every handler reads and replaces entries in the one row list shared with the caller,
 * so positions must stay stable while a dialog, launched screen or service task that carries a row
 * number is outstanding.
 */
package com.calmemex.driverapp.Extensions.DriverAppRecyclerView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.driverapp.Activities.BookingDetailRecyclerViewListActivity;
import com.calmemex.driverapp.Activities.EmployeeDefectActivity;
import com.calmemex.driverapp.Activities.WalkAroundCheckFailureActivity;
import com.calmemex.driverapp.Activities.WalkAroundCheckRecyclerViewListActivity;
import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.RecyclerViewDialog;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeDefectUpdateResponse;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeWalkAroundCheckUpdateResponse;
import com.calmemex.driverapp.Interfaces.AsyncGetLastEmployeeWalkAroundCheckResponse;
import com.calmemex.driverapp.Interfaces.AsyncHasEmployeeWalkAroundCheckUpdateResponse;
import com.calmemex.driverapp.Interfaces.OnAdapterCallback;
import com.calmemex.driverapp.Objects.AdditionalCheckRow;
import com.calmemex.driverapp.Objects.CM.AddNewData;
import com.calmemex.driverapp.Objects.CM.BookingMultiColumnData;
import com.calmemex.driverapp.Objects.CM.BookingMultiColumnDataHolder;
import com.calmemex.driverapp.Objects.CM.BookingMultiLineRow;
import com.calmemex.driverapp.Objects.CM.BookingMultiLineRowHolder;
import com.calmemex.driverapp.Objects.CM.BookingSummary;
import com.calmemex.driverapp.Objects.CM.BookingVehicle;
import com.calmemex.driverapp.Objects.CM.CMDriver;
import com.calmemex.driverapp.Objects.CM.Client;
import com.calmemex.driverapp.Objects.CM.ClientReferences;
import com.calmemex.driverapp.Objects.CM.Contract;
import com.calmemex.driverapp.Objects.CM.ContractDate;
import com.calmemex.driverapp.Objects.CM.ContractDriver;
import com.calmemex.driverapp.Objects.CM.ContractDriverAllocation;
import com.calmemex.driverapp.Objects.CM.ContractMovement;
import com.calmemex.driverapp.Objects.CM.ContractMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.ContractPassengerDate;
import com.calmemex.driverapp.Objects.CM.ContractPassengersSpecialNeed;
import com.calmemex.driverapp.Objects.CM.ContractVehicle;
import com.calmemex.driverapp.Objects.CM.ContractVehicleAllocation;
import com.calmemex.driverapp.Objects.CM.DiaryItem;
import com.calmemex.driverapp.Objects.CM.DriverLog;
import com.calmemex.driverapp.Objects.CM.EmergencyTelephoneNumbers;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDiaryItemType;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;
import com.calmemex.driverapp.Objects.CM.PrivateHire;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovement;
import com.calmemex.driverapp.Objects.CM.PrivateHireMovementStatusChange;
import com.calmemex.driverapp.Objects.CM.SummaryJobs;
import com.calmemex.driverapp.Objects.CombinedLogin;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.DefectTypeDescription;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeParameter;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSummary;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSummaryOtherUser;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.Enum.EnumUserWarningStatus;
import com.calmemex.driverapp.Objects.GenericRowData;
import com.calmemex.driverapp.Objects.LastEmployeeWalkAroundCheckSummary;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.Objects.MaintenanceItemRow;
import com.calmemex.driverapp.Objects.NewCheckTemplateResult;
import com.calmemex.driverapp.Objects.NumericInputFilter;
import com.calmemex.driverapp.Objects.SafetyInspectionRow;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.StatutorySafetyInspectionFailureItemReason;
import com.calmemex.driverapp.Objects.SummaryEmployeeDefects;
import com.calmemex.driverapp.Objects.SummaryEmployeeWalkAroundChecks;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceSetContractMovementMobileWorkTicketStatus;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceSetPrivateHireMovementMobileWorkTicketStatus;
import com.calmemex.driverapp.ServiceCalls.ServiceGetEmployeeDefectUpdate;
import com.calmemex.driverapp.ServiceCalls.ServiceGetEmployeeWalkAroundCheckUpdate;
import com.calmemex.driverapp.ServiceCalls.ServiceGetLastEmployeeWalkAroundCheck;
import com.calmemex.driverapp.ServiceCalls.ServiceHasEmployeeWalkAroundCheckUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Row-type numbers serve both as the RecyclerView view type and as the key for binding, so a new
 * kind of row needs a case in onCreateViewHolder and a branch in onBindViewHolder. If it holds
 * check items, it also needs entries in getCompletedPercent and getFaultCount. The four async
 * interfaces let the service tasks started here hand their results straight back, because each
 * task's sourceActivity is set to this adapter before it executes.
 */
public class DriverAppRecyclerViewAdapter extends
        RecyclerView.Adapter<DriverAppRecyclerViewAdapter.ViewHolder>
        implements AsyncEmployeeWalkAroundCheckUpdateResponse,
        AsyncEmployeeDefectUpdateResponse,
        AsyncHasEmployeeWalkAroundCheckUpdateResponse,
        AsyncGetLastEmployeeWalkAroundCheckResponse {
    /**
     * Request code for every WalkAroundCheckFailureActivity launch from faultClicked and
     * newFaultClicked. startActivityForResult delivers the outcome to the hosting Activity's
     * onActivityResult, not to the adapter, so that activity must test for this same code and
     * refresh rows itself.
     */
    private static final int REQUEST_NEW_FAILURE = 2;
    /**
     * Holds the very list passed to the constructor, not a copy. setRows clears and refills it,
     * and setRow, okClicked and setVehicleDistance replace entries in place, so the caller's list
     * always mirrors what the adapter shows.
     */
    private final List<DriverAppListRow> mDataRows;
    /**
     * Used for resources, toasts and starting activities. faultClicked, newFaultClicked and the
     * dialog helpers cast it to Activity or FragmentActivity, so the adapter must be built with a
     * context that is a FragmentActivity or those taps throw ClassCastException.
     */
    private final Context mAdapterContext;
    /**
     * Built once from string-resource patterns. This one formats check, defect and download dates;
     * the day-name formatter serves diary times that carry a time of day, the quest variant serves
     * those that do not, and the time formatter serves a passenger's start time.
     */
    private final DateTimeFormatter mDateFormat2;
    private final DateTimeFormatter mDateFormatDay2;
    private final DateTimeFormatter mDateFormatDayQuestion2;
    private final DateTimeFormatter mDateFormatTime2;
    /**
     * Stays null until setCallback runs. getCompletedPercent dereferences it when asked to report,
     * which happens after an OK tap whenever a type 11 summary row is present in the list.
     */
    private OnAdapterCallback mCallback;
    /**
     * Fetched once in the constructor and used only by hideKeyboard.
     */
    private final InputMethodManager inputMethodManager;


    /**
     * Must be called before a check list with an editable summary row can receive OK taps, because
     * recheckSummary then reports completion through this callback.
     */
    public void setCallback(OnAdapterCallback callback){
        this.mCallback = callback;
    }

    /**
     * Each formatter pattern is read from a string resource. DateTimeFormatter.ofPattern throws
     * IllegalArgumentException for an invalid pattern, so a bad resource fails construction rather
     * than a later bind.
     */
    public DriverAppRecyclerViewAdapter(Context context, List<DriverAppListRow> rows) {
        mDataRows = rows;
        mAdapterContext = context;
        mDateFormat2 = DateTimeFormatter.ofPattern(mAdapterContext.getString(R.string.date_format_date_time));
        mDateFormatTime2 = DateTimeFormatter.ofPattern(mAdapterContext.getString(R.string.date_format_time));
        mDateFormatDay2 = DateTimeFormatter.ofPattern(mAdapterContext.getString(R.string.date_format_date_time_day_name));
        mDateFormatDayQuestion2 = DateTimeFormatter.ofPattern(mAdapterContext.getString(R.string.date_format_date_time_day_name_quest));
        inputMethodManager =  (InputMethodManager) mAdapterContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    /**
     * Plain index lookup. Every click handler and async response calls it with a position captured
     * earlier, so an index past the end throws IndexOutOfBoundsException.
     */
    public DriverAppListRow getRow(int position) {
        return mDataRows.get(position);
    }

    /**
     * Replaces the entry without notifying RecyclerView. Callers here follow it with
     * notifyItemChanged, or with notifyDataSetChanged after a loop, whenever the view must redraw.
     */
    public void setRow(int position, DriverAppListRow row) {
        mDataRows.set(position, row);
    }

    /**
     * Clears and refills the shared list without any notify call, so the caller must notify
     * afterwards. Passing the list returned by getRows would empty it, because the clear runs
     * before the copy and leaves nothing to add.
     */
    public void setRows(List<DriverAppListRow> rows){
        mDataRows.clear();
        mDataRows.addAll(rows);
    }

    /**
     * Returns the live list rather than a copy, so edits made through it bypass the adapter's
     * notify calls.
     */
    public List<DriverAppListRow> getRows() {
        return mDataRows;
    }

    /**
     * Result of the ServiceGetLastEmployeeWalkAroundCheck task started by
     * downloadLastCheckClicked. A found check is stored through DataHelper and linked to the
     * current check when that check has no last check yet. The summary row at position 1 is then
     * rebuilt around both checks.
     */
    @Override
    public void asyncGetLastEmployeeWalkAroundCheckResponse(boolean success, String errorText, Integer statutoryServiceSerialNo, Integer additionalCheckServiceSerialNo, Integer maintenanceItemServiceSerialNo, EmployeeWalkAroundCheck employeeWalkAroundCheck) {
        if (success) {
            // A result counts as found only when the check exists and carries a positive server
            // serial number. A null result or a serial of 0 gives the no-check toast instead.
            if (employeeWalkAroundCheck != null && employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo() > 0) {
                // Non-cancelable progress dialog. It is dismissed further down on both the stored
                // and the failed-store path, once the synchronous DataHelper work has finished.
                ProgressDialog progress = ProgressDialog.show(mAdapterContext, mAdapterContext.getString(R.string.please_wait),
                        mAdapterContext.getString(R.string.downloading_check_update), true, false);
                DataHelper dataHelper = new DataHelper();
                // Passes true as the overwrite flag, whereas the update response passes whatever
                // flag the service returned.
                if (dataHelper.updateOrInsertEmployeeWalkAroundCheckFromDownload(employeeWalkAroundCheck, true)) {
                    // The summary is always looked for at position 1, not at a row number carried
                    // by the task, so the last check summary must sit at that index. If row 1 is
                    // another type, the check is stored but nothing is redrawn.
                    DriverAppListRow row = getRow(1);
                    if (row.getRowType() == 28) {  //last check summary
                        LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary) row.getData();
                        DataHelper dataHelper1 = new DataHelper();
                        // The current check is reloaded by the local serial number held in the
                        // summary, so the link below is written against the stored record.
                        EmployeeWalkAroundCheck thisCheck = dataHelper1.getEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheckSummary.getLocalEmployeeWalkAroundCheckSerialNo());
                        // Links only when the current check has no last check, meaning null or not
                        // positive, so an existing link is kept. For example, a last serial of 0
                        // is replaced by the downloaded check's serial, while 35 stays 35.
                        if (thisCheck.getLastEmployeeWalkAroundCheckSerialNo() == null || thisCheck.getLastEmployeeWalkAroundCheckSerialNo() <= 0) {
                            //link the downloaded check to this check
                            thisCheck.setLastEmployeeWalkAroundCheckSerialNo(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());
                            thisCheck.setLastEmployeeWalkAroundCheck(employeeWalkAroundCheck);
                            thisCheck.setLastCheck(true);
                            // Writes the link through DataHelper as well, so the stored check
                            // agrees with the in-memory copy used to build the summary.
                            dataHelper1.updateEmployeeWalkAroundCheckLastEmployeeWalkAroundCheckSerialNo(thisCheck.getLocalSerialNo(), employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo());
                        }
                        // The rebuilt summary replaces the row object instead of mutating it, and
                        // then only position 1 is redrawn.
                        DriverAppListRow summary = DriverApp.getLastCheckSummaryRow(mAdapterContext, thisCheck, employeeWalkAroundCheck);
                        setRow(1, summary);
                        notifyItemChanged(1);
                    }
                } else {
                    // The store failed, so the row keeps its old summary and the user sees the
                    // check-update error.
                    DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.error_updating_check), true);
                }
                // Reached whether the store succeeded or failed, so the dialog never outlives this
                // call.
                if (progress != null){
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            } else {
                // The call worked but returned no usable check.
                DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.no_check_found), true);
            }
        } else {
            // Shows the error text returned by the service as it stands.
            DriverApp.pushUserToast(mAdapterContext, errorText, true);
        }
    }

    /**
     * Result of the ServiceGetEmployeeWalkAroundCheckUpdate task started by downloadClicked.
     * rowNumber is the position captured when the download button was bound, so the list must not
     * be reordered while the task runs.
     */
    @Override
    public void asyncEmployeeWalkAroundCheckUpdateResponse(int rowNumber, boolean success, String errorText, EmployeeWalkAroundCheck employeeWalkAroundCheck, Boolean overwrite) {
        if (success) {
            DataHelper dataHelper = new DataHelper();

            // Stores the downloaded check with the overwrite flag exactly as the service returned
            // it.
            if (dataHelper.updateOrInsertEmployeeWalkAroundCheckFromDownload(employeeWalkAroundCheck, overwrite)) {
                DriverAppListRow row = getRow(rowNumber);
                // Refreshes the row from the stored record, looked up by the row check's local
                // serial number, rather than from the downloaded object, so the screen shows what
                // DataHelper kept.
                EmployeeWalkAroundCheck employeeWalkAroundCheck1 = (EmployeeWalkAroundCheck)row.getData();
                row.setData(new DataHelper().getEmployeeWalkAroundCheck(employeeWalkAroundCheck1.getLocalSerialNo()));
                setRow(rowNumber, row);
                notifyItemChanged(rowNumber);
                // Only the success path confirms the download to the user.
                DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.update_downloaded), true);
            } else {
                DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.error_updating_check), true);
            }
        } else {
            DriverApp.pushUserToast(mAdapterContext, errorText, true);
        }
    }

    /**
     * Result of the ServiceGetEmployeeDefectUpdate task started by downloadClicked for a defect
     * row at rowNumber.
     */
    @Override
    public void asyncEmployeeDefectUpdateResponse(int rowNumber, boolean success, String errorText, EmployeeDefect employeeDefect) {
        if (success) {
            DataHelper dataHelper = new DataHelper();
            // After a successful store, the downloaded defect object itself becomes the row data,
            // unlike the check update, which reloads the stored copy.
            if (dataHelper.updateEmployeeDefectFromDownload(employeeDefect)) {
                DriverAppListRow row = getRow(rowNumber);
                row.setData(employeeDefect);
                setRow(rowNumber, row);
                notifyItemChanged(rowNumber);
            } else {
                // The store failed, so the row keeps its old defect and the user sees the
                // defect-update error.
                DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.error_updating_defect), true);
            }
        } else {
            DriverApp.pushUserToast(mAdapterContext, errorText, true);
        }
    }

    /**
     * Result of ServiceHasEmployeeWalkAroundCheckUpdate. When needsDownload is true, the check is
     * stored with mobileWins as the overwrite flag and any last check summary row at rowNumber is
     * rebuilt. When downloadATS is true, the check is then opened. With no download needed,
     * downloadATS opens the stored copy of the passed check.
     */
    @Override
    public void asyncHasEmployeeWalkAroundCheckUpdateResponse(int rowNumber, boolean success, boolean needsDownload, String errorText, EmployeeWalkAroundCheck employeeWalkAroundCheck, Boolean mobileWins, boolean downloadATS) {
        if (success) {
            if (needsDownload) {
                // Same non-cancelable progress dialog as the last-check response, dismissed below
                // on both store outcomes.
                ProgressDialog progress = ProgressDialog.show(mAdapterContext, mAdapterContext.getString(R.string.please_wait),
                        mAdapterContext.getString(R.string.downloading_check_update), true, false);
                DataHelper dataHelper = new DataHelper();
                if (dataHelper.updateOrInsertEmployeeWalkAroundCheckFromDownload(employeeWalkAroundCheck, mobileWins)) {
                    DriverAppListRow row = getRow(rowNumber);
                    // Unlike asyncGetLastEmployeeWalkAroundCheckResponse, the row comes from
                    // rowNumber, the position of the summary whose button started the task. Rows
                    // of other types are stored but not redrawn.
                    if (row.getRowType() == 28) {  //last check summary
                        LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary) row.getData();
                        DataHelper dataHelper1 = new DataHelper();
                        // No link is written here; the summary is only rebuilt from the current
                        // check and the downloaded one.
                        EmployeeWalkAroundCheck oldCheck = dataHelper1.getEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheckSummary.getLocalEmployeeWalkAroundCheckSerialNo());
                        DriverAppListRow summary = DriverApp.getLastCheckSummaryRow(mAdapterContext, oldCheck, employeeWalkAroundCheck);
                        setRow(rowNumber, summary);
                        notifyItemChanged(rowNumber);
                    }
                    if (downloadATS) {
                        // The check to open is read back by its server serial with the true flag,
                        // the same lookup that downloadAndViewCheckClicked and viewCheckClicked
                        // use, so the screen opens on the stored record.
                        openEmployeeWalkAroundCheckActivity(new DataHelper().getEmployeeWalkAroundCheck(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo(), true));
                    }
                } else {
                    // The store failed, so nothing opens even when downloadATS is set.
                    DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.error_updating_check), true);
                }
                if (progress != null){
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            } else {
                if (downloadATS) {
                    // There is nothing newer to fetch, so the copy already stored is opened
                    // straight away when asked.
                    openEmployeeWalkAroundCheckActivity(new DataHelper().getEmployeeWalkAroundCheck(employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo(), true));
                }
            }
        } else {
            DriverApp.pushUserToast(mAdapterContext, errorText, true);
        }
    }

    /**
     * The row type doubles as the view type, so RecyclerView keeps a separate holder pool per
     * type. A holder is only ever rebound to rows of the type it was created for, even when two
     * types share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataRows.get(position).getRowType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view;

        // Several types share a layout. Types 2, 13, 16, 30 and 31 use the generic row, 1 and 6
        // use the header, and 14, 17 and 21 use the left-aligned row. Each read-only item type
        // shares its editable twin's layout.
        switch (viewType) {
            case 1: //layout header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_header, parent, false);
                view.setClickable(false);
                break;
            case 3: //layout log
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_log, parent, false);
                view.setClickable(true);
                break;
            case 2: //layout generic row
            case 13: //failure item
            case 16: //defect type
            case 30: //check template name
            case 31: //company name
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_generic, parent, false);
                view.setClickable(true);
                break;
            case 48: //add check button
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_add_check_button, parent, false);
                view.setClickable(false);
                break;
            case 50: //add defect button
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_add_defect_button, parent, false);
                view.setClickable(false);
                break;
            case 49: //ats check row without vehicle details
            case 4: //ats check row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check, parent, false);
                view.setClickable(false);
                break;
            case 51: //employee defect row without vehicle details
            case 15: //employee defect row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_defect, parent, false);
                view.setClickable(false);
                break;
            case 5: //vehicle
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_vehicle, parent, false);
                view.setClickable(true);
                break;
            case 12: //ats summary row (distance read only)
            case 11: //ats summary row (distance entry)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_summary, parent, false);
                view.setClickable(false);
                break;
            case 22: //ats summary row (another user)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_summary_other_employee_read, parent, false);
                view.setClickable(false);
                break;
            case 7: //maintenance item
            case 8: //maintenance item (read only)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_maintenance_item, parent, false);
                view.setClickable(false);
                break;
            case 9: //safety item
            case 10: //safety item (read only)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_safety_inspection, parent, false);
                view.setClickable(false);
                break;
            case 19: //additional item
            case 20: //additional item (read only)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_additional_check, parent, false);
                view.setClickable(false);
                break;
            case 18: //no results row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_no_results, parent, false);
                view.setClickable(false);
                break;
            case 14: //failure item reason
            case 17: //defect type description
            case 21: //failure item reason
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_left, parent, false);
                view.setClickable(true);
                break;
            case 6: //walkaround check section header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_header, parent, false);
                view.setClickable(false);
                break;
            case 24: //walkaround check download
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_download, parent, false);
                view.setClickable(true);
                break;
            case 25: //employee defect download
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_defect_download, parent, false);
                view.setClickable(true);
                break;
            case 27: //defect download
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_defect_download, parent, false);
                view.setClickable(true);
                break;
            case 23: //walkaround check row (other user)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_walk_around_check_other_user, parent, false);
                view.setClickable(true);
                break;
            case 26: //employee defect row (other user)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_employee_defect_other_user, parent, false);
                view.setClickable(true);
                break;
            case 28: //last check summary
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_last_employee_walk_around_check_summary, parent, false);
                view.setClickable(false);
                break;
            case 29: //parameter switch
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_parameter_switch, parent, false);
                view.setClickable(false);
                break;
            case 32: //summary employee walkaround check
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_summary_employee_walkaround_check, parent, false);
                view.setClickable(true);
                break;
            case 33: //summary employee defect
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_summary_employee_defect, parent, false);
                view.setClickable(true);
                break;
            case 34: //diary summary row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_diary_summary, parent, false);
                view.setClickable(false);
                break;
            case 37: //booking summary row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_summary, parent, false);
                view.setClickable(false);
                break;
            case 52: //booking pdf row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_pdf, parent, false);
                view.setClickable(true);
                break;
            case 38: //booking vehicle row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_vehicle, parent, false);
                view.setClickable(false);
                break;
            case 44: //booking driver row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_driver, parent, false);
                view.setClickable(false);
                break;
            case 40: //client details
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_client_details, parent, false);
                view.setClickable(false);
                break;
            case 41: //client description row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_client_description, parent, false);
                view.setClickable(false);
                break;
            case 39: //booking holder
            case 42: //booking holder - column data
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_holder, parent, false);
                view.setClickable(false);
                break;
            case 43: //telephone numbers row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_booking_telephone, parent, false);
                view.setClickable(false);
                break;
            case 45: //diary accept all
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_diary_accept_buttons, parent, false);
                view.setClickable(false);
                break;
            case 46: //driver log
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_driver_log, parent, false);
                view.setClickable(false);
                break;
            case 47: //summary jobs
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_summary_jobs, parent, false);
                view.setClickable(true);
                break;
            case 53: //booking passenger
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_contract_passenger, parent, false);
                view.setClickable(false);
                break;
            // Any type without a case, 0 included, gets the blank layout. onBindViewHolder returns
            // early for 0 and has no branch for the other unlisted types, so such rows stay empty.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_blank, parent, false);
                view.setClickable(false);
        }
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int rowNumber) {
        DriverAppListRow row = mDataRows.get(holder.getAdapterPosition());

        // Type 0 rows carry no data, and returning early skips every cast below.
        if (row.getRowType() == 0) {  //blank row
            return;
        }
        // Plain headers carry only a title string, so the sub-header that type 6 may fill is
        // hidden.
        if (row.getRowType() == 1) {  //section header
            String data = (String) row.getData();
            TextView headerText = holder.itemView.findViewById(R.id.list_row_header_text);
            TextView subHeaderText = holder.itemView.findViewById(R.id.list_row_sub_header_text);
            subHeaderText.setVisibility(View.GONE);
            headerText.setText(data);
        }

        // Types 16, 17, 30 and 31 reuse the generic layout as a single-value row: the label is
        // hidden and only the value is shown.
        if (row.getRowType() == 16) {  //defect type
            DefectType data = (DefectType) row.getData();
            TextView genericTextView = holder.itemView.findViewById(R.id.generic_row_label);
            genericTextView.setVisibility(View.GONE);
            TextView genericValueView = holder.itemView.findViewById(R.id.generic_row_value);
            genericValueView.setText(data.getType());
        }

        if (row.getRowType() == 17) {  //defect type description
            DefectTypeDescription data = (DefectTypeDescription) row.getData();
            TextView genericTextView = holder.itemView.findViewById(R.id.generic_row_label);
            genericTextView.setVisibility(View.GONE);
            TextView genericValueView = holder.itemView.findViewById(R.id.generic_row_value);
            genericValueView.setText(data.getDescription());
        }

        // Both visibility states are set explicitly because a recycled holder keeps whatever its
        // previous row left. The label appears only when it is non-null and non-empty.
        if (row.getRowType() == 2 ) {  //generic row
            GenericRowData data = (GenericRowData) row.getData();
            TextView genericTextView = holder.itemView.findViewById(R.id.generic_row_label);
            if(data.getLabel() != null && data.getLabel().length() != 0){
                genericTextView.setVisibility(View.VISIBLE);
                genericTextView.setText(data.getLabel());
            }
            else{
                genericTextView.setVisibility(View.GONE);
            }
            TextView genericValueView = holder.itemView.findViewById(R.id.generic_row_value);
            genericValueView.setText(data.getValue());
        }

        if (row.getRowType() == 30) {  //check template name
            NewCheckTemplateResult data = (NewCheckTemplateResult) row.getData();
            TextView genericTextView = holder.itemView.findViewById(R.id.generic_row_label);
            genericTextView.setVisibility(View.GONE);
            TextView genericValueView = holder.itemView.findViewById(R.id.generic_row_value);
            // The template name is read two levels down, through the result's template type
            // object.
            genericValueView.setText(data.getTemplateType().getTemplateType());
        }

        // Vehicle rows only fill the ID and registration text; no listener is attached to the
        // clickable root here.
        if (row.getRowType() == 5) {  //vehicle row
            Vehicle vehicle = (Vehicle) row.getData();
            TextView vehicleID = holder.itemView.findViewById(R.id.row_vehicle_vehicleID);
            TextView vehicleReg = holder.itemView.findViewById(R.id.row_vehicle_registration);
            vehicleID.setText(vehicle.getVehicleID());
            vehicleReg.setText(vehicle.getRegistrationMark());
        }

        // Types 4 and 49 share a layout. Type 49 is the same check row shown without vehicle
        // details, so it hides the vehicle ID and registration blocks.
        if (row.getRowType() == 4 || row.getRowType() == 49) {  //walk around check row
            final EmployeeWalkAroundCheck employeeWalkAroundCheck = (EmployeeWalkAroundCheck) row.getData();
            TextView vehicleID = holder.itemView.findViewById(R.id.row_employee_walk_around_check_vehicleID);
            TextView vehicleReg = holder.itemView.findViewById(R.id.row_employee_walk_around_check_registration);
            LinearLayout regLayout = holder.itemView.findViewById(R.id.row_employee_walk_around_check_registration_layout);
            LinearLayout vehicleIdLayout = holder.itemView.findViewById(R.id.row_employee_walk_around_check_vehicle_id_layout);

            ImageButton downloadImageButton = holder.itemView.findViewById(R.id.row_employee_walk_around_download_button);
            LinearLayout summaryRowLayout = holder.itemView.findViewById(R.id.employee_walk_around_check_row_layout);
            // For type 49 the vehicle ID text is not set; only its block is hidden.
            if(row.getRowType()==49){
                vehicleIdLayout.setVisibility(View.GONE);
            }
            else {
                vehicleIdLayout.setVisibility(View.VISIBLE);
                vehicleID.setText(employeeWalkAroundCheck.getVehicle().getVehicleID());
            }
            // getVehicle() is dereferenced for both types, so every check row needs a vehicle
            // object even when its details are hidden. The registration block shows only for type
            // 4 with a non-empty mark.
            if(employeeWalkAroundCheck.getVehicle().getRegistrationMark() == null || employeeWalkAroundCheck.getVehicle().getRegistrationMark().length() == 0){
                regLayout.setVisibility(View.GONE);
            }
            else{
                if(row.getRowType()==49){
                    regLayout.setVisibility(View.GONE);
                }
                else {
                    regLayout.setVisibility(View.VISIBLE);
                    vehicleReg.setText(employeeWalkAroundCheck.getVehicle().getRegistrationMark());
                }
            }
            TextView startDate = holder.itemView.findViewById(R.id.row_employee_walk_around_check_start_date_time);
            TextView status = holder.itemView.findViewById(R.id.row_employee_walk_around_check_status);
            RelativeLayout downloadLayout = holder.itemView.findViewById(R.id.row_employee_walk_around_download_layout);
            // Hidden on every bind and shown again only for checks that already have a server
            // serial, so a recycled holder never keeps a download button from an uploaded check.
            downloadLayout.setVisibility(View.GONE);

            // Tapping opens the full item list for this check, by its local serial number, with
            // delete allowed. viewCheckClicked and openEmployeeWalkAroundCheckActivity open the
            // same screen with showDelete false.
            summaryRowLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle params = new Bundle();
                            params.putLong("serialNo", employeeWalkAroundCheck.getLocalSerialNo());
                            Intent intent = new Intent(mAdapterContext, WalkAroundCheckRecyclerViewListActivity.class);
                            intent.putExtra("sourceID", R.id.nav_walk_around_check);
                            intent.putExtra("canAdd", false);
                            intent.putExtra("showBack", false);
                            intent.putExtra("hideSearch", true);
                            // The vehicle ID becomes the title of the opened screen.
                            intent.putExtra("title", employeeWalkAroundCheck.getVehicle().getVehicleID());
                            intent.putExtra("showDelete", true);
                            intent.putExtra("params", params);

                            mAdapterContext.startActivity(intent);
                        }
                    });

            // A positive server serial means the check reached the server. The status then depends
            // on the VMS serial and the pending flag. For example, VMS serial 0 with pending true
            // shows images uploading, and VMS serial 0 with pending false shows uploaded. All
            // three statuses show in green.
            if (employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo() > 0) {
                if (employeeWalkAroundCheck.getVMSEmployeeWalkAroundCheckSerialNo() > 0) {
                    status.setText(R.string.downloaded_vms);
                } else {
                    if (employeeWalkAroundCheck.isPending()) {
                        status.setText(R.string.images_uploading);
                    } else {
                        status.setText(R.string.uploaded);
                    }
                }
                status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_green));

                // Only uploaded checks can fetch a newer server copy, which they do through
                // downloadClicked.
                downloadLayout.setVisibility(View.VISIBLE);

                downloadImageButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadClicked(rowNumber);
                            }
                        });
            } else {
                // A check that is not uploaded and has no completed time is incomplete. With a
                // completed time, it counts as completed only when the distance is positive and
                // the declaration is accepted, and a missing declaration is reported ahead of a
                // missing distance. For example, completed with distance 0 and the declaration not
                // accepted shows declaration not accepted in red.
                if (employeeWalkAroundCheck.getCompletedDateTime() != null) {
                    if (employeeWalkAroundCheck.getDistance() != null && employeeWalkAroundCheck.getDistance() > 0 && employeeWalkAroundCheck.isDeclarationAccepted()) {
                        status.setText(R.string.completed);
                        status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_orange));
                    } else {
                        if (!employeeWalkAroundCheck.isDeclarationAccepted()) {
                            status.setText(R.string.declaration_not_accepted);
                            status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_red));
                        } else {
                            status.setText(R.string.distance_required);
                            status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_red));
                        }
                    }
                } else {
                    status.setText(R.string.incomplete);
                    status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_red));
                }
            }
            // The start time is formatted unconditionally, so every check row needs a non-null
            // start date.
            startDate.setText(employeeWalkAroundCheck.getStartDateTime().format(mDateFormat2));
        }

        // Type 23 shows another user's check read-only: no listeners are attached, and the
        // checker's name comes from DriverApp.getEmployeeName.
        if (row.getRowType() == 23) {  //walk around check row (other user)
            final EmployeeWalkAroundCheck employeeWalkAroundCheck = (EmployeeWalkAroundCheck) row.getData();
            TextView startDate = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_start_date_time);
            TextView vehicleID = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_vehicleID);
            TextView vehicleReg = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_registration);
            TextView checkedBy = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_checked_by);
            LinearLayout regLayout = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_registration_layout);
            startDate.setText(employeeWalkAroundCheck.getStartDateTime().format(mDateFormat2));
            vehicleID.setText(employeeWalkAroundCheck.getVehicle().getVehicleID());
            if(employeeWalkAroundCheck.getVehicle().getRegistrationMark() == null || employeeWalkAroundCheck.getVehicle().getRegistrationMark().length() == 0){
                regLayout.setVisibility(View.GONE);
            }
            else{
                regLayout.setVisibility(View.VISIBLE);
                vehicleReg.setText(employeeWalkAroundCheck.getVehicle().getRegistrationMark());
            }
            checkedBy.setText(DriverApp.getEmployeeName(mAdapterContext, employeeWalkAroundCheck.getEmployee()));
        }

        // Type 22 summarises another user's check, and all of its fields are display-only.
        if (row.getRowType() == 22) {  //walk around check summary (other user)
            final EmployeeWalkAroundCheckSummaryOtherUser employeeWalkAroundCheckSummary = (EmployeeWalkAroundCheckSummaryOtherUser)row.getData();
            TextView checkDate = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_summary_check_date);
            TextView checkedBy = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_summary_checked_by);
            TextView distance = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_summary_distance_textView);
            TextView faults = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_summary_faults);
            TextView templateName = holder.itemView.findViewById(R.id.row_employee_walk_around_check_other_user_template_type);
            templateName.setText(employeeWalkAroundCheckSummary.getTemplateType());
            checkDate.setText(employeeWalkAroundCheckSummary.getStartDateTime().format(mDateFormat2));
            // One decimal place in the device locale, so 1234.56 shows as 1234.6, or as 1234,6
            // where a comma is the decimal separator.
            distance.setText(String.format(Locale.getDefault(),"%1$.1f", employeeWalkAroundCheckSummary.getDistance()));
            // The count goes through the format_integer string resource, as the other counts in
            // this adapter do.
            faults.setText(String.format(mAdapterContext.getString(R.string.format_integer),(employeeWalkAroundCheckSummary.getFaultsFound())));
            checkedBy.setText(DriverApp.getEmployeeName(mAdapterContext, employeeWalkAroundCheckSummary.getEmployee()));
        }

        // Types 11 and 12 share a layout: 11 takes the vehicle distance as input and 12 only
        // displays it. Because holders are pooled per type, the fields each branch hides stay
        // hidden for that holder.
        if (row.getRowType() == 11 || row.getRowType() == 12) {  //walk around check summary (vehicle distance)
            final EmployeeWalkAroundCheckSummary employeeWalkAroundCheckSummary = (EmployeeWalkAroundCheckSummary)row.getData();
            TextView templateType = holder.itemView.findViewById(R.id.row_employee_walk_around_check_template_type);
            EditText hourEditText = holder.itemView.findViewById(R.id.row_employee_walk_around_check_summary_distance_editText);
            TextView distanceTextView = holder.itemView.findViewById(R.id.row_employee_walk_around_check_summary_distance_textView);
            LinearLayout distanceLayout = holder.itemView.findViewById(R.id.row_employee_walk_around_check_summary_distance_layout);
            templateType.setText(employeeWalkAroundCheckSummary.getTemplateType());

            if(row.getRowType() == 11){
                distanceLayout.setVisibility(View.GONE);
                // Each text change, including the programmatic setText below, calls
                // setVehicleDistance, which stores the value through DataHelper at once; there is
                // no separate save step.
                hourEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, final int start, int before, final int count) {
                        setVehicleDistance(rowNumber, s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) { }
                });
                //reset filters
                hourEditText.setFilters(new InputFilter[]{});
                //update
                if (employeeWalkAroundCheckSummary.getDistance() != null && employeeWalkAroundCheckSummary.getDistance() > 0) {
                    // The filters were cleared just before, so this programmatic text is not run
                    // through the NumericInputFilter, which is put back afterwards. The setText
                    // fires the watcher above, so the formatted value is written back, and a comma
                    // decimal separator from the locale is read back as a dot by
                    // setVehicleDistance.
                    hourEditText.setText(String.format(Locale.getDefault(),"%1$.1f", employeeWalkAroundCheckSummary.getDistance()));
                    hourEditText.clearFocus();
                    // A stored distance needs no input, so focus and the soft keyboard are
                    // dropped.
                    hideKeyboard(hourEditText);
                }
                else{
                    // A missing or zero distance marks the field with the distance-required error.
                    hourEditText.setError(mAdapterContext.getString(R.string.distance_required));
                }
                //restore filters
                hourEditText.setFilters(new InputFilter[]{ new NumericInputFilter(1)});
                //handle hiding keyboard when focus lost
                hourEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Closing the keyboard when the field loses focus keeps it from staying
                        // open after the user moves on to another row.
                        if(!hasFocus){
                            hideKeyboard(hourEditText);
                        }
                    }
                });
            }
            else{
                // Read-only summary: the edit field is hidden and the stored distance is shown as
                // text with one decimal place.
                hourEditText.setVisibility(View.GONE);
                distanceTextView.setText(String.format(Locale.getDefault(),"%1$.1f", employeeWalkAroundCheckSummary.getDistance()));
            }

            TextView faults = holder.itemView.findViewById(R.id.row_employee_walk_around_check_summary_faults);
            // An uploaded check uses its stored fault count. Otherwise faults are counted live by
            // getFaultCount from the item rows in this list; for example, two maintenance rows and
            // one safety row with local failure items give 3.
            if(employeeWalkAroundCheckSummary.getEmployeeWalkAroundCheckSerialNo() > 0) {
                faults.setText(String.format(mAdapterContext.getString(R.string.format_integer),(employeeWalkAroundCheckSummary.getFaultsFound())));
            }
            else {
                faults.setText(String.format(mAdapterContext.getString(R.string.format_integer), (getFaultCount())));
            }

            // Progress is out of 100. getCompletedPercent(false) computes the percentage without
            // firing the completion callback, so binding never triggers it.
            ProgressBar progressBar = holder.itemView.findViewById(R.id.row_employee_walk_around_check_summary_progress);
            progressBar.setMax(100);
            progressBar.setProgress(getCompletedPercent(false));
        }

        // Type 6 heads a template section, showing the section name and an optional description.
        if (row.getRowType() == 6) {  //walk around check template section header
            final EmployeeWalkAroundCheckTemplateSection data = (EmployeeWalkAroundCheckTemplateSection) row.getData();
            TextView headerText = holder.itemView.findViewById(R.id.list_row_header_text);
            TextView subHeaderText = holder.itemView.findViewById(R.id.list_row_sub_header_text);
            // The sub-header is hidden when the description is null, blank, or repeats the section
            // name after trimming and ignoring case. For example, the description " Tyres " under
            // the section "tyres" shows no sub-header.
            if (data.getWalkAroundCheckTemplateSection().getDescription() == null
                    || data.getWalkAroundCheckTemplateSection().getDescription().trim().length() == 0
                    || data.getWalkAroundCheckTemplateSection().getDescription().trim().toLowerCase().equals(data.getWalkAroundCheckTemplateSection().getWalkAroundCheckSection().getSectionName().trim().toLowerCase())){
                subHeaderText.setVisibility(View.GONE);
            }
            else{
                subHeaderText.setVisibility(View.VISIBLE);
                subHeaderText.setText(data.getWalkAroundCheckTemplateSection().getDescription());
            }
            headerText.setText(data.getWalkAroundCheckTemplateSection().getWalkAroundCheckSection().getSectionName());
        }

        // Types 19 and 20 are additional-check items, 19 editable and 20 read-only. Both can show
        // buttons for the current and the previous check's failure items.
        if (row.getRowType() == 19 || row.getRowType() == 20) {  //ats additional check field
            final AdditionalCheckRow additionalCheckRow = (AdditionalCheckRow) row.getData();
            final EmployeeWalkAroundCheckAdditionalCheck rowData = additionalCheckRow.getInspection();
            TextView description = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_description);
            LinearLayout descriptionLayout = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_description_row);
            LinearLayout checkRowLayout = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_check_row);
            RelativeLayout buttonLayout = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_button_layout);

            // With no description the check row is hidden too, not just the description row.
            // Maintenance and safety items keep their check row in that case.
            if(rowData.getWalkAroundCheckAdditionalCheck().getDescription() == null || rowData.getWalkAroundCheckAdditionalCheck().getDescription().length() == 0){
                descriptionLayout.setVisibility(View.GONE);
                checkRowLayout.setVisibility(View.GONE);
            }
            else{
                descriptionLayout.setVisibility(View.VISIBLE);
                checkRowLayout.setVisibility(View.VISIBLE);
                description.setText(rowData.getWalkAroundCheckAdditionalCheck().getDescription());
            }

            Button missingItemButton = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_fault_button);
            CheckedTextView checkedTextView = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_checkBox);
            checkedTextView.setChecked(rowData.isChecked());

            // The fault button shows when a local failure item exists, or when the inspection is
            // online and carries a failure item. For example, a local failure serial of 0 on an
            // online inspection with a failure item still shows it.
            if (rowData.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() > 0 || (rowData.getEmployeeWalkAroundCheckAdditionalCheckFailureItem() != null && rowData.isOnline())) {
                missingItemButton.setVisibility(View.VISIBLE);
                EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem = additionalCheckRow.getInspection().getEmployeeWalkAroundCheckAdditionalCheckFailureItem();
                // The button colour comes from the warning status that DriverApp derives from the
                // failure item and the inspection.
                EnumUserWarningStatus warningStatus = DriverApp.getAdditionalCheckFailureItemWarningStatus(failureItem, additionalCheckRow.getInspection());
                missingItemButton.setBackground(DriverApp.getWarningStatusColour(mAdapterContext, warningStatus));

                missingItemButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Passing false opens the current inspection's failure item, which
                                // is editable for type 19.
                                faultClicked(rowNumber, false);
                            }
                        });
            } else {
                missingItemButton.setVisibility(View.GONE);
            }
            ImageButton lastCheckItemButton = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_last_fault_button);
            // A previous inspection adds a second button, coloured by that inspection's failure
            // status. It opens read-only because faultClicked is called with lastCheck true.
            if (additionalCheckRow.isHasPreviousInspection()) {
                EmployeeWalkAroundCheckAdditionalCheckFailureItem failureItem = additionalCheckRow.getPreviousInspection().getEmployeeWalkAroundCheckAdditionalCheckFailureItem();
                EnumUserWarningStatus warningStatus = DriverApp.getAdditionalCheckFailureItemWarningStatus(failureItem, additionalCheckRow.getPreviousInspection());
                lastCheckItemButton.setBackground(DriverApp.getWarningStatusColour(mAdapterContext, warningStatus));
                lastCheckItemButton.setVisibility(View.VISIBLE);
                lastCheckItemButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                faultClicked(rowNumber, true);
                            }
                        });
            } else {
                lastCheckItemButton.setVisibility(View.GONE);
            }
            // Once an item is failed or ticked, the tick shows and tapping the row goes to
            // checkedClicked to undo it. Otherwise the New fault and OK buttons are offered
            // instead.
            if (row.getRowType() == 19) {  //ats additional checks field
                if (rowData.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() > 0 || rowData.isChecked()) {
                    buttonLayout.setVisibility(View.GONE);
                    checkedTextView.setVisibility(View.VISIBLE);
                    checkRowLayout.setClickable(true);
                    checkRowLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkedClicked(rowNumber);
                                }
                            });
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    checkedTextView.setVisibility(View.GONE);
                    checkRowLayout.setClickable(false);
                    Button newButton = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_create_fault_button);
                    newButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reached only while the item has no local failure item and is
                                    // not ticked.
                                    newFaultClicked(rowNumber);
                                }
                            });
                    Button okButton = holder.itemView.findViewById(R.id.row_walk_around_check_additional_check_ok_button);
                    okButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // OK ticks the item through okClicked, which also refreshes
                                    // the summary row.
                                    okClicked(rowNumber);
                                }
                            });
                }
            } else {
                //ats additional checks no field
                checkRowLayout.setClickable(false);
                // Read-only items get neither the buttons nor a tap action on the check row.
                buttonLayout.setVisibility(View.GONE);
            }
        }

        // Types 7 and 8 are maintenance items, 7 editable and 8 read-only, bound the same way as
        // additional checks.
        if (row.getRowType() == 7 || row.getRowType() == 8) {  //ats maintenance item field
            final MaintenanceItemRow maintenanceItemRow = (MaintenanceItemRow) row.getData();
            final EmployeeWalkAroundCheckMaintenanceItem rowData = maintenanceItemRow.getInspection();
            TextView checkTextView = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_check);
            TextView description = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_description);
            LinearLayout descriptionLayout = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_description_row);
            LinearLayout checkRowLayout = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_check_row);
            RelativeLayout buttonLayout = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_button_layout);

            // Only the description row hides when there is no description; the check row with the
            // item name always stays.
            if(rowData.getWalkAroundCheckMaintenanceItem().getDescription() == null || rowData.getWalkAroundCheckMaintenanceItem().getDescription().length() == 0){
                descriptionLayout.setVisibility(View.GONE);
            }
            else{
                descriptionLayout.setVisibility(View.VISIBLE);
                description.setText(rowData.getWalkAroundCheckMaintenanceItem().getDescription());
            }
            // The item name comes from the template's maintenance item.
            checkTextView.setText(rowData.getWalkAroundCheckMaintenanceItem().getMaintenanceItem().getMaintenanceItem());

            Button missingItemButton = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_fault_button);
            CheckedTextView checkedTextView = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_checkBox);
            checkedTextView.setChecked(rowData.isChecked());

            // Same visibility rule as for additional checks: a local failure item, or an online
            // inspection that carries one.
            if (rowData.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() > 0 || ((rowData.getEmployeeWalkAroundCheckMaintenanceItemFailureItem() != null && rowData.isOnline()))) {
                missingItemButton.setVisibility(View.VISIBLE);
                EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem = maintenanceItemRow.getInspection().getEmployeeWalkAroundCheckMaintenanceItemFailureItem();
                // The maintenance warning status is derived from both the failure item and the
                // inspection.
                EnumUserWarningStatus warningStatus = DriverApp.getMaintenanceItemWarningStatus(failureItem, maintenanceItemRow.getInspection());
                missingItemButton.setBackground(DriverApp.getWarningStatusColour(mAdapterContext, warningStatus));
                missingItemButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                faultClicked(rowNumber, false);
                            }
                        });
            } else {
                missingItemButton.setVisibility(View.GONE);
            }

            ImageButton lastCheckItemButton = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_last_fault_button);
            // The previous check's button opens its failure item read-only through faultClicked
            // with lastCheck true.
            if (maintenanceItemRow.isHasPreviousInspection()) {
                EmployeeWalkAroundCheckMaintenanceItemFailureItem failureItem = maintenanceItemRow.getPreviousInspection().getEmployeeWalkAroundCheckMaintenanceItemFailureItem();
                EnumUserWarningStatus warningStatus = DriverApp.getMaintenanceItemWarningStatus(failureItem, maintenanceItemRow.getPreviousInspection());
                lastCheckItemButton.setBackground(DriverApp.getWarningStatusColour(mAdapterContext, warningStatus));
                lastCheckItemButton.setVisibility(View.VISIBLE);
                lastCheckItemButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                faultClicked(rowNumber, true);
                            }
                        });
            } else {
                lastCheckItemButton.setVisibility(View.GONE);
            }
            // On editable maintenance items, ticked or failed items toggle back through
            // checkedClicked, and other items offer New fault and OK.
            if (row.getRowType() == 7) {  //ats maintenance item
                if (rowData.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() > 0 || rowData.isChecked()) {
                    buttonLayout.setVisibility(View.GONE);
                    checkedTextView.setVisibility(View.VISIBLE);
                    checkRowLayout.setClickable(true);
                    checkRowLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkedClicked(rowNumber);
                                }
                            });
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    checkedTextView.setVisibility(View.GONE);
                    checkRowLayout.setClickable(false);
                    Button newButton = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_create_fault_button);
                    newButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    newFaultClicked(rowNumber);
                                }
                            });
                    Button okButton = holder.itemView.findViewById(R.id.row_walk_around_check_maintenance_item_ok_button);
                    okButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    okClicked(rowNumber);
                                }
                            });
                }
            } else {
                //ats maintenance no item
                checkRowLayout.setClickable(false);
                // Read-only maintenance items offer no buttons and no tap action.
                buttonLayout.setVisibility(View.GONE);
            }
        }

        // Types 9 and 10 are statutory safety inspections, 9 editable and 10 read-only, laid out
        // like maintenance items.
        if (row.getRowType() == 9 || row.getRowType() == 10) {  //ats safety inspection field
            final SafetyInspectionRow safetyInspectionRow = (SafetyInspectionRow) row.getData();
            final EmployeeWalkAroundCheckStatutorySafetyInspection rowData = safetyInspectionRow.getInspection();
            TextView checkTextView = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_check);
            TextView description = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_description);
            LinearLayout descriptionLayout = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_description_row);
            LinearLayout checkRowLayout = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_check_row);
            RelativeLayout buttonLayout = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_button_layout);

            if(rowData.getWalkAroundCheckStatutorySafetyInspection().getDescription() == null || rowData.getWalkAroundCheckStatutorySafetyInspection().getDescription().length() == 0){
                descriptionLayout.setVisibility(View.GONE);
            }
            else{
                descriptionLayout.setVisibility(View.VISIBLE);
                description.setText(rowData.getWalkAroundCheckStatutorySafetyInspection().getDescription());
            }
            // The check text is the statutory inspection's own name.
            checkTextView.setText(rowData.getWalkAroundCheckStatutorySafetyInspection().getStatutorySafetyInspection().getInspection());

            Button missingItemButton = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_fault_button);
            CheckedTextView checkedTextView = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_checkBox);
            checkedTextView.setChecked(rowData.isChecked());

            if (rowData.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() > 0 || ((rowData.getEmployeeWalkAroundCheckSafetyInspectionFailureItem() != null && rowData.isOnline()))) {
                missingItemButton.setVisibility(View.VISIBLE);
                EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem = safetyInspectionRow.getInspection().getEmployeeWalkAroundCheckSafetyInspectionFailureItem();
                // The safety warning status is derived from the failure item alone, without the
                // inspection.
                EnumUserWarningStatus warningStatus = DriverApp.getSafetyInspectionWarningStatus(failureItem);
                missingItemButton.setBackground(DriverApp.getWarningStatusColour(mAdapterContext, warningStatus));
                missingItemButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                faultClicked(rowNumber, false);
                            }
                        });
            } else {
                missingItemButton.setVisibility(View.GONE);
            }
            ImageButton lastCheckItemButton = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_last_fault_button);
            // A previous inspection shows a second button that opens that inspection's failure
            // item read-only.
            if (safetyInspectionRow.isHasPreviousInspection()) {
                EmployeeWalkAroundCheckSafetyInspectionFailureItem failureItem = safetyInspectionRow.getPreviousInspection().getEmployeeWalkAroundCheckSafetyInspectionFailureItem();
                EnumUserWarningStatus warningStatus = DriverApp.getSafetyInspectionWarningStatus(failureItem);
                lastCheckItemButton.setBackground(DriverApp.getWarningStatusColour(mAdapterContext, warningStatus));
                lastCheckItemButton.setVisibility(View.VISIBLE);
                lastCheckItemButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                faultClicked(rowNumber, true);
                            }
                        });
            } else {
                lastCheckItemButton.setVisibility(View.GONE);
            }
            // Editable safety items follow the same tick-or-buttons rule as the other item types.
            if (row.getRowType() == 9) {  //ats safety inspection field
                if (rowData.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() > 0 || rowData.isChecked()) {
                    buttonLayout.setVisibility(View.GONE);
                    checkedTextView.setVisibility(View.VISIBLE);
                    checkRowLayout.setClickable(true);
                    checkRowLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkedClicked(rowNumber);
                                }
                            });
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    checkedTextView.setVisibility(View.GONE);
                    checkRowLayout.setClickable(false);
                    Button newButton = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_create_fault_button);
                    newButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    newFaultClicked(rowNumber);
                                }
                            });
                    Button okButton = holder.itemView.findViewById(R.id.row_walk_around_check_safety_inspection_ok_button);
                    okButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    okClicked(rowNumber);
                                }
                            });
                }
            } else {
                //ats safety no item
                checkRowLayout.setClickable(false);
                // Read-only safety items offer no buttons and no tap action.
                buttonLayout.setVisibility(View.GONE);
            }
        }

        // A failure item with a null or blank description falls back to its item number, formatted
        // through format_integer.
        if (row.getRowType() == 13) {  //ats statutory safety inspection failure item row
            final StatutorySafetyInspectionFailureItem data = (StatutorySafetyInspectionFailureItem) row.getData();
            TextView reason = holder.itemView.findViewById(R.id.generic_row_label);
            reason.setVisibility(View.GONE);
            TextView description = holder.itemView.findViewById(R.id.generic_row_value);
            description.setText(data.getDescription() == null || data.getDescription().trim().length() == 0 ? String.format(mAdapterContext.getString(R.string.format_integer), data.getItemNumber()): data.getDescription());
        }

        // Types 14 and 21 show a failure reason's description, or the reason itself when the
        // description is null or empty.
        if (row.getRowType() == 14 || row.getRowType() == 21) {  //ats statutory safety inspection failure item reason row
            final StatutorySafetyInspectionFailureItemReason data = (StatutorySafetyInspectionFailureItemReason) row.getData();
            TextView reason = holder.itemView.findViewById(R.id.generic_row_label);
            reason.setVisibility(View.GONE);
            TextView description = holder.itemView.findViewById(R.id.generic_row_value);

            description.setText(data.getDescription()== null || data.getDescription().length() == 0 ?data.getReason():data.getDescription());
        }

        // Log rows show a success tick, a source name and an optional message.
        if (row.getRowType() == 3) {  //log row
            final LogRow logRow = (LogRow) row.getData();
            CheckedTextView checkedTextView = holder.itemView.findViewById(R.id.log_row_success_checkBox);
            checkedTextView.setChecked(logRow.isSuccess());

            TextView source = holder.itemView.findViewById(R.id.log_row_source);
            final Resources res = holder.itemView.getResources();
            String[] srcArray = res.getStringArray(R.array.log_source_array);
            // The log source's id indexes log_source_array, so every source id needs an entry in
            // that string array or the lookup throws ArrayIndexOutOfBoundsException.
            source.setText(srcArray[logRow.getLogSource().getId()]);

            LinearLayout messageLinearLayout = (LinearLayout) holder.itemView.findViewById(R.id.log_row_message_linearLayout);
            // The message block shows only for a non-empty message.
            if(logRow.getMessage() != null && logRow.getMessage().length() > 0) {
                messageLinearLayout.setVisibility(View.VISIBLE);
                TextView description = holder.itemView.findViewById(R.id.log_row_message);
                description.setText(logRow.getMessage());
            }
            else{
                messageLinearLayout.setVisibility(View.GONE);
            }
        }

        // Types 15 and 51 show the user's own defects, and 51 hides the vehicle details.
        if (row.getRowType() == 15 || row.getRowType() == 51) {  //employee defect
            final EmployeeDefect employeeDefect = (EmployeeDefect) row.getData();
            LinearLayout defectLayout = holder.itemView.findViewById(R.id.employee_defect_row_layout);
            LinearLayout vehicleIDLayout = holder.itemView.findViewById(R.id.vehicle_id_row_layout);
            TextView vehicleID = holder.itemView.findViewById(R.id.row_employee_defect_vehicleID);
            TextView vehicleReg = holder.itemView.findViewById(R.id.row_employee_defect_registration);
            LinearLayout regLayout = holder.itemView.findViewById(R.id.row_employee_defect_registration_layout);
            ImageButton downloadImageButton = holder.itemView.findViewById(R.id.row_employee_defect_download_button);
            RelativeLayout downloadLayout = holder.itemView.findViewById(R.id.row_employee_defect_download_layout);
            if(row.getRowType() == 51){
                vehicleIDLayout.setVisibility(View.GONE);
            }
            else{
                vehicleIDLayout.setVisibility(View.VISIBLE);
            }
            // The vehicle ID text is filled for both types even though its block is hidden for 51,
            // so every defect needs a vehicle object.
            vehicleID.setText(employeeDefect.getVehicle().getVehicleID());
            if(employeeDefect.getVehicle().getRegistrationMark() == null || employeeDefect.getVehicle().getRegistrationMark().length() == 0 || row.getRowType() == 51){
                regLayout.setVisibility(View.GONE);
            }
            else{
                regLayout.setVisibility(View.VISIBLE);
                vehicleReg.setText(employeeDefect.getVehicle().getRegistrationMark());
            }
            TextView startDate = holder.itemView.findViewById(R.id.row_employee_defect_reported_date_time);
            TextView status = holder.itemView.findViewById(R.id.row_employee_defect_status);
            // Hidden on each bind; only uploaded defects that are not pending show the download
            // button again.
            downloadLayout.setVisibility(View.GONE);
            defectLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mAdapterContext, EmployeeDefectActivity.class);
                            // A defect with no local copy is opened by its server serial and
                            // flagged online. For example, local serial 0 with server serial 57
                            // opens 57 with isOnline true, while local serial 9 opens 9 with
                            // isOnline false.
                            intent.putExtra("serialNo", employeeDefect.getLocalEmployeeDefectSerialNo() <= 0 ? employeeDefect.getEmployeeDefectSerialNo(): employeeDefect.getLocalEmployeeDefectSerialNo());
                            intent.putExtra("isOnline", employeeDefect.getLocalEmployeeDefectSerialNo() <= 0);
                            mAdapterContext.startActivity(intent);
                        }
                    });
            // A positive server serial means the defect was uploaded. Pending defects show in
            // orange with no download button.
            if(employeeDefect.getEmployeeDefectSerialNo() > 0){
                if(employeeDefect.isPending()){
                    status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_orange));
                    status.setText(R.string.pending);
                }
                else{
                    downloadLayout.setVisibility(View.VISIBLE);
                    downloadImageButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    downloadClicked(rowNumber);
                                }
                            });
                    // When the defect is linked to a defect record that has a status, that status
                    // decides the text, and NONE and NEW both read as created. Otherwise a
                    // discarded flag comes first, then a positive VMS serial, and failing both the
                    // text is plain uploaded.
                    if(employeeDefect.getDefectID() != null && employeeDefect.getDefectID() > 0 && employeeDefect.getDefect().getDefectStatus() != null) {
                        switch (employeeDefect.getDefect().getDefectStatus()) {
                            case NONE: status.setText(R.string.defect_created); break;
                            case NEW: status.setText(R.string.defect_created); break;
                            case ALLOCATED: status.setText(R.string.defect_allocated); break;
                            case COMPLETED: status.setText(R.string.defect_rectified); break;
                            case ROADWORTHY: status.setText(R.string.roadworthy); break;
                            case DISCARD: status.setText(R.string.discarded); break;
                        }
                    }
                    else if(employeeDefect.isDiscard()){
                        status.setText(R.string.discarded);
                    }
                    else if(employeeDefect.getVmsEmployeeDefectSerialNo() > 0){
                        status.setText(R.string.downloaded_vms);
                    }
                    else {
                        status.setText(R.string.uploaded);
                    }
                    status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_green));
                }
            }
            else{
                // Defects that were never uploaded show as new in orange.
                status.setTextColor(ContextCompat.getColor(mAdapterContext, R.color.status_orange));
                status.setText(R.string.new2);
            }

            // The reported time is formatted unconditionally, so every defect row needs one.
            startDate.setText(employeeDefect.getReportedDateTime().format(mDateFormat2));
        }

        // The row data is the message string itself.
        if (row.getRowType() == 18) {  //no results row
            String data = (String) row.getData();
            TextView text = holder.itemView.findViewById(R.id.list_row_no_results_text);
            text.setText(data);
        }

        // Type 24 lists a check with its start time, who completed it and its fault total; no
        // listener is attached here.
        if (row.getRowType() == 24) {  //ats download row
            final EmployeeWalkAroundCheck employeeWalkAroundCheck = (EmployeeWalkAroundCheck) row.getData();
            TextView startDate = holder.itemView.findViewById(R.id.row_employee_walk_around_check_download_start_date_time);
            TextView completedBy = holder.itemView.findViewById(R.id.row_employee_walk_around_check_download_completed_by);
            TextView faults = holder.itemView.findViewById(R.id.row_employee_walk_around_check_download_faults);
            startDate.setText(employeeWalkAroundCheck.getStartDateTime().format(mDateFormat2));
            completedBy.setText(DriverApp.getEmployeeName(mAdapterContext, employeeWalkAroundCheck.getEmployee()));
            // The fault total is the sum of the three failure-item lists, so each list must be
            // non-null. For example, 2 additional, 1 statutory and 0 maintenance failures show 3.
            faults.setText(String.format(mAdapterContext.getString(R.string.format_integer),
                    employeeWalkAroundCheck.getAdditionalCheckFailureItems().size()
                    + employeeWalkAroundCheck.getStatutoryFailureItems().size()
                    + employeeWalkAroundCheck.getMaintenanceFailureItems().size()));
        }

        // Type 25 lists an employee defect with its reported time and reporter.
        if (row.getRowType() == 25) {  //employee defect download row
            final EmployeeDefect employeeDefect = (EmployeeDefect) row.getData();
            TextView startDate = holder.itemView.findViewById(R.id.row_employee_defect_download_start_date_time);
            TextView completedBy = holder.itemView.findViewById(R.id.row_employee_defect_download_completed_by);
            startDate.setText(employeeDefect.getReportedDateTime().format(mDateFormat2));
            completedBy.setText(DriverApp.getEmployeeName(mAdapterContext, employeeDefect.getEmployee()));
        }

        // Type 27 does the same for a Defect object rather than an EmployeeDefect.
        if (row.getRowType() == 27) {  //defect download row
            final Defect defect = (Defect) row.getData();
            TextView startDate = holder.itemView.findViewById(R.id.row_defect_download_start_date_time);
            TextView completedBy = holder.itemView.findViewById(R.id.row_defect_download_completed_by);
            startDate.setText(defect.getReportedDateTime().format(mDateFormat2));
            completedBy.setText(DriverApp.getEmployeeName(mAdapterContext, defect.getEmployee()));
        }

        // Type 26 shows another user's defect read-only, with the registration block only when a
        // mark exists.
        if (row.getRowType() == 26) {  //employee defect row (other user)
            final EmployeeDefect employeeDefect = (EmployeeDefect) row.getData();
            TextView vehicleID = holder.itemView.findViewById(R.id.row_employee_defect_other_user_vehicleID);
            TextView vehicleReg = holder.itemView.findViewById(R.id.row_employee_defect_other_user_registration);
            TextView createdBy = holder.itemView.findViewById(R.id.row_employee_defect_other_user_created_by);
            TextView startDate = holder.itemView.findViewById(R.id.row_employee_defect_other_user_reported_date_time);
            LinearLayout regLayout = holder.itemView.findViewById(R.id.row_employee_defect_other_user_registration_layout);
            vehicleID.setText(employeeDefect.getVehicle().getVehicleID());
            if(employeeDefect.getVehicle().getRegistrationMark() == null || employeeDefect.getVehicle().getRegistrationMark().length() == 0){
                regLayout.setVisibility(View.GONE);
            }
            else{
                regLayout.setVisibility(View.VISIBLE);
                vehicleReg.setText(employeeDefect.getVehicle().getRegistrationMark());
            }
            startDate.setText(employeeDefect.getReportedDateTime().format(mDateFormat2));
            createdBy.setText(DriverApp.getEmployeeName(mAdapterContext, employeeDefect.getEmployee()));
        }

        // Type 28 summarises the last check before the current one and carries the view or
        // download, update and accept actions.
        if (row.getRowType() == 28) {  //last walk around check row
            final LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary)row.getData();
            TextView startDate = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_start_date_time_textView);
            TextView reportedBy = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_reported_by_textView);
            TextView distance = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_distance_textView);
            TextView faults = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_faults);
            LinearLayout startDateLayout = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_start_date_time_layout);
            LinearLayout reportedByLayout = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_reported_by_layout);
            LinearLayout distanceLayout = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_distance_layout);
            LinearLayout summaryLayout = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_layout);
            Button viewButton = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_download_view_button);
            Button updateButton = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_update_button);
            Button acceptButton = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_accept_button);
            CardView cardView = holder.itemView.findViewById(R.id.row_last_employee_walk_around_check_summary_card);
            // When the last check is known, its details show and the view button either downloads
            // first or opens the stored copy. Otherwise the details hide and the same button, now
            // labelled download, fetches the last check.
            if(lastEmployeeWalkAroundCheckSummary.isLastCheck()) {
                startDateLayout.setVisibility(View.VISIBLE);
                reportedByLayout.setVisibility(View.VISIBLE);
                distanceLayout.setVisibility(View.VISIBLE);
                summaryLayout.setVisibility(View.VISIBLE);
                viewButton.setText(R.string.view_check);
                if(lastEmployeeWalkAroundCheckSummary.getStartDateTime() != null){
                    startDate.setText(lastEmployeeWalkAroundCheckSummary.getStartDateTime().format(mDateFormat2));
                }
                String reporter = lastEmployeeWalkAroundCheckSummary.getReportedBy();
                reportedBy.setText(reporter);
                distance.setText(String.format(Locale.getDefault(), "%1$.1f", lastEmployeeWalkAroundCheckSummary.getDistance()));
                faults.setText(String.format(mAdapterContext.getString(R.string.format_integer),(lastEmployeeWalkAroundCheckSummary.getFaultsFound())));
                // Downloading before viewing needs both flags; with either one false,
                // viewCheckClicked opens the stored copy directly.
                if (lastEmployeeWalkAroundCheckSummary.isDownloadOnView() && lastEmployeeWalkAroundCheckSummary.isCanDownload()) {
                    viewButton.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    downloadAndViewCheckClicked(rowNumber);
                                }
                            });
                } else {
                    //view
                    viewButton.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    viewCheckClicked(rowNumber);
                                }
                            });
                }
            }
            else{
                startDateLayout.setVisibility(View.GONE);
                reportedByLayout.setVisibility(View.GONE);
                distanceLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                viewButton.setText(R.string.download);
                viewButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // downloadLastCheckClicked asks the server for the last check, and
                                // asyncGetLastEmployeeWalkAroundCheckResponse writes the answer
                                // back to position 1.
                                downloadLastCheckClicked(rowNumber);
                            }
                        });
            }
            //update
            if (lastEmployeeWalkAroundCheckSummary.isDownloadOnView()) {
                // The update button is hidden when viewing already downloads. Otherwise it needs
                // both a positive last serial and a positive local serial; for example, last
                // serial 12 with local serial 0 hides it.
                updateButton.setVisibility(View.GONE);
            }
            else if(lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo() != null && lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo() > 0 && lastEmployeeWalkAroundCheckSummary.getLocalEmployeeWalkAroundCheckSerialNo() > 0) {
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // downloadCheckClicked makes the same server request as
                                // downloadAndViewCheckClicked, differing only in its final service
                                // argument.
                                downloadCheckClicked(rowNumber);
                            }
                        });
            }
            else{
                updateButton.setVisibility(View.GONE);
            }
            // A VOR flag tints the card light orange. The else branch resets the colour, which a
            // reused holder needs.
            if(lastEmployeeWalkAroundCheckSummary.isVor()) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(mAdapterContext, R.color.status_orange_light));
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(mAdapterContext, R.color.card_light_background));
            }
            // The accept button shows only when the summary requires acceptance, and
            // acceptCheckClicked then opens the sign-off dialog.
            if(lastEmployeeWalkAroundCheckSummary.isRequireAcceptance()) {
                acceptButton.setVisibility(View.VISIBLE);
                acceptButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                acceptCheckClicked(rowNumber);
                            }
                        });
            }
            else{
                acceptButton.setVisibility(View.GONE);
            }
        }

        // Type 29 binds an on/off employee parameter, stored as the strings "true" and "false".
        if (row.getRowType() == 29) {  //parameter switch row
            final EmployeeParameter employeeParameter = (EmployeeParameter) row.getData();
            SwitchCompat switchCompat = holder.itemView.findViewById(R.id.row_parameter_switch_switch);
            TextView caption = holder.itemView.findViewById(R.id.row_parameter_switch_caption);
            caption.setText(employeeParameter.getParameterCaption());
            // The old listener is removed first so that setting the recycled switch's state does
            // not fire it and write the previous row's parameter.
            switchCompat.setOnCheckedChangeListener(null);
            // Only the exact string "true" turns the switch on; "TRUE" or any other value shows it
            // off, and a null value throws.
            switchCompat.setChecked(employeeParameter.getParameterValue().equals("true"));

            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle is stored at once through parameterSwitchChanged.
                    parameterSwitchChanged(rowNumber, isChecked);
                }
            });
        }

        if (row.getRowType() == 31) {  //company name row
            final CombinedLogin data = (CombinedLogin) row.getData();
            TextView genericTextView = holder.itemView.findViewById(R.id.generic_row_label);
            genericTextView.setVisibility(View.GONE);
            TextView genericValueView = holder.itemView.findViewById(R.id.generic_row_value);
            genericValueView.setText(data.getCompany());
        }

        // Type 32 shows counts of the user's checks and a button that starts a new check.
        if (row.getRowType() == 32) {  //summary employee walkaround checks
            final SummaryEmployeeWalkAroundChecks data = (SummaryEmployeeWalkAroundChecks) row.getData();
            TextView incomplete = holder.itemView.findViewById(R.id.row_summary_check_incomplete_checks);
            TextView notUploaded = holder.itemView.findViewById(R.id.row_summary_check_not_uploaded);
            TextView outstanding = holder.itemView.findViewById(R.id.row_summary_check_outstanding);
            TextView complete = holder.itemView.findViewById(R.id.row_summary_check_completed);
            ImageButton addCheck = holder.itemView.findViewById(R.id.row_summary_check_create);
            incomplete.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getIncompleteChecksCount()));
            notUploaded.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getNotUploadedCount()));
            outstanding.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getOutstandingChecksCount()));
            complete.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getCompletedChecksCount()));
            addCheck.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mAdapterContext, WalkAroundCheckRecyclerViewListActivity.class);
                            // The source is the resource id
                            // R.integer.new_employee_walk_around_check itself, not the integer it
                            // holds, so the receiving screen must compare against the same
                            // resource id. The title asks the user to pick a vehicle, and search
                            // stays visible.
                            intent.putExtra("sourceID", R.integer.new_employee_walk_around_check);
                            intent.putExtra("canAdd", false);
                            intent.putExtra("showBack", false);
                            intent.putExtra("hideSearch", false);
                            intent.putExtra("title", mAdapterContext.getString(R.string.select_a_vehicle));
                            intent.putExtra("showDelete", false);
                            intent.putExtra("params", (Parcelable) null);

                            mAdapterContext.startActivity(intent);
                        }
                    });
        }

        // Type 33 shows the user's defect counts and a button for a new defect.
        if (row.getRowType() == 33) {  //defect summary
            final SummaryEmployeeDefects data = (SummaryEmployeeDefects) row.getData();
            TextView notUploaded = holder.itemView.findViewById(R.id.row_summary_employee_defect_not_uploaded);
            TextView outstanding = holder.itemView.findViewById(R.id.row_summary_employee_defect_outstanding);
            TextView complete = holder.itemView.findViewById(R.id.row_summary_employee_defect_completed);
            ImageButton addCheck = holder.itemView.findViewById(R.id.row_summary_employee_defect_create_button);
            notUploaded.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getNotUploadedCount()));
            outstanding.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getOutstandingDefectsCount()));
            complete.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getCompletedDefectCount()));
            addCheck.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mAdapterContext, EmployeeDefectActivity.class);
                            // Opens EmployeeDefectActivity with serial number -1 and, unlike
                            // addDefectClicked, no vehicle serial.
                            intent.putExtra("serialNo", -1);
                            mAdapterContext.startActivity(intent);
                        }
                    });
        }

        // Type 34 is a driver diary booking, either a private hire or a contract, showing its
        // status, times, vehicle, and accept and decline icons.
        if (row.getRowType() == 34) {  //diary summary row
            final DiaryItem data = (DiaryItem) row.getData();
            LinearLayout summaryLayout = holder.itemView.findViewById(R.id.diary_summary_layout);
            LinearLayout moreLayout = holder.itemView.findViewById(R.id.diary_summary_more_layout);
            LinearLayout backLayout = holder.itemView.findViewById(R.id.diary_summary_back_layout);
            TextView fromTextView = holder.itemView.findViewById(R.id.diary_summary_from_textView);
            TextView toTextView = holder.itemView.findViewById(R.id.diary_summary_to_textView);
            TextView vehicleID = holder.itemView.findViewById(R.id.diary_summary_vehicleID_textView);
            TextView bookingID = holder.itemView.findViewById(R.id.diary_summary_booking_id_textView);
            TextView startTime = holder.itemView.findViewById(R.id.diary_summary_start_time_textView);
            TextView positionTime = holder.itemView.findViewById(R.id.diary_summary_position_time_textView);
            TextView pickupTime = holder.itemView.findViewById(R.id.diary_summary_pickup_time_textView);
            TextView pickupPoint = holder.itemView.findViewById(R.id.diary_summary_pickup_point_textView);
            TextView destination = holder.itemView.findViewById(R.id.diary_summary_destination_textView);
            TextView backTime = holder.itemView.findViewById(R.id.diary_summary_back_time_textView);
            TextView finishTime = holder.itemView.findViewById(R.id.diary_summary_finish_time_textView);
            TextView arrivalTime = holder.itemView.findViewById(R.id.diary_summary_arrival_time_textView);
            TextView leaveTime = holder.itemView.findViewById(R.id.diary_summary_leave_time_textView);
            TextView status = holder.itemView.findViewById(R.id.diary_summary_status_textView);
            Button more = holder.itemView.findViewById(R.id.diary_summary_more_button);
            ImageButton accept = holder.itemView.findViewById(R.id.diary_summary_accept);
            ImageButton decline = holder.itemView.findViewById(R.id.diary_summary_decline);
            ImageView completeImageView = holder.itemView.findViewById(R.id.diary_summary_done);

            // A tap on the summary first checks that work tickets are enabled for this driver,
            // then marks a new booking as viewed, then opens the booking detail screen.
            summaryLayout.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //show booking summary or update driver status
                    //check if work ticket enabled
                    if (data.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)) {
                        // Only the first movement of the booking is considered, here and in the
                        // rest of the diary code, so a booking with no movements throws
                        // IndexOutOfBoundsException.
                        PrivateHire privateHire = (PrivateHire) (data.getData());
                        PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);
                        if (!DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).isDriverPortalWorkTicketEnabled()) {
                            DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.work_ticket_not_enabled), true);
                            // With work tickets disabled the tap ends here: the status is not
                            // changed and no detail screen opens.
                            return;
                        }
                    } else { //contract
                        Contract contract = (Contract) (data.getData());
                        ContractMovement contractMovement = contract.getContractMovements().get(0);
                        ContractDriverAllocation contractDriverAllocation = DiaryHelper.getContractDriverAllocation(contractMovement.getContractVehicles());
                        if (!contractDriverAllocation.isDriverPortalWorkTicketEnabled()) {
                            DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.work_ticket_not_enabled), true);
                            return;
                        }
                    }
                    //update driver booking status to viewed
                    if (data.getStatus().equals(EnumDriverBookingStatus.NONE)) {
                        // A booking still at NONE becomes VIEWED, both through DataHelper and on
                        // the server, in the same tap. A booking already viewed, accepted,
                        // declined or completed keeps its status.
                        if (data.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)) {
                            PrivateHire privateHire = (PrivateHire) (data.getData());
                            PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);

                            new DataHelper().updatePrivateHireDriverStatus(DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).getPrivateHireDriverID(), EnumDriverBookingStatus.VIEWED);
                            new ServiceSetPrivateHireMovementMobileWorkTicketStatus(mAdapterContext,
                                    new PrivateHireMovementStatusChange(EnumDriverBookingStatus.VIEWED, privateHire.getPrivateHireMovements().get(0)),
                                    DriverApp.loggedInEntity.getCMDriver(), false, false).execute();
                        } else { //contract
                            Contract contract = (Contract) (data.getData());
                            ContractMovement contractMovement = contract.getContractMovements().get(0);
                            ContractDriverAllocation contractDriverAllocation = DiaryHelper.getContractDriverAllocation(contractMovement.getContractVehicles());
                            // The contract allocation update also passes the start time of the
                            // first movement's first contract date.
                            new DataHelper().updateContractDriverAllocationStatus(contractDriverAllocation.getContractDriverAllocationSerialNo(), EnumDriverBookingStatus.VIEWED,
                                    contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime());
                            new ServiceSetContractMovementMobileWorkTicketStatus(mAdapterContext,
                                    new ContractMovementStatusChange(EnumDriverBookingStatus.VIEWED, contract.getContractMovements().get(0)),
                                    DriverApp.loggedInEntity.getCMDriver(), false, false).execute();
                        }
                        // The in-memory item is updated as well, so the status text redraws
                        // without a reload.
                        DriverAppListRow row = getRow(rowNumber);
                        DiaryItem item = (DiaryItem) row.getData();
                        item.setStatus(EnumDriverBookingStatus.VIEWED);
                        row.setData(item);
                        setRow(rowNumber, row);
                        notifyItemChanged(rowNumber);
                    }
                    //show booking summary
                    Intent intent = new Intent(mAdapterContext, BookingDetailRecyclerViewListActivity.class);
                    // The DiaryItem is passed as a Parcelable extra, so it must implement
                    // Parcelable or this cast throws.
                    intent.putExtra("data", (Parcelable) data);
                    mAdapterContext.startActivity(intent);
                }
            });
            // Sets the status text for each of the five booking statuses; NONE reads as new.
            switch (data.getStatus()) {
                case NONE:
                    status.setText(R.string.new2);
                    break;
                case VIEWED:
                    status.setText(R.string.viewed);
                    break;
                case ACCEPTED:
                    status.setText(R.string.accepted);
                    break;
                case DECLINED:
                    status.setText(R.string.declined);
                    break;
                case COMPLETED:
                    status.setText(R.string.completed);
                    break;
            }
            // INVISIBLE rather than GONE keeps the icons' space, so the row layout does not shift.
            // New and viewed bookings show both icons in grey only when DriverApp.canCancel is
            // set, and accepted bookings show the accept icon in green under the same flag.
            // Declined bookings always show the decline icon in red, and completed bookings show
            // neither icon.
            switch (data.getStatus()) {
                case NONE:
                case VIEWED:
                    accept.setVisibility(DriverApp.canCancel ? View.VISIBLE : View.INVISIBLE);
                    decline.setVisibility(DriverApp.canCancel ? View.VISIBLE : View.INVISIBLE);
                    ColorStateList declineColours = decline.getResources().getColorStateList(R.color.grey_mid);
                    Drawable declineIcon = DrawableCompat.wrap(decline.getDrawable());
                    DrawableCompat.setTintList(declineIcon, declineColours);
                    decline.setImageDrawable(declineIcon);
                    ColorStateList acceptColours = accept.getResources().getColorStateList(R.color.grey_mid);
                    Drawable acceptIcon = DrawableCompat.wrap(accept.getDrawable());
                    DrawableCompat.setTintList(acceptIcon, acceptColours);
                    accept.setImageDrawable(acceptIcon);
                    break;
                case ACCEPTED:
                    decline.setVisibility(View.INVISIBLE);
                    accept.setVisibility(DriverApp.canCancel ? View.VISIBLE : View.INVISIBLE);
                    ColorStateList acceptedColours = accept.getResources().getColorStateList(R.color.status_green);
                    Drawable acceptedIcon = DrawableCompat.wrap(accept.getDrawable());
                    DrawableCompat.setTintList(acceptedIcon, acceptedColours);
                    accept.setImageDrawable(acceptedIcon);
                    break;
                case DECLINED:
                    accept.setVisibility(View.INVISIBLE);
                    decline.setVisibility(View.VISIBLE);
                    ColorStateList declinedColours = decline.getResources().getColorStateList(R.color.status_red);
                    Drawable declinedIcon = DrawableCompat.wrap(decline.getDrawable());
                    DrawableCompat.setTintList(declinedIcon, declinedColours);
                    decline.setImageDrawable(declinedIcon);
                    break;
                case COMPLETED:
                    accept.setVisibility(View.INVISIBLE);
                    decline.setVisibility(View.INVISIBLE);
                    break;
            }

            // The done mark appears only for completed bookings.
            if (data.getStatus().equals(EnumDriverBookingStatus.COMPLETED)) {
                completeImageView.setVisibility(View.VISIBLE);
            } else {
                completeImageView.setVisibility(View.GONE);
            }

            fromTextView.setText(data.getFromText());
            toTextView.setText(data.getToText());

            // showMore, toggled by diaryMoreClicked, expands the extra times and changes the
            // button text to less.
            if (data.isShowMore()) {
                moreLayout.setVisibility(View.VISIBLE);
                more.setText(R.string.less);
            } else {
                moreLayout.setVisibility(View.GONE);
                more.setText(R.string.more);
            }
            more.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diaryMoreClicked(rowNumber);
                        }
                    });
            decline.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diaryDeclineClicked(rowNumber);
                        }
                    });
            accept.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diaryAcceptClicked(rowNumber);
                        }
                    });
            // Private hires always show the back time block, while contracts hide it for single
            // journeys.
            if (data.getDiaryItemType() == EnumDiaryItemType.PRIVATE_HIRE) {
                PrivateHire privateHire = (PrivateHire) (data.getData());
                PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);
                backLayout.setVisibility(View.VISIBLE);
                // The booking ID reads "P " followed by the hire ID and the movement ID, for
                // example "P 120/3". Contracts use "C " in the same way.
                bookingID.setText(String.format("%s%s/%s", "P ", privateHireMovement.getPrivateHireID(), privateHireMovement.getPrivateHireMovementID()));
                pickupPoint.setText(privateHireMovement.getPickup());
                destination.setText(privateHireMovement.getDestination());
                // Each time uses the day-name pattern when DriverApp.hasTime reports a time of
                // day, and the quest pattern otherwise. Every one of these date fields must be
                // non-null.
                if (DriverApp.hasTime(privateHireMovement.getStartDateTime())) {
                    startTime.setText(privateHireMovement.getStartDateTime().format(mDateFormatDay2));
                } else {
                    startTime.setText(privateHireMovement.getStartDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(privateHireMovement.getPickupDateTime())) {
                    pickupTime.setText(privateHireMovement.getPickupDateTime().format(mDateFormatDay2));
                } else {
                    pickupTime.setText(privateHireMovement.getPickupDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(privateHireMovement.getPositionDateTime())) {
                    positionTime.setText(privateHireMovement.getPositionDateTime().format(mDateFormatDay2));
                } else {
                    positionTime.setText(privateHireMovement.getPositionDateTime().format(mDateFormatDayQuestion2));
                }
                // A private-hire back time in or before the year 2000 shows "N/A", while contracts
                // use 2001 as the cut-off.
                if (privateHireMovement.getBackDateTime().getYear() > 2000) {
                    if (DriverApp.hasTime(privateHireMovement.getBackDateTime())) {
                        backTime.setText(privateHireMovement.getBackDateTime().format(mDateFormatDay2));
                    } else {
                        backTime.setText(privateHireMovement.getBackDateTime().format(mDateFormatDayQuestion2));
                    }
                } else {
                    backTime.setText("N/A");
                }
                if (DriverApp.hasTime(privateHireMovement.getArrivalDateTime())) {
                    arrivalTime.setText(privateHireMovement.getArrivalDateTime().format(mDateFormatDay2));
                } else {
                    arrivalTime.setText(privateHireMovement.getArrivalDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(privateHireMovement.getFinishDateTime())) {
                    finishTime.setText(privateHireMovement.getFinishDateTime().format(mDateFormatDay2));
                } else {
                    finishTime.setText(privateHireMovement.getFinishDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(privateHireMovement.getLeaveDateTime())) {
                    leaveTime.setText(privateHireMovement.getLeaveDateTime().format(mDateFormatDay2));
                } else {
                    leaveTime.setText(privateHireMovement.getLeaveDateTime().format(mDateFormatDayQuestion2));
                }
                // The vehicle text is left unchanged when there is no vehicle. With one, the
                // registration is appended in brackets unless it is missing or matches the ID
                // ignoring case. For example, ID "B12" with registration "AB12 CDE" shows "B12
                // (AB12 CDE)", while ID "AB12CDE" with registration "ab12cde" shows just the ID.
                if (privateHireMovement.getPrivateHireVehicles().size() > 0) {
                    if (DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle() != null) {
                        if (DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle().getRegistrationMark() == null
                                || DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle().getVehicleID().toLowerCase().equals(DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle().getRegistrationMark().toLowerCase())) {
                            vehicleID.setText(DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle().getVehicleID());
                        } else {
                            vehicleID.setText(DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle().getVehicleID() + " (" + DiaryHelper.getPrivateHireVehicle(privateHireMovement.getPrivateHireVehicles()).getVehicle().getRegistrationMark() + ")");
                        }
                    }
                }
            } else {
                Contract contract = (Contract) (data.getData());
                ContractMovement contractMovement = contract.getContractMovements().get(0);
                if (contractMovement.isSingleJourney()) {
                    backLayout.setVisibility(View.GONE);
                } else {
                    backLayout.setVisibility(View.VISIBLE);
                }
                // Contract IDs read "C " followed by the contract ID and the movement ID, for
                // example "C 45/2".
                bookingID.setText(String.format("%s%s/%s", "C ", contractMovement.getContractID(), contractMovement.getContractMovementID()));
                pickupPoint.setText(contractMovement.getPickup());
                destination.setText(contractMovement.getDestination());
                // Every contract time comes from the first contract date of the first movement.
                if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getStartDateTime())) {
                    startTime.setText(contractMovement.getContractDates().get(0).getStartDateTime().format(mDateFormatDay2));
                } else {
                    startTime.setText(contractMovement.getContractDates().get(0).getStartDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getPickupDateTime())) {
                    pickupTime.setText(contractMovement.getContractDates().get(0).getPickupDateTime().format(mDateFormatDay2));
                } else {
                    pickupTime.setText(contractMovement.getContractDates().get(0).getPickupDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getPositionDateTime())) {
                    positionTime.setText(contractMovement.getContractDates().get(0).getPositionDateTime().format(mDateFormatDay2));
                } else {
                    positionTime.setText(contractMovement.getContractDates().get(0).getPositionDateTime().format(mDateFormatDayQuestion2));
                }
                // A contract back time in or before the year 2001 shows "N/A".
                if (contractMovement.getContractDates().get(0).getBackDateTime().getYear() > 2001) {
                    if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getBackDateTime())) {
                        backTime.setText(contractMovement.getContractDates().get(0).getBackDateTime().format(mDateFormatDay2));
                    } else {
                        backTime.setText(contractMovement.getContractDates().get(0).getBackDateTime().format(mDateFormatDayQuestion2));
                    }
                } else {
                    backTime.setText("N/A");
                }
                if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getArrivalDateTime())) {
                    arrivalTime.setText(contractMovement.getContractDates().get(0).getArrivalDateTime().format(mDateFormatDay2));
                } else {
                    arrivalTime.setText(contractMovement.getContractDates().get(0).getArrivalDateTime().format(mDateFormatDayQuestion2));
                }
                if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getFinishDateTime())) {
                    finishTime.setText(contractMovement.getContractDates().get(0).getFinishDateTime().format(mDateFormatDay2));
                } else {
                    finishTime.setText(contractMovement.getContractDates().get(0).getFinishDateTime().format(mDateFormatDayQuestion2));
                }

                if (DriverApp.hasTime(contractMovement.getContractDates().get(0).getLeaveDateTime())) {
                    leaveTime.setText(contractMovement.getContractDates().get(0).getLeaveDateTime().format(mDateFormatDay2));
                } else {
                    leaveTime.setText(contractMovement.getContractDates().get(0).getLeaveDateTime().format(mDateFormatDayQuestion2));
                }

                // Finds the logged-in driver's allocations across every vehicle and driver of the
                // movement, and labels the vehicle from that vehicle's first vehicle allocation.
                // If the driver is allocated to several vehicles, the last match in list order
                // sets the text.
                if (contractMovement.getContractVehicles().size() > 0) {
                    for (ContractVehicle contractVehicle : contractMovement.getContractVehicles()) {
                        //find my vehicle
                        for (ContractDriver contractDriver : contractVehicle.getContractDrivers()) {
                            for (ContractDriverAllocation contractDriverAllocation : contractDriver.getContractDriverAllocations()) {
                                // Matching uses the CM driver serial of DriverApp.loggedInEntity,
                                // which must hold a logged-in driver.
                                if (contractDriverAllocation.getDriverSerialNo().equals(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo())) {
                                    //my vehicle allocation
                                    if (contractVehicle.getContractVehicleAllocations().size() > 0) {
                                        if (contractVehicle.getContractVehicleAllocations().get(0).getVehicle().getRegistrationMark() == null
                                                || contractVehicle.getContractVehicleAllocations().get(0).getVehicle().getVehicleID().toLowerCase().equals(contractVehicle.getContractVehicleAllocations().get(0).getVehicle().getRegistrationMark().toLowerCase())) {
                                            vehicleID.setText(contractVehicle.getContractVehicleAllocations().get(0).getVehicle().getVehicleID());
                                        } else {
                                            vehicleID.setText(contractVehicle.getContractVehicleAllocations().get(0).getVehicle().getVehicleID() + " (" + contractVehicle.getContractVehicleAllocations().get(0).getVehicle().getRegistrationMark() + ")");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Type 37 heads the booking detail screen, with single journey and vehicle to stay shown
        // as yes or no.
        if (row.getRowType() == 37) { //booking summary row
            BookingSummary data = (BookingSummary) row.getData();

            TextView headerTextView = holder.itemView.findViewById(R.id.booking_summary_header);
            TextView startDateTimeTextView = holder.itemView.findViewById(R.id.booking_summary_start_date);
            TextView endDateTimeTextView = holder.itemView.findViewById(R.id.booking_summary_end_date);
            TextView pickupTextView = holder.itemView.findViewById(R.id.booking_summary_pickup);
            TextView destinationTextView = holder.itemView.findViewById(R.id.booking_summary_destination);
            TextView singleJourneyTextView = holder.itemView.findViewById(R.id.booking_summary_single_journey_is);
            TextView vehicleToStayTextView = holder.itemView.findViewById(R.id.booking_summary_vehicle_to_stay_is);

            headerTextView.setText(data.getBookingHeaderText());
            startDateTimeTextView.setText(data.getStartDate());
            endDateTimeTextView.setText(data.getEndDate());
            pickupTextView.setText(data.getPickup());
            destinationTextView.setText(data.getDestination());
            if(data.isSingleJourney()) {
                singleJourneyTextView.setText(R.string.yes);
            }
            else{
                singleJourneyTextView.setText(R.string.no);
            }
            if(data.isVehicleToStay()) {
                vehicleToStayTextView.setText(R.string.yes);
            }
            else{
                vehicleToStayTextView.setText(R.string.no);
            }
        }

        // Type 38 describes a booked vehicle.
        if (row.getRowType() == 38) { //booking vehicle row
            BookingVehicle data = (BookingVehicle) row.getData();

            LinearLayout fleetNoLayout = holder.itemView.findViewById(R.id.booking_vehicle_fleet_no_layout);
            TextView typeTextView = holder.itemView.findViewById(R.id.booking_vehicle_vehicle_type);
            TextView fleetNoTextView = holder.itemView.findViewById(R.id.booking_vehicle_fleet_no);
            TextView seatsTextView = holder.itemView.findViewById(R.id.booking_vehicle_vehicle_seats);
            TextView regTextView = holder.itemView.findViewById(R.id.booking_vehicle_vehicle_reg);

            typeTextView.setText(data.getVehicleType());
            // Zero seats shows "N/A" instead of 0.
            if(data.getSeats() == 0){
                seatsTextView.setText("N/A");
            }
            else{
                seatsTextView.setText(String.format(mAdapterContext.getString(R.string.format_integer), (data.getSeats())));
            }
            //base
            if(data.getBase() != null && data.getBase().length() > 0){
                // The base, when present, follows the registration in brackets, for example "AB12
                // CDE (Depot 2)".
                regTextView.setText(data.getRegNo() + " (" + data.getBase() + ")");
            }
            else {
                regTextView.setText(data.getRegNo());
            }
            //fleet no
            if (data.getFleetNo() != null && data.getFleetNo().length() > 0) {
                // The fleet number block shows only when there is a fleet number.
                fleetNoLayout.setVisibility(View.VISIBLE);
                fleetNoTextView.setText(data.getFleetNo());
            } else {
                fleetNoLayout.setVisibility(View.GONE);
            }
        }

        // Type 44 shows a booked driver's type and name.
        if (row.getRowType() == 44) { //booking driver row
            CMDriver data = (CMDriver) row.getData();

            TextView typeTextView = holder.itemView.findViewById(R.id.booking_driver_driver_type);
            TextView nameTextView = holder.itemView.findViewById(R.id.booking_driver_drivers);

            typeTextView.setText(data.getOverRideDriverType());
            nameTextView.setText(data.getName());
        }

        // Type 47 shows the job count for today and the count from getJobs7Count, labelled by the
        // row's days text.
        if (row.getRowType() == 47) { //summary jobs row
            SummaryJobs data = (SummaryJobs) row.getData();

            TextView todayJobsTextView = holder.itemView.findViewById(R.id.row_summary_jobs_today);
            TextView daysJobsTextView = holder.itemView.findViewById(R.id.row_summary_jobs_7);
            TextView labelTextView = holder.itemView.findViewById(R.id.row_summary_jobs_label);

            todayJobsTextView.setText(String.format(mAdapterContext.getString(R.string.format_integer), (data.getJobsTodayCount())));
            daysJobsTextView.setText(String.format(mAdapterContext.getString(R.string.format_integer), (data.getJobs7Count())));
            labelTextView.setText(data.getDaysText());
        }

        // Type 39 builds a variable number of multi-line blocks inside one holder view.
        if (row.getRowType() == 39) { //booking holder row

            BookingMultiLineRowHolder rowHolder = (BookingMultiLineRowHolder) row.getData();
            if (rowHolder.getData().size() > 0) {
                LinearLayout holderLayout = holder.itemView.findViewById(R.id.booking_holder_layout);

                // Children from the holder's previous bind are removed first; otherwise a recycled
                // holder would add the new blocks after the old ones.
                holderLayout.removeAllViews();

                //inflate and add to view
                for (int i = 0; i < rowHolder.getData().size(); i++) {

                    BookingMultiLineRow booking = rowHolder.getData().get(i);
                    // Each block is inflated without a parent, and each of its three lines hides
                    // when null or empty.
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mAdapterContext).inflate(R.layout.list_booking_multi_line, null);

                    TextView headerTextView = relativeLayout.findViewById(R.id.booking_multi_header);
                    TextView line1TextView = relativeLayout.findViewById(R.id.booking_multi_1);
                    TextView line2TextView = relativeLayout.findViewById(R.id.booking_multi_2);
                    TextView line3TextView = relativeLayout.findViewById(R.id.booking_multi_3);
                    ImageButton latlongButton = relativeLayout.findViewById(R.id.booking_multi_location_button);

                    headerTextView.setText(booking.getHeader());
                    if(booking.getLine1() != null && booking.getLine1().length() > 0 ) {
                        line1TextView.setVisibility(View.VISIBLE);
                        line1TextView.setText(booking.getLine1());
                    }
                    else{
                        line1TextView.setVisibility(View.GONE);
                    }
                    if(booking.getLine2() != null && booking.getLine2().length() > 0 ) {
                        line2TextView.setVisibility(View.VISIBLE);
                        line2TextView.setText(booking.getLine2());
                    }
                    else{
                        line2TextView.setVisibility(View.GONE);
                    }
                    if(booking.getLine3() != null && booking.getLine3().length() > 0 ) {
                        line3TextView.setVisibility(View.VISIBLE);
                        line3TextView.setText(booking.getLine3());
                    }
                    else{
                        line3TextView.setVisibility(View.GONE);
                    }
                    // The map button shows when either coordinate is non-null and non-zero. For
                    // example, latitude 0 with longitude -1.5 still shows it.
                    if ((booking.getLatitude() != null && booking.getLatitude() != 0) || (booking.getLongitude() != null && booking.getLongitude() != 0)) {
                        final Double latitude = booking.getLatitude();
                        final Double longitude = booking.getLongitude();
                        final String name = booking.getLabel();
                        latlongButton.setVisibility(View.VISIBLE);
                        latlongButton.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The coordinates and label are copied into finals for the
                                        // listener, and DriverApp.latLongClicked receives them
                                        // with zoom level 8.
                                        latLongClicked(latitude, longitude, 8, name);
                                    }
                                });
                    }
                    else{
                        latlongButton.setVisibility(View.GONE);
                    }

                    holderLayout.addView(relativeLayout);
                }
            }
        }

        // Type 40 shows the client name, the joined address, the company and a dial button.
        if (row.getRowType() == 40) { //client details row
            final Client data = (Client) row.getData();

            LinearLayout companyLayout = holder.itemView.findViewById(R.id.booking_client_detail_company_layout);
            LinearLayout clientLayout = holder.itemView.findViewById(R.id.booking_client_detail_client_layout);
            LinearLayout addressLayout = holder.itemView.findViewById(R.id.booking_client_detail_address_layout);
            RelativeLayout telLayout = holder.itemView.findViewById(R.id.booking_client_detail_telephone_layout);

            TextView nameTextView = holder.itemView.findViewById(R.id.booking_client_detail_name);
            TextView addressTextView = holder.itemView.findViewById(R.id.booking_client_detail_address);
            TextView companyTextView = holder.itemView.findViewById(R.id.booking_client_detail_company);
            ImageButton telephoneButton = holder.itemView.findViewById(R.id.booking_client_detail_phone_button);

            if(data.getClientName() == null || data.getClientName().length() <= 0) {
                clientLayout.setVisibility(View.GONE);
            }
            else{
                clientLayout.setVisibility(View.VISIBLE);
                nameTextView.setText(data.getClientName());
            }

            // Address parts are joined with ", ", skipping null or empty ones, and getAddress1
            // must be non-null because its length is read. For example, "1 High St", an empty
            // address 2 and postcode "AB1 2CD" give "1 High St, AB1 2CD".
            String address = data.getAddress1();
            if(data.getAddress2() != null && data.getAddress2().length() > 0 ) {
                // A later part is trimmed only when something comes before it; if address 1 is
                // empty, the first non-empty part is used as given.
                address = address.length() > 0 ? address + ", " + data.getAddress2().trim() : data.getAddress2();
            }
            if(data.getAddress3() != null && data.getAddress3().length() > 0 ) {
                address = address.length() > 0 ? address + ", " + data.getAddress3().trim() : data.getAddress3();
            }
            if(data.getAddress4() != null && data.getAddress4().length() > 0 ) {
                address = address.length() > 0 ? address + ", " + data.getAddress4().trim() : data.getAddress4();
            }
            if(data.getPostCode() != null && data.getPostCode().length() > 0 ) {
                address = address.length() > 0 ? address + ", " + data.getPostCode().trim() : data.getPostCode();
            }
            addressTextView.setText(address);
            if(address.length() > 0) {
                addressLayout.setVisibility(View.VISIBLE);
            }
            else{
                addressLayout.setVisibility(View.GONE);
            }
            if(data.getCompany() != null && data.getCompany().length() > 0){
                companyLayout.setVisibility(View.VISIBLE);
                companyTextView.setText(data.getCompany());
            }
            else{
                companyLayout.setVisibility(View.GONE);
            }
            //telNo1
            if(data.getTelNo1() != null && data.getTelNo1().length() > 0) {
                // The dial button shows only when there is a first telephone number, which
                // clientPhoneClicked dials.
                telLayout.setVisibility(View.VISIBLE);
                telephoneButton.setVisibility(View.VISIBLE);
                telephoneButton.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                clientPhoneClicked(rowNumber);
                            }
                        });
            }
            else{
                telephoneButton.setVisibility(View.GONE);
                telLayout.setVisibility(View.GONE);
            }
        }

        // Type 53 shows a passenger on a contract date, with address, contact, special needs, time
        // and comment.
        if (row.getRowType() == 53) { //booking passenger row

            ContractPassengerDate data = (ContractPassengerDate) row.getData();

            TextView nameTextView = holder.itemView.findViewById(R.id.row_contract_passenger_name);
            TextView addressTextView = holder.itemView.findViewById(R.id.row_contract_passenger_address);
            TextView addressLabelTextView = holder.itemView.findViewById(R.id.row_contract_passenger_address_label);
            TextView contactTextView = holder.itemView.findViewById(R.id.row_contract_passenger_contract);
            TextView telNoTextView = holder.itemView.findViewById(R.id.row_contract_passenger_tel_no);
            TextView specialNeedsTextView = holder.itemView.findViewById(R.id.row_contract_passenger_special_needs);
            TextView timeTextView = holder.itemView.findViewById(R.id.row_contract_passenger_time);
            TextView commentTextView = holder.itemView.findViewById(R.id.row_contract_passenger_comments);

            nameTextView.setText(data.getContractPassenger().getClientName());
            // The address label depends on the journey type and is worked out by DiaryHelper.
            addressLabelTextView.setText(DiaryHelper.contractPassengerAddressLabel(mAdapterContext, data.getJourneyType()));
            addressTextView.setText(data.getContractPassengerAddress().getAddress());
            contactTextView.setText(data.getContractPassengerAddress().getContact());
            telNoTextView.setText(data.getContractPassengerAddress().getTelNo());

            // Special needs are appended with no separator, so "Wheelchair" and "Oxygen" read
            // "WheelchairOxygen".
            if(data.getContractPassenger().getSpecialNeeds().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for(ContractPassengersSpecialNeed specialNeed: data.getContractPassenger().getSpecialNeeds()){
                    stringBuilder.append(specialNeed.getSpecialNeed());
                }
                specialNeedsTextView.setText(stringBuilder.toString());
            }
            // The time field is filled only when a start time exists.
            if(data.getStartDateTime() != null) {
                timeTextView.setText(data.getStartDateTime().format(mDateFormatTime2));
            }
            // The diary comment is shown unless it is the empty string, in which case the address
            // comment is used. getDiaryComment must be non-null because equals is called on it.
            commentTextView.setText(data.getDiaryComment().equals("") ? data.getContractPassengerAddress().getComment() : data.getDiaryComment());
        }

        // Type 41 shows a client description and two references, each block only when non-empty.
        if (row.getRowType() == 41) { //client description row
            final ClientReferences data = (ClientReferences) row.getData();

            LinearLayout descriptionLayout = holder.itemView.findViewById(R.id.booking_client_description_layout);
            LinearLayout ref1Layout = holder.itemView.findViewById(R.id.booking_client_description_ref1_layout);
            LinearLayout ref2Layout = holder.itemView.findViewById(R.id.booking_client_description_ref2_layout);

            TextView descriptionTextView = holder.itemView.findViewById(R.id.booking_client_description);
            TextView ref1TextView = holder.itemView.findViewById(R.id.booking_client_description_ref1);
            TextView ref2TextView = holder.itemView.findViewById(R.id.booking_client_description_ref2);

            if(data.getDescription() != null && data.getDescription().length() > 0) {
                descriptionLayout.setVisibility(View.VISIBLE);
                descriptionTextView.setText(data.getDescription());
            }
            else{
                descriptionLayout.setVisibility(View.GONE);
            }
            if(data.getClientReference1() != null && data.getClientReference1().length() > 0) {
                ref1Layout.setVisibility(View.VISIBLE);
                ref1TextView.setText(data.getClientReference1());
            }
            else{
                ref1Layout.setVisibility(View.GONE);
            }
            if(data.getClientReference2() != null && data.getClientReference2().length() > 0) {
                ref2Layout.setVisibility(View.VISIBLE);
                ref2TextView.setText(data.getClientReference2());
            }
            else{
                ref2Layout.setVisibility(View.GONE);
            }
        }

        // Type 42 builds rows of one or two columns inside a holder, clearing the previous
        // children first.
        if (row.getRowType() == 42) { //booking holder row - column data
            BookingMultiColumnDataHolder rowHolder = (BookingMultiColumnDataHolder) row.getData();
            if (rowHolder.getData().size() > 0) {
                LinearLayout holderLayout = holder.itemView.findViewById(R.id.booking_holder_layout);

                holderLayout.removeAllViews();

                //inflate and add to view
                for (int i = 0; i < rowHolder.getData().size(); i++) {

                    BookingMultiColumnData booking = rowHolder.getData().get(i);
                    LinearLayout linearLayout;
                    // A missing or empty right column selects the one-column layout, which holds
                    // only the left text.
                    if(booking.getRightColumn() == null || booking.getRightColumn().length() == 0) {
                        linearLayout = (LinearLayout) LayoutInflater.from(mAdapterContext).inflate(R.layout.layout_one_column, null);
                        TextView leftColumn = linearLayout.findViewById(R.id.oneColumnTextView);
                        leftColumn.setText(booking.getLeftColumn());
                    }
                    else{
                        linearLayout = (LinearLayout) LayoutInflater.from(mAdapterContext).inflate(R.layout.layout_two_column, null);
                        TextView leftColumn = linearLayout.findViewById(R.id.two_column_left_textView);
                        TextView rightColumn = linearLayout.findViewById(R.id.two_column_right_textView);

                        rightColumn.setText(booking.getRightColumn());
                        leftColumn.setText(booking.getLeftColumn());
                    }

                    holderLayout.addView(linearLayout);
                }
            }
        }

        // Type 43 shows up to three emergency telephone numbers, each block only when non-empty.
        if (row.getRowType() == 43) { //telephone numbers row
            EmergencyTelephoneNumbers data = (EmergencyTelephoneNumbers) row.getData();

            LinearLayout tel1Layout = holder.itemView.findViewById(R.id.booking_telephone_tel1_layout);
            LinearLayout tel2Layout = holder.itemView.findViewById(R.id.booking_telephone_tel2_layout);
            LinearLayout tel3Layout = holder.itemView.findViewById(R.id.booking_telephone_tel3_layout);

            TextView tel1TextView = holder.itemView.findViewById(R.id.booking_telephone_tel1);
            TextView tel2TextView = holder.itemView.findViewById(R.id.booking_telephone_tel2);
            TextView tel3TextView = holder.itemView.findViewById(R.id.booking_telephone_tel3);

            //telNo1
            if(data.getTelNo1() != null && data.getTelNo1().length() > 0) {
                tel1Layout.setVisibility(View.VISIBLE);
                tel1TextView.setText(data.getTelNo1());
            }
            else{
                tel1Layout.setVisibility(View.GONE);
            }
            //telNo2
            if(data.getTelNo2() != null && data.getTelNo2().length() > 0) {
                tel2Layout.setVisibility(View.VISIBLE);
                tel2TextView.setText(data.getTelNo2());
            }
            else{
                tel2Layout.setVisibility(View.GONE);
            }
            //telNo3
            if(data.getTelNo3() != null && data.getTelNo3().length() > 0) {
                tel3Layout.setVisibility(View.VISIBLE);
                tel3TextView.setText(data.getTelNo3());
            }
            else{
                tel3Layout.setVisibility(View.GONE);
            }
        }

        // Type 45 offers accept-all and decline-all for every diary row in the list.
        if (row.getRowType() == 45) { // diary accept all row
            final Button acceptButton = holder.itemView.findViewById(R.id.diary_accept_all_button);
            final Button declineButton = holder.itemView.findViewById(R.id.diary_decline_all_button);
            // Decline all is visible only when DriverApp.canCancel is set, while accept all is
            // always shown.
            declineButton.setVisibility(DriverApp.canCancel ? View.VISIBLE : View.INVISIBLE);

            acceptButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diaryAcceptAllClicked();
                        }
                    });
            declineButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diaryDeclineAllClicked();
                        }
                    });
        }

        // Type 46 shows a driver log category and comment.
        if (row.getRowType() == 46) {  //driver log row
            final DriverLog driverLog = (DriverLog) row.getData();

            TextView category = holder.itemView.findViewById(R.id.row_driver_log_category);
            TextView comment = holder.itemView.findViewById(R.id.row_driver_log_comment);

            category.setText(driverLog.getCategory());
            comment.setText(driverLog.getComment());
        }

        // Type 48 starts a new check for the vehicle named in its AddNewData.
        if (row.getRowType() == 48) { // add check Button row
            final AddNewData data = (AddNewData) row.getData();

            ImageButton addCheckButton = holder.itemView.findViewById(R.id.add_check_button);
            addCheckButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addCheckClicked(data);
                        }
                    });
        }

        // Type 50 starts a new defect in the same way.
        if (row.getRowType() == 50) { // add defect Button row
            final AddNewData data = (AddNewData) row.getData();

            ImageButton addDefectButton = holder.itemView.findViewById(R.id.add_defect_button);
            addDefectButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDefectClicked(data);
                        }
                    });
        }
    }

    /**
     * Starts a new check for the row's vehicle, but only inside the AddNewData time window.
     */
    private void addCheckClicked(AddNewData data){
        LocalDateTime now = LocalDateTime.now();

        // Both bounds are inclusive, because only a time strictly after the end or strictly before
        // the start is refused. For example, with a window of 08:00 to 18:00, 18:00 is allowed and
        // 18:01 shows the outside-time toast.
        if(now.isAfter(data.getEndDate()) || now.isBefore(data.getStartDate())){
            DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.check_outside_time), true);
        }
        else {
            DataHelper dataHelper = new DataHelper();
            // The vehicle is looked up by the logged-in operator and the vehicle ID, and its
            // serial is passed on, so the ID must exist for that operator.
            Vehicle vehicle = dataHelper.getVehicleByID(DriverApp.loggedInEntity.getOperatorSerialNo(), data.getVehicleID());
            Intent intent = new Intent(mAdapterContext, WalkAroundCheckRecyclerViewListActivity.class);
            // As with the summary button, the source is a resource id, here
            // R.integer.new_employee_walk_around_check_with_vehicle.
            intent.putExtra("sourceID", R.integer.new_employee_walk_around_check_with_vehicle);
            intent.putExtra("canAdd", false);
            intent.putExtra("showBack", false);
            intent.putExtra("hideSearch", true);
            intent.putExtra("title", data.getVehicleID());
            intent.putExtra("showDelete", false);
            intent.putExtra("vehicleSerialNo", vehicle.getVehicleSerialNo());
            intent.putExtra("params", (Parcelable) null);

            mAdapterContext.startActivity(intent);
        }
    }

    /**
     * Starts a new defect for the row's vehicle under the same inclusive time window as
     * addCheckClicked.
     */
    private void addDefectClicked(AddNewData data){
        LocalDateTime now = LocalDateTime.now();

        if(now.isAfter(data.getEndDate()) || now.isBefore(data.getStartDate())){
            DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.defect_outside_time), true);
        }
        else {
            DataHelper dataHelper = new DataHelper();
            Vehicle vehicle = dataHelper.getVehicleByID(DriverApp.loggedInEntity.getOperatorSerialNo(), data.getVehicleID());

            Intent intent = new Intent(mAdapterContext, EmployeeDefectActivity.class);
            // Serial -1 is passed together with the vehicle serial looked up above.
            intent.putExtra("serialNo", -1);
            intent.putExtra("vehicleSerialNo", vehicle.getVehicleSerialNo());
            mAdapterContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every row, blank and header rows included.
        return mDataRows.size();
    }

    /**
     * Holds no view references, so each bind looks its views up again with findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Sign-off for a last check summary row. It is refused with a toast when there is no last
     * check; otherwise a dialog shows the sign-off message.
     */
    private void acceptCheckClicked(int rowNumber) {
        final LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary)getRow(rowNumber).getData();

        // A null or non-positive last serial means there is nothing to accept.
        if(lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo() == null || lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo() <= 0) {
            DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.cannot_accept_no_last_message), true);
        }
        else{
            String message = mAdapterContext.getString(R.string.signoff_message);

            List<GenericRowData> data = new ArrayList<>();
            GenericRowData item = new GenericRowData();
            item.setValue(message);
            data.add(item);
            // One generic row carries the message. The dialog gets R.integer.signoff as its source
            // and -1 as the row number, rather than the summary's position.
            RecyclerViewDialog dialog = RecyclerViewDialog.newInstance(R.integer.signoff, true, false,
                    DriverApp.getRows(data, 2), "", -1);

            // Shown through the support fragment manager, so the context must be a
            // FragmentActivity.
            dialog.show(((FragmentActivity) mAdapterContext).getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Chooses which yes/no question a tap on an item's check row asks. The check row is tappable
     * only when its item is ticked or has a local failure item.
     */
    private void checkedClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);
        if (row.getRowType() == 7 || row.getRowType() == 8) { //maintenance item
            EmployeeWalkAroundCheckMaintenanceItem rowData = ((MaintenanceItemRow) row.getData()).getInspection();
            String message;
            // A ticked item with a failure item asks to remove the fault, and a ticked item
            // without one asks to untick it. Each question uses its own resource id as the dialog
            // source and returns.
            if (rowData.isChecked()) {
                if (rowData.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() > 0) {
                    message = mAdapterContext.getString(R.string.query_remove_fault);
                    openYesNoSelector(R.integer.delete_failure_item, rowNumber, message);
                } else {
                    message = mAdapterContext.getString(R.string.question_un_check);
                    openYesNoSelector(R.integer.un_check_checked, rowNumber, message);
                }
                return;
            }
        }

        if (row.getRowType() == 9 || row.getRowType() == 10) { //safety inspection
            EmployeeWalkAroundCheckStatutorySafetyInspection rowData = ((SafetyInspectionRow) row.getData()).getInspection();
            String message;
            if (rowData.isChecked()) {
                if (rowData.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() > 0) {
                    message = mAdapterContext.getString(R.string.query_remove_fault);
                    openYesNoSelector(R.integer.delete_failure_item, rowNumber, message);
                } else {
                    message = mAdapterContext.getString(R.string.question_un_check);
                    openYesNoSelector(R.integer.un_check_checked, rowNumber, message);
                }
                return;
            }
        }

        if (row.getRowType() == 19 || row.getRowType() == 20) { //additional check field
            EmployeeWalkAroundCheckAdditionalCheck rowData = ((AdditionalCheckRow) row.getData()).getInspection();
            String message;
            if (rowData.isChecked()) {
                if (rowData.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() > 0) {
                    message = mAdapterContext.getString(R.string.query_remove_fault);
                    openYesNoSelector(R.integer.delete_failure_item, rowNumber, message);
                } else {
                    message = mAdapterContext.getString(R.string.question_un_check);
                    openYesNoSelector(R.integer.un_check_checked, rowNumber, message);
                }
                return;
            }
        }

        // Reached when the item is not ticked, which from the check row means it has a failure
        // item; the question then uses the row type itself as the dialog source. For example, an
        // unticked maintenance item with local failure serial 5 asks the fault question with
        // source 7.
        openYesNoSelector(row.getRowType(), rowNumber, mAdapterContext.getString(R.string.fault_question));
    }

    /**
     * Only the client details row has a number to dial.
     */
    private void clientPhoneClicked(int rowNumber){
        DriverAppListRow row = getRow(rowNumber);

        if (row.getRowType() == 40) {  //client details row
            Client data = (Client)row.getData();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
            intent.setData(Uri.parse("tel:" + data.getTelNo1()));
            mAdapterContext.startActivity(intent);
        }
    }

    /**
     * Delegates to DriverApp.latLongClicked with the adapter's context.
     */
    private void latLongClicked(Double latitude, Double longitude, Integer zoomLevel, String name){
        DriverApp.latLongClicked(mAdapterContext, latitude, longitude, zoomLevel, name);
    }

    /**
     * Flips the expanded state of a diary row and redraws only that row.
     */
    private void diaryMoreClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);
        if (row.getRowType() == 34) {  //diary row
            DiaryItem data = (DiaryItem) row.getData();
            data.setShowMore(!data.isShowMore());
            row.setData(data);
            setRow(rowNumber, row);
            notifyItemChanged(rowNumber);
        }
    }

    /**
     * Toggles acceptance on one diary row. ACCEPTED goes back to NONE and any other status becomes
     * ACCEPTED, for example DECLINED to ACCEPTED. The new status is stored through DataHelper,
     * sent to the server, and the row is redrawn.
     */
    private void diaryAcceptClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);
        if (row.getRowType() == 34) {  //diary row
            DiaryItem data = (DiaryItem) row.getData();
            //toggle accepted
            if (data.getStatus().equals(EnumDriverBookingStatus.ACCEPTED)) {
                data.setStatus(EnumDriverBookingStatus.NONE);
            } else {
                data.setStatus(EnumDriverBookingStatus.ACCEPTED);
            }
            //update driver booking status
            if (data.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)) {
                PrivateHire privateHire = (PrivateHire) (data.getData());
                PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);

                // Private hires update the driver record found from the first movement's vehicles.
                new DataHelper().updatePrivateHireDriverStatus(DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).getPrivateHireDriverID(), data.getStatus());
                // The single-row accept and decline pass true as the final service argument, while
                // the viewed update and the accept-all and decline-all loops pass false.
                new ServiceSetPrivateHireMovementMobileWorkTicketStatus(mAdapterContext,
                        new PrivateHireMovementStatusChange(data.getStatus(), privateHire.getPrivateHireMovements().get(0)),
                        DriverApp.loggedInEntity.getCMDriver(), false, true).execute();
            } else { //contract
                Contract contract = (Contract) (data.getData());
                // Contracts update the driver allocation of the first movement, together with the
                // first contract date's start time.
                new DataHelper().updateContractDriverAllocationStatus(DiaryHelper.getContractDriverAllocation(contract.getContractMovements().get(0).getContractVehicles()).getContractDriverAllocationSerialNo(), data.getStatus(),
                        contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime());
                new ServiceSetContractMovementMobileWorkTicketStatus(mAdapterContext,
                        new ContractMovementStatusChange(data.getStatus(), contract.getContractMovements().get(0)),
                        DriverApp.loggedInEntity.getCMDriver(), false, true).execute();
            }

            row.setData(data);
            setRow(rowNumber, row);
            notifyItemChanged(rowNumber);
        }
    }

    /**
     * Declines every diary row whatever its current status, with one DataHelper update and one
     * service call per row, then redraws the whole list once.
     */
    private void diaryDeclineAllClicked() {
        for (int rowNumber = 0; rowNumber < mDataRows.size(); rowNumber++) {
            DriverAppListRow row = getRow(rowNumber);
            if (row.getRowType() == 34) {  //diary row
                DiaryItem data = (DiaryItem) row.getData();
                data.setStatus(EnumDriverBookingStatus.DECLINED);

                if (data.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)) {
                    PrivateHire privateHire = (PrivateHire) (data.getData());
                    PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);

                    new DataHelper().updatePrivateHireDriverStatus(DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).getPrivateHireDriverID(), data.getStatus());
                    new ServiceSetPrivateHireMovementMobileWorkTicketStatus(mAdapterContext,
                            new PrivateHireMovementStatusChange(data.getStatus(), privateHire.getPrivateHireMovements().get(0)),
                            DriverApp.loggedInEntity.getCMDriver(), false, false).execute();
                } else { //contract
                    Contract contract = (Contract) (data.getData());
                    new DataHelper().updateContractDriverAllocationStatus(DiaryHelper.getContractDriverAllocation(contract.getContractMovements().get(0).getContractVehicles()).getContractDriverAllocationSerialNo(), data.getStatus(),
                            contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime());
                    new ServiceSetContractMovementMobileWorkTicketStatus(mAdapterContext,
                            new ContractMovementStatusChange(data.getStatus(), contract.getContractMovements().get(0)),
                            DriverApp.loggedInEntity.getCMDriver(), false, false).execute();
                }
                row.setData(data);
                setRow(rowNumber, row);
            }
        }
        // One full refresh after the loop replaces a change notice per row.
        notifyDataSetChanged();
    }

    /**
     * Accepts every diary row whatever its current status, declined and completed ones included,
     * with one DataHelper update and one service call per row, then redraws the whole list.
     */
    private void diaryAcceptAllClicked() {
        for (int rowNumber = 0; rowNumber < mDataRows.size(); rowNumber++) {
            DriverAppListRow row = getRow(rowNumber);
            if (row.getRowType() == 34) {  //diary row
                DiaryItem data = (DiaryItem) row.getData();
                data.setStatus(EnumDriverBookingStatus.ACCEPTED);

                if (data.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)) {
                    PrivateHire privateHire = (PrivateHire) (data.getData());
                    PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);

                    new DataHelper().updatePrivateHireDriverStatus(DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).getPrivateHireDriverID(), data.getStatus());
                    new ServiceSetPrivateHireMovementMobileWorkTicketStatus(mAdapterContext,
                            new PrivateHireMovementStatusChange(data.getStatus(), privateHire.getPrivateHireMovements().get(0)),
                            DriverApp.loggedInEntity.getCMDriver(), false, false).execute();
                } else { //contract
                    Contract contract = (Contract) (data.getData());
                    new DataHelper().updateContractDriverAllocationStatus(DiaryHelper.getContractDriverAllocation(contract.getContractMovements().get(0).getContractVehicles()).getContractDriverAllocationSerialNo(), data.getStatus(),
                            contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime());
                    new ServiceSetContractMovementMobileWorkTicketStatus(mAdapterContext,
                            new ContractMovementStatusChange(data.getStatus(), contract.getContractMovements().get(0)),
                            DriverApp.loggedInEntity.getCMDriver(), false, false).execute();
                }

                row.setData(data);
                setRow(rowNumber, row);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles decline on one diary row. DECLINED goes back to NONE and any other status becomes
     * DECLINED; the new status is then stored, sent to the server, and the row is redrawn.
     */
    private void diaryDeclineClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);
        if (row.getRowType() == 34) {  //diary row
            DiaryItem data = (DiaryItem) row.getData();
            //toggle declined
            if (data.getStatus().equals(EnumDriverBookingStatus.DECLINED)) {
                data.setStatus(EnumDriverBookingStatus.NONE);
            } else {
                data.setStatus(EnumDriverBookingStatus.DECLINED);
            }
            //update driver booking status
            if (data.getDiaryItemType().equals(EnumDiaryItemType.PRIVATE_HIRE)) {
                PrivateHire privateHire = (PrivateHire) (data.getData());
                PrivateHireMovement privateHireMovement = privateHire.getPrivateHireMovements().get(0);

                new DataHelper().updatePrivateHireDriverStatus(DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).getPrivateHireDriverID(), data.getStatus());
                new ServiceSetPrivateHireMovementMobileWorkTicketStatus(mAdapterContext,
                        new PrivateHireMovementStatusChange(data.getStatus(), privateHire.getPrivateHireMovements().get(0)),
                        DriverApp.loggedInEntity.getCMDriver(), false, true).execute();
            } else { //contract
                Contract contract = (Contract) (data.getData());
                new DataHelper().updateContractDriverAllocationStatus(DiaryHelper.getContractDriverAllocation(contract.getContractMovements().get(0).getContractVehicles()).getContractDriverAllocationSerialNo(), data.getStatus(),
                        contract.getContractMovements().get(0).getContractDates().get(0).getStartDateTime());
                new ServiceSetContractMovementMobileWorkTicketStatus(mAdapterContext,
                        new ContractMovementStatusChange(data.getStatus(), contract.getContractMovements().get(0)),
                        DriverApp.loggedInEntity.getCMDriver(), false, true).execute();
            }
            row.setData(data);
            setRow(rowNumber, row);
            notifyItemChanged(rowNumber);
        }
    }

    /**
     * Starts a server update for the check or defect at rowNumber. The response method uses the
     * same number to find the row again, so the list must keep its order until the response
     * arrives.
     */
    private void downloadClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);
        if (row.getRowType() == 4 || row.getRowType() == 49) {  //walk around check row
            EmployeeWalkAroundCheck employeeWalkAroundCheck = (EmployeeWalkAroundCheck) row.getData();

            // The check is requested by its server serial for the logged-in employee, with false
            // as the final argument.
            ServiceGetEmployeeWalkAroundCheckUpdate service = new ServiceGetEmployeeWalkAroundCheckUpdate(mAdapterContext,
                    DriverApp.loggedInEntity.getEmployee(),
                    employeeWalkAroundCheck.getEmployeeWalkAroundCheckSerialNo(),
                    rowNumber,
                    false);
            // Setting sourceActivity to this routes the task's result to
            // asyncEmployeeWalkAroundCheckUpdateResponse here.
            service.sourceActivity = this;
            service.execute();
        }

        // Defect rows of type 15 or 51 take the same route to asyncEmployeeDefectUpdateResponse.
        if (row.getRowType() == 15 || row.getRowType() == 51) {  //employee defect check row
            EmployeeDefect employeeDefect = (EmployeeDefect) row.getData();

            // The defect is requested by its server serial and also passes its local serial.
            ServiceGetEmployeeDefectUpdate service = new ServiceGetEmployeeDefectUpdate(mAdapterContext,
                    DriverApp.loggedInEntity.getEmployee(),
                    employeeDefect.getEmployeeDefectSerialNo(),
                    rowNumber,
                    employeeDefect.getLocalEmployeeDefectSerialNo());
            service.sourceActivity = this;
            service.execute();
        }
    }

    /**
     * Looks up the last check stored locally and asks the server whether it has a newer copy. The
     * answer arrives at asyncHasEmployeeWalkAroundCheckUpdateResponse along with rowNumber.
     */
    private void downloadAndViewCheckClicked(int rowNumber){
        LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary)getRow(rowNumber).getData();

        DataHelper dataHelper = new DataHelper();
        // The stored last check is found by the summary's last serial with the true flag, as
        // viewCheckClicked does.
        EmployeeWalkAroundCheck employeeWalkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo(), true);

        ServiceHasEmployeeWalkAroundCheckUpdate update = new ServiceHasEmployeeWalkAroundCheckUpdate(mAdapterContext,
                DriverApp.loggedInEntity.getEmployee(),
                employeeWalkAroundCheck,
                rowNumber,
                true,
                true);
        update.sourceActivity = this;
        update.execute();
    }

    /**
     * Same request as downloadAndViewCheckClicked, differing only in the final service argument,
     * which is false here and true there.
     */
    private void downloadCheckClicked(int rowNumber){
        LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary)getRow(rowNumber).getData();

        DataHelper dataHelper = new DataHelper();
        EmployeeWalkAroundCheck employeeWalkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo(), true);

        ServiceHasEmployeeWalkAroundCheckUpdate update = new ServiceHasEmployeeWalkAroundCheckUpdate(mAdapterContext,
                DriverApp.loggedInEntity.getEmployee(),
                employeeWalkAroundCheck,
                rowNumber,
                true,
                false);
        update.sourceActivity = this;
        update.execute();
    }

    /**
     * Asks the server for the last check of the same vehicle and template type family as the
     * current check. The result goes to asyncGetLastEmployeeWalkAroundCheckResponse, which always
     * updates position 1.
     */
    private void downloadLastCheckClicked(int rowNumber){
        LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary)getRow(rowNumber).getData();
        DataHelper dataHelper = new DataHelper();
        EmployeeWalkAroundCheck employeeWalkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheckSummary.getLocalEmployeeWalkAroundCheckSerialNo());
        // The template type comes from the current check's template.
        int templateType = new DataHelper().getWalkAroundCheckTemplate(employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo()).getWalkAroundCheckTemplateTypeSerialNo();
        // A template type with a positive parent is replaced by that parent. For example, type 12
        // with parent 4 searches with 4, while type 12 with parent 0 searches with 12.
        int type = new DataHelper().getWalkAroundCheckTemplateType(templateType).getParentWalkAroundCheckTemplateTypeSerialNo() > 0 ?
                new DataHelper().getWalkAroundCheckTemplateType(templateType).getParentWalkAroundCheckTemplateTypeSerialNo():templateType;

        ServiceGetLastEmployeeWalkAroundCheck service = new ServiceGetLastEmployeeWalkAroundCheck(mAdapterContext,
                DriverApp.loggedInEntity.getEmployee(),
                employeeWalkAroundCheck.getVehicleSerialNo(),
                employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo(),
                type,
                true);
        service.sourceActivity = this;
        service.execute();
    }

    /**
     * Opens WalkAroundCheckFailureActivity for a failed item's current or previous inspection. The
     * result returns to the hosting activity under REQUEST_NEW_FAILURE.
     */
    private void faultClicked(int rowNumber, boolean lastCheck) {
        DriverAppListRow row = getRow(rowNumber);
        // The screen is locked before any row type is tested, using the context cast to Activity.
        DriverApp.lockScreen((Activity) mAdapterContext);

        if (row.getRowType() == 7 || row.getRowType() == 8) { //maintenance item
            EmployeeWalkAroundCheckMaintenanceItem employeeWalkAroundCheckMaintenanceItem;
            MaintenanceItemRow maintenanceRow = (MaintenanceItemRow) row.getData();
            if(lastCheck){
                employeeWalkAroundCheckMaintenanceItem = maintenanceRow.getPreviousInspection();
            }
            else{
                employeeWalkAroundCheckMaintenanceItem = maintenanceRow.getInspection();
            }
            // sourceID is the read-only type 8 when the previous check is opened, and the row's
            // own type otherwise.
            Intent intent = new Intent(mAdapterContext, WalkAroundCheckFailureActivity.class);
            //determine next view action
            intent.putExtra("sourceID", lastCheck ? 8 : row.getRowType());
            intent.putExtra("serialNo", employeeWalkAroundCheckMaintenanceItem.getEmployeeWalkAroundCheckMaintenanceItemSerialNo());
            // Editing is allowed only for the editable type and never for the previous check. For
            // example, lastCheck true on type 7 gives sourceID 8 and canEdit false.
            intent.putExtra("canEdit", row.getRowType() != 8 && !lastCheck);
            intent.putExtra("rowNumber", rowNumber);
            // For an online inspection, the second serialNo put replaces the first, so the screen
            // gets the template item's serial and the failure item's server serial. Offline, the
            // screen keeps the employee item serial and gets the local failure serial.
            if (employeeWalkAroundCheckMaintenanceItem.isOnline()) {
                intent.putExtra("isOnline", true);
                intent.putExtra("serialNo", employeeWalkAroundCheckMaintenanceItem.getWalkAroundCheckMaintenanceItemSerialNo());
                // longValue unboxes the failure item's server serial into a long extra.
                intent.putExtra("failureSerialNo", employeeWalkAroundCheckMaintenanceItem.getEmployeeWalkAroundCheckMaintenanceItemFailureItem().getEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo().longValue());
            } else {
                intent.putExtra("failureSerialNo", employeeWalkAroundCheckMaintenanceItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
            }
            ((Activity) mAdapterContext).startActivityForResult(intent, REQUEST_NEW_FAILURE);
        }

        // Safety items follow the same rules, with 10 as the read-only source.
        if (row.getRowType() == 9 || row.getRowType() == 10) { //safety item
            EmployeeWalkAroundCheckStatutorySafetyInspection employeeWalkAroundCheckStatutorySafetyInspection;
            SafetyInspectionRow safetyInspectionRow = (SafetyInspectionRow) row.getData();
            if(lastCheck){
                employeeWalkAroundCheckStatutorySafetyInspection = safetyInspectionRow.getPreviousInspection();
            }
            else{
                employeeWalkAroundCheckStatutorySafetyInspection = safetyInspectionRow.getInspection();
            }
            Intent intent = new Intent(mAdapterContext, WalkAroundCheckFailureActivity.class);
            //determine next view action
            intent.putExtra("sourceID", lastCheck ? 10 : row.getRowType());
            intent.putExtra("serialNo", employeeWalkAroundCheckStatutorySafetyInspection.getEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo());
            intent.putExtra("canEdit", row.getRowType() != 10 && !lastCheck);
            intent.putExtra("rowNumber", rowNumber);
            if (employeeWalkAroundCheckStatutorySafetyInspection.isOnline()) {
                intent.putExtra("isOnline", true);
                intent.putExtra("serialNo", employeeWalkAroundCheckStatutorySafetyInspection.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                intent.putExtra("failureSerialNo", employeeWalkAroundCheckStatutorySafetyInspection.getEmployeeWalkAroundCheckSafetyInspectionFailureItem().getEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo().longValue());
            } else {
                intent.putExtra("failureSerialNo", employeeWalkAroundCheckStatutorySafetyInspection.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
            }
            ((Activity) mAdapterContext).startActivityForResult(intent, REQUEST_NEW_FAILURE);
        }

        // Additional checks follow the same rules, with 20 as the read-only source.
        if(row.getRowType() == 19 || row.getRowType() == 20) { //additional check field
            EmployeeWalkAroundCheckAdditionalCheck employeeWalkAroundCheckAdditionalCheck;
            AdditionalCheckRow additionalCheckRow = (AdditionalCheckRow) row.getData();
            if(lastCheck){
                employeeWalkAroundCheckAdditionalCheck = additionalCheckRow.getPreviousInspection();
            }
            else{
                employeeWalkAroundCheckAdditionalCheck = additionalCheckRow.getInspection();
            }
            Intent intent = new Intent(mAdapterContext, WalkAroundCheckFailureActivity.class);
            //determine next view action
            intent.putExtra("sourceID", lastCheck ? 20 : row.getRowType());
            intent.putExtra("serialNo", employeeWalkAroundCheckAdditionalCheck.getEmployeeWalkAroundCheckAdditionalCheckSerialNo());
            intent.putExtra("canEdit", row.getRowType() != 20 && !lastCheck);
            intent.putExtra("rowNumber",rowNumber);
            if(employeeWalkAroundCheckAdditionalCheck.isOnline()){
                intent.putExtra("isOnline", true);
                intent.putExtra("serialNo", employeeWalkAroundCheckAdditionalCheck.getWalkAroundCheckAdditionalCheckSerialNo());
                intent.putExtra("failureSerialNo", employeeWalkAroundCheckAdditionalCheck.getEmployeeWalkAroundCheckAdditionalCheckFailureItem().getEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo().longValue());
            }
            else{
                intent.putExtra("failureSerialNo", employeeWalkAroundCheckAdditionalCheck.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
            }
            ((Activity) mAdapterContext).startActivityForResult(intent, REQUEST_NEW_FAILURE);
        }
    }

    /**
     * Opens the failure screen to add a fault to the current inspection; it is always editable and
     * never used for the previous check.
     */
    private void newFaultClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);

        if (row.getRowType() == 7 || row.getRowType() == 8) { //maintenance item
            EmployeeWalkAroundCheckMaintenanceItem employeeWalkAroundCheckMaintenanceItem = ((MaintenanceItemRow) row.getData()).getInspection();

            Intent intent = new Intent(mAdapterContext, WalkAroundCheckFailureActivity.class);
            //determine next view action
            intent.putExtra("sourceID", row.getRowType());
            // The New button is bound only while no local failure item exists, so this
            // failureSerialNo is that non-positive value.
            intent.putExtra("failureSerialNo", employeeWalkAroundCheckMaintenanceItem.getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo());
            intent.putExtra("serialNo", employeeWalkAroundCheckMaintenanceItem.getEmployeeWalkAroundCheckMaintenanceItemSerialNo());
            intent.putExtra("canEdit",true);
            intent.putExtra("rowNumber", rowNumber);
            ((Activity) mAdapterContext).startActivityForResult(intent, REQUEST_NEW_FAILURE);
        }

        if (row.getRowType() == 9 || row.getRowType() == 10) { //safety item
            EmployeeWalkAroundCheckStatutorySafetyInspection employeeWalkAroundCheckStatutorySafetyInspection = ((SafetyInspectionRow) row.getData()).getInspection();

            Intent intent = new Intent(mAdapterContext, WalkAroundCheckFailureActivity.class);
            //determine next view action
            intent.putExtra("sourceID", row.getRowType());
            intent.putExtra("failureSerialNo", employeeWalkAroundCheckStatutorySafetyInspection.getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo());
            intent.putExtra("serialNo", employeeWalkAroundCheckStatutorySafetyInspection.getEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo());
            intent.putExtra("canEdit",true);
            intent.putExtra("rowNumber", rowNumber);
            ((Activity) mAdapterContext).startActivityForResult(intent, REQUEST_NEW_FAILURE);
        }

        if(row.getRowType() == 19 || row.getRowType() == 20) { //additional check field
            EmployeeWalkAroundCheckAdditionalCheck employeeWalkAroundCheckAdditionalCheck = ((AdditionalCheckRow) row.getData()).getInspection();

            Intent intent = new Intent(mAdapterContext, WalkAroundCheckFailureActivity.class);
            //determine next view action
            intent.putExtra("sourceID", row.getRowType());
            intent.putExtra("failureSerialNo", employeeWalkAroundCheckAdditionalCheck.getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo());
            intent.putExtra("serialNo", employeeWalkAroundCheckAdditionalCheck.getEmployeeWalkAroundCheckAdditionalCheckSerialNo());
            intent.putExtra("canEdit",true);
            intent.putExtra("rowNumber",rowNumber);
            ((Activity) mAdapterContext).startActivityForResult(intent, REQUEST_NEW_FAILURE);
        }
    }

    /**
     * Ticks an item. The change is written through DataHelper first, and the in-memory row, the
     * redraw and the summary refresh follow only if that write succeeds. A failed write changes
     * nothing and shows no message.
     */
    private void okClicked(int rowNumber) {
        DriverAppListRow row = getRow(rowNumber);

        if (row.getRowType() == 7 || row.getRowType() == 8) { //maintenance item
            MaintenanceItemRow maintenanceItemRow = (MaintenanceItemRow) row.getData();
            EmployeeWalkAroundCheckMaintenanceItem rowData = maintenanceItemRow.getInspection();

            boolean updateSuccess = new DataHelper().updateEmployeeWalkAroundCheckMaintenanceItemChecked(rowData.getEmployeeWalkAroundCheckMaintenanceItemSerialNo(), true);

            if (updateSuccess) {
                rowData.setChecked(true);
                maintenanceItemRow.setInspection(rowData);
                row.setData(maintenanceItemRow);
                mDataRows.set(rowNumber, row);
                notifyItemChanged(rowNumber);
                // recheckSummary redraws the editable summary row and reports whether every item
                // is now ticked.
                recheckSummary();
            }
        }

        if (row.getRowType() == 9 || row.getRowType() == 10) { //safety item
            SafetyInspectionRow statutorySafetyInspectionRow = (SafetyInspectionRow) row.getData();
            EmployeeWalkAroundCheckStatutorySafetyInspection rowData = statutorySafetyInspectionRow.getInspection();

            boolean updateSuccess = new DataHelper().updateEmployeeWalkAroundCheckStatutorySafetyInspectionChecked(rowData.getEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(), true);

            if (updateSuccess) {
                rowData.setChecked(true);
                statutorySafetyInspectionRow.setInspection(rowData);
                row.setData(statutorySafetyInspectionRow);
                mDataRows.set(rowNumber, row);
                notifyItemChanged(rowNumber);
                recheckSummary();
            }
        }

        if(row.getRowType() == 19 || row.getRowType() == 20) { //additional check field
            AdditionalCheckRow additionalCheckRow = (AdditionalCheckRow) row.getData();
            EmployeeWalkAroundCheckAdditionalCheck rowData = additionalCheckRow.getInspection();

            boolean updateSuccess = new DataHelper().updateEmployeeWalkAroundCheckAdditionalCheckChecked(rowData.getEmployeeWalkAroundCheckAdditionalCheckSerialNo(), true);

            if (updateSuccess) {
                rowData.setChecked(true);
                additionalCheckRow.setInspection(rowData);
                row.setData(additionalCheckRow);
                mDataRows.set(rowNumber, row);
                notifyItemChanged(rowNumber);
                recheckSummary();
            }
        }
    }

    /**
     * Stores a switch change immediately, inserting the parameter when it has no local serial and
     * updating it otherwise.
     */
    private void parameterSwitchChanged(int rowNumber, boolean check) {
        DriverAppListRow row = getRow(rowNumber);
        EmployeeParameter employeeParameter = (EmployeeParameter)row.getData();
        // Stored as the string "true" or "false", the same strings the bind step reads.
        employeeParameter.setParameterValue(check ? "true" : "false");
        if(employeeParameter.getLocalEmployeeParameterSerialNo() > 0) {
            employeeParameter = new DataHelper().updateEmployeeParameter(employeeParameter);
        }
        else{
            employeeParameter = new DataHelper().insertEmployeeParameter(employeeParameter);
        }
        // Whatever DataHelper returns replaces the row data, so the next toggle's insert-or-update
        // choice reads that object's local serial. No redraw is requested, since the switch
        // already shows the new state.
        row.setData(employeeParameter);
        setRow(rowNumber, row);
    }

    /**
     * Opens the stored last check by its server serial, without asking the server for updates and
     * with delete turned off.
     */
    private void viewCheckClicked(int rowNumber){
        LastEmployeeWalkAroundCheckSummary lastEmployeeWalkAroundCheckSummary = (LastEmployeeWalkAroundCheckSummary)getRow(rowNumber).getData();

        DataHelper dataHelper = new DataHelper();
        // The lookup must find the check, since its local serial and vehicle are read straight
        // after.
        EmployeeWalkAroundCheck employeeWalkAroundCheck = dataHelper.getEmployeeWalkAroundCheck(lastEmployeeWalkAroundCheckSummary.getLastEmployeeWalkAroundCheckSerialNo(), true);

        Bundle params = new Bundle();
        params.putLong("serialNo", employeeWalkAroundCheck.getLocalSerialNo());
        Intent intent = new Intent(mAdapterContext, WalkAroundCheckRecyclerViewListActivity.class);
        intent.putExtra("sourceID", R.id.nav_walk_around_check);
        intent.putExtra("canAdd", false);
        intent.putExtra("showBack", false);
        intent.putExtra("hideSearch", true);
        intent.putExtra("title", employeeWalkAroundCheck.getVehicle().getVehicleID());
        intent.putExtra("showDelete", false);
        intent.putExtra("params", params);

        mAdapterContext.startActivity(intent);
    }

    /**
     * Counts ticked items among all maintenance, safety and additional-check rows and returns the
     * percentage, truncated. With checkComplete true, it also tells mCallback whether every item
     * is ticked.
     */
    public Integer getCompletedPercent(boolean checkComplete) {
        int complete = 0;
        Integer total = 0;
        for (DriverAppListRow row : mDataRows) {
            if (row.getRowType() == 7 || row.getRowType() == 8) {
                if (((MaintenanceItemRow) row.getData()).getInspection().isChecked()) {
                    complete++;
                }
                total++;
            }
            if (row.getRowType() == 9 || row.getRowType() == 10) {
                if (((SafetyInspectionRow) row.getData()).getInspection().isChecked()) {
                    complete++;
                }
                total++;
            }
            if (row.getRowType() == 19 || row.getRowType() == 20) {
                if (((AdditionalCheckRow) row.getData()).getInspection().isChecked()) {
                    complete++;
                }
                total++;
            }
        }
        // Doubles avoid integer division, and intValue truncates: 2 of 3 ticked gives 66.66 and
        // returns 66, and 3 of 4 returns 75. With no item rows, 100/0.0 is infinity, times 0 gives
        // NaN, and NaN.intValue() is 0.
        double doubleTotal = total;
        double doubleComplete = complete;
        Integer percent = ((Double)((100/doubleTotal) * doubleComplete)).intValue();
        Bundle params = new Bundle();
        // total is an Integer, so complete is boxed and equals compares the values. With no item
        // rows, 0 equals 0 and completion reads true.
        params.putBoolean("completed", total.equals(complete));
        if(checkComplete) {
            // mCallback must have been set by setCallback at this point, or the call throws
            // NullPointerException.
            mCallback.onAdapterCallBack(R.integer.walk_around_check_completion, params);
        }
        return percent;
    }

    /**
     * Counts item rows that have a local failure item; failure items known only online are not
     * counted.
     */
    private Integer getFaultCount() {
        int total = 0;
        for (DriverAppListRow row : mDataRows) {
            if ((row.getRowType() == 7 || row.getRowType() == 8)) {
                if (((MaintenanceItemRow) row.getData()).getInspection().getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() > 0) {
                    total++;
                }
            }
            if ((row.getRowType() == 9 || row.getRowType() == 10)) {
                if (((SafetyInspectionRow) row.getData()).getInspection().getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() > 0) {
                    total++;
                }
            }
            if ((row.getRowType() == 19 || row.getRowType() == 20)) {
                if (((AdditionalCheckRow) row.getData()).getInspection().getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() > 0) {
                    total++;
                }
            }
        }
        return total;
    }

    private void hideKeyboard(View editText) {
        //hide keyboard
        try {
            // Any exception from hiding is swallowed, so binding and focus changes carry on.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch(Exception ignored){}
    }

    /**
     * Opens a check's full item list by its local serial, with delete turned off and the vehicle
     * ID as the title. It is used once asyncHasEmployeeWalkAroundCheckUpdateResponse has the check
     * stored.
     */
    private void openEmployeeWalkAroundCheckActivity(EmployeeWalkAroundCheck employeeWalkAroundCheck){
        Bundle params = new Bundle();
        params.putLong("serialNo", employeeWalkAroundCheck.getLocalSerialNo());
        Intent intent = new Intent(mAdapterContext, WalkAroundCheckRecyclerViewListActivity.class);
        intent.putExtra("sourceID", R.id.nav_walk_around_check);
        intent.putExtra("canAdd", false);
        intent.putExtra("showBack", false);
        intent.putExtra("hideSearch", true);
        intent.putExtra("title", employeeWalkAroundCheck.getVehicle().getVehicleID());
        intent.putExtra("showDelete", false);
        intent.putExtra("params", params);

        mAdapterContext.startActivity(intent);
    }

    /**
     * Builds a two-row dialog, Yes then No, and passes the source id and the row number to the
     * dialog together with the message.
     */
    private void openYesNoSelector(Integer sourceActivityID, Integer rowNumber, String message) {
        List<GenericRowData> data = new ArrayList<>();
        GenericRowData selectorRow = new GenericRowData();
        // Yes has row and serial number 0, and No has 1.
        selectorRow.setRowSerialNo(0);
        selectorRow.setLabel("");
        selectorRow.setValue(mAdapterContext.getString(R.string.yes));
        selectorRow.setSerialNo(0);
        data.add(selectorRow);
        selectorRow = new GenericRowData();
        selectorRow.setRowSerialNo(1);
        selectorRow.setLabel("");
        selectorRow.setValue(mAdapterContext.getString(R.string.no));
        selectorRow.setSerialNo(1);
        data.add(selectorRow);

        // DriverApp.getRows wraps the entries with 2, the number this adapter uses for generic
        // rows.
        RecyclerViewDialog dialog = RecyclerViewDialog.newInstance(sourceActivityID, false, true,
                DriverApp.getRows(data, 2), message, rowNumber);

        dialog.show(((FragmentActivity) mAdapterContext).getSupportFragmentManager(), "dialog");
    }

    /**
     * Finds the first type 11 summary row, redraws it and reports completion; a read-only type 12
     * summary is not refreshed.
     */
    private void recheckSummary() {
        for(int i = 0; i < mDataRows.size(); i++){
            if(mDataRows.get(i).getRowType() == 11){
                notifyItemChanged(i);
                getCompletedPercent(true);
                // Setting i to the list size ends the loop after the first match.
                i = mDataRows.size();
            }
        }
    }

    /**
     * Called by the type 11 row's text watcher on every change, so each keystroke stores a new
     * distance.
     */
    private void setVehicleDistance(Integer rowNumber, String value){
        try {
            // An empty string stores null as the distance. A ',' decimal separator is read as '.'.
            // Text that still cannot be parsed throws, and the catch tells the user with a toast,
            // leaving both the stored and the in-memory distance as they were.
            Double vehicleDistance = value.equals("") ? null : Double.valueOf(value.replace(',', '.'));
            DriverAppListRow row = getRow(rowNumber);
            if (row.getRowType() == 11 || row.getRowType() == 12) {
                EmployeeWalkAroundCheckSummary employeeWalkAroundCheckSummary = (EmployeeWalkAroundCheckSummary) row.getData();
                // The in-memory distance changes only after the DataHelper write succeeds; a
                // failed write leaves it as it was and shows the check-update error. No redraw is
                // requested, since the edit field already shows the typed text.
                if (new DataHelper().updateEmployeeWalkAroundCheckVehicleDistance(employeeWalkAroundCheckSummary.getEmployeeWalkAroundCheckSerialNo(), vehicleDistance)) {
                    employeeWalkAroundCheckSummary.setDistance(vehicleDistance);
                    row.setData(employeeWalkAroundCheckSummary);
                    mDataRows.set(rowNumber, row);
                }
                else {
                    DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.error_updating_check), true);
                }
            }
        }
        catch(Exception e){
            // An exception anywhere in the try block, not only in parsing, ends in the
            // distance-required toast.
            DriverApp.pushUserToast(mAdapterContext, mAdapterContext.getString(R.string.distance_required), true);
        }
    }
}

/*
 * Uploads a walk-around check's failure images one at a time and then records the result.
 * startUploading sends image 0 with this coordinator as the response listener. Each response
 * callback counts a failure if there was one and starts the next image from its index, so uploads
 * run in sequence. After the last image it runs ServiceUpdateEmployeeWalkAroundCheckPending with
 * the server and local check serial numbers and the failure flag, then reloads the check by its
 * local serial number to build a log row.
 */
package com.calmemex.driverapp.ServiceCalls.Coordinators;

import android.content.Context;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeWalkAroundCheckImageInsertResponse;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckFailureImage;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.ServiceInsertEmployeeWalkAroundCheckImage;
import com.calmemex.driverapp.ServiceCalls.ServiceUpdateEmployeeWalkAroundCheckPending;

import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ServiceEmployeeWalkAroundCheckImageUploadCoordinator implements AsyncEmployeeWalkAroundCheckImageInsertResponse {

    private final Context mContext;
    private final List<EmployeeWalkAroundCheckFailureImage> mImages;
    private final Employee mEmployee;
    /**
     * Server-side serial number of the check, passed only to the pending update.
     */
    private final Integer mEmployeeWalkAroundCheckSerialNo;
    /**
     * Local serial number of the check, passed to the pending update and also used to reload the
     * stored check for the log message.
     */
    private final Long mLocalEmployeeWalkAroundCheckSerialNo;
    private int mErrorCount = 0;
    /**
     * Set on the first failed image and never cleared, so one failure marks the whole batch
     * failed.
     */
    private boolean mFailed;

    public ServiceEmployeeWalkAroundCheckImageUploadCoordinator(Context context, Employee employee, List<EmployeeWalkAroundCheckFailureImage> images, Integer employeeWalkAroundCheckSerialNo, long localEmployeeWalkAroundCheckSerialNo) {
        mContext = context;
        mEmployee = employee;
        mImages = images;
        mEmployeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
        mLocalEmployeeWalkAroundCheckSerialNo = localEmployeeWalkAroundCheckSerialNo;
    }

    /**
     * Needs a non-empty image list, because get(0) throws when it is empty.
     */
    public void startUploading() {
        ServiceInsertEmployeeWalkAroundCheckImage image = new ServiceInsertEmployeeWalkAroundCheckImage(mContext, mEmployee, mImages.get(0), 0);
        image.response = this;
        image.execute();
    }

    @Override
    public void asyncEmployeeWalkAroundCheckImageInsertResponse(boolean output, String message, int index) {
        // With two images, the response for index 0 starts image 1; the response for index 1 makes
        // tempIndex 2, equal to the size, and finishes the batch.
        int tempIndex = index;

        if (!output) {
            mFailed = true;
            mErrorCount += 1;
        }

        if (mImages.size() > ++tempIndex) {
            ServiceInsertEmployeeWalkAroundCheckImage image = new ServiceInsertEmployeeWalkAroundCheckImage(mContext, mEmployee, mImages.get(tempIndex), tempIndex);
            image.response = this;
            image.execute();
        } else {
            // The pending update runs asynchronously; the log row below is written without waiting
            // for it.
            new ServiceUpdateEmployeeWalkAroundCheckPending(mContext, mEmployee, mEmployeeWalkAroundCheckSerialNo, mLocalEmployeeWalkAroundCheckSerialNo, mFailed).execute();

            DataHelper dh = new DataHelper();
            // The vehicle ID and start time in the log message come from this stored check, not
            // from the image list.
            EmployeeWalkAroundCheck employeeWalkAroundCheck = dh.getEmployeeWalkAroundCheck(mLocalEmployeeWalkAroundCheckSerialNo);

            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time));

            String logMessage = String.format(mContext.getString(R.string.check_message), employeeWalkAroundCheck.getVehicle().getVehicleID(), employeeWalkAroundCheck.getStartDateTime().format(dtf));
            if (mFailed) {
                // Adds the failure count, total image count and the last response's message; for
                // example, two failures out of four images formats 2 and 4 with that message.
                logMessage += String.format(mContext.getString(R.string.error_image_insert), mErrorCount, mImages.size(), message);
            }

            LogRow logRow = new LogRow();
            logRow.setLogSource(EnumLogSource.UPLOAD_EMPLOYEE_WALK_AROUND_CHECK_IMAGES);
            logRow.setLogType(EnumLogType.UPLOAD);
            logRow.setLogDate(LocalDateTime.now());
            logRow.setEmployeeSerialNo(mEmployee.getEmployeeSerialNo());
            logRow.setSuccess(!mFailed);
            logRow.setMessage(logMessage);

            dh = new DataHelper();
            dh.insertLog(logRow);
        }
    }

}

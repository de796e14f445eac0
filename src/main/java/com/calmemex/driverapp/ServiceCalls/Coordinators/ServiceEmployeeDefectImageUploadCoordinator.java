/*
 * Uploads an employee defect's images one at a time and then records the result. startUploading
 * sends image 0 with this coordinator as its response listener; each response callback counts a
 * failure if there was one and starts the next index, so uploads never overlap. After the last
 * image it runs ServiceUpdateEmployeeDefectPending with the overall failure flag and writes one
 * log row.
 */
package com.calmemex.driverapp.ServiceCalls.Coordinators;

import android.content.Context;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.Interfaces.AsyncEmployeeDefectImageInsertResponse;
import com.calmemex.driverapp.Objects.DriverAppImage;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.Enum.EnumLogSource;
import com.calmemex.driverapp.Objects.Enum.EnumLogType;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.ServiceInsertEmployeeDefectImage;
import com.calmemex.driverapp.ServiceCalls.ServiceUpdateEmployeeDefectPending;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ServiceEmployeeDefectImageUploadCoordinator implements AsyncEmployeeDefectImageInsertResponse {

    private final Context mContext;
    private final EmployeeDefect mEmployeeDefect;
    private final Employee mEmployee;
    /**
     * Number of image uploads that reported failure; mFailed becomes true at the same moment, so
     * it is true exactly when this is above zero.
     */
    private int mErrorCount = 0;
    private boolean mFailed;

    public ServiceEmployeeDefectImageUploadCoordinator(Context context, Employee employee, EmployeeDefect employeeDefect) {
        mContext = context;
        mEmployee = employee;
        mEmployeeDefect = employeeDefect;
    }

    /**
     * Needs at least one image, because get(0) throws on an empty list.
     */
    public void startUploading() {
        ServiceInsertEmployeeDefectImage image = new ServiceInsertEmployeeDefectImage(mContext, mEmployee, mEmployeeDefect.getEmployeeDefectSerialNo(), (DriverAppImage) mEmployeeDefect.getImages().get(0), 0);
        image.response = this;
        image.execute();
    }

    @Override
    public void asyncEmployeeDefectImageInsertResponse(boolean output, String message, int index) {
        // index is the position of the image that just finished. With three images, the response
        // for index 2 makes tempIndex 3, which is not less than size 3, so the finishing branch
        // runs.
        int tempIndex = index;

        if (!output) {
            mFailed = true;
            mErrorCount += 1;
        }

        if (mEmployeeDefect.getImages().size() > ++tempIndex) {
            ServiceInsertEmployeeDefectImage image = new ServiceInsertEmployeeDefectImage(mContext, mEmployee, mEmployeeDefect.getEmployeeDefectSerialNo(), (DriverAppImage) mEmployeeDefect.getImages().get(tempIndex), tempIndex);
            image.response = this;
            image.execute();
        } else {
            // mFailed tells the pending update whether any image failed, even if later images
            // succeeded.
            new ServiceUpdateEmployeeDefectPending(mContext, mEmployee, mEmployeeDefect, mFailed).execute();

            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(mContext.getString(R.string.date_format_date_time));

            String logMessage = String.format(mContext.getString(R.string.defect_message), mEmployeeDefect.getVehicle().getVehicleID(), mEmployeeDefect.getReportedDateTime().format(dtf));

            if (mFailed) {
                // Only the message from the final response is used; for example, one failure out
                // of three images formats 1 and 3 with that last message.
                logMessage += String.format(mContext.getString(R.string.error_image_insert), mErrorCount, mEmployeeDefect.getImages().size(), message);
            }

            LogRow logRow = new LogRow();
            logRow.setLogSource(EnumLogSource.UPLOAD_DEFECT_IMAGES);
            logRow.setLogType(EnumLogType.UPLOAD);
            logRow.setLogDate(LocalDateTime.now());
            logRow.setEmployeeSerialNo(mEmployee.getEmployeeSerialNo());
            logRow.setSuccess(!mFailed);
            logRow.setMessage(logMessage);

            DataHelper dh = new DataHelper();
            dh.insertLog(logRow);
        }
    }

}

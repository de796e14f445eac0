/*
 * Shows a read-only details screen for one Defect passed in the launching intent under "data". Its
 * fields are filled from the defect and from DataHelper lookups, and rows with nothing to show are
 * hidden. The lifecycle hooks check the flags of DriverApp.loggedInEntity: onResume closes the
 * screen and onRestart ends the process when neither flag is set. The mAboutToSleep field is set
 * in onStop and cleared in onResume. The receiver registered by SetAlarm reads it, so the activity
 * closes only if the ten-minute alarm fires while the screen is stopped.
 */
package com.calmemex.driverapp.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.R;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

public class DefectActivity extends AppCompatActivity {




    @Override
    protected void onStop() {
        super.onStop();

        // Marks the screen as stopped, so a sleep broadcast that arrives from now until the next
        // onResume closes it.
        mAboutToSleep = true;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
    }

    /**
     * Shared between the lifecycle callbacks and the SetAlarm receiver, all of which run on the
     * main thread.
     */
    private boolean mAboutToSleep = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on return to the foreground, so an alarm that fires while the screen is visible
        // leaves it open.
        mAboutToSleep = false;

        // When the logged-in entity has neither isHasVMS nor isHasCM, the screen closes as soon as
        // it would be shown.
        if( ! DriverApp.loggedInEntity.isHasVMS() && ! DriverApp.loggedInEntity.isHasCM() )
        {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if( ! DriverApp.loggedInEntity.isHasVMS() && ! DriverApp.loggedInEntity.isHasCM() )
        {
            // Unlike finish in onResume, this terminates the whole process when a stopped screen
            // is restarted without either flag.
            System.exit(0);
        }
    }

    public void SetAlarm()
    {
        // closes the activity when the alarm fires while it is stopped
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try{
                    // The receiver unregisters itself on its first broadcast. The empty catch
                    // absorbs the IllegalArgumentException Android throws if it is no longer
                    // registered.
                    context.unregisterReceiver(this);

                    // If onResume has run since the alarm was set, the flag is false and the
                    // screen stays open.
                    if(mAboutToSleep)
                        finish();
                }
                catch (Exception ex)
                {

                }
            }
        }, new IntentFilter("com.distinctivesystems.sleep"));

        // The action string must match the IntentFilter above, or the broadcast never reaches the
        // receiver.
        Intent alarmIntent = new Intent("com.distinctivesystems.sleep");
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        AlarmManager am =(AlarmManager)getSystemService(Context.ALARM_SERVICE);

        // 10*60*1000 = 600000 ms, which is ten minutes on the elapsedRealtime clock. That clock
        // keeps counting during deep sleep, and the WAKEUP type wakes the device to deliver the
        // broadcast. A second call with the same action and request code replaces the pending
        // alarm.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+10*60*1000, mAlarmSender);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect);

        // If the extra is missing, defect is null and onCreate throws at the first dereference
        // below.
        Defect defect = (Defect) getIntent().getParcelableExtra("data");

        Toolbar toolbar = findViewById(R.id.defect_toolbar);
        toolbar.setTitle(getString(R.string.defect));

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The close icon acts as the Up button, which onOptionsItemSelected turns into finish.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar ab = getSupportActionBar();


        TextView vehicleTextView = findViewById(R.id.defect_vehicle_textView);
        TextView distanceTextView = findViewById(R.id.defect_distance_textView);
        TextView typeTextView = findViewById(R.id.defect_type_textView);
            LinearLayout typeLinearLayout = findViewById(R.id.defect_type_linearLayout);
        LinearLayout typeDescriptionLinearLayout = findViewById(R.id.defect_type_description_linearLayout);
            TextView typeDescriptionTextView = findViewById(R.id.defect_type_description_textView);

        TextView commentTextView= findViewById(R.id.defect_comment_textView);
        // The vehicle lookup result is used directly, so a serial number with no matching vehicle
        // throws here.
        vehicleTextView.setText(new DataHelper().getVehicleBySerialNo(defect.getVehicleSerialNo()).getVehicleID());
        // The comment row is hidden when the comments are null or empty.
        if(defect.getComments()!=null && defect.getComments().length()>0) {
            commentTextView.setText(defect.getComments());
        }
        else
        {
            LinearLayout comment_linearLayout = findViewById(R.id.defect_comment_linearLayout);
            comment_linearLayout.setVisibility(View.GONE);
        }
        // Prints the first argument with one decimal in the device locale, so 12.345 shows as
        // "12.3", or "12,3" where a comma is the decimal mark.
        distanceTextView.setText(String.format(Locale.getDefault(),"%1$.1f", defect.getDistance()));

        // The type rows only display data, so taps on them do nothing.
        typeLinearLayout.setClickable(false);
        typeDescriptionLinearLayout.setClickable(false);
        // A serial number of zero or less means no type, and the text keeps whatever the layout
        // defines.
        if (defect.getDefectTypeSerialNo() > 0) {
            typeTextView.setText(new DataHelper().getDefectType(defect.getDefectTypeSerialNo()).getType());
        }
        // Without a description serial number, the whole description row is hidden rather than
        // left blank.
        if (defect.getDefectTypeDescriptionSerialNo()>0)
            typeDescriptionTextView.setText(new DataHelper().getDefectTypeDescription(defect.getDefectTypeDescriptionSerialNo()).getDescription());
        else
            typeDescriptionLinearLayout.setVisibility(View.GONE);


        LinearLayout completedByLinearLayout = findViewById(R.id.defect_completedBy_linearLayout);
        LinearLayout reportedDateLinearLayout = findViewById(R.id.defect_reported_date_linearLayout);
        // When the reporter is the logged-in employee, the reporter and reported-date rows are
        // hidden. Otherwise they show the name and the date in the app's date-time pattern.
        if(defect.getEmployeeSerialNo().equals(DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo()))
        {
            completedByLinearLayout.setVisibility(View.GONE);
            reportedDateLinearLayout.setVisibility(View.GONE);
        }
        else
        {
            TextView completedByTextView=findViewById(R.id.defect_completed_by_textView);
            TextView reportedDateTextView=findViewById(R.id.defect_reported_date_textView);
            completedByTextView.setText(DriverApp.getEmployeeName(this, defect.getEmployee()));
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(getString(R.string.date_format_date_time));
            reportedDateTextView.setText(defect.getReportedDateTime().format(dtf));
        }
        LinearLayout VImode1Layout = findViewById(R.id.defect_defect_id_linearLayout);
        LinearLayout dateOfLinearLayout = findViewById(R.id.defect_date_of_linearLayout);
        LinearLayout commentOfLinearLayout = findViewById(R.id.defect_comment_of_linearLayout);
        LinearLayout operatorLinearLayout = findViewById(R.id.defect_operator_linearLayout);
        LinearLayout severityLinearLayout = findViewById(R.id.defect_severity_linearLayout);
        TextView defectIDTextView = findViewById(R.id.defect_defect_id_textView);
        TextView StatusTextView = findViewById(R.id.defect_status_textView);
        TextView dateOfTextView = findViewById(R.id.defect_date_of_textView);
        TextView dateOfLabelTextView = findViewById(R.id.defect_date_of_label_textView);
        TextView commentOfTextView = findViewById(R.id.defect_comment_of_textView);
        TextView commentOfLabelTextView = findViewById(R.id.defect_comment_of_label_textView);
        TextView operatorTextView = findViewById(R.id.defect_operator_textView);
        TextView operatorLabelTextView = findViewById(R.id.defect_operator_label_textView);
        TextView severityTextView = findViewById(R.id.defect_severity_textView);
        ImageView severityImageView = findViewById(R.id.defect_severity_imageView);

        DateTimeFormatter dtf = DateTimeFormatter.ofPattern(getString(R.string.date_format_date_time));


        // Defaults: the id and severity rows are shown, and the date row stays hidden until a
        // status branch supplies a date.
        VImode1Layout.setVisibility(View.VISIBLE);
        severityLinearLayout.setVisibility(View.VISIBLE);
        dateOfLinearLayout.setVisibility(View.GONE);

        // Only a positive getDefectID fills the id, severity and status rows, and the number shown
        // is getVMSDefectID. For other defects these rows keep their layout text.
        if (defect.getDefectID()>0)
        {

            defectIDTextView.setText(String.format(getString(R.string.format_integer),defect.getVMSDefectID()));

            // The VOR flag of the severity decides whether the warning image appears. The same
            // severity is looked up again for its description.
            if(new DataHelper().getDefectSeverity(defect.getDefectSeveritySerialNo()).isVor())
                severityImageView.setVisibility(View.VISIBLE);
            else
                severityImageView.setVisibility(View.GONE);

            severityTextView.setText(new DataHelper().getDefectSeverity(defect.getDefectSeveritySerialNo()).getSeverityDescription());

            // Both rows start hidden, and each status case shows them again only when it has
            // content.
            commentOfLinearLayout.setVisibility(View.GONE);
            operatorLinearLayout.setVisibility(View.GONE);
            // DISCARD shows the discard comment and date. COMPLETED and ROADWORTHY read the same
            // rectified fields but use different labels, and any other status leaves both rows
            // hidden.
            switch (defect.getDefectStatus()){
                case DISCARD:
                    // getDiscardComment is dereferenced with no null check, so it must be non-null
                    // for a discarded defect.
                    if (defect.getDiscardComment().length()>0) {
                        commentOfLinearLayout.setVisibility(View.VISIBLE);
                        commentOfTextView.setText(defect.getDiscardComment());
                        commentOfLabelTextView.setText(R.string.discard_comment);
                    }
                    else
                        commentOfLinearLayout.setVisibility(View.GONE);
                    dateOfLabelTextView.setText(R.string.discard_date);
                    if (defect.getDiscardDateTime() != null) {

                        dateOfTextView.setText(defect.getDiscardDateTime().format(dtf));
                        dateOfLinearLayout.setVisibility(View.VISIBLE);
                    }
                    operatorLinearLayout.setVisibility(View.GONE);

                    break;

                case COMPLETED:
                    if (defect.getRectifiedDescription().length()>0) {
                        commentOfLinearLayout.setVisibility(View.VISIBLE);
                        commentOfTextView.setText(defect.getRectifiedDescription());
                        commentOfLabelTextView.setText(R.string.rectified_comment);
                    }
                    else
                        commentOfLinearLayout.setVisibility(View.GONE);
                    // The operator row appears only when a rectified operator serial number is
                    // above zero.
                    if (defect.getRectifiedOperatorSerialNo()>0){
                        operatorTextView.setText(DriverApp.getEmployeeName(this, defect.getRectifiedEmployee()));
                        operatorLabelTextView.setText(R.string.rectified_by);
                        operatorLinearLayout.setVisibility(View.VISIBLE);
                    }
                    // The date row appears only with a rectified time; otherwise it stays hidden
                    // from the defaults above.
                    if (defect.getRectifiedDateTime() != null) {
                        dateOfLabelTextView.setText(R.string.rectified_on);
                        dateOfTextView.setText(defect.getRectifiedDateTime().format(dtf));
                        dateOfLinearLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case ROADWORTHY:
                    if (defect.getRectifiedDescription().length()>0) {
                        commentOfLinearLayout.setVisibility(View.VISIBLE);
                        commentOfTextView.setText(defect.getRectifiedDescription());
                        commentOfLabelTextView.setText(R.string.roadworthy_comment);
                    }
                    else
                        commentOfLinearLayout.setVisibility(View.GONE);
                    if (defect.getRectifiedOperatorSerialNo()>0){
                        operatorTextView.setText(DriverApp.getEmployeeName(this, defect.getRectifiedEmployee()));
                        operatorLabelTextView.setText(R.string.roadworthy_by);
                        operatorLinearLayout.setVisibility(View.VISIBLE);
                    }
                    if (defect.getRectifiedDateTime() != null) {
                        dateOfLabelTextView.setText(R.string.roadworthy_on);
                        dateOfTextView.setText(defect.getRectifiedDateTime().format(dtf));
                        dateOfLinearLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }


        // Runs after the switch and overrides it for discarded defects. The comment row is forced
        // visible even when empty and the operator row is hidden. The date row keeps the
        // visibility the DISCARD case gave it, or stays hidden.
        if (defect.isDiscard())
        {
            StatusTextView.setText(R.string.fault_discarded);
            commentOfLabelTextView.setText(R.string.discard_comment);
            commentOfTextView.setText(defect.getDiscardComment());
            operatorLinearLayout.setVisibility(View.GONE);
            commentOfLinearLayout.setVisibility(View.VISIBLE);
            if (defect.getDiscardDateTime() != null) {
                dateOfLabelTextView.setText(R.string.discard_date);
                dateOfTextView.setText(defect.getDiscardDateTime().format(dtf));
            }

        }
        else
        {
            // The status id indexes the string array directly, so an id outside 0 to length-1
            // throws ArrayIndexOutOfBoundsException.
            StatusTextView.setText(getResources().getStringArray(R.array.defect_status_array)[defect.getDefectStatusID()]);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon set in onCreate arrives as android.R.id.home, and the item is still
        // passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);

    }
}

/*
 * Shows one log entry, passed in the launching intent as a LogRow under "logRow". The source and
 * type are looked up by id in string arrays, the text value and message rows are hidden when
 * empty, and the success and background flags appear as check marks. The lifecycle hooks close the
 * screen whenever the logged-in entity has neither the VMS nor the CM flag set. onStop and
 * onResume toggle mAboutToSleep, which the receiver registered by SetAlarm reads ten minutes later
 * to decide whether to finish.
 */
package com.calmemex.driverapp.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Objects.LogRow;
import com.calmemex.driverapp.R;

import org.threeten.bp.format.DateTimeFormatter;

public class LogDetailActivity extends AppCompatActivity {

    /**
     * True between onStop and the next onResume; the SetAlarm receiver reads it to tell whether
     * the screen is still in the background when the alarm fires.
     */
    private boolean mAboutToSleep;

    @Override
    protected void onResume() {
        super.onResume();

        mAboutToSleep = false;

        // With neither flag set, no session backs this screen, so it closes itself on every
        // resume.
        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()){
            finish();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (!DriverApp.loggedInEntity.isHasVMS() && !DriverApp.loggedInEntity.isHasCM()){
            // On restart this exits the whole process rather than finishing only this activity.
            System.exit(0);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mAboutToSleep = true;
    }

    // Finishes the activity if it is still stopped ten minutes from now.
    public void SetAlarm() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The receiver unregisters itself first, so each SetAlarm registration handles
                    // at most one broadcast; any exception is swallowed.
                    context.unregisterReceiver(this);
                    if (mAboutToSleep) {
                        finish();
                    }
                } catch (Exception ignore) {}
            }
        }, new IntentFilter("com.distinctivesystems.sleep"));

        // Request code 0 and the same action yield an equal PendingIntent each time, so
        // AlarmManager.set replaces any earlier alarm for it instead of adding a second one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.distinctivesystems.sleep"), 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 600000 ms is ten minutes on the elapsed-realtime clock, and the WAKEUP type fires even
        // while the device sleeps.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 600000, contentIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_detail);
        Toolbar toolbar = findViewById(R.id.log_detail_item_toolbar);
        toolbar.setTitle(getString(R.string.title_log_detail));
        setSupportActionBar(toolbar);

        // Precondition: the launching intent must carry a LogRow under "logRow"; the fields below
        // are read from it without null checks.
        LogRow row = (LogRow) (getIntent().getSerializableExtra("logRow"));

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();

        Resources res = getResources();
        // Both arrays are indexed by the enum's getId(), so each id must be a valid index into its
        // resource array.
        String[] logSources = res.getStringArray(R.array.log_source_array);
        String[] logTypes = res.getStringArray(R.array.log_type_array);

        ((TextView)findViewById(R.id.log_detail_log_source_textView)).setText(logSources[row.getLogSource().getId()]);
        ((TextView)findViewById(R.id.log_detail_log_type_textView)).setText(logTypes[row.getLogType().getId()]);

        // The text value is optional; when it is null or empty, the whole labelled row is removed
        // with GONE rather than left blank.
        if (row.getTextValue() != null && row.getTextValue().length() > 0) {
            ((TextView) findViewById(R.id.log_detail_text_value_textView)).setText(row.getTextValue());
        } else {
            LinearLayout layout = findViewById(R.id.log_detail_text_value_linearLayout);
            layout.setVisibility(View.GONE);
        }

        ((CheckedTextView) findViewById(R.id.log_detail_success_checkBox)).setChecked(row.isSuccess());

        // The date pattern comes from a string resource, so the displayed format follows the app's
        // localisation.
        DateTimeFormatter format1 = DateTimeFormatter.ofPattern(getString(R.string.date_format_date_time));
        ((TextView)findViewById(R.id.log_detail_date_textView)).setText(row.getLogDate().format(format1));

        // Unlike the text value, the message is assumed non-null; an empty message hides its row.
        if (row.getMessage().length() > 0) {
            ((TextView) findViewById(R.id.log_detail_message_textView)).setText(row.getMessage());
        } else {
            LinearLayout layout = findViewById(R.id.log_detail_message_linearLayout);
            layout.setVisibility(View.GONE);
        }

        ((CheckedTextView) findViewById(R.id.log_detail_background_checkBox)).setChecked(row.isBackground());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button shows a close icon, and pressing it finishes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Shows a date picker and reports the chosen day to the host activity as a LocalDateTime at
 * midnight, tagged with the caller's source ID. newInstance stores the source ID and an optional
 * starting date, as a long from DriverApp.dateToLong. onCreateDialog turns that long back into a
 * Calendar to preset the picker, and onDateSet builds the result. The host must implement
 * OnDateSelectedListener, which onAttach checks by casting.
 */
package com.calmemex.driverapp.Extensions;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.calmemex.driverapp.DriverApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.LocalDateTime;

public class DateSelectorDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
	private OnDateSelectedListener mCallback;

	/**
	 * Must be implemented by the host activity; sourceID tells it which request the date answers.
	 */
	public interface OnDateSelectedListener
	{
		public void onDateSelected(int sourceID, LocalDateTime date);
	}

	private int mSourceID;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		//parent activity
		try
		{
			mCallback = (DateSelectorDialog.OnDateSelectedListener) activity;
		}
		catch(ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " todo");
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		//parent activity
		try
		{
			mCallback = (DateSelectorDialog.OnDateSelectedListener) getActivity();
		}
		catch(ClassCastException e)
		{
			throw new ClassCastException(getActivity().toString() + " todo");
		}
	}

	public static DateSelectorDialog newInstance(int sourceID, LocalDateTime existingDate)
	{
		DateSelectorDialog fragment = new DateSelectorDialog();
		Bundle args = new Bundle();
		args.putInt("sourceID", sourceID);

		// The date is stored as a long through DriverApp.dateToLong; with no date, 0 is stored
		// instead.
		if(existingDate != null)
		{
			args.putLong("existingDate", DriverApp.dateToLong(existingDate));
		}
		else
		{
			args.putInt("existingDate", 0);
		}

		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		mSourceID = getArguments().getInt("sourceID", 0);

		// Reads 0 when no date was given, which leaves the Calendar on the current date.
		long existingDateLongRepresentation = getArguments().getLong("existingDate");

		final Calendar c = Calendar.getInstance();

		if(existingDateLongRepresentation != 0)
		{
			LocalDateTime existingDate = DriverApp.longToDate(existingDateLongRepresentation);

			try
			{
				// Only the day survives this parse, because the LocalDate text in yyyy-MM-dd form
				// drops the time of day. On a parse failure the trace is printed and the picker
				// opens on today.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(existingDate.toLocalDate().toString());

				c.setTime(date);
			}
			catch(ParseException ex)
			{
				ex.printStackTrace();
			}
		}

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// This fragment is the listener, so confirming the picker calls onDateSet below.
		DatePickerDialog d = new DatePickerDialog(getActivity(), DateSelectorDialog.this, year, month, day);

		// The picker already holds year, month and day at this point. This block only moves the
		// pre-Lollipop calendar view forward 24 months and back, when that view exists.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && c.get(Calendar.YEAR) < 2100)
		{
			// Step the calendar view 24 months ahead, then back to the selected date
			DatePicker datePicker = d.getDatePicker();
			CalendarView calendarView = datePicker.getCalendarView();

			if(calendarView != null)
			{
				c.add(Calendar.MONTH, 24);
				calendarView.setDate(c.getTimeInMillis(), false, true);
				c.add(Calendar.MONTH, -24);
				calendarView.setDate(c.getTimeInMillis(), false, true);
			}
		}

		return d;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		// Create new calendar with the year/month/day chosen
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);

		// DatePicker months run from 0 and LocalDateTime months run from 1. For example, picking
		// March gives month 2, which becomes 3 here. The time is fixed at 00:00:00.
		LocalDateTime time = LocalDateTime.of(year, month + 1, day, 0, 0, 0);

		mCallback.onDateSelected(mSourceID, time);
	}
}

/*
 * Shows a driver's diary: a vertical list of diary rows and a horizontal strip of selectable
 * dates, both filled from the "data" and "dates" fragment arguments in onCreateView. Picking a
 * date goes to the host activity through OnDiaryDatePressed, and the host calls setNewDate back.
 * setNewDate highlights the date and starts a ServiceGetDriverDiary fetch whose result goes to the
 * host as AsyncGetDriverDiaryResponse. The mCallingService flag allows one fetch at a time, so the
 * host must call setNotCallingService once a response arrives and then setRows to show the
 * entries. Pull-to-refresh, row clicks and adapter events are likewise forwarded to callbacks the
 * host must implement.
 */
package com.calmemex.driverapp.Activities.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.DateControlRecyclerViewAdapter;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.DriverAppRecyclerViewAdapter;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.RecyclerItemClickListener;
import com.calmemex.driverapp.Interfaces.AsyncGetDriverDiaryResponse;
import com.calmemex.driverapp.Interfaces.OnAdapterCallback;
import com.calmemex.driverapp.Interfaces.OnDiaryDatePressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentPressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentRefreshed;
import com.calmemex.driverapp.Objects.CM.DiaryDate;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.R;
import com.calmemex.driverapp.ServiceCalls.CM.ServiceGetDriverDiary;

import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * Acts as the adapter callback for the diary list itself and passes each event on to the host's
 * OnAdapterCallback.
 */
public class DiaryFragment extends Fragment implements OnAdapterCallback, SwipeRefreshLayout.OnRefreshListener {
	//region variables

	private static final String ARG_CAN_CLICK = "canClick";
	/**
	 * Public so callers can build the argument bundle. ARG_SOURCE is read into mSourceID;
	 * ARG_SERIAL_NO is not read in this class.
	 */
	public static final String ARG_SERIAL_NO = "serialNo";
	public static final String ARG_SOURCE = "sourceID";

	private OnDriverAppListFragmentPressed mPressedCallback;
	private OnDriverAppListFragmentRefreshed mRefreshedCallback;
	private AsyncGetDriverDiaryResponse mDriverDiaryCallbackResponse;
	private OnDiaryDatePressed mDateCallback;
	private OnAdapterCallback mAdapterCallback;

	private DriverAppRecyclerViewAdapter mDriverAppRecyclerViewAdapter;
	private DateControlRecyclerViewAdapter mDateControlRecyclerViewAdapter;

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private RecyclerView mDateRecyclerView;
	private TextView mDateTextView;

	private LocalDateTime mDateSelected;

	/**
	 * Stays -1 until onCreateView reads ARG_SOURCE. It is passed to the host on pull-to-refresh.
	 */
	private int mSourceID = -1;

	/**
	 * True from the moment setNewDate starts a diary fetch until the host calls
	 * setNotCallingService. While it is true, further date selections only move the highlight.
	 */
	private boolean mCallingService = false;

	//endregion

	//region getters
	public DateControlRecyclerViewAdapter getDateControlRecyclerViewAdapter() {
		return mDateControlRecyclerViewAdapter;
	}

	public DriverAppRecyclerViewAdapter getDriverAppRecyclerViewAdapter() {
		return mDriverAppRecyclerViewAdapter;
	}

	public void onRefresh() {
		mRefreshedCallback.onVMSListFragmentRefreshed(mSourceID);
	}

	public void onAdapterCallBack(Integer id, Bundle data) {
		mAdapterCallback.onAdapterCallBack(id, data);
	}

	/**
	 * The null checks let the host call these before the view exists without failing.
	 */
	public void stopRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	public void startRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
		}
	}

	//endregion

	//region lifecycle

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Clicks are only wired when canClick is true, and it defaults to false.
		final boolean canClick = getArguments().getBoolean(ARG_CAN_CLICK, false);
		mSourceID = getArguments().getInt(ARG_SOURCE);
		// Both lists are optional; a missing list counts as empty below.
		final List<DriverAppListRow> items = getArguments().getParcelableArrayList("data");
		final List<DriverAppListRow> dates = getArguments().getParcelableArrayList("dates");

		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(R.layout.fragment_diary, container, false);
		//define recycler view
		final RecyclerView diaryRecyclerView = rootView.findViewById(R.id.diary_recycler_view);

		mDateTextView = rootView.findViewById(R.id.date_view_date_label);
		final RelativeLayout dateViewDateLayout = rootView.findViewById(R.id.date_view_date_layout);

		mSwipeRefreshLayout = rootView.findViewById(R.id.list_refresh_layout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

		dateViewDateLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mDateCallback.calPressed(view, mDateSelected);
			}
		});

		diaryRecyclerView.setHasFixedSize(false);
		diaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		mDateRecyclerView = rootView.findViewById(R.id.date_view_recycler);
		mDateRecyclerView.setHasFixedSize(false);
		LinearLayoutManager HorizontalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		mDateRecyclerView.setLayoutManager(HorizontalManager);

		final List<DriverAppListRow> emptyRows = DriverApp.getEmptyRows();
		final int itemCount = items != null ? items.size() : 0;
		final int dateCount = dates != null ? dates.size() : 0;

		// With no items the list shows the shared empty rows, so the view always has an adapter.
		if (itemCount > 0) {
			mDriverAppRecyclerViewAdapter = new DriverAppRecyclerViewAdapter(getActivity(), items);
			mDriverAppRecyclerViewAdapter.setCallback(this);
			diaryRecyclerView.setAdapter(mDriverAppRecyclerViewAdapter);
		} else {
			mDriverAppRecyclerViewAdapter = new DriverAppRecyclerViewAdapter(getActivity(), emptyRows);
			mDriverAppRecyclerViewAdapter.setCallback(this);
			diaryRecyclerView.setAdapter(mDriverAppRecyclerViewAdapter);
		}

		// The date adapter is only created here when dates exist. setNewDate, updateJobCount and
		// setNewDateRange all use it, so they need dates to have been supplied. The initial call
		// selects the first date with initial true, so no fetch runs on first display. The first
		// and last dates give the fetch range.
		if (dateCount > 0) {
			mDateControlRecyclerViewAdapter = new DateControlRecyclerViewAdapter(getActivity(), dates);
			mDateRecyclerView.setAdapter(mDateControlRecyclerViewAdapter);
			final DiaryDate first = (DiaryDate) dates.get(0).getData();
			final DiaryDate last = (DiaryDate) dates.get(dates.size() - 1).getData();
			setNewDate((DiaryDate) dates.get(0).getData(), 0, true, first.getDate(), last.getDate());
		} else {
			// A placeholder adapter, so the date strip still shows the empty rows.
			mDateRecyclerView.setAdapter(new DriverAppRecyclerViewAdapter(getActivity(), emptyRows));
		}

		//add click event
		if (canClick) {
			// Positions are looked up in the adapter's current rows, so the host receives whatever
			// rows setRows last put in.
			diaryRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), diaryRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					mPressedCallback.listFragmentPressed(mDriverAppRecyclerViewAdapter.getRow(position), view);
				}

				@Override
				public void onItemLongClick(View view, int position) {
					mPressedCallback.listFragmentLongPressed(mDriverAppRecyclerViewAdapter.getRow(position));
				}
			}));

			mDateRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mDateRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					mDateCallback.datePressed(mDateControlRecyclerViewAdapter.getRow(position), view, position);
				}

				// Long presses on dates do nothing.
				@Override
				public void onItemLongClick(View view, int position) {

				}
			}));
		}

		// Lets the fragment contribute to the host's options menu.
		setHasOptionsMenu(true);

		return rootView;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		/**
		 * Verifying if the parent activity implements the required callback interfaces
		 */
		try {
			//set callback to main activity for all events.
			mPressedCallback = (OnDriverAppListFragmentPressed) activity;
			mDateCallback = (OnDiaryDatePressed) activity;
			mAdapterCallback = (OnAdapterCallback) getActivity();
			mRefreshedCallback = (OnDriverAppListFragmentRefreshed) getActivity();

			mDriverDiaryCallbackResponse = (AsyncGetDriverDiaryResponse) getActivity();

		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement VMSListFragmentPressed");
		}
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Both onAttach overloads cast the host to all five callback interfaces. If any cast
		// fails, the ClassCastException is rethrown with the host's name.
		try {
			//set callback to main activity for all events.
			mPressedCallback = (OnDriverAppListFragmentPressed) getActivity();
			mAdapterCallback = (OnAdapterCallback) getActivity();
			mDateCallback = (OnDiaryDatePressed) getActivity();
			mRefreshedCallback = (OnDriverAppListFragmentRefreshed) getActivity();

			mDriverDiaryCallbackResponse = (AsyncGetDriverDiaryResponse) getActivity();

		} catch (final ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement VMSListFragmentPressed");
		}
	}

	//endregion

	//region public

	public void setNewDate(final DiaryDate diaryDate, int position, final boolean initial, final LocalDateTime firstDate, final LocalDateTime lastDate) {
		// Walks every date row, selecting only the one at position and clearing the rest, then
		// redraws the strip. Example: position 2 of five dates marks row 2 selected and rows 0, 1,
		// 3 and 4 unselected. If initial is false and no fetch is running, it also fetches row 2's
		// date over firstDate to lastDate.
		mDateTextView.setText(diaryDate.getDateText());
		mDateSelected = diaryDate.getDate();
		DriverAppListRow row;
		DiaryDate date;
		// Any pull-to-refresh spinner is stopped when a date is chosen.
		stopRefreshing();
		for (int lp = 0; lp < mDateControlRecyclerViewAdapter.getRows().size(); lp++) {
			row = mDateControlRecyclerViewAdapter.getRow(lp);
			// Only rows of type 35 are cast to DiaryDate and updated; other rows in the strip are
			// left as they are.
			if (row.getRowType() == 35) {
				date = (DiaryDate) row.getData();
				if (lp == position) {
					date.setSelected(true);
					if (!initial && !mCallingService) {
						// The flag is set before execute, so a second selection while this fetch
						// runs does not start another.
						mCallingService = true;
						ServiceGetDriverDiary serviceGetDriverDiary = new ServiceGetDriverDiary(getActivity(), DriverApp.loggedInEntity.getCMDriver(),
								date.getDate(), firstDate, lastDate, false);
						// The result goes to the host activity, not to this fragment.
						serviceGetDriverDiary.sourceActivity = mDriverDiaryCallbackResponse;
						serviceGetDriverDiary.execute();
					}
				} else
					date.setSelected(false);
				row.setData(date);
				// The row is written back by index, so the adapter holds the new selection state.
				mDateControlRecyclerViewAdapter.setRows(lp, row);
			}
		}
		mDateControlRecyclerViewAdapter.notifyDataSetChanged();
	}

	public void updateJobCount(LocalDateTime selectedDate) {
		// Refreshes each date's badges from local data. A date gets its job count from DataHelper
		// when DiaryHelper allows jobs on that day, otherwise 0, and it always gets a has-log
		// flag. A date equal to selectedDate is marked selected, but no other date is unselected
		// here.
		DataHelper dh = new DataHelper();

		for (int lp = 0; lp < mDateControlRecyclerViewAdapter.getRows().size(); lp++) {
			DriverAppListRow row = mDateControlRecyclerViewAdapter.getRow(lp);
			if (row.getRowType() == 35) {
				DiaryDate date = (DiaryDate) row.getData();
				if (date.getDate().equals(selectedDate))
					date.setSelected(true);

				if (DiaryHelper.insideAllowedJobs(date.getDate(), dh)) {
					date.setJobCount(dh.getDriverDiaryJobCount(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo(), date.getDate()));
				} else {
					date.setJobCount(0);
				}

				date.setHasLog(dh.getDriverDiaryHasLog(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo(), date.getDate()));

				row.setData(date);
				mDateControlRecyclerViewAdapter.setRows(lp, row);
			}
		}
		mDateControlRecyclerViewAdapter.notifyDataSetChanged();
	}

	public void arrowPressed(boolean left) {
		// Scrolls the date strip 150 pixels left or right per arrow press.
		mDateRecyclerView.smoothScrollBy(left ? -150 : 150, 0);
	}

	public void setNewDateRange(List<DriverAppListRow> dates) {
		// Replaces the whole strip, then selects its first date with initial false. That starts a
		// fetch for the first date over the new range unless one is already running. dates must
		// not be empty.
		mDateControlRecyclerViewAdapter.setRows(dates);
		mDateControlRecyclerViewAdapter.notifyDataSetChanged();

		setNewDate((DiaryDate) dates.get(0).getData(), 0, false, ((DiaryDate) dates.get(0).getData()).getDate(), ((DiaryDate) dates.get(dates.size() - 1).getData()).getDate());
	}

	public void setNotCallingService() {
		// The host must call this after a diary response, or later date selections never fetch
		// again.
		mCallingService = false;
	}

	public void setRows(List<DriverAppListRow> rows) {
		// Replaces the diary list rows, for example with the fetched entries.
		mDriverAppRecyclerViewAdapter.setRows(rows);
		mDriverAppRecyclerViewAdapter.notifyDataSetChanged();
	}

	public void scrollToFirstDate() {
		mDateRecyclerView.scrollToPosition(0);
	}

	//endregion
}

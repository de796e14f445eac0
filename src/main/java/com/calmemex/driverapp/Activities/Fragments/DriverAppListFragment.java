/*
 * Shows a list of DriverAppListRow items in a RecyclerView inside a swipe-to-refresh layout, set
 * up from the fragment's arguments. The host activity must implement four callback interfaces.
 * onAttach casts the activity to each of them, and row taps, long presses, pull-to-refresh, FAB
 * taps and adapter events are all forwarded to it. The public rows field must be filled before
 * onCreateView runs, because the adapter is built from it only there. search later swaps in
 * vehicle rows for some source IDs, and startRefreshing and stopRefreshing drive the spinner once
 * the view exists.
 */
package com.calmemex.driverapp.Activities.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmemex.driverapp.DataHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.DriverAppRecyclerViewAdapter;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.RecyclerItemClickListener;
import com.calmemex.driverapp.Interfaces.OnAdapterCallback;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentPressed;
import com.calmemex.driverapp.Interfaces.OnDriverAppListFragmentRefreshed;
import com.calmemex.driverapp.Interfaces.OnFloatingActionButtonPressed;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.Objects.Vehicle;
import com.calmemex.driverapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class DriverAppListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallback
{

	/**
	 * Keys of the arguments Bundle read in onCreateView; getArguments() is used without a null
	 * check, so callers must always call setArguments.
	 */
	public static final String ARG_SOURCE = "sourceID";
	public static final String ARG_SERIAL_NO = "serialNo";
	public static final String ARG_CAN_CLICK = "canClick";
	public static final String ARG_CAN_REFRESH = "canRefresh";
	public static final String ARG_SHOW_FAB = "showFAB";

	private RecyclerView mRecyclerView;

	/**
	 * Stays -1 until onCreateView reads ARG_SOURCE. It is sent back on refresh and FAB taps so one
	 * activity can tell several list fragments apart.
	 */
	private int mSourceID = -1;
	private int mSerialNo;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private DriverAppRecyclerViewAdapter mAdapter;

	/**
	 * Holds the last query given to search, even when the source ID does not trigger a lookup.
	 */
	public String searchQuery = "";
	/**
	 * Starts as DriverApp's empty rows. Callers may replace it, but it is read only when the view
	 * is created.
	 */
	public List<DriverAppListRow> rows;

	private OnDriverAppListFragmentPressed mPressedCallback;
	private OnFloatingActionButtonPressed  mFABCallback;
	private OnDriverAppListFragmentRefreshed mRefreshedCallback;

	private OnAdapterCallback mAdapterCallback;

	public DriverAppRecyclerViewAdapter getAdapter()
	{
		return mAdapter;
	}

	@Override
	public void onAdapterCallBack(Integer callbackId, Bundle result)
	{
		// Relays adapter events to the host activity captured in onAttach. mAdapter registers this
		// fragment as its callback only when it is built from non-empty rows in onCreateView.
		mAdapterCallback.onAdapterCallBack(callbackId, result);
	}

	public DriverAppListFragment()
	{
		rows = DriverApp.getEmptyRows();
	}

	@Override
	public void onRefresh()
	{
        // Passes only the source ID to the host. The spinner keeps turning until the host calls
        // stopRefreshing.
        mRefreshedCallback.onVMSListFragmentRefreshed(mSourceID);
	}

	public DriverAppRecyclerViewAdapter getDriverAppRecyclerViewAdapter()
	{
		return mAdapter;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The two int keys have no default, so a missing key reads as 0. The three flags default
		// to false.
		mSourceID = getArguments().getInt(ARG_SOURCE);
		mSerialNo = getArguments().getInt(ARG_SERIAL_NO);
		boolean canClick = getArguments().getBoolean(ARG_CAN_CLICK, false);
		boolean canRefresh = getArguments().getBoolean(ARG_CAN_REFRESH, false);
		boolean showFab = getArguments().getBoolean(ARG_SHOW_FAB, false);

		View view;

		// Only the fragment_list layout is expected to hold list_fab, which is looked up further
		// down when showFab is set.
		if(showFab)
		{
			view = inflater.inflate(R.layout.fragment_list, container, false);
		}
		else
		{
			view = inflater.inflate(R.layout.fragment_list_no_fab, container, false);
		}

		mSwipeRefreshLayout = view.findViewById(R.id.list_refresh_layout);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

		if(!canRefresh)
		{
			// The listener stays attached, but a disabled layout ignores the pull gesture, so the
			// user cannot trigger onRefresh.
			mSwipeRefreshLayout.setEnabled(false);
		}

		mRecyclerView = view.findViewById(R.id.vms_recycler_view);
		mRecyclerView.setHasFixedSize(false);

		// use a linear layout manager
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);

		//create an empty adapter as a default
		List<DriverAppListRow> emptyRows = DriverApp.getEmptyRows();

		// A null list and an empty list both take the placeholder branch. In that branch mAdapter
		// is left as it was, which is null on first creation, and no callback is registered.
		int rowCount = rows != null ? rows.size() : 0;

		if(rowCount > 0)
		{
			mAdapter = new DriverAppRecyclerViewAdapter(getActivity(), rows);
			mAdapter.setCallback(this);
			mRecyclerView.setAdapter(mAdapter);
		}
		else
		{
			//apply empty adapter
			mRecyclerView.setAdapter(new DriverAppRecyclerViewAdapter(getActivity(), emptyRows));
		}


		//check if this list fragment is clickable or not
		if(canClick)
		{
			// Positions are resolved through mAdapter.getRow, so taps map to rows of whichever
			// adapter onCreateView or search installed last.
			mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener()
			{
				@Override
				public void onItemLongClick(View view, int position)
				{
					mPressedCallback.listFragmentLongPressed(mAdapter.getRow(position));
				}

				@Override
				public void onItemClick(View view, int position)
				{
					mPressedCallback.listFragmentPressed(mAdapter.getRow(position), view);
				}
			}));
		}

		if(showFab)
		{
			FloatingActionButton b = view.findViewById(R.id.list_fab);
			b.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					mFABCallback.floatingActionButtonPressed(mSourceID);
				}
			});

			b.show();
		}

		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		//parent activity
		try
		{
			// A host that lacks any of the interfaces fails at attach time rather than at the
			// first tap.
			mPressedCallback = (OnDriverAppListFragmentPressed) activity;
            mRefreshedCallback = (OnDriverAppListFragmentRefreshed) activity;
            mFABCallback = (OnFloatingActionButtonPressed) activity;
            mAdapterCallback = (OnAdapterCallback) getActivity();
		}
		catch(ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement VMSListFragmentPressed");
		}
	}

	/**
	 * Context overload of onAttach; it performs the same casts on getActivity().
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		//parent activity
		try
		{
			mPressedCallback = (OnDriverAppListFragmentPressed) getActivity();
            mRefreshedCallback = (OnDriverAppListFragmentRefreshed) getActivity();
            mFABCallback = (OnFloatingActionButtonPressed) getActivity();
            mAdapterCallback = (OnAdapterCallback) getActivity();
		}
		catch(ClassCastException e)
		{
			throw new ClassCastException(getActivity().toString() + " must implement VMSListFragmentPressed");
		}
	}

	public void stopRefreshing()
	{
		// Returns without doing anything before onCreateView has assigned the layout.
		if(mSwipeRefreshLayout == null)
		{
			return;
		}

		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void startRefreshing()
	{
		if(mSwipeRefreshLayout == null)
		{
			return;
		}

		mSwipeRefreshLayout.setRefreshing(true);
	}

	public void search(String query)
	{
		searchQuery = query;

		// Only these three source IDs run a vehicle search; for any other ID the query is only
		// stored.
		if(mSourceID == R.integer.new_employee_walk_around_check || mSourceID == R.id.nav_employee_defect || mSourceID == R.id.nav_historic_walk_around_check)
		{
			List<Vehicle> vehicles = new ArrayList<>();

			// An empty query skips the database lookup. The list stays empty, so the no-vehicles
			// rows are shown.
			if(query.length() > 0)
			{
				vehicles = new DataHelper().getVehicleSearchVehicleID(query, DriverApp.loggedInEntity.getEmployee());
			}

			if(vehicles.size() > 0)
			{
				// A new adapter is built and attached on every search instead of updating the
				// current one.
				mAdapter = new DriverAppRecyclerViewAdapter(getActivity(), DriverApp.getRows(vehicles, 5));

				mRecyclerView.setAdapter(mAdapter);
			}
			else
			{
				mAdapter = new DriverAppRecyclerViewAdapter(getActivity(), DriverApp.getNoVehiclesRows(getActivity()));

				mRecyclerView.setAdapter(mAdapter);
			}
		}
	}

	public Integer getSourceID()
	{
		return mSourceID;
	}
	public Integer getSerialNo()
	{
		return mSerialNo;
	}
}

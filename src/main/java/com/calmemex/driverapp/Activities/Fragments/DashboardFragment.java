/*
 * Shows one step of a dashboard sequence as a page. The step object and page number are packed
 * into the fragment arguments by create, read back in onCreate, and drawn into title, destination,
 * instruction and next-step texts in onCreateView. The main button's look and label depend on the
 * step status, and the skip button appears only for the current step. Both buttons report the page
 * number to the host activity, which must implement OnDashboardButtonPressed. That callback is
 * captured in onAttach, before any click can happen.
 */
package com.calmemex.driverapp.Activities.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calmemex.driverapp.Interfaces.OnDashboardButtonPressed;
import com.calmemex.driverapp.Objects.CM.DashboardStep;
import com.calmemex.driverapp.R;

/**
 * Implements the same interface it requires of its host, so button clicks route through its own
 * methods and on to the activity.
 */
public class DashboardFragment extends Fragment implements OnDashboardButtonPressed {

	
	//region params
	private static final String ARG_PAGE = "page";
	private static final String ARG_STEP = "step";
	//endregion

	//region variables
	private int mPageNumber;
	private DashboardStep mStep;
	/**
	 * Host activity cast in onAttach; every button press is forwarded to it.
	 */
	private OnDashboardButtonPressed mDashboardButtonPressed;
	//endregion
	
	//region public
	public static DashboardFragment create(final int pageNumber, DashboardStep step) {
		// The values go in arguments so the page and step are kept when the system recreates the
		// fragment. The step must be Parcelable to go in the bundle.
		final DashboardFragment fragment = new DashboardFragment();
		final Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		args.putParcelable(ARG_STEP, step);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDashboardButtonPressed(int page, boolean skipStep) {
		// The skipStep argument is ignored: the main button is always reported with false, and
		// skips go through onSkipPressed instead.
		mDashboardButtonPressed.onDashboardButtonPressed(page, false);
	}

	@Override
	public void onSkipPressed(int page) {
		mDashboardButtonPressed.onSkipPressed(page);
	}
	//endregion

	//region lifecycle
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Page defaults to 0 if absent. getArguments() must be non-null, so the fragment has to be
		// built through create.
		mPageNumber = getArguments().getInt(ARG_PAGE, 0);
		mStep = getArguments().getParcelable(ARG_STEP);

	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_dashboard, container, false);

		final TextView stepTitle = rootView.findViewById(R.id.fragment_dashboard_step_title);

		final TextView subTitle1 = rootView.findViewById(R.id.fragment_dashboard_header_sub1);
		final TextView subTitle2 = rootView.findViewById(R.id.fragment_dashboard_header_sub2);
		final TextView stepDestination = rootView.findViewById(R.id.fragment_dashboard_step_destination);


		final TextView centerText = rootView.findViewById(R.id.fragment_dashboard_centerText);

		final TextView bottomText1 = rootView.findViewById(R.id.fragment_dashboard_bottomTextView1);
		final TextView bottomText2 = rootView.findViewById(R.id.fragment_dashboard_bottomTextView2);

		final Button button = rootView.findViewById(R.id.fragment_dashboard_button2);
		final Button skipButton = rootView.findViewById(R.id.fragment_dashboard_button_skip);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDashboardButtonPressed(mPageNumber, false);
			}
		});

		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSkipPressed(mPageNumber);
			}
		});

		//set button for the step status
		switch (mStep.getStepStatus()) {
			// Only the current step can be completed or skipped. Past and future steps offer a
			// jump back to the current one, and the last step offers undo. A status not listed
			// here keeps the button and skip visibility from the layout.
			case COMPLETED_STEP:
			case FUTURE_STEP:
				// return to current step
				button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_to_current));
				button.setText(R.string.return_to_current_step);
				skipButton.setVisibility(View.GONE);
				break;

			// This is the only status where the skip button is shown.
			case CURRENT_STEP:
				// set current step
				button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_step_complete));
				button.setText(R.string.complete);
				skipButton.setVisibility(View.VISIBLE);
				break;

			case LAST_STEP:
				// undo last step
				button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_step_undo));
				button.setText(R.string.undo);
				skipButton.setVisibility(View.GONE);
				break;
		}

		// The text fields are filled after the switch, straight from the step; none of them depend
		// on its status.
		stepTitle.setText(mStep.getStepTitle());

		subTitle1.setText(mStep.getSubTitle1());
		subTitle2.setText(mStep.getSubTitle2());
		stepDestination.setText(mStep.getStepDestination());

		centerText.setText(mStep.getStepInstructions());

		bottomText1.setText(mStep.getStepNextSub1());
		bottomText2.setText(mStep.getStepNextSub2());

		return rootView;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		/**
		 * Verifying if the parent activity implements OnDashboardButtonPressed interface
		 */
		try {
			//set callback to main activity for all events.
			mDashboardButtonPressed = (OnDashboardButtonPressed) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement  OnDashboardButtonPressed");
		}
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Casts getActivity() rather than the passed context. Both onAttach overloads assign the
		// same callback, and a host that does not implement the interface fails here with a
		// ClassCastException naming it.
		try {
			//set callback to main activity for all events.
			mDashboardButtonPressed = (OnDashboardButtonPressed) getActivity();
		} catch (final ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement OnDashboardButtonPressed");
		}
	}

	//endregion

}

/*
 * Shows a dialog that lists DriverAppListRow items passed in as parcelable arguments and reports
 * choices to the host activity through OnRecyclerViewDialogResult. newInstance packs the settings
 * into a Bundle, and onCreateDialog unpacks them to build an AlertDialog around a RecyclerView.
 * When clicks are enabled, a row tap reports the source ID, the row and the serial number, then
 * dismisses. The optional OK and Cancel buttons report true or false. onStart applies a fade
 * animation to the dialog window.
 */
package com.calmemex.driverapp.Extensions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.DialogLinearLayoutManager;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.DriverAppRecyclerViewAdapter;
import com.calmemex.driverapp.Extensions.DriverAppRecyclerView.RecyclerItemClickListener;
import com.calmemex.driverapp.Interfaces.OnRecyclerViewDialogResult;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class RecyclerViewDialog extends DialogFragment
{
    /**
     * Read from the arguments in onCreateDialog and returned with every callback, so the host can
     * match a result to its request.
     */
    private Integer mSourceID;
    private OnRecyclerViewDialogResult mCallback;
    private DriverAppRecyclerViewAdapter mAdapter;
    private Integer mSerialNo;

    /**
     * sourceID and serialNo are unboxed by putInt, so neither may be null. rows may be null or
     * empty, which shows the placeholder rows.
     */
    public static RecyclerViewDialog newInstance(Integer sourceID, boolean showButtons, boolean canClick, ArrayList<DriverAppListRow> rows, String title, Integer serialNo)
    {
        RecyclerViewDialog dialog = new RecyclerViewDialog();

        Bundle args = new Bundle();
        args.putBoolean("showButtons", showButtons);
        args.putBoolean("canClick", canClick);
        args.putInt("sourceID", sourceID);
        args.putParcelableArrayList("rows", rows);
        args.putString("title", title);
        args.putInt("serialNo", serialNo);

        dialog.setArguments(args);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState)
    {
        mSourceID = getArguments().getInt("sourceID", 0);
        // Has no default, so a missing key reads as 0.
        mSerialNo = getArguments().getInt("serialNo");
        boolean showButtons = getArguments().getBoolean("showButtons");
        String title = getArguments().getString("title");
        boolean canClick = getArguments().getBoolean("canClick");

        List<DriverAppListRow> rows = getArguments().getParcelableArrayList("rows");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Only an empty title leaves the dialog untitled; null or any other text is passed to
        // setTitle.
        if(title == null || !title.equals(""))
        {
            builder.setTitle(title);
        }

        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_recycler_view, null);

        RecyclerView recyclerView = view.findViewById(R.id.vms_recycler_view);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager manager = new DialogLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // With no rows a placeholder adapter is shown and mAdapter stays null.
        int rowCount = rows != null ? rows.size() : 0;
        if(rowCount > 0)
        {
            mAdapter = new DriverAppRecyclerViewAdapter(getActivity(), rows);
            recyclerView.setAdapter(mAdapter);
        }
        else
        {
            //apply empty adapter
            recyclerView.setAdapter(new DriverAppRecyclerViewAdapter(getActivity(), DriverApp.getEmptyRows()));
        }

        if(canClick)
        {
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener()
            {
                // Long presses are caught by the listener but do nothing.
                @Override
                public void onItemLongClick(View view, int position)
                {

                }

                @Override
                public void onItemClick(View view, int position)
                {
                    // The row is resolved from mAdapter before dismissing, so one tap gives
                    // exactly one selection.
                    mCallback.onRecyclerViewDialogRowSelected (mSourceID, mAdapter.getRow(position), mSerialNo);

                    getDialog().dismiss();
                }
            }));
        }

        if(showButtons)
        {
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // OK reports true and then dismisses the dialog.
                    mCallback.onRecyclerViewDialogButtonPressed(mSourceID, true);

                    getDialog().dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // Cancel reports false and then calls cancel() rather than dismiss(), so the
                    // dialog is closed as cancelled.
                    mCallback.onRecyclerViewDialogButtonPressed(mSourceID, false);
                    RecyclerViewDialog.this.getDialog().cancel();
                }
            });
        }

        builder.setView(view);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // safety check
        if(getDialog() == null)
        {
            return;
        }

        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        //parent activity
        try
        {
            // The host activity must implement OnRecyclerViewDialogResult; otherwise attaching
            // fails with a ClassCastException.
            mCallback = (OnRecyclerViewDialogResult) activity;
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
            // Context overload of onAttach; it performs the same cast on getActivity().
            mCallback = (OnRecyclerViewDialogResult) getActivity();
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(getActivity().toString() + " todo");
        }
    }
}

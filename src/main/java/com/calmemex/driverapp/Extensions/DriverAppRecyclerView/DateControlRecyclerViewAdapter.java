/*
 * Binds a list of rows to a RecyclerView, choosing each row's layout from its row type. Rows of
 * type 35 become clickable date cards filled from a DiaryDate: day number, job count, day text, a
 * selected background and an optional log icon. Every other type gets a blank row that is not
 * clickable. The clickable flag set here is what RecyclerItemClickListener checks before it
 * reports a tap, so only date cards produce item clicks.
 */
package com.calmemex.driverapp.Extensions.DriverAppRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.driverapp.Objects.CM.DiaryDate;
import com.calmemex.driverapp.Objects.DriverAppListRow;
import com.calmemex.driverapp.R;

import java.util.List;

public class DateControlRecyclerViewAdapter extends RecyclerView.Adapter<DateControlRecyclerViewAdapter.ViewHolder> {


    /**
     * Holds the caller's list by reference, not a copy, so both setRows overloads change that same
     * list. None of the setters notify the adapter, so callers must do that for the screen to
     * refresh.
     */
    private final List<DriverAppListRow> mDataRows;
    private final Context mAdapterContext;

    public DateControlRecyclerViewAdapter(Context context, List<DriverAppListRow> data)
    {
        this.mDataRows = data;
        this.mAdapterContext = context;
    }

    @Override
    public int getItemCount() {
        return mDataRows.size();
    }

    public List<DriverAppListRow> getRows() {return mDataRows;}

    public DriverAppListRow getRow(int index) {
        return mDataRows.get(index);
    }


    /**
     * The index must be between 0 and size-1, or the list throws.
     */
    public void setRows(int index, DriverAppListRow data) {
        mDataRows.set(index, data);
    }

    /**
     * Clears the list and then adds the new rows in order, so the list object held by the adapter
     * stays the same.
     */
    public void setRows(List<DriverAppListRow> data) {
        mDataRows.clear();
        mDataRows.addAll(data);
    }

    /**
     * Returns the row's own type, so onCreateViewHolder and onBindViewHolder branch on the same
     * value.
     */
    public int getItemViewType(int position) {
        DriverAppListRow row = mDataRows.get(position);
        return row.getRowType();
    }

    @NonNull
    @Override
    public DateControlRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            // date card row
            case 35:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_date, parent, false);
                // A clickable item view is the only kind for which RecyclerItemClickListener calls
                // onItemClick.
                view.setClickable(true);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_blank, parent, false);
                // Any other row type shows a blank row, and taps on it are ignored.
                view.setClickable(false);
        }
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the row through the holder's adapter position instead of the position argument.
        DriverAppListRow row = mDataRows.get(holder.getAdapterPosition());

        switch (row.getRowType()) {
            // date card row
            case 35:
                // Assumes every row of type 35 carries a DiaryDate as its data.
                DiaryDate data = (DiaryDate) row.getData();
                final CardView card = holder.itemView.findViewById(R.id.card_date_card);
                final TextView day = holder.itemView.findViewById(R.id.card_date_day);
                final TextView jobs = holder.itemView.findViewById(R.id.card_date_jobs);
                final TextView textOfWeek = holder.itemView.findViewById(R.id.card_date_of_week);
                final ImageView calLog = holder.itemView.findViewById(R.id.card_date_cal_logo);

                day.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getDay()));

                // The count shows green when it is 1 or more, and grey when it is 0 or less.
                if(data.getJobCount()>0) {
                    jobs.setTextColor(mAdapterContext.getResources().getColor(R.color.status_green));
                }else{
                    jobs.setTextColor(mAdapterContext.getResources().getColor(R.color.grey_mid));
                }
                jobs.setText(String.format(mAdapterContext.getString(R.string.format_integer), data.getJobCount()));

                textOfWeek.setText(data.getDayText());

                // Each branch sets both states because holders are reused and would otherwise keep
                // an earlier card's colour.
                if(data.isSelected())
                    card.setCardBackgroundColor(mAdapterContext.getResources().getColor(R.color.grey_light));
                else
                    card.setCardBackgroundColor(mAdapterContext.getResources().getColor(R.color.card_light_background));

                // GONE also removes the icon's space from the layout.
                if(data.isHasLog())
                    calLog.setVisibility(View.VISIBLE);
                else
                    calLog.setVisibility(View.GONE);

                // Rows of any other type have nothing to bind.
                break;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }

}

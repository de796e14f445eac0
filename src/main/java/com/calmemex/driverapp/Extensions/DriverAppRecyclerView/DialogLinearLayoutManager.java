package com.calmemex.driverapp.Extensions.DriverAppRecyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout manager of the lists in RecyclerViewDialog: a vertical list, top to bottom. Its
 * auto-measure stays on, so a list in a dialog is only as tall as its rows.
 */
public class DialogLinearLayoutManager extends LinearLayoutManager {

    public DialogLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }
}

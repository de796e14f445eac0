package com.calmemex.driverapp.Extensions.DriverAppRecyclerView;
// SCAFFOLD: compile-only placeholder, to be replaced
public class DialogLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public DialogLinearLayoutManager(android.content.Context c) { super(c); }
}

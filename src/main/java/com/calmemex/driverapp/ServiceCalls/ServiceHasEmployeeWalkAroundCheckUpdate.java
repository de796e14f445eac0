package com.calmemex.driverapp.ServiceCalls;
import com.calmemex.driverapp.Objects.*;
import com.calmemex.driverapp.Interfaces.*;
// SCAFFOLD: compile-only placeholder, to be replaced
public class ServiceHasEmployeeWalkAroundCheckUpdate extends android.os.AsyncTask<String, String, org.json.JSONObject> {
    public AsyncHasEmployeeWalkAroundCheckUpdateResponse sourceActivity;
    public ServiceHasEmployeeWalkAroundCheckUpdate(android.content.Context c, Employee e, EmployeeWalkAroundCheck w, int i, boolean a, boolean b) { }
    @Override protected org.json.JSONObject doInBackground(String... s) { return null; }
}

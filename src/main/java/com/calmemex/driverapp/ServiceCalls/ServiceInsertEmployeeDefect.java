package com.calmemex.driverapp.ServiceCalls;
import com.calmemex.driverapp.Objects.*;
import com.calmemex.driverapp.Interfaces.*;
// SCAFFOLD: compile-only placeholder, to be replaced
public class ServiceInsertEmployeeDefect extends android.os.AsyncTask<String, String, org.json.JSONObject> {
    public AsyncServiceResponse sourceActivity;
    public ServiceInsertEmployeeDefect(android.content.Context c, Employee e, EmployeeDefect d) { }
    @Override protected org.json.JSONObject doInBackground(String... s) { return null; }
}

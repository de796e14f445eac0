/*
 * Main-service methods of the replacement server (see ReplacementServer, which replaces the
 * operator's main web service): login, the reference data download, employee validation and
 * crash reports. Key names and types are those the app's parsers read (ServiceLoginIncludingCM,
 * ServiceGetNewData, ServiceValidateEmployee).
 */
package replacementserver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import static replacementserver.ReplacementServer.decrypt;
import static replacementserver.ReplacementServer.encrypt;
import static replacementserver.ReplacementServer.failure;
import static replacementserver.ReplacementServer.forReply;

public class MainService {

    static final String INVALID_LOGIN = "Email or password not recognised";

    /**
     * The getNewData2 sections, each a top-level array of the data file under the same name,
     * filtered by the employee's operatorSerialNo and by lastCheckedDateTime.
     * statutorySafetyInspectionFailureItems is made from the inspections' own failure items.
     */
    static final List<String> NEW_DATA_SECTIONS = Arrays.asList("vehicleTypes", "vehicles", "maintenanceItemTypes",
            "walkAroundCheckSections", "statutorySafetyInspections", "defectTypes", "defectSeverities", "vMSOperators",
            "walkAroundCheckTemplateTypes", "walkAroundCheckTemplates2", "parameters");

    static void register(ReplacementServer server) {
        server.mainMethod("loginIncludingCM", MainService::loginIncludingCM);
        server.mainMethod("getNewData2", MainService::getNewData2);
        server.mainMethod("validateEmployee", MainService::validateEmployee);
        server.mainMethod("crashReport", MainService::crashReport);
    }

    /**
     * The employees and CM drivers with this email and password, and the linked systems of their
     * operators. A wrong email or password fails with securityFailed, so that the app shows the
     * message instead of trying its offline login.
     */
    static JSONObject loginIncludingCM(ReplacementServer.Call call) throws Exception {
        Store store = call.store();
        String email = call.params.optString("email");
        String password = decrypt(call.params.optString("password"));
        List<JSONObject> employees = store.logins("employees", email, password);
        List<JSONObject> cmDrivers = store.logins("cmDrivers", email, password);
        if (employees.isEmpty() && cmDrivers.isEmpty()) {
            return failure(INVALID_LOGIN).put("securityFailed", true);
        }

        JSONObject result = new JSONObject();
        result.put("serverDateTime", Store.now());
        Set<JSONObject> linkedSystems = new LinkedHashSet<>();
        JSONArray employeeArray = new JSONArray();
        for (JSONObject employee : employees) {
            JSONObject reply = forReply(employee);
            // The company is the operator's name unless the employee carries its own.
            if (!reply.has("encryptedCompany")) {
                JSONObject operator = store.find("operators", "operatorSerialNo", employee.opt("operatorSerialNo"));
                reply.put("encryptedCompany", encrypt(operator == null ? "" : operator.optString("name")));
            }
            employeeArray.put(reply);
            JSONObject linkedSystem = store.find("linkedSystems", "vMSOperatorSerialNo", employee.opt("operatorSerialNo"));
            if (linkedSystem != null) {
                linkedSystems.add(linkedSystem);
            }
        }
        JSONArray cmDriverArray = new JSONArray();
        for (JSONObject cmDriver : cmDrivers) {
            JSONObject reply = forReply(cmDriver);
            JSONObject linkedSystem = store.find("linkedSystems", "cMOperatorSerialNo", cmDriver.opt("cMOperatorSerialNo"));
            if (!reply.has("encryptedCompany")) {
                reply.put("encryptedCompany", encrypt(linkedSystem == null ? "" : linkedSystem.optString("company")));
            }
            cmDriverArray.put(reply);
            if (linkedSystem != null) {
                linkedSystems.add(linkedSystem);
            }
        }
        JSONArray linkedSystemArray = new JSONArray();
        for (JSONObject linkedSystem : linkedSystems) {
            linkedSystemArray.put(new JSONObject()
                    .put("operatorLinkedSystemSerialNo", linkedSystem.opt("operatorLinkedSystemSerialNo"))
                    .put("cMOperatorSerialNo", linkedSystem.opt("cMOperatorSerialNo"))
                    .put("vMSOperatorSerialNo", linkedSystem.opt("vMSOperatorSerialNo"))
                    // The linked system is this server's own /cm.
                    .put("encryptedDriverPortalURL", encrypt(call.server.cmUrl())));
        }
        result.put("employees", employeeArray);
        result.put("cMDrivers", cmDriverArray);
        result.put("operatorLinkedSystems", linkedSystemArray);
        return result;
    }

    /**
     * Everything of the employee's operator changed since lastCheckedDateTime; everything on the
     * first call (no lastCheckedDateTime).
     */
    static JSONObject getNewData2(ReplacementServer.Call call) throws Exception {
        JSONObject employee = authenticate(call);
        if (employee == null) {
            return failure(INVALID_LOGIN).put("securityFailed", true);
        }
        String since = call.params.optString("lastCheckedDateTime", null);
        Object operatorSerialNo = employee.opt("operatorSerialNo");

        JSONObject result = new JSONObject();
        result.put("serverDateTime", Store.now());
        JSONArray failureItems = new JSONArray();
        for (String section : NEW_DATA_SECTIONS) {
            JSONArray array = new JSONArray();
            for (JSONObject record : call.store().records(section)) {
                if (String.valueOf(operatorSerialNo).equals(String.valueOf(record.opt("operatorSerialNo"))) && Store.changedSince(record, since)) {
                    JSONObject reply = forReply(record);
                    array.put(reply);
                    JSONArray items = reply.optJSONArray("statutorySafetyInspectionFailureItems");
                    if (section.equals("statutorySafetyInspections") && items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            failureItems.put(items.get(i));
                        }
                    }
                }
            }
            if (array.length() > 0) {
                result.put(section, array);
            }
        }
        if (failureItems.length() > 0) {
            result.put("statutorySafetyInspectionFailureItems", failureItems);
        }
        return result;
    }

    /**
     * success with securityFailed false while the stored credentials still hold, true (the app then
     * deletes the employee) once they don't.
     */
    static JSONObject validateEmployee(ReplacementServer.Call call) throws Exception {
        JSONObject employee = authenticate(call);
        boolean valid = employee != null && !employee.optBoolean("Suspend");
        return new JSONObject().put("securityFailed", !valid);
    }

    /** Stores the report with what the app sent beside it. */
    static JSONObject crashReport(ReplacementServer.Call call) throws Exception {
        JSONObject report = new JSONObject(call.params.toString());
        report.put("received", Store.now());
        call.store().crashReports().add(report);
        return new JSONObject();
    }

    /** The employee of employeeSerialNo when the email and ONLINE password match it, or null. */
    static JSONObject authenticate(ReplacementServer.Call call) {
        String email = call.params.optString("email");
        String password = decrypt(call.params.optString("password"));
        for (JSONObject employee : call.store().logins("employees", email, password)) {
            if (employee.optInt("employeeSerialNo") == call.params.optInt("employeeSerialNo")) {
                return employee;
            }
        }
        return null;
    }
}

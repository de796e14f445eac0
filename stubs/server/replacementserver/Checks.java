/*
 * Walk-around check methods of the replacement server (see ReplacementServer, which replaces the
 * operator's main web service): the checks the app sends with their faults and photos, their
 * pending flag, and what the app later asks of them (an update of one check, the vehicle's last
 * check, whether it has an outstanding VOR, its recent checks and defects). Key names and types
 * are those the app's parsers read (ServiceInsertEmployeeWalkAroundCheck,
 * ServiceGetEmployeeWalkAroundCheckFailureSerials, ServiceVehicleHasOutstandingVOR, JSONHelper).
 *
 * Stored shape: the data file's "employeeWalkAroundChecks", each record in the shape of the
 * replies' employeeWalkAroundCheck (protocol 2.17, encrypted* held plain) plus operatorSerialNo,
 * pending and changed. Each fault holds its server serial, its template check item, the defect
 * fields, the local serial the app sent ("_local") and the photos received for it ("_images":
 * {image, received}). A check's lastUpdatedDateTime is its "changed": a test that changes a
 * check as the office would calls store().touch(check). Defects are the data's "defects"
 * (protocol 2.17 "defect"); employee defects, when there are any, the data's "employeeDefects".
 */
package replacementserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import static replacementserver.ReplacementServer.decrypt;
import static replacementserver.ReplacementServer.encrypt;
import static replacementserver.ReplacementServer.failure;
import static replacementserver.ReplacementServer.forReply;

public class Checks {

    static final String CHECKS = "employeeWalkAroundChecks";

    /**
     * The three kinds of fault: the list key, the fault's serial key, its template check item key
     * and the app's image source (EnumImageSource).
     */
    static final String[][] FAULT_KINDS = {
            {"employeeWalkAroundCheckMaintenanceItemFailureItems", "employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo", "walkAroundCheckMaintenanceItemSerialNo", "1"},
            {"employeeWalkAroundCheckSafetyInspectionFailureItems", "employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo", "walkAroundCheckStatutorySafetyInspectionSerialNo", "2"},
            {"employeeWalkAroundCheckAdditionalCheckFailureItems", "employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo", "walkAroundCheckAdditionalCheckSerialNo", "4"}};

    /** Fault keys copied as sent; the statutory ones only come with statutory faults. */
    static final String[] FAULT_FIELDS = {"defectTypeSerialNo", "defectTypeDescriptionSerialNo",
            "statutorySafetyInspectionFailureItemSerialNo", "statutorySafetyInspectionFailureItemReasonSerialNo"};

    static void register(ReplacementServer server) {
        server.mainMethod("insertEmployeeWalkAroundCheck2", Checks::insertEmployeeWalkAroundCheck2);
        server.mainMethod("insertEmployeeWalkAroundCheckFailureImage", Checks::insertEmployeeWalkAroundCheckFailureImage);
        server.mainMethod("updateEmployeeWalkAroundCheckPending", Checks::updateEmployeeWalkAroundCheckPending);
        server.mainMethod("GetEmployeeWalkAroundCheckFailureSerials", Checks::getEmployeeWalkAroundCheckFailureSerials);
        server.mainMethod("getEmployeeWalkAroundCheckUpdate", Checks::getEmployeeWalkAroundCheckUpdate);
        server.mainMethod("hasEmployeeWalkAroundCheckUpdate", Checks::hasEmployeeWalkAroundCheckUpdate);
        server.mainMethod("getLastEmployeeWalkAroundCheck", Checks::getLastEmployeeWalkAroundCheck);
        server.mainMethod("vehicleHasOutstandingVOR", Checks::vehicleHasOutstandingVOR);
        server.mainMethod("getVehicleLastEmployeeWalkAroundCheckAndDefects2", Checks::getVehicleLastEmployeeWalkAroundCheckAndDefects2);
    }

    /**
     * Stores the check and its faults under new serials; answers the check's serial and, per
     * fault, its serial with the local serial and source the app sent it under.
     */
    static JSONObject insertEmployeeWalkAroundCheck2(ReplacementServer.Call call) throws Exception {
        JSONObject employee = MainService.authenticate(call);
        if (employee == null) {
            return failure(MainService.INVALID_LOGIN);
        }
        Store store = call.store();
        JSONObject sent = call.params.getJSONObject("employeeWalkAroundCheck");
        JSONObject check = new JSONObject();
        check.put("employeeWalkAroundCheckSerialNo", nextSerial(store));
        check.put("vmsEmployeeWalkAroundCheckSerialNo", 0);
        check.put("operatorSerialNo", employee.opt("operatorSerialNo"));
        for (String key : new String[]{"employeeSerialNo", "vehicleSerialNo", "walkAroundCheckTemplateSerialNo"}) {
            check.put(key, sent.optInt(key));
        }
        check.put("pending", sent.optInt("pending") == 1);
        for (String key : new String[]{"encryptedStartDateTime", "encryptedCompletedDateTime", "encryptedLastCheckSignOffDateTime", "encryptedLatitude", "encryptedLongitude"}) {
            check.put(key, decrypt(sent.optString(key)));
        }
        check.put("distance", sent.optDouble("distance", 0));
        if (sent.has("accuracy")) {
            check.put("accuracy", sent.optDouble("accuracy"));
        }
        // null when the check had no last check; the app reads it with getInt
        check.put("lastEmployeeWalkAroundCheckSerialNo", sent.optInt("lastEmployeeWalkAroundCheckSerialNo"));

        JSONArray serials = new JSONArray();
        int faultSerialNo = nextFaultSerial(store);
        for (String[] kind : FAULT_KINDS) {
            JSONArray faults = new JSONArray();
            JSONArray sentFaults = sent.optJSONArray(kind[0]);
            for (int i = 0; sentFaults != null && i < sentFaults.length(); i++) {
                JSONObject sentFault = sentFaults.getJSONObject(i);
                long local = sentFault.optLong("local" + Character.toUpperCase(kind[1].charAt(0)) + kind[1].substring(1));
                JSONObject fault = new JSONObject();
                fault.put(kind[1], faultSerialNo);
                fault.put(kind[2], sentFault.optInt(kind[2]));
                for (String key : FAULT_FIELDS) {
                    if (sentFault.has(key)) {
                        fault.put(key, sentFault.optInt(key));
                    }
                }
                fault.put("encryptedComments", decrypt(sentFault.optString("encryptedComments")));
                // the app parses a date that is present, so none stays absent
                if (sentFault.has("encryptedDateCreated")) {
                    fault.put("encryptedDateCreated", decrypt(sentFault.optString("encryptedDateCreated")));
                }
                fault.put("discard", false);
                fault.put("discardByEmployeeSerialNo", 0);
                fault.put("encryptedDiscardDateTime", "");
                fault.put("encryptedDiscardComment", "");
                fault.put("defectID", 0);
                fault.put("_local", local);
                fault.put("_images", new JSONArray());
                faults.put(fault);
                serials.put(new JSONObject().put("failureItemSerialNo", faultSerialNo).put("localFailureItemSerialNo", local)
                        .put("source", Integer.parseInt(kind[3])));
                faultSerialNo++;
            }
            check.put(kind[0], faults);
        }
        check.put("changed", Store.now());
        list(store, CHECKS).put(check);
        return new JSONObject().put("employeeWalkAroundCheckSerialNo", check.get("employeeWalkAroundCheckSerialNo"))
                .put("employeeWalkAroundCheckFailures", serials);
    }

    /** Keeps the photo with the fault of that serial and source. */
    static JSONObject insertEmployeeWalkAroundCheckFailureImage(ReplacementServer.Call call) throws Exception {
        if (MainService.authenticate(call) == null) {
            return failure(MainService.INVALID_LOGIN);
        }
        JSONObject image = call.params.getJSONObject("employeeWalkAroundCheckFailureImage");
        JSONObject fault = findFault(call.store(), image.optInt("source"), image.optInt("failureItemSerialNo", -1));
        if (fault == null) {
            return failure("No such fault");
        }
        fault.getJSONArray("_images").put(new JSONObject().put("image", image.optString("image")).put("received", Store.now()));
        return new JSONObject();
    }

    static JSONObject updateEmployeeWalkAroundCheckPending(ReplacementServer.Call call) throws Exception {
        JSONObject check = ownCheck(call);
        if (check == null) {
            return failure("No such check");
        }
        check.put("pending", call.params.optInt("pending") == 1);
        return new JSONObject();
    }

    /**
     * The employee's pending checks with their faults' serials. The app reads the check's serial
     * from the result's failureItemSerialNo (or a fault's employeeWalkAroundCheckSerialNo) and a
     * fault's template check item from localFailureItemSerialNo, once checkItemSerialNo is present.
     */
    static JSONObject getEmployeeWalkAroundCheckFailureSerials(ReplacementServer.Call call) throws Exception {
        JSONObject employee = MainService.authenticate(call);
        if (employee == null) {
            return failure(MainService.INVALID_LOGIN);
        }
        JSONArray results = new JSONArray();
        for (JSONObject check : call.store().records(CHECKS)) {
            if (check.optInt("employeeSerialNo") != employee.optInt("employeeSerialNo") || !check.optBoolean("pending")) {
                continue;
            }
            Object checkSerialNo = check.get("employeeWalkAroundCheckSerialNo");
            JSONArray failures = new JSONArray();
            for (String[] kind : FAULT_KINDS) {
                JSONArray faults = check.optJSONArray(kind[0]);
                for (int i = 0; faults != null && i < faults.length(); i++) {
                    JSONObject fault = faults.getJSONObject(i);
                    failures.put(new JSONObject().put("failureItemSerialNo", fault.opt(kind[1]))
                            .put("checkItemSerialNo", fault.opt(kind[2])).put("localFailureItemSerialNo", fault.opt(kind[2]))
                            .put("source", Integer.parseInt(kind[3])).put("employeeWalkAroundCheckSerialNo", checkSerialNo));
                }
            }
            results.put(new JSONObject().put("failureItemSerialNo", checkSerialNo).put("employeeWalkAroundCheckSerialNo", checkSerialNo)
                    .put("employeeWalkAroundCheckFailures", failures));
        }
        return new JSONObject().put("employeeWalkAroundCheckResults", results);
    }

    /** The check as the server holds it now. */
    static JSONObject getEmployeeWalkAroundCheckUpdate(ReplacementServer.Call call) throws Exception {
        JSONObject check = operatorCheck(call);
        if (check == null) {
            return failure("No such check");
        }
        return withCheck(call.store(), new JSONObject(), check);
    }

    /**
     * hasUpdate, with the check, when it changed after the lastUpdatedDateTime the app holds (or
     * the app holds none).
     */
    static JSONObject hasEmployeeWalkAroundCheckUpdate(ReplacementServer.Call call) throws Exception {
        JSONObject check = operatorCheck(call);
        if (check == null) {
            return failure("No such check");
        }
        String held = decrypt(call.params.optString("lastUpdatedDateTime"));
        boolean hasUpdate = held.length() == 0 || check.optString("changed").compareTo(held) > 0;
        JSONObject result = new JSONObject().put("hasUpdate", hasUpdate);
        return hasUpdate ? withCheck(call.store(), result, check) : result;
    }

    /**
     * The vehicle's latest check, by anyone, started by requestDateTime, of the template type
     * asked for (the type, or its parent when it has one).
     */
    static JSONObject getLastEmployeeWalkAroundCheck(ReplacementServer.Call call) throws Exception {
        JSONObject employee = MainService.authenticate(call);
        if (employee == null) {
            return failure(MainService.INVALID_LOGIN);
        }
        Store store = call.store();
        String before = call.params.optString("requestDateTime", Store.now());
        JSONObject last = null;
        for (JSONObject check : vehicleChecks(store, call.params.optInt("vehicleSerialNo"))) {
            if (check.optString("encryptedStartDateTime").compareTo(before) <= 0 && typeOf(store, check) == call.params.optInt("walkAroundCheckTemplateTypeSerialNo")) {
                last = check;
                break;
            }
        }
        JSONObject result = new JSONObject().put("hasCheck", last != null);
        return last == null ? result : withCheck(store, result, last);
    }

    /**
     * isVOR / isRSI: the vehicle has an unrectified, undiscarded defect whose severity is VOR /
     * a road-safety item.
     */
    static JSONObject vehicleHasOutstandingVOR(ReplacementServer.Call call) throws Exception {
        JSONObject employee = MainService.authenticate(call);
        if (employee == null) {
            return failure(MainService.INVALID_LOGIN);
        }
        boolean vor = false, rsi = false;
        for (JSONObject defect : vehicleRecords(call.store(), "defects", call.params.optInt("vehicleSerialNo"))) {
            JSONObject severity = call.store().find("defectSeverities", "defectSeveritySerialNo", defect.opt("defectSeveritySerialNo"));
            if (severity != null && !defect.optBoolean("rectified") && !defect.optBoolean("discard")) {
                vor |= severity.optBoolean("vOR");
                rsi |= severity.optBoolean("roadSafetyItem");
            }
        }
        return new JSONObject().put("isVOR", vor).put("isRSI", rsi);
    }

    /** The vehicle's checks, employee defects and defects, newest first, with their employees. */
    static JSONObject getVehicleLastEmployeeWalkAroundCheckAndDefects2(ReplacementServer.Call call) throws Exception {
        JSONObject employee = MainService.authenticate(call);
        if (employee == null) {
            return failure(MainService.INVALID_LOGIN);
        }
        Store store = call.store();
        int vehicleSerialNo = call.params.optInt("vehicleSerialNo");
        Set<Object> employees = new LinkedHashSet<>();
        JSONArray checks = new JSONArray();
        for (JSONObject check : vehicleChecks(store, vehicleSerialNo)) {
            checks.put(checkReply(store, check, employees));
        }
        JSONObject result = new JSONObject().put("employeeWalkAroundChecks", checks);
        for (String name : new String[]{"employeeDefects", "defects"}) {
            JSONArray array = new JSONArray();
            for (JSONObject defect : vehicleRecords(store, name, vehicleSerialNo)) {
                employees.add(defect.opt("employeeSerialNo"));
                JSONObject reply = forReply(defect);
                // an employee defect the office made a defect of carries it (protocol 2.10)
                if (defect.optInt("defectID") > 0 && !defect.has("defect") && name.equals("employeeDefects")) {
                    JSONObject made = store.find("defects", "defectID", defect.opt("defectID"));
                    reply.put("defect", made == null ? new JSONObject() : forReply(made));
                }
                array.put(reply);
            }
            result.put(name, array);
        }
        return result.put("employees", employees(store, employees));
    }

    /** The result with the check and the employees it names. */
    private static JSONObject withCheck(Store store, JSONObject result, JSONObject check) throws Exception {
        Set<Object> employees = new LinkedHashSet<>();
        result.put("employeeWalkAroundCheck", checkReply(store, check, employees));
        return result.put("employees", employees(store, employees));
    }

    /**
     * A check as the app reads it: lastUpdatedDateTime is when it changed, and a fault the office
     * linked to a defect (defectID) carries that defect. Adds the employees it names.
     */
    private static JSONObject checkReply(Store store, JSONObject check, Set<Object> employees) throws Exception {
        JSONObject reply = forReply(check);
        reply.put("lastUpdatedDateTime", encrypt(check.optString("changed", Store.now())));
        employees.add(check.opt("employeeSerialNo"));
        for (String[] kind : FAULT_KINDS) {
            JSONArray faults = reply.optJSONArray(kind[0]);
            for (int i = 0; faults != null && i < faults.length(); i++) {
                JSONObject fault = faults.getJSONObject(i);
                if (fault.optInt("discardByEmployeeSerialNo") > 0) {
                    employees.add(fault.opt("discardByEmployeeSerialNo"));
                }
                if (fault.optInt("defectID") > 0 && !fault.has("defect")) {
                    JSONObject defect = store.find("defects", "defectID", fault.opt("defectID"));
                    fault.put("defect", defect == null ? new JSONObject() : forReply(defect));
                }
            }
        }
        return reply;
    }

    /** The employees of these serials, as login sends them (company included). */
    private static JSONArray employees(Store store, Set<Object> serials) throws Exception {
        JSONArray array = new JSONArray();
        for (Object serialNo : serials) {
            JSONObject employee = store.find("employees", "employeeSerialNo", serialNo);
            if (employee != null) {
                JSONObject reply = forReply(employee);
                if (!reply.has("encryptedCompany")) {
                    JSONObject operator = store.find("operators", "operatorSerialNo", employee.opt("operatorSerialNo"));
                    reply.put("encryptedCompany", encrypt(operator == null ? "" : operator.optString("name")));
                }
                array.put(reply);
            }
        }
        return array;
    }

    /** The caller's operator's check of employeeWalkAroundCheckSerialNo, or null. */
    private static JSONObject operatorCheck(ReplacementServer.Call call) {
        JSONObject employee = MainService.authenticate(call);
        JSONObject check = call.store().find(CHECKS, "employeeWalkAroundCheckSerialNo", call.params.optInt("employeeWalkAroundCheckSerialNo"));
        return employee == null || check == null || check.optInt("operatorSerialNo") != employee.optInt("operatorSerialNo") ? null : check;
    }

    /** The caller's own check of employeeWalkAroundCheckSerialNo, or null. */
    private static JSONObject ownCheck(ReplacementServer.Call call) {
        JSONObject check = operatorCheck(call);
        return check == null || check.optInt("employeeSerialNo") != call.params.optInt("employeeSerialNo") ? null : check;
    }

    /** The vehicle's checks, newest start first. */
    private static List<JSONObject> vehicleChecks(Store store, int vehicleSerialNo) {
        List<JSONObject> checks = vehicleRecords(store, CHECKS, vehicleSerialNo);
        Collections.sort(checks, (a, b) -> b.optString("encryptedStartDateTime").compareTo(a.optString("encryptedStartDateTime")));
        return checks;
    }

    /** The records of a list for this vehicle (vehicle serials are the operators' own). */
    private static List<JSONObject> vehicleRecords(Store store, String name, int vehicleSerialNo) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : store.records(name)) {
            if (record.optInt("vehicleSerialNo") == vehicleSerialNo) {
                records.add(record);
            }
        }
        return records;
    }

    /** The check's template type, or that type's parent when it has one. */
    private static int typeOf(Store store, JSONObject check) {
        JSONObject template = store.find("walkAroundCheckTemplates2", "walkAroundCheckTemplateSerialNo", check.opt("walkAroundCheckTemplateSerialNo"));
        JSONObject type = template == null ? null : store.find("walkAroundCheckTemplateTypes", "walkAroundCheckTemplateTypeSerialNo", template.opt("walkAroundCheckTemplateTypeSerialNo"));
        if (type == null) {
            return -1;
        }
        int parent = type.optInt("parentWalkAroundCheckTemplateTypeSerialNo");
        return parent > 0 ? parent : type.optInt("walkAroundCheckTemplateTypeSerialNo");
    }

    static JSONObject findFault(Store store, int source, int serialNo) throws Exception {
        for (JSONObject check : store.records(CHECKS)) {
            for (String[] kind : FAULT_KINDS) {
                JSONArray faults = check.optJSONArray(kind[0]);
                for (int i = 0; faults != null && i < faults.length() && source == Integer.parseInt(kind[3]); i++) {
                    if (faults.getJSONObject(i).optInt(kind[1]) == serialNo) {
                        return faults.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    private static int nextSerial(Store store) {
        int max = 5000;
        for (JSONObject check : store.records(CHECKS)) {
            max = Math.max(max, check.optInt("employeeWalkAroundCheckSerialNo"));
        }
        return max + 1;
    }

    private static int nextFaultSerial(Store store) throws Exception {
        int max = 7000;
        for (JSONObject check : store.records(CHECKS)) {
            for (String[] kind : FAULT_KINDS) {
                JSONArray faults = check.optJSONArray(kind[0]);
                for (int i = 0; faults != null && i < faults.length(); i++) {
                    max = Math.max(max, faults.getJSONObject(i).optInt(kind[1]));
                }
            }
        }
        return max + 1;
    }

    /** The data's top-level array of this name, made when absent. */
    private static JSONArray list(Store store, String name) throws Exception {
        if (!store.data().has(name)) {
            store.data().put(name, new JSONArray());
        }
        return store.data().getJSONArray(name);
    }
}

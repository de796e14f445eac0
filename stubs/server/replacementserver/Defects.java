/*
 * Employee defect methods of the replacement server (see ReplacementServer): a driver's defect
 * report, its photos, its pending flag and the office's progress on it. Key names and types are
 * those the app sends (ServiceInsertEmployeeDefect, ServiceInsertEmployeeDefectImage,
 * ServiceUpdateEmployeeDefectPending) and reads (JSONHelper.getEmployeeDefectFromJSON and
 * getDefectFromJSON).
 *
 * Store lists, made on the first report:
 *   employeeDefects       each report as getEmployeeDefectUpdate sends it ("encrypted*" held
 *                         plain), plus operatorSerialNo, pending, accuracy and the position
 *   employeeDefectImages  {employeeDefectSerialNo, image (Base64 JPEG as sent), received}
 * Each report also opens a server defect in the data file's "defects" list (status 2, new), which
 * the report's defectID names; office() moves it on as the office would.
 */
package replacementserver;

import org.json.JSONArray;
import org.json.JSONObject;

import static replacementserver.ReplacementServer.decrypt;
import static replacementserver.ReplacementServer.encrypt;
import static replacementserver.ReplacementServer.failure;
import static replacementserver.ReplacementServer.forReply;

public class Defects {

    /** defectStatus values (protocol 2.17). */
    public static final int DISCARDED = 1, NEW = 2, ALLOCATED = 3, RECTIFIED = 4, ROADWORTHY = 5;

    static void register(ReplacementServer server) {
        server.mainMethod("insertEmployeeDefect", Defects::insertEmployeeDefect);
        server.mainMethod("insertEmployeeDefectImage", Defects::insertEmployeeDefectImage);
        server.mainMethod("updateEmployeeDefectPending", Defects::updateEmployeeDefectPending);
        server.mainMethod("getEmployeeDefectUpdate", Defects::getEmployeeDefectUpdate);
    }

    /** Stores the report, opens its server defect and answers the report's new serial. */
    static JSONObject insertEmployeeDefect(ReplacementServer.Call call) throws Exception {
        JSONObject employee = MainService.authenticate(call);
        JSONObject sent = call.params.optJSONObject("employeeDefect");
        if (employee == null) {
            return failure(MainService.INVALID_LOGIN).put("securityFailed", true);
        }
        if (sent == null) {
            return failure("No employeeDefect");
        }
        Store store = call.store();
        String now = Store.now();
        int serialNo = next(store, "employeeDefects", "employeeDefectSerialNo", 7000);
        int defectID = next(store, "defects", "defectID", 9000);
        String reported = decrypt(sent.optString("encryptedReportedDateTime"));
        String comments = decrypt(sent.optString("encryptedComments")).replace("</BR>", "\n");

        JSONObject report = new JSONObject()
                .put("operatorSerialNo", employee.opt("operatorSerialNo"))
                .put("employeeDefectSerialNo", serialNo)
                .put("vMSEmployeeDefectSerialNo", 0)
                .put("employeeSerialNo", sent.optInt("employeeSerialNo"))
                .put("vehicleSerialNo", sent.optInt("vehicleSerialNo"))
                .put("encryptedReportedDateTime", reported)
                .put("distance", sent.optDouble("distance", 0))
                .put("defectTypeSerialNo", sent.optInt("defectTypeSerialNo", -1))
                .put("defectTypeDescriptionSerialNo", sent.optInt("defectTypeDescriptionSerialNo", -1))
                .put("encryptedComments", comments)
                .put("pending", sent.optInt("pending"))
                .put("accuracy", sent.opt("accuracy"))
                .put("encryptedLatitude", decrypt(sent.optString("encryptedLatitude")))
                .put("encryptedLongitude", decrypt(sent.optString("encryptedLongitude")))
                .put("discard", false)
                .put("discardByEmployeeSerialNo", 0)
                .put("encryptedDiscardComment", "")
                .put("encryptedDiscardDateTime", "")
                .put("defectID", defectID)
                .put("changed", now);
        list(store, "employeeDefects").put(report);

        // The text is the driver's comment, else the chosen description.
        JSONObject description = null;
        for (JSONObject type : store.records("defectTypes")) {
            JSONArray descriptions = type.optJSONArray("defectTypeDescriptions");
            for (int i = 0; descriptions != null && i < descriptions.length(); i++) {
                if (descriptions.getJSONObject(i).optInt("defectTypeDescriptionSerialNo") == report.getInt("defectTypeDescriptionSerialNo")) {
                    description = descriptions.getJSONObject(i);
                }
            }
        }
        list(store, "defects").put(new JSONObject()
                .put("operatorSerialNo", employee.opt("operatorSerialNo"))
                .put("defectID", defectID)
                .put("vMSDefectID", defectID)
                .put("vehicleSerialNo", report.get("vehicleSerialNo"))
                .put("employeeSerialNo", report.get("employeeSerialNo"))
                .put("defectTypeSerialNo", report.get("defectTypeSerialNo"))
                .put("defectTypeDescriptionSerialNo", report.get("defectTypeDescriptionSerialNo"))
                // Not graded yet.
                .put("defectSeveritySerialNo", 0)
                .put("rectifiedOperatorSerialNo", 0)
                .put("defectStatus", NEW)
                .put("distance", report.get("distance"))
                .put("appGenerated", true)
                .put("discard", false)
                .put("rectified", false)
                .put("encryptedReportedDateTime", reported)
                .put("encryptedDateCreated", now)
                .put("encryptedDefectTypeDescriptionText", comments.length() > 0 || description == null ? comments : description.optString("encryptedDescription"))
                .put("encryptedDiscardComment", "")
                .put("encryptedRectifiedDescription", "")
                .put("encryptedDiscardDateTime", "")
                .put("encryptedRectifiedDateTime", "")
                .put("changed", now));
        return new JSONObject().put("employeeDefectSerialNo", serialNo);
    }

    /** Keeps a photo of one of the employee's reports. */
    static JSONObject insertEmployeeDefectImage(ReplacementServer.Call call) throws Exception {
        JSONObject sent = call.params.optJSONObject("employeeDefectImage");
        JSONObject report = ownReport(call, sent == null ? null : sent.opt("employeeDefectSerialNo"));
        if (report == null) {
            return failure("Unknown employee defect");
        }
        list(call.store(), "employeeDefectImages").put(new JSONObject()
                .put("employeeDefectSerialNo", report.get("employeeDefectSerialNo"))
                .put("image", sent.optString("image"))
                .put("received", Store.now()));
        return new JSONObject();
    }

    /** Sets a report's pending flag (photos still to come). */
    static JSONObject updateEmployeeDefectPending(ReplacementServer.Call call) throws Exception {
        JSONObject report = ownReport(call, call.params.opt("employeeDefectSerialNo"));
        if (report == null) {
            return failure("Unknown employee defect");
        }
        report.put("pending", call.params.optInt("pending"));
        call.store().touch(report);
        return new JSONObject();
    }

    /**
     * The report as it stands, with its server defect and the employees named in either (for the
     * reporter's, rectifier's and discarder's names).
     */
    static JSONObject getEmployeeDefectUpdate(ReplacementServer.Call call) throws Exception {
        JSONObject report = ownReport(call, call.params.opt("employeeDefectSerialNo"));
        if (report == null) {
            return failure("Unknown employee defect");
        }
        Store store = call.store();
        JSONObject reply = forReply(report);
        JSONObject defect = store.find("defects", "defectID", report.opt("defectID"));
        if (defect != null) {
            reply.put("defect", forReply(defect));
        }
        JSONArray employees = new JSONArray();
        for (JSONObject employee : store.records("employees")) {
            Object serialNo = employee.opt("employeeSerialNo");
            if (serialNo.equals(report.opt("employeeSerialNo")) || serialNo.equals(report.opt("discardByEmployeeSerialNo"))
                    || (defect != null && serialNo.equals(defect.opt("rectifiedOperatorSerialNo")))) {
                JSONObject operator = store.find("operators", "operatorSerialNo", employee.opt("operatorSerialNo"));
                employees.put(forReply(employee).put("encryptedCompany", encrypt(operator == null ? "" : operator.optString("name"))));
            }
        }
        return new JSONObject().put("employeeDefect", reply).put("employees", employees);
    }

    /**
     * Moves the server defect of a report on as the office would: ALLOCATED, RECTIFIED or
     * ROADWORTHY (with the comment as the rectification) or DISCARDED (the comment as the reason),
     * dated now. Returns the defect record.
     */
    public static JSONObject office(Store store, int employeeDefectSerialNo, int defectStatus, String comment) throws Exception {
        JSONObject report = store.find("employeeDefects", "employeeDefectSerialNo", employeeDefectSerialNo);
        JSONObject defect = store.find("defects", "defectID", report.opt("defectID"));
        defect.put("defectStatus", defectStatus);
        if (defectStatus == RECTIFIED || defectStatus == ROADWORTHY) {
            defect.put("rectified", true).put("encryptedRectifiedDateTime", Store.now()).put("encryptedRectifiedDescription", comment);
        }
        if (defectStatus == DISCARDED) {
            defect.put("discard", true).put("encryptedDiscardDateTime", Store.now()).put("encryptedDiscardComment", comment);
        }
        store.touch(defect);
        store.touch(report);
        return defect;
    }

    /** The report of this serial made by the calling employee, or null (also on a failed login). */
    private static JSONObject ownReport(ReplacementServer.Call call, Object employeeDefectSerialNo) {
        JSONObject employee = MainService.authenticate(call);
        JSONObject report = call.store().find("employeeDefects", "employeeDefectSerialNo", employeeDefectSerialNo);
        return employee == null || report == null || report.optInt("employeeSerialNo") != employee.optInt("employeeSerialNo") ? null : report;
    }

    /** A top-level list of the data, made empty when absent. */
    private static JSONArray list(Store store, String name) throws Exception {
        if (store.data().optJSONArray(name) == null) {
            store.data().put(name, new JSONArray());
        }
        return store.data().getJSONArray(name);
    }

    /** One more than the highest serial under key in the list, and above floor. */
    private static int next(Store store, String name, String key, int floor) {
        int highest = floor;
        for (JSONObject record : store.records(name)) {
            highest = Math.max(highest, record.optInt(key));
        }
        return highest + 1;
    }
}

/*
 * Turns JSON records from the server into the app's defect, employee, employee-defect and employee
 * walk-around-check objects. Each converter starts from a new empty object and copies a key only
 * when the JSON has it. Encrypted keys, and lastUpdatedDateTime, go through
 * DriverApp.getDecodedString and then Encryption.decryptString with the ONLINE type. Date-times
 * are parsed with the pattern yyyy-MM-dd HH:mm:ss. Linked people are looked up in the caller's
 * employee list, and other linked records come from a new DataHelper for each lookup. Nested
 * defects are handed to getDefectFromJSON, and the walk-around-check converter then rebuilds the
 * check's template sections and attaches the parsed failure items to them.
 */
package com.calmemex.driverapp;

import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckAdditionalCheckFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckMaintenanceItemFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckSafetyInspectionFailureItem;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheckTemplateSection;
import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.calmemex.driverapp.Objects.WalkAroundCheckAdditionalCheck;
import com.calmemex.driverapp.Objects.WalkAroundCheckMaintenanceItem;
import com.calmemex.driverapp.Objects.WalkAroundCheckStatutorySafetyInspection;
import com.calmemex.driverapp.Objects.WalkAroundCheckTemplateSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Helper methods to convert JSONObjects into Java Objects
 */
public class JSONHelper {

    /**
     * Returns the Defect from a JSONObject
     * @param jDefect JSONObject holding the Defect
     * @param employees List of all Employees
     * @return Defect returned from JSON object.
     */
    public static Defect getDefectFromJSON(JSONObject jDefect, List<Employee> employees) {
        // The Defect is filled field by field. Fields set before an exception are kept, because
        // the catch below returns this same partly filled object.
        Defect defect = new Defect();
        // Each encrypted date-time below must decrypt to exactly this layout: a four-digit year,
        // two-digit month and day, a space, then a 24-hour time with seconds. Any other text makes
        // LocalDateTime.parse throw, and that ends the parsing of every later field.
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Holds the plaintext of each decrypted field in turn. Each block overwrites it before
        // reading it.
        String decrypted;

        // One try covers every field, so parsing stops at the first failure. That can be a getInt
        // on a value that cannot be read as a number, a decryption error or a bad date. Every
        // later field keeps its default, and the caller sees only the printed stack trace.
        try {
            // getInt throws on a non-numeric value even after has() succeeds. The optDouble and
            // optBoolean reads below fall back to NaN and false instead.
            if(jDefect.has("defectID")) defect.setDefectID(jDefect.getInt("defectID"));
            if(jDefect.has("vMSDefectID")) defect.setVMSDefectID(jDefect.getInt("vMSDefectID"));
            if(jDefect.has("distance")) defect.setDistance(jDefect.optDouble("distance"));
            if(jDefect.has("vehicleSerialNo")) defect.setVehicleSerialNo(jDefect.getInt("vehicleSerialNo"));
            // This flag does not come from the JSON. It copies the static DriverApp.isBackupMode
            // at the moment of the call, so the same JSON parsed in another mode gives a different
            // value.
            defect.setBackup(DriverApp.isBackupMode);
            if(jDefect.has("appGenerated")) defect.setAppGenerated(jDefect.optBoolean("appGenerated"));
            // The loop has no break. If several employees share the serial number, the last one in
            // the list wins. If none match, the employee stays unset while the serial number is
            // still recorded.
            if(jDefect.has("employeeSerialNo")) {
                defect.setEmployeeSerialNo(jDefect.getInt("employeeSerialNo"));
                for(Employee e : employees) if(e.getEmployeeSerialNo().equals(defect.getEmployeeSerialNo())) defect.setEmployee(e);
            }
            if(jDefect.has("encryptedReportedDateTime")) {
                // The value is decoded first and decrypted second. decryptString receives the
                // decoded form, so swapping the two calls would hand it the raw JSON text.
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedReportedDateTime")), EnumEncryptionType.ONLINE);
                defect.setReportedDateTime(LocalDateTime.parse(decrypted, df));
            }
            if(jDefect.has("defectStatus")) {
                // The raw status number is kept alongside the enum built from it by
                // EnumDefectStatus.fromInt, so the status is stored both ways.
                defect.setDefectStatusID(jDefect.getInt("defectStatus"));
                defect.setDefectStatus(EnumDefectStatus.fromInt(defect.getDefectStatusID()));
            }
            if(jDefect.has("defectTypeSerialNo")) {
                defect.setDefectTypeSerialNo(jDefect.getInt("defectTypeSerialNo"));
            }
            if(jDefect.has("defectTypeDescriptionSerialNo")) defect.setDefectTypeDescriptionSerialNo(jDefect.getInt("defectTypeDescriptionSerialNo"));
            if(jDefect.has("encryptedDefectTypeDescriptionText")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedDefectTypeDescriptionText")), EnumEncryptionType.ONLINE);
                defect.setDefectTypeDescriptionText(decrypted);
            }
            if(jDefect.has("defectSeveritySerialNo")) {
                defect.setDefectSeveritySerialNo(jDefect.getInt("defectSeveritySerialNo"));
                // The severity object is fetched through a new DataHelper using the serial number
                // just stored. Both the number and the resolved object end up on the defect.
                defect.setDefectSeverity(new DataHelper().getDefectSeverity(defect.getDefectSeveritySerialNo()));
            }
            if(jDefect.has("encryptedDateCreated")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedDateCreated")), EnumEncryptionType.ONLINE);
                defect.setDateCreated(LocalDateTime.parse(decrypted, df));
            }
            if(jDefect.has("discard")) defect.setDiscard(jDefect.optBoolean("discard"));
            if(jDefect.has("encryptedDiscardComment")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedDiscardComment")), EnumEncryptionType.ONLINE);
                defect.setDiscardComment(decrypted);
            }
            // Unlike the reported date, the discard date is decrypted twice: once to test that the
            // plaintext is non-empty, then again to parse it. An empty plaintext leaves the
            // discard date unset instead of making parse throw, which would skip the rectified
            // fields that follow.
            if(jDefect.has("encryptedDiscardDateTime") && Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedDiscardDateTime")), EnumEncryptionType.ONLINE).length()>0) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedDiscardDateTime")), EnumEncryptionType.ONLINE);
                defect.setDiscardDateTime(LocalDateTime.parse(decrypted, df));
            }
            if(jDefect.has("rectified")) defect.setRectified(jDefect.optBoolean("rectified"));
            // This uses the same guard as the discard date. An empty decrypted rectified date is
            // skipped rather than parsed, so the rectified description and operator are still
            // read.
            if(jDefect.has("encryptedRectifiedDateTime") && Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedRectifiedDateTime")), EnumEncryptionType.ONLINE).length()>0) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedRectifiedDateTime")), EnumEncryptionType.ONLINE);
                defect.setRectifiedDateTime(LocalDateTime.parse(decrypted, df));
            }
            if(jDefect.has("encryptedRectifiedDescription")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jDefect.optString("encryptedRectifiedDescription")), EnumEncryptionType.ONLINE);
                defect.setRectifiedDescription(decrypted);
            }
            if(jDefect.has("rectifiedOperatorSerialNo")) {
                // The rectifying operator is matched against the same employee list as the
                // reporter. The same last-match rule applies, and a serial number with no match
                // leaves the rectified employee unset.
                defect.setRectifiedOperatorSerialNo(jDefect.getInt("rectifiedOperatorSerialNo"));
                for(Employee e : employees) {
                    if(e.getEmployeeSerialNo().equals(defect.getRectifiedOperatorSerialNo())) defect.setRectifiedEmployee(e);
                }
            }
        } catch(Exception e) {
            // Errors are only printed and never rethrown, so callers cannot tell a complete Defect
            // from a partial one.
            e.printStackTrace();
        }
        // Always returns a non-null Defect, even when nothing could be read.
        return defect;
    }

    /**
     * Return the EmployeeDefect object from the JSONObject
     * @param jEmployeeDefect JSONObject holding the EmployeeDefect
     * @param employees List of all Employees
     * @return EmployeeDefect returned from JSON object.
     */
    public static EmployeeDefect getEmployeeDefectFromJSON(JSONObject jEmployeeDefect, List<Employee> employees) {
        // Follows the same pattern as getDefectFromJSON. Fields are copied when present, linked
        // records are resolved, and a failure leaves a partly filled object.
        EmployeeDefect employeeDefect = new EmployeeDefect();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String decrypted;
        try {
            // Stamped before any JSON field is read, so the timestamp is present even when parsing
            // fails straight away.
            employeeDefect.setLastChecked(LocalDateTime.now()); // Set current Date/Time as last checked
            if(jEmployeeDefect.has("employeeDefectSerialNo")) employeeDefect.setEmployeeDefectSerialNo(jEmployeeDefect.getInt("employeeDefectSerialNo"));
            // The JSON key is spelled vMSEmployeeDefectSerialNo, while the setter name uses Vms.
            if(jEmployeeDefect.has("vMSEmployeeDefectSerialNo")) employeeDefect.setVmsEmployeeDefectSerialNo(jEmployeeDefect.getInt("vMSEmployeeDefectSerialNo"));
            if(jEmployeeDefect.has("employeeSerialNo")) employeeDefect.setEmployeeSerialNo(jEmployeeDefect.getInt("employeeSerialNo"));
            if(jEmployeeDefect.has("vehicleSerialNo")) {
                employeeDefect.setVehicleSerialNo(jEmployeeDefect.getInt("vehicleSerialNo"));
                // The vehicle is resolved through DataHelper from the serial number that was just
                // stored.
                employeeDefect.setVehicle(new DataHelper().getVehicleBySerialNo(employeeDefect.getVehicleSerialNo()));
            }
            if(jEmployeeDefect.has("encryptedReportedDateTime")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jEmployeeDefect.optString("encryptedReportedDateTime")), EnumEncryptionType.ONLINE);
                employeeDefect.setReportedDateTime(LocalDateTime.parse(decrypted, df));
            }
            if(jEmployeeDefect.has("distance")) employeeDefect.setDistance(jEmployeeDefect.optDouble("distance"));
            if(jEmployeeDefect.has("defectTypeSerialNo")) {
                employeeDefect.setDefectTypeSerialNo(jEmployeeDefect.getInt("defectTypeSerialNo"));
                // The type and description below each store the serial number and the object
                // fetched for it.
                employeeDefect.setDefectType(new DataHelper().getDefectType(employeeDefect.getDefectTypeSerialNo()));
            }
            if(jEmployeeDefect.has("defectTypeDescriptionSerialNo")) {
                employeeDefect.setDefectTypeDescriptionSerialNo(jEmployeeDefect.getInt("defectTypeDescriptionSerialNo"));
                employeeDefect.setDefectTypeDescription(new DataHelper().getDefectTypeDescription(employeeDefect.getDefectTypeDescriptionSerialNo()));
            }
            if(jEmployeeDefect.has("encryptedComments")) employeeDefect.setComments(Encryption.decryptString(DriverApp.getDecodedString(jEmployeeDefect.optString("encryptedComments")), EnumEncryptionType.ONLINE));
            if(jEmployeeDefect.has("discard")) employeeDefect.setDiscard(jEmployeeDefect.optBoolean("discard"));
            if(jEmployeeDefect.has("encryptedDiscardComment")) employeeDefect.setDiscardComment(Encryption.decryptString(DriverApp.getDecodedString(jEmployeeDefect.optString("encryptedDiscardComment")), EnumEncryptionType.ONLINE));
            // The emptiness test is made on the decoded but still encrypted string.
            // getDefectFromJSON tests the decrypted plaintext instead.
            if(jEmployeeDefect.has("encryptedDiscardDateTime")) {
                if(DriverApp.getDecodedString(jEmployeeDefect.optString("encryptedDiscardDateTime")).length()>0) {
                    decrypted = Encryption.decryptString(DriverApp.getDecodedString(jEmployeeDefect.optString("encryptedDiscardDateTime")), EnumEncryptionType.ONLINE);
                    employeeDefect.setDiscardDateTime(LocalDateTime.parse(decrypted, df));
                }
            }
            if(jEmployeeDefect.has("discardByEmployeeSerialNo")) {
                // The key is discardByEmployeeSerialNo. optInt gives 0 for a non-numeric value
                // instead of throwing, and that 0 is then matched against the list like any other
                // serial number.
                employeeDefect.setDiscardedByEmployeeSerialNo(jEmployeeDefect.optInt("discardByEmployeeSerialNo"));
                for(Employee e : employees) if(e.getEmployeeSerialNo().equals(employeeDefect.getDiscardedByEmployeeSerialNo())) employeeDefect.setDiscardedByEmployee(e);
            }
            // A defectID of 0 or less means no linked defect, and both fields stay unset.
            if(jEmployeeDefect.has("defectID")) {
                if(jEmployeeDefect.getInt("defectID") > 0) {
                    employeeDefect.setDefectID(jEmployeeDefect.getInt("defectID"));
                    // For a positive id the nested defect object must be present, or getJSONObject
                    // throws. The outer catch then skips the employee lookup below. Errors inside
                    // the nested defect are caught by getDefectFromJSON and never reach here.
                    employeeDefect.setDefect(getDefectFromJSON(jEmployeeDefect.getJSONObject("defect"), employees));
                }
            }
            // The owning employee is resolved last, after every other field, using the same
            // last-match rule as the other lookups.
            for(Employee e : employees) {
                if(e.getEmployeeSerialNo().equals(employeeDefect.getEmployeeSerialNo())) {
                    employeeDefect.setEmployee(e);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return employeeDefect;
    }

    /**
     * Returns the Employee from the JSONObject
     * @param jEmployee JSONObject holding the Employee
     * @return Employee returned from JSON object.
     */
    public static Employee getEmployeeFromJSON(JSONObject jEmployee) {
        // This converter has no try block, so any exception from the decoding or decryption calls
        // reaches the caller instead of producing a partial Employee.
        Employee employee = new Employee();
        if(jEmployee.has("encryptedFirstName")) employee.setFirstName(Encryption.decryptString(DriverApp.getDecodedString(jEmployee.optString("encryptedFirstName")), EnumEncryptionType.ONLINE));
        if(jEmployee.has("encryptedSurname")) employee.setSurname(Encryption.decryptString(DriverApp.getDecodedString(jEmployee.optString("encryptedSurname")), EnumEncryptionType.ONLINE));
        if(jEmployee.has("encryptedTitle")) employee.setTitle(Encryption.decryptString(DriverApp.getDecodedString(jEmployee.optString("encryptedTitle")), EnumEncryptionType.ONLINE));
        if(jEmployee.has("encryptedInitials")) employee.setInitials(Encryption.decryptString(DriverApp.getDecodedString(jEmployee.optString("encryptedInitials")), EnumEncryptionType.ONLINE));
        if(jEmployee.has("encryptedEmployeeID")) employee.setEmployeeID(Encryption.decryptString(DriverApp.getDecodedString(jEmployee.optString("encryptedEmployeeID")), EnumEncryptionType.ONLINE));
        if(jEmployee.has("encryptedCompany")) employee.setCompany(Encryption.decryptString(DriverApp.getDecodedString(jEmployee.optString("encryptedCompany")), EnumEncryptionType.ONLINE));
        // The serial numbers use optInt, which gives 0 for a non-numeric value. The suspend key is
        // read as Suspend with a capital S, and JSON keys are case-sensitive.
        if(jEmployee.has("employeeSerialNo")) employee.setEmployeeSerialNo(jEmployee.optInt("employeeSerialNo"));
        if(jEmployee.has("operatorSerialNo")) employee.setOperatorSerialNo(jEmployee.optInt("operatorSerialNo"));
        if(jEmployee.has("Suspend")) employee.setSuspend(jEmployee.optBoolean("Suspend"));
        // Like Defect, the backup flag mirrors the static DriverApp.isBackupMode at call time
        // rather than any JSON value.
        employee.setIsBackup(DriverApp.isBackupMode);
        return employee;
    }

    /**
     * Returns the EmployeeWalkAroundCheck from the JSONObject
     * @param jEmployeeWac JSONObject holding the EmployeeWalkAroundCheck
     * @param employees List of all Employees
     * @return EmployeeWalkAroundCheck returned from JSON object.
     */
    public static EmployeeWalkAroundCheck getEmployeeWalkAroundCheckFromJSON(JSONObject jEmployeeWac, List<Employee> employees) {
        // Works in three phases: scalar fields, then the three failure-item arrays, then a rebuild
        // of the template sections that links in those failure items. The last phase reads the
        // lists filled by the second, so the order must stay.
        EmployeeWalkAroundCheck employeeWalkAroundCheck = new EmployeeWalkAroundCheck();
        // These sections are attached to the check only after every template section has been
        // processed. An exception partway leaves the check without sections.
        List<EmployeeWalkAroundCheckTemplateSection> sections = new ArrayList<>();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String decrypted;
        try {
            if(jEmployeeWac.has("employeeWalkAroundCheckSerialNo")) employeeWalkAroundCheck.setEmployeeWalkAroundCheckSerialNo(jEmployeeWac.getInt("employeeWalkAroundCheckSerialNo"));
            if(jEmployeeWac.has("vMSEmployeeWalkAroundCheckSerialNo")) employeeWalkAroundCheck.setVMSEmployeeWalkAroundCheckSerialNo(jEmployeeWac.getInt("vMSEmployeeWalkAroundCheckSerialNo"));
            if(jEmployeeWac.has("employeeSerialNo")) employeeWalkAroundCheck.setEmployeeSerialNo(jEmployeeWac.getInt("employeeSerialNo"));
            if(jEmployeeWac.has("vehicleSerialNo")) {
                employeeWalkAroundCheck.setVehicleSerialNo(jEmployeeWac.getInt("vehicleSerialNo"));
                // The vehicle is resolved through DataHelper, the same way as in
                // getEmployeeDefectFromJSON.
                employeeWalkAroundCheck.setVehicle(new DataHelper().getVehicleBySerialNo(employeeWalkAroundCheck.getVehicleSerialNo()));
            }
            // This serial number selects the template that is looked up at the end to build the
            // sections.
            if(jEmployeeWac.has("walkAroundCheckTemplateSerialNo")) employeeWalkAroundCheck.setWalkAroundCheckTemplateSerialNo((jEmployeeWac.getInt("walkAroundCheckTemplateSerialNo")));
            if(jEmployeeWac.has("encryptedStartDateTime")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jEmployeeWac.optString("encryptedStartDateTime")), EnumEncryptionType.ONLINE);
                employeeWalkAroundCheck.setStartDateTime(LocalDateTime.parse(decrypted, df));
            }
            if(jEmployeeWac.has("encryptedCompletedDateTime")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jEmployeeWac.optString("encryptedCompletedDateTime")), EnumEncryptionType.ONLINE);
                employeeWalkAroundCheck.setCompletedDateTime(LocalDateTime.parse(decrypted, df));
            }
            if(jEmployeeWac.has("distance")) employeeWalkAroundCheck.setDistance(jEmployeeWac.optDouble("distance"));
            if(jEmployeeWac.has("lastCheck")) employeeWalkAroundCheck.setLastCheck(jEmployeeWac.optBoolean("lastCheck"));
            if(jEmployeeWac.has("encryptedLastCheckSignOffDateTime")) {
                // The emptiness test here is made on the raw JSON string, before it is decoded or
                // decrypted.
                if(jEmployeeWac.optString("encryptedLastCheckSignOffDateTime").length() > 0) {
                    decrypted = Encryption.decryptString(DriverApp.getDecodedString(jEmployeeWac.optString("encryptedLastCheckSignOffDateTime")), EnumEncryptionType.ONLINE);
                    employeeWalkAroundCheck.setLastCheckSignoffDateTime(LocalDateTime.parse(decrypted, df));
                }
            }
            // The lower-case vms key writes the same field as the vMS key above. If both are
            // present this one wins, because it is applied later.
            if(jEmployeeWac.has("vmsEmployeeWalkAroundCheckSerialNo")) employeeWalkAroundCheck.setVMSEmployeeWalkAroundCheckSerialNo(jEmployeeWac.getInt("vmsEmployeeWalkAroundCheckSerialNo"));
            if(jEmployeeWac.has("lastEmployeeWalkAroundCheckSerialNo")) employeeWalkAroundCheck.setLastEmployeeWalkAroundCheckSerialNo(jEmployeeWac.getInt("lastEmployeeWalkAroundCheckSerialNo"));
            if(jEmployeeWac.has("signoffRequired")) employeeWalkAroundCheck.setSignoffRequired(jEmployeeWac.optBoolean("signoffRequired"));
            // This key lacks the encrypted prefix, but it is decoded and decrypted exactly like
            // the others.
            if(jEmployeeWac.has("lastUpdatedDateTime")) {
                decrypted = Encryption.decryptString(DriverApp.getDecodedString(jEmployeeWac.optString("lastUpdatedDateTime")), EnumEncryptionType.ONLINE);
                employeeWalkAroundCheck.setLastUpdated(LocalDateTime.parse(decrypted, df));
            }
            // Set only after the scalar fields parse. A failure above leaves lastChecked unset,
            // unlike getEmployeeDefectFromJSON, which stamps it first.
            employeeWalkAroundCheck.setLastChecked(LocalDateTime.now());
            // The owning employee is found with the same last-match scan. It is not cleared when
            // nothing matches.
            for(Employee e : employees) {
                if(e.getEmployeeSerialNo().equals(employeeWalkAroundCheck.getEmployeeSerialNo())) employeeWalkAroundCheck.setEmployee(e);
            }
            if(jEmployeeWac.has("employeeWalkAroundCheckSafetyInspectionFailureItems")) {
                // Each array element becomes one failure item, kept in array order. getJSONObject
                // throws on an element that is not an object, and that abandons the rest of the
                // method.
                JSONArray jStatutoryFailures = jEmployeeWac.getJSONArray("employeeWalkAroundCheckSafetyInspectionFailureItems");
                List<EmployeeWalkAroundCheckSafetyInspectionFailureItem> eStatutoryFailures = new ArrayList<>();
                for(int i = 0; i < jStatutoryFailures.length(); i++) {
                    JSONObject jStatutoryFailure = jStatutoryFailures.getJSONObject(i);
                    EmployeeWalkAroundCheckSafetyInspectionFailureItem eStatutoryFailure = new EmployeeWalkAroundCheckSafetyInspectionFailureItem();
                    if(jStatutoryFailure.has("encryptedComments")) {
                        eStatutoryFailure.setComments(Encryption.decryptString(DriverApp.getDecodedString(jStatutoryFailure.optString("encryptedComments")), EnumEncryptionType.ONLINE));
                    }
                    // This serial number is the key the template rebuild below uses to attach the
                    // failure item to its statutory inspection.
                    if(jStatutoryFailure.has("walkAroundCheckStatutorySafetyInspectionSerialNo")) eStatutoryFailure.setWalkAroundCheckStatutorySafetyInspectionSerialNo(jStatutoryFailure.getInt("walkAroundCheckStatutorySafetyInspectionSerialNo"));
                    if(jStatutoryFailure.has("employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo")) eStatutoryFailure.setEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(jStatutoryFailure.getInt("employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo"));
                    if(jStatutoryFailure.has("statutorySafetyInspectionFailureItemSerialNo")) {
                        eStatutoryFailure.setStatutorySafetyInspectionFailureItemSerialNo(jStatutoryFailure.getInt("statutorySafetyInspectionFailureItemSerialNo"));
                        // The failure item and its reason below each keep the serial number and
                        // the object fetched through DataHelper for it.
                        eStatutoryFailure.setStatutorySafetyInspectionFailureItem(new DataHelper().getStatutorySafetyInspectionFailureItem(eStatutoryFailure.getStatutorySafetyInspectionFailureItemSerialNo()));
                    }
                    if(jStatutoryFailure.has("statutorySafetyInspectionFailureItemReasonSerialNo")) {
                        eStatutoryFailure.setStatutorySafetyInspectionFailureItemReasonSerialNo(jStatutoryFailure.getInt("statutorySafetyInspectionFailureItemReasonSerialNo"));
                        eStatutoryFailure.setStatutorySafetyInspectionFailureItemReason(new DataHelper().getStatutorySafetyInspectionFailureItemReason(eStatutoryFailure.getStatutorySafetyInspectionFailureItemReasonSerialNo()));
                    }
                    if(jStatutoryFailure.has("defectTypeSerialNo")) {
                        eStatutoryFailure.setDefectTypeSerialNo(jStatutoryFailure.getInt("defectTypeSerialNo"));
                        eStatutoryFailure.setDefectType(new DataHelper().getDefectType(eStatutoryFailure.getDefectTypeSerialNo()));
                    }
                    if(jStatutoryFailure.has("defectTypeDescriptionSerialNo")) {
                        eStatutoryFailure.setDefectTypeDescriptionSerialNo(jStatutoryFailure.getInt("defectTypeDescriptionSerialNo"));
                        eStatutoryFailure.setDefectTypeDescription(new DataHelper().getDefectTypeDescription(eStatutoryFailure.getDefectTypeDescriptionSerialNo()));
                    }
                    if(jStatutoryFailure.has("encryptedDateCreated")) {
                        decrypted = Encryption.decryptString(DriverApp.getDecodedString(jStatutoryFailure.optString("encryptedDateCreated")), EnumEncryptionType.ONLINE);
                        eStatutoryFailure.setDateCreated(LocalDateTime.parse(decrypted, df));
                    }
                    if(jStatutoryFailure.has("discard")) eStatutoryFailure.setDiscard(jStatutoryFailure.optBoolean("discard"));
                    if(jStatutoryFailure.has("discardByEmployeeSerialNo")) {
                        // The discarding employee uses optInt and the same list scan as the owning
                        // employee.
                        eStatutoryFailure.setDiscardedByEmployeeSerialNo(jStatutoryFailure.optInt("discardByEmployeeSerialNo"));
                        for(Employee e : employees) {
                            if(e.getEmployeeSerialNo().equals(eStatutoryFailure.getDiscardedByEmployeeSerialNo())) eStatutoryFailure.setDiscardedByEmployee(e);
                        }
                    }
                    // The emptiness test is again on the raw JSON text. An empty string leaves the
                    // discard date unset rather than making parse throw.
                    if(jStatutoryFailure.has("encryptedDiscardDateTime") && jStatutoryFailure.optString("encryptedDiscardDateTime").length()>0) {
                        decrypted = Encryption.decryptString(DriverApp.getDecodedString(jStatutoryFailure.optString("encryptedDiscardDateTime")), EnumEncryptionType.ONLINE);
                        eStatutoryFailure.setDiscardDateTime(LocalDateTime.parse(decrypted, df));
                    }
                    if(jStatutoryFailure.has("encryptedDiscardComment")) {
                        eStatutoryFailure.setDiscardComment(Encryption.decryptString(DriverApp.getDecodedString(jStatutoryFailure.optString("encryptedDiscardComment")), EnumEncryptionType.ONLINE));
                    }
                    if(jStatutoryFailure.has("defectID")) {
                        // As in getEmployeeDefectFromJSON, only a positive defectID links a
                        // defect, and then the nested defect object must be present.
                        if(jStatutoryFailure.getInt("defectID") > 0) {
                            eStatutoryFailure.setDefectID(jStatutoryFailure.getInt("defectID"));
                            eStatutoryFailure.setDefect(getDefectFromJSON(jStatutoryFailure.getJSONObject("defect"), employees));
                        }
                    }
                    eStatutoryFailures.add(eStatutoryFailure);
                }
                // The list is stored only after every element has parsed. A failure in any element
                // drops the whole array and stops the method.
                employeeWalkAroundCheck.setStatutoryFailureItems(eStatutoryFailures);
            }
            if(jEmployeeWac.has("employeeWalkAroundCheckMaintenanceItemFailureItems")) {
                // Maintenance failures follow the statutory pattern, but without the failure-item
                // and reason lookups. The walkAroundCheckMaintenanceItemSerialNo is what links
                // each one to its template item below.
                JSONArray jMaintenanceFailures = jEmployeeWac.getJSONArray("employeeWalkAroundCheckMaintenanceItemFailureItems");
                List<EmployeeWalkAroundCheckMaintenanceItemFailureItem> eMaintenanceFailures = new ArrayList<>();
                for(int i = 0; i < jMaintenanceFailures.length(); i++) {
                    JSONObject jMaintenanceFailure = jMaintenanceFailures.getJSONObject(i);
                    EmployeeWalkAroundCheckMaintenanceItemFailureItem eMaintenanceFailure = new EmployeeWalkAroundCheckMaintenanceItemFailureItem();
                    if(jMaintenanceFailure.has("walkAroundCheckMaintenanceItemSerialNo")) eMaintenanceFailure.setWalkAroundCheckMaintenanceItemSerialNo(jMaintenanceFailure.getInt("walkAroundCheckMaintenanceItemSerialNo"));
                    if(jMaintenanceFailure.has("employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo")) eMaintenanceFailure.setEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(jMaintenanceFailure.getInt("employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo"));
                    if(jMaintenanceFailure.has("defectTypeSerialNo")) {
                        eMaintenanceFailure.setDefectTypeSerialNo(jMaintenanceFailure.getInt("defectTypeSerialNo"));
                        eMaintenanceFailure.setDefectType(new DataHelper().getDefectType(eMaintenanceFailure.getDefectTypeSerialNo()));
                    }
                    if(jMaintenanceFailure.has("defectTypeDescriptionSerialNo")) {
                        eMaintenanceFailure.setDefectTypeDescriptionSerialNo(jMaintenanceFailure.getInt("defectTypeDescriptionSerialNo"));
                        eMaintenanceFailure.setDefectTypeDescription(new DataHelper().getDefectTypeDescription(eMaintenanceFailure.getDefectTypeDescriptionSerialNo()));
                    }
                    if(jMaintenanceFailure.has("encryptedComments")) {
                        eMaintenanceFailure.setComments(Encryption.decryptString(DriverApp.getDecodedString(jMaintenanceFailure.optString("encryptedComments")), EnumEncryptionType.ONLINE));
                    }
                    if(jMaintenanceFailure.has("encryptedDateCreated")) {
                        decrypted = Encryption.decryptString(DriverApp.getDecodedString(jMaintenanceFailure.optString("encryptedDateCreated")), EnumEncryptionType.ONLINE);
                        eMaintenanceFailure.setDateCreated(LocalDateTime.parse(decrypted, df));
                    }
                    if(jMaintenanceFailure.has("discard")) eMaintenanceFailure.setDiscard(jMaintenanceFailure.optBoolean("discard"));
                    if(jMaintenanceFailure.has("encryptedDiscardDateTime") && jMaintenanceFailure.optString("encryptedDiscardDateTime").length()>0) {
                        decrypted = Encryption.decryptString(DriverApp.getDecodedString(jMaintenanceFailure.optString("encryptedDiscardDateTime")), EnumEncryptionType.ONLINE);
                        eMaintenanceFailure.setDiscardDateTime(LocalDateTime.parse(decrypted, df));
                    }
                    if(jMaintenanceFailure.has("discardByEmployeeSerialNo")) {
                        eMaintenanceFailure.setDiscardedByEmployeeSerialNo(jMaintenanceFailure.optInt("discardByEmployeeSerialNo"));
                        for(Employee e : employees) if(e.getEmployeeSerialNo().equals(eMaintenanceFailure.getDiscardedByEmployeeSerialNo())) eMaintenanceFailure.setDiscardedByEmployee(e);
                    }
                    if(jMaintenanceFailure.has("encryptedDiscardComment")) {
                        eMaintenanceFailure.setDiscardComment(Encryption.decryptString(DriverApp.getDecodedString(jMaintenanceFailure.optString("encryptedDiscardComment")), EnumEncryptionType.ONLINE));
                    }
                    if(jMaintenanceFailure.has("defectID")) {
                        if(jMaintenanceFailure.getInt("defectID") > 0) {
                            eMaintenanceFailure.setDefectID(jMaintenanceFailure.getInt("defectID"));
                            eMaintenanceFailure.setDefect(getDefectFromJSON(jMaintenanceFailure.getJSONObject("defect"), employees));
                        }
                    }
                    eMaintenanceFailures.add(eMaintenanceFailure);
                }
                employeeWalkAroundCheck.setMaintenanceFailureItems(eMaintenanceFailures);
            }
            if(jEmployeeWac.has("employeeWalkAroundCheckAdditionalCheckFailureItems")) {
                // Additional-check failures follow the same pattern.
                // walkAroundCheckAdditionalCheckSerialNo is their link to the template's
                // additional checks.
                JSONArray jAdditionalFailures = jEmployeeWac.getJSONArray("employeeWalkAroundCheckAdditionalCheckFailureItems");
                List<EmployeeWalkAroundCheckAdditionalCheckFailureItem> eAdditionalFailures = new ArrayList<>();
                for(int i = 0; i < jAdditionalFailures.length(); i++) {
                    JSONObject jAdditionalFailure = jAdditionalFailures.getJSONObject(i);
                    EmployeeWalkAroundCheckAdditionalCheckFailureItem eAdditionalFailure = new EmployeeWalkAroundCheckAdditionalCheckFailureItem();
                    if(jAdditionalFailure.has("walkAroundCheckAdditionalCheckSerialNo")) eAdditionalFailure.setWalkAroundCheckAdditionalCheckSerialNo(jAdditionalFailure.getInt("walkAroundCheckAdditionalCheckSerialNo"));
                    if(jAdditionalFailure.has("employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo")) eAdditionalFailure.setEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(jAdditionalFailure.getInt("employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo"));
                    if(jAdditionalFailure.has("defectTypeSerialNo")) {
                        eAdditionalFailure.setDefectTypeSerialNo(jAdditionalFailure.getInt("defectTypeSerialNo"));
                        eAdditionalFailure.setDefectType(new DataHelper().getDefectType(eAdditionalFailure.getDefectTypeSerialNo()));
                    }
                    if(jAdditionalFailure.has("defectTypeDescriptionSerialNo")) {
                        eAdditionalFailure.setDefectTypeDescriptionSerialNo(jAdditionalFailure.getInt("defectTypeDescriptionSerialNo"));
                        eAdditionalFailure.setDefectTypeDescription(new DataHelper().getDefectTypeDescription(eAdditionalFailure.getDefectTypeDescriptionSerialNo()));
                    }
                    if(jAdditionalFailure.has("encryptedComments")) eAdditionalFailure.setComments(Encryption.decryptString(DriverApp.getDecodedString(jAdditionalFailure.optString("encryptedComments")), EnumEncryptionType.ONLINE));
                    if(jAdditionalFailure.has("encryptedDateCreated")) {
                        decrypted = Encryption.decryptString(DriverApp.getDecodedString(jAdditionalFailure.optString("encryptedDateCreated")), EnumEncryptionType.ONLINE);
                        eAdditionalFailure.setDateCreated(LocalDateTime.parse(decrypted, df));
                    }
                    if(jAdditionalFailure.has("discard")) eAdditionalFailure.setDiscard(jAdditionalFailure.optBoolean("discard"));
                    if(jAdditionalFailure.has("encryptedDiscardDateTime") && jAdditionalFailure.optString("encryptedDiscardDateTime").length() > 0) {
                        decrypted = Encryption.decryptString(DriverApp.getDecodedString(jAdditionalFailure.optString("encryptedDiscardDateTime")), EnumEncryptionType.ONLINE);
                        eAdditionalFailure.setDiscardDateTime(LocalDateTime.parse(decrypted, df));
                    }
                    if(jAdditionalFailure.has("discardByEmployeeSerialNo")) {
                        eAdditionalFailure.setDiscardedByEmployeeSerialNo(jAdditionalFailure.optInt("discardByEmployeeSerialNo"));
                        for(Employee e : employees) if(e.getEmployeeSerialNo().equals(eAdditionalFailure.getDiscardedByEmployeeSerialNo())) eAdditionalFailure.setDiscardedByEmployee(e);
                    }
                    if(jAdditionalFailure.has("encryptedDiscardComment")) eAdditionalFailure.setDiscardComment(Encryption.decryptString(DriverApp.getDecodedString(jAdditionalFailure.optString("encryptedDiscardComment")), EnumEncryptionType.ONLINE));
                    if(jAdditionalFailure.has("defectID")) {
                        if(jAdditionalFailure.getInt("defectID") > 0) {
                            eAdditionalFailure.setDefectID(jAdditionalFailure.getInt("defectID"));
                            eAdditionalFailure.setDefect(getDefectFromJSON(jAdditionalFailure.getJSONObject("defect"), employees));
                        }
                    }
                    eAdditionalFailures.add(eAdditionalFailure);
                }
                // Like the other two lists, this one is set only after every element has parsed.
                employeeWalkAroundCheck.setAdditionalCheckFailureItems(eAdditionalFailures);
            }

            // Convert WalkAroundCheckTemplate to EmployeeWalkAroundCheckTemplate //
            for(WalkAroundCheckTemplateSection wacts : new DataHelper().getWalkAroundCheckTemplate(employeeWalkAroundCheck.getWalkAroundCheckTemplateSerialNo()).getWalkAroundCheckTemplateSections()) {
                EmployeeWalkAroundCheckTemplateSection ewacts = new EmployeeWalkAroundCheckTemplateSection();
                // Both the local serial number and the section serial number start as -1L. The
                // section serial number is then copied into every child item below, so the
                // children carry -1L too.
                ewacts.setEmployeeWalkAroundCheckLocalSerialNo(-1L);
                ewacts.setWalkAroundCheckTemplateSectionSerialNo(wacts.getWalkAroundCheckTemplateSectionSerialNo());
                ewacts.setWalkAroundCheckTemplateSection(wacts);
                ewacts.setEmployeeWalkAroundCheckTemplateSectionSerialNo(-1L);
                List<EmployeeWalkAroundCheckMaintenanceItem> ewaciis = new ArrayList<>();
                List<EmployeeWalkAroundCheckStatutorySafetyInspection> ewacssis = new ArrayList<>();
                List<EmployeeWalkAroundCheckAdditionalCheck> ewacacis = new ArrayList<>();
                // Every additional check starts with checked and online set to true, whatever the
                // failure items say.
                for(WalkAroundCheckAdditionalCheck waci : wacts.getWalkAroundCheckAdditionalChecks()) {
                    EmployeeWalkAroundCheckAdditionalCheck ewacaci = new EmployeeWalkAroundCheckAdditionalCheck();
                    ewacaci.setChecked(true);
                    ewacaci.setOnline(true);
                    ewacaci.setWalkAroundCheckAdditionalCheck(waci);
                    ewacaci.setWalkAroundCheckAdditionalCheckSerialNo(waci.getWalkAroundCheckAdditionalCheckSerialNo());
                    ewacaci.setEmployeeWalkAroundCheckTemplateSectionSerialNo(ewacts.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    ewacaci.setDefectTypeSerialNo(waci.getDefectTypeSerialNo());
                    ewacaci.setDefectType(new DataHelper().getDefectType(ewacaci.getDefectTypeSerialNo()));
                    ewacaci.setEmployeeWalkAroundCheckAdditionalCheckSerialNo(-1L);
                    // A failure item is attached when its serial number matches, and with no break
                    // the last match wins. For example, with template checks 7 and 9 and one
                    // failure item for 9, both checks are built, but only the second carries the
                    // failure item.
                    for(EmployeeWalkAroundCheckAdditionalCheckFailureItem ewacacfi : employeeWalkAroundCheck.getAdditionalCheckFailureItems()) {
                        if(ewacacfi.getWalkAroundCheckAdditionalCheckSerialNo().equals(ewacaci.getWalkAroundCheckAdditionalCheckSerialNo())) {
                            ewacaci.setEmployeeWalkAroundCheckAdditionalCheckFailureItem(ewacacfi);
                        }
                    }
                    ewacacis.add(ewacaci);
                }
                for(WalkAroundCheckMaintenanceItem waci : wacts.getWalkAroundCheckMaintenanceItems()) {
                    EmployeeWalkAroundCheckMaintenanceItem ewacaci = new EmployeeWalkAroundCheckMaintenanceItem();
                    // The template item itself is changed here. Its maintenance item is filled
                    // from DataHelper before it is attached, so the object DataHelper returned
                    // carries that value after this call.
                    waci.setMaintenanceItem(new DataHelper().getWalkMaintenanceItem(waci.getMaintenanceItemSerialNo()));
                    ewacaci.setChecked(true);
                    ewacaci.setOnline(true);
                    ewacaci.setWalkAroundCheckMaintenanceItem(waci);
                    ewacaci.setWalkAroundCheckMaintenanceItemSerialNo(waci.getWalkAroundCheckMaintenanceItemSerialNo());
                    ewacaci.setDefectTypeSerialNo(waci.getDefectTypeSerialNo());
                    ewacaci.setDefectType(new DataHelper().getDefectType(ewacaci.getDefectTypeSerialNo()));
                    ewacaci.setEmployeeWalkAroundCheckTemplateSectionSerialNo(ewacts.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    ewacaci.setEmployeeWalkAroundCheckMaintenanceItemSerialNo(-1L);
                    // The match is made on the walk-around-check maintenance item serial number,
                    // and the last matching failure item wins.
                    for(EmployeeWalkAroundCheckMaintenanceItemFailureItem ewacmifi : employeeWalkAroundCheck.getMaintenanceFailureItems()) {
                        if(ewacmifi.getWalkAroundCheckMaintenanceItemSerialNo().equals(ewacaci.getWalkAroundCheckMaintenanceItemSerialNo())) {
                            ewacaci.setEmployeeWalkAroundCheckMaintenanceItemFailureItem(ewacmifi);
                        }
                    }
                    ewaciis.add(ewacaci);
                }
                // Statutory inspections follow the same steps. The template inspection object
                // first gets its inspection filled from DataHelper.
                for(WalkAroundCheckStatutorySafetyInspection waci : wacts.getWalkAroundCheckStatutorySafetyInspections()) {
                    EmployeeWalkAroundCheckStatutorySafetyInspection ewacaci = new EmployeeWalkAroundCheckStatutorySafetyInspection();
                    waci.setStatutorySafetyInspection(new DataHelper().getStatutorySafetyInspection(waci.getStatutorySafetyInspectionSerialNo()));
                    ewacaci.setChecked(true);
                    ewacaci.setOnline(true);
                    ewacaci.setWalkAroundCheckStatutorySafetyInspection(waci);
                    ewacaci.setEmployeeWalkAroundCheckTemplateSectionSerialNo(ewacts.getEmployeeWalkAroundCheckTemplateSectionSerialNo());
                    ewacaci.setWalkAroundCheckStatutorySafetyInspectionSerialNo(waci.getWalkAroundCheckStatutorySafetyInspectionSerialNo());
                    ewacaci.setDefectTypeSerialNo(waci.getDefectTypeSerialNo());
                    ewacaci.setDefectType(new DataHelper().getDefectType(ewacaci.getDefectTypeSerialNo()));
                    ewacaci.setEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(-1L);
                    // The match is made on the statutory safety inspection serial number. Items
                    // with no matching failure keep checked set to true and have no failure item.
                    for(EmployeeWalkAroundCheckSafetyInspectionFailureItem ewacssifi : employeeWalkAroundCheck.getStatutoryFailureItems()) {
                        if(ewacssifi.getWalkAroundCheckStatutorySafetyInspectionSerialNo().equals(ewacaci.getWalkAroundCheckStatutorySafetyInspectionSerialNo())) {
                            ewacaci.setEmployeeWalkAroundCheckSafetyInspectionFailureItem(ewacssifi);
                        }
                    }
                    ewacssis.add(ewacaci);
                }
                // The three lists are attached even when empty, so a section without items of a
                // kind gets an empty list for it.
                ewacts.setEmployeeWalkAroundCheckMaintenanceItems(ewaciis);
                ewacts.setEmployeeWalkAroundCheckStatutorySafetyInspections(ewacssis);
                ewacts.setEmployeeWalkAroundCheckAdditionalChecks(ewacacis);
                // This replaces the section object set earlier from the template with one fetched
                // again by the same serial number. The object kept on the section is DataHelper's
                // result.
                ewacts.setWalkAroundCheckTemplateSection(new DataHelper().getWalkAroundCheckTemplateSection(ewacts.getWalkAroundCheckTemplateSectionSerialNo()));
                sections.add(ewacts);
            }
            // Set only once all sections are built. The template lookups above run inside the same
            // try, so any failure there skips this line.
            employeeWalkAroundCheck.setEmployeeWalkAroundCheckTemplateSections(sections);
        } catch(Exception e) {
            // As in the other converters, failures are printed and swallowed, and the partly built
            // check is still returned.
            e.printStackTrace();
        }
        // Always a non-null check. Its sections, failure lists and lastChecked are set only if
        // every earlier step succeeded.
        return employeeWalkAroundCheck;
    }
}

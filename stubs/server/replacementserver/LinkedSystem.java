/*
 * Linked-system (CM) methods of the replacement server (see ReplacementServer, which replaces the
 * operator's linked system, reached at the encryptedDriverPortalURL that login hands over). Requests
 * are flat; replies are flat with PascalCase keys, as ServiceGetDriverappParameters and
 * ServiceGetDriverDiary read them. The linked systems' own data (parameters, the diary's bookings
 * and what they refer to) sits under "linkedSystems" in data.json; besides the methods, the
 * booking PDFs are served at GET /cm/DriverPortal/ViewBookingAttachment/{token}.
 */
package replacementserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import static replacementserver.ReplacementServer.cmFailure;
import static replacementserver.ReplacementServer.decrypt;
import static replacementserver.ReplacementServer.forReply;

public class LinkedSystem {

    static void register(ReplacementServer server) {
        server.cmMethod("getDriverappParameters", LinkedSystem::getDriverappParameters);
        server.cmMethod("getDriverDiary", LinkedSystem::getDriverDiary);
        server.cmMethod("SetMobileWorkTicketStatus", LinkedSystem::setMobileWorkTicketStatus);
        server.cmMethod("SetMovementVehicleTime", LinkedSystem::setMovementVehicleTime);
        server.addContext(ATTACHMENT_PATH, exchange -> viewBookingAttachment(server, exchange));
    }

    static final String ATTACHMENT_PATH = "/cm/DriverPortal/ViewBookingAttachment/";

    /** Where the contract and private-hire movements keep their drivers, from the booking down. */
    public static final String[] CONTRACT_DRIVERS = {"ContractMovements", "ContractDates", "ContractVehicles", "ContractDrivers"};
    public static final String[] PRIVATE_HIRE_DRIVERS = {"PrivateHireMovements", "PrivateHireVehicles", "PrivateHireDrivers"};

    static final List<String> STATUSES = Arrays.asList("None", "Viewed", "Accepted", "Declined", "Completed");

    /**
     * The driver's linked-system parameters. The app deletes the operator's stored parameters
     * before it stores a non-empty list, so the whole list is sent whenever any of them changed
     * since changedSinceDate (always on the first call), and none otherwise.
     */
    static JSONObject getDriverappParameters(ReplacementServer.Call call) throws Exception {
        JSONObject cmDriver = authenticate(call);
        if (cmDriver == null) {
            return cmFailure(MainService.INVALID_LOGIN).put("SecurityFailed", true);
        }
        JSONObject linkedSystem = linkedSystem(call, cmDriver);
        String since = call.params.optString("changedSinceDate", null);

        JSONObject result = new JSONObject();
        result.put("ServerDateTime", Store.now());
        JSONArray parameters = linkedSystem == null ? null : linkedSystem.optJSONArray("parameters");
        boolean changed = false;
        for (int i = 0; parameters != null && i < parameters.length(); i++) {
            changed |= Store.changedSince(parameters.getJSONObject(i), since);
        }
        if (changed) {
            JSONArray reply = new JSONArray();
            for (int i = 0; i < parameters.length(); i++) {
                reply.put(forReply(parameters.getJSONObject(i)));
            }
            result.put("Parameters", reply);
        }
        return result;
    }

    /**
     * The driver's diary: the contracts and private hires of the days startDate..endDate that the
     * driver drives (only those days' contract dates), a day summary with the job count and driver
     * log for each day of countStartDate..countEndDate, the linked system's vehicles, drivers,
     * bases and clients, and its last private-hire movement (RemoveCMOperatorDataHelper).
     */
    static JSONObject getDriverDiary(ReplacementServer.Call call) throws Exception {
        JSONObject cmDriver = authenticate(call);
        if (cmDriver == null) {
            return cmFailure(MainService.INVALID_LOGIN).put("SecurityFailed", true);
        }
        JSONObject linkedSystem = linkedSystem(call, cmDriver);
        int driver = cmDriver.getInt("cMDriverSerialNo");
        LocalDate today = LocalDate.now();
        LocalDate start = requestDate(call, "startDate"), end = requestDate(call, "endDate");
        LocalDate countStart = requestDate(call, "countStartDate"), countEnd = requestDate(call, "countEndDate");
        JSONArray contracts = (JSONArray) dated(linkedSystem.getJSONArray("contracts"), today);
        JSONArray privateHires = (JSONArray) dated(linkedSystem.getJSONArray("privateHires"), today);
        Predicate<JSONObject> drivenDate = date -> drives(date, driver, "ContractVehicles", "ContractDrivers");
        Predicate<JSONObject> drivenMovement = movement -> drives(movement, driver, "PrivateHireVehicles", "PrivateHireDrivers");
        List<LocalDate> jobDays = new ArrayList<>();
        for (JSONObject date : nested(contracts, "ContractMovements", "ContractDates")) {
            if (drivenDate.test(date)) {
                jobDays.add(today.plusDays(date.optInt("_day")));
            }
        }
        JSONObject lastMovement = null;
        for (JSONObject movement : nested(privateHires, "PrivateHireMovements")) {
            if (drivenMovement.test(movement)) {
                jobDays.add(today.plusDays(movement.optInt("_day")));
            }
            if (lastMovement == null || movement.getInt("PrivateHireMovementID") > lastMovement.getInt("PrivateHireMovementID")) {
                lastMovement = movement;
            }
        }

        // The requested days' bookings, contracts with only those days' dates
        Predicate<JSONObject> requested = entry -> start != null && !today.plusDays(entry.optInt("_day")).isBefore(start)
                && !today.plusDays(entry.optInt("_day")).isAfter(end);
        for (JSONObject movement : nested(contracts, "ContractMovements")) {
            prune(movement.optJSONArray("ContractDates"), drivenDate.and(requested));
        }
        for (JSONObject contract : nested(contracts)) {
            prune(contract.optJSONArray("ContractMovements"), movement -> movement.optJSONArray("ContractDates").length() > 0);
        }
        prune(contracts, contract -> contract.optJSONArray("ContractMovements").length() > 0);
        for (JSONObject privateHire : nested(privateHires)) {
            prune(privateHire.optJSONArray("PrivateHireMovements"), drivenMovement.and(requested));
        }
        prune(privateHires, privateHire -> privateHire.optJSONArray("PrivateHireMovements").length() > 0);

        // Every counted day, with or without jobs: the app deletes the stored log of a day whose
        // summary has none
        JSONArray summaries = new JSONArray();
        for (LocalDate day = countStart; day != null && countEnd != null && !day.isAfter(countEnd); day = day.plusDays(1)) {
            JSONObject summary = new JSONObject().put("Jobs", Collections.frequency(jobDays, day)).put("Date", day + "T00:00:00");
            for (JSONObject log : records(linkedSystem, "driverLogs")) {
                if (log.getInt("DriverSerialNo") == driver && today.plusDays(log.getInt("_day")).equals(day)) {
                    summary.put("DriverLog", forReply(log));
                }
            }
            summaries.put(summary);
        }

        JSONObject result = new JSONObject();
        result.put("ServerDateTime", Store.now());
        if (lastMovement != null) {
            result.put("LastPrivateHireMovementID", lastMovement.getInt("PrivateHireMovementID"));
            result.put("LastPrivateHireMovementDateCreated", lastMovement.getString("_created"));
        }
        result.put("DriverDaySummary", summaries);
        result.put("Vehicles", forReplies(records(linkedSystem, "vehicles")));
        result.put("Drivers", forReplies(records(linkedSystem, "drivers")));
        result.put("Bases", forReplies(records(linkedSystem, "bases")));
        result.put("Clients", forReplies(records(linkedSystem, "clients")));
        result.put("Contracts", forReplies(nested(contracts)));
        result.put("PrivateHires", forReplies(nested(privateHires)));
        return result;
    }

    /**
     * Records the driver's answer to a booking (driverAllocationID: a contract driver allocation
     * for movementType C, a private-hire driver for P), so the next diary carries it.
     */
    static JSONObject setMobileWorkTicketStatus(ReplacementServer.Call call) throws Exception {
        JSONObject cmDriver = authenticate(call);
        if (cmDriver == null) {
            return cmFailure(MainService.INVALID_LOGIN).put("SecurityFailed", true);
        }
        JSONObject linkedSystem = linkedSystem(call, cmDriver);
        String status = call.params.optString("mobileWorkTicketStatus");
        boolean contract = "C".equals(call.params.optString("movementType"));
        JSONObject allocation = null;
        for (JSONObject candidate : contract ? nested(linkedSystem.getJSONArray("contracts"), CONTRACT_DRIVERS)
                : nested(linkedSystem.getJSONArray("privateHires"), PRIVATE_HIRE_DRIVERS)) {
            if (candidate.getInt(contract ? "ContractDriverAllocationSerialNo" : "PrivateHireDriverID") == call.params.optInt("driverAllocationID")
                    && candidate.getInt("DriverSerialNo") == cmDriver.getInt("cMDriverSerialNo")) {
                allocation = candidate;
            }
        }
        if (allocation == null || !STATUSES.contains(status)) {
            return cmFailure("No such booking or status");
        }
        allocation.put("EncryptedMobileWorkTicketStatus", status);
        if (status.equals("Viewed")) {
            allocation.put("DriverPortalWorkTicketViewed", true);
        }
        return new JSONObject();
    }

    /**
     * Records a time of the driver's vehicle on a booking (phcVehicleID: a contract or private-hire
     * vehicle, by movementType) under linkedSystems[].vehicleTimes, one per vehicle, day and time
     * type (movementVehicleTimeType 0-6: start, position, pick-up, arrival, leave, back, finish);
     * a request without encryptedDateTime (an undo) clears it.
     */
    static JSONObject setMovementVehicleTime(ReplacementServer.Call call) throws Exception {
        JSONObject cmDriver = authenticate(call);
        if (cmDriver == null) {
            return cmFailure(MainService.INVALID_LOGIN).put("SecurityFailed", true);
        }
        JSONObject linkedSystem = linkedSystem(call, cmDriver);
        String movementType = call.params.optString("movementType");
        boolean contract = "C".equals(movementType);
        boolean found = false;
        for (JSONObject vehicle : contract ? nested(linkedSystem.getJSONArray("contracts"), "ContractMovements", "ContractDates", "ContractVehicles")
                : nested(linkedSystem.getJSONArray("privateHires"), "PrivateHireMovements", "PrivateHireVehicles")) {
            found |= vehicle.getInt(contract ? "ContractVehicleID" : "PrivateHireVehicleID") == call.params.optInt("phcVehicleID")
                    && drives(vehicle, cmDriver.getInt("cMDriverSerialNo"), null, contract ? "ContractDrivers" : "PrivateHireDrivers");
        }
        if (!found) {
            return cmFailure("No such vehicle for this driver");
        }
        JSONObject time = new JSONObject()
                .put("movementType", movementType)
                .put("phcVehicleID", call.params.optInt("phcVehicleID"))
                .put("startDate", call.params.optString("startDate"))
                .put("movementVehicleTimeType", call.params.optInt("movementVehicleTimeType"))
                .put("dateTime", call.params.has("encryptedDateTime") ? decrypt(call.params.optString("encryptedDateTime")) : JSONObject.NULL)
                .put("latitude", decrypt(call.params.optString("encryptedLatitude")))
                .put("longitude", decrypt(call.params.optString("encryptedLongitude")))
                .put("received", Store.now());
        if (!linkedSystem.has("vehicleTimes")) {
            linkedSystem.put("vehicleTimes", new JSONArray());
        }
        JSONArray times = linkedSystem.getJSONArray("vehicleTimes");
        for (int i = times.length() - 1; i >= 0; i--) {
            JSONObject old = times.getJSONObject(i);
            if (old.getString("movementType").equals(movementType) && old.getInt("phcVehicleID") == time.getInt("phcVehicleID")
                    && old.getString("startDate").equals(time.getString("startDate"))
                    && old.getInt("movementVehicleTimeType") == time.getInt("movementVehicleTimeType")) {
                times.remove(i);
            }
        }
        times.put(time);
        return new JSONObject();
    }

    /**
     * GET {ATTACHMENT_PATH}{token}: the work ticket of a booking as a PDF. The token is the ONLINE
     * encryption of "P|driver|privateHireMovementID|date|password" or
     * "C|driver|contractMovementID|yyyy-MM-dd|password" (the contract movement's date); the driver
     * must drive that booking.
     */
    static void viewBookingAttachment(ReplacementServer server, HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                ReplacementServer.send(exchange, 405, "GET only");
                return;
            }
            String token = exchange.getRequestURI().getPath().substring(ATTACHMENT_PATH.length());
            List<String> lines;
            synchronized (server.store()) {
                server.store().recordCall(exchange.getRequestURI().getPath(), "ViewBookingAttachment", new JSONObject().put("token", token));
                lines = workTicket(server.store(), decrypt(token).split("\\|", 5));
            }
            if (lines == null) {
                ReplacementServer.send(exchange, 404, "Not found");
                return;
            }
            byte[] pdf = pdf(lines);
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, pdf.length);
            OutputStream out = exchange.getResponseBody();
            out.write(pdf);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            ReplacementServer.send(exchange, 500, String.valueOf(e));
        }
    }

    /** The lines of a booking's work ticket, from a token's parts, or null when they don't match. */
    static List<String> workTicket(Store store, String[] token) throws Exception {
        JSONObject cmDriver = token.length == 5 ? store.find("cmDrivers", "cMDriverSerialNo", token[1]) : null;
        if (cmDriver == null || !cmDriver.optString("password").equals(token[4]) || cmDriver.optBoolean("Suspend")) {
            return null;
        }
        JSONObject linkedSystem = store.find("linkedSystems", "cMOperatorSerialNo", cmDriver.opt("cMOperatorSerialNo"));
        LocalDate today = LocalDate.now();
        boolean contract = token[0].equals("C");
        JSONArray bookings = (JSONArray) dated(linkedSystem.getJSONArray(contract ? "contracts" : "privateHires"), today);
        for (JSONObject booking : nested(bookings)) {
            for (JSONObject movement : nested(new JSONArray().put(booking), contract ? "ContractMovements" : "PrivateHireMovements")) {
                // a contract movement runs on several dates, of which the token names one
                for (JSONObject times : contract ? nested(new JSONArray().put(movement), "ContractDates") : Collections.singletonList(movement)) {
                    if (String.valueOf(movement.optInt(contract ? "ContractMovementID" : "PrivateHireMovementID")).equals(token[2])
                            && (!contract || today.plusDays(times.optInt("_day")).toString().equals(token[3]))
                            && drives(times, cmDriver.getInt("cMDriverSerialNo"), contract ? "ContractVehicles" : "PrivateHireVehicles",
                                    contract ? "ContractDrivers" : "PrivateHireDrivers")) {
                        return Arrays.asList("Work ticket",
                                (contract ? "Contract C " + booking.getInt("ContractID") : "Private hire P " + booking.getInt("PrivateHireID")) + "/" + token[2],
                                movement.optString("EncryptedDescription"),
                                "Start: " + times.getString("EncryptedStartDateTime"),
                                "Pick-up: " + times.getString("EncryptedPickupDateTime") + " " + movement.optString("EncryptedPickup"),
                                "Destination: " + times.getString("EncryptedArrivalDateTime") + " " + movement.optString("EncryptedDestination"),
                                "Finish: " + times.getString("EncryptedFinishDateTime"),
                                "Driver: " + cmDriver.optString("encryptedFirstName") + " " + cmDriver.optString("encryptedSurname"));
                    }
                }
            }
        }
        return null;
    }

    /**
     * A one-page PDF showing the lines (Latin-1 text) one under another, written by hand: the
     * five objects of a page with a standard font, and their cross-reference table.
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 800 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefOffset = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xrefOffset).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * A deep copy in which the "...DateTime" times (HH:mm:ss) of each object with a "_day" (days
     * from today) become date-times of that day.
     */
    static Object dated(Object value, LocalDate today) throws Exception {
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                copy.put(dated(((JSONArray) value).get(i), today));
            }
            return copy;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject record = (JSONObject) value;
        JSONObject copy = new JSONObject();
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object field = dated(record.get(key), today);
            if (record.has("_day") && key.endsWith("DateTime") && field instanceof String) {
                field = today.plusDays(record.getInt("_day")) + " " + field;
            }
            copy.put(key, field);
        }
        return copy;
    }

    /** The objects under a path of array keys, from each record of the array down. */
    public static List<JSONObject> nested(JSONArray records, String... path) {
        List<JSONObject> level = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            level.add(records.optJSONObject(i));
        }
        for (String key : path) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject record : level) {
                JSONArray children = record.optJSONArray(key);
                for (int i = 0; children != null && i < children.length(); i++) {
                    next.add(children.optJSONObject(i));
                }
            }
            level = next;
        }
        return level;
    }

    /** Removes the entries that are not to be kept. */
    static void prune(JSONArray entries, Predicate<JSONObject> keep) {
        for (int i = entries.length() - 1; i >= 0; i--) {
            if (!keep.test(entries.optJSONObject(i))) {
                entries.remove(i);
            }
        }
    }

    /** True when the driver is among the drivers of the record's vehicles (or of the record itself). */
    static boolean drives(JSONObject record, int driver, String vehiclesKey, String driversKey) {
        JSONArray records = new JSONArray().put(record);
        for (JSONObject candidate : vehiclesKey == null ? nested(records, driversKey) : nested(records, vehiclesKey, driversKey)) {
            if (candidate.optInt("DriverSerialNo") == driver) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> records(JSONObject linkedSystem, String name) {
        return nested(new JSONArray().put(linkedSystem), name);
    }

    static JSONArray forReplies(List<JSONObject> records) throws Exception {
        JSONArray copy = new JSONArray();
        for (JSONObject record : records) {
            copy.put(forReply(record));
        }
        return copy;
    }

    /** A request's date (quoted yyyy-MM-dd), or null when it is left out. */
    static LocalDate requestDate(ReplacementServer.Call call, String key) {
        String date = call.params.optString(key);
        return date.length() == 0 ? null : LocalDate.parse(date);
    }

    /**
     * The CM driver of driverSerialNo (its cMDriverSerialNo) when the ONLINE-encrypted email and
     * password match it, or null.
     */
    static JSONObject authenticate(ReplacementServer.Call call) {
        String email = decrypt(call.params.optString("email"));
        String password = decrypt(call.params.optString("password"));
        for (JSONObject cmDriver : call.store().logins("cmDrivers", email, password)) {
            if (cmDriver.optInt("cMDriverSerialNo") == call.params.optInt("driverSerialNo") && !cmDriver.optBoolean("Suspend")) {
                return cmDriver;
            }
        }
        return null;
    }

    /** The linked system the driver belongs to, or null. */
    static JSONObject linkedSystem(ReplacementServer.Call call, JSONObject cmDriver) {
        return call.store().find("linkedSystems", "cMOperatorSerialNo", cmDriver.opt("cMOperatorSerialNo"));
    }
}

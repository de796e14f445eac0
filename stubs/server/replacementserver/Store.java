/*
 * The replacement server's data (see ReplacementServer, which replaces the driver app's two web
 * services): the operator data loaded from stubs/server/data.json (path relative to the project
 * root, or the file named by the system property replacementserver.data), kept in memory, plus
 * what the app sends. Tests may read and change it between calls: data(), records(), find(),
 * touch(), crashReports(), calls().
 *
 * Data file conventions: each top-level array is a list of records; a record's "changed" date
 * (yyyy-MM-dd HH:mm:ss) says when it last changed, for the "changed since" methods; text under a
 * key starting with "encrypted"/"Encrypted" is held plain and encrypted on the way out
 * (ReplacementServer.forReply); keys starting with "_" are notes.
 */
package replacementserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

    public static final String DATA_PROPERTY = "replacementserver.data";
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JSONObject data;
    private final List<JSONObject> crashReports = new ArrayList<>();
    private final List<JSONObject> calls = new ArrayList<>();

    public Store(JSONObject data) {
        this.data = data;
    }

    public static Store load() {
        return load(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE)));
    }

    public static Store load(File file) {
        try {
            return new Store(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("Can't load the replacement server's data from " + file.getAbsolutePath(), e);
        }
    }

    /** The operator data, live: changes show in the next reply. */
    public JSONObject data() {
        return data;
    }

    /** The records of one top-level array (live objects; an absent array gives none). */
    public List<JSONObject> records(String name) {
        List<JSONObject> records = new ArrayList<>();
        JSONArray array = data.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            records.add(array.optJSONObject(i));
        }
        return records;
    }

    /** The first record of an array whose key holds the value (compared as text), or null. */
    public JSONObject find(String name, String key, Object value) {
        for (JSONObject record : records(name)) {
            if (record.has(key) && record.opt(key).toString().equals(String.valueOf(value))) {
                return record;
            }
        }
        return null;
    }

    /** The records of an array with this email (any case) and this plain password. */
    public List<JSONObject> logins(String name, String email, String password) {
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject record : records(name)) {
            if (record.optString("email").equalsIgnoreCase(email) && record.optString("password").equals(password)
                    && email.length() > 0 && password.length() > 0) {
                matches.add(record);
            }
        }
        return matches;
    }

    /** Marks a record as changed now, so the next "changed since" reply carries it. */
    public void touch(JSONObject record) throws Exception {
        record.put("changed", now());
    }

    /** True when the record changed at or after the given time; always true without a time. */
    public static boolean changedSince(JSONObject record, String since) {
        if (since == null || since.length() == 0 || !record.has("changed")) {
            return true;
        }
        return !LocalDateTime.parse(record.optString("changed"), DATE_TIME).isBefore(LocalDateTime.parse(since, DATE_TIME));
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** Crash reports received: the params of each crashReport call, plus "received". */
    public List<JSONObject> crashReports() {
        return crashReports;
    }

    /** Every call received, oldest first: {"path", "method", "params"}. */
    public List<JSONObject> calls() {
        return calls;
    }

    void recordCall(String path, String method, JSONObject params) throws Exception {
        calls.add(new JSONObject().put("path", path).put("method", method).put("params", params));
    }
}

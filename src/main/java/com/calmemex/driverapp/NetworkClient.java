package com.calmemex.driverapp;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls a method of the operator's main web service: a JSON-RPC style {method, params, id} POST to
 * the address in service.properties (service.url, or backup.service.url in backup mode). Blocking,
 * so it is called from doInBackground only.
 */
public class NetworkClient {

    private static final String TAG = "NetworkClient";
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 60000;

    /**
     * Read once from service.properties on the class path.
     */
    private static Properties sServiceProperties;

    public NetworkClient() {
    }

    /**
     * The request map holds "method" and "id" as plain text and "params" as a map whose values are
     * already JSON text (strings carry their own quotes; nested objects are Map.toString() text).
     * The body is assembled as text from them, then normalised to strict JSON by the lenient
     * org.json parser. Returns the parsed reply, or null when the service can't be reached, answers
     * with a status other than 2xx, or with something that is not a JSON object.
     *
     * @param serviceSelector unused: every caller passes 2 and nothing depends on it.
     */
    public JSONObject callWebService(int serviceSelector, Map<String, Object> request) {
        String address = getSetting(DriverApp.isBackupMode ? "backup.service.url" : "service.url");
        if (address == null || address.length() == 0) {
            Log.w(TAG, "No service address in service.properties");
            return null;
        }

        String requestText = "{\"method\":" + JSONObject.quote(String.valueOf(request.get("method")))
                + ",\"params\":" + getValueText(request.get("params"))
                + ",\"id\":" + JSONObject.quote(String.valueOf(request.get("id"))) + "}";
        return post(address, requestText);
    }

    /**
     * Writes a map as a JSON object whose values are inserted as they are: they are already JSON
     * text. A nested map is written the same way.
     */
    static String getValueText(Object value) {
        if (!(value instanceof Map)) {
            return String.valueOf(value);
        }
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (text.length() > 1) {
                text.append(',');
            }
            text.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':').append(getValueText(entry.getValue()));
        }
        return text.append('}').toString();
    }

    /**
     * POSTs the request text, after normalising it to strict JSON, and parses the reply. The
     * reply is decoded as ISO-8859-1: the callers turn the text of encrypted fields back into UTF-8
     * with DriverApp.getDecodedString.
     */
    static JSONObject post(String address, String requestText) {
        HttpURLConnection connection = null;
        try {
            byte[] body = new JSONObject(requestText).toString().getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                Log.w(TAG, address + " answered HTTP " + status);
                return null;
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                reply.write(buffer, 0, count);
            }
            in.close();
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.ISO_8859_1));
        } catch (IOException | JSONException e) {
            Log.w(TAG, address + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static synchronized String getSetting(String name) {
        if (sServiceProperties == null) {
            Properties properties = new Properties();
            try {
                InputStream in = NetworkClient.class.getResourceAsStream("/service.properties");
                if (in != null) {
                    properties.load(in);
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            sServiceProperties = properties;
        }
        return sServiceProperties.getProperty(name);
    }
}

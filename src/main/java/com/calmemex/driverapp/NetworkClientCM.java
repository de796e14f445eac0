package com.calmemex.driverapp;

import java.util.Map;

import org.json.JSONObject;

/**
 * Calls a method of the linked system (CM) at the address its operator linked system gave at
 * login: a flat JSON object POSTed to {address}/{method}. Blocking, so it is called from
 * doInBackground only.
 */
public class NetworkClientCM {

    public NetworkClientCM() {
    }

    /**
     * The map's values are already JSON text, as for NetworkClient. Returns the parsed reply, or
     * null for an empty address, an unreachable service, a status other than 2xx or a reply that
     * is not a JSON object.
     *
     * @param serviceSelector unused: every caller passes 2 and nothing depends on it.
     */
    public JSONObject callWebService(String address, int serviceSelector, Map<String, Object> request, String method) {
        if (address == null || address.length() == 0) {
            return null;
        }
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return NetworkClient.post(address + "/" + method, NetworkClient.getValueText(request));
    }
}

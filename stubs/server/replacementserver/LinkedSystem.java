/*
 * Linked-system (CM) methods of the replacement server (see ReplacementServer, which replaces the
 * operator's linked system, reached at the encryptedDriverPortalURL that login hands over). Requests
 * are flat; replies are flat with PascalCase keys, as ServiceGetDriverappParameters reads them.
 * The linked systems' own data (parameters; bookings for the diary later) sits under
 * "linkedSystems" in data.json.
 */
package replacementserver;

import org.json.JSONArray;
import org.json.JSONObject;

import static replacementserver.ReplacementServer.cmFailure;
import static replacementserver.ReplacementServer.decrypt;
import static replacementserver.ReplacementServer.forReply;

public class LinkedSystem {

    static void register(ReplacementServer server) {
        server.cmMethod("getDriverappParameters", LinkedSystem::getDriverappParameters);
    }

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

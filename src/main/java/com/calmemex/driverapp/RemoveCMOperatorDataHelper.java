package com.calmemex.driverapp;

import com.calmemex.driverapp.Objects.CM.CMOperatorLastPrivateHireMovement;

import java.util.Map;

import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import static org.apache.commons.lang3.StringUtils.capitalize;

/**
 * Tells when the linked system's data went back in time (for example a restored database), so
 * the operator's local CM data must be cleared. The mark is the operator's last private hire
 * movement: the app sends the one it stored with each diary request, and stores the one each
 * diary reply carries.
 */
public class RemoveCMOperatorDataHelper {

    private static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Adds the stored last movement to a diary request: its ID as a bare number (0 when none is
     * stored) and its creation date as quoted text, left out when none is stored.
     */
    public static Map<String, Object> addLastMovementParams(Map<String, Object> reqMap, Integer cmOperatorSerialNo) {
        CMOperatorLastPrivateHireMovement last = new DataHelper().getCMOperatorLastPrivateHireMovement(cmOperatorSerialNo);

        if (last.getLastPrivateHireMovementID() != null) {
            reqMap.put(CMOperatorLastPrivateHireMovement.LAST_PRIVATE_HIRE_MOVEMENT_ID, Integer.toString(last.getLastPrivateHireMovementID()));
        }
        if (last.getLastPrivateHireMovementDateCreated() != null) {
            reqMap.put(CMOperatorLastPrivateHireMovement.LAST_PRIVATE_HIRE_MOVEMENT_DATE_CREATED, "\"" + last.getLastPrivateHireMovementDateCreated().format(dateFormat) + "\"");
        }
        return reqMap;
    }

    /**
     * False when the reply's last movement is older than the stored one: a lower ID, or an
     * earlier creation date. The reply's values are then stored, whatever the answer. True when
     * the reply carries no last movement ID, or nothing is stored yet.
     *
     * @param secondSerialNo the diary passes the operator's serial here again; the mark is kept per
     *                       operator, so only cmOperatorSerialNo is used.
     */
    public static boolean databaseValidated(JSONObject response, Integer cmOperatorSerialNo, Integer secondSerialNo) {
        String idKey = capitalize(CMOperatorLastPrivateHireMovement.LAST_PRIVATE_HIRE_MOVEMENT_ID);
        String dateKey = capitalize(CMOperatorLastPrivateHireMovement.LAST_PRIVATE_HIRE_MOVEMENT_DATE_CREATED);

        if (response == null || !response.has(idKey) || response.isNull(idKey)) {
            return true;
        }

        boolean valid = true;
        try {
            int serverID = response.getInt(idKey);
            LocalDateTime serverDate = null;
            if (response.has(dateKey) && !response.isNull(dateKey) && response.optString(dateKey).length() > 0) {
                serverDate = LocalDateTime.parse(response.optString(dateKey), dateFormat);
            }

            DataHelper dataHelper = new DataHelper();
            CMOperatorLastPrivateHireMovement stored = dataHelper.getCMOperatorLastPrivateHireMovement(cmOperatorSerialNo);

            if (stored.getLastPrivateHireMovementID() != null && serverID < stored.getLastPrivateHireMovementID()) {
                valid = false;
            }
            if (serverDate != null && stored.getLastPrivateHireMovementDateCreated() != null
                    && serverDate.isBefore(stored.getLastPrivateHireMovementDateCreated())) {
                valid = false;
            }

            // The table's insert needs a date, so a reply without one is not stored.
            if (serverDate != null) {
                CMOperatorLastPrivateHireMovement server = new CMOperatorLastPrivateHireMovement();
                server.setCmOperatorSerialNo(cmOperatorSerialNo);
                server.setLastPrivateHireMovementID(serverID);
                server.setLastPrivateHireMovementDateCreated(serverDate);
                dataHelper.insertOrUpdateCMOperatorLastPrivateHireMovement(server);
            }
        } catch (Exception e) {
            // An ID or date that cannot be read says nothing about the server's data.
            e.printStackTrace();
        }
        return valid;
    }
}

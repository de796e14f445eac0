/*
 * Pairs each booking status constant with a numeric id and a text value, indexed in two static
 * maps built once when the class loads. fromInt and fromString return NONE for any id or text not
 * found, so an unknown value reads the same as id 0 or "None".
 */
package com.calmemex.driverapp.Objects.CM.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumDriverBookingStatus {
    NONE(0, "None"),
    ACCEPTED(1, "Accepted"),
    DECLINED(2, "Declined"),
    VIEWED(3, "Viewed"),
    COMPLETED(4, "Completed");

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumDriverBookingStatus> map = new HashMap<>();
    private static final Map<String, EnumDriverBookingStatus> stringMap = new HashMap<>();

    private final int id;
    private final String textValue;

    EnumDriverBookingStatus(int id, String textValue) {
        this.id = id;
        this.textValue = textValue;
    }

    static {
        for (EnumDriverBookingStatus response : EnumDriverBookingStatus.values()) {
            map.put(response.id, response);
            stringMap.put(response.textValue, response);
        }
    }

    public int getId() {
        return id;
    }

    public String getTextValue() {
        return textValue;
    }

    public static EnumDriverBookingStatus fromInt(int value) {

        if (map.containsKey(value))
            return map.get(value);
        else
            return EnumDriverBookingStatus.NONE;
    }

    public static EnumDriverBookingStatus fromString(String textValue) {

        // Matching is exact and case-sensitive: "accepted" misses and yields NONE, as does null,
        // since no key is null.
        if (stringMap.containsKey(textValue))
            return stringMap.get(textValue);
        else
            return EnumDriverBookingStatus.NONE;
    }
}

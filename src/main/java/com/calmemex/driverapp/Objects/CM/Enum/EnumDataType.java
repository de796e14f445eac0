/*
 * Pairs each data type constant with a numeric id and a text value, and fills two static lookup
 * maps from values() when the class loads. fromInt and fromString turn stored ids or text back
 * into constants, returning TEXT for anything not found.
 */
package com.calmemex.driverapp.Objects.CM.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumDataType {
    TEXT(0, "Text"),
    NUMBER(1, "Number"),
    MONEY(2, "Money"),
    DATE(3, "Date"),
    DATE_TIME(4, "DateTime"),
    YES_NO(5, "YesNo");

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumDataType> map = new HashMap<>();
    private static final Map<String, EnumDataType> stringMap = new HashMap<>();

    private final int id;
    private final String textValue;

    EnumDataType(int id, String textValue) {
        this.id = id;
        this.textValue = textValue;
    }

    static {
        // Static parts run in text order, so both maps declared above already exist when this loop
        // fills them.
        for (EnumDataType response : EnumDataType.values()) {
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

    public static EnumDataType fromInt(int value) {

        if (map.containsKey(value))
            return map.get(value);
        else
            return EnumDataType.TEXT;
    }

    public static EnumDataType fromString(String textValue) {

        if (stringMap.containsKey(textValue))
            return stringMap.get(textValue);
        else
            return EnumDataType.TEXT;
    }
}

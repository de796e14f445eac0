/*
 * Numbers the three log types 0 to 2 and maps ids back through a static map filled at class load;
 * fromInt(3) or any other unknown id returns UPLOAD, the same as 0.
 */
package com.calmemex.driverapp.Objects.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumLogType {
    UPLOAD(0),
    DOWNLOAD(1),
    LOCAL(2);


    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumLogType> map = new HashMap<>();

    private final int id;

    EnumLogType(int id) {
        this.id = id;
    }

    static {
        for (EnumLogType response : EnumLogType.values()) {
            map.put(response.id, response);
        }
    }

    public int getId() {
        return id;
    }

    public static EnumLogType fromInt(int value) {
        if (map.containsKey(value))
            return map.get(value);
        else
            return EnumLogType.UPLOAD; //Safe default value
    }
}

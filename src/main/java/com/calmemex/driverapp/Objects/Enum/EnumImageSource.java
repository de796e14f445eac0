/*
 * Numbers the image source constants 0 to 4 and resolves a stored id back to a constant through a
 * static map built at class load.
 */
package com.calmemex.driverapp.Objects.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumImageSource {
    CHECK(0),
    MAINTENANCE_FAILURE_ITEM(1),
    STATUTORY_FAILURE_ITEM(2),
    EMPLOYEE_DEFECT(3),
    ADDITIONAL_CHECK_FAILURE_ITEM(4);

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumImageSource> map = new HashMap<>();

    private final int id;

    EnumImageSource(int id) {
        this.id = id;
    }

    static {
        for (EnumImageSource response : EnumImageSource.values()) {
            map.put(response.id, response);
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Any id outside 0 to 4 maps to CHECK, so an unknown id cannot be told apart from id 0.
     */
    public static EnumImageSource fromInt(int value) {
        if (map.containsKey(value))
            return map.get(value);
        else
            return CHECK; //Safe default value
    }
}

/*
 * Gives seven constants the ids 0 to 6 in declaration order and looks ids up through a static map
 * built at class load.
 */
package com.calmemex.driverapp.Objects.CM.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumMovementVehicleTime {
    START_DATE_TIME(0),
    POSITION_DATE_TIME(1),
    PICKUP_DATE_TIME(2),
    ARRIVAL_DATE_TIME(3),
    LEAVE_DATE_TIME(4),
    BACK_DATE_TIME(5),
    FINISH_DATE_TIME(6);

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumMovementVehicleTime> map = new HashMap<>();

    private final int id;

    EnumMovementVehicleTime(int id) {
        this.id = id;
    }

    static {
        for (EnumMovementVehicleTime response : EnumMovementVehicleTime.values()) {
            map.put(response.id, response);
        }
    }

    public static EnumMovementVehicleTime fromInt(int value) {
        // Any unknown id falls back to START_DATE_TIME, so fromInt(9) and fromInt(0) give the same
        // result.
        if (map.containsKey(value))
            return map.get(value);
        else
            return EnumMovementVehicleTime.START_DATE_TIME;
    }

    public int getId() {
        return id;
    }
}

/*
 * Assigns the 24 log source constants ids 0 to 23 in declaration order and resolves stored ids
 * back through a static map built once at class load. Each new constant needs its own id, because
 * a duplicate would overwrite the earlier map entry and fromInt would then return only the later
 * constant.
 */
package com.calmemex.driverapp.Objects.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumLogSource {
    SYSTEM_MAINTENANCE(0),
    DATA_DOWNLOAD(1),
    NEW_WALK_AROUND_CHECK(2),
    DELETE_NEW_WALK_AROUND_CHECK(3),
    COMPLETE_WALK_AROUND_CHECK(4),
    CANCEL_COMPLETE_WALK_AROUND_CHECK(5),
    UPLOAD_WALK_AROUND_CHECK(6),
    NEW_WALK_AROUND_CHECK_FAILURE(7),
    DELETE_WALK_AROUND_CHECK_FAILURE(8),
    NEW_EMPLOYEE_DEFECT(9),
    UPDATE_EMPLOYEE_DEFECT(10),
    DELETE_EMPLOYEE_DEFECT(11),
    UPLOAD_EMPLOYEE_DEFECT(12),
    LOGIN(13),
    LOGIN_LOCAL(14),
    SET_DEFECT_PENDING(15),
    SET_EMPLOYEE_WALK_AROUND_CHECK_PENDING(16),
    UPLOAD_DEFECT_IMAGES(17),
    UPLOAD_EMPLOYEE_WALK_AROUND_CHECK_IMAGES(18),
    BOOKING_VIEWED(19),
    BOOKING_ACCEPTED(20),
    BOOKING_DECLINED(21),
    BOOKING_STARTED(22),
    ACTUAL_UPLOADED(23);


    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumLogSource> map = new HashMap<>();

    private final int id;

    EnumLogSource(int id) {
        this.id = id;
    }

    static {
        for (EnumLogSource response : EnumLogSource.values()) {
            map.put(response.id, response);
        }
    }

    public int getId() {
        return id;
    }

    public static EnumLogSource fromInt(int value) {
        // An id outside 0 to 23, such as 24, maps to SYSTEM_MAINTENANCE, the same as id 0.
        if (map.containsKey(value))
            return map.get(value);
        else
            return EnumLogSource.SYSTEM_MAINTENANCE; //Safe default value
    }
}

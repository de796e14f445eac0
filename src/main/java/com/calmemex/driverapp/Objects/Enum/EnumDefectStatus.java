/*
 * Gives each defect status constant a numeric id from 0 to 5 and resolves ids back through a
 * static map filled at class load; fromInt returns NONE, id 0, for any id outside that set, such
 * as 6 or -1.
 */
package com.calmemex.driverapp.Objects.Enum;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum EnumDefectStatus {
    NONE(0),
    DISCARD(1),
    NEW(2),
    ALLOCATED(3),
    COMPLETED(4),
    ROADWORTHY(5);


    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, EnumDefectStatus> map = new HashMap<>();

    private final int id;

    EnumDefectStatus(int id) {
        this.id = id;
    }

    static {
        for (EnumDefectStatus response : EnumDefectStatus.values()) {
            map.put(response.id, response);
        }
    }

    public int getId() {
        return id;
    }

    public static EnumDefectStatus fromInt(int value) {

        if (map.containsKey(value))
            return map.get(value);
        else
            return EnumDefectStatus.NONE;
    }
}

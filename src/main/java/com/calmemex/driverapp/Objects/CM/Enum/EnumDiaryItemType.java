/*
 * Plain two-constant enum with no ids, text or lookup methods.
 */
package com.calmemex.driverapp.Objects.CM.Enum;

public enum EnumDiaryItemType {
    PRIVATE_HIRE,
    CONTRACT
}

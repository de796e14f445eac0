/*
 * Plain three-constant enum with no ids, text or lookup methods.
 */
package com.calmemex.driverapp.Objects.Enum;

public enum EnumUserWarningStatus {
    OK,
    WARN,
    ISSUE
}

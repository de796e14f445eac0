/*
 * Plain enum of four constants with no ids, text or lookup methods.
 */
package com.calmemex.driverapp.Objects.CM.Enum;

public enum EnumDashboardStepStatus {
    COMPLETED_STEP,
    LAST_STEP,
    CURRENT_STEP,
    FUTURE_STEP
}

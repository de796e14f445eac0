/*
 * Plain enum of twelve constants with no ids or lookup methods; ordinal() follows the declaration
 * order shown.
 */
package com.calmemex.driverapp.Objects.CM.Enum;

public enum EnumDashboardStep {
    START_BASE,
    PICKUP_START,
    PICKUP_ARRIVED,
    ADDITIONAL_PICKUP_START,
    DESTINATION_START,
    DESTINATION_ARRIVED,
    DESTINATION_ARRIVED_SINGLE,
    ADDITIONAL_SETDOWN_START,
    ADDITIONAL_SETDOWN_START_LAST,
    RETURNED_PICKUP_START,
    RETURNED_PICKUP_ARRIVED,
    FINISH_BASE,
}

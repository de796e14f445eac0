/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.calmemex.driverapp.Objects.CM;

public class Booking {
}

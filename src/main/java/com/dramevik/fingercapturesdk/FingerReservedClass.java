/*
 * Declares an empty final class with no fields or methods.
 */
package com.dramevik.fingercapturesdk;

public final class FingerReservedClass {
}

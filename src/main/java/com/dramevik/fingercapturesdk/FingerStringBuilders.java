/*
 * Helper that returns a new StringBuilder already holding the given string.
 */
package com.dramevik.fingercapturesdk;

public final class FingerStringBuilders {
    public static final StringBuilder appendToBuilder(String str) {
        return new StringBuilder().append(str);
    }
}

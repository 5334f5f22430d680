/*
 * Helper that returns a new StringBuilder already holding the given string.
 */
package com.dramevik.facecapturesdk;

public final class FaceStringBuilders {
    public static final StringBuilder appendToBuilder(String str) {
        return new StringBuilder().append(str);
    }
}

/*
 * Converts an angle from radians to degrees, narrowing the double result back to float.
 */
package com.dramevik.facecapturesdk;

public final class AngleConverter {
    public static final float convert(float pAngle) {
        return (float) java.lang.Math.toDegrees(pAngle);
    }
}

/*
 * A single boolean query, isReady, for checking readiness.
 */
package com.dramevik.facecapturesdk;

public interface ReadinessCheck {
    boolean isReady();
}

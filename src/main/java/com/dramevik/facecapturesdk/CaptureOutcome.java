/*
 * Three end states for a capture: timeout, error or aborted.
 */
package com.dramevik.facecapturesdk;

public enum CaptureOutcome {
    TIMEOUT,
    ERROR,
    ABORTED;
}

/*
 * Lists four capture states: not initialized, started, completed and canceled.
 */
package com.dramevik.facecapturesdk;

public enum FaceCaptureState {
    NOT_INITIALIZED,
    STARTED,
    COMPLETED,
    CANCELED
}

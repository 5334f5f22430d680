/*
 * Two motion kinds a source can report: rotation, or not moving.
 */
package com.dramevik.facecapturesdk;

public enum MotionType {
    ROTATION,
    NOT_MOVING;
}

package com.dramevik.capturesdk

/**
 * How the device is moving, as read from its sensors.
 */
enum class MovementState {
    ROTATION,
    NOT_MOVING
}

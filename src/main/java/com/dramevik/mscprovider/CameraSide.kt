package com.dramevik.mscprovider

/**
 * Which camera the capture uses.
 */
enum class CameraSide {
    REAR
}

package com.dramevik.mscprovider

/**
 * A switch for an engine feature.
 */
enum class OnOff {
    ON,
    OFF
}

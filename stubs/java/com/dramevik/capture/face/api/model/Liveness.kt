// Stand-in for the face capture SDK's public API model type (not served with the sources).
package com.dramevik.capture.face.api.model

/**
 * Liveness check performed during a face capture.
 */
enum class Liveness {
    ACTIVE,
    PASSIVE,
    PASSIVE_VIDEO
}

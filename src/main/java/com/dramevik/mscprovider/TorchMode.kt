package com.dramevik.mscprovider

/**
 * Torch state requested for the capture camera.
 */
enum class TorchMode {
    OFF
}

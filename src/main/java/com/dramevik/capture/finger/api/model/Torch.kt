package com.dramevik.capture.finger.api.model

/**
 * State of the camera torch.
 */
public enum class Torch {

    /**
     * The torch is lit.
     */
    ON,

    /**
     * The torch is off.
     */
    OFF
}

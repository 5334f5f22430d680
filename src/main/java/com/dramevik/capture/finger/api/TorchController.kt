package com.dramevik.capture.finger.api

import com.dramevik.capture.finger.api.model.Torch

/**
 * The public interface used to enable or disable the torch on the camera.
 */
interface TorchController {

    /**
     * The property used to enable or disable the torch on the camera.
     */
    var torch: Torch
}

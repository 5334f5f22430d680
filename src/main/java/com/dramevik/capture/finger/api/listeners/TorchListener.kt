package com.dramevik.capture.finger.api.listeners

import com.dramevik.capture.finger.api.TorchController

/**
 * Implemented by callers to get torch control during latent capture.
 */
public interface TorchListener {

    /**
     * Provides the [TorchController] used to control the torch.
     */
    public fun onTorchControllerProvided(torchController: TorchController)
}

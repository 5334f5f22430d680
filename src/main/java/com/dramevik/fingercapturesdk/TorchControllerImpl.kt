/*
 * Holds the torch state and runs a callback when the torch is switched on or off.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.TorchController
import com.dramevik.capture.finger.api.model.Torch

internal class TorchControllerImpl : TorchController {

    private var torchOnCallback: (() -> Unit)? = null
    private var torchOffCallback: (() -> Unit)? = null

    /**
     * The initial ON value bypasses this setter, so no callback runs at construction, while every
     * later assignment, even of the same value, runs the matching callback if one is set.
     */
    override var torch: Torch = DEFAULT_TORCH
        set(value) {
            field = value
            // Any Torch value other than ON or OFF runs nothing.
            when (value) {
                Torch.ON -> torchOnCallback
                Torch.OFF -> torchOffCallback
                else -> null
            }?.invoke()
        }

    companion object {
        private val DEFAULT_TORCH = Torch.ON
    }

    fun clearCallbacks() {
        torchOnCallback = null
        torchOffCallback = null
    }

    fun setCallbacks(onTorchON: () -> Unit, onTorchOff: () -> Unit) {
        torchOnCallback = onTorchON
        torchOffCallback = onTorchOff
    }
}

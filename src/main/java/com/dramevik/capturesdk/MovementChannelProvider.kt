package com.dramevik.capturesdk

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Opens a channel of the device's movement states.
 */
interface MovementChannelProvider {
    fun openChannel(): ReceiveChannel<MovementState>
}

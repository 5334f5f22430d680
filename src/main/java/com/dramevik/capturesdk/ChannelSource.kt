package com.dramevik.capturesdk

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A source of device movement states; the channel closes when the source ends.
 */
interface ChannelSource {
    fun movementStates(): ReceiveChannel<MovementState>
}

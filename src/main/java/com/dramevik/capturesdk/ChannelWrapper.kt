package com.dramevik.capturesdk

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A ChannelSource over a channel that already carries movement states.
 */
class ChannelWrapper(private val channel: ReceiveChannel<MovementState>) : ChannelSource {
    override fun movementStates(): ReceiveChannel<MovementState> = channel
}

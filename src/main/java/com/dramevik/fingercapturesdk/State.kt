package com.dramevik.fingercapturesdk

/**
 * Life cycle of one finger capture flow: IDLE until first started, STARTED while capturing, then
 * COMPLETED or CANCELED.
 */
internal enum class State {
    IDLE,
    STARTED,
    COMPLETED,
    CANCELED
}

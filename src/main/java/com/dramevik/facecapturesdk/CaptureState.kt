package com.dramevik.facecapturesdk

/**
 * A state of the capture state machine ([CaptureStateController]); [ActiveState] is the one
 * instance-only state.
 */
abstract class CaptureState

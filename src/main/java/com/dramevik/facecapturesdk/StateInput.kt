package com.dramevik.facecapturesdk

/**
 * An input applied to the capture state machine by [CaptureStateController.transition].
 */
class StateInput

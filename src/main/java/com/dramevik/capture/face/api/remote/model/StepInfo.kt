package com.dramevik.capture.face.api.remote.model

/**
 * Information about the current step of a remote capture.
 */
class StepInfo

package com.dramevik.facecapturesdk

/**
 * One update of a capture, delivered to a [CaptureUpdateListener].
 */
class CaptureUpdate

/*
 * Pairs an SDK capture error code with a readable message.
 */
package com.dramevik.smartsdk.wrapper.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError

/**
 * The constructor is internal, so only this module can create failures.
 */
data class CaptureFailure internal constructor(val captureError: CaptureError, val message: String)

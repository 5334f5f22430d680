package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.model.Result

/**
 * A contract which informs when capture finishes.
 */
public fun interface CaptureStateListener {
    /**
     * Called when capture is done.
     */
    public fun onCaptureFinish(result: Result)
}

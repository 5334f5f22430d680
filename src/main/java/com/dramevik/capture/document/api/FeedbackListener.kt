/*
 * Single-method callback that receives each CaptureFeedback the capture reports.
 */
package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.model.CaptureFeedback

public fun interface FeedbackListener {

    public fun onFeedback(feedback: CaptureFeedback)
}

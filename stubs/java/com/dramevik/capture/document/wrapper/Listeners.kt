// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

import com.dramevik.capture.document.api.CaptureStateListener
import com.dramevik.capture.document.api.DocumentImageListener
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.MRZListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.TrackingListener
import com.dramevik.capture.document.api.UsdlListener

/**
 * The listeners of one use case, handed together to the capture components.
 */
data class Listeners(
    val captureStateListener: CaptureStateListener,
    val feedbackListener: FeedbackListener,
    val trackingListener: TrackingListener,
    val documentImageListener: DocumentImageListener,
    val mrzListener: MRZListener,
    val usdlListener: UsdlListener,
    val remoteListener: RemoteListener
)

/*
 * Receives the outcome of a latent capture, either a LatentSuccess or an Error.
 */
package com.dramevik.capture.finger.api.listeners

import com.dramevik.capture.finger.api.model.Error
import com.dramevik.capture.finger.api.model.LatentSuccess

public interface LatentResultListener {

    public fun onSuccess(result: LatentSuccess)

    public fun onError(error: Error)
}

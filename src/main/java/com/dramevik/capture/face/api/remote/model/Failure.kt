/*
 * Capture outcome that carries an Error; internal visibility limits construction to this module.
 */
package com.dramevik.capture.face.api.remote.model

import com.dramevik.capture.face.api.model.Error

internal class Failure(val error: Error) : CaptureResult()

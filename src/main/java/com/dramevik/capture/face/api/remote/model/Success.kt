/*
 * Capture outcome carrying a FaceImage; internal visibility limits construction to this module.
 */
package com.dramevik.capture.face.api.remote.model

import com.dramevik.capture.face.api.model.FaceImage

internal class Success(val faceImage: FaceImage) : CaptureResult()

/*
 * Sealed root for capture outcomes, so subclass checks in a when can be exhaustive.
 */
package com.dramevik.capture.face.api.remote.model

sealed class CaptureResult

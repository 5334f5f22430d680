/*
 * Carries a barcode string as one successful capture outcome.
 */
package com.dramevik.smartsdk.document

data class BarcodeCaptureSuccess(val capture: String) : CaptureResult()

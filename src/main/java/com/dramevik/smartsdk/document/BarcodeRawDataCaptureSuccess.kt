/*
 * Wraps a barcode's raw RTBuffer contents as a capture outcome.
 */
package com.dramevik.smartsdk.document

import morpho.urt.msc.models.RTBuffer

data class BarcodeRawDataCaptureSuccess(val capture: RTBuffer) : CaptureResult()

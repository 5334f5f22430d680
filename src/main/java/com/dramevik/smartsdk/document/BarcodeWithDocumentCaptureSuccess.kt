/*
 * Pairs the captured document image with its barcode string as one capture outcome.
 */
package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage

data class BarcodeWithDocumentCaptureSuccess(val captureImage: DocumentImage, val capture: String) : CaptureResult()

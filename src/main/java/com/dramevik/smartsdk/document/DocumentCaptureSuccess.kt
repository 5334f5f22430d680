/*
 * Holds a captured document image plus a map from further document images to strings as one
 * capture outcome.
 */
package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage

data class DocumentCaptureSuccess(val captureImage: DocumentImage,
                                  val captureFieldImageDocuments: Map<DocumentImage, String>) : CaptureResult()

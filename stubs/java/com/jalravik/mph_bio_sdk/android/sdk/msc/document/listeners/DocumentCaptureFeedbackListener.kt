// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo

fun interface DocumentCaptureFeedbackListener {
    fun onCaptureInfo(docCaptureInfo: DocCaptureInfo)
}

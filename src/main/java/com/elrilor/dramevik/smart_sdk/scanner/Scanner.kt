/*
 * Declares scanner callbacks: handle scanning results, show feedback text, and return a Job that
 * draws the static overlay.
 */
package com.elrilor.dramevik.smart_sdk.scanner

import com.dramevik.smartsdk.sample.scanner.ScanningResults
import kotlinx.coroutines.Job

interface Scanner {

    fun onResult(result: ScanningResults)

    fun showFeedback(feedback: String)
    fun drawStaticOverlay(): Job
}

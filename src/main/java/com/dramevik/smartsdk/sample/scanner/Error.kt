package com.dramevik.smartsdk.sample.scanner

import com.dramevik.smartsdk.document.CaptureErrors

/**
 * Errors that can occur during scanning.
 */
data class Error(val errors: CaptureErrors) : ScanningResults()

/*
 * Carries a list of DocumentException entries as a capture outcome.
 */
package com.dramevik.smartsdk.document

data class CaptureErrors(val errors: List<DocumentException>) : CaptureResult()

/*
 * CaptureContext variant holding an optional free-text detail, which is null by default.
 */
package com.dramevik.facecapturesdk

class ErrorDetail(val detail: String? = null): CaptureContext()

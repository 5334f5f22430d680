package com.dramevik.capture.document.api

/**
 * An activated licence of the document capture SDK, as handed out by [CaptureLicense].
 */
interface License

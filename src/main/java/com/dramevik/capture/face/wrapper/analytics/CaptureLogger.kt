/*
 * Keeps one lazily created CaptureLogger in its companion; getInstance creates it on the first
 * call and returns that same object afterwards.
 */
package com.dramevik.capture.face.wrapper.analytics

internal class CaptureLogger {
    companion object {
        private var instance: CaptureLogger? = null

        fun getInstance(): CaptureLogger {
            if (instance == null) {
                instance = CaptureLogger()
            }

            return instance as CaptureLogger
        }
    }
}

/*
 * Declares setters for the document options: overlays, a timeout id, tutorial skipping and minimum
 * DPI.
 */
package com.elrilor.dramevik.smart_sdk.settings

interface Settings {
    fun setDocumentOverlay(checked: Boolean)

    fun setStaticOverlay(checked: Boolean)

    fun setTimeOutId(id: Int)

    fun setSkipTutorial(checked: Boolean)

    fun setMinDpi(minDpi: Int)
}

/*
 * Bundles the overlay, timeout and minimum DPI into one immutable value.
 */
package com.elrilor.dramevik.smart_sdk.scanner

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay

data class HandlerOptions (
    val overlay: Overlay,
    val timeout: Long,
    val minDpi: Int
)

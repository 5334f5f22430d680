/*
 * Adapts a Kotlin lambda to MSCCallback and runs it whenever Callback fires.
 */
package com.dramevik.native_

import morpho.urt.msc.models.MSCCallback

class NativeCallback(private val callback: () -> Unit) : MSCCallback {
    override fun Callback() {
        callback()
    }
}

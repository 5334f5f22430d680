/*
 * Contract for an overlay that is drawn into a parent ViewGroup and later removed.
 */
package com.elrilor.dramevik.smart_sdk.scanner.overlay

import android.view.ViewGroup

interface Overlay {
    fun draw(parent: ViewGroup)
    fun remove()
}

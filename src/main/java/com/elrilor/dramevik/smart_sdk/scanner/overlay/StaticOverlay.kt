/*
 * An overlay that, on draw, builds a StaticOverlayView sized from the parent and adds it as a
 * child; remove clears that view's image. Each draw call adds a new view and replaces the stored
 * reference.
 */
package com.elrilor.dramevik.smart_sdk.scanner.overlay

import android.graphics.Point
import android.view.ViewGroup

import com.elrilor.dramevik.smart_sdk.document.DocumentType

class StaticOverlay(private val documentType: DocumentType): Overlay {

    private var overlay: StaticOverlayView? = null

    override fun draw(parent: ViewGroup) {
        // The parent's width and height are zero until it has been laid out, so draw must run
        // after layout to get a real size.
        val size = Point(parent.width, parent.height)
        overlay = StaticOverlayView(parent.context, documentType = documentType,
            point = size).also {
            parent.addView(it)
        }
    }

    override fun remove() {
        overlay?.destroy()
    }
}

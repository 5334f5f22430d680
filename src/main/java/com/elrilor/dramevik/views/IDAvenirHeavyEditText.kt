/*
 * Loads the font at most once per process through the shared IDCache map and applies it in every
 * constructor, so instances built from a layout and from code look the same.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.elrilor.dramevik.views.cache.IDCache

/**
 * Edit text drawn in Avenir-Heavy. Every constructor applies the font.
 */
class IDAvenirHeavyEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        this.setCustomFont()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setCustomFont()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.setCustomFont()
    }

    private fun setCustomFont() {
        this.textDirection = TEXT_DIRECTION_LOCALE
        // Check, load and apply run under the map's lock, so views built at once on two threads
        // cannot load the font twice or read it half-stored.
        synchronized(IDCache.sharedGCache.fontCache) {
            if (IDCache.sharedGCache.fontCache.containsKey("Avenir-Heavy").not()) {
                val typeface = Typeface.createFromAsset(context.assets, "fonts/Avenir-Heavy.ttf")
                IDCache.sharedGCache.setFontCache("Avenir-Heavy", typeface)
            }
            setTypeface(IDCache.sharedGCache.fontCache["Avenir-Heavy"], Typeface.NORMAL)
            this.includeFontPadding = false
        }
    }
}

/*
 * Shows text in Roboto-Bold from fonts/Roboto-Bold.ttf. All three constructors run setCustomFont,
 * which reads the asset only when the shared IDCache font map has no Roboto-Bold key, then applies
 * the typeface stored under that key.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.elrilor.dramevik.views.cache.IDCache

class IDRobotoBoldTextView : AppCompatTextView {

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

        // The check and the store run under one lock on fontCache, so views built on different
        // threads do not both read the asset.
        synchronized(IDCache.sharedGCache.fontCache) {
            if (IDCache.sharedGCache.fontCache.containsKey("Roboto-Bold").not()) {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/Roboto-Bold.ttf"
                )
                IDCache.sharedGCache.setFontCache("Roboto-Bold", typeface)
            }
            setTypeface(
                IDCache.sharedGCache.fontCache.get("Roboto-Bold"),
                Typeface.NORMAL
            )
            // Turns off the extra top and bottom padding the font would add around the text.
            this.includeFontPadding = false
        }
    }
}

/*
 * Shows text in Roboto-Medium from fonts/Roboto-Medium.ttf. All three constructors call
 * setCustomFont, which reads the asset only if the shared IDCache font map has no Roboto-Medium
 * entry, then sets that entry as the typeface with font padding off.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.elrilor.dramevik.views.cache.IDCache

class IDRobotoMediumTextView : AppCompatTextView {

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

        synchronized(IDCache.sharedGCache.fontCache) {
            // The key string is the same in the check, the store and the lookup below, and all
            // three must stay identical.
            if (IDCache.sharedGCache.fontCache.containsKey("Roboto-Medium").not()) {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/Roboto-Medium.ttf"
                )
                IDCache.sharedGCache.setFontCache("Roboto-Medium", typeface)
            }
            setTypeface(
                IDCache.sharedGCache.fontCache.get("Roboto-Medium"),
                Typeface.NORMAL
            )
            // Removes the extra top and bottom font padding so the text sits tight in its bounds.
            this.includeFontPadding = false
        }
    }
}

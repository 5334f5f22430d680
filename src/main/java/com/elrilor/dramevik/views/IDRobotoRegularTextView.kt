/*
 * Shows text in Roboto-Regular from fonts/Roboto-Regular.ttf. Each constructor calls
 * setCustomFont, which creates the typeface only when the shared IDCache font map lacks the
 * Roboto-Regular key. It then applies the cached entry, the same one IDRobotoRegularEditText uses.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.elrilor.dramevik.views.cache.IDCache

class IDRobotoRegularTextView : AppCompatTextView {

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

        // Direction follows the system locale rather than the first strong character in the text.
        this.textDirection = TEXT_DIRECTION_LOCALE

        // The typeface is loaded once and shared through the cache
        synchronized(IDCache.sharedGCache.fontCache) {
            if (IDCache.sharedGCache.fontCache.containsKey("Roboto-Regular").not()) {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/Roboto-Regular.ttf"
                )
                IDCache.sharedGCache.setFontCache("Roboto-Regular", typeface)
            }
            setTypeface(
                IDCache.sharedGCache.fontCache.get("Roboto-Regular"),
                Typeface.NORMAL
            )
            // Done inside the lock with the typeface change; removes the extra top and bottom font
            // padding.
            this.includeFontPadding = false
        }
    }
}

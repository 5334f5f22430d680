/*
 * Shows text in the NotoKufiArabic-Regular font from the app's assets. Each constructor calls
 * setCustomFont. It sets locale text direction and reads the font file only when the shared
 * IDCache font map lacks its key. It then applies the typeface and turns off font padding.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.elrilor.dramevik.views.cache.IDCache

class IDNotoKufiArabicRegularTextView : AppCompatTextView {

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

        // Text direction follows the system locale rather than the first strong character of the
        // text.
        this.textDirection = TEXT_DIRECTION_LOCALE

        // The typeface is loaded once and shared through the cache
        synchronized(IDCache.sharedGCache.fontCache) {
            if (IDCache.sharedGCache.fontCache.containsKey("NotoKufiArabic-Regular").not()) {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/NotoKufiArabic-Regular.ttf"
                )
                IDCache.sharedGCache.setFontCache("NotoKufiArabic-Regular", typeface)
            }
            // Passing Typeface.NORMAL applies the loaded face unchanged, without synthetic bold or
            // skew.
            setTypeface(
                IDCache.sharedGCache.fontCache.get("NotoKufiArabic-Regular"),
                Typeface.NORMAL
            )
            this.includeFontPadding = false
        }
    }
}

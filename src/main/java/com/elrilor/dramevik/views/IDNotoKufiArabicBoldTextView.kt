/*
 * Gives each instance NotoKufiArabic-Bold, read from the assets only when the shared IDCache map
 * has no entry under that name. Any other view using the same key fills the same entry, so
 * whichever view comes first loads it.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.elrilor.dramevik.views.cache.IDCache

/**
 * Text view drawn in NotoKufiArabic-Bold. Every constructor applies the font.
 */
class IDNotoKufiArabicBoldTextView : AppCompatTextView {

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
        // The lock makes the containsKey check and the load one step, so two threads never both
        // read the asset.
        synchronized(IDCache.sharedGCache.fontCache) {
            if (IDCache.sharedGCache.fontCache.containsKey("NotoKufiArabic-Bold").not()) {
                val typeface = Typeface.createFromAsset(context.assets, "fonts/NotoKufiArabic-Bold.ttf")
                IDCache.sharedGCache.setFontCache("NotoKufiArabic-Bold", typeface)
            }
            setTypeface(IDCache.sharedGCache.fontCache["NotoKufiArabic-Bold"], Typeface.NORMAL)
            this.includeFontPadding = false
        }
    }
}

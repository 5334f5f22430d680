/*
 * Edit field in Roboto-Regular that shows one icon while it holds text and another while it is
 * empty. Constructors load the font through the shared IDCache map, and those given an
 * AttributeSet then read the two drawable ids. setActiveInactiveImage runs after that read and on
 * every text change; the flags make it swap and scale the icon only when the text turns from empty
 * to filled or back.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.elrilor.dramevik.R
import com.elrilor.dramevik.utils.AnimateDrawableScale
import com.elrilor.dramevik.views.cache.IDCache

class IDRobotoRegularEditText : AppCompatEditText {

    /**
     * Drawable resource ids from the layout; 0 means unset, and both must be non-zero before any
     * icon appears.
     */
    private var activeImage: Int = 0
    private var inactiveImage: Int = 0
    /**
     * Built only in readAttribute; they stay null if either id is missing.
     */
    private var animateDrawableActive: AnimateDrawableScale? = null
    private var animateDrawableInActive: AnimateDrawableScale? = null

    /**
     * Indicator field to track the state of active image.
     */
    private var isActiveImageSet: Boolean = false
    /**
     * Indicator field to track the state of in active image.
     */
    private var isInactiveImageSet: Boolean = false

    constructor(context: Context) : super(context) {
        setCustomFont()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        setCustomFont()
        // The one-argument constructor skips this, so views built in code never get the icons.
        readAttribute(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setCustomFont()
        readAttribute(attrs)
    }

    ///Method used to read the attributes

    private fun readAttribute(attributes: AttributeSet?) {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attributes, R.styleable.IDRobotoRegularEditText)
        // Indexes 0 and 1 are the first two attributes of the IDRobotoRegularEditText styleable; a
        // missing attribute yields 0.
        activeImage = obtainStyledAttributes.getResourceId(0, 0)
        inactiveImage = obtainStyledAttributes.getResourceId(1, 0)
        obtainStyledAttributes.recycle()
        if (activeImage != 0 && inactiveImage != 0) {
            animateDrawableActive = AnimateDrawableScale(resources, ContextCompat.getDrawable(context, activeImage)!!)
            animateDrawableInActive = AnimateDrawableScale(resources, ContextCompat.getDrawable(context, inactiveImage)!!)
            // Text changes before this point were ignored by the zero-id guard, so the first icon
            // is chosen here from the current text.
            setActiveInactiveImage(text.toString())
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        setActiveInactiveImage(text.toString())
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    private fun setActiveInactiveImage(text: String) {
        if (activeImage != 0 && inactiveImage != 0) {
            if (text.isNotEmpty()) {
                // For example, typing "a" swaps in the active icon and scales it, while typing "b"
                // next finds isActiveImageSet already true and does nothing.
                if (!isActiveImageSet) {
                    isActiveImageSet = true
                    isInactiveImageSet = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // The icon goes in the start slot, and the top, end and bottom drawables
                        // already set are kept.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                                animateDrawableActive,
                                compoundDrawablesRelative[1], compoundDrawablesRelative[2],
                                compoundDrawablesRelative[3])
                    } else {
                        // Below API 17 there is no relative setter, so the icon goes in the right
                        // slot, keeping left, top and bottom.
                        setCompoundDrawablesWithIntrinsicBounds(
                                compoundDrawables[0], compoundDrawables[1],
                                animateDrawableActive, compoundDrawables[3])
                    }
                    animateDrawableActive?.scale()
                }
            } else {
                // Clearing to empty resets the active flag, so the next typed character swaps and
                // animates again.
                if (!isInactiveImageSet) {
                    isActiveImageSet = false
                    isInactiveImageSet = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(animateDrawableInActive,
                                compoundDrawablesRelative[1], compoundDrawablesRelative[2],
                                compoundDrawablesRelative[3])
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(
                                compoundDrawables[0], compoundDrawables[1],
                                animateDrawableInActive, compoundDrawables[3]
                        )
                    }
                    animateDrawableInActive?.scale()
                }
            }
        }
    }

    ///Method used to take care for the custom font.

    private fun setCustomFont() {
        this.textDirection = TEXT_DIRECTION_LOCALE
        synchronized(IDCache.sharedGCache.fontCache) {
            if (!IDCache.sharedGCache.fontCache.containsKey(mFontName)) {
                val typeface = Typeface.createFromAsset(context.assets, mFontPath)
                IDCache.sharedGCache.setFontCache(mFontName, typeface)
            }
            setTypeface(
                IDCache.sharedGCache.fontCache[mFontName],
                Typeface.NORMAL
            )
            this.includeFontPadding = false
        }
    }

    /**
     * The key matches the one IDRobotoRegularTextView uses, so both classes look up one cached
     * typeface entry.
     */
    companion object {
        /// Asset path of the font.
        private const val mFontPath: String = "fonts/Roboto-Regular.ttf"

        /// Cache key of the font.
        private const val mFontName: String = "Roboto-Regular"
    }
}

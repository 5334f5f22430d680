package com.dramevik.smartsdk.sample.commons

import androidx.annotation.StringRes

/**
 * A two-button dialog's content and the answers to its buttons.
 */
interface Dialog {

    interface Properties {
        @get:StringRes
        val positiveButtonTextResId: Int

        @get:StringRes
        val negativeButtonTextResId: Int
        val titleText: String
        val messageText: String

        fun onPositiveClicked()
        fun onNegativeClicked()
    }
}

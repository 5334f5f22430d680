/*
 * Keeps the text digits-only and at most OTP_LENGTH long, and turns the running length into two
 * edge events. A watcher compares the new length with OTP_LENGTH and with the remembered
 * isComplete, so the listener hears each change of state once, not every keystroke.
 */
package com.elrilor.dramevik.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * Field for the 6-digit verification code. The listener hears onComplete when the sixth digit is
 * typed and onRemoved when a complete code loses a digit.
 */
class OtpView : AppCompatEditText {

    interface OTPReadComplete {
        fun onComplete()
        fun onRemoved()
    }

    private var otpReadComplete: OTPReadComplete? = null
    private var isComplete = false

    /** The digits typed so far. */
    val otp: String
        get() = text?.toString().orEmpty()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun setOtpReadComplete(listener: OTPReadComplete) {
        otpReadComplete = listener
    }

    private fun init() {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Replacing the filters array drops any filters set from XML. The length filter cuts
        // pasted text to six, so complete means exactly six.
        filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val complete = (s?.length ?: 0) == OTP_LENGTH
                // Typing the sixth digit gives complete true while isComplete is false, so
                // onComplete fires. Deleting one gives false after true, so onRemoved fires.
                // Retyping a digit while at five fires nothing.
                if (complete && !isComplete) otpReadComplete?.onComplete()
                if (!complete && isComplete) otpReadComplete?.onRemoved()
                isComplete = complete
            }
        })
    }

    companion object {
        const val OTP_LENGTH = 6
    }
}

package com.dramevik.biometricsdkuiextensions.settings

/**
 * Builds TappingFeedback; by default a tap on the screen is answered with the "do not tap" hint.
 */
class TappingFeedbackBuilder {
    var enabled: Boolean = true

    fun build() = TappingFeedback(enabled)
}

fun tappingFeedback(fill: TappingFeedbackBuilder.() -> Unit): TappingFeedback =
    TappingFeedbackBuilder().apply(fill).build()

/*
 * Immutable progress bar options: label string resource, visibility flag, optional duration.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class ProgressBarSettings(val labelRes: Int, val show: Boolean, val duration: Long?)

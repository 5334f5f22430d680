/*
 * Holds one Float value; as a data class it gets value-based equals and copy.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model

data class CurrentCaptureDistance(val value: Float)

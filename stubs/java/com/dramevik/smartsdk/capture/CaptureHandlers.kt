// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.dramevik.smartsdk.capture

/**
 * The SDK's face capture handler, under the name the wrapper API uses.
 */
typealias FaceCaptureHandler = com.jalravik.mph_bio_sdk.android.sdk.msc.FaceCaptureHandler

/**
 * The SDK's document capture handler, under the name the wrapper API uses.
 */
typealias DocumentCaptureHandler = com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler

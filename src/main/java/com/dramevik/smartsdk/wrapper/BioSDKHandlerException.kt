/*
 * Wraps a BioCaptureHandlerError in an exception with a fixed message.
 */
package com.dramevik.smartsdk.wrapper

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError

class BioSDKHandlerException(val error: BioCaptureHandlerError) : Exception("Error when creating a handler")

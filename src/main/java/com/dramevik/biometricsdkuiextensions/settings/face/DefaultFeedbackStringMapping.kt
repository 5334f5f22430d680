package com.dramevik.biometricsdkuiextensions.settings.face

import com.dramevik.biometricsdkuiextensions.utils.defaultPassiveFeedbackMapping
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo

/**
 * The feedback texts a face capture shows unless the caller sets its own: the passive wording.
 */
fun defaultFeedbackStringMapping(): (BioCaptureInfo) -> String = defaultPassiveFeedbackMapping

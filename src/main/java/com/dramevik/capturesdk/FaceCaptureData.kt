/*
 * An immutable record of one face capture attempt: its options, mfacs data, measured metrics and
 * file list. As a data class, it compares and copies by all fields.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions

data class FaceCaptureData(
    val captureOptions: IFaceCaptureOptions,
    val mfacs: MfacsData,
    val captureDuration: Long,
    val imageCount: Int,
    val phoneMovements: Int,
    val ambientLighting: Float,
    val noFaceMovements: Int,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val d1: Float,
    val d2: Float,
)

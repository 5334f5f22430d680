/*
 * Gson model for a capture attempt report. Its defaults describe a failed first attempt with no
 * error details, and the OS field is filled in from the running device's Android release.
 */
package com.dramevik.facecapturesdk

import android.os.Build

import com.google.gson.annotations.SerializedName
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.model.Liveness

/**
 * The private fields are only read by Gson during serialization, and osData is fixed when the
 * object is constructed.
 */
internal data class RemoteFaceCaptureEvent(
    @SerializedName(value = "sdkReleaseNumber") private val sdkReleaseNumber: String = "CaptureSdkVersion: 4.38.0",
    @SerializedName(value = "acquisitionDuration") val acquisitionDuration: Long = 0,
    @SerializedName(value = "attemptGroupUuid") val attemptGroupUuid: String = "",
    @SerializedName(value = "attemptNumber") val attemptNumber: Int = 1,
    @SerializedName(value = "captureError") private val captureError: ErrorType? = null,
    @SerializedName(value = "errorCode") private val errorCode: Int? = null,
    @SerializedName(value = "errorMessage") private val errorMessage: String? = null,
    @SerializedName(value = "osData") private val osData: String = "Android ${Build.VERSION.RELEASE}",
    @SerializedName(value = "status") val result: ResultStatus = ResultStatus.FAILURE,
    @SerializedName(value = "livenessType") private val livenessType: Liveness? = null,
    @SerializedName(value = "mode") private val mode: String = "",
    @SerializedName(value = "isVideoRecordingEnabled") private val isVideoRecordingEnabled: Boolean = false,
)

/*
 * Builds a capture result by combining fresh environment and device info from AndroidEnvironment
 * with the fields copied from DocumentCaptureData.
 */
package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.analytics.Result
import java.util.Calendar
import kotlin.jvm.JvmStatic

object CaptureResultFactory {
    /**
     * The result is fixed to SUCCESS and the timestamp is taken at call time; each call also
     * re-reads assets and package info.
     */
    @JvmStatic
    internal fun createCaptureResult(androidEnvironment: AndroidEnvironment, captureData: DocumentCaptureData): CaptureResultData =
        CaptureResultData(
            environment = androidEnvironment.collectEnvironmentInfo(),
            device = androidEnvironment.getDeviceInfo(),
            timestamp = Calendar.getInstance().time,
            frames = captureData.stillShoot,
            result = Result.SUCCESS,
            captureMode = captureData.captureMode,
            captureDuration = captureData.captureDuration,
            attemptGroupUuid = captureData.attemptGroupUuid,
            attemptNumber = captureData.attemptNumber,
            datFiles = captureData.datFiles
        )
}

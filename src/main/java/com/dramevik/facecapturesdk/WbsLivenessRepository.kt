/*
 * Runs three liveness calls for one session and turns each outcome into a result type instead of
 * throwing for HTTP or network errors. Each public method builds multipart parts through the
 * ResponseConverter, calls the API, then maps a non-2xx response through mapHttpError or an
 * IOException through mapNetworkError. The session ID is fixed at construction, so one instance
 * serves one session.
 */
package com.dramevik.facecapturesdk

import java.io.IOException
import retrofit2.Response

internal class WbsLivenessRepository(
    private val wbsApi: LivenessRepository,
    private val sessionId: String,
    private val networkInformation: ReadinessCheck,
    private val serviceUtil: ResponseConverter,
    private val deviceInfoProvider: SessionProvider
) {

    /**
     * Picks the failure from the readiness check: when ready, the server is unreachable, with a
     * fallback message if the exception has none; otherwise there is no internet.
     */
    private fun mapNetworkError(e: IOException): CaptureFailure2 =
        if (networkInformation.isReady) {
            CannotConnectToServerException(e.message ?: "There is an issue with server connection.")
        } else {
            NoInternetFailure()
        }
    /**
     * The returned code adds the given LivenessErrorCode value to the HTTP status, so one status
     * yields a distinct code for each call; any status not listed falls back to ForbiddenError.
     */
    private fun <T> mapHttpError(response: Response<T>, errorCode: LivenessErrorCode): CaptureFailure2 {
        val msg = response.message()
        val code = response.code() + errorCode.value
        return when (response.code()) {
            401 -> CaptureTimeoutException(msg, code)
            403 -> ForbiddenError(msg, code)
            404 -> CameraException(msg, code)
            429 -> RateLimitError(msg, code)
            500 -> InvalidInputException(msg, code)
            400, 409 -> ValidationException(msg, code)
            else -> ForbiddenError(msg, code)
        }
    }

    /**
     * Uploads the secret, the device ID, the device session info and the shared MP4 part. A
     * successful response must carry a body, since the non-null assertion throws otherwise. Only
     * IOException is caught here.
     */
    suspend fun compareImages(masterSecret: ByteArray, deviceId: ByteArray): LivenessResult =
        try {
                val response = wbsApi.prepareLivenessMetadata(
                    sessionId,
                    serviceUtil.createPart("encryptedMasterSecret", masterSecret, MediaTypes.getOctetStreamMediaType()),
                    serviceUtil.createPart("encryptedDeviceId", deviceId, MediaTypes.getOctetStreamMediaType()),
                    serviceUtil.createPart("livenessDeviceInfo", deviceInfoProvider.getSession()),
                    serviceUtil.createPart("sdkParameters", mp4Body)
                )
                if (response.isSuccessful) {
                    SuccessResponse(response.body()!!)
                } else {
                    ErrorResponse(
                        mapHttpError(
                            response,
                            LivenessErrorCode.PREPARE_LIVENESS_ERROR
                        )
                    )
                }
            } catch (e: IOException) {
                ErrorResponse(mapNetworkError(e))
            }

    suspend fun analyzeFrame(data: ByteArray?, info: LivenessSdkInfo): Outcome<*> =
        try {
                // When data is null, this part is null too and Retrofit leaves it out of the
                // request.
                val partData = data?.let { serviceUtil.createPart("encryptedMetaData", it, MediaTypes.getOctetStreamMediaType()) }
                val response = wbsApi.replayLivenessMetadata(sessionId, partData, serviceUtil.createPart("livenessSdkInfo", info))
                if (response.isSuccessful) {
                    // Success carries no payload, so the shared InitialState instance is returned.
                    InitialState.instance
                } else {
                    ErrorOutcome(
                        mapHttpError(
                            response,
                            LivenessErrorCode.REPLAY_LIVENESS_METADATA_ERROR
                        )
                    )
                }
            } catch (e: IOException) {
                ErrorOutcome(mapNetworkError(e))
            }

    suspend fun prepare(): LivenessParametersResult =
        try {
                val response = wbsApi.getLivenessParameters(sessionId)
                if (response.isSuccessful) {
                    LivenessSettingsResult(response.body()!!)
                } else {
                    LivenessErrorResult(
                        mapHttpError(
                            response,
                            LivenessErrorCode.LIVENESS_PARAMETERS_ERROR
                        )
                    )
                }
            } catch (e: IOException) {
                LivenessErrorResult(mapNetworkError(e))
            }

    companion object {
        /**
         * Built once and reused by every compareImages call.
         */
        private val mp4Body = MultipartPart(VideoContent("video/mp4"))
    }
}

/*
 * Retrofit declaration of three liveness calls, each scoped to one bio session through the
 * sessionId path segment.
 */
package com.dramevik.facecapturesdk

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface LivenessRepository {
    /**
     * Returns the session's liveness settings, parsed into LivenessParameters.
     */
    @GET("bioserver-app/v3/bio-sessions/{sessionId}/liveness-parameters")
    suspend fun getLivenessParameters(@Path("sessionId") sessionId: String): Response<LivenessParameters>

    /**
     * Sends four multipart parts; none is nullable, so each must be built before the call.
     */
    @Multipart
    @POST("bioserver-app/v3/bio-sessions/{sessionId}/prepare-liveness-metadata")
    suspend fun prepareLivenessMetadata(
        @Path("sessionId") sessionId: String,
        @Part encryptedMasterSecret: MultipartBody.Part,
        @Part encryptedDeviceId: MultipartBody.Part,
        @Part livenessDeviceInfo: MultipartBody.Part,
        @Part sdkParameters: MultipartBody.Part
    ): Response<PrepareLivenessResponse>

    /**
     * The metadata part is nullable and Retrofit leaves a null part out of the request; the Void
     * type means no response body is read.
     */
    @Multipart
    @POST("bioserver-app/v3/bio-sessions/{sessionId}/replay-liveness-metadata")
    suspend fun replayLivenessMetadata(
        @Path("sessionId") sessionId: String,
        @Part encryptedMetaData: MultipartBody.Part?,
        @Part livenessSdkInfo: MultipartBody.Part
    ): Response<Void>
}

package com.elrilor.dramevik.smart_sdk.biometric

import com.dramevik.smartsdk.sample.result.model.FailureType
import com.dramevik.smartsdk.sample.result.model.ResultData
import com.dramevik.smartsdk.sample.result.model.SuccessType
import com.dramevik.smartsdk.sample.usermanagement.UserManagement
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError

/**
 * Maps [IAuthenticationResult] into the sample [ResultData] model.
 *
 * When several users are local, the first listed user is used for display.
 */
suspend fun authenticationStatusToResult(authResult: IAuthenticationResult, userManagement: UserManagement): ResultData {
    if (authResult.status == AuthenticationStatus.SUCCESS) {
        // Success with no enrolled user carries no name, score or profile.
        if (!userManagement.anyUserEnrolled()) {
            return ResultData.Success(SuccessType.AUTHENTICATION)
        }
        val users = userManagement.list()
        // first() throws on an empty list. This relies on anyUserEnrolled having just reported at
        // least one user.
        val user = users.first()

        return ResultData.Success(
            type = SuccessType.AUTHENTICATION,
            userName = user.name,
            score = authResult.score.toInt(),
            templates = user.templates
        )

    }

    // Every status other than SUCCESS is reported as a matching failure.
    return ResultData.Failure(FailureType.MATCHING)
}

/**
 * Translates Morpho [CaptureError] enum values into [FailureType] labels for the result UI.
 */
fun captureErrorToFailureType(captureError: CaptureError): FailureType =
    when (captureError) {
        // Only a timeout and a liveness failure have their own labels. Any other capture error
        // becomes UNKNOWN.
        CaptureError.CAPTURE_TIMEOUT -> FailureType.TIMEOUT
        CaptureError.LIVENESS_CHECK -> FailureType.LIVENESS_CHECK
        else -> FailureType.UNKNOWN
    }

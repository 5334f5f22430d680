/*
 * Serializable outcome of a flow: a Success with type, user name, score and templates, or a
 * Failure with a category and capture error.
 */
package com.dramevik.smartsdk.sample.result.model

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import java.io.Serializable

sealed class ResultData : Serializable {

    /**
     * Fields after type default to empty or zero when not supplied.
     */
    open class Success(
        val type: SuccessType,
        val userName: String = "",
        val score: Int = 0,
        val templates: List<IMorphoTemplate> = emptyList()
    ) :
        ResultData()

    open class Failure(
        val failureType: FailureType,
        val error: CaptureError = CaptureError.UNKNOWN
    ) : ResultData()
}

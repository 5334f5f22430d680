/*
 * Successful recording outcome, carrying a non-null path string for the result.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

data class VideoRecordSuccess(
    val path: String
) : VideoRecordResult()

/*
 * Sealed root for recording outcomes such as VideoRecordSuccess and VideoRecordFailure.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

sealed class VideoRecordResult

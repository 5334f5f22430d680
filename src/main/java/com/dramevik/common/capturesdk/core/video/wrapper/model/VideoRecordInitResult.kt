/*
 * Sealed root for recorder setup outcomes such as VideoRecordInitFailure, limited to this package.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

sealed class VideoRecordInitResult

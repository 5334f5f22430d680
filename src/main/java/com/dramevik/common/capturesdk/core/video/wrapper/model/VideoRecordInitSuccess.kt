package com.dramevik.common.capturesdk.core.video.wrapper.model

/**
 * The video recorder was created and can collect frames.
 */
object VideoRecordInitSuccess : VideoRecordInitResult()

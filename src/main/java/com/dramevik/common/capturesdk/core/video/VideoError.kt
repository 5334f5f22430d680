package com.dramevik.common.capturesdk.core.video

/**
 * Why a video could not be generated.
 */
class VideoError(val message: String?)

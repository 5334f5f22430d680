package com.dramevik.common.capturesdk.core.video

/**
 * The video could not be generated; error says why.
 */
class RecordingFailure(val error: VideoError) : VideoRecordingResult()

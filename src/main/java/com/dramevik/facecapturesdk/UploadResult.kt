package com.dramevik.facecapturesdk

/**
 * The outcome of a [RemoteUploader.upload].
 */
class UploadResult

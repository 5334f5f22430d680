/*
 * Uploads named bytes as a Kotlin suspend call that yields an UploadResult.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface RemoteUploader {
    Object upload(String name, byte[] data, Continuation<? super UploadResult> pIn);
}

/*
 * Contract for frame analysis, preparation and image comparison, each a Kotlin suspend function
 * that completes through its Continuation.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface ImageProcessor {
    Object analyzeFrame(byte[] frameData, LivenessSdkInfo livenessSdkInfo, Continuation<? super Outcome> outcomeContinuation);

    Object prepare(Continuation<? super LivenessParametersResult> livenessResult);

    Object compareImages(byte[] referenceImage, byte[] targetImage, Continuation<? super LivenessResult> livenessResult);

    final class ImageProcessorDefaults {
        /**
         * Delegates to the given processor's analyzeFrame, passing sdkInfo and the continuation
         * through and returning its result.
         */
        public static Object analyzeFrame(ImageProcessor imageProcessor, byte[] frameData, LivenessSdkInfo sdkInfo, Continuation continuation, int mask, Object defaultCall) {
            return imageProcessor.analyzeFrame(null, sdkInfo, continuation);
        }
    }
}

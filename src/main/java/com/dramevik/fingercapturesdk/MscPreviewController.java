/*
 * Operations on an MSC preview. It applies a configuration, registers callbacks by code, and reads
 * int parameters, scores and the current image. Results come back as MscFailure values, and
 * awaitResult waits for one through a Kotlin Continuation.
 */
package com.dramevik.fingercapturesdk;

import kotlin.coroutines.Continuation;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTImage;

public interface MscPreviewController {

    MscFailure applyOptions(MscConfiguration mscConfiguration);

    void destroy();

    Object awaitResult(Continuation<? super MscFailure> continuation);

    Double getScore(int option);

    Integer getIntParam(int code);

    RTImage getImage();

    MscFailure getLastResult();

    MscFailure getNextResult();

    MscFailure getResult();

    void registerCallback(int code, MSCCallback callback);
}

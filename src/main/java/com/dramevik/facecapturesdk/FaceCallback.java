/*
 * Receives keyed values through onValue; onCompletion gets a success action and an error handler
 * taking the Throwable.
 */
package com.dramevik.facecapturesdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface FaceCallback {
    void onValue(String pKey, Object pValue);
    void onCompletion(Function0<Unit> pSuccess, Function1<? super Throwable, Unit> pError);
}

/*
 * Receives named values through onValue; onCompletion is handed a no-argument success action and
 * an error handler taking the Throwable.
 */
package com.dramevik.documentcapturesdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface DocumentCallback {
    public void onValue(String name, Object value);
    public void onCompletion(Function0<Unit> pSuccess, Function1<? super Throwable, Unit> pError);
}

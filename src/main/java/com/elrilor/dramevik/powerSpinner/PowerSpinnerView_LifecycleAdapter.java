/*
 * Forwards lifecycle events from a LifecycleOwner to a PowerSpinnerView and calls its onDestroy
 * when the owner reaches ON_DESTROY. It ignores every other event and the onAny pass.
 */
package com.elrilor.dramevik.powerSpinner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PowerSpinnerView_LifecycleAdapter implements GeneratedAdapter {
    final PowerSpinnerView mReceiver;

    PowerSpinnerView_LifecycleAdapter(PowerSpinnerView receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is present, it must approve the call first, which keeps onDestroy from
            // being invoked twice for one event.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
        }
    }
}

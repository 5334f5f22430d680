/*
 * A callback with a single no-argument method, onDone.
 */
package com.dramevik.facecapturesdk;

public interface SimpleCallback {
    void onDone();
}

/*
 * Returns a LivenessDeviceInfoParameters value through getSession.
 */
package com.dramevik.facecapturesdk;

public interface SessionProvider {
    LivenessDeviceInfoParameters getSession();
}

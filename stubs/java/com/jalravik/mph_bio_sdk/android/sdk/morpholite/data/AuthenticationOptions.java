// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

public class AuthenticationOptions implements IAuthenticationOptions {
    private long threshold = 3500L;

    @Override
    public long getThreshold() {
        return threshold;
    }

    @Override
    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }
}

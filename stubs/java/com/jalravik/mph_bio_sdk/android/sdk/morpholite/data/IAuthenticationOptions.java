// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

/**
 * The score a match must reach to count as authenticated.
 */
public interface IAuthenticationOptions {
    long getThreshold();

    void setThreshold(long threshold);
}

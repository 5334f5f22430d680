/*
 * Contract for anything with a no-argument start method.
 */
package com.dramevik.facecapturesdk;

public interface Startable {
    void start();
}

/*
 * A single no-argument callback; because it has one abstract method, a lambda can implement it.
 */
package com.dramevik.fingercapturesdk;

public interface FingerEventListener {
    void onEvent();
}

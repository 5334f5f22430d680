/*
 * A single shared Outcome value, built once at class load; the private constructor prevents other
 * instances.
 */
package com.dramevik.facecapturesdk;

public final class InitialState extends Outcome {
    public static final InitialState instance;

    static {
        instance = new InitialState();
    }

    private InitialState() {
        super();
    }
}

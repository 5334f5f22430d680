/*
 * Carries the four integers MSCEngine.setUp forwards to initEngine.
 */
package com.dramevik.common.capturesdk.core.engine.configuration

data class EngineConfiguration(
    val app: Int,
    val preset: Int,
    val subPreset: Int,
    val logLevel: Int
)

/*
 * Groups engine configuration, camera configuration and a timeout into one value.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration

internal data class MscConfiguration(
        val captureConfiguration: EngineConfiguration,
        val camera: CameraConfiguration,
        val timeout: Int
)

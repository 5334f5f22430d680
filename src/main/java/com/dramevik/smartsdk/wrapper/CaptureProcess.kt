/*
 * Defines the fluent builder contract shared by capture processes. It has setters for debug
 * settings, camera, torch, preview surface, overlay, timeout and handler factory, followed by a
 * suspending build.
 */
package com.dramevik.smartsdk.wrapper

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import morpho.urt.msc.mscengine.MorphoSurfaceView

interface CaptureProcess {
    /**
     * T is the concrete builder type each setter returns for chaining; R is the type that build
     * produces.
     */
    interface Builder<T, R> {
        fun setDebugDataSettings(debugDataSettings: DebugDataSettings) : T

        fun camera(camera: Camera): T

        fun torch(torch: Torch): T

        fun preview(preview: MorphoSurfaceView): T

        fun overlay(overlay: Overlay): T

        fun timeout(timeout: Long): T

        fun captureHandlerFactory(factory: CaptureHandlerFactory): T

        suspend fun build(): R
    }
}

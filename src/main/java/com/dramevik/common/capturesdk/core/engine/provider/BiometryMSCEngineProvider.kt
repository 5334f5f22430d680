/*
 * Supplies the native MSC engine for biometric capture. It loads four native libraries including
 * MorphoLite, closes any open engine instance before returning it, and forwards init parameters to
 * the static MSCEngine.Init.
 */
package com.dramevik.common.capturesdk.core.engine.provider

import com.dramevik.native_.NativeLogCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

class BiometryMSCEngineProvider : MSCEngineProvider {
    override fun loadNativeLibraries() {
        System.loadLibrary("mscengine")
        System.loadLibrary("MorphoLite")
        System.loadLibrary("rtv")
        System.loadLibrary("MorphoImageConvert")
    }

    override fun provideEngine(loadNativeLibraries: Boolean): MSCEngine {
        if (loadNativeLibraries) {
            loadNativeLibraries()
        }
        // An engine left open by earlier use is closed here before the caller gets it back for a
        // fresh Init.
        if (MSCEngine.getInstance() != null) {
            MSCEngine.getInstance().Close()
        }
        return MSCEngine.getInstance()
    }

    override fun initEngine(
        mscAPIVersion: Int,
        app: Int,
        preset: Int,
        subPreset: Int,
        logCallback: (Int, String) -> Unit,
        logLevel: Int,
        unpackedAlgorithmPath: String,
        plugins: Array<RTBuffer>
    ): Int {
        // Init takes unpackedAlgorithmPath before the log callback, which is wrapped in
        // NativeLogCallback for the native side.
        return MSCEngine.Init(
            mscAPIVersion, app, preset, subPreset, unpackedAlgorithmPath, NativeLogCallback(logCallback), logLevel, plugins
        )
    }
}

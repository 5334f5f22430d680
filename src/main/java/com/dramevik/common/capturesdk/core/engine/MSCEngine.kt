/*
 * Adapts the Engine contract onto a native MSC engine obtained from an MSCEngineProvider.
 * Construction asks the provider for the engine with native libraries loaded. setUp then
 * initialises it through the provider and attaches the Android context. Every other method
 * forwards its code and value and returns the native status or value unchanged. The expected order
 * is construct, setUp, parameter and callback calls, then close.
 */
package com.dramevik.common.capturesdk.core.engine

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import com.dramevik.common.capturesdk.core.engine.provider.MSCEngineProvider
import com.dramevik.native_.NativeCallback
import java.nio.ByteBuffer
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

class MSCEngine(
    private val coreEngineProvider: MSCEngineProvider
) : Engine {
    companion object {
        /**
         * Status the native calls return on success; setUp compares against it and RtvReplay
         * returns it.
         */
        internal const val MSC_RESULT_OK = 0
    }

    /**
     * Resolved once at construction. With either shown provider this loads the native libraries
     * and closes any engine instance already open, including one an earlier MSCEngine wrapper may
     * still hold.
     */
    private val mscEngine = coreEngineProvider.provideEngine(true)
    override fun close(): Int {
        return mscEngine.Close()
    }

    override fun getByteBufferParameter(parameterCode: Int): ByteBuffer? {
        return mscEngine.GetByteBufferParameter(parameterCode)
    }

    override fun setImageParameter(parameterCode: Int, parameterValue: RTImage): Int {
        return mscEngine.SetImageParameter(parameterCode, parameterValue)
    }

    override fun getRTImageParameter(parameterCode: Int): RTImage? {
        return mscEngine.GetImageParameter(parameterCode)
    }

    override fun setStringParameter(parameterCode: Int, parameterValue: String): Int {
        return mscEngine.SetStringParameter(parameterCode, parameterValue)
    }

    override fun getStringParameter(parameterCode: Int): String? {
        return mscEngine.GetStringParameter(parameterCode)
    }

    override fun setIntParameter(parameterCode: Int, parameterValue: Int): Int {
        return mscEngine.SetInt32Parameter(parameterCode, parameterValue)
    }

    override fun getIntParameter(parameterCode: Int): Int? {
        return mscEngine.GetInt32Parameter(parameterCode)
    }

    override fun setDoubleParameter(parameterCode: Int, parameterValue: Double): Int {
        return mscEngine.SetDoubleParameter(parameterCode, parameterValue)
    }

    override fun getDoubleParameter(parameterCode: Int): Double? {
        return mscEngine.GetDoubleParameter(parameterCode)
    }

    override fun setRTBufferParameter(parameterCode: Int, parameterValue: RTBuffer): Int {
        return mscEngine.SetBufferParameter(parameterCode, parameterValue)
    }

    /**
     * Wraps the Kotlin lambda in NativeCallback for the native engine, while the MSCCallback
     * overload registers its argument as is.
     */
    override fun registerCallback(callbackCode: Int, callback: () -> Unit): Int {
        return mscEngine.RegisterCallback(callbackCode, NativeCallback(callback))
    }

    override fun setUp(
        context: Context,
        configuration: EngineConfiguration,
        plugins: Array<RTBuffer>,
        logCallback: (Int, String) -> Unit,
        unpackedAlgorithmPath: String
    ): Int {
        // Init goes through the provider rather than mscEngine. The API version is fixed at 3, and
        // logLevel follows the log callback.
        val result = coreEngineProvider.initEngine(
            // MSC API version
            3,
            configuration.app,
            configuration.preset,
            configuration.subPreset,
            logCallback,
            configuration.logLevel,
            unpackedAlgorithmPath,
            plugins
        )

        // The context is attached only after a successful init; on any non-zero status the engine
        // is left without it and the caller gets the status.
        if (result == MSC_RESULT_OK) {
            mscEngine.setContext(context)
        }

        return result
    }

    override fun registerCallback(callbackCode: Int, callback: MSCCallback): Int {
        return mscEngine.RegisterCallback(callbackCode, callback)
    }

    /**
     * ByteBuffer values go to native SetByteBufferParameter, while setRTBufferParameter maps to
     * native SetBufferParameter.
     */
    override fun setBufferParameter(parameterCode: Int, parameterValue: ByteBuffer): Int {
        return mscEngine.SetByteBufferParameter(parameterCode, parameterValue)
    }

    override fun triggerEvent(eventCode: Int): Int {
        return mscEngine.TriggerEvent(eventCode)
    }

    override fun setLongParameter(parameterCode: Int, parameterValue: Long): Int {
        return mscEngine.SetInt64Parameter(parameterCode, parameterValue)
    }

    override fun getLongParameter(parameterCode: Int): Long? {
        return mscEngine.GetInt64Parameter(parameterCode)
    }

    override fun setPointerParameter(parameterCode: Int, parameterValue: Long): Int {
        return mscEngine.SetPointerParameter(parameterCode, parameterValue)
    }

    override fun getPointerParameter(parameterCode: Int): Long? {
        return mscEngine.GetInt64Parameter(parameterCode)
    }

    override fun getRTBufferParameter(parameterCode: Int): RTBuffer? {
        return mscEngine.GetBufferParameter(parameterCode)
    }
}

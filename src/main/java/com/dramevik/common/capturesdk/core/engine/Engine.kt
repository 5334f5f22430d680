/*
 * Declares a capture engine that is set up once through setUp and then driven by integer codes.
 * Typed setters and getters read and write parameters, callbacks are registered per code, and
 * triggerEvent fires events. In MSCEngine each call passes straight through to one native engine.
 * The setters and lifecycle methods return its Int status, and the getters are nullable.
 */
package com.dramevik.common.capturesdk.core.engine

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import java.nio.ByteBuffer
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

interface Engine {
    /**
     * unpackedAlgorithmPath defaults to an empty string, and MSCEngine passes it unchanged to the
     * provider's initEngine.
     */
    fun setUp(
        context: Context,
        configuration: EngineConfiguration,
        plugins: Array<RTBuffer>,
        logCallback: (Int, String) -> Unit,
        unpackedAlgorithmPath: String = ""
    ): Int
    fun close(): Int
    /**
     * Takes a java.nio ByteBuffer, whereas setRTBufferParameter takes the engine's own RTBuffer
     * type; they are separate methods, not overloads.
     */
    fun setBufferParameter(parameterCode: Int, parameterValue: ByteBuffer): Int
    fun getByteBufferParameter(parameterCode: Int): ByteBuffer?
    fun setImageParameter(parameterCode: Int, parameterValue: RTImage): Int
    fun getRTImageParameter(parameterCode: Int): RTImage?
    fun setStringParameter(parameterCode: Int, parameterValue: String): Int
    fun getStringParameter(parameterCode: Int): String?
    fun setIntParameter(parameterCode: Int, parameterValue: Int): Int
    fun getIntParameter(parameterCode: Int): Int?
    fun setDoubleParameter(parameterCode: Int, parameterValue: Double): Int
    fun getDoubleParameter(parameterCode: Int): Double?
    fun registerCallback(callbackCode: Int, callback: () -> Unit): Int
    fun registerCallback(callbackCode: Int, callback: MSCCallback): Int
    fun setRTBufferParameter(parameterCode: Int, parameterValue: RTBuffer): Int
    fun setLongParameter(parameterCode: Int, parameterValue: Long): Int
    fun getLongParameter(parameterCode: Int): Long?
    fun setPointerParameter(parameterCode: Int, parameterValue: Long): Int
    fun getPointerParameter(parameterCode: Int): Long?
    fun getRTBufferParameter(parameterCode: Int): RTBuffer?
    fun triggerEvent(eventCode: Int): Int
}

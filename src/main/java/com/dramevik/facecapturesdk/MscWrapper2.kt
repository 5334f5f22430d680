package com.dramevik.facecapturesdk

import com.dramevik.common.capturesdk.core.engine.Engine
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

/**
 * Reads the values the capture engine reports to its callbacks; each getter gives null when the
 * engine has no value for the code.
 */
class MscWrapper2(private val mscEngine: Engine) {

    fun getValue(code: Int): Int? = mscEngine.getIntParameter(code)

    fun getRtImage(code: Int): RTImage? = mscEngine.getRTImageParameter(code)

    fun getRtBuffer(code: Int): RTBuffer? = mscEngine.getRTBufferParameter(code)
}

/*
 * Manages a replay file container whose path and on/off switch come from SharedPreferences,
 * keeping at most one container open.
 */
package com.dramevik.common.capturesdk.core.engine.diagnostics

import android.content.SharedPreferences
import com.dramevik.common.capturesdk.core.engine.MSCEngine.Companion.MSC_RESULT_OK
import morpho.rt.rtv.FileContainer

internal class RtvReplay(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val MSC_MOCK: String = "MSC_MOCK"
        private const val MSC_REPLAY_FILENAME: String = "REPLAY_FILENAME"
    }

    private var containerReplay: FileContainer? = null

    fun getRtvReplayFileContainer(): FileContainer? = containerReplay

    fun isRtvReplayEnable() = sharedPreferences.getBoolean(MSC_MOCK, false)

    /**
     * Returns -19 when no path is stored or it is blank; otherwise it opens that file and returns
     * MSC_RESULT_OK.
     */
    fun createRtvReplayFileContainer(): Int {
        val containerToMockFilePath = sharedPreferences.getString(MSC_REPLAY_FILENAME, null)
        if (containerToMockFilePath.isNullOrBlank()) {
            // no replay file configured
            return -19
        }
        // Closes any earlier container first, so calling this twice does not leave the first one
        // open.
        containerReplay?.Close()

        containerReplay = FileContainer(containerToMockFilePath, true, true)
        return MSC_RESULT_OK
    }

    fun closeRtvReplayContainer() {
        containerReplay?.Close()
        containerReplay = null
    }
}

package com.dramevik.native_

import android.graphics.Bitmap

/**
 * Draws frames onto an output surface. setup runs once on the drawing thread before drawFrame;
 * each drawn frame is shown by swapBuffers.
 */
interface FrameRenderer {
    fun setup()
    fun drawFrame(image: Bitmap, timestamp: Long)
    fun swapBuffers()
    fun release()
}

/*
 * Holds the EGL objects, quad geometry and GL handles that GlFrameRenderer draws with. initEgl
 * must run first: it initializes the default display, picks a recordable RGB888 ES2 config, and
 * creates a context and a window surface on the given Surface. GlFrameRenderer's setup later fills
 * in the program, locations, buffers and texture. Any EGL failure ends in a RuntimeException.
 */
package com.dramevik.native_

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

class EglHelper(
    val width: Int,
    val height: Int
) {
    /**
     * EGL display, context and window surface; they hold the EGL14 "no" values
     * until [initEgl] is called.
     */
    var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    var context: EGLContext = EGL14.EGL_NO_CONTEXT
    var surface: EGLSurface = EGL14.EGL_NO_SURFACE
    /**
     * These GL handles are written by GlFrameRenderer's setup and stay zero until then.
     */
    var program = 0
    var positionAttrib = 0
    var uvAttrib = 0
    var mvpAttrib = 0

    // Vertex and index data
    val vertexData = floatArrayOf(
        -1f, -1f, 0f, 0f, 0f,
        -1f, 1f, 0f, 0f, 1f,
        1f, 1f, 0f, 1f, 1f,
        1f, -1f, 0f, 1f, 0f
    )
    /**
     * Two triangles, (2,1,0) and (0,3,2), cover the four corners, and each vertex above is x, y,
     * z, u, v.
     */
    val indexData = intArrayOf(2, 1, 0, 0, 3, 2)

    // Buffers and textures
    val buffers = IntArray(2)
    /**
     * Once setup runs, buffers[0] holds the vertex buffer and buffers[1] the index buffer.
     */
    val textures = IntArray(1)

    // Buffer for vertex and index data
    val vertexBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(vertexData.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(vertexData).apply { position(0) }
    /**
     * Like vertexBuffer, this is a direct native-order copy for glBufferData at 4 bytes per value
     * (6 indices make 24 bytes). It is rewound to position 0 so the upload starts at the first
     * index.
     */
    val indexBuffer: IntBuffer =
        ByteBuffer.allocateDirect(indexData.size * 4).order(ByteOrder.nativeOrder())
            .asIntBuffer().put(indexData).apply { position(0) }

    fun initEgl(surface: Surface) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("Unable to get EGL14 display")
        }
        val version = IntArray(2)
        // The major version goes to version[0] and the minor version to version[1].
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("Unable to initialize EGL14")
        }

        // Configure EGL for recordable OpenGL ES 2.0, 24-bit RGB
        val attribList = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        // Only the first matching config is requested, and it serves both the context and the
        // surface below.
        EGL14.eglChooseConfig(display, attribList, 0, configs, 0, 1, numConfigs, 0)
        checkEglError("eglCreateContext RGB888+recordable ES2")

        // Create EGL context
        val contextAttribs = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
        checkEglError("eglCreateContext")

        // Create window surface for OpenGL rendering
        val surfaceAttribs = intArrayOf(
            EGL14.EGL_NONE
        )
        this.surface = EGL14.eglCreateWindowSurface(display, configs[0], surface, surfaceAttribs, 0)
        checkEglError("eglCreateWindowSurface")
    }

    fun checkEglError(msg: String) {
        var error: Int
        // The loop throws on the first pending error, so its body runs at most once.
        while (EGL14.eglGetError().also { error = it } != EGL14.EGL_SUCCESS) {
            throw RuntimeException("$msg: EGL error: 0x${Integer.toHexString(error)}")
        }
    }
}

/*
 * Draws each Bitmap as a full-viewport textured quad into the EGL window surface from EglHelper
 * and tags it with a presentation time. The constructor runs initEgl; setup must then run on the
 * drawing thread to make the context current and build the shader program, buffers and texture.
 * For each frame, drawFrame uploads and draws, then swapBuffers submits the result; release tears
 * down EGL and the Surface.
 */
package com.dramevik.native_

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import android.view.Surface

class GlFrameRenderer(private val surface: Surface, private val glUtility: EglHelper) :
    FrameRenderer {

    init {
        glUtility.initEgl(surface)
    }

    override fun drawFrame(image: Bitmap, timestamp: Long) = with(glUtility) {
        val mvp = FloatArray(16)
        Matrix.setIdentityM(mvp, 0)
        // Y is negated so that texture row 0, the Bitmap's first row, which the quad maps to y =
        // -1, appears at the top.
        Matrix.scaleM(mvp, 0, 1f, -1f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glViewport(0, 0, width, height)

        GLES20.glUseProgram(glUtility.program)
        GLES20.glUniformMatrix4fv(mvpAttrib, 1, false, mvp, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glUtility.textures[0])
        // Rows are read without padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        // The whole Bitmap is uploaded into textures[0] again on every frame.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0)
        // A non-mipmap minifying filter is needed because no mipmaps are built and the GL default
        // filter would leave the texture incomplete.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_NEAREST
        )

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, glUtility.buffers[0])
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, glUtility.buffers[1])

        GLES20.glEnableVertexAttribArray(glUtility.positionAttrib)
        // Each vertex is 5 floats, a 20-byte stride: position is the first 3 floats and the UVs
        // start at byte 12.
        GLES20.glVertexAttribPointer(
            glUtility.positionAttrib,
            3,
            GLES20.GL_FLOAT,
            false,
            5 * 4,
            0
        )
        GLES20.glEnableVertexAttribArray(glUtility.uvAttrib)
        GLES20.glVertexAttribPointer(glUtility.uvAttrib, 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4)

        // Offset 0 points into the bound index buffer, and the 6 indices form the two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_INT, 0)

        // The timestamp is in nanoseconds and applies to the frame submitted by the next swap.
        EGLExt.eglPresentationTimeANDROID(
            glUtility.display, glUtility.surface, timestamp
        )
        glUtility.checkEglError("eglPresentationTimeANDROID")
    }

    override fun swapBuffers() {
        glUtility.run {
            EGL14.eglSwapBuffers(display, surface)
            checkEglError("eglSwapBuffers")
        }
    }

    override fun release() {
        glUtility.run {
            // Inside run, surface and context are glUtility's EGL fields; the Android Surface is
            // released last, outside the block.
            val display = display
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(display, surface)
                EGL14.eglDestroyContext(display, context)
                EGL14.eglReleaseThread()
                EGL14.eglTerminate(display)
            }

            // Resetting the fields makes a repeated release skip the EGL calls.
            this.display = EGL14.EGL_NO_DISPLAY
            context = EGL14.EGL_NO_CONTEXT
            surface = EGL14.EGL_NO_SURFACE
        }

        surface.release()
    }

    override fun setup() {
        glUtility.run {
            // Binds the context to the calling thread, and every GL call here and in drawFrame
            // needs that thread.
            EGL14.eglMakeCurrent(display, surface, surface, context)
            checkEglError("eglMakeCurrent")
            val vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
            GLES20.glShaderSource(
                vertexShader,
                """
    precision highp float;
    attribute vec3 vertexPosition;
    attribute vec2 uvs;
    varying vec2 varUvs;
    uniform mat4 mvp;
    void main()
    {
        varUvs = uvs;
        gl_Position = mvp * vec4(vertexPosition, 1.0);
    }
"""
            )
            GLES20.glCompileShader(vertexShader)

            val fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
            GLES20.glShaderSource(
                fragmentShader,
                """
    precision mediump float;
    varying vec2 varUvs;
    uniform sampler2D texSampler;
    void main()
    {
        gl_FragColor = texture2D(texSampler, varUvs);
    }
"""
            )
            GLES20.glCompileShader(fragmentShader)

            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)

            // Locations are looked up after linking, and mvpAttrib holds a uniform location rather
            // than an attribute.
            positionAttrib = GLES20.glGetAttribLocation(program, "vertexPosition")
            uvAttrib = GLES20.glGetAttribLocation(program, "uvs")
            mvpAttrib = GLES20.glGetUniformLocation(program, "mvp")

            this.program = program


            // Geometry is uploaded once here, and drawFrame only rebinds these buffers.
            GLES20.glGenBuffers(2, buffers, 0)

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0])
            GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER,
                vertexData.size * 4,
                vertexBuffer,
                GLES20.GL_DYNAMIC_DRAW
            )

            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[1])
            GLES20.glBufferData(
                GLES20.GL_ELEMENT_ARRAY_BUFFER,
                indexData.size * 4,
                indexBuffer,
                GLES20.GL_DYNAMIC_DRAW
            )

            GLES20.glGenTextures(1, textures, 0)

            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(
                GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA
            )
        }
    }
}

/*
 * One recorded frame: its JPEG file, capture time in milliseconds, and dimensions.
 */
package com.dramevik.native_

import java.io.File

data class PreviewImage(val file: File, val timestamp: Long, val width: Int, val height: Int)

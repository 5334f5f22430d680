/*
 * Adds extension functions that write text, bytes or a compressed bitmap to a File. The append
 * variants open the stream in append mode, while the dump variants truncate the file first. Text
 * is encoded as UTF-8 in both text variants. The bitmap dump compresses into memory and then
 * reuses the byte-array dump.
 */
package com.dramevik.common.capturesdk.core.utils

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

private const val TAG = "FileExt"
private const val BEST_QUALITY = 100

fun File.append(data: String) {
    val writer = FileOutputStream(this, true)
    writer.use {
        // Closing this writer pushes its buffered characters into the file stream before use
        // closes it.
        val outputStreamWriter = OutputStreamWriter(writer, StandardCharsets.UTF_8)
        outputStreamWriter.append(data)
        outputStreamWriter.close()

        writer.flush()
    }
}

fun File.append(data: ByteArray) {
    val writer = FileOutputStream(this, true)
    writer.use {
        writer.write(data)
        writer.flush()
    }
}

@Throws(IOException::class)
fun File.dump(data: String) {

    val writer = FileOutputStream(this)
    writer.use {
        val outputStreamWriter = OutputStreamWriter(writer, StandardCharsets.UTF_8)
        outputStreamWriter.append(data)
        outputStreamWriter.close()

        writer.flush()
    }
}

fun File.dump(data: ByteArray) {
    val writer = FileOutputStream(this)
    writer.use {
        writer.write(data)
    }
}

/**
 * Quality defaults to 100, and the whole compressed image is held in a byte array before any of it
 * reaches the file.
 */
fun File.dump(
    bitmap: Bitmap,
    format: Bitmap.CompressFormat,
    quality: Int = BEST_QUALITY
) {
    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap.compress(format, quality, byteArrayOutputStream)
    dump(byteArrayOutputStream.toByteArray())
}

/*
 * Provides static helpers for reading packaged assets and building paths inside app-private
 * storage. copyAssetToInternalStorage builds on loadAssetToByteArray, so the whole asset is read
 * into memory before any byte is written out. Memory use therefore grows with the asset size.
 */
package com.dramevik.common.capturesdk.core.utils

import android.content.Context
import java.io.FileOutputStream
import java.io.InputStream

class FileExt {
    companion object {
        fun loadAssetToByteArray(context: Context, assetName: String): ByteArray {
            val input: InputStream = context.assets.open(assetName)

            try {
                // The buffer is sized once from available(). The loop keeps reading until the
                // buffer is full, and if the stream ends early the remaining bytes stay zero.
                val size = input.available()
                val buffer = ByteArray(size)
                var offset = 0
                while (offset < size) {
                    val count = input.read(buffer, offset, size - offset)
                    if (count < 0) break
                    offset += count
                }
                return buffer
            } finally {
                input.close()
            }
        }

        fun getAppFilePath(context: Context, fileName: String) : String {
            return context.filesDir.path + "/" + fileName
        }

        /**
         * Files under noBackupFilesDir are left out of Android's automatic backups, unlike those
         * under filesDir.
         */
        fun getNoBackupAppFilePath(context: Context, fileName: String) : String {
            return context.noBackupFilesDir.path + "/" + fileName
        }

        fun copyAssetToInternalStorage(context: Context, assetName: String, fileName: String) {

            val data = loadAssetToByteArray(context, assetName)

            // MODE_PRIVATE replaces any existing file of that name, and the finally block closes
            // the stream even if the write throws.
            val outputStream: FileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            try {
                outputStream.write(data)
            } finally {
                outputStream.close()
            }
        }
    }
}

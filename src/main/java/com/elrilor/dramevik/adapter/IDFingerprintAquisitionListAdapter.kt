/*
 * Shows fingerprint images, held as encoded image bytes, in a RecyclerView. setImages copies a new
 * list into the adapter and clearData empties it; both call notifyDataSetChanged so every row is
 * rebound. Each bind decodes the bytes at that position and turns landscape images upright before
 * showing them.
 */
package com.elrilor.dramevik.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R

class IDFingerprintAquisitionListAdapter(private val activityContext: Context) : RecyclerView.Adapter<IDFingerprintAquisitionListAdapter.FingerPrintViewHolder>() {

    /**
     * Owned by the adapter; callers change it only through setImages and clearData.
     */
    private val fingerPrints = arrayListOf<ByteArray>()

    class FingerPrintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FingerPrintViewHolder {
        val v: View =
            LayoutInflater.from(activityContext).inflate(R.layout.adapter_finger_print, parent, false)


        return FingerPrintViewHolder(v)
    }

    override fun getItemCount(): Int {

        return fingerPrints.size
    }

    override fun onBindViewHolder(holder: FingerPrintViewHolder, position: Int) {
        var selectedImage = fingerPrints[position]


        // decodeByteArray returns null for bytes it cannot decode; then both sizes count as 0, 0 >
        // 0 is false, and no rotation is attempted.
        var bitmap = BitmapFactory.decodeByteArray(selectedImage, 0, selectedImage.size)
        // Landscape images are turned upright
        if ((bitmap?.width ?: 0) > (bitmap?.height ?: 0)) {
            // For example, a 1200x800 image becomes 800x1200 before display.
            bitmap = rotateBitmap(bitmap, 90F)
        }
        holder.itemView.findViewById<ImageView>(R.id.scannedImage).setImageBitmap(bitmap)

        bitmap?.getByteCount()




    }

    fun setImages(fingerPrints: ArrayList<ByteArray>) {

        this.fingerPrints.clear()
        this.fingerPrints.addAll(fingerPrints)
        notifyDataSetChanged()


    }

    fun clearData() {
        fingerPrints.clear()
        notifyDataSetChanged()

    }

    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}

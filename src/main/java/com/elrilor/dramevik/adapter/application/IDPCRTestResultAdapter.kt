/*
 * Shows a paged list of document slots, each either an upload prompt or a preview of the picked
 * image with a delete button, plus loading rows from the pagination base. setData appends entries
 * to the shared mDataSet. An upload tap is reported through OnItemClickListener, and the host
 * fills the slot via setImage. A delete tap clears the slot itself and then reports the position.
 * Both paths flip isUpload and, for entries with optional 0, isRequired, and the next bind lays
 * out each row from these flags.
 */
package com.elrilor.dramevik.adapter.application

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.adapter.IDPaginationBaseAdapter
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.response.application.ViewableScanType
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.visible

import kotlinx.android.synthetic.main.adapter_upload_document.view.*

class IDPCRTestResultAdapter constructor(private val activityContext: Context) :
    IDPaginationBaseAdapter() {

    private var onClickItem: OnItemClickListener? = null
    private var isUpload: Boolean = true

    fun setClickListener(listener: OnItemClickListener) {
        this.onClickItem = listener
    }

    // Rows of type IDConstants.ITEM get the document layout; every other type gets a progress row
    // tied to this adapter.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == IDConstants.ITEM) {
            ViewHolder(inflater.inflate(R.layout.adapter_upload_document, parent, false))
        } else IDLoadingViewHolder(
            this,
            inflater.inflate(R.layout.list_item_progress, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            IDConstants.ITEM -> {
                // Assumes every ITEM entry in mDataSet is a ViewableScanType, otherwise the cast
                // throws.
                val scanFile = mDataSet[position] as ViewableScanType

                holder.itemView.documentDesc.text = scanFile.description
                holder.itemView.documentExtraText.text = scanFile.extraInformation

                // The end drawable marks a mandatory document that is still missing
                when {
                    scanFile.optional == 0 && scanFile.isRequired -> holder.itemView.documentDesc.showDrawableEnd()
                    else -> holder.itemView.documentDesc.hideDrawableEnd()
                }

                when {
                    // isUpload true means no image is attached, so only the upload button shows;
                    // otherwise the stored uri is previewed with a delete button.
                    scanFile.isUpload -> {
                        holder.itemView.documentImage.gone()
                        holder.itemView.uploadImg.visible()
                        holder.itemView.deleteImg.gone()
                    }
                    else -> {
                        holder.itemView.documentImage.setImageURI(Uri.parse(scanFile.uri.toString()))
                        holder.itemView.documentImage.visible()
                        holder.itemView.uploadImg.gone()
                        holder.itemView.deleteImg.visible()
                    }
                }

                // Listeners are set again on every bind, so a recycled holder always acts on the
                // entry it currently shows.
                holder.itemView.deleteImg.setOnClickListener {
                    scanFile.isUpload = true

                    // Only entries with optional 0 become required again; other values leave
                    // isRequired as it was.
                    when (scanFile.optional) {
                        0 -> scanFile.isRequired = true
                    }

                    scanFile.uri = ""
                    // The position is taken before the full redraw and then passed to the
                    // listener.
                    val deletePosition = holder.adapterPosition
                    notifyDataSetChanged()
                    onClickItem?.onDeleteClick(deletePosition)
                }

                holder.itemView.uploadImg.setOnClickListener {
                    onClickItem?.onItemClick(holder.itemView, holder.adapterPosition)
                }
            }
            // Loading rows receive the retry callback and error message kept by the pagination
            // base.
            IDConstants.LOADING -> {
                (holder as IDLoadingViewHolder).bindViews(retryPageLoad, errorMsg, null)
            }
        }
    }

    // Appends rather than replaces; a null list changes nothing and triggers no redraw.
    fun setData(viewableType: ArrayList<ViewableScanType>?) {
        viewableType?.let {
            mDataSet.addAll(viewableType)
            notifyDataSetChanged()
        }
    }

    // Marks the entry at position as filled and, when optional is 0, no longer required, shows the
    // Uri in the given row view, then redraws the list. position must be a valid index in
    // mDataSet.
    fun setImage(itemView: View, bitmap: Uri, position: Int) {
        mDataSet.let {
            (it[position] as ViewableScanType).isUpload = false
            when (((it[position] as ViewableScanType).optional)) {
                0 -> (it[position] as ViewableScanType).isRequired = false
            }
            itemView.documentImage.setImageURI(bitmap)
            notifyDataSetChanged()
        }
    }

    // onItemClick fires from the upload button with the row view and its position; onDeleteClick
    // fires after an entry has been cleared.
    interface OnItemClickListener {
        fun onItemClick(itemView: View, position: Int)
        fun onDeleteClick(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Lists language names as tappable rows backed by the base adapter's mDataSet, and any other view
 * type gets a loading row. setLanguageData appends the names. Each bound row shows its string, and
 * a tap turns that label into the code "ENGLISH" or "ARABIC" and passes it, with the row's current
 * position, to the listener.
 */
package com.elrilor.dramevik.adapter.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.adapter.IDPaginationBaseAdapter
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDSelectLanguageAdapter(private val activityContext: Context) :
    IDPaginationBaseAdapter() {
    interface OnItemClickListener {
        fun onItemClick(languageValue: String, position: Int)
    }

    /**
     * Null until setClickListener is called; taps before that only refresh the list.
     */
    private var onClickItem: OnItemClickListener? = null


    fun setClickListener(listener: OnItemClickListener) {
        onClickItem = listener

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            IDConstants.ITEM -> {
                val view = inflater.inflate(R.layout.list_language, parent, false)
                viewHolder = LanguageViewHolder(view)
            }
            else -> {
                val progressView = inflater.inflate(R.layout.list_item_progress, parent, false)
                viewHolder = IDLoadingViewHolder(this, progressView)
            }
        }
        return viewHolder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            IDConstants.ITEM -> {
                // The cast needs every item row in mDataSet to be a String, and anything else
                // throws ClassCastException.
                val languageValue: String = mDataSet[position] as String
                IDUtils.setValueToView(
                    holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.itemName),
                    languageValue
                )
                holder.itemView.setOnClickListener {
                    // Read at tap time rather than captured at bind, so it reflects moves since
                    // binding; it is RecyclerView.NO_POSITION (-1) if the holder is no longer in
                    // the adapter.
                    val clickedPosition = holder.adapterPosition
                    // Rebinds every row before the callback runs.
                    notifyDataSetChanged()
                    // Only an exact match with the localized english_ string gives "ENGLISH";
                    // every other label maps to "ARABIC".
                    val language =
                        when (languageValue) {
                            activityContext.getString(R.string.english_) -> {
                                "ENGLISH"
                            }
                            else -> {
                                "ARABIC"
                            }
                        }
                    onClickItem?.onItemClick(language, clickedPosition)
                }
            }
            IDConstants.LOADING -> {
                val itemLoading = holder as IDLoadingViewHolder
                itemLoading.bindViews(retryPageLoad, errorMsg, null)
            }
        }
    }

    /**
     * Appends without clearing, so calling it twice with ["English", "Arabic"] gives four rows; a
     * null list changes nothing.
     */
    fun setLanguageData(languageList: ArrayList<String>?) {
        if (languageList != null) {
            mDataSet.addAll(languageList)
            notifyDataSetChanged()

        }
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

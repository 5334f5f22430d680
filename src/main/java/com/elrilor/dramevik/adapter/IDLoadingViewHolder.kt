/*
 * Binds the footer row of a paged list. With retryPageLoad set, it calls visible on the error
 * layout, gone on the progress bar and fills in a message; otherwise it does the reverse.
 */
package com.elrilor.dramevik.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.utils.PaginationAdapterCallback
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.visible

class IDLoadingViewHolder(private var myAdapter: Any, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    fun bindViews(
        retryPageLoad: Boolean,
        errorMsg: String?,
        mCallback: PaginationAdapterCallback? = null
    ) {
        when {
            retryPageLoad -> {
                // Each lookup uses ?., so a layout lacking one of these ids is skipped instead of
                // crashing.
                itemView.findViewById<LinearLayout>(R.id.loadmore_errorlayout)?.visible()
                itemView.findViewById<ProgressBar>(R.id.loadmore_progress)?.gone()
                itemView.findViewById<TextView>(R.id.loadmore_errortxt)?.text = when {
                    // A null errorMsg falls back to the fixed text below.
                    errorMsg != null -> errorMsg
                    else -> "Something went wrong!!!"
                }
            }
            else -> {
                itemView.findViewById<LinearLayout>(R.id.loadmore_errorlayout)?.gone()
                itemView.findViewById<ProgressBar>(R.id.loadmore_progress)?.visible()
            }
        }
        itemView.findViewById<LinearLayout>(R.id.loadmore_errorlayout)?.apply {
            // The listener is set again on every bind; with no callback passed, a click does
            // nothing.
            setOnClickListener { mCallback?.retryPageLoad() }
        }

    }

}

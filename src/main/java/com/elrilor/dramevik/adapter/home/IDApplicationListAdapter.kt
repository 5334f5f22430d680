/*
 * Feeds a paginated RecyclerView of home-screen applications, building on IDPaginationBaseAdapter,
 * whose mDataSet, getItem and getItemViewType it reads. setApplicationList replaces the whole data
 * set and refreshes the list. Each position is then bound either as an application row or, for the
 * LOADING type, as a loading footer that receives the base adapter's retryPageLoad and errorMsg.
 * An application row shows the ID, the document number, the first name and the status text, and
 * sets a header background that depends on the status.
 */
package com.elrilor.dramevik.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.adapter.IDPaginationBaseAdapter
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDApplicationListAdapter(private val activityContext: Context) : IDPaginationBaseAdapter() {
    private var onClickItem: OnItemClickListener? = null
    private var applicationListData: ArrayList<IDHomeApplicationData>? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    interface OnItemClickListener

    fun setClickListener(listener: OnItemClickListener) {
        onClickItem = listener
    }

    class ApplicationListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * The layout is chosen from viewType alone. ITEM gets list_item_application in the plain
     * holder, and every other value gets list_item_progress in an IDLoadingViewHolder that is
     * given this adapter.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val mViewHolder: RecyclerView.ViewHolder

        // view type 0 is an application row, anything else the loading footer
        if (viewType == IDConstants.ITEM) {
            val itemView = inflater.inflate(
                R.layout.list_item_application, parent, false
            )
            mViewHolder = ApplicationListViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(
                R.layout.list_item_progress,
                parent, false
            )
            mViewHolder =
                IDLoadingViewHolder(this, itemView)
        }

        return mViewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            IDConstants.ITEM -> {
                // This cast relies on mDataSet holding an IDHomeApplicationData at every position
                // whose type is ITEM.
                val applicationListResponse = getItem(position) as IDHomeApplicationData
                // The left-to-right mark before the ID keeps it reading left to right inside
                // right-to-left layouts.
                holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.applicationId).text =
                    "\u200E" + applicationListResponse.applicationId
                // The number is cleared explicitly when there is no document, so a recycled row
                // does not keep a previous application's number.
                applicationListResponse.document?.let {
                    holder.itemView.findViewById<TextView>(R.id.passportNumber).text =
                        it.documentNumber
                } ?: run { holder.itemView.findViewById<TextView>(R.id.passportNumber).text = null }
                // With no document, the safe call yields null, which clears the name.
                holder.itemView.findViewById<TextView>(R.id.name).text =
                    applicationListResponse.document?.firstName
                holder.itemView.findViewById<TextView>(R.id.status).text =
                    applicationListResponse.status
                // Submitted gets the brown header, while Closed and Rejected share the grey one.
                // Matching is exact and case-sensitive. Any other status, null included, leaves
                // the header background as it was.
                when (applicationListResponse.status) {
                    "Submitted" -> {
                        holder.itemView
                            .findViewById<LinearLayout>(R.id.applicationIdLayout)
                            .setBackgroundResource(R.drawable.brown_bg_rounded_top_corner)
                    }

                    "Closed" -> {
                        holder.itemView
                            .findViewById<LinearLayout>(R.id.applicationIdLayout)
                            .setBackgroundResource(R.drawable.grey_bg_rounded_top_corner)
                    }

                    "Rejected" -> {
                        holder.itemView
                            .findViewById<LinearLayout>(R.id.applicationIdLayout)
                            .setBackgroundResource(R.drawable.grey_bg_rounded_top_corner)
                    }
                }
            }
            IDConstants.LOADING -> {
                val loadingVH = holder as IDLoadingViewHolder
                loadingVH.bindViews(retryPageLoad, errorMsg, null)
            }
        }
    }

    /**
     * Keeps the given list as applicationListData and copies its elements into mDataSet after
     * clearing it, so calling again replaces rather than appends. An empty list leaves mDataSet
     * empty before the full refresh.
     */
    fun setApplicationList(applicationListDataValue: ArrayList<IDHomeApplicationData>) {
        this.applicationListData = applicationListDataValue
        mDataSet.clear()
        mDataSet.addAll(this.applicationListData!!)
        notifyDataSetChanged()
    }
}

/*
 * Feeds a paginated RecyclerView of transactions on top of IDPaginationBaseAdapter. It uses two
 * view types: transaction rows, and a loading footer bound with the base adapter's retryPageLoad
 * and errorMsg. setATransactionList replaces mDataSet and refreshes, and getItemCount reports that
 * list's size directly. Each transaction row turns the server codes for arrival way and status
 * into localized strings, reformats the transaction date, and forwards taps to the listener set
 * through setClickListener.
 */
package com.elrilor.dramevik.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.adapter.IDPaginationBaseAdapter
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.response.home.IDTransactionData
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDTransactionListAdapter(private val activityContext: Context) : IDPaginationBaseAdapter() {
    /**
     * This stays null until setClickListener runs, and taps before that do nothing.
     */
    private var onClickItem: OnItemClickListener? = null
    private var transactionList: ArrayList<IDTransactionData>? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * The single callback receives the tapped row's transaction data.
     */
    interface OnItemClickListener {
        fun OnItemClick(transactionData: IDTransactionData)
    }

    fun setClickListener(listener: OnItemClickListener) {
        onClickItem = listener
    }

    class ApplicationListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * The layout is chosen from viewType alone. ITEM gets list_item_transaction, and every
         * other value gets list_item_progress in an IDLoadingViewHolder that is given this
         * adapter.
         */
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // view type 0 is a transaction row, anything else the loading footer
        if (viewType == IDConstants.ITEM) {
            val itemView = inflater.inflate(
                R.layout.list_item_transaction, parent, false
            )
            viewHolder = ApplicationListViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.list_item_progress, parent, false)
            viewHolder = IDLoadingViewHolder(this, itemView)
        }
        return viewHolder
    }

    /**
     * Every entry in mDataSet is counted, whatever its view type, because the count is read
     * straight from that list.
     */
    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            IDConstants.ITEM -> {
                // This cast relies on mDataSet holding an IDTransactionData at every position
                // whose type is ITEM.
                val transactionData: IDTransactionData = getItem(position) as IDTransactionData
                holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.transactionId).text =
                    "\u200E" + transactionData.transactionId
                // Arrival way codes are matched exactly. A value other than OVERLAND, AIRWAY or
                // MARITIME sets no text, so the view keeps what it held.
                if (transactionData.arrivalWay == "OVERLAND") {
                    holder.itemView.findViewById<TextView>(R.id.arrivalWay).text =
                        activityContext.getString(R.string.overland)
                } else if (transactionData.arrivalWay == "AIRWAY") {
                    holder.itemView.findViewById<TextView>(R.id.arrivalWay).text =
                        activityContext.getString(R.string.airway)
                } else if (transactionData.arrivalWay == "MARITIME") {
                    holder.itemView.findViewById<TextView>(R.id.arrivalWay).text =
                        activityContext.getString(R.string.maritime)
                }
                holder.itemView.findViewById<TextView>(R.id.noOfApplication).text =
                    transactionData.numberOfApplication.toString()
                // Only the exact code COMPLETED shows as completed. Every other value, null
                // included, is shown as pending.
                if (transactionData.status == "COMPLETED") {
                    holder.itemView.findViewById<TextView>(R.id.status).text =
                        activityContext.getString(R.string.completed)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.status).text =
                        activityContext.getString(R.string.pending)
                }
                // IDUtils.getDate receives the transaction date together with the incoming
                // date-time pattern and the date-only display pattern.
                holder.itemView.findViewById<TextView>(R.id.transactionDate).text =
                    IDUtils.getDate(
                        transactionData.transactionDate,
                        "dd-MM-yyyy hh:mm:ss",
                        "dd-MM-yyyy"
                    )
                // The listener is reattached on each bind, so the lambda captures the transaction
                // now in this row rather than one from an earlier bind.
                holder.itemView.setOnClickListener {
                    onClickItem?.OnItemClick(transactionData)
                }
            }
            IDConstants.LOADING -> {
                val loadingVH = holder as IDLoadingViewHolder
                loadingVH.bindViews(retryPageLoad, errorMsg, null)
            }
        }
    }

    /**
     * Stores the list, then copies its elements into mDataSet after clearing it, so calling again
     * replaces rather than appends. It ends with a full refresh.
     */
    fun setATransactionList(transactionList: ArrayList<IDTransactionData>) {
        this.transactionList = transactionList
        mDataSet.clear()
        mDataSet.addAll(this.transactionList!!)
        notifyDataSetChanged()
    }
}

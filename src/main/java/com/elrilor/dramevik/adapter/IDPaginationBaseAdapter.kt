/*
 * Base for paged RecyclerView adapters that keep data items and an optional loading footer in one
 * list, mDataSet. When isLoadingAdded is set, the last entry counts as the footer, and the removal
 * methods reset that flag. showRetry changes the footer's retry state and rebinds the last row.
 */
package com.elrilor.dramevik.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.app.IDConstants

abstract class IDPaginationBaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

      protected var isLoadingAdded = false
      protected var retryPageLoad = false

      protected var mDataSet: ArrayList<Any> = ArrayList()
      protected var errorMsg: String? = null


    override fun getItemCount(): Int {
        return mDataSet.size
    }

    // 1 = loading footer, 0 = data item
    public override fun getItemViewType(position: Int): Int {
        // With 5 entries and isLoadingAdded true, position 4 is LOADING and positions 0 to 3 are
        // ITEM.
        return if (position == mDataSet.size - 1 && isLoadingAdded) IDConstants.LOADING else IDConstants.ITEM
    }


    fun remove(r: Any?) {
        // indexOf finds the first equal entry; an absent item changes nothing.
        val position = mDataSet.indexOf(r)
        if (position > -1) {
            mDataSet.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        isLoadingAdded = false
        // Removes from the front one row at a time, each with its own removal notice.
        while(itemCount > 0){
            remove(getItem(0))
        }
    }

    fun removeItem(position:Int) {
        isLoadingAdded = false
        if (itemCount > 0){
            remove(getItem(position))
        }
    }

    fun isEmpty(): Boolean = itemCount == 0

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // Expects a non-empty list, since getItem(-1) throws; a null last entry is left in place.
        val position = mDataSet.size - 1
        val item = getItem(position)
        if (item != null) {
            mDataSet.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItem(index: Int): Any? {
        return mDataSet[index]
    }


    fun getListSize():Int=mDataSet.size


    fun getList(): Any = mDataSet

    fun showRetry(show: Boolean, errorMsg: String?) {
        retryPageLoad = show
        notifyItemChanged(mDataSet.size - 1)
        // A null message keeps the previous errorMsg.
        if (errorMsg != null) this.errorMsg = errorMsg

    }
}

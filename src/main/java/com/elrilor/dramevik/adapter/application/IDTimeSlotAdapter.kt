/*
 * Lists a fixed set of time slot strings inside a PowerSpinnerView dropdown and reports the picked
 * slot to both the spinner and the optional listener. Rows come only from the constructor list. A
 * tap on a row goes through notifyItemSelected with the row's current adapter position, which
 * looks the string up by that index.
 */
package com.elrilor.dramevik.adapter.application

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.powerSpinner.OnSpinnerItemSelectedListener
import com.elrilor.dramevik.powerSpinner.PowerSpinnerInterface
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.utils.IDUtils

import kotlinx.android.synthetic.main.list_item_time_slot.view.*

class IDTimeSlotAdapter(
    private val spinnerView: PowerSpinnerView,
    private var timeSlots: List<String>,
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PowerSpinnerInterface<String> {

    override fun getSpinnerView(): PowerSpinnerView = spinnerView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0, which RecyclerView.Adapter's default getItemViewType returns, gets the time
        // slot row layout.
        return if (viewType == 0) {
            LanguageViewHolder(inflater.inflate(R.layout.list_item_time_slot, parent, false))
        } else IDLoadingViewHolder(
            this,
            inflater.inflate(R.layout.list_item_progress, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val item = timeSlots[position]

                IDUtils.setValueToView(holder.itemView.itemName, item)

                // adapterPosition is read when the click happens, not captured at bind time, so it
                // matches the row's current place.
                holder.itemView.setOnClickListener {
                    notifyItemSelected(holder.adapterPosition)
                }
            }
        }
    }

    // The time slots are supplied through the constructor only
    override fun setItems(itemList: List<String>) {}

    override fun getItemCount(): Int = timeSlots.size

    // The spinner is updated before the listener. index must lie within timeSlots; with three
    // slots, index 2 selects the third string.
    override fun notifyItemSelected(index: Int) {
        getSpinnerView().notifyItemSelected(index, timeSlots[index])
        onSpinnerItemSelectedListener?.onItemSelected(index, timeSlots[index])
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

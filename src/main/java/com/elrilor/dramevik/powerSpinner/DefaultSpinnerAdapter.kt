/*
 * Shows a list of strings in the spinner's dropdown. setItems replaces the whole list and redraws
 * every row. Each row copies the spinner's typeface, gravity, text size and padding. A tap on a
 * row reports its index first to the spinner view and then to the optional listener.
 */
package com.elrilor.dramevik.powerSpinner

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R

/**
 * Default [RecyclerView.Adapter] implementation for the spinner's dropdown.
 */
class DefaultSpinnerAdapter(
    private val spinnerView: PowerSpinnerView,
) : RecyclerView.Adapter<DefaultSpinnerAdapter.DefaultSpinnerViewHolder>(),
    PowerSpinnerInterface<CharSequence> {
    var isFirstLoad = true

    inner class DefaultSpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the text view by id and styles it on every bind. The text color is fixed to
         * white whatever the spinner's own color is, and the spinner's textSize is applied as raw
         * pixels.
         */
        fun bind(item: CharSequence, spinnerView: PowerSpinnerView) {
            itemView.findViewById<AppCompatTextView>(R.id.item_default_text).text = item
            with(itemView.findViewById<AppCompatTextView>(R.id.item_default_text)) {
                typeface = spinnerView.typeface
                gravity = spinnerView.gravity
                setTextSize(TypedValue.COMPLEX_UNIT_PX, spinnerView.textSize)
                setTextColor(Color.WHITE)
            }

            with(itemView) {
                // Row padding copies the spinner's four paddings each time the row is bound.
                setPadding(
                    spinnerView.paddingLeft,
                    spinnerView.paddingTop,
                    spinnerView.paddingRight,
                    spinnerView.paddingBottom
                )

            }

        }
    }

    private val spinnerItems = mutableListOf<CharSequence>()

    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<CharSequence>? = null

    override fun getSpinnerView(): PowerSpinnerView = spinnerView

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(itemList: List<CharSequence>) {
        // The rows are replaced as a whole, and notifyDataSetChanged redraws every row because no
        // per-item change is computed.
        spinnerItems.clear()
        spinnerItems.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun notifyItemSelected(index: Int) {
        // index must lie in 0 until getItemCount(), or the list lookup throws before either
        // callback runs. The spinner view is told before the listener.
        spinnerView.notifyItemSelected(index, spinnerItems[index])
        onSpinnerItemSelectedListener?.onItemSelected(index, spinnerItems[index])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultSpinnerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_default, parent, false)
        return DefaultSpinnerViewHolder(view)
    }

    override fun onBindViewHolder(holder: DefaultSpinnerViewHolder, position: Int) {
        holder.bind(
            item = spinnerItems[position],
            spinnerView = spinnerView
        )
        // The click listener captures the position it was bound with and is replaced on each bind,
        // so a recycled row reports its current index.
        holder.itemView.setOnClickListener { notifyItemSelected(position) }
    }

    override fun getItemCount() = spinnerItems.size
}

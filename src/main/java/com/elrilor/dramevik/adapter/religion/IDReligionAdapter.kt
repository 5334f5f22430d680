/*
 * Shows a searchable single-choice list of Religion items, each row with a radio image and a name.
 * The constructor copies the given list into a search pool and a displayed list. filter rebuilds
 * the displayed list from the pool by case-insensitive substring match. A row tap passes its item
 * to onItemClick and redraws every row.
 */
package com.elrilor.dramevik.adapter.religion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.application.Religion
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible

import kotlinx.android.synthetic.main.religion_list_item.view.*

import java.util.ArrayList
import java.util.Locale

class IDReligionAdapter(
    val context: Context,
    private val religionList: ArrayList<Religion>,
    private val selectedReligion: Religion?,
    private val onItemClick: ((Religion) -> Unit)? = null
) :
    RecyclerView.Adapter<IDReligionAdapter.ViewHolder>() {

    /**
     * Search pool that filter scans; after init nothing changes it.
     */
    private var searchedData: java.util.ArrayList<Religion> = java.util.ArrayList()
    /**
     * Rows shown now; getItemCount and onBindViewHolder read this list, so positions index it and
     * not religionList.
     */
    private var religionListData: java.util.ArrayList<Religion> = java.util.ArrayList()

    init {
        searchedData.addAll(religionList)
        religionListData.addAll(religionList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.religion_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return religionListData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = religionListData[holder.adapterPosition]
        holder.bind(item, holder.adapterPosition)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(religion: Religion, adapterPosition: Int) {
            // Kotlin's String?.equals treats two nulls as equal, so with no selection, rows whose
            // name is null also show as checked.
            if (selectedReligion?.name.equals(religion.name)) {
                itemView.selectRadio.setImageResource(R.drawable.radio_checked)
            } else {
                itemView.selectRadio.setImageResource(R.drawable.radio_unchecked)
            }
            itemView.religionName.visible()
            religion.name?.let { it1 ->
                IDUtils.setValueToView(itemView.religionName, it1)
            }

            itemView.setOnClickListener {
                onItemClick?.invoke(religion)
                // Rebinds all rows, but the checked mark still follows selectedReligion, which
                // keeps the value passed to the constructor.
                notifyDataSetChanged()
            }
        }
    }

    fun filter(charText: String) {
        val query = charText.lowercase(Locale.getDefault())
        religionListData.clear()
        // An empty query restores every item from religionList.
        if (query.isEmpty()) {
            religionListData.addAll(religionList)
        } else {
            for (religion in searchedData) {
                // Each name must be non-null here or !! throws; e.g. query "CHR" becomes "chr" and
                // matches "Christianity".
                if (religion.name!!.lowercase(Locale.getDefault())
                        .contains(charText.lowercase(Locale.getDefault()))
                ) {
                    religionListData.add(religion)

                }
            }
        }
        notifyDataSetChanged()

    }

}

/*
 * Shows a searchable single-choice list of VehicleColor items, each row showing a radio image and
 * the color name. At construction the given list is copied into two working lists: searchedData,
 * the pool that filter scans, and vehicleColorListData, which getItemCount and onBindViewHolder
 * read. filter rebuilds vehicleColorListData by case-insensitive substring match and refreshes the
 * whole list. Tapping a row hands its item to onItemClick and rebinds every row.
 */
package com.elrilor.dramevik.adapter.vehicle_color

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.application.VehicleColor
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible

import kotlinx.android.synthetic.main.vehicle_color_list_item.view.*

import java.util.ArrayList
import java.util.Locale

class IDVehicleColorAdapter(
    val context: Context,
    private val vehicleColorList: ArrayList<VehicleColor>,
    private val selectedVehicleColor: VehicleColor?,
    private val onItemClick: ((VehicleColor) -> Unit)? = null
) :
    RecyclerView.Adapter<IDVehicleColorAdapter.ViewHolder>() {

    /**
     * Filled once in init and not changed afterwards.
     */
    private var searchedData: ArrayList<VehicleColor> = ArrayList()
    /**
     * Displayed rows; filter clears and refills it in place.
     */
    private var vehicleColorListData: ArrayList<VehicleColor> = ArrayList()

    init {
        searchedData.addAll(vehicleColorList)
        vehicleColorListData.addAll(vehicleColorList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.vehicle_color_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vehicleColorListData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = vehicleColorListData[holder.adapterPosition]
        holder.bind(item, holder.adapterPosition)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(vehicleColor: VehicleColor, adapterPosition: Int) {
            // A null selectedVehicleColor compares null with the row name, so only rows whose name
            // is null show as checked.
            if (selectedVehicleColor?.name.equals(vehicleColor.name)) {
                itemView.selectRadio.setImageResource(R.drawable.radio_checked)
            } else {
                itemView.selectRadio.setImageResource(R.drawable.radio_unchecked)
            }
            itemView.vehicleColorName.visible()
            vehicleColor.name?.let { it1 ->
                IDUtils.setValueToView(itemView.vehicleColorName, it1)
            }

            itemView.setOnClickListener {
                onItemClick?.invoke(vehicleColor)
                // The radio marks do not move on tap, since selectedVehicleColor stays as passed
                // in.
                notifyDataSetChanged()
            }
        }
    }

    fun filter(charText: String) {
        val query = charText.lowercase(Locale.getDefault())
        vehicleColorListData.clear()
        // Empty input shows the full constructor list again.
        if (query.isEmpty()) {
            vehicleColorListData.addAll(vehicleColorList)
        } else {
            for (vehicleColor in searchedData) {
                // The query is lowercased with the default locale on both sides; e.g. "RE" becomes
                // "re" and keeps both "Red" and "Dark red". A null name makes !! throw.
                if (vehicleColor.name!!.lowercase(Locale.getDefault())
                        .contains(charText.lowercase(Locale.getDefault()))
                ) {
                    vehicleColorListData.add(vehicleColor)

                }
            }
        }
        notifyDataSetChanged()

    }

}

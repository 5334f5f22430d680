/*
 * Shows a list of vehicle types, marks the one whose name equals the preselected type's name with
 * a checked radio icon, and narrows the list by a search query. searchedData keeps the full
 * constructor list to search, while vehicleTypeListData holds the rows that getItemCount and
 * onBindViewHolder read. filter rebuilds the displayed rows and notifies the view. A row tap hands
 * its type to the optional callback, then refreshes all rows.
 */
package com.elrilor.dramevik.adapter.vehicle_type

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.application.VehicleType
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.vehicle_type_list_item.view.*
import java.util.ArrayList
import java.util.Locale

class IDVehicleTypeAdapter(val context: Context, private val vehicleTypeList: ArrayList<VehicleType>,
                           private val selectedVehicleType: VehicleType?, private val onItemClick: ((VehicleType) -> Unit)? = null) :
        RecyclerView.Adapter<IDVehicleTypeAdapter.ViewHolder>() {

    private var searchedData: ArrayList<VehicleType>? = ArrayList()
    private var vehicleTypeListData: ArrayList<VehicleType>? = ArrayList()


    init {
        this.searchedData!!.addAll(vehicleTypeList)
        this.vehicleTypeListData!!.addAll(vehicleTypeList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
                LayoutInflater.from(context).inflate(R.layout.vehicle_type_list_item, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return vehicleTypeListData?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(vehicleTypeListData!![holder.adapterPosition], holder.adapterPosition)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(vehicleType: VehicleType, adapterPosition: Int) {

            // Selection is matched by name, not by object identity. With no selected type, a type
            // whose name is null also compares equal (null == null) and shows as checked.
            if (selectedVehicleType?.name == vehicleType.name) {
                itemView.selectRadio.setImageResource(R.drawable.radio_checked)
            } else {
                itemView.selectRadio.setImageResource(R.drawable.radio_unchecked)
            }

            itemView.vehicleTypeName.visible()

            // A null name skips the write, so a recycled row keeps its earlier label.
            vehicleType.name?.let { valueToEdit ->
                IDUtils.setValueToView(itemView.vehicleTypeName, valueToEdit)
            }

            itemView.setOnClickListener {
                onItemClick?.invoke(vehicleType)
                notifyDataSetChanged()
            }
        }
    }



    fun filter(charText: String) {
        var charText = charText
        charText = charText.toLowerCase(Locale.getDefault())
        vehicleTypeListData?.clear()
        // An empty query restores the full constructor list. Otherwise names are matched
        // case-insensitively by substring, so "sed" keeps "Sedan". Any null name makes the !!
        // below throw.
        if (charText.isEmpty()) {
            vehicleTypeListData?.addAll(vehicleTypeList)
        } else {
            for (vehicleType in searchedData!!) {
                if (vehicleType.name!!.toLowerCase(Locale.getDefault())
                                .contains(charText)
                ) {
                    vehicleTypeListData?.add(vehicleType)
                }
            }
        }
        notifyDataSetChanged()
    }
}

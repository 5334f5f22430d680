/*
 * Shows a list of vehicle models, marks the one whose id matches the preselected model with a
 * checked radio icon, and narrows the list by a search query. The constructor list is copied into
 * two working lists. searchedData stays as the full set to search, while vehicleModelListData
 * holds the rows that getItemCount and onBindViewHolder read. filter rebuilds the displayed rows
 * in place and notifies the view. A row tap passes its model to the optional callback, then
 * refreshes all rows.
 */
package com.elrilor.dramevik.adapter.vehicle_model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.application.VehicleModel
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.vehicle_model_list_item.view.*
import java.util.ArrayList
import java.util.Locale

class IDVehicleModelAdapter(val context: Context, private val vehicleModelList: ArrayList<VehicleModel>,
                            private val selectedVehicleModel: VehicleModel?, private val onItemClick: ((VehicleModel) -> Unit)? = null) :
        RecyclerView.Adapter<IDVehicleModelAdapter.ViewHolder>() {

    /**
     * Full copy that filter searches; it is filled once in init and filter never clears it.
     */
    private var searchedData: ArrayList<VehicleModel>? = ArrayList()
    private var vehicleModelListData: ArrayList<VehicleModel>? = ArrayList()


    init {
        this.searchedData!!.addAll(vehicleModelList)
        this.vehicleModelListData!!.addAll(vehicleModelList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
                LayoutInflater.from(context).inflate(R.layout.vehicle_model_list_item, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return vehicleModelListData?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes the displayed list by the holder's current adapter position instead of the
        // position argument.
        holder.bind(vehicleModelListData!![holder.adapterPosition], holder.adapterPosition)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(vehicleModel: VehicleModel, adapterPosition: Int) {

            if (selectedVehicleModel?.id == vehicleModel.id) {
                itemView.selectRadio.setImageResource(R.drawable.radio_checked)
            } else {
                itemView.selectRadio.setImageResource(R.drawable.radio_unchecked)
            }

            itemView.vehicleModelName.visible()

            // The row label shows the model's id as text; a null id skips the write, so a recycled
            // row keeps its earlier label.
            vehicleModel.id?.let { valueToEdit ->
                IDUtils.setValueToView(itemView.vehicleModelName, valueToEdit.toString())
            }

            itemView.setOnClickListener {
                onItemClick?.invoke(vehicleModel)
                notifyDataSetChanged()
            }
        }
    }



    fun filter(charText: String) {
        var charText = charText
        charText = charText.toLowerCase(Locale.getDefault())
        vehicleModelListData?.clear()
        // An empty query restores the full constructor list; otherwise each model whose id text
        // contains the lowercased query is kept, so "23" keeps id 1234. A null id makes the !!
        // below throw.
        if (charText.isEmpty()) {
            vehicleModelListData?.addAll(vehicleModelList)
        } else {
            for (vehicleModel in searchedData!!) {
                if (vehicleModel.id?.toString()!!.toLowerCase(Locale.getDefault())
                                .contains(charText)
                ) {
                    vehicleModelListData?.add(vehicleModel)
                }
            }
        }
        notifyDataSetChanged()
    }
}

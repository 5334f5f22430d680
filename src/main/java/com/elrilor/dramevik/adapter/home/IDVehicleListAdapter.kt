/*
 * Shows a paged list of vehicles, where each row's label joins the vehicle type name with the
 * plate number, and any other view type gets a loading row. setVehicleList fills both vehicleList,
 * which binding reads, and the base adapter's mDataSet, and it reloads the vehicle types from a
 * JSON string kept in preferences. While binding, each vehicle is matched by id against
 * IDApplication.expiredVehicles to mark expired ones, and by type id against the type list to
 * build its label. A tap hands that row's vehicle to the listener set through setClickListener.
 */
package com.elrilor.dramevik.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.app.IDConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.adapter.IDPaginationBaseAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.application.VehicleType
import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDVehicleListAdapter(private val activityContext: Context) :
    IDPaginationBaseAdapter() {
    /**
     * Callback for row taps; its argument is null when vehicleList was unset at bind time.
     */
    interface OnItemClickListener {
        fun OnItemClick(vehicleDetails: VehicleDetails?)
    }

    /**
     * Stays null until setClickListener is called, so taps before that do nothing.
     */
    private var onClickItem: OnItemClickListener? = null

    fun setClickListener(listener: OnItemClickListener) {
        onClickItem = listener
    }

    /**
     * Rows of type IDConstants.ITEM get the vehicle layout; every other view type gets the
     * progress row, which keeps a reference to this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            IDConstants.ITEM -> {
                val view = inflater.inflate(R.layout.item_vehicle_list, parent, false)
                viewHolder = ApplicationListViewHolder(view)
            }
            else -> {
                val progressView = inflater.inflate(R.layout.list_item_progress, parent, false)
                viewHolder = IDLoadingViewHolder(this, progressView)
            }
        }
        return viewHolder
    }

    /**
     * Holds the caller's list that setVehicleList also copies into mDataSet; binding reads rows
     * from here by position, so the two must stay in step.
     */
    private var vehicleList: ArrayList<VehicleDetails>? = null
    /**
     * Stays empty until setVehicleList parses a stored type list, and until then no vehicle finds
     * its type.
     */
    private var vehicleTypeList: ArrayList<VehicleType> = ArrayList()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            IDConstants.ITEM -> {
                val vehicle = vehicleList?.get(position)
                // The expired check compares ids only, and a null expiredVehicles list counts as
                // not expired.
                val filteredExpiredVehicle = IDApplication.expiredVehicles?.firstOrNull { item ->
                    item.vehicleId == vehicle?.vehicleId
                }
                when {
                    filteredExpiredVehicle != null -> {
                        holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.vehicleName)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.red_circle, 0, 0, 0
                            )
                    }
                    else -> {
                        // The drawable is cleared explicitly because holders are recycled; without
                        // this, a row reused from an expired vehicle would keep the red circle.
                        holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.vehicleName)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, 0, 0, 0
                            )
                    }
                }

                val filteredVehicleType =
                    vehicleTypeList.firstOrNull { vehicleType -> vehicleType.id == vehicle?.vehicleTypeId }
                // A vehicle type with id 999 also shows the vehicle's own type in brackets
                if (filteredVehicleType?.id == IDConstants.OTHER) {
                    // Type name "Other", vehicle type "Van" and plate "AB12" give "Other(Van)
                    // AB12", with no space before the bracket.
                    holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.vehicleName).text =
                        filteredVehicleType.name + "(" + vehicle?.vehicleType + ")" + " " + vehicle?.vehiclePlateNumber
                } else {
                    // Type "Car" and plate "AB12" give "Car AB12"; with no matching type, only the
                    // plate "AB12" shows.
                    holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.vehicleName).text =
                        (filteredVehicleType?.name?.let { "$it " } ?: "") + vehicle?.vehiclePlateNumber
                }
                // The listener is read at tap time, so one set after binding still receives taps.
                holder.itemView.setOnClickListener {
                    onClickItem?.OnItemClick(vehicle)

                }
            }
            IDConstants.LOADING -> {
                val itemLoading = holder as IDLoadingViewHolder
                itemLoading.bindViews(retryPageLoad, errorMsg, null)
            }
        }
    }

    /**
     * Replaces the shown rows rather than appending. The caller's list is kept as vehicleList and
     * its items are copied into mDataSet.
     */
    fun setVehicleList(vehicleDataList: ArrayList<VehicleDetails>) {
        vehicleList = vehicleDataList
        mDataSet.clear()
        mDataSet.addAll(vehicleDataList)
        // TypeToken keeps the generic element type, so Gson builds VehicleType objects rather than
        // maps.
        val listType =
            object : TypeToken<List<VehicleType>>() {}.type
        val vehicleTypeArrayList: List<VehicleType>? = Gson().fromJson(
            IDPreference.getVehicleTypeList(activityContext),
            listType
        )
        // When Gson yields null, for example when no string is stored, the previous type list is
        // kept.
        if (vehicleTypeArrayList != null) {
            // The cast relies on Gson building an ArrayList for a List type.
            this.vehicleTypeList = vehicleTypeArrayList as ArrayList<VehicleType>
        }
        notifyDataSetChanged()
    }

    class ApplicationListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

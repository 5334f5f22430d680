/*
 * Shows marital statuses as radio rows and narrows them by a search text. Three lists share the
 * work: maritalStatusList is the caller's list, searchedData is the copy that filter searches, and
 * maritalStatusListData holds the rows on screen, which getItemCount and binding read. A row is
 * checked when its name equals the name of selectedMaritalStatus, which is fixed at construction.
 * A tap passes the status to onItemClick and rebinds all rows.
 */
package com.elrilor.dramevik.adapter.marital_status

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.application.MaritalStatus
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.util.Locale

class IDMaritalStatusAdapter(
    val context: Context,
    private val maritalStatusList: ArrayList<MaritalStatus>,
    private val selectedMaritalStatus: MaritalStatus?,
    private val onItemClick: ((MaritalStatus) -> Unit)? = null
) :
    RecyclerView.Adapter<IDMaritalStatusAdapter.ViewHolder>() {
    /**
     * The rows currently shown; filter rebuilds this list in place.
     */
    private var maritalStatusListData = arrayListOf<MaritalStatus>()
    /**
     * Copied at construction, so later changes to the caller's list do not reach non-empty
     * searches, though an empty search refills from the caller's list itself.
     */
    private var searchedData = arrayListOf<MaritalStatus>()

    init {
        searchedData.addAll(maritalStatusList)
        maritalStatusListData.addAll(maritalStatusList)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.marital_status_list_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return maritalStatusListData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        maritalStatusListData[holder.adapterPosition].let { holder.bind(it, holder.adapterPosition) }
    }

    /**
     * Matching is a case-insensitive substring test: "mar" keeps "Married" because "married"
     * contains "mar".
     */
    fun filter(charText: String) {
        var text = charText
        // Both the search text and each name are lowercased with the device locale, so results
        // follow that locale's case rules.
        text = text.toLowerCase(Locale.getDefault())
        maritalStatusListData.clear()
        if (text.isEmpty()) {
            maritalStatusListData.addAll(maritalStatusList)
        } else {
            for (item in searchedData) {
                // A status with a null name throws here, but only during a non-empty search.
                if (item.name!!.toLowerCase(Locale.getDefault()).contains(text)
                ) {
                    maritalStatusListData.add(item)
                }
            }
        }
        notifyDataSetChanged()

    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(maritalStatus: MaritalStatus, adapterPosition: Int) {
            with(itemView) {
                // With no selected status, a row whose name is null compares equal to it and shows
                // as checked.
                if (selectedMaritalStatus?.name == maritalStatus.name) {
                    findViewById<ImageView>(R.id.selectRadio).setImageResource(
                        R.drawable.radio_checked
                    )
                } else {
                    findViewById<ImageView>(R.id.selectRadio).setImageResource(
                        R.drawable.radio_unchecked
                    )
                }
                findViewById<IDAvenirHeavyTextView>(R.id.maritalStatusName).visible()
                // A null name leaves the text view as it was.
                maritalStatus.name?.let {
                    IDUtils.setValueToView(
                        findViewById<IDAvenirHeavyTextView>(R.id.maritalStatusName),
                        it
                    )
                }
                // The check mark follows selectedMaritalStatus, which this adapter never changes,
                // so the rebind after the callback redraws the same marks.
                itemView.setOnClickListener {
                    onItemClick?.invoke(maritalStatus)

                    notifyDataSetChanged()
                }
            }
        }
    }
}

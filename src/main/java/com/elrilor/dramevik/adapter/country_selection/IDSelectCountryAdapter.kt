/*
 * Shows a paged, searchable list of countries, where a tap marks one row with a check icon and
 * reports it to a listener. Data arrives through setCountryData, which appends each batch to the
 * base adapter's mDataSet, to searchedData and to countryListData. filter searches searchedData,
 * and countryListData holds the rows on screen. The check mark follows selectedCountry by object
 * identity. That field is seeded from the constructor's selectedPos the first time enough data
 * arrives, and each tap replaces it.
 */
package com.elrilor.dramevik.adapter.country_selection

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDLoadingViewHolder
import com.elrilor.dramevik.adapter.IDPaginationBaseAdapter
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.util.Locale

@SuppressLint("SetTextI18n")
class IDSelectCountryAdapter(
    private val activityContext: Context, private val selectedPos: Int,
) : IDPaginationBaseAdapter() {

    interface OnItemClickListener {
        fun onItemClick(nationalityDataValue: IDNationalitiesData, position: Int)
    }

    /**
     * Only one listener is held, so a second call replaces the first.
     */
    fun setClickListener(listener: OnItemClickListener) {
        onClickItem = listener
    }

    /**
     * This is an index into the visible rows; the mark itself follows selectedCountry, so it stays
     * on the same country after a filter.
     */
    private var selectedPosition = selectedPos
    /**
     * The country whose row shows the check; it stays null until setCountryData finds one or a row
     * is tapped.
     */
    private var selectedCountry: IDNationalitiesData? = null
    private var onClickItem: OnItemClickListener? = null
    /**
     * Rows on screen now; filter rebuilds it in place.
     */
    private var countryListData: ArrayList<IDNationalitiesData>? = arrayListOf()
    /**
     * Every country received so far, kept apart from the rows on screen so that a search never
     * depends on the one before it.
     */
    private var searchedData: ArrayList<IDNationalitiesData>? = arrayListOf()

    init {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // View type 0 is a country row, any other type is the loading row
        when (viewType) {
            IDConstants.ITEM -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_country, parent, false)
                viewHolder = CountryViewHolder(itemView)
            }

            else -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_progress, parent, false)
                viewHolder = IDLoadingViewHolder(this, itemView)
            }
        }
        return viewHolder
    }


    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            IDConstants.ITEM -> {
                val country = countryListData?.get(position) as IDNationalitiesData

                country.name?.let {
                    IDUtils.setValueToView(holder.itemView.findViewById<IDAvenirHeavyTextView>(R.id.itemName), it)
                }

                // The comparison uses ===, so only the exact object stored in selectedCountry is
                // marked; an equal copy from another load would not be.
                if (selectedCountry != null && selectedCountry === country) {
                    holder.itemView.findViewById<ImageView>(R.id.selectedTeam).visible()
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.selectedTeam).gone()
                }
                holder.itemView.setOnClickListener {
                    // Position and country are saved before the redraw so every row binds against
                    // the new choice; the listener gets the position within the rows on screen,
                    // which may be filtered.
                    selectedPosition = holder.adapterPosition
                    selectedCountry = country
                    notifyDataSetChanged()
                    onClickItem?.onItemClick(country, selectedPosition)
                }
            }
            // The cast holds because onCreateViewHolder builds an IDLoadingViewHolder for every
            // type other than ITEM.
            IDConstants.LOADING -> {
                (holder as IDLoadingViewHolder).bindViews(retryPageLoad, errorMsg, null)
            }
        }
    }

    override fun getItemCount(): Int {
        return countryListData?.size ?: 0
    }

    fun filter(charText: String) {
        val charTextLower = charText.lowercase(Locale.getDefault())
        countryListData?.clear()
        // An empty query restores from mDataSet, which holds every batch added by setCountryData,
        // in order.
        if (charTextLower.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            countryListData?.addAll(mDataSet as Collection<IDNationalitiesData>)
        } else {
            // Matching uses the name only, case-insensitively in the default locale, so "an"
            // matches any name containing "an" or "AN".
            searchedData!!.forEach { nationalitiesData ->
                if (nationalitiesData.name!!.lowercase(Locale.getDefault()).contains(
                        charText.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    countryListData?.add(nationalitiesData)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Each call appends rather than replaces, so calling it twice with the same list shows each
     * country twice.
     */
    fun setCountryData(countryList: ArrayList<IDNationalitiesData>) {
        mDataSet.addAll(countryList)
        countryListData?.addAll(countryList)
        searchedData?.addAll(countryList)
        // Seeds the mark once: with selectedPos 2, the third country received becomes
        // selectedCountry. If fewer countries have arrived, getOrNull leaves it null and a later
        // batch can fill it.
        if (selectedCountry == null) {
            selectedCountry = searchedData?.getOrNull(selectedPosition)
        }
        notifyDataSetChanged()
    }
}

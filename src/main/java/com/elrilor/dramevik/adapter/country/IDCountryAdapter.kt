/*
 * Shows a selectable list of nationalities in a RecyclerView, where each row has a radio icon, a
 * name and a dial code. The constructor copies countryList into searchedData, the set that filter
 * searches, and into countryListData. countryListData holds the rows on screen, and getItemCount
 * and onBindViewHolder read it. filter clears and refills countryListData and then redraws every
 * row. A row click passes its country to onItemClick and redraws, and the checked row is the one
 * whose name equals selectedCountry's name, which the adapter never changes.
 */
package com.elrilor.dramevik.adapter.country

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.util.Locale

@SuppressLint("SetTextI18n")
class IDCountryAdapter(
    val context: Context, private val countryList: ArrayList<IDNationalitiesData>,
    private val showDialCode: Boolean = true,
    private val selectedCountry: IDNationalitiesData?,
    private val onItemClick: ((IDNationalitiesData) -> Unit)? = null
) :
    RecyclerView.Adapter<IDCountryAdapter.ViewHolder>() {
    /**
     * Full copy of the list that nothing changes after init, so each search covers every country
     * even after an earlier filter narrowed the rows on screen.
     */
    private val searchedData = arrayListOf<IDNationalitiesData>()
    /**
     * Rows on screen now; it starts as the full list and filter rebuilds it in place.
     */
    private var countryListData: ArrayList<IDNationalitiesData>? = arrayListOf()

    init {
        searchedData.addAll(countryList)
        countryListData!!.addAll(countryList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.country_list_item, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return (countryListData?.size ?: 0)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads the row at the holder's adapter position in countryListData; an empty list reports
        // zero items, so no row is bound.
        val country = countryListData!![holder.adapterPosition]
        holder.bind(country, holder.adapterPosition)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(country: IDNationalitiesData, adapterPosition: Int) {
            // Rows are matched by name, not by identity, so a selectedCountry object from
            // elsewhere still checks the row with the same name; two entries sharing a name would
            // both show as checked.
            if (selectedCountry?.name == country.name) {
                itemView.findViewById<ImageView>(R.id.selectRadio)
                    .setImageResource(R.drawable.radio_checked)
            } else {
                itemView.findViewById<ImageView>(R.id.selectRadio)
                    .setImageResource(R.drawable.radio_unchecked)
            }
            // Both views are made visible here because a recycled row may have had them hidden by
            // an earlier bind.
            if (showDialCode) {
                itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryName).visible()
                itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryDialCode).visible()
                country.name?.let {
                    IDUtils.setValueToView(
                        itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryName), it
                    )
                }
                // The dial code is prefixed with a left-to-right mark; it is hidden when missing
                country.phoneCountryCode?.let {
                    IDUtils.setValueToView(
                        itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryDialCode), if (it != context.getString(R.string.none_)) {
                            if (it?.contains("+") == true){
                                "\u200E${it.let { itr -> itr }}"
                            }else{
                                "\u200E+${it.let { itr -> itr }}"
                            }
                        } else {

                            "\u200E${it.let { itr -> itr }}"
                        }
                    )
                } ?: itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryDialCode).gone()
            } else {
                // Without dial codes, the name goes into the dial-code view and the name view is
                // hidden.
                itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryName).gone()
                itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryDialCode).visible()
                IDUtils.setValueToView(
                    itemView.findViewById<IDAvenirHeavyTextView>(R.id.countryDialCode), country.name
                )
            }
            // The callback runs first and then every row is bound again; the check mark stays
            // wherever selectedCountry puts it.
            itemView.setOnClickListener {
                onItemClick?.invoke(country)
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Matches case-insensitively on dial code or name, so "91" finds "+91". Non-empty text
     * requires every entry to have a non-null name, or the !! throws; a missing dial code does not match.
     */
    fun filter(charText: String) {
        val charTextLower = charText.lowercase(Locale.getDefault())
        // The list is cleared first, so results from earlier calls never pile up.
        countryListData?.clear()
        // An empty query restores every country in its first order.
        if (charTextLower.isEmpty()) {
            countryList.let {
                countryListData?.addAll(it)
            }
        } else {
            searchedData.forEach { nationalitiesData ->
                if (nationalitiesData.phoneCountryCode?.lowercase(Locale.getDefault())?.contains(
                        charText.lowercase(Locale.getDefault())
                    ) == true ||
                    nationalitiesData.name!!.lowercase(Locale.getDefault()).contains(
                        charText.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    // Matches keep the order they have in the full list.
                    countryListData?.add(nationalitiesData)
                }
            }
        }
        // The whole list is refreshed, since any number of rows may have been added or removed.
        notifyDataSetChanged()
    }
}

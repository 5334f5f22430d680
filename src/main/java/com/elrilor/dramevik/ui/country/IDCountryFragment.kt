/*
 * Supplies the content of a country-selection bottom sheet. It shows either a country list or a
 * nationality list, with one search field that filters whichever list is visible. The host calls
 * setCountryList or setNationalityList with the data, the current selection and a callback.
 * Picking an item runs the callback and then collapses the sheet of the given host activity or
 * fragment. The close button only reports to the BottomSheetClose listener, which stays null until
 * setBottomSheetCloseListener is called.
 */
package com.elrilor.dramevik.ui.country

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.country.IDCountryAdapter
import com.elrilor.dramevik.adapter.country_selection.IDSelectCountryAdapter
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.application.IDAdditionalDataFragment
import com.elrilor.dramevik.ui.application.IDContactAndFlightDetailsFragment
import com.elrilor.dramevik.ui.application.IDJourneyDetailActivity
import com.elrilor.dramevik.ui.application.IDUnderTakingFormFragment
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.ui.home.IDAddNewVehicleActivity
import com.elrilor.dramevik.ui.profile.IDEditProfileActivity
import com.elrilor.dramevik.ui.register.IDRegisterActivity
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.SimpleDividerItemDecoration
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.setVerticalManager
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.layout_country.*

class IDCountryFragment : IDBaseFragment() {

    private var countryCodeAdapter: IDCountryAdapter? = null
    // Backs emiratesList, which is used for the nationality list.
    private var nationlityAdapter: IDSelectCountryAdapter? = null
    private var bottomSheetClose: BottomSheetClose? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_country
    }

    override fun initViews() {
        countryList.setVerticalManager()
        countryList.addItemDecoration(SimpleDividerItemDecoration(getActivityContext(), R.color.light_grey))
        emiratesList.setVerticalManager()
        emiratesList.addItemDecoration(SimpleDividerItemDecoration(getActivityContext(), R.color.light_grey))
        searchCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The null check covers callbacks that arrive when the synthetic view is
                // unavailable. Visibility chooses the adapter: after setNationalityList, text
                // filters nationalities, and otherwise it filters countries.
                if (emiratesList != null && emiratesList.visibility == RecyclerView.VISIBLE) {
                    nationlityAdapter?.filter(s.toString())
                } else {
                    countryCodeAdapter?.filter(s.toString())
                }
            }
        })
    }

    fun setBottomSheetCloseListener(bottomSheetClose: BottomSheetClose) {
        this.bottomSheetClose = bottomSheetClose
    }

    fun setCountryList(
        country: List<IDNationalitiesData>,
        showDialCode: kotlin.Boolean,
        activity: IDBaseActivity?,
        fragment: IDBaseFragment?,
        titleString: String,
        selectedCountry: IDNationalitiesData?,
        onItemClick: ((IDNationalitiesData) -> Unit)? = null
    ) {
        IDUtils.setValueToView(title, titleString)
        // The lists are switched before clearSearch so that any watcher callback caused by
        // clearing goes to the adapter type of the list being shown.
        emiratesList?.gone()
        countryList?.visible()
        searchCountry.visible()
        clearSearch()
        countryCodeAdapter = IDCountryAdapter(
            getActivityContext(),
            country as ArrayList<IDNationalitiesData>,
            showDialCode,
            selectedCountry
        ) { it ->
            onItemClick?.invoke(it)
            // The callback runs before the sheet collapses, so the host already holds the
            // selection when its panel closes.
            collapseHost(activity, fragment)
        }
        countryList?.adapter = countryCodeAdapter
    }

    fun setNationalityList(
        nationality: List<IDNationalitiesData>,
        activity: IDBaseActivity?,
        fragment: IDBaseFragment?,
        titleString: String,
        selectedNationality: IDNationalitiesData?,
        onItemClick: ((IDNationalitiesData) -> Unit)? = null
    ) {
        emiratesList?.visible()
        countryList?.gone()
        searchCountry.visible()
        clearSearch()
        IDUtils.setValueToView(title, titleString)
        // A new adapter is built on every call, so a filter or selection state from a previous
        // showing is not carried over.
        nationlityAdapter = IDSelectCountryAdapter(getActivityContext(), -1)
        // Like the country list, the argument must be an ArrayList at runtime, or this cast
        // throws.
        nationlityAdapter?.setCountryData(nationality as ArrayList<IDNationalitiesData>)
        nationlityAdapter?.notifyDataSetChanged()
        nationlityAdapter?.setClickListener(object : IDSelectCountryAdapter.OnItemClickListener {
            override fun onItemClick(name: IDNationalitiesData, position: Int) {
                onItemClick?.invoke(name)
                collapseHost(activity, fragment)
            }
        })
        emiratesList?.adapter = nationlityAdapter
    }

    // Collapses the sheet of the host that opened it. Fragment hosts are checked as well as
    // activities. Both may collapse if both are given.
    private fun collapseHost(activity: IDBaseActivity?, fragment: IDBaseFragment?) {
        // A host of any type not listed here is not collapsed, and the callback still runs.
        activity?.let {
            if (it is IDRegisterActivity) {
                it.collapsePanel()
            } else if (it is IDEditProfileActivity) {
                it.collapsePanel()
            } else if (it is IDJourneyDetailActivity) {
                it.collapsePanel()
            } else if (it is IDAddNewVehicleActivity) {
                it.collapsePanel()
            }
        }
        fragment?.let {
            if (it is IDContactAndFlightDetailsFragment) {
                it.collapsePanel()
            } else if (it is IDAdditionalDataFragment) {
                it.collapsePanel()
            } else if (it is IDUnderTakingFormFragment) {
                it.collapsePanel()
            }
        }
    }

    fun clearSearch() {
        // Resetting the text also resets the filter, but only through the text watcher set up in
        // initViews.
        IDUtils.setValueToView(searchCountry, "")
    }

    interface BottomSheetClose {
        fun onClose()
    }

    @OnClick(R.id.closeCountry)
    fun onCloseClick() {
        // Does nothing if no listener has been set.
        bottomSheetClose?.onClose()
    }
}

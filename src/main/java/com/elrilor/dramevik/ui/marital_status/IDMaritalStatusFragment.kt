/*
 * Shows a searchable list of marital statuses and reports the one the user taps. The host calls
 * setMaritalStatusList after the view exists, because every view lookup goes through requireView.
 * Each call builds a new adapter. Text typed in the search field filters whichever adapter is
 * current. Tapping an item runs the caller's callback and then collapses the panel of the given
 * host, if the host is one of the listed activity or fragment types. The close button only
 * forwards to a listener the host has registered.
 */
package com.elrilor.dramevik.ui.marital_status

import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.marital_status.IDMaritalStatusAdapter
import com.elrilor.dramevik.network.response.application.MaritalStatus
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
import com.elrilor.dramevik.utils.setVerticalManager
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyEditText
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDMaritalStatusFragment : IDBaseFragment() {

    /**
     * This stays null until setMaritalStatusList runs, so typing before then filters nothing.
     */
    private var maritalStatusAdapter: IDMaritalStatusAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_marital_status
    }

    /**
     * The layout manager and divider are set up once here. The search listener reads the adapter
     * field on each change, so it also works for adapters attached later.
     */
    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.maritalStatusList).setVerticalManager()
        requireView().findViewById<RecyclerView>(R.id.maritalStatusList)
            .addItemDecoration(SimpleDividerItemDecoration(activityContext, R.color.light_grey, false))

        requireView().findViewById<IDAvenirHeavyEditText>(R.id.searchMaritalStatus).addTextChangedListener(object: TextWatcher {
            // The filter runs once per edit, using the full current text of the field.
            override fun afterTextChanged(s: Editable?) { maritalStatusAdapter?.filter(s.toString()) }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
    }

    fun setBottomSheetCloseListener(bottomSheetClose: BottomSheetClose) {
        this.bottomSheetClose = bottomSheetClose
    }

    /**
     * While this is null, a tap on close does nothing.
     */
    private var bottomSheetClose: BottomSheetClose? = null

    /**
     * Each call replaces the title, the adapter and the selection, so repeated calls show only the
     * latest list. The search field is cleared before the new adapter is attached.
     */
    fun setMaritalStatusList(
            maritalStatuses: List<MaritalStatus>,
            activity: IDBaseActivity?,
            fragment: IDBaseFragment?,
            titleString: String,
            selectedMaritalStatus: MaritalStatus?,
            onItemClick: ((MaritalStatus) -> Unit)? = null
    ){
        IDUtils.setValueToView(requireView().findViewById<IDAvenirHeavyTextView>(R.id.title), titleString)
        requireView().findViewById<RecyclerView>(R.id.maritalStatusList)?.visible()
        requireView().findViewById<IDAvenirHeavyEditText>(R.id.searchMaritalStatus).visible()
        clearSearch()
        maritalStatusAdapter = IDMaritalStatusAdapter(
            activityContext,
            maritalStatuses as ArrayList<MaritalStatus>,
            selectedMaritalStatus
        ) {
            // The caller's callback runs before any panel collapses. The activity and the fragment
            // are checked separately, so if both are given and both match a listed type, both
            // collapse.
            onItemClick?.invoke(it)
            if (activity != null){
                // A host whose type is not listed here gets the callback but no collapse.
                when (activity) {
                    is IDRegisterActivity -> activity.collapsePanel()
                    is IDEditProfileActivity -> activity.collapsePanel()
                    is IDJourneyDetailActivity -> activity.collapsePanel()
                    is IDAddNewVehicleActivity -> activity.collapsePanel()
                }
            }
            if (fragment != null){
                when (fragment){
                    is IDContactAndFlightDetailsFragment -> fragment.collapsePanel()
                    is IDAdditionalDataFragment -> fragment.collapsePanel()
                    is IDUnderTakingFormFragment -> fragment.collapsePanel()
                }
            }
        }
        // Attaching the new adapter discards the previous list and its filter state.
        requireView().findViewById<RecyclerView>(R.id.maritalStatusList)?.adapter = maritalStatusAdapter
    }

    fun clearSearch(){
        IDUtils.setValueToView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.searchMaritalStatus), "")
    }

    /**
     * Implemented by the host so it can react when the user closes the list.
     */
    interface BottomSheetClose {
        fun onClose()
    }

    @OnClick(R.id.ivClose)
    fun onCloseClick() {
        bottomSheetClose?.onClose()
    }
}

/*
 * Shows a searchable list of vehicle colours inside a bottom sheet and reports which colour the
 * user picks. A host first calls setVehicleColorList, which sets the title, clears the search box
 * and attaches a new adapter. After that, each edit to the search text is passed to that adapter's
 * filter. When the user picks a colour, the optional callback runs, and then the panel of any
 * matching host activity and any matching host fragment is collapsed. The close button only
 * notifies the listener registered through setBottomSheetCloseListener.
 */
package com.elrilor.dramevik.ui.vehicle_color

import android.text.Editable
import android.text.TextWatcher
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.vehicle_color.IDVehicleColorAdapter
import com.elrilor.dramevik.network.response.application.VehicleColor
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
import kotlinx.android.synthetic.main.layout_vehicle_color.view.*

class IDVehicleColorFragment : IDBaseFragment() {

    // Stays null until setVehicleColorList runs, so typing before that filters nothing. Each later
    // call replaces it.
    private var vehicleColorAdapter: IDVehicleColorAdapter? = null
    // Set by the host. If no listener is registered, tapping close does nothing.
    private var bottomSheetClose: BottomSheetClose? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_vehicle_color
    }

    override fun initViews() {
        // Uses the inflated layout through view!!, so this must run after the fragment's view
        // exists.
        view!!.vehicleColorList.setVerticalManager()
        view!!.vehicleColorList.addItemDecoration(
            SimpleDividerItemDecoration(
                activityContext,
                R.color.light_grey
            )
        )
        view!!.searchVehicleColor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit and passes the whole current text to the filter, not just
                // the changed part.
                vehicleColorAdapter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setBottomSheetCloseListener(bottomSheetClose: BottomSheetClose) {
        this.bottomSheetClose = bottomSheetClose
    }

    @OnClick(R.id.close)
    fun onCloseClick() {
        bottomSheetClose?.onClose()
    }

    // activity and fragment are matched separately, so a listed activity and a listed fragment can
    // both collapse. A null or unlisted host collapses nothing.
    fun setVehicleColorList(
        vehicleColors: List<VehicleColor>,
        activity: IDBaseActivity?,
        fragment: IDBaseFragment?,
        titleString: String,
        selectedVehicleColor: VehicleColor?,
        onItemClick: ((VehicleColor) -> Unit)? = null
    ) {
        IDUtils.setValueToView(view!!.title, titleString)
        view!!.vehicleColorList?.visible()
        view!!.searchVehicleColor.visible()
        // Removes any query left from an earlier list before the new adapter is attached.
        clearSearch()
        // A new adapter is built on each call. The lambda below is its click handler and receives
        // the chosen colour.
        vehicleColorAdapter =
            IDVehicleColorAdapter(
                activityContext,
                vehicleColors as ArrayList<VehicleColor>,
                selectedVehicleColor
            )
            {
                // The caller's callback runs before any panel collapses, so it sees the choice
                // while the sheet is still open.
                onItemClick?.invoke(it)
                when (activity) {
                    is IDRegisterActivity -> {
                        activity.collapsePanel()
                    }
                    is IDEditProfileActivity -> {
                        activity.collapsePanel()
                    }
                    is IDJourneyDetailActivity -> {
                        activity.collapsePanel()
                    }
                    is IDAddNewVehicleActivity -> {
                        activity.collapsePanel()
                    }
                }
                // This check runs even when an activity matched above, so a fragment host is also
                // collapsed.
                when (fragment) {
                    is IDContactAndFlightDetailsFragment -> {
                        fragment.collapsePanel()
                    }
                    is IDAdditionalDataFragment -> {
                        fragment.collapsePanel()
                    }
                    is IDUnderTakingFormFragment -> {
                        fragment.collapsePanel()
                    }
                }
            }
        view!!.vehicleColorList?.adapter = vehicleColorAdapter
    }


    // Empties the search field. setVehicleColorList also calls it each time a new list is shown.
    fun clearSearch() {
        IDUtils.setValueToView(view!!.searchVehicleColor, "")
    }

    // Lets the host react to the close button. onClose is its only callback.
    interface BottomSheetClose {
        fun onClose()
    }
}

/*
 * Presents a titled list of vehicle types with a search box and hands the chosen type back to
 * whoever opened it. initViews sets up the list's layout and dividers, plus a watcher that filters
 * through whichever adapter is current. setVehicleTypeList builds a fresh adapter each time it is
 * called. A tap runs the caller's callback and then collapses the panel on the host activity or
 * fragment when its type is recognized. The close button just notifies the close listener.
 */
package com.elrilor.dramevik.ui.vehicle_type

import android.text.Editable
import android.text.TextWatcher
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.vehicle_type.IDVehicleTypeAdapter
import com.elrilor.dramevik.network.response.application.VehicleType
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
import kotlinx.android.synthetic.main.layout_vehicle_type.view.*

class IDVehicleTypeFragment : IDBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_vehicle_type
    }

    private var bottomSheetClose: BottomSheetClose? = null
    // Stays null until setVehicleTypeList runs, so text typed earlier filters nothing; each later
    // call swaps in a new adapter.
    private var vehicleTypeAdapter: IDVehicleTypeAdapter? = null

    override fun initViews() {

        view!!.vehicleTypeList.setVerticalManager()

        view!!.vehicleTypeList.addItemDecoration(
            SimpleDividerItemDecoration(
                getActivityContext(),
                R.color.light_grey
            )
        )

        view!!.searchVehicleType.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Filters on every change, using the complete current text of the box.
                vehicleTypeAdapter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    fun setBottomSheetCloseListener(bottomSheetClose: BottomSheetClose) {
        this.bottomSheetClose = bottomSheetClose
    }

    // vehicleTypes has to be an ArrayList at runtime, or the cast below throws ClassCastException.
    // The view must already exist because of the view!! accesses.
    fun setVehicleTypeList (vehicleTypes: List<VehicleType>, activity: IDBaseActivity?, fragment: IDBaseFragment?, titleString: String, selectedVehicleType: VehicleType?, onItemClick: ((VehicleType) -> Unit)? = null) {

        IDUtils.setValueToView(view!!.title, titleString)

        view!!.vehicleTypeList?.visible()
        view!!.searchVehicleType.visible()
        // The search text is reset before the new adapter exists, which leaves the new list
        // unfiltered.
        clearSearch()

        vehicleTypeAdapter = IDVehicleTypeAdapter(
            getActivityContext(),
            vehicleTypes as ArrayList<VehicleType>, selectedVehicleType, onItemClick = {
                onItemClick?.invoke(it)
                activity?.let {
                    // Only IDRegisterActivity, IDEditProfileActivity, IDJourneyDetailActivity and
                    // IDAddNewVehicleActivity hosts collapse here; any other activity type falls
                    // through with no effect.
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
                }
                fragment?.let {
                    // Handled apart from the activity, so a matching activity and a matching
                    // fragment both collapse when both are passed.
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
            }
        )
        // Attaching the adapter replaces whatever list the fragment showed before.
        view!!.vehicleTypeList?.adapter = vehicleTypeAdapter
    }

    fun clearSearch () {
        IDUtils.setValueToView(view!!.searchVehicleType, "")
    }

    interface BottomSheetClose {
        fun onClose()
    }

    // If no listener was given through setBottomSheetCloseListener, the tap is ignored.
    @OnClick(R.id.close)
    fun onCloseClick () {
        bottomSheetClose?.let {
            it.onClose()
        }
    }

}

/*
 * Loads the user's vehicles in two steps and shows the active ones in a list. A request flagged
 * expired runs first, and its result is stored in IDApplication.Companion.expiredVehicles. That
 * result then triggers a second request, and its vehicles fill the adapter. The visibility of the
 * expired label and the add entry is set from both lists. The first load asks only for type 0. The
 * two-step chain starts from onResume while IDConstants.IS_VEHICLE_LIST_CHANGED is true. Tapping a
 * row or the add entry opens IDAddNewVehicleActivity, in edit mode or as a new vehicle.
 */
package com.elrilor.dramevik.ui.home

import android.content.Intent
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.home.IDVehicleListAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.home.mvi.IDHomeController
import com.elrilor.dramevik.ui.home.mvi.IDHomeIntent
import com.elrilor.dramevik.ui.home.mvi.IDHomeState
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.setVerticalItemDecoration
import com.elrilor.dramevik.utils.setVerticalLayoutManager
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDManageVehicleActivity :
    IDBaseViewModelActivity<IDHomeIntent, IDHomeState, IDHomeController>(IDHomeController::class.java) {

    override fun getLayoutId(): Int = R.layout.activity_manage_vehicle
    /**
     * Created in initViews and set on the RecyclerView; until then it is null, and the safe calls
     * in processState skip any list update.
     */
    var vehicleAdapter: IDVehicleListAdapter? = null

    /**
     * The first load sends a type 0 request without setting isExpired, so the intent's default for
     * that flag applies.
     */
    override fun onViewModelReady() {
        val vehicleRequest = IDVehicleRequest()
        vehicleRequest.userId = IDPreference.getUserId(activityContext)?.toLong()
        vehicleRequest.type = 0
        vehicleRequest.transportationType = 0
        invokeIntent(
            IDHomeIntent.GetAllVehicles(
                vehicleRequest = vehicleRequest
            )
        )
    }

    override fun processState(state: IDHomeState) {
        when (state) {
            is IDHomeState.Loading -> requestDidStart()
            is IDHomeState.Error -> {
                requestDidFinish()
                // A missing error message still opens the dialog, with an empty string.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDHomeState.GetAllVehicles -> {
                requestDidFinish()
                // When the response block is null, only the loader is cleared and the screen is
                // left as it was.
                state.allVehicleResponse.response?.let { response ->
                    if (response.status == IDAPIConstants.RESPONSE_SUCCESS) {
                        if (state.isExpired) {
                            // Cache the expired vehicles, then request the active list
                            IDApplication.Companion.expiredVehicles =
                                state.allVehicleResponse.vehicles as ArrayList<VehicleDetails>?
                            val vehicleRequest = IDVehicleRequest()
                            vehicleRequest.userId = IDPreference.getUserId(activityContext)?.toLong()
                            vehicleRequest.type = 0
                            vehicleRequest.transportationType = 0
                            invokeIntent(
                                IDHomeIntent.GetAllVehicles(
                                    vehicleRequest = vehicleRequest,
                                    isExpired = false
                                )
                            )
                        } else {
                            state.allVehicleResponse.vehicles?.let {
                                // The label follows the list cached from the last response flagged
                                // expired, not this response; a null or empty cache hides it.
                                if (IDApplication.Companion.expiredVehicles.isNullOrEmpty()) {
                                    findViewById<IDAvenirHeavyTextView>(R.id.expiredVehicle).gone()
                                } else {
                                    findViewById<IDAvenirHeavyTextView>(R.id.expiredVehicle).visible()
                                }
                                // The add entry is hidden only when exactly five vehicles come
                                // back, and shown again otherwise.
                                if (it.size == 5)
                                    findViewById<LinearLayout>(R.id.addVehicleLayout).gone()
                                else
                                    findViewById<LinearLayout>(R.id.addVehicleLayout).visible()
                            } ?: run {
                                // A null vehicle list hides the expired label but leaves
                                // addVehicleLayout at whatever visibility it already had.
                                findViewById<IDAvenirHeavyTextView>(R.id.expiredVehicle).gone()
                            }
                            // A null list is replaced by an empty ArrayList, so the adapter always
                            // receives a non-null list.
                            vehicleAdapter?.setVehicleList(
                                state.allVehicleResponse.vehicles as ArrayList<VehicleDetails>? ?: ArrayList())
                        }
                    } else
                        response.responseDescription?.let { msg ->
                            showCommonErrorMessageDialog(msg)
                        }
                }
            }
        }
    }


    override fun initViews() {
        findViewById<IDAvenirHeavyTextView>(R.id.header_name).text =
            getString(R.string.manage_vehicles)
        vehicleAdapter = IDVehicleListAdapter(activityContext)
        findViewById<RecyclerView>(R.id.vehicleList).setVerticalLayoutManager()
        findViewById<RecyclerView>(R.id.vehicleList).setVerticalItemDecoration(
            IDUtils.getDimen(activityContext, R.dimen.margin_normal),
            spaceAfterLast = 0
        )
        findViewById<RecyclerView>(R.id.vehicleList).adapter = vehicleAdapter
        // Tapping a row opens the add screen with FROM_VEHICLE_EDIT set to true and the tapped
        // VehicleDetails, which may be null, under VEHICLE_DETAIL.
        vehicleAdapter?.setClickListener(
            object : IDVehicleListAdapter.OnItemClickListener {
                override fun OnItemClick(vehicleDetails: VehicleDetails?) {
                    val intent = Intent(activityContext, IDAddNewVehicleActivity::class.java)
                    intent.putExtra("FROM_VEHICLE_EDIT", true)
                    intent.putExtra("VEHICLE_DETAIL", vehicleDetails)
                    startActivity(intent)
                }

            })
    }

    /**
     * Bound through ButterKnife to addVehicleLayout, so it cannot fire while that layout is gone
     * after a five-vehicle response.
     */
    @OnClick(R.id.addVehicleLayout)
    fun addNewVehicle() {
        startActivity(Intent(activityContext, IDAddNewVehicleActivity::class.java))
    }

    /**
     * Runs on every resume while IDConstants.IS_VEHICLE_LIST_CHANGED is true. It sends a type 1
     * request flagged expired, and processState answers that response with the follow-up request.
     */
    override fun onResume() {
        super.onResume()
        if (IDConstants.IS_VEHICLE_LIST_CHANGED) {
            val vehicleRequest = IDVehicleRequest()
            vehicleRequest.userId = IDPreference.getUserId(activityContext)?.toLong()
            vehicleRequest.type = 1
            vehicleRequest.transportationType = 0
            invokeIntent(
                IDHomeIntent.GetAllVehicles(
                    vehicleRequest = vehicleRequest,
                    isExpired = true
                )
            )
        }
    }

}

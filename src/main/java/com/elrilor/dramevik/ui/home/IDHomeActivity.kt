/*
 * Serves as the home screen of the app. When the view model is ready, it passes a batch of intents
 * to invokeIntent: lookup lists in the stored language, the user's transactions and, after login,
 * expired vehicles. processState receives the resulting states, stops the loading indicator and,
 * on success, either caches a lookup list as JSON in IDPreference, fills the transaction list or
 * warns about expired vehicles. A failed response shows its server description in a dialog. The
 * buttons open profile editing, a logout confirmation, a fresh application flow and vehicle
 * management, and onResume rebuilds the screen after a language change.
 */
package com.elrilor.dramevik.ui.home

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.elrilor.dramevik.network.IDAPIConstants
import com.google.gson.Gson
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.home.IDTransactionListAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.IDTransactionData
import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.elrilor.dramevik.ui.application.onboarding.IDApplicationOnBoardingActivity
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.home.mvi.IDHomeController
import com.elrilor.dramevik.ui.home.mvi.IDHomeIntent
import com.elrilor.dramevik.ui.home.mvi.IDHomeState
import com.elrilor.dramevik.ui.profile.IDEditProfileActivity
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.setVerticalItemDecoration
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.util.ArrayList

/**
 * The base activity is parameterised with the home intent, state and controller types and is
 * handed the controller class; this activity supplies initViews, onViewModelReady, processState
 * and getLayoutId.
 */
class IDHomeActivity :
    IDBaseViewModelActivity<IDHomeIntent, IDHomeState, IDHomeController>(IDHomeController::class.java) {

    /**
     * Created in setAdapter during initViews and nullable until then; processState reaches it with
     * a safe call, so a transaction result that arrives before creation is dropped.
     */
    private var transactionAdapter: IDTransactionListAdapter? = null

    /**
     * Builds the list and its adapter first, then fills the user name label from preferences.
     */
    override fun initViews() {
        setAdapter()
        setUserData()
    }

    /**
     * Lays the transaction list out as a non-reversed vertical list, with margin_normal passed for
     * both spacing values of the item decoration.
     */
    private fun setAdapter() {
        findViewById<RecyclerView>(R.id.transactionList)?.layoutManager =
            LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.transactionList).setVerticalItemDecoration(
            IDUtils.getDimen(activityContext, R.dimen.margin_normal),
            IDUtils.getDimen(activityContext, R.dimen.margin_normal)
        )

        // The click listener is registered on the same adapter instance after it is attached, so
        // clicks work whether the listener is set before or after attachment.
        transactionAdapter = IDTransactionListAdapter(activityContext)
        findViewById<RecyclerView>(R.id.transactionList).adapter = transactionAdapter
        transactionAdapter?.setClickListener(object : IDTransactionListAdapter.OnItemClickListener {
            // Opens the application list for the tapped transaction, passing the whole object as
            // the "TRANSACTION" extra; putExtra compiles only because IDTransactionData is
            // Parcelable or Serializable.
            override fun OnItemClick(transactionData: IDTransactionData) {
                Intent(activityContext, IDApplicationListActivity::class.java).apply {
                    putExtra("TRANSACTION", transactionData)
                    startActivity(this)
                }
            }

        })
    }

    /**
     * With a stored language code, all nine lookup requests go out with that code. Without one,
     * only the country list is requested, with "ENGLISH", so the other cached lookup lists are
     * left as they were.
     */
    override fun onViewModelReady() {
        IDPreference.getLanguageCode(activityContext)?.let {
            invokeIntent(
                IDHomeIntent.CountryList(
                    IDGetCountryRequest().apply {
                        // The country list is requested with type 0 in both the language and the
                        // fallback branch.
                        countryListType = 0
                        preferredLanguage = it
                    }
                )
            )

            // Each remaining lookup uses a plain IDBaseRequest carrying only the language, and
            // each result is cached by its own branch in processState.
            invokeIntent(IDHomeIntent.GetVehicleColors(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )
            invokeIntent(IDHomeIntent.GetVehicleTypes(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )
            invokeIntent(IDHomeIntent.GetVehicleModels(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )

            invokeIntent(IDHomeIntent.GetEvents(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )

            invokeIntent(IDHomeIntent.GetReligions(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )

            invokeIntent(IDHomeIntent.GetMaritalStatuses(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )

            invokeIntent(IDHomeIntent.GetVaccineNames(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )

            invokeIntent(IDHomeIntent.GetShipTypes(IDBaseRequest().apply {
                preferredLanguage = it
            })
            )

        } ?: run {
            // Fallback taken when getLanguageCode returns null.
            invokeIntent(
                IDHomeIntent.CountryList(
                    IDGetCountryRequest().apply {
                        countryListType = 0
                        preferredLanguage = "ENGLISH"
                    }
                )
            )
        }

        // Transactions load only when a user id is stored. The expired-vehicle check also needs
        // the "fromLogin" extra to be true, so it runs after login and after the language-change
        // restart, not on every visit.
        IDPreference.getUserId(activityContext)?.let {
            invokeIntent(
                IDHomeIntent.ListTransaction(it)
            )
            if (intent.getBooleanExtra("fromLogin", false)) {
                invokeIntent(
                    IDHomeIntent.GetAllVehicles(
                        IDVehicleRequest().apply {
                            userId = it.toLong()
                            type = 1 //expired vehicles
                            // Sent as 0 together with type 1, the expired-vehicle type, to narrow
                            // the vehicle query.
                            transportationType = 0
                        }
                    )
                )
            }
        }

    }

    /**
     * LANGUAGE_CHANGED is a global flag. It is cleared before the restart so the new instance's
     * onResume does not restart again, and the restart re-runs onViewModelReady so the lookups are
     * fetched in the new language.
     */
    override fun onResume() {
        super.onResume()
        if (IDConstants.LANGUAGE_CHANGED) {
            IDConstants.LANGUAGE_CHANGED = false
            Intent(this, IDHomeActivity::class.java).apply {
                // Copies "fromLogin" into the new intent so the expired-vehicle check is repeated
                // by the rebuilt screen when it was due on this one.
                putExtra("fromLogin", intent.getBooleanExtra("fromLogin", false))
                startActivity(this)
            }
            // Closes this instance so only the rebuilt home screen stays on the back stack.
            finish()
        }
    }

    /**
     * Every branch except Loading ends the loading indicator first. A response counts as
     * successful only when its status equals RESPONSE_SUCCESS. On failure a dialog appears only if
     * responseDescription is non-null; otherwise the failure passes silently.
     */
    override fun processState(state: IDHomeState) {
        when (state) {
            is IDHomeState.Loading -> {
                requestDidStart()
            }

            is IDHomeState.Error -> {
                requestDidFinish()
                // If errorData or its message is null, the dialog is shown with an empty string.
                showCommonErrorMessageDialog(
                    state.errorData?.message ?: ""
                )
            }

            is IDHomeState.GetCountryList -> {
                requestDidFinish()
                val isSuccess =
                    state.countryListResponse.response?.status != null && state.countryListResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // The country list is cast to ArrayList and stored as a JSON string, using a
                    // new Gson instance for the call.
                    IDPreference.setCountryList(
                        activityContext,
                        Gson().toJson(state.countryListResponse.countries as ArrayList)
                    )
                } else {
                    state.countryListResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.ListTransaction -> {
                requestDidFinish()
                val isSuccess =
                    state.listTransaction.response?.status != null && state.listTransaction.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Hands the adapter the transactions from the response through
                    // setATransactionList.
                    transactionAdapter?.setATransactionList(state.listTransaction.transactions as ArrayList<IDTransactionData>)
                } else {
                    state.listTransaction.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetVehicleColors -> {
                requestDidFinish()
                val isSuccess =
                    state.vehicleColorsResponse.response?.status != null && state.vehicleColorsResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Caching happens only when the list is non-null. A null list on a successful
                    // response leaves the previously stored JSON in place.
                    state.vehicleColorsResponse.vehicleColors?.run {
                        IDPreference.setVehicleColorList(
                            activityContext,
                            Gson().toJson(state.vehicleColorsResponse?.vehicleColors as ArrayList)
                        )
                    }
                } else {
                    state.vehicleColorsResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetVaccineNames -> {
                requestDidFinish()
                val isSuccess =
                    state.vaccineNamesResponse.response?.status != null && state.vaccineNamesResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Same pattern as the vehicle colors branch: a successful response with a null
                    // vaccine list leaves the stored value in place.
                    state.vaccineNamesResponse.vaccines?.run {
                        IDPreference.setVaccineNameList(
                            activityContext,
                            Gson().toJson(state.vaccineNamesResponse?.vaccines as ArrayList)
                        )
                    }
                } else {
                    state.vaccineNamesResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetVehicleTypes -> {
                requestDidFinish()
                val isSuccess =
                    state.vehicleTypesResponse.response?.status != null && state.vehicleTypesResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Vehicle types are cached only when present, read back through the state for
                    // the JSON conversion.
                    state.vehicleTypesResponse.vehicleTypes?.run {
                        IDPreference.setVehicleTypeList(
                            activityContext,
                            Gson().toJson(state.vehicleTypesResponse?.vehicleTypes as ArrayList)
                        )
                    }
                } else {
                    state.vehicleTypesResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetVehicleModels -> {
                requestDidFinish()
                val isSuccess =
                    state.vehicleModelsResponse.response?.status != null && state.vehicleModelsResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Vehicle models are cached only when present, using the same null guard as
                    // the other lookup lists.
                    state.vehicleModelsResponse.vehicleModels?.run {
                        IDPreference.setVehicleModelList(
                            activityContext,
                            Gson().toJson(state.vehicleModelsResponse?.vehicleModels as ArrayList)
                        )
                    }
                } else {
                    state.vehicleModelsResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetEvents -> {
                requestDidFinish()
                val isSuccess =
                    state.eventsResponse.response?.status != null && state.eventsResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Events are cached only when the response carries a non-null list.
                    state.eventsResponse.events?.run {
                        IDPreference.setEventsList(
                            activityContext,
                            Gson().toJson(state.eventsResponse?.events as ArrayList)
                        )
                    }
                } else {
                    state.eventsResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetShipTypes -> {
                requestDidFinish()
                val isSuccess =
                    state.shipTypesResponse.response?.status != null && state.shipTypesResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Ship types are cached only when the response carries a non-null list.
                    state.shipTypesResponse.shipTypes?.run {
                        IDPreference.setShipTypesList(
                            activityContext,
                            Gson().toJson(state.shipTypesResponse?.shipTypes as ArrayList)
                        )
                    }
                } else {
                    state.shipTypesResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetReligions -> {
                requestDidFinish()
                val isSuccess =
                    state.religionsResponse.response?.status != null && state.religionsResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Religions are cached only when the response carries a non-null list.
                    state.religionsResponse.religions?.run {
                        IDPreference.setReligionsList(
                            activityContext,
                            Gson().toJson(state.religionsResponse?.religions as ArrayList)
                        )
                    }
                } else {
                    state.religionsResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetMaritalStatuses -> {
                requestDidFinish()
                val isSuccess =
                    state.maritalStatusesResponse.response?.status != null && state.maritalStatusesResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // Marital statuses are cached only when the response carries a non-null list.
                    state.maritalStatusesResponse.maritalStatuses?.run {
                        IDPreference.setMaritalStatusesList(
                            activityContext,
                            Gson().toJson(state.maritalStatusesResponse?.maritalStatuses as ArrayList)
                        )
                    }
                } else {
                    state.maritalStatusesResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }

            is IDHomeState.GetAllVehicles -> {
                requestDidFinish()
                val isSuccess =
                    state.allVehicleResponse.response?.status != null && state.allVehicleResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (isSuccess) {
                    // A null or empty list shows no warning and leaves
                    // IDApplication.expiredVehicles at whatever it held before.
                    if (!state.allVehicleResponse.vehicles.isNullOrEmpty()) {
                        // Kept in the application-wide IDApplication field rather than in this
                        // activity.
                        IDApplication.expiredVehicles =
                            state.allVehicleResponse.vehicles as ArrayList<VehicleDetails>
                        // Builds a one-button warning whose OK only dismisses it; create() may
                        // return null, which is why the dialog is used through a safe call.
                        val dialog = IDCommonDialog(activityContext).apply {
                            confirmClick {
                                dismissDialog()
                            }
                            setTitleValue(getString(R.string.warning))
                            setMessage(getString(R.string.expired_vehicle_msg))
                            setIcon(R.drawable.warning_red)
                            setConfirmButtonText(getString(R.string.ok_))
                        }.create()

                        dialog?.run {
                            // Here setSize receives the activity itself, while logoutDialog passes
                            // activityContext.
                            setSize(this@IDHomeActivity)
                            // Made non-cancelable so back presses and outside taps do not dismiss
                            // it; OK is the only way out.
                            setCancelable(false)
                            show()
                        }
                    }
                } else {
                    state.allVehicleResponse.response?.responseDescription?.run {
                        showCommonErrorMessageDialog(this)
                    }
                }
            }
        }
    }

    /**
     * Set to true when the logout dialog opens; nothing shown here sets it back to false.
     */
    private var isDialogVisible = false

    /**
     * If no name is stored, the label keeps whatever text the layout gives it.
     */
    private fun setUserData() {
        IDPreference.getName(activityContext)?.apply {
            findViewById<IDAvenirHeavyTextView>(R.id.userName).text = this
        }
    }

    @OnClick(R.id.buttonEditProfile)
    fun buttonEditProfile() {
        startActivity(Intent(activityContext, IDEditProfileActivity::class.java))
    }

    @OnClick(R.id.buttonLogOut)
    fun buttonLogOut() {
        logoutDialog()
    }

    /**
     * Starts a new application from a blank draft. The shared request object is replaced and the
     * completed steps are cleared, so onboarding does not resume an earlier draft.
     */
    @OnClick(R.id.newApplication)
    fun newApplication() {
        IDApplication.addApplicationRequest = IDHomeApplicationData()
        IDApplication.completedStep.clear()
        startActivity(Intent(activityContext, IDApplicationOnBoardingActivity::class.java))
    }

    @OnClick(R.id.manageVehicle)
    fun manageVehicle() {
        // Opens vehicle management with no extras.
        startActivity(Intent(activityContext, IDManageVehicleActivity::class.java))
    }

    /**
     * Supplies the home layout for the base activity to inflate.
     */
    override fun getLayoutId(): Int = R.layout.activity_home

    /**
     * Yes dismisses the dialog and then calls logOut; No only dismisses it. The dialog is
     * non-cancelable, so the user must pick one of the two.
     */
    private fun logoutDialog() {
        isDialogVisible = true
        val dialog = IDCommonDialog(activityContext).apply {
            confirmClick {
                dismissDialog()
                logOut()
            }
            cancelClick {
                dismissDialog()
            }
            setTitleValue(getString(R.string.logout_))
            setMessage(getString(R.string.logout_description_))
            setIcon(R.drawable.logout_large)
            setConfirmButtonText(getString(R.string.yes_))
            setCancelButtonText(getString(R.string.no_))
        }.create()
        dialog?.run {
            setSize(activityContext)
            setCancelable(false)
            show()
        }
    }
}

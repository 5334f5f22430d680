/*
 * Shows the applications of one transaction passed in the launching intent. Once the view model is
 * ready, it reads the transaction, sets the header and requests the list. processState turns
 * loading, error and list states into progress, dialogs or an adapter update. The list handler
 * also sets global application counters and hides the add-new layout once the transaction's
 * application count is reached.
 */
package com.elrilor.dramevik.ui.home

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.home.IDApplicationListAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.IDListApplicationResponse
import com.elrilor.dramevik.network.response.home.IDTransactionData
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.home.mvi.IDHomeController
import com.elrilor.dramevik.ui.home.mvi.IDHomeIntent
import com.elrilor.dramevik.ui.home.mvi.IDHomeState
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.setVerticalItemDecoration
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.activity_application_list.*

/**
 * This activity show all the applications in a transaction
 */
class IDApplicationListActivity :
    IDBaseViewModelActivity<IDHomeIntent, IDHomeState, IDHomeController>(IDHomeController::class.java) {

    // Last list received from the server; its size feeds the counters and the add-new check.
    private var applications: List<IDHomeApplicationData>? = null
    private var applicationListAdapter: IDApplicationListAdapter? = null
    // Transaction from the TRANSACTION extra; it stays null if the extra is missing, and then no
    // list request is sent.
    private var transaction: IDTransactionData? = null
    override fun onViewModelReady() {
        intent.getSerializableExtra("TRANSACTION")?.let {
            transaction = (it as IDTransactionData)
            header_name.text = (getString(R.string.transaction_id) + " " + it.transactionId)
        }
        // The list request is sent only when both the transaction and its id are present.
        transaction?.transactionId?.let {
            invokeIntent(IDHomeIntent.ListApplication(it))
        }


    }

    override fun initViews() {
        // setApplicationList updates the adapter through a safe call, so a list arriving before
        // this runs is not shown.
        setAdapter()
        header_back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun processState(state: IDHomeState) {
        when (state) {
            is IDHomeState.Loading -> {
                requestDidStart()
            }
            is IDHomeState.Error -> {
                requestDidFinish()
                // A missing error message shows the dialog with empty text.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDHomeState.ListApplication -> {
                requestDidFinish()
                // Success depends only on the status matching the success constant; a null
                // response counts as a failure.
                val success = state.listApplicationResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
                if (success) {
                    setApplicationList(state.listApplicationResponse)
                } else {
                    // On a failure with no response description, nothing is shown.
                    state.listApplicationResponse.response?.responseDescription?.let {
                        showCommonErrorMessageDialog(
                            it
                        )
                    }
                }
            }
        }
    }

    private fun setApplicationList(listApplicationResponse: IDListApplicationResponse) {
        // A null application list leaves the adapter, the counters and the add-new layout
        // untouched.
        listApplicationResponse.applications?.let {
            applications = it
            applicationListAdapter?.setApplicationList(it as ArrayList<IDHomeApplicationData>)
            IDApplication.totalApplicationCount = transaction?.numberOfApplication?.toInt() ?: 0
            // The current count is one past the loaded list, so with 2 applications loaded it is
            // 3.
            IDApplication.currentApplicationCount = (applications?.size ?: 0) + 1
            // With 3 applications allowed and 3 loaded, the add-new layout is hidden, and with 2
            // loaded it shows; a null count never equals the size, so the layout stays visible.
            if (transaction?.numberOfApplication?.toInt() == (applications?.size ?: 0)) {
                addNewLayout.gone()
            } else {
                addNewLayout.visible()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_application_list
    }

    /**
     * Internal method to set up the application list and its adapter
     */
    private fun setAdapter() {
        val linearLayoutManager =
            LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        applicationList?.layoutManager = linearLayoutManager
        // Uses the normal margin dimension for both spacing values of the vertical item
        // decoration.
        applicationList.setVerticalItemDecoration(
            IDUtils.getDimen(
                activityContext,
                R.dimen.margin_normal
            ),
            IDUtils.getDimen(
                activityContext,
                R.dimen.margin_normal
            )
        )
        applicationListAdapter = IDApplicationListAdapter(activityContext)
        applicationList.adapter = applicationListAdapter

    }

    /**
     * Internal method to redirect to application view pager screen and add a new application
     */
    @OnClick(R.id.addNewApplication)
    fun goNext() {
        val intent = Intent(activityContext, IDApplicationPagerActivity::class.java)
        // Both extras are null when no transaction was received.
        intent.putExtra("TRANSACTION_ID", transaction?.transactionId)
        intent.putExtra("ARRIVAL_WAY", transaction?.arrivalWay)
        startActivity(intent)
    }
}

/*
 * Shows a searchable list of religions in a panel hosted by an activity or fragment. initViews
 * sets up the list's layout and divider, and adds a search watcher that sends each edit to
 * whichever adapter is current. setReligionList needs the fragment's view to exist because it
 * calls requireView, and it builds a new adapter on each call. A tapped row runs the caller's
 * callback and then collapses the host's panel. The close button only notifies the listener set
 * through setBottomSheetCloseListener.
 */
package com.elrilor.dramevik.ui.religion

import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.religion.IDReligionAdapter
import com.elrilor.dramevik.network.response.application.Religion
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

class IDReligionFragment : IDBaseFragment() {
    interface BottomSheetClose {
        fun onClose()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_religion
    }

    /**
     * religionAdapter stays null until setReligionList runs, so typing before then does nothing
     * because of the safe call.
     */
    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.religionList).setVerticalManager()
        requireView().findViewById<RecyclerView>(R.id.religionList).addItemDecoration(
                SimpleDividerItemDecoration(activityContext, R.color.light_grey)
        )
        requireView().findViewById<IDAvenirHeavyEditText>(R.id.searchReligion).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                religionAdapter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * Replaced on every setReligionList call, and the search watcher reads this field each time,
     * so filtering always applies to the list set most recently.
     */
    private var religionAdapter: IDReligionAdapter? = null
    /**
     * Stays null until setBottomSheetCloseListener is called, and until then close taps are
     * ignored.
     */
    private var bottomSheetClose: BottomSheetClose? = null
    fun setBottomSheetCloseListener(bottomSheetClose: BottomSheetClose) {
        this.bottomSheetClose = bottomSheetClose
    }

    /**
     * Throws if called before the fragment's view is created or after it is destroyed, because
     * every lookup goes through requireView. onItemClick defaults to null, so a row tap may only
     * collapse the panel.
     */
    fun setReligionList(
        religions: List<@JvmSuppressWildcards Religion>, activity: IDBaseActivity?,
        fragment: IDBaseFragment?,
        titleString: String, selectedReligion: Religion?, onItemClick: ((religion: Religion) -> Unit)? = null
    ) {
        IDUtils.setValueToView(requireView().findViewById<IDAvenirHeavyTextView>(R.id.title), titleString)

        requireView().findViewById<RecyclerView>(R.id.religionList)?.visible()
        requireView().findViewById<IDAvenirHeavyEditText>(R.id.searchReligion).visible()
        // Runs before the new adapter is assigned, so any watcher call caused by clearing the text
        // reaches the previous adapter, not the new one.
        clearSearch()

        religionAdapter = IDReligionAdapter(
            activityContext, religions as ArrayList<Religion>,
            selectedReligion = selectedReligion
        ) {
            onItemClick?.invoke(it)
            // Collapse the sliding panel of whichever host opened this list
            if (activity != null) {
                if (activity is IDRegisterActivity)
                    activity.collapsePanel()
                else if (activity is IDEditProfileActivity)
                    activity.collapsePanel()
                else if (activity is IDJourneyDetailActivity)
                    activity.collapsePanel()
                else if (activity is IDAddNewVehicleActivity)
                    activity.collapsePanel()
            }
            if (fragment != null) {
                if (fragment is IDContactAndFlightDetailsFragment)
                    fragment.collapsePanel()
                else if (fragment is IDAdditionalDataFragment)
                    fragment.collapsePanel()
                else if (fragment is IDUnderTakingFormFragment)
                    fragment.collapsePanel()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.religionList)?.adapter = religionAdapter
    }

    fun clearSearch() {
        IDUtils.setValueToView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.searchReligion), "")
    }

    /**
     * Only forwards the tap to the listener. The fragment does not hide or remove itself here.
     */
    @OnClick(R.id.close)
    fun onCloseClick() {
        bottomSheetClose?.onClose()
    }
}

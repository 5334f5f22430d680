/*
 * Shows a searchable list of Event items inside a bottom sheet and reports which one the user
 * picks. initViews gives the list a vertical layout and dividers, and makes every search edit
 * filter whichever adapter is current. setEventList must be called before anything appears: it
 * sets the title, shows the list and search field, empties the search and installs a fresh
 * adapter. Tapping an item runs the caller's callback and then collapses the panel of the host
 * screen passed in. The close button forwards to the listener set through
 * setBottomSheetCloseListener.
 */
package com.elrilor.dramevik.ui.event

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.event.IDEventAdapter
import com.elrilor.dramevik.network.response.application.Event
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
import kotlinx.android.synthetic.main.layout_event.*

class IDEventFragment : IDBaseFragment() {

    // Set by the host screen; while it is null, taps on the close button do nothing.
    private var bottomSheetClose: BottomSheetClose? = null
    // Replaced on each setEventList call; it is null before the first call, so search edits made
    // then are ignored.
    private var eventAdapter: IDEventAdapter? = null

    interface BottomSheetClose {
        fun onClose()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_event
    }

    override fun initViews() {
        eventList.setVerticalManager()
        eventList.addItemDecoration(SimpleDividerItemDecoration(activityContext, R.color.light_grey))
        searchEvent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Filters the adapter that is current when the text changes, so a newly set list
                // is filtered from the next edit on.
                eventAdapter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    @OnClick(R.id.ivClose)
    fun onCloseClick() {
        bottomSheetClose?.onClose()
    }

    fun setBottomSheetCloseListener(bottomSheetClose: BottomSheetClose) {
        this.bottomSheetClose = bottomSheetClose
    }

    fun setEventList(
        events: List<Event>, activity: IDBaseActivity?,
        fragment: IDBaseFragment?, titleString: String, selectedEvent: Event?, onItemClick: ((Event) -> Unit)? = null
    ) {
        IDUtils.setValueToView(title, titleString)
        eventList?.visible()
        searchEvent.visible()
        // Emptying the search keeps the field in step with the new adapter, which starts
        // unfiltered.
        clearSearch()
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        eventAdapter = IDEventAdapter(activityContext, events as ArrayList<Event>, selectedEvent) {
            // The caller's callback runs before any panel collapses.
            onItemClick?.invoke(it)
            // Close the bottom sheet panel of whichever screen hosts the event list
            if (activity != null) {
                if (activity is IDRegisterActivity) {
                    activity.collapsePanel()
                } else if (activity is IDEditProfileActivity) {
                    activity.collapsePanel()
                } else if (activity is IDJourneyDetailActivity) {
                    activity.collapsePanel()
                } else if (activity is IDAddNewVehicleActivity) {
                    activity.collapsePanel()
                }
            }
            // This check is separate from the activity check, so if both arguments match a known
            // type, both panels collapse. A host of any other type is left open.
            if (fragment != null) {
                if (fragment is IDContactAndFlightDetailsFragment) {
                    fragment.collapsePanel()
                } else if (fragment is IDAdditionalDataFragment) {
                    fragment.collapsePanel()
                } else if (fragment is IDUnderTakingFormFragment) {
                    fragment.collapsePanel()
                }
            }
        }
        eventList?.adapter = eventAdapter
    }

    // Called by setEventList before each new list, and public so host screens can reset the field
    // too.
    fun clearSearch() {
        IDUtils.setValueToView(searchEvent, "")
    }
}

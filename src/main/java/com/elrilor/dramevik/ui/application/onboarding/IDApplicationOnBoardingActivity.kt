/*
 * Shows a swipeable tutorial whose pages are keys read from a string array, trims it by
 * configuration flags, and then hands off to the next screen. initViews reads the launch flag,
 * builds the pager and, when SCAN_PASSPORT_HINT is set, opens on the second page. Skip and Next
 * lead to the same two places. With the hint set they start IDApplicationPagerActivity and leave
 * this screen open. Without it they start IDJourneyDetailActivity and finish. Next moves one page
 * at a time until the last page, where its label becomes done.
 */
package com.elrilor.dramevik.ui.application.onboarding

import android.content.Intent
import android.graphics.Paint
import android.os.SystemClock
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.application.IDApplicationOnBoardingPagerAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDJourneyDetailActivity
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.utils.IDFadeOutTransformation
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.onPageSelected
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.activity_application_on_boarding.*

class IDApplicationOnBoardingActivity: IDBaseActivity() {

    private lateinit var pagerAdapter: IDApplicationOnBoardingPagerAdapter
    private var isFromPassportPage = false

    override fun initViews() {
        // This must run before the currentItem check below, because isFromPassportPage is read
        // only after the pager is built.
        getIntentData()
        setHeaderName(getString(R.string.application_onboarding_title))
        setViewPager()
        if (isFromPassportPage) {
            // Index 1 is the second key left after filtering, so which page it shows depends on
            // the configuration flags.
            viewPager.currentItem = 1
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_application_on_boarding

    private fun getIntentData() {
        isFromPassportPage = intent.getBooleanExtra("SCAN_PASSPORT_HINT", false)
    }

    private fun setViewPager() {
        viewPager.setPageTransformer(true, IDFadeOutTransformation())
        val data: MutableList<String> = mutableListOf()
        data.addAll(resources.getStringArray(R.array.on_boarding_content).toList())
        // A page is kept only when its flag is "1", as the wizard pager adds its pages. A missing
        // key or a null configuration hides it. remove() on a key not in the list does nothing.
        if (IDApplication.configuration?.get("ENABLE_FACE_ACQ") != "1")
            data.remove("face_capture")
        if (IDApplication.configuration?.get("ENABLE_FP_ACQ") != "1")
            data.remove("fingerprint_capture")
        if (IDApplication.configuration?.get("ENABLE_ATTACHMENT") != "1")
            data.remove("pcr_test")
        if (IDApplication.configuration?.get("ENABLE_HEALTH_DECLARTION") != "1")
            data.remove("health_declaration")
        if (IDApplication.configuration?.get("ENABLE_UNDERTAKEN_FORM") != "1")
            data.remove("undertaking_form")
        // Additional data is dropped only when both capture flags are off; with face set to "1"
        // and fingerprint set to "0" the page stays.
        if (IDApplication.configuration?.get("ENABLE_FACE_ACQ") != "1"
            && IDApplication.configuration?.get("ENABLE_FP_ACQ") != "1")
            data.remove("additional_data")
        // The adapter gets the filtered keys in the array's order; each key becomes one fragment's
        // "position" argument.
        pagerAdapter = IDApplicationOnBoardingPagerAdapter(supportFragmentManager, data)
        viewPager.adapter = pagerAdapter
        header_back.visible()
        viewPager.onPageSelected { it ->
            header_back.visible()
            // With four pages, index 3 is the last, so the button reads done and skip is hidden;
            // any earlier index restores next and skip.
            if (it == pagerAdapter.count - 1) {
                next.text = getString(R.string.done)
                skip.gone()
            } else {
                next.text = getString(R.string.next)
                skip.visible()
            }
            // The underline is OR-ed into the existing flags, so repeated selections keep it set
            // without clearing other paint flags.
            next.paintFlags = next.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // The indicator is reached with a safe call, so a layout without it still gets a working
        // pager.
        indicator?.setViewPager(viewPager)
    }

    @OnClick(R.id.header_back)
    fun onBoardingBack() {
        onBackPressed()
        finish()
    }

    private var lastClickTime = 0L

    @OnClick(R.id.skip)
    fun skip() {
        /* Prevent button from multiple click */
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        // This reads the extra again instead of the field, but it gives the same value that
        // initViews stored.
        if (intent.getBooleanExtra("SCAN_PASSPORT_HINT", false)) {
            // The activity is not finished here, so going back returns to the tutorial.
            startActivity(Intent(activityContext, IDApplicationPagerActivity::class.java))
        } else {
            startActivity(Intent(activityContext, IDJourneyDetailActivity::class.java))
            finish()
        }
    }

    @OnClick(R.id.next)
    fun next() {
        // With a count of 5, index 3 advances to 4, while index 4 falls through to the hand-off.
        if ((viewPager.currentItem + 1) < pagerAdapter.count) {
            viewPager.currentItem = viewPager.currentItem + 1
        } else {
            if (intent.getBooleanExtra("SCAN_PASSPORT_HINT", false)) {
                startActivity(Intent(activityContext, IDApplicationPagerActivity::class.java))
            } else {
                startActivity(Intent(activityContext, IDJourneyDetailActivity::class.java))
                finish()
            }
        }
    }

}

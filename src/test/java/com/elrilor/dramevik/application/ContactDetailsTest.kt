/*
 * Walks the wizard's contact page through its checks and on to the next screen. The user
 * registered by ApplicationPart1Support fills the e-mail and phone fields at first. The test then
 * taps useRegisteredEmail before typing its own e-mail. Next it enters values that fail one check
 * at a time, reading each result from the latest dialog. Finally it checks what Continue wrote
 * into IDApplication.addApplicationRequest and completedStep.
 */
package com.elrilor.dramevik.application

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.latestDialogMessage
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application.ApplicationPart1Support.clickRow
import com.elrilor.dramevik.application.ApplicationPart1Support.layOut
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDContactAndFlightDetailsFragment
import com.elrilor.dramevik.ui.common.IDContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The contact page: the registered e-mail and number fill in by default, a bad e-mail and an
 * empty address are refused, and Continue stores the details and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {

    @Test
    fun checksTheDetailsThenStoresThemAndGoesOn() {
        ApplicationPart1Support.loggedInUser()
        // Passport and contact pages only, so Continue here ends the wizard's pages.
        IDApplication.configuration = hashMapOf()
        val wizard = launch(IDApplicationPagerActivity::class.java).get()
        val pager = wizard.findViewById<ViewPager>(R.id.applicationPager)
        // Laying out before and after moving to page 1 lets the pager create the contact fragment,
        // so it can be found among the fragments.
        layOut(pager)
        pager.currentItem = 1
        layOut(pager)
        val page = wizard.supportFragmentManager.fragments
            .first { it is IDContactAndFlightDetailsFragment }.requireView()
        val email = page.findViewById<EditText>(R.id.userEmail)
        // loggedInUser builds the address from a counter, as traveller<n>@mail.example, so only
        // its prefix is fixed.
        assertTrue(email.text.startsWith("traveller"))
        // The phone code is stored as "962" and shown here with a leading plus.
        assertEquals("+962", page.findViewById<TextView>(R.id.mobileCode).text.toString())
        assertEquals("791234567", page.findViewById<EditText>(R.id.userMobile).text.toString())

        page.findViewById<CheckBox>(R.id.useRegisteredEmail).click()
        email.setText("omar@mail")
        page.findViewById<EditText>(R.id.uaeAddress).setText("Villa 3, Al Barsha, Dubai")
        page.findViewById<View>(R.id.buttonContinue).click()
        // The address is filled at this point, so only the e-mail fails and the specific e-mail
        // message appears.
        assertEquals(wizard.getString(R.string.valide_email), latestDialogMessage())

        email.setText("omar@mail.example")
        page.findViewById<EditText>(R.id.uaeAddress).setText("")
        page.findViewById<View>(R.id.buttonContinue).click()
        // With a valid e-mail, the empty address gives the general validation message instead.
        assertEquals(wizard.getString(R.string.validation), latestDialogMessage())

        page.findViewById<View>(R.id.lastCountryVisitedOne).click()
        // Picking a row replaces the field's text with the chosen country's name.
        clickRow(page.findViewById<RecyclerView>(R.id.countryList), "Egypt")
        assertEquals("Egypt", page.findViewById<TextView>(R.id.lastCountryVisitedOne).text.toString())
        page.findViewById<EditText>(R.id.uaeAddress).setText("Villa 3, Al Barsha, Dubai")
        // With every field valid, Continue starts IDContainerActivity instead of moving to another
        // pager page, since this configuration has only two pages.
        page.findViewById<View>(R.id.buttonContinue).click()
        val next = nextStarted(wizard)
        assertEquals(IDContainerActivity::class.java.name, next.component!!.className)
        // The container must receive FRAGMENT_ID 104; the 0 default would show only if the extra
        // were missing.
        assertEquals(104, next.getIntExtra("FRAGMENT_ID", 0))
        val request = IDApplication.addApplicationRequest!!
        assertEquals("omar@mail.example", request.email)
        assertEquals("+962", request.contactNumberCountryCode)
        assertEquals("791234567", request.contactNumber)
        assertEquals("Villa 3, Al Barsha, Dubai", request.uaeAddress)
        // Step 2 is recorded as completed once the contact page passes.
        assertTrue(IDApplication.completedStep.contains(2))
    }
}

/*
 * Collects the contact step of an application form: e-mail, mobile number with a dial code, an
 * address, up to three last-visited countries and an arrival date. initViews loads the stored
 * country list, wires the two "use registered" checkboxes and three text watchers, then toggles
 * the checkboxes so the registered phone and e-mail are filled in. Every text change runs
 * validateAllData, which only restyles the continue button. The continue tap runs
 * validateAndSubmit, which writes the fields into the shared IDApplication.addApplicationRequest,
 * records step 2 and asks the pager activity to move on. All four country pickers share one
 * embedded IDCountryFragment shown as a bottom sheet, whose close callback comes back through
 * onClose and collapsePanel.
 */
package com.elrilor.dramevik.ui.application

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.animateEnableDisable
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.views.IDAvenirHeavyEditText
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as the date picker's callback and as the country sheet's close listener, so both dialogs
 * report back into this fragment's state.
 */
class IDContactAndFlightDetailsFragment : IDBaseFragment(), DatePickerDialog.OnDateSetListener, IDCountryFragment.BottomSheetClose {
    override fun getLayoutId(): Int {
        return R.layout.fragment_flight_details
    }

    /**
     * True while the mobile icon shows its active state, so the icon animation runs once per
     * empty-to-filled change and once per filled-to-empty change, not on every keystroke.
     */
    private var isPhoneAnimated = false
    /**
     * Same idea for the continue button: true while it shows the enabled style, so animateBounce
     * runs only when the form flips between incomplete and complete.
     */
    private var isContinueButtonAnimated = false

    /**
     * One selection shared by all four pickers: whichever picker last chose a country overwrites
     * it, and it is passed as the current selection when any picker opens next.
     */
    private var selectedCountry: IDNationalitiesData? = null

    /**
     * Stays null until configureBackdrop runs, which only happens when a stored country list
     * parses, so the picker handlers must tolerate null.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var dateOfArrival: Date? = null
    /**
     * A single builder reused for every date dialog; each call to flightArrivalDate sets all its
     * options again before build.
     */
    private val dpd = SpinnerDatePickerDialogBuilder()
    /**
     * Captured when the fragment instance is created, so the first dialog opens on that day;
     * onDateSet then overwrites the three defaults so the dialog reopens on the last picked date.
     */
    private val calendarDefault = Calendar.getInstance()
    private var yearDefault = calendarDefault[Calendar.YEAR]
    private var monthDefault = calendarDefault[Calendar.MONTH]
    private var dayDefault = calendarDefault[Calendar.DAY_OF_MONTH]
    private var countryListValues: List<IDNationalitiesData>? = null
    /**
     * Placeholder entry whose name and phone code are both set to the "none" string in
     * setBasicData; it is offered only by the last-visited pickers.
     */
    private var countryNone: IDNationalitiesData? = IDNationalitiesData()
    private var countryListValuesWithNone: ArrayList<IDNationalitiesData>? = ArrayList()

    private var fragmentCountry: IDCountryFragment? = null

    override fun initViews() {

        // setBasicData must come first because it creates the country sheet; the checkbox
        // listeners must exist before the toggles below, since toggle only takes effect through
        // them.
        setBasicData()
        setEmailMobileCheckBox()
        setListener()

        // Toggling fills in the registered phone number and e-mail
        requireView().findViewById<CheckBox>(R.id.useRegisteredNumber).toggle()

        // toggle flips the box's current state, so a box that starts checked in the layout would
        // end up unchecked and its field cleared.
        requireView().findViewById<CheckBox>(R.id.useRegisteredEmail).toggle()
    }

    private fun setListener() {

        // Each watcher only shows or hides the field's end-drawable marker and then re-runs
        // validateAllData; none of them changes the text.
        requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Untrimmed check, so an e-mail of only spaces counts as filled and hides the
                    // marker.
                    if (s != null && s.isNotEmpty()) {

                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail)
                            .hideDrawableEnd()

                    } else {
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail)
                            .showDrawableEnd()
                    }

                    validateAllData()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {


                }

            })

        requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Trimmed check, unlike the e-mail watcher: "   " counts as empty here, so the
                    // icon stays inactive and the marker stays shown.
                    val isNotEmpty = s != null && s.trim().isNotEmpty()
                    // Example: typing "5" sets the active icon, animates it and sets
                    // isPhoneAnimated; typing "55" only sets the image again; deleting all digits
                    // animates back, sets the inactive image and clears the flag.
                    if (isNotEmpty) {

                        requireView().findViewById<ImageView>(R.id.mobileNumberIcon)
                            .setImageResource(R.drawable.mobile_number_icon_active)

                        if (isNotEmpty && !isPhoneAnimated) {
                            requireView().findViewById<ImageView>(R.id.mobileNumberIcon)
                                .animateEnableDisable()
                                .start()
                            isPhoneAnimated = true
                        }

                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvPhone)
                            .hideDrawableEnd()
                    } else {

                        // The inactive image is set only inside this check, so clearing a field
                        // that never became active leaves the icon as it is.
                        if (isPhoneAnimated) {
                            requireView().findViewById<ImageView>(R.id.mobileNumberIcon)
                                .animateEnableDisable()
                                .start()
                            isPhoneAnimated = false
                            requireView().findViewById<ImageView>(R.id.mobileNumberIcon)
                                .setImageResource(R.drawable.mobile_number_icon_inactive)
                        }

                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvPhone)
                            .showDrawableEnd()
                    }

                    validateAllData()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }

            })

        requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    if (s != null && s.isNotEmpty()) {
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvAddress)
                            .hideDrawableEnd()

                    } else {

                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvAddress)
                            .showDrawableEnd()
                    }

                    validateAllData()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

    }

    private fun setEmailMobileCheckBox() {

        // Checked: copy the registered dial code and number from preferences and lock both inputs;
        // unchecked: unlock them and clear the number, while the dial code text stays as it was.
        requireView().findViewById<CheckBox>(R.id.useRegisteredNumber)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {

                    val phoneCode = IDPreference.getPhoneCode(activityContext)
                    if (phoneCode != null) {
                        // Normalises the stored code to a leading plus, e.g. "971" becomes "+971"
                        // and "+971" stays unchanged.
                        if (phoneCode.contains("+")) {
                            IDUtils.setValueToView(
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.mobileCode),
                                phoneCode
                            )
                        } else {
                            IDUtils.setValueToView(
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.mobileCode),
                                "+$phoneCode"
                            )
                        }

                        // Disabling the code layout stops taps from reaching mobileCodeLayout, so
                        // the picker cannot replace the registered code.
                        requireView().findViewById<LinearLayout>(R.id.mobileCodeLayout).isEnabled = false
                    }


                    // A null stored number leaves the field editable and untouched even though the
                    // box is checked.
                    val phoneNumber = IDPreference.getPhoneNumber(activityContext)
                    if (phoneNumber != null) {
                        IDUtils.setValueToView(
                            requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile),
                            phoneNumber
                        )
                        requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile).isEnabled = false

                    }
                } else {

                    requireView().findViewById<LinearLayout>(R.id.mobileCodeLayout).isEnabled = true

                    requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile).isEnabled = true
                    IDUtils.setValueToView(
                        requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile),
                        ""
                    )
                }
            }

        requireView().findViewById<CheckBox>(R.id.useRegisteredEmail)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {

                    // Locked before the preference is read, so the field stays disabled even when
                    // no registered e-mail is stored.
                    requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail).isEnabled = false

                    val email = IDPreference.getEmail(activityContext)
                    if (email != null) {
                        IDUtils.setValueToView(
                            requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail),
                            email
                        )

                    }


                } else {

                    requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail).isEnabled = true
                    IDUtils.setValueToView(
                        requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail),
                        ""
                    )


                }
            }
    }

    /**
     * Builds countryListValuesWithNone as the None entry followed by the stored list; clear()
     * first keeps None from being added twice if this runs again.
     */
    private fun setBasicData() {
        countryNone?.name = getString(R.string.none_)
        countryNone?.phoneCountryCode = getString(R.string.none_)
        countryNone?.code = ""

        countryListValuesWithNone?.clear()
        countryListValuesWithNone?.add(countryNone!!)

        val gson = Gson()
        val type =
            object : TypeToken<List<IDNationalitiesData>>() {

            }.type
        // Gson returns null when the stored string is null or empty; then neither list is filled
        // and configureBackdrop is skipped, so every picker tap does nothing.
        val countryList = gson.fromJson<List<IDNationalitiesData>>(
            IDPreference.getCountryList(activityContext),
            type
        )

        if (countryList != null) {
            countryListValues = countryList
            countryListValuesWithNone?.addAll(countryList)
            configureBackdrop()
        }

    }

    /**
     * Finds the embedded country fragment and registers this fragment as its close listener.
     */
    private fun configureBackdrop() {


        fragmentCountry =
            childFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.let {
            it.setBottomSheetCloseListener(this)
        }

        fragmentCountry?.let {
            // BottomSheetBehavior.from throws unless the country fragment's view is a
            // CoordinatorLayout child with a bottom sheet behaviour; the sheet starts hidden until
            // a picker opens it.
            mBottomSheetBehavior = BottomSheetBehavior.from(it.requireView())
            (mBottomSheetBehavior as BottomSheetBehavior<View>).state = BottomSheetBehavior.STATE_HIDDEN
        }


    }

    /**
     * Hides the sheet only when it is fully expanded; in any other state, including collapsed or
     * already hidden, it finishes the host activity.
     */
    fun collapsePanel() {
        if (mBottomSheetBehavior != null && (mBottomSheetBehavior as BottomSheetBehavior<View>).state == BottomSheetBehavior.STATE_EXPANDED) {
            (mBottomSheetBehavior as BottomSheetBehavior<View>).state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            activityContext.finish()
        }
    }

    @OnClick(R.id.mobileCodeLayout)
    fun mobileCodeLayout() {

        // Expands the sheet before the null checks, so with a missing list the sheet can open with
        // whatever the country fragment already holds.
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The dial-code picker gets the list without the None entry and passes true where the
        // country-name pickers pass false; the title is the country code string.
        countryListValues?.let { innerList ->

            fragmentCountry?.let {
                it.setCountryList(
                    innerList,
                    true,
                    null,
                    this,
                    getString(R.string.country_code_),
                    selectedCountry
                ) { country ->
                    selectedCountry = country
                    // Applies the same plus-prefix rule as the registered code, so picking a
                    // country whose code is "44" shows "+44".
                    selectedCountry?.let {
                        if (it.phoneCountryCode != null) {
                            if (it.phoneCountryCode!!.contains("+")) {
                                IDUtils.setValueToView(
                                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.mobileCode),
                                    it.phoneCountryCode!!
                                )
                            } else {
                                IDUtils.setValueToView(
                                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.mobileCode),
                                    "+${it.phoneCountryCode}"
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The three last-visited pickers differ only in which text view they write; each writes the
     * chosen country's name, and choosing None writes the "none" string.
     */
    @OnClick(R.id.lastCountryVisitedOne)
    fun lastCountryVisitedOne() {

        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // These pickers set only view text; storeData reads none of the three views.
        countryListValuesWithNone?.let { innerList ->

            fragmentCountry?.let {
                it.setCountryList(
                    innerList,
                    false,
                    null,
                    this,
                    getString(R.string.country_name_),
                    selectedCountry
                ) { country ->
                    selectedCountry = country
                    selectedCountry?.let {
                        if (it.name != null) {
                            IDUtils.setValueToView(
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastCountryVisitedOne),
                                it.name!!
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Same flow as lastCountryVisitedOne, writing into the second text view and overwriting the
     * shared selectedCountry.
     */
    @OnClick(R.id.lastCountryVisitedTwo)
    fun lastCountryVisitedTwo() {
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        countryListValuesWithNone?.let { innerList ->

            fragmentCountry?.let {
                it.setCountryList(
                    innerList,
                    false,
                    null,
                    this,
                    getString(R.string.country_name_),
                    selectedCountry
                ) { country ->
                    selectedCountry = country
                    selectedCountry?.let {
                        if (it.name != null) {
                            IDUtils.setValueToView(
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastCountryVisitedTwo),
                                it.name!!
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow again for the third text view; the last picker used decides what selectedCountry
     * holds next time.
     */
    @OnClick(R.id.lastCountryVisitedThree)
    fun lastCountryVisitedThree() {
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        countryListValuesWithNone?.let { innerList ->

            fragmentCountry?.let {
                it.setCountryList(
                    innerList,
                    false,
                    null,
                    this,
                    getString(R.string.country_name_),
                    selectedCountry
                ) { country ->
                    selectedCountry = country
                    selectedCountry?.let {
                        if (it.name != null) {
                            IDUtils.setValueToView(
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastCountryVisitedThree),
                                it.name!!
                            )
                        }
                    }
                }
            }
        }

    }

    fun flightArrivalDate() {

        var mLocale = "en"

        if (IDPreference.getLanguageCode(activityContext) == "ARABIC") {
            mLocale = "ar"
        }

        // Locale.setDefault changes the default for the whole process, not just this dialog: every
        // later locale-dependent formatting in the app uses "ar" or "en" afterwards.
        Locale.setDefault(Locale(mLocale))

        // Today is the earliest selectable date, so an arrival date in the past cannot be picked.
        val minCal = Calendar.getInstance()

        dpd.context(activityContext)
            .callback(this)
            .spinnerTheme(R.style.NumberPickerStyle)
            .defaultDate(yearDefault, monthDefault, dayDefault)
            .minDate(minCal.get(Calendar.YEAR), minCal.get(Calendar.MONTH), minCal.get(Calendar.DAY_OF_MONTH))
            .build().show()
    }

    /**
     * monthOfYear is zero-based as in Calendar, so it is stored and reused without adjustment;
     * picking 5 March gives month 2.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        yearDefault = year
        monthDefault = monthOfYear
        dayDefault = dayOfMonth

        // getInstance starts from the current moment, so dateOfArrival keeps the current time of
        // day on the chosen date.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, yearDefault)
        calendar.set(Calendar.MONTH, monthDefault)
        calendar.set(Calendar.DAY_OF_MONTH, dayDefault)

        dateOfArrival = calendar.time

        // dateOfArrival is not one of the fields validateAllData checks, so this call only
        // refreshes the button for the text fields.
        validateAllData()
    }

    @OnClick(R.id.buttonContinue)
    fun onClickContinue() {
        validateAndSubmit()
    }

    /**
     * Checks e-mail, mobile and address in that order. An empty field marks and focuses itself and
     * lets later checks run, so with e-mail and address both empty the address ends up focused. A
     * malformed e-mail or phone instead shows its own dialog and returns at once, skipping the
     * remaining checks and the generic message.
     */
    private fun validateAndSubmit() {
        var isFormValid = true

        if (IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail)) == null ||
            IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail)).toString().isEmpty()
        ) {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail)
                .showDrawableEnd()

            requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail).requestFocus()

            isFormValid = false
        } else if (!IDUtils.emailValidator(
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail).text.toString()
            )
        ) {
            showCommonErrorMessageDialog(getString(R.string.valide_email))
            // The e-mail field is not empty here, so its marker is hidden while the format dialog
            // is shown.
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail)
                .hideDrawableEnd()

            return
        }

        if (IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile)) == null || IDUtils.getValueFromView(
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile)
            ).toString().isEmpty()
        ) {

            requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvPhone)
                .showDrawableEnd()

            requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile).requestFocus()

            isFormValid = false
        } else if (!IDUtils.phoneValidator(
                IDUtils.getValueFromView(
                    requireView().findViewById<IDAvenirHeavyEditText>(
                        R.id.userMobile
                    )
                )
            )
        ) {
            showCommonErrorMessageDialog(getString(R.string.enter_valid_ph_num))
            return
        }

        // The address is only checked for emptiness, with no format rule.
        if (IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress)) == null || IDUtils.getValueFromView(
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress)
            ).toString().isEmpty()
        ) {

            requireView().findViewById<IDAvenirHeavyTextView>(R.id.tvAddress)
                .showDrawableEnd()

            requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress).requestFocus()

            isFormValid = false
        }


        if (isFormValid) {
            storeData()
            // The cast throws a ClassCastException if this fragment is hosted by any activity
            // other than IDApplicationPagerActivity.
            IDApplication.completedStep.add(2)
            (activityContext as IDApplicationPagerActivity).goNext()
        } else {
            showCommonErrorMessageDialog(getString(R.string.validation))
        }


    }

    /**
     * Writes into the process-wide request object; when addApplicationRequest is null every
     * assignment is skipped and nothing is stored.
     */
    private fun storeData() {
        IDApplication.addApplicationRequest?.email = IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail))
        IDApplication.addApplicationRequest?.contactNumber = IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile))
        // The dial code comes from the displayed text, so it keeps the plus added above, e.g.
        // "+971".
        IDApplication.addApplicationRequest?.contactNumberCountryCode = IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyTextView>(R.id.mobileCode))
        IDApplication.addApplicationRequest?.uaeAddress = IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress))
        IDApplication.addApplicationRequest?.userId = IDPreference.getUserId(activityContext)

    }

    /**
     * Only checks that the three fields are non-empty; e-mail and phone formats are left to
     * validateAndSubmit, so the button can look enabled for input that still fails on submit.
     */
    private fun validateAllData() {


        if (IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail)) == null || IDUtils.getValueFromView(
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.userEmail)
            ).toString().isEmpty() ||
            IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile)) == null || IDUtils.getValueFromView(
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.userMobile)
            ).toString().isEmpty() ||
            IDUtils.getValueFromView(requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress)) == null || IDUtils.getValueFromView(
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.uaeAddress)
            ).toString().isEmpty()
        ) {

            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                .background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            // The bounce plays once when the form turns incomplete and once when it turns
            // complete; example: filling the last empty field bounces the button and sets the
            // flag, and typing more does not bounce it again.
            if (isContinueButtonAnimated) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).animateBounce(
                    1.0f,
                    1.05f,
                    500
                ).start()

                isContinueButtonAnimated = false
            }

        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                .background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)

            if (!isContinueButtonAnimated) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).animateBounce(
                    1.0f,
                    1.05f,
                    500
                ).start()

                isContinueButtonAnimated = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called by the country fragment through BottomSheetClose; the sheet is open at that point, so
     * collapsePanel normally hides it instead of finishing the activity.
     */
    override fun onClose() {
        collapsePanel()
    }
}

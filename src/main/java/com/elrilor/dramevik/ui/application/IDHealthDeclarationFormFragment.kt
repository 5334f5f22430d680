/*
 * Runs one page of a multi-page application: a health declaration form made of radio groups, six
 * accommodation buttons, free-text follow-up fields and an agreement checkbox. Every radio change,
 * text edit, accommodation tap and agreement toggle leads to validateAllData, which only swaps the
 * Continue button's background between button_selector_enabled_brown_small and
 * button_selector_normal_small. Tapping Continue runs validateAndSubmit. It sets isButtonClick,
 * marks every missing answer, and on success copies the answers into
 * IDApplication.addApplicationRequest through storeData before moving the pager on. isButtonClick
 * is shared state: the text watchers show a field's end-drawable marker only after Continue has
 * been tapped once. A country-picker child fragment is held as a hidden bottom sheet, and its
 * close callback either hides the sheet or finishes the activity.
 */
package com.elrilor.dramevik.ui.application

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.home.HealthDeclarationForm
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.utils.IDUtils
import kotlinx.android.synthetic.main.fragment_health_declaration_form.*

class IDHealthDeclarationFormFragment :
    IDBaseViewModelFragment<IDApplicationIntent, IDApplicationState, IDApplicationController>(
        IDApplicationController::class.java
    ), RadioGroup.OnCheckedChangeListener,
    IDCountryFragment.BottomSheetClose {
    // Holds the lowercase key of the chosen accommodation button and is set only in
    // onButtonSelected. The empty string means nothing is chosen, and both validators treat that
    // as missing. storeData uppercases the key, so "shared_accommodation" is stored as
    // "SHARED_ACCOMMODATION".
    private var selectedAccommodation = ""
    // Stays null when configureBackdrop finds no country fragment. In that case collapsePanel
    // always finishes the activity, because a null state never equals STATE_EXPANDED.
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var fragmentCountry: IDCountryFragment? = null
    // Starts false and is set true by the first Continue tap; the shown code never clears it.
    // Until then the text watchers only hide markers, so typing and then deleting text shows no
    // marker before the user tries to continue.
    private var isButtonClick = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_declaration_form
    }

    override fun onViewModelReady() {
    }

    override fun processState(state: IDApplicationState) {
    }

    override fun initViews() {
        // Builds the self-isolation and funding labels from the question text followed by the
        // click_to_select_ text, and passes that same text again as the third argument and false
        // as the fourth. validateAndSubmit rebuilds these labels with a trailing space and without
        // the false argument. btnSelfNo and btnFundYes put back a version with false.
        tvSelfIsolate.text = IDUtils.getStringWithImage(
            getActivityContext(),
            "${getString(R.string.if_required_are_you_able_to_self_isolate)}${getString(R.string.click_to_select_)}",
            getString(R.string.click_to_select_), false
        )
        tvFund.text = IDUtils.getStringWithImage(
            getActivityContext(),
            "${getString(R.string.if_self_isolation_is_required_can_you_fund_your_stay_in_isolation_minimum_50_per_day)}${getString(
                R.string.click_to_select_
            )}", getString(R.string.click_to_select_), false
        )
        // All nine radio groups share onCheckedChanged, which dispatches on the checked button id
        // alone, so button ids must be distinct across groups. bottomLayout is the
        // resident/visitor group.
        radioGroup1.setOnCheckedChangeListener(this)
        radioGroup2.setOnCheckedChangeListener(this)
        radioGroup3.setOnCheckedChangeListener(this)
        radioGroup4.setOnCheckedChangeListener(this)
        radioGroup5.setOnCheckedChangeListener(this)
        bottomLayout.setOnCheckedChangeListener(this)
        radioGroupToilet.setOnCheckedChangeListener(this)
        radioGroupSelf.setOnCheckedChangeListener(this)
        radioGroupFund.setOnCheckedChangeListener(this)
        // Checking the agreement clears all compound drawables, and unchecking puts
        // ic_error_red_new at the end. This happens even before Continue is tapped, unlike the
        // text watchers, which wait for isButtonClick.
        agreement.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_error_red_new,
                    0
                )
            }
            // Revalidates so the Continue background follows the checkbox, then plays the bounce
            // animation on every toggle, whether checked or unchecked.
            validateAllData()
            buttonContinue.animateBounce(1f, 1.05f, 500L, 0L).start()
        }
        // configureBackdrop calls requireView on the child fragment, which throws
        // IllegalStateException if that fragment has no view yet.
        configureBackdrop()
        setListener()
    }

    // Attaches one TextWatcher per free-text field, each paired with its label. In onTextChanged,
    // an empty field shows the label's end drawable only after Continue has been tapped, any other
    // case hides it, and every change reruns validateAllData. The watchers also fire on the
    // setText("") calls in onCheckedChanged and onButtonSelected. For example, once isButtonClick
    // is true, choosing Resident clears jobCategory, placeOfWork and employerAddress and at once
    // shows all three labels' markers.
    private fun setListener() {
        jobCategory.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvJobCategory.showDrawableEnd()
                } else {
                    tvJobCategory.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        employerAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvEmpAddress.showDrawableEnd()
                } else {
                    tvEmpAddress.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        placeOfWork.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvPlaceOfWork.showDrawableEnd()
                } else {
                    tvPlaceOfWork.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        // Unlike the other watchers, this one never shows tvAccommodationType's drawable; both
        // branches hide it. An empty count is instead shown by rebuilding tvNoOfPeople with
        // getStringWithImage and a null third argument, the same call validateAndSubmit makes for
        // this field.
        etNumOfPeople.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val text1 = getString(R.string.how_many_people_are_living_in_the_same_accommodation)
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvAccommodationType.hideDrawableEnd()
                    tvNoOfPeople.text = IDUtils.getStringWithImage(
                        getActivityContext(),
                        "$text1 ",
                        null
                    )
                } else {
                    // A non-empty count clears tvAccommodationType's error icon. It also resets
                    // tvNoOfPeople to plain text, which drops the marker image.
                    tvAccommodationType.hideDrawableEnd()
                    tvNoOfPeople.text = "$text1 "
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        // etReason belongs to the self-isolation Yes branch inside llSelfIsolationYes.
        // etSpecification, below, belongs to the funding No branch inside llSpecification.
        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvIsolationSpecify.showDrawableEnd()
                } else {
                    tvIsolationSpecify.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        etSpecification.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvFundSpecify.showDrawableEnd()
                } else {
                    tvFundSpecify.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        etSpecification1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvSpecify1.showDrawableEnd()
                } else {
                    tvSpecify1.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        etSpecification2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvSpecify2.showDrawableEnd()
                } else {
                    tvSpecify2.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        etSpecification4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.isNullOrEmpty() && isButtonClick) {
                    tvSpecify4.showDrawableEnd()
                } else {
                    tvSpecify4.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    // Looks up the country picker already placed in the layout under R.id.fragmentCountry instead
    // of creating one. The nullable cast yields null when it is absent, and a fragment of another
    // type throws ClassCastException. The sheet starts hidden, and this fragment registers as its
    // close listener so that onClose reaches collapsePanel.
    private fun configureBackdrop() {
        fragmentCountry =
            childFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.setBottomSheetCloseListener(this)
        mBottomSheetBehavior =
            fragmentCountry?.requireView()?.let { BottomSheetBehavior.from(it) }
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    // Only an expanded sheet is hidden. Any other state, including collapsed, settling, already
    // hidden or a null behavior, finishes the hosting activity.
    fun collapsePanel() {
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            getActivityContext().finish()
        }
    }

    // Called by the country fragment through BottomSheetClose, so a close request either hides an
    // expanded sheet or ends the activity.
    override fun onClose() {
        collapsePanel()
    }

    // Runs for every group registered in initViews. It first looks up the checked button in the
    // activity's whole view tree, not in the group, and forces isChecked to true. It then applies
    // the side effects for that answer and finally reruns validateAllData.
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        (getActivityContext().findViewById<View>(checkedId) as AppCompatRadioButton).isChecked = true
        when (checkedId) {
            // Resident clears the three employment fields before showing them, so a fresh Resident
            // choice always starts empty. Visitor only hides them and leaves any typed text, which
            // storeData still reads.
            R.id.buttonResident -> {
                employerAddress.setText("")
                jobCategory.setText("")
                placeOfWork.setText("")
                employmentDataValueLayout.visible()
                tvResidentVisitor.hideDrawableEnd()
            }
            R.id.buttonVisitor -> {
                employmentDataValueLayout.gone()
                tvResidentVisitor.hideDrawableEnd()
            }
            // For questions 1, 3 and 4, the missing-answer mark is the label text itself, rebuilt
            // by validateAndSubmit with getStringWithImage, and answering either way restores the
            // plain string. Questions 2 and 5 are marked with the end drawable instead, so their
            // cases call hideDrawableEnd. Yes clears a follow-up field before showing it; No only
            // hides it, so earlier text stays in the field and in storeData's output.
            R.id.btnYes1 -> {
                etSpecification1.setText("")
                llSpecification1.visible()
                tvMedical1.text = getString(R.string.medical_ques_one)
            }
            R.id.btnNo1 -> {
                llSpecification1.gone()
                tvMedical1.text = getString(R.string.medical_ques_one)
            }
            R.id.btnYes2 -> {
                etSpecification2.setText("")
                llSpecification2.visible()
                tvMedical2.hideDrawableEnd()
            }
            R.id.btnNo2 -> {
                llSpecification2.gone()
                tvMedical2.hideDrawableEnd()
            }
            // Question 3 has no follow-up field, so both answers only reset the label.
            R.id.btnYes3 -> {
                tvMedical3.text = getString(R.string.medical_ques_three)
            }
            R.id.btnNo3 -> {
                tvMedical3.text = getString(R.string.medical_ques_three)
            }
            R.id.btnYes4 -> {
                etSpecification4.setText("")
                llSpecification4.visible()
                tvMedical4.text = getString(R.string.medical_ques_four)
            }
            R.id.btnNo4 -> {
                llSpecification4.gone()
                tvMedical4.text = getString(R.string.medical_ques_four)
            }
            R.id.btnNo5, R.id.btnYes5 -> {
                tvMedical5.hideDrawableEnd()
            }
            // The toilet group has no follow-up field; either answer only hides tvToilet's
            // drawable.
            R.id.btnYes -> {
                tvToilet.hideDrawableEnd()
            }
            R.id.btnNo -> {
                tvToilet.hideDrawableEnd()
            }
            // Self-isolation reveals its follow-up on Yes, the reverse of funding, which reveals
            // llSpecification on No. btnSelfYes leaves tvSelfIsolate as it is, so a mark set by
            // validateAndSubmit stays until btnSelfNo rebuilds the label.
            R.id.btnSelfYes -> {
                etReason.setText("")
                llSelfIsolationYes.visible()
            }
            R.id.btnSelfNo -> {
                llSelfIsolationYes.gone()
                tvSelfIsolate.text =
                    IDUtils.getStringWithImage(
                        getActivityContext(),
                        "${getString(R.string.if_required_are_you_able_to_self_isolate)}${getString(
                            R.string.click_to_select_
                        )} ",
                        getString(R.string.click_to_select_), false
                    )
            }
            R.id.btnFundYes -> {
                llSpecification.gone()
                tvFund.text = IDUtils.getStringWithImage(
                    getActivityContext(),
                    "${getString(R.string.if_self_isolation_is_required_can_you_fund_your_stay_in_isolation_minimum_50_per_day)}${getString(
                        R.string.click_to_select_
                    )} ",
                    getString(R.string.click_to_select_), false
                )
            }
            // Likewise, btnFundNo leaves tvFund as it is; only btnFundYes rebuilds that label.
            R.id.btnFundNo -> {
                etSpecification.setText("")
                llSpecification.visible()
            }
        }
        validateAllData()
    }

    // Bound through ButterKnife's @OnClick and the only caller of validateAndSubmit. The shown
    // code never disables the button, so a tap runs the full check even while validateAllData
    // shows the normal background.
    @OnClick(R.id.buttonContinue)
    fun onClickContinue() {
        validateAndSubmit()
    }

    // The six accommodation buttons act as a single-choice group kept by hand. Each branch stores
    // its key, sets isSelected true on the tapped button and false on the other five. Only Shared
    // clears and shows the people-count field; the other five hide it without clearing it.
    @OnClick(R.id.btnApartment, R.id.btnFlat, R.id.btnHotel, R.id.btnShared, R.id.btnStaff, R.id.btnVilla)
    fun onButtonSelected(view: View) {
        when (view.id) {
            R.id.btnApartment -> {
                selectedAccommodation = "apartment"
                btnFlat.isSelected = false
                btnShared.isSelected = false
                btnApartment.isSelected = true
                btnVilla.isSelected = false
                btnHotel.isSelected = false
                btnStaff.isSelected = false
                llNoOfPeople.gone()
                tvAccommodationType.hideDrawableEnd()
            }
            R.id.btnFlat -> {
                selectedAccommodation = "flat"
                btnFlat.isSelected = true
                btnShared.isSelected = false
                btnApartment.isSelected = false
                btnVilla.isSelected = false
                btnHotel.isSelected = false
                btnStaff.isSelected = false
                llNoOfPeople.gone()
                tvAccommodationType.hideDrawableEnd()
            }
            R.id.btnHotel -> {
                selectedAccommodation = "hotel"
                btnFlat.isSelected = false
                btnShared.isSelected = false
                btnApartment.isSelected = false
                btnVilla.isSelected = false
                btnHotel.isSelected = true
                btnStaff.isSelected = false
                llNoOfPeople.gone()
                tvAccommodationType.hideDrawableEnd()
            }
            // Shared does not call hideDrawableEnd directly. Clearing etNumOfPeople fires its
            // watcher, and both branches of that watcher hide tvAccommodationType's drawable.
            R.id.btnShared -> {
                selectedAccommodation = "shared_accommodation"
                btnFlat.isSelected = false
                btnShared.isSelected = true
                btnApartment.isSelected = false
                btnVilla.isSelected = false
                btnHotel.isSelected = false
                btnStaff.isSelected = false
                etNumOfPeople.setText("")
                llNoOfPeople.visible()
            }
            R.id.btnStaff -> {
                selectedAccommodation = "staff_accommodation"
                btnFlat.isSelected = false
                btnShared.isSelected = false
                btnApartment.isSelected = false
                btnVilla.isSelected = false
                btnHotel.isSelected = false
                btnStaff.isSelected = true
                llNoOfPeople.gone()
                tvAccommodationType.hideDrawableEnd()
            }
            R.id.btnVilla -> {
                selectedAccommodation = "villa"
                btnFlat.isSelected = false
                btnShared.isSelected = false
                btnApartment.isSelected = false
                btnVilla.isSelected = true
                btnHotel.isSelected = false
                btnStaff.isSelected = false
                llNoOfPeople.gone()
                tvAccommodationType.hideDrawableEnd()
            }
        }
        validateAllData()
    }

    // Computes one flag for the Continue button's look without marking any field. The if/else-if
    // chain stops at the first failing rule: required groups and accommodation first, then the
    // follow-up text fields that the current answers reveal, then the agreement. Example: Resident
    // chosen, every group answered, Hotel selected and agreement checked, but jobCategory empty.
    // The first two tests pass, the Resident test fails, and the button gets
    // button_selector_normal_small.
    private fun validateAllData() {
        var isValid = true
        if (bottomLayout.checkedRadioButtonId == View.NO_ID ||
            selectedAccommodation.isEmpty() ||
            radioGroupToilet.checkedRadioButtonId == View.NO_ID ||
            radioGroupSelf.checkedRadioButtonId == View.NO_ID ||
            radioGroupFund.checkedRadioButtonId == View.NO_ID ||
            radioGroup1.checkedRadioButtonId == View.NO_ID ||
            radioGroup2.checkedRadioButtonId == View.NO_ID ||
            radioGroup3.checkedRadioButtonId == View.NO_ID ||
            radioGroup4.checkedRadioButtonId == View.NO_ID ||
            radioGroup5.checkedRadioButtonId == View.NO_ID
        ) {
            isValid = false
        } else if (selectedAccommodation == "shared_accommodation" &&
            IDUtils.getValueFromView(etNumOfPeople).isNullOrEmpty()
        ) {
            isValid = false
        } else if (bottomLayout.checkedRadioButtonId == R.id.buttonResident &&
            (IDUtils.getValueFromView(jobCategory).isNullOrEmpty() ||
                    IDUtils.getValueFromView(placeOfWork).isNullOrEmpty() ||
                    IDUtils.getValueFromView(employerAddress).isNullOrEmpty())
        ) {
            isValid = false
        } else if (radioGroupSelf.checkedRadioButtonId == R.id.btnSelfYes &&
            IDUtils.getValueFromView(etReason).isNullOrEmpty()
        ) {
            isValid = false
        } else if (radioGroupFund.checkedRadioButtonId == R.id.btnFundNo &&
            IDUtils.getValueFromView(etSpecification).isNullOrEmpty()
        ) {
            isValid = false
        } else if (radioGroup1.checkedRadioButtonId == R.id.btnYes1 &&
            IDUtils.getValueFromView(etSpecification1).isNullOrEmpty()
        ) {
            isValid = false
        } else if (radioGroup2.checkedRadioButtonId == R.id.btnYes2 &&
            IDUtils.getValueFromView(etSpecification2).isNullOrEmpty()
        ) {
            isValid = false
        } else if (radioGroup4.checkedRadioButtonId == R.id.btnYes4 &&
            (IDUtils.getValueFromView(etSpecification4).isNullOrEmpty() || !agreement.isChecked)
        ) {
            isValid = false
        } else if (!agreement.isChecked) {
            isValid = false
        }
        if (isValid) {
            buttonContinue.background = IDUtils.getDrawable(getActivityContext(), R.drawable.button_selector_enabled_brown_small)
        } else {
            buttonContinue.background = IDUtils.getDrawable(getActivityContext(), R.drawable.button_selector_normal_small)
        }
    }

    // Applies the same rules as validateAllData, but as independent ifs, so every failing rule
    // marks its field in one pass instead of stopping at the first. Each failure also calls
    // scrollView.scrollTo, and each call replaces the previous one, so the view ends at the last
    // failing rule in this order. For example, with Resident/Visitor unanswered and the agreement
    // unchecked, it ends at the agreement. Positions come from each view's x and y, which are
    // relative to that view's parent.
    private fun validateAndSubmit() {
        // Set before any check, so from now on emptying a text field shows its marker through the
        // watchers.
        isButtonClick = true
        var isValid = true
        if (bottomLayout.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(buttonResident.x.toInt(), buttonResident.y.toInt())
            tvResidentVisitor.showDrawableEnd()
        }
        // The employment fields are required only for Resident, as in validateAllData; a Visitor
        // skips them even if they hold text.
        if (bottomLayout.checkedRadioButtonId == R.id.buttonResident) {
            if (IDUtils.getValueFromView(jobCategory).isNullOrEmpty()) {
                isValid = false
                scrollView.scrollTo(placeOfWork.x.toInt(), placeOfWork.y.toInt())
                tvJobCategory.showDrawableEnd()
            }
            if (IDUtils.getValueFromView(placeOfWork).isNullOrEmpty()) {
                isValid = false
                scrollView.scrollTo(placeOfWork.x.toInt(), placeOfWork.y.toInt())
                tvPlaceOfWork.showDrawableEnd()
            }
            if (IDUtils.getValueFromView(employerAddress).isNullOrEmpty()) {
                isValid = false
                scrollView.scrollTo(employerAddress.x.toInt(), employerAddress.y.toInt())
                tvEmpAddress.showDrawableEnd()
            }
        }

        if (selectedAccommodation.isEmpty()) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            tvAccommodationType.showDrawableEnd()
        }

        // The count is marked by rebuilding tvNoOfPeople's text rather than by an end drawable;
        // the etNumOfPeople watcher restores plain text once a count is typed.
        if (selectedAccommodation == "shared_accommodation" &&
            IDUtils.getValueFromView(etNumOfPeople).isNullOrEmpty()
        ) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            val text = getString(R.string.how_many_people_are_living_in_the_same_accommodation)
            tvNoOfPeople.text = IDUtils.getStringWithImage(getActivityContext(), "$text ", null)
        }

        if (radioGroupToilet.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            tvToilet.showDrawableEnd()
        }

        if (radioGroupSelf.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            tvSelfIsolate.text =
                IDUtils.getStringWithImage(
                    getActivityContext(),
                    "${getString(R.string.if_required_are_you_able_to_self_isolate)}${getString(R.string.click_to_select_)} ",
                    getString(R.string.click_to_select_)
                )
        }

        if (radioGroupSelf.checkedRadioButtonId == R.id.btnSelfYes &&
            IDUtils.getValueFromView(etReason).isNullOrEmpty()
        ) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            tvIsolationSpecify.showDrawableEnd()
        }

        if (radioGroupFund.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            tvFund.text = IDUtils.getStringWithImage(
                getActivityContext(),
                "${getString(R.string.if_self_isolation_is_required_can_you_fund_your_stay_in_isolation_minimum_50_per_day)}${getString(
                    R.string.click_to_select_)} ",
                getString(R.string.click_to_select_)
            )
        }

        if (radioGroupFund.checkedRadioButtonId == R.id.btnFundNo &&
            IDUtils.getValueFromView(etSpecification).isNullOrEmpty()
        ) {
            isValid = false
            scrollView.scrollTo(accommodationLayout.x.toInt(), accommodationLayout.y.toInt())
            tvFundSpecify.showDrawableEnd()
        }

        if (radioGroup1.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            val text = getString(R.string.medical_ques_one)
            tvMedical1.text = IDUtils.getStringWithImage(getActivityContext(), "$text ", null)
        }

        if (radioGroup1.checkedRadioButtonId == R.id.btnYes1 &&
            IDUtils.getValueFromView(etSpecification1).isNullOrEmpty()
        ) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            tvSpecify1.showDrawableEnd()
        }

        if (radioGroup2.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            tvMedical2.showDrawableEnd()
        }

        if (radioGroup2.checkedRadioButtonId == R.id.btnYes2 &&
            IDUtils.getValueFromView(etSpecification2).isNullOrEmpty()
        ) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            tvSpecify2.showDrawableEnd()
        }

        if (radioGroup3.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            val text = getString(R.string.medical_ques_three)
            tvMedical3.text = IDUtils.getStringWithImage(getActivityContext(), "$text ", null)
        }

        if (radioGroup4.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            val text = getString(R.string.medical_ques_four)
            tvMedical4.text = IDUtils.getStringWithImage(getActivityContext(), "$text ", null)
        }

        if (radioGroup4.checkedRadioButtonId == R.id.btnYes4 &&
            IDUtils.getValueFromView(etSpecification4).isNullOrEmpty()
        ) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            tvSpecify4.showDrawableEnd()
        }

        if (radioGroup5.checkedRadioButtonId == View.NO_ID) {
            isValid = false
            scrollView.scrollTo(medicalLayout.x.toInt(), medicalLayout.y.toInt())
            tvMedical5.showDrawableEnd()
        }

        // The agreement is checked last, so when it fails it sets the final scroll position. The
        // checkbox listener in initViews clears its drawable again once the box is checked.
        if (!agreement.isChecked) {
            isValid = false
            scrollView.scrollTo(agreement.x.toInt(), agreement.y.toInt())
            agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_error_red_new,
                0
            )
        }
        // On success storeData runs first, so the shared request already holds this page's answers
        // when goNext runs. The cast throws ClassCastException unless the host activity is an
        // IDApplicationPagerActivity.
        if (isValid) {
            storeData()
            IDApplication.completedStep.add(4)
            (getActivityContext() as IDApplicationPagerActivity).goNext()
        } else {
            // Any failure shows the single validation string in a dialog, alongside the marks set
            // on individual fields above.
            val text = getString(R.string.validation)
            showCommonErrorMessageDialog(text)
        }
    }

    // Builds a new HealthDeclarationForm on every call and replaces the one on the shared request,
    // so nothing from an earlier submit is merged. It copies every field whatever the answers are:
    // hidden follow-up fields contribute whatever text they still hold. An unanswered group would
    // read as false, though validateAndSubmit calls this only after every group is answered.
    private fun storeData() {
        val healthDeclarationForm = HealthDeclarationForm()
        healthDeclarationForm.jobCategory = IDUtils.getValueFromView(jobCategory)
        healthDeclarationForm.placeOfWork = IDUtils.getValueFromView(placeOfWork)
        healthDeclarationForm.employerAddress = IDUtils.getValueFromView(employerAddress)
        // A null value stays null. Text that is not a valid Int makes toInt throw
        // NumberFormatException, for example a count with eleven digits.
        healthDeclarationForm.numberOfPersonOnSharedSameAccommodation =
            IDUtils.getValueFromView(etNumOfPeople)?.toInt()
        healthDeclarationForm.accommodationType =
            selectedAccommodation.toUpperCase()
        healthDeclarationForm.haveSeparateToilet =
            radioGroupToilet.checkedRadioButtonId == R.id.btnYes
        healthDeclarationForm.canSelfIsolate =
            radioGroupSelf.checkedRadioButtonId == R.id.btnSelfYes
        healthDeclarationForm.isolationSpecifications = IDUtils.getValueFromView(etReason)
        // canFundIsolation follows btnFundYes, while isolationFundSpecifications comes from
        // etSpecification, the field shown on btnFundNo.
        healthDeclarationForm.canFundIsolation =
            radioGroupFund.checkedRadioButtonId == R.id.btnFundYes
        healthDeclarationForm.isolationFundSpecifications = IDUtils.getValueFromView(etSpecification)
        healthDeclarationForm.hasChronicMedicalIssue =
            radioGroup1.checkedRadioButtonId == R.id.btnYes1
        healthDeclarationForm.chronicMedicalIssueSpecifications =
            IDUtils.getValueFromView(etSpecification1)
        healthDeclarationForm.hasCurrentMedication =
            radioGroup2.checkedRadioButtonId == R.id.btnYes2
        healthDeclarationForm.isLivingWithPersonMorethan60 =
            radioGroup3.checkedRadioButtonId == R.id.btnYes3
        healthDeclarationForm.hasHealthInsurance = radioGroup5.checkedRadioButtonId == R.id.btnYes5
        healthDeclarationForm.isLivingWithPersonWithChronicMedicalIssue =
            radioGroup4.checkedRadioButtonId == R.id.btnYes4
        healthDeclarationForm.livingWithPersonWithChronicMedicalIssueSpecifications =
            IDUtils.getValueFromView(etSpecification4)
        healthDeclarationForm.currentMedicationSpecifications =
            IDUtils.getValueFromView(etSpecification2)
        // The ?. call skips the assignment when addApplicationRequest is null, and the built form
        // is then dropped without any error.
        IDApplication.addApplicationRequest?.healthDeclarationForm = healthDeclarationForm
    }
}

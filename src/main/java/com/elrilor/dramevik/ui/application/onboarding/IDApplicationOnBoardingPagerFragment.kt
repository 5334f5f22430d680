/*
 * Fills one tutorial page from the key passed under the "position" argument, while the activity's
 * filtered key list decides which pages exist. Each known key sets the title and body text and
 * shows one of two views, hiding the other. Document, face and fingerprint pages load and play a
 * raw animation. The remaining pages cancel the animation and show a fixed banner drawable.
 * initData has to run before setListeners because the branch depends on the key.
 */
package com.elrilor.dramevik.ui.application.onboarding

import com.elrilor.dramevik.R
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.application_onboarding.*

class IDApplicationOnBoardingPagerFragment: IDBaseFragment() {

    private var position = ""

    override fun initViews() {
        initData()
        setListeners()
    }

    override fun getLayoutId(): Int = R.layout.application_onboarding

    private fun initData() {
        // The non-null assertion throws if the fragment has no arguments or the key is absent, so
        // the adapter must always supply it.
        position = arguments?.getString("position")!!
    }

    private fun setListeners() {
        // A key matching no branch leaves the title, content and both views as the layout inflated
        // them.
        when(position) {
            "document_capture" -> {
                title.text = getString(R.string.on_boarding_title1)
                content.text = getString(R.string.on_boarding_content_1)
                animationView.visible()
                applicationOnBoardingBanner.gone()
                // The animation is set before playAnimation, so playback uses this page's
                // resource.
                animationView.setAnimation(R.raw.tutorial_passport)
                animationView.playAnimation()
            }

            "face_capture" -> {
                title.text = getString(R.string.face_capture)
                content.text = getString(R.string.face_capture_content)
                animationView.visible()
                applicationOnBoardingBanner.gone()
                animationView.setAnimation(R.raw.tutorial_face)
                animationView.playAnimation()
            }

            "additional_data" -> {
                // Banner pages stop any playing animation before hiding its view, so it does not
                // keep running out of sight.
                animationView.cancelAnimation()
                applicationOnBoardingBanner.visible()
                animationView.gone()
                applicationOnBoardingBanner.setImageResource(R.drawable.on_boarding_additional_info)
                title.text = getString(R.string.additional_info_title)
                content.text = getString(R.string.additional_info_content)
            }

            "fingerprint_capture" -> {
                title.text = getString(R.string.fingerprint_capture)
                content.text = getString(R.string.fingerprint_capture_content)
                animationView.visible()
                applicationOnBoardingBanner.gone()
                animationView.setAnimation(R.raw.tutorial_finger)
                animationView.playAnimation()
            }

            "journey_detail" -> {
                title.text = getString(R.string.journey_details)
                // The numeric suffixes on these string names do not follow the page order:
                // undertaking uses content_3 and health uses content_4.
                content.text = getString(R.string.on_boarding_content_0)
                animationView.cancelAnimation()
                animationView.gone()
                applicationOnBoardingBanner.visible()
                applicationOnBoardingBanner.setImageResource(R.drawable.on_boarding_0)
            }

            "contact_detail" -> {
                animationView.cancelAnimation()
                applicationOnBoardingBanner.visible()
                animationView.gone()
                applicationOnBoardingBanner.setImageResource(R.drawable.on_boarding_2)
                title.text = getString(R.string.contact_and_flight_details_)
                content.text = getString(R.string.on_boarding_content_2)
            }

            "health_declaration" -> {
                animationView.cancelAnimation()
                applicationOnBoardingBanner.visible()
                animationView.gone()
                applicationOnBoardingBanner.setImageResource(R.drawable.on_boarding_3)
                title.text = getString(R.string.health_declaration_form)
                content.text = getString(R.string.on_boarding_content_4)
            }

            "undertaking_form" -> {
                animationView.cancelAnimation()
                applicationOnBoardingBanner.visible()
                animationView.gone()
                applicationOnBoardingBanner.setImageResource(R.drawable.on_boarding_4)
                title.text = getString(R.string.undertaking_form)
                content.text = getString(R.string.on_boarding_content_3)
            }

            "pcr_test" -> {
                animationView.cancelAnimation()
                applicationOnBoardingBanner.visible()
                animationView.gone()
                applicationOnBoardingBanner.setImageResource(R.drawable.on_boarding_5)
                // The attachment title belongs to the key "pcr_test", which the activity keeps
                // only when ENABLE_ATTACHMENT is "1".
                title.text = getString(R.string.attachment)
                content.text = getString(R.string.on_boarding_content_5)
            }
        }
    }

}

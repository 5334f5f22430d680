package com.elrilor.dramevik.ui.on_boarding

import android.content.Intent
import android.widget.TextView
import com.elrilor.dramevik.R
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.ui.language_selection.IDLanguageSelectionActivity

/**
 * One onboarding page: the title and text at the "position" argument, and the button that goes on
 * to the language choice, the next step of a new user's start.
 */
class IDOnBoardingPagerFragment : IDBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_on_boarding_pager

    override fun initViews() {
        val position = arguments?.getInt("position") ?: 0
        val view = requireView()
        view.findViewById<TextView>(R.id.onBoardingTitle).text =
            resources.getStringArray(R.array.account_on_boarding_titles)[position]
        view.findViewById<TextView>(R.id.onBoardingText).text =
            resources.getStringArray(R.array.account_on_boarding_texts)[position]
        view.findViewById<TextView>(R.id.getStarted).setOnClickListener {
            startActivity(Intent(getActivityContext(), IDLanguageSelectionActivity::class.java))
        }
    }
}

/*
 * Supplies the onboarding pages: getCount reports one page, so only position 0 is requested, and
 * each getItem builds a new IDOnBoardingPagerFragment carrying its position under "position". Only
 * the shown fragment is resumed.
 */
package com.elrilor.dramevik.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elrilor.dramevik.ui.on_boarding.IDOnBoardingPagerFragment

class IDOnBoardingPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val mPagerFragment = IDOnBoardingPagerFragment()
        val bundle = Bundle()
        bundle.putInt("position", position)
        mPagerFragment.arguments = bundle
        return mPagerFragment
    }

    override fun getCount(): Int {
        return 1
    }

}

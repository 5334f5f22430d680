/*
 * Supplies the onboarding ViewPager with one fresh page fragment per string in items, handing that
 * string to the fragment as its "position" argument. Only the page currently shown is resumed.
 */
package com.elrilor.dramevik.adapter.application

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.elrilor.dramevik.ui.application.onboarding.IDApplicationOnBoardingPagerFragment

class IDApplicationOnBoardingPagerAdapter(
    fm: FragmentManager,
    private val items: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Creates a new fragment per call; FragmentPagerAdapter reuses fragments it already added, so
     * this normally runs once per page.
     */
    override fun getItem(position: Int): Fragment {
        val pagerFragment = IDApplicationOnBoardingPagerFragment()
        val bundle = Bundle()
        bundle.putString("position", items[position])
        pagerFragment.arguments = bundle
        return pagerFragment
    }

    override fun getCount(): Int {
        return items.size
    }
}

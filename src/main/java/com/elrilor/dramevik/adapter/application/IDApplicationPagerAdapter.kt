/*
 * Serves an already-built list of fragments to a ViewPager by index, saving state for pages that
 * leave the screen and resuming only the visible one.
 */
package com.elrilor.dramevik.adapter.application

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.elrilor.dramevik.ui.base.IDBaseFragment

class IDApplicationPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragmentList: ArrayList<IDBaseFragment>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size
}

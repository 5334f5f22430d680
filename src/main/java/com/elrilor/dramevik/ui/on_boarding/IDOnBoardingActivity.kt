/*
 * Shows the onboarding pages in a ViewPager with a fade page transformer and keeps the back button
 * in step with the page. Both the back click and the page-selected listener set the button's
 * visibility, so either path leaves it right.
 */
package com.elrilor.dramevik.ui.on_boarding

import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDOnBoardingPagerAdapter
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.utils.IDFadeOutTransformation
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.onPageSelected
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.activity_on_boarding.*

class IDOnBoardingActivity : IDBaseActivity() {

    @OnClick(R.id.onBoardingBack)
    fun onBoardingTwoBack() {
        // Only pages 1 and 2 step back one page. On page 0, or any index above 2, the click does
        // nothing.
        when (viewPager.currentItem) {
            1 -> {
                viewPager.currentItem = 0
                onBoardingBack.gone()
            }
            2 -> {
                viewPager.currentItem = 1
                onBoardingBack.visible()
            }
        }
    }

    override fun initViews() {
        setViewPager()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_on_boarding
    }

    private fun setViewPager() {
        // The transformer is set before the adapter, so pages get the fade effect when they are
        // first laid out.
        viewPager.setPageTransformer(true, IDFadeOutTransformation())
        viewPager.adapter = IDOnBoardingPagerAdapter(supportFragmentManager)
        // The back button is hidden on the first page only
        viewPager.onPageSelected { i: Int ->
            if (i == 0) {
                onBoardingBack.gone()
            } else
                onBoardingBack.visible()
        }
    }
}

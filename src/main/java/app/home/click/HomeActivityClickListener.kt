/*
 * Sends a click to HomeActivity.showFragment with a fragment tag chosen by the action code fixed
 * at construction, so one listener class serves both the home entry and the upgrade entry.
 */
package app.home.click

import android.view.View
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment

/**
 * Click listener that shows the home or the upgrade fragment in HomeActivity
 */
class HomeActivityClickListener(
    @JvmField val activity: HomeActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val HomeActivity = activity
        // Only action 0 selects the home tag; every other value, negatives included, falls to the
        // upgrade tag.
        when (action) {
            0 -> {
                val fragmentTag = HomeFragment.Companion.TAG
                HomeActivity.showFragment(fragmentTag)
            }
            else -> {
                val upgradeTag = UpgradeFragment.Companion.TAG
                HomeActivity.showFragment(upgradeTag)
            }
        }
    }
}

/*
 * Hosts UpgradeFragment full screen. It ends and nulls the fragment's shared static billingClient
 * both when the activity is created and when back is pressed.
 */
package fakelocation.locationspoofer.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class UpgradeActivity : AppCompatActivity() {

    /**
     * Back closes the activity directly instead of popping the fragment entry that onCreate added
     * to the back stack.
     */
    override fun onBackPressed() {

        UpgradeFragment.billingClient?.endConnection()
        UpgradeFragment.billingClient=null
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Also ended on creation, so a client left over from an earlier visit is closed before the
        // fragment is shown.
        UpgradeFragment.billingClient?.endConnection()
        UpgradeFragment.billingClient=null
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.activity_upgrade)


        supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(
                R.id.fragmentContainer,
                UpgradeFragment()
            )
            .addToBackStack(null)
            .commit()

    }

}

/*
 * Handles both buttons of the rating dialog. Each tap dismisses the dialog, reports the choice
 * through HomeFragment.reportRateUs, then saves rating state through Utils using the fragment's
 * context. The fragment must still be attached, since requireContext throws IllegalStateException
 * otherwise.
 */
package app.home.click

import android.app.Dialog
import android.view.View
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.utils.Utils
import java.util.Calendar

/**
 * Click listener for the rate dialog's buttons
 * Uses action parameter to determine which dialog action was clicked
 */
class HomeDialogClickListener(
    @JvmField val dialog: Dialog,
    @JvmField val fragment: HomeFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val currentFragment = fragment
        val dialog = dialog
        
        when {
            // Any nonzero action counts as rate now; only 0 takes the later path.
            action != 0 -> {
                // Rate now
                dialog.dismiss()
                HomeFragment.Companion.reportRateUs("RateStars")
                val context = currentFragment.requireContext()
                Utils.setRated(context)
                val marketContext = currentFragment.requireContext()
                Utils.openMarketPage(marketContext)
            }
            else -> {
                // Rate later
                dialog.dismiss()
                HomeFragment.Companion.reportRateUs("later")
                val calendar = Calendar.getInstance()
                // Field 5 is Calendar.DATE, so this moves the current time forward by one day: a
                // tap at 21:30 yields 21:30 on the next day, read out as epoch milliseconds on the
                // next line.
                calendar.add(5, 1)
                val timeInMillis = calendar.getTimeInMillis()
                val timestampContext = currentFragment.requireContext()
                Utils.setRateTimestamp(timestampContext, timeInMillis)
                val laterContext = currentFragment.requireContext()
                Utils.setRateLater(laterContext)
            }
        }
    }
}

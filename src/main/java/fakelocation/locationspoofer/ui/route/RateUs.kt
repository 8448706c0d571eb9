package fakelocation.locationspoofer.ui.route

import android.app.Activity
import fakelocation.locationspoofer.utils.Utils

/**
 * The rate dialog's "rate" button: the app counts as rated, the next rate prompt waits until
 * [nextPromptTime], and the app's store page opens.
 */
fun rateUsWithActivity(activity: Activity, nextPromptTime: Long) {
    Utils.setRated(activity)
    Utils.setRateTimestamp(activity, nextPromptTime)
    Utils.openMarketPage(activity)
}

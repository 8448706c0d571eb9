package fakelocation.locationspoofer.ui.route

import android.app.Activity
import com.vt.lib.reporter.RateStars.CommonUtils
import com.vt.lib.reporter.RateStars.RateStarsUtil

/**
 * The rate dialog's "rate" button: opens the app's store page and counts the app as rated; the
 * rate prompts' clock restarts at [nextPromptTime].
 */
fun rateUsWithActivity(activity: Activity, nextPromptTime: Long) {
    RateStarsUtil.saveFirstOpenTime(activity, nextPromptTime)
    RateStarsUtil.saveStatus(activity, RateStarsUtil.STATUS_RATED.toLong())
    CommonUtils.openGooglePlay(activity, activity.packageName)
}

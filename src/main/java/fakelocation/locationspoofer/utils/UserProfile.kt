package fakelocation.locationspoofer.utils

import android.content.Context
import com.fentefen.common.BaseApp

/** What is known of the user, kept in the prefs file "user_profile". */
class UserProfile(app: BaseApp) {
    private val preferences = app.getSharedPreferences("user_profile", Context.MODE_PRIVATE)

    /** Whether the user came to the app from an ad click; false unless recorded. */
    fun fromAdClick(): Boolean = preferences.getBoolean("from_ad_click", false)
}

package fakelocation.locationspoofer.utils

import java.util.Locale

object LocationUtils {
    /** The country of the device's locale, e.g. "US". */
    @JvmStatic
    fun getCountryCode(): String = Locale.getDefault().country
}

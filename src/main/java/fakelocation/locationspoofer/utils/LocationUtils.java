package fakelocation.locationspoofer.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/** Where the user is, as far as the device tells without a location fix. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /**
     * The upper-case ISO country code of the SIM, else of the mobile network, else of the
     * device's locale.
     */
    public static String getCountryCode() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = tm.getNetworkCountryIso();
                }
                if (!TextUtils.isEmpty(code)) {
                    return code.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }
}

// Plain stand-in for Google's User Messaging Platform (not served): only the members the ad center calls.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

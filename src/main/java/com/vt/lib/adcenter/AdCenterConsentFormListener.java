/*
 * Forwards the consent form's dismissal, along with its FormError, unchanged to the static
 * AdCenterManager.onConsentFormDismissed handler.
 */
package com.vt.lib.adcenter;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class AdCenterConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdCenterManager.onConsentFormDismissed(formError);
    }
}

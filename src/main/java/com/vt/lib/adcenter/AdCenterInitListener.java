/*
 * Relays the end of Google Mobile Ads SDK initialization, along with its InitializationStatus, to
 * the static AdCenterManager.onAdMobInitialized handler.
 */
package com.vt.lib.adcenter;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdCenterInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initStatus) {
        AdCenterManager.onAdMobInitialized(initStatus);
    }
}

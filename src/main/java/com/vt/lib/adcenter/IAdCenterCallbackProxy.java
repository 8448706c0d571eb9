package com.vt.lib.adcenter;

import android.widget.LinearLayout;

/**
 * A NativeAdCallback a screen extends to hear only that its native ad came into the layout; a
 * failed load is left to the ad center (the layout stays as it was).
 */
public class IAdCenterCallbackProxy implements AdCenterManager.NativeAdCallback {

    @Override
    public void loadSuccess(LinearLayout adContainer) {
        onNativeInLoaded();
    }

    @Override
    public void loadFail(LinearLayout adContainer) {
    }

    public void onNativeInLoaded() {
    }
}

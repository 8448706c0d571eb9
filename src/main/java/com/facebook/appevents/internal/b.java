package com.facebook.appevents.internal;

import com.vt.lib.adcenter.AdCenterManager;

import fakelocation.locationspoofer.ad.AdRewardedType;

/**
 * A task posted to the main thread; kind picks what it does. Kind 8 shows the loaded rewarded ad
 * that unlocks a VIP feature.
 */
public final class b implements Runnable {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                AdCenterManager.getInstance().showRewardedSpecificAdWithType(AdRewardedType.UNLOCK_VIP_FEATURE.getType());
                return;
            default:
                return;
        }
    }
}

package com.facebook.appevents.internal;

import com.vt.lib.adcenter.AdCenterManager;

import fakelocation.locationspoofer.event.SplashFinishEvent;

import org.greenrobot.eventbus.EventBus;

import fakelocation.locationspoofer.ad.AdRewardedType;

/**
 * A task posted to the main thread; kind picks what it does. Kind 6 (Home is up) lets the splash
 * screen finish; kind 7 shows the main-function rewarded ad that Home found loaded; kind 8 shows the
 * loaded rewarded ad that unlocks a VIP feature.
 */
public final class b implements Runnable {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                EventBus.getDefault().post(new SplashFinishEvent());
                return;
            case 7:
                AdCenterManager.getInstance().showRewardedSolidAdWithType(AdRewardedType.GROUP_D_rewardSolid_FOR_MAIN_FUNC.getType());
                return;
            case 8:
                AdCenterManager.getInstance().showRewardedSpecificAdWithType(AdRewardedType.UNLOCK_VIP_FEATURE.getType());
                return;
            default:
                return;
        }
    }
}

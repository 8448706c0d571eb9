/*
 * Handles a tap on the popup's watch-ad button. It registers a rewarded ad listener with
 * AdCenterManager, starts loading the unlock ad, and switches the button to a grey loading look.
 * The popup's loading flag blocks repeat taps until the ad loads or fails. Load, close, reward and
 * failure events go on to the popup's IPopupRewardAdListener. The loaded and reward events are
 * dropped when the popup's activity is gone or finishing.
 */
package fakelocation.locationspoofer.widget;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.appevents.internal.b;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.entity.AdEntity;

import fakelocation.locationspoofer.ad.AdRewardedType;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public final class WatchAdClickListener implements View.OnClickListener {
    public final RewardAdUnlockVIPPopup popup;

    public WatchAdClickListener(RewardAdUnlockVIPPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        RewardAdUnlockVIPPopup unlockPopup = this.popup;
        // A tap while loading only shows a toast; it registers no second listener and starts no
        // second load.
        if (this.popup.loading) {
            ToastUtils.showShort("Loading AD...");
            return;
        }
        unlockPopup.loading = true;

        AdCenterManager.getInstance().registerAdCenterRewardedSpecificAdListener(new AdCenterManager.AdCenterRewardedSpecificAdListener() {
            // Per-tap flag, so the action posted below runs at most once even if loaded fires
            // again.
            private boolean adRequested = false;

            @Override
            public void onRewardedAdLoading() {
                System.out.println("onRewardedAdLoading");
                unlockPopup.loading = true;
                ToastUtils.showShort("Loading AD...");
            }

            @Override
            public void onRewardedAdLoaded(AdEntity entity) {
                System.out.println("onRewardedAdLoaded: " + ((entity != null) ? entity.getType() : "null"));
                unlockPopup.loading = false;
                // Loaded events after the activity is gone are ignored, but loading has already
                // been cleared.
                if (unlockPopup.getActivity() == null
                        || unlockPopup.getActivity().isFinishing()) {
                    return;
                }
                // If no unlock ad is available despite the loaded event, it is handled as a load
                // failure: a toast is shown and the popup's listener is told.
                if (AdCenterManager.getInstance().isRewardedSpecificAvaliable(AdRewardedType.UNLOCK_VIP_FEATURE.getType())) {
                    if (!adRequested) {
                        adRequested = true;
                        unlockPopup.getActivity().runOnUiThread(new b(8));
                    }
                } else {
                    this.onRewardedAdFailedToLoad();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                System.out.println("onRewardedAdClosed");
                // Forwarded whether or not a reward was earned; VIPFeatureController then checks
                // the stored count to tell success from an unfinished ad.
                if (unlockPopup.listener != null) {
                    unlockPopup.listener.onRewardedAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(int value) {
                System.out.println("onRewarded onUserEarnedReward");
                ToastUtils.showLong("Unlocked VIP feature");
                // The toast shows even when the activity is gone, but the reward is passed on only
                // while the activity is alive.
                if (unlockPopup.getActivity() == null
                        || unlockPopup.getActivity().isFinishing()) {
                    return;
                }
                if (unlockPopup.listener != null) {
                    unlockPopup.listener.getRewarded();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad() {
                System.out.println("onRewardedAdFailedToLoad");
                // Clears loading so the user can tap again.
                unlockPopup.loading = false;
                ToastUtils.showLong("No AD available, please try again later");
                if (unlockPopup.listener != null) {
                    unlockPopup.listener.onAdLoadFailed();
                }
            }

            @Override
            public void onAdShow() {
                System.out.println("onRewardedAd onAdShow");
            }
        });
        // The listener is registered before the load starts, so this load's events reach it.
        AdCenterManager.getInstance().startLoadRewardedSpecificAdList(AdRewardedType.UNLOCK_VIP_FEATURE.getType());
        AdCenterManager.getInstance().loadRewardedSpecificAdPosition(AdRewardedType.UNLOCK_VIP_FEATURE.getType());
        // Only the look changes; the click handler stays, and repeat taps are caught by the
        // loading flag.
        unlockPopup.findViewById(R.id.watch_ad).setBackground(unlockPopup.getResources().getDrawable(R.color.grey));
        TextView txt = unlockPopup.findViewById(R.id.watch_ad_text);
        txt.setText(R.string.loading_ad);
    }
}

/*
 * Popup offering a VIP unlock through a rewarded ad. onCreate gives the close and upgrade buttons
 * TalteToClickListener with kinds 0 and 1, and gives the watch button WatchAdClickListener, which
 * reports results through the listener from the constructor.
 */
package fakelocation.locationspoofer.widget;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.talteto.TalteToClickListener;

import com.lxj.xpopup.core.CenterPopupView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class RewardAdUnlockVIPPopup extends CenterPopupView {
    public static final int defaultValue = 0;
    public final IPopupRewardAdListener listener;
    /**
     * True while an ad request is running; WatchAdClickListener sets it, reads it to ignore repeat
     * taps, and clears it on load or failure.
     */
    public boolean loading = false;

    public RewardAdUnlockVIPPopup(@NonNull Activity context, IPopupRewardAdListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.watch_ad_dialog;
    }

    @Override
    protected void onCreate() {
        // 添加自定义View的事件
        findViewById(R.id.close).setOnClickListener(new TalteToClickListener(this, defaultValue));
        findViewById(R.id.upgrade).setOnClickListener(new TalteToClickListener(this, 1));
        findViewById(R.id.watch_ad).setOnClickListener(new WatchAdClickListener(this));
    }

    /**
     * Implemented by VIPFeatureController's popupListener.
     */
    public interface IPopupRewardAdListener {
        void onAdLoadFailed();
        void close();
        void onUpgrade();
        void getRewarded();
        void onRewardedAdClosed();
    }
}

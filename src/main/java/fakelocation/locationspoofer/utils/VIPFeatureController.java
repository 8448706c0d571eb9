/*
 * Gates VIP features behind VIP status, a stored count of free uses, or a watched rewarded ad.
 * requestVipFeature runs the caller's listener at once when no ad is needed. Otherwise it shows
 * RewardAdUnlockVIPPopup wired to popupListener, whose callbacks grant two free uses, open the
 * upgrade screen through DispatchRunnable kind 0, or just close. The count lives in the
 * "user_data" preferences under "free_time" and is copied into remainingFreeCount on each write
 * here. The callbacks read activity, rewardedListener and unlockPopup as set by the latest
 * request.
 */
package fakelocation.locationspoofer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.blankj.utilcode.util.ToastUtils;
import com.fentefen.common.BaseApp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.vt.lib.adcenter.AdCenterManager;

import fakelocation.locationspoofer.ad.AdRewardedType;
import fakelocation.locationspoofer.widget.RewardAdUnlockVIPPopup;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.ArrayList;

public class VIPFeatureController {
    public static final int defaultValue = 0;
    /**
     * Popup now shown, or null; dismissPopup clears it, so at most one is tracked.
     */
    public RewardAdUnlockVIPPopup unlockPopup;
    /**
     * Read by DispatchRunnable kind 0; requestVipFeature overwrites this default.
     */
    public String source = "vip_feature_controller";
    /**
     * Activity of the latest request; hosts the popups and runs the upgrade launch on its UI
     * thread.
     */
    public Activity activity;
    /**
     * Listener of the latest request, called when the user confirms the success dialog after a
     * reward.
     */
    public RewardedAdListener rewardedListener;
    /** The free uses left as last written here; -1 until one is written. */
    public static int remainingFreeCount = -1;

    static {
        // Country codes; the list is built but not kept
        new ArrayList<String>() {
            {
                add("US");
                add("GB");
                add("FR");
            }
        };
    }

    /**
     * Lowers the stored count by one, clamped at zero: 2 becomes 1, and 0 stays 0. It then copies
     * the value into remainingFreeCount and may start an ad preload.
     */
    public static void consumeFreeTime() {
        Context context = BaseApp.Companion.getAppContext();
        int freeTime = Utils.getFreeTime(context);
        freeTime = Math.max(freeTime - 1, 0);
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putInt("free_time", freeTime).apply();
        remainingFreeCount = freeTime;
        preloadRewardedAd();
    }


    /** Spends one free use as a feature starts (the route's start). */
    public final void activeFreeTime() {
        consumeFreeTime();
    }

    /**
     * Starts loading the unlock ad only when no free uses remain and none is already available, so
     * an ad that is already held is not loaded again.
     */
    public static void preloadRewardedAd() {
        if (Utils.getFreeTime(BaseApp.Companion.getAppContext()) <= 0) {
            if (!AdCenterManager.getInstance().isRewardedSpecificAvaliable(AdRewardedType.UNLOCK_VIP_FEATURE.getType())) {
                AdCenterManager.getInstance().startLoadRewardedSpecificAdList(AdRewardedType.UNLOCK_VIP_FEATURE.getType());
                AdCenterManager.getInstance().loadRewardedSpecificAdPosition(AdRewardedType.UNLOCK_VIP_FEATURE.getType());
            }
        }
    }

    /**
     * Any exception is recorded and not thrown, so the method can be called when nothing is shown.
     */
    public final void dismissPopup() {
        try {
            BasePopupView dialog = unlockPopup;
            if (dialog != null) {
                AdCenterManager.getInstance().unregisterAdCenterRewardedSpecificAdListener();
                // Dismissal is skipped for a missing or finishing activity, but the reference is
                // still cleared below.
                if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
                    dialog.dismiss();
                }
                unlockPopup = null;
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
    }

    /**
     * @param isHomePage 为true时无视免费试用时间，直接出广告， 否则免费期内无广告
     * @return true-会打开弹窗等待加载广告  false-免费期内，已直接执行listener.getRewarded()
     */
    public final boolean requestVipFeature(boolean isHomePage, Activity act, RewardedAdListener listener) {
        // Kept for the popup callbacks, which run later.
        activity = act;
        rewardedListener = listener;
        source = "";
        // The home page always shows the popup. Elsewhere only a non-VIP user with no free uses
        // gets it; a non-VIP user with 1 use left goes straight to listener.getRewarded(), and
        // false is returned.
        if (isHomePage || (!Utils.isVip(BaseApp.Companion.getAppContext()) && Utils.getFreeTime(BaseApp.Companion.getAppContext()) <= 0)) {
            // Clears any earlier popup and its ad listener before a new one is built.
            dismissPopup();
            unlockPopup = new RewardAdUnlockVIPPopup(activity, popupListener);
            XPopup.Builder builder = new XPopup.Builder(activity);
            PopupInfo popupInfo = builder.popupInfo;
            // Back press does not dismiss the unlock popup.
            popupInfo.isDismissOnBackPressed = Boolean.FALSE;
            unlockPopup.popupInfo = popupInfo;
            unlockPopup.show();

            return true;
        } else {
            // No free use is spent here; activeFreeTime does that.
            listener.getRewarded();

            return false;
        }
    }

    /**
     * Callbacks from the unlock popup and its ad flow, using the activity and listener of the
     * latest request.
     */
    public final RewardAdUnlockVIPPopup.IPopupRewardAdListener popupListener = new RewardAdUnlockVIPPopup.IPopupRewardAdListener() {

        @Override
        public void onAdLoadFailed() {
            // A load failure is handled like an upgrade tap: the popup closes and the upgrade
            // screen opens.
            dismissPopup();
            activity.runOnUiThread(new DispatchRunnable(VIPFeatureController.this, 0));
        }

        @Override
        public void onUpgrade() {
            dismissPopup();
            activity.runOnUiThread(new DispatchRunnable(VIPFeatureController.this, 0));
        }

        @Override
        public void close() {
            dismissPopup();
        }

        @Override
        public void getRewarded() {
            BaseApp.Companion.getAppContext()
                    .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("free_time", 2)
                    .apply();
            remainingFreeCount = 2;
        }

        @Override
        public void onRewardedAdClosed() {
            dismissPopup();
            // Decides after the ad closes whether the reward took: VIP or a count above zero shows
            // the success dialog, and otherwise a toast says the ad was not finished.
            if (Utils.isVip(BaseApp.Companion.getAppContext()) || Utils.getFreeTime(BaseApp.Companion.getAppContext()) > 0) {
                XPopup.Builder builder = new XPopup.Builder(activity);
                PopupInfo popupInfo = builder.popupInfo;
                popupInfo.isDismissOnBackPressed = Boolean.TRUE;
                String title = activity.getString(R.string.unlock_vip_feature);
                String content = activity.getString(R.string.get_revwarded_success);
                String confirmText = activity.getString(R.string.ok);
                // OK goes on with the feature that asked for the unlock.
                OnConfirmListener confirmListener = () -> rewardedListener.getRewarded();
                // Confirm dialog with an empty, hidden cancel text
                ConfirmPopupView confirmView = new ConfirmPopupView(activity, 0);
                confirmView.setTitleContent(title, content, null);
                confirmView.setCancelText("");
                confirmView.setConfirmText(confirmText);
                confirmView.setListener(confirmListener, null);
                confirmView.isHideCancel = true;
                confirmView.popupInfo = popupInfo;
                confirmView.show();
            } else {
                String message;
                try {
                    message = com.blankj.utilcode.util.Utils.getApp()
                            .getString(R.string.get_rewarded_failed_if_watch_not_finish);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    message = String.valueOf(R.string.get_rewarded_failed_if_watch_not_finish);
                }
                ToastUtils.showLong(message);
            }
        }
    };

    /**
     * Continues the feature that asked for the unlock; it is called directly when no ad is needed,
     * or from the success dialog's OK.
     */
    public interface RewardedAdListener {
         void getRewarded();
    }
}

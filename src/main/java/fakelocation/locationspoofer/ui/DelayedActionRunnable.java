/*
 * Runs one of four deferred UI steps against the activity it was built with, picked by the action
 * code given at construction. The activity must be the subclass that the code expects, or the cast
 * in run fails. Callers post it to a Handler; SearchCityActivity does this with code 2 after 300
 * ms so that its screen closes.
 */
package fakelocation.locationspoofer.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import fakelocation.locationspoofer.utils.Utils;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final AppCompatActivity activity;

    public DelayedActionRunnable(AppCompatActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AlmostThereActivity almostThereActivity = (AlmostThereActivity) this.activity;
                almostThereActivity.getDeveloperLayout().setVisibility(View.VISIBLE);
                almostThereActivity.getMockLayout().setVisibility(View.GONE);
                // The player view is looked up after the developer layout is shown and the mock
                // layout hidden, and initPlayerView is called last.
                almostThereActivity.youTubePlayerView = almostThereActivity.findViewById(R.id.video_view);
                almostThereActivity.initPlayerView();
                return;
            case 1:
                MockLocationActivity mockActivity = (MockLocationActivity) this.activity;
                // The history flag is set before the fake location starts, in both branches below.
                Utils.setHistoryFlag(mockActivity, true);
                // mockRequested only selects the tag passed to startFakeLocation: "starticon" when
                // set, "start" otherwise.
                if (mockActivity.mockRequested) {
                    mockActivity.startFakeLocation("starticon");
                } else {
                    mockActivity.startFakeLocation("start");
                }
                mockActivity.showRewardedAd(false);
                return;
            case 2:
                SearchCityActivity searchActivity = (SearchCityActivity) this.activity;
                searchActivity.finish();
                return;
            // Every code other than 0, 1 and 2 lands here and expects a SplashActivity.
            default:
                SplashActivity splashActivity = (SplashActivity) this.activity;
                int i4 = SplashActivity.defaultFlag;
                splashActivity.navigateToHome();
                return;
        }
    }
}

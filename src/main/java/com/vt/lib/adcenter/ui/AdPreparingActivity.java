/*
 * Full-screen holding screen that waits 1.5 seconds and then asks either the Facebook or the AdMob
 * interstitial manager to show its ad. An int extra passed through start picks the manager. The
 * activity closes itself when told through InterstitialShowListener that the show succeeded or
 * failed. Meanwhile it ignores the back key.
 */
package com.vt.lib.adcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.admob.InterstitialAdManager;
import com.vt.lib.adcenter.facebook.FacebookInterstitialAdManager;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.utils.LogUtils;

public class AdPreparingActivity extends BaseActivity implements InterstitialShowListener {


    /**
     * Delay in milliseconds between creation and the show request.
     */
    public static final long PREPARE_TIME_VALUE = 1500L;

    public static final int INTENT_FROM_FACEBOOK = 2;
    public static final int INTENT_FROM_MOPUB = 1;

    private static final String INTENT_FROM_KEY = "INTENT_FROM_KEY";

    public static void start(Context context) {
        Intent intent = new Intent(context, AdPreparingActivity.class);
        // NEW_TASK allows starting from a context that is not an activity, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any intentFromWhere other than INTENT_FROM_FACEBOOK, including INTENT_FROM_MOPUB, ends in
     * the AdMob branch.
     */
    public static void start(Context context, int intentFromWhere) {
        Intent intent = new Intent(context, AdPreparingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_FROM_KEY, intentFromWhere);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_preparing);
        if (getIntent() == null) {
            finish();
            return;
        }
        // A missing extra reads as 0, so the one-argument start always leads to AdMob.
        final int from = getIntent().getIntExtra(INTENT_FROM_KEY, 0);
        // Posting to the main looper runs the show call on the UI thread after the layout has been
        // set.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (from == INTENT_FROM_FACEBOOK) {
                    LogUtils.log("AdPreparingActivity  facebook interstitial show");
                    FacebookInterstitialAdManager.instance().showAd(AdPreparingActivity.this);
                } else {
                    LogUtils.log("AdPreparingActivity  admob interstitial show");
                    InterstitialAdManager.instance().show(AdPreparingActivity.this);
                }
            }
        }, PREPARE_TIME_VALUE);
    }

    /**
     * Back is consumed without calling super, so the user cannot leave this screen before a show
     * result finishes it.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onShowSuccess() {
        finish();
    }

    @Override
    public void onShowFailed() {
        finish();
    }
}

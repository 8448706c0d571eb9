/*
 * Shows a countdown screen before a rewarded interstitial ad, then hands control to one of eleven
 * ad manager singletons picked by an int type. start() puts the type in the intent, onCreate()
 * reads it, and initView() builds and starts the timer. When the timer finishes, the activity
 * closes and asks the chosen manager to show its next ad. The cancel path stops the timer, closes
 * the activity and tells the same manager the ad was closed. Back presses do nothing, so the user
 * leaves through the countdown or the cancel path.
 */
package com.vt.lib.adcenter.activity;

import app.dispatch.ViewClickDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.admob.RewardedInterstitialAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialIndependAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSolidAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpecificAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfourAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSponeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpsixAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSptwoAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialStandardAdManager;
import com.vt.lib.adcenter.ui.BaseActivity;
import com.vt.lib.adcenter.utils.LogUtils;

public class RewardedPrepareActivity extends BaseActivity {

    /**
     * Shows the remaining seconds during the countdown, and its background may be replaced in
     * initView().
     */
    private TextView mCancelTV;
    /**
     * Null before initView() and after a cancel or destroy; both of those paths check for null
     * first, so a second cancel is skipped.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Intent extra under which start() writes the manager type and onCreate() reads it.
     */
    public static final String INTENT_KEY = "type";
    /**
     * Type codes that pick the ad manager; TYPE_NORMAL and any value outside 1..10 fall to the
     * default RewardedInterstitialAdManager branch in both onFinish() and handleCancelClick().
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_INDEPEND = 1;
    public static final int TYPE_STANDARD = 2;
    public static final int TYPE_SOLID = 3;
    public static final int TYPE_SPECIFIC = 4;
    public static final int TYPE_SPONE = 5;
    public static final int TYPE_SPTWO = 6;
    public static final int TYPE_SPTHREE = 7;
    public static final int TYPE_SPFOUR = 8;
    public static final int TYPE_SPFIVE = 9;
    public static final int TYPE_SPSIX = 10;

    /**
     * Read once in onCreate(); the same value chooses the manager on both the finish path and the
     * cancel path.
     */
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_prepare);

        // A missing extra gives TYPE_NORMAL, so a launch without a type uses the default manager.
        type = getIntent().getIntExtra(INTENT_KEY,TYPE_NORMAL);

        initView();
    }


    private void initView(){
        mCancelTV = findViewById(R.id.tv_cancel);
        mCancelTV.setOnClickListener(new ViewClickDispatcher(this,5));

        // 0 is never a valid Android resource id, so it means no background is configured and the
        // layout's own background stays.
        if(AdCenterManager.getInstance().getRewardedPrepareLoadingBg() != 0){
            mCancelTV.setBackgroundResource(AdCenterManager.getInstance().getRewardedPrepareLoadingBg());
        }

        // The manager's duration is in seconds and is scaled to milliseconds, with one tick per
        // second; for example, 5 gives a 5000 ms timer.
        mCountDownTimer = new CountDownTimer(AdCenterManager.getInstance().getRewardedInterstitialLoadingDuration() * 1000L, 1000L){
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so one is added to keep the shown count from reading
                // 0 while time is left; for example, 4990 ms left gives 4 + 1 = 5, and 990 ms
                // gives 1.
                mCancelTV.setText(String.format(getString(R.string.prepare_ad_second), (millisUntilFinished / 1000) + 1));
            }

            @Override
            public void onFinish() {
                // The prepare screen is finished first, and then the manager picked by type is
                // asked for its next ad.
                RewardedPrepareActivity.this.finish();

                // Exceptions from the managers are printed and swallowed, so a failing show cannot
                // crash the timer callback.
                try {
                    LogUtils.log("RewardedPrepareActivity  CountDownTimer onFinish");
                    if(type == TYPE_INDEPEND){
                        RewardedInterstitialIndependAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_STANDARD){
                        RewardedInterstitialStandardAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SOLID){
                        RewardedInterstitialSolidAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPECIFIC){
                        RewardedInterstitialSpecificAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPONE){
                        RewardedInterstitialSponeAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPTWO){
                        RewardedInterstitialSptwoAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPTHREE){
                        RewardedInterstitialSpthreeAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPFOUR){
                        RewardedInterstitialSpfourAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPFIVE){
                        RewardedInterstitialSpfiveAdManager.instance().showRewardedAdNext();
                    }else if(type == TYPE_SPSIX){
                        RewardedInterstitialSpsixAdManager.instance().showRewardedAdNext();
                    }else{
                        RewardedInterstitialAdManager.instance().showRewardedAdNext();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mCountDownTimer.start();
    }

    // Back navigation is ignored while the ad is being prepared.
    @Override
    public void onBackPressed() {

    }


    /**
     * Static entry point that forwards a click on a view to the given activity's cancel handling.
     */
    public static void onCancelClick(RewardedPrepareActivity context,View v) {
        context.handleCancelClick(v);
    }

    /**
     * Cancelling and clearing the timer first means onFinish() can no longer fire and show an ad
     * after the user has cancelled.
     */
    private void handleCancelClick(View v){
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        RewardedPrepareActivity.this.finish();

        // Instead of showing an ad, this tells the manager matching type that the ad was closed;
        // the branch order mirrors onFinish(), so both paths reach the same manager.
        try {
            LogUtils.log("RewardedPrepareActivity  cancel click");
            if(type == TYPE_INDEPEND){
                RewardedInterstitialIndependAdManager.instance().onAdClosed();
            }else if(type == TYPE_STANDARD){
                RewardedInterstitialStandardAdManager.instance().onAdClosed();
            }else if(type == TYPE_SOLID){
                RewardedInterstitialSolidAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPECIFIC){
                RewardedInterstitialSpecificAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPONE){
                RewardedInterstitialSponeAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPTWO){
                RewardedInterstitialSptwoAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPTHREE){
                RewardedInterstitialSpthreeAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPFOUR){
                RewardedInterstitialSpfourAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPFIVE){
                RewardedInterstitialSpfiveAdManager.instance().onAdClosed();
            }else if(type == TYPE_SPSIX){
                RewardedInterstitialSpsixAdManager.instance().onAdClosed();
            }else{
                RewardedInterstitialAdManager.instance().onAdClosed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Launches this screen from the given activity, with the type that decides which manager is
     * used when the countdown ends or is cancelled.
     */
    public static void start(Activity activity,int type){
        Intent intent = new Intent(activity,RewardedPrepareActivity.class);
        intent.putExtra(INTENT_KEY, type);
        activity.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Stops a countdown that is still running, so onFinish() cannot finish this destroyed
        // activity or show an ad after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}

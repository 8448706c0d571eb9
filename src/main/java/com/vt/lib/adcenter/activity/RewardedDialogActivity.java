/*
 * Confirmation dialog page asking whether to watch a rewarded ad, bound to one of eleven
 * rewarded-ad manager singletons. start puts a TYPE_* code under INTENT_KEY, and onCreate reads it
 * back before initView wires the two buttons. Watching calls showRewardedAdNext on the matching
 * manager and cancelling calls its onAdClosed, so the manager hears back whichever button is
 * pressed. Both handlers finish the page before calling the manager.
 */
package com.vt.lib.adcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.admob.RewardedAdIndependManager;
import com.vt.lib.adcenter.admob.RewardedAdManager;
import com.vt.lib.adcenter.admob.RewardedAdSolidManager;
import com.vt.lib.adcenter.admob.RewardedAdSpecificManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfourManager;
import com.vt.lib.adcenter.admob.RewardedAdSponeManager;
import com.vt.lib.adcenter.admob.RewardedAdSpsixManager;
import com.vt.lib.adcenter.admob.RewardedAdSpthreeManager;
import com.vt.lib.adcenter.admob.RewardedAdSptwoManager;
import com.vt.lib.adcenter.admob.RewardedAdStandardManager;
import com.vt.lib.adcenter.ui.BaseActivity;
import com.vt.lib.adcenter.utils.LogUtils;

public class RewardedDialogActivity extends BaseActivity {

    public static final String INTENT_KEY = "type";

    /**
     * Codes 0 to 10 select the manager; any value outside 1 to 10, including TYPE_NORMAL, falls
     * through to RewardedAdManager in both click handlers.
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

    private TextView mWatchADTV;
    private TextView mCancelTV;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, RewardedDialogActivity.class);
        intent.putExtra(INTENT_KEY, type);
        activity.startActivity(intent);
    }

    /**
     * The field default matches the intent default, so type is TYPE_NORMAL until onCreate reads
     * the extra, and stays so when the extra is absent.
     */
    private int type = TYPE_NORMAL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_dialog);
        // Clears the window title so the dialog shows only its own layout text.
        setTitle(null);
        type = getIntent().getIntExtra(INTENT_KEY, TYPE_NORMAL);
        initView();
    }

    private void initView() {
        mWatchADTV = findViewById(R.id.tv_watchad);
        mWatchADTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() runs before the try block, so the dialog closes even when the manager
                // call throws; the exception is then caught and dropped without logging.
                finish();
                try {
                    LogUtils.log("RewardedDialogActivity  watchad click");
                    // Example: type 7 (TYPE_SPTHREE) calls
                    // RewardedAdSpthreeManager.instance().showRewardedAdNext(), while type 0 or 11
                    // reaches the final else and uses RewardedAdManager.
                    if (type == TYPE_INDEPEND)
                        RewardedAdIndependManager.instance().showRewardedAdNext();
                    else if (type == TYPE_STANDARD)
                        RewardedAdStandardManager.instance().showRewardedAdNext();
                    else if (type == TYPE_SOLID)
                        RewardedAdSolidManager.instance().showRewardedAdNext();
                    else if (type == TYPE_SPECIFIC)
                        RewardedAdSpecificManager.instance().showRewardedAdNext();
                    else if (type == TYPE_SPONE)
                        RewardedAdSponeManager.instance().showRewardedAdNext();
                    else if (type == TYPE_SPTWO) {
                        RewardedAdSptwoManager.instance().showRewardedAdNext();
                    } else if (type == TYPE_SPTHREE) {
                        RewardedAdSpthreeManager.instance().showRewardedAdNext();
                    } else if (type == TYPE_SPFOUR) {
                        RewardedAdSpfourManager.instance().showRewardedAdNext();
                    } else if (type == TYPE_SPFIVE) {
                        RewardedAdSpfiveManager.instance().showRewardedAdNext();
                    } else if (type == TYPE_SPSIX) {
                        RewardedAdSpsixManager.instance().showRewardedAdNext();
                    } else RewardedAdManager.instance().showRewardedAdNext();
                } catch (Exception exception) {

                }
            }
        });
        mCancelTV = findViewById(R.id.tv_cancel);
        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel follows the same order and type mapping as watch, but calls onAdClosed
                // instead, and exceptions are again swallowed after the page has already finished.
                finish();
                try {
                    LogUtils.log("RewardedDialogActivity  cancel click");
                    if (type == TYPE_INDEPEND)
                        RewardedAdIndependManager.instance().onAdClosed();
                    else if (type == TYPE_STANDARD)
                        RewardedAdStandardManager.instance().onAdClosed();
                    else if (type == TYPE_SOLID)
                        RewardedAdSolidManager.instance().onAdClosed();
                    else if (type == TYPE_SPECIFIC)
                        RewardedAdSpecificManager.instance().onAdClosed();
                    else if (type == TYPE_SPONE)
                        RewardedAdSponeManager.instance().onAdClosed();
                    else if (type == TYPE_SPTWO) {
                        RewardedAdSptwoManager.instance().onAdClosed();
                    } else if (type == TYPE_SPTHREE) {
                        RewardedAdSpthreeManager.instance().onAdClosed();
                    } else if (type == TYPE_SPFOUR) {
                        RewardedAdSpfourManager.instance().onAdClosed();
                    } else if (type == TYPE_SPFIVE) {
                        RewardedAdSpfiveManager.instance().onAdClosed();
                    } else if (type == TYPE_SPSIX) {
                        RewardedAdSpsixManager.instance().onAdClosed();
                    } else RewardedAdManager.instance().onAdClosed();
                } catch (Exception exception) {

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back does nothing, so leaving through the UI means pressing watch or cancel, and each of
     * those makes one manager call for the current type.
     */
    @Override
    public void onBackPressed() {

    }
}

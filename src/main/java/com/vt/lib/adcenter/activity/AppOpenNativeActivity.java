/*
 * Full-screen page that shows an app-open native ad already held in AdCenterManager's cache,
 * framed by the host app's branding. onCreate inflates the layout and calls initView, which binds
 * the logo, bottom logo, name and optional bottom background from getAppOpenNativeData and wires
 * the close control. It then calls initAdView, which picks a view class by getAppOpenNativeType
 * and fills it from getAppOpenNativeAdCache. All shared state lives in the AdCenterManager
 * singleton: closing clears the open-ad flag and calls closeOpenAdsOpt, and destruction clears the
 * activity-showing flag.
 */
package com.vt.lib.adcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.ui.BaseActivity;
import com.vt.lib.adcenter.view.CustomBigNativeAdView;
import com.vt.lib.adcenter.view.MVMMainNativeAdView;
import com.vt.lib.adcenter.view.VEAppOpenNativeAdView;

public class AppOpenNativeActivity extends BaseActivity {

    private RelativeLayout mCloseLayout;
    private LinearLayout mAdLayout;
    private TextView mTestAdTV;
    private TextView mNameTV;
    private ImageView mLogoIV;
    private ImageView mBottomLogoIV;
    private ImageView mBottomBgIV;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AppOpenNativeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except exactly 26; on API 26 the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_appopen_native);
        initView();
        initAdView();
    }

    private void initView() {
        mAdLayout = findViewById(R.id.ad_layout);
        mTestAdTV = findViewById(R.id.tv_testad);
        if (AdCenterManager.getInstance().isLogOpen()) {
            mTestAdTV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when logging is off.
            mTestAdTV.setVisibility(View.INVISIBLE);
        }
        mCloseLayout = findViewById(R.id.rl_close);
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page finishes first, then the open-ad flag is reset and closeOpenAdsOpt
                // runs; setAppOpenNativeActivityShowing(false) is left to onDestroy rather than
                // done here.
                finish();
                AdCenterManager.getInstance().setOpenAdShowing(false);
                AdCenterManager.getInstance().closeOpenAdsOpt();
            }
        });

        mLogoIV = findViewById(R.id.iv_logo);
        mLogoIV.setBackgroundResource(AdCenterManager.getInstance().getAppOpenNativeData().getLogo());
        mBottomLogoIV = findViewById(R.id.iv_bottom_logo);
        mBottomLogoIV.setImageResource(AdCenterManager.getInstance().getAppOpenNativeData().getBottomLogo());
        mNameTV = findViewById(R.id.tv_name);
        mNameTV.setText(AdCenterManager.getInstance().getAppOpenNativeData().getAppName());
        mBottomBgIV = findViewById(R.id.iv_bottom_bg);
        // A resource id of 0 means no background was supplied, and setBackgroundResource(0) would
        // remove the view's existing background, so the call is skipped.
        if (AdCenterManager.getInstance().getAppOpenNativeData().getBottomBg() != 0) {
            mBottomBgIV.setBackgroundResource(AdCenterManager.getInstance().getAppOpenNativeData().getBottomBg());
        }
    }

    private void initAdView() {
        // Type 3 selects MVMMainNativeAdView, 7 selects VEAppOpenNativeAdView, and any other value
        // falls back to CustomBigNativeAdView; each is built with the application context and
        // filled from the same cached ad.
        if (AdCenterManager.getInstance().getAppOpenNativeType() == 3) {
            MVMMainNativeAdView adView = new MVMMainNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getAppOpenNativeAdCache());
            mAdLayout.addView(adView);
        } else if (AdCenterManager.getInstance().getAppOpenNativeType() == 7) {
            VEAppOpenNativeAdView adView = new VEAppOpenNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getAppOpenNativeAdCache());
            mAdLayout.addView(adView);
        } else {
            CustomBigNativeAdView adView = new CustomBigNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getAppOpenNativeAdCache());
            mAdLayout.addView(adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdCenterManager.getInstance().setAppOpenNativeActivityShowing(false);
    }

    /**
     * Back is swallowed, so the close control is the in-page way to leave and the manager's close
     * steps run as part of leaving.
     */
    @Override
    public void onBackPressed() {

    }
}

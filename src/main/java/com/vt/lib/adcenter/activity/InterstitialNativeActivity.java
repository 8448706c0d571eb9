/*
 * Full-screen page that shows one of six cached interstitial native ads, chosen by the int that
 * start stores under the "type" extra. onCreate reads that code and first calls initView, which
 * wires the close control to the matching interstitialNative* callback. It then calls initAdView,
 * which builds an InterstitialNativeAdView from the matching AdCenterManager cache getter. The two
 * methods must map each code to the same slot. These codes differ from RewardedDialogActivity's
 * constants; for example, 6 there means SPTWO, while here it means Spthree.
 */
package com.vt.lib.adcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.ui.BaseActivity;
import com.vt.lib.adcenter.view.InterstitialNativeAdView;

public class InterstitialNativeActivity extends BaseActivity {

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, InterstitialNativeActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private LinearLayout mCloseLayout;
    private LinearLayout mAdLayout;
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_native);
        // Without the extra, the page behaves as type 4, the Specific slot.
        type = getIntent().getIntExtra("type", 4);
        initView();
        initAdView();
    }

    private void initView() {
        mAdLayout = findViewById(R.id.ad_layout);
        mCloseLayout = findViewById(R.id.rl_close);
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Codes map as 4 Specific, 5 Spone, 6 Spthree, 7 Standard, 8 Sptwo and 9 Spfour;
                // any other code only finishes the page. Each callback receives an empty string.
                if(type == 4){
                    AdCenterManager.getInstance().interstitialNativeSpecific("");
                }else if(type == 5){
                    AdCenterManager.getInstance().interstitialNativeSpone("");
                }else if(type == 8){
                    AdCenterManager.getInstance().interstitialNativeSptwo("");
                }else if(type == 6){
                    AdCenterManager.getInstance().interstitialNativeSpthree("");
                }else if(type == 9){
                    AdCenterManager.getInstance().interstitialNativeSpfour("");
                }else if(type == 7){
                    AdCenterManager.getInstance().interstitialNativeStandard("");
                }
            }
        });
    }

    private void initAdView() {
        // Uses the same code-to-slot mapping as the close handler; an unknown code adds no view,
        // leaving ad_layout empty while the close control still finishes the page.
        if(type == 4){
            InterstitialNativeAdView adView = new InterstitialNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getInterstitialSpecificNativeAdCache());
            mAdLayout.addView(adView);
        }else if(type == 5){
            InterstitialNativeAdView adView = new InterstitialNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getInterstitialSponeNativeAdCache());
            mAdLayout.addView(adView);
        }else if(type == 6){
            InterstitialNativeAdView adView = new InterstitialNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getInterstitialSpthreeNativeAdCache());
            mAdLayout.addView(adView);
        }else if(type == 7){
            InterstitialNativeAdView adView = new InterstitialNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getInterstitialStandardNativeAdCache());
            mAdLayout.addView(adView);
        }else if(type == 8){
            InterstitialNativeAdView adView = new InterstitialNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getInterstitialSptwoNativeAdCache());
            mAdLayout.addView(adView);
        }else if(type == 9){
            InterstitialNativeAdView adView = new InterstitialNativeAdView(AdCenterManager.getInstance().getApplication().getApplicationContext());
            adView.populateNativeAd(AdCenterManager.getInstance().getInterstitialSpfourNativeAdCache());
            mAdLayout.addView(adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is ignored, so leaving through the close control is what triggers the slot's callback.
     */
    @Override
    public void onBackPressed() {

    }
}

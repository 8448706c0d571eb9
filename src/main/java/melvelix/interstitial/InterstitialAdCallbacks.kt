/*
 * Top-level interstitial ad callbacks, each taking the LevelPlay interstitial listener and the ad
 * info, plus the error for a failed show; every body is empty.
 */
package melvelix.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

fun onAdLoaded(listener: LevelPlayInterstitialAdListener, adInfo: LevelPlayAdInfo) {}

fun onAdShown(listener: LevelPlayInterstitialAdListener, adInfo: LevelPlayAdInfo) {}

fun onAdShowFailed(listener: LevelPlayInterstitialAdListener, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}

fun onAdClosed(listener: LevelPlayInterstitialAdListener, adInfo: LevelPlayAdInfo) {}

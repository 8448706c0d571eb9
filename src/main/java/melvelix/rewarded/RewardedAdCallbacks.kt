/*
 * Rewarded-ad counterparts of the interstitial callbacks, each taking a LevelPlay rewarded
 * listener; all four bodies are empty, so calls have no effect.
 */
package melvelix.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

fun onAdLoaded(listener: LevelPlayRewardedAdListener, adInfo: LevelPlayAdInfo) {}

fun onAdShown(listener: LevelPlayRewardedAdListener, adInfo: LevelPlayAdInfo) {}

fun onAdShowFailed(listener: LevelPlayRewardedAdListener, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}

fun onAdClosed(listener: LevelPlayRewardedAdListener, adInfo: LevelPlayAdInfo) {}

/*
 * Rewarded-ad listener base that gives five events empty final bodies, so subclasses cannot react
 * to loading, load, load failure, show or reward and implement only the listener's remaining
 * abstract methods.
 */
package fakelocation.locationspoofer.ad;

import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.entity.AdEntity;

public abstract class SimpleRewardedCloseCallback implements AdCenterManager.AdCenterRewardedAdListener {

    @Override
    public final void onRewardedAdLoading() {

    }

    @Override
    public final void onRewardedAdLoaded(AdEntity info) {

    }

    @Override
    public final void onRewardedAdFailedToLoad() {

    }

    @Override
    public final void onAdShow() {

    }

    @Override
    public final void onUserEarnedReward(int level) {

    }
}

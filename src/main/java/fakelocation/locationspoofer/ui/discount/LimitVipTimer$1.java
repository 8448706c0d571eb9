/*
 * One 500 ms tick of LimitVipTimer: it lowers the remaining time by 500, publishes the new value
 * and schedules the next tick.
 */
package fakelocation.locationspoofer.ui.discount;

import android.content.Context;

class LimitVipTimer$1 implements Runnable {
    public final LimitVipTimer timer;
    public final Context context;

    public LimitVipTimer$1(LimitVipTimer timer, Context context) {
        this.timer = timer;
        this.context = context;
    }

    @Override
    public final void run() {
        // At 500 or less the count is clamped to 0 and no new tick is scheduled, which ends the
        // chain.
        if (timer.remainingMillis <= 500) {
            timer.remainingMillis = 0;
            timer.liveData.setValue(Long.valueOf(timer.remainingMillis));
        } else {
            timer.remainingMillis -= 500;
            timer.liveData.setValue(Long.valueOf(timer.remainingMillis));
            timer.scheduleTick(context);
        }
    }
}

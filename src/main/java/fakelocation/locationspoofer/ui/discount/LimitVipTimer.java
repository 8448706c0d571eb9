/*
 * A single shared countdown whose remaining milliseconds are published through liveData, driven by
 * main-looper handler posts every 500 ms. start sets the value, cancels pending ticks and
 * schedules the first tick, and each tick calls scheduleTick again.
 */
package fakelocation.locationspoofer.ui.discount;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import fakelocation.locationspoofer.utils.Utils;

public class LimitVipTimer {
    public static final LimitVipTimer INSTANCE = new LimitVipTimer();
    public MutableLiveData<Long> liveData = new MutableLiveData<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    public long remainingMillis;

    static {
        // postValue may be called from any thread, unlike setValue; observers see -1 until start
        // runs.
        INSTANCE.liveData.postValue(-1L);
    }

    public final void scheduleTick(Context context) {
        // For a VIP user the countdown stops at once: pending ticks are removed and 0 is
        // published.
        if (Utils.isVip(context)) {
            handler.removeCallbacksAndMessages(null);
            remainingMillis = 0;
            liveData.setValue(remainingMillis);
        } else {
            handler.postDelayed(new LimitVipTimer$1(this, context), 500);
        }
    }

    public final void start(Context context, Long durationMillis) {
        remainingMillis = durationMillis.longValue();
        liveData.setValue(remainingMillis);
        // Clearing pending callbacks before scheduling keeps a restart from leaving two tick
        // chains running.
        handler.removeCallbacksAndMessages(null);
        scheduleTick(context);
    }
}

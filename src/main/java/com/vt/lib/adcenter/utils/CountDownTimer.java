/*
 * Repeats a callback once per second on a java.util.Timer background thread until cancel is
 * called.
 */
package com.vt.lib.adcenter.utils;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimer {

    private Callback callback;
    private Timer timer;

    /**
     * 停止定时
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface Callback {
        void onTime();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 每隔一秒回调
     */
    public void start() {
        // Restarting stops any previous timer first; a cancelled Timer cannot be scheduled again,
        // so a new one is built.
        cancel();
        timer = new Timer();
        // A delay of 0 fires the first tick at once, then every 1000 ms. The callback field is
        // read on each tick, so setCallback takes effect from the next tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTime();
                }
            }
        }, 0, 1000);
    }
}

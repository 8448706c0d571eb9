/*
 * Hands ad events to one listener supplied by the app, through a process-wide singleton. Callers
 * get the instance with getInstance, install a listener with setReporterListener, then call the
 * event methods. Each event method passes its arguments on unchanged. While no listener is set, it
 * does nothing, so events raised before the listener is installed are dropped, not queued.
 */
package com.vt.lib.adcenter.reporter;

public class ReporterController {

    private static volatile ReporterController reporterController;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each creating one.
     * Volatile makes the finished object visible to other threads.
     */
    public static ReporterController getInstance() {
        if (reporterController == null) {
            synchronized (ReporterController.class) {
                if (reporterController == null) {
                    reporterController = new ReporterController();
                }
            }
        }
        return reporterController;
    }

    private ReporterListener mReporterListener;

    public ReporterListener getReporterListener() {
        return mReporterListener;
    }

    /**
     * Replaces any earlier listener; passing null turns every event method back into a no-op.
     */
    public void setReporterListener(ReporterListener reporterListener) {
        this.mReporterListener = reporterListener;
    }

    public void adShow(String adPlatform, String adType, String adId) {
        if (getReporterListener() != null) {
            getReporterListener().adShow(adPlatform, adType, adId);
        }
    }

    public void adLoadFailed(String adPlatform, String adType, String adId, String errorMsg) {
        if (getReporterListener() != null) {
            getReporterListener().adLoadFailed(adPlatform, adType, adId, errorMsg);
        }
    }

    public void adTimeout(String adPlatform, String adType, String adId) {
        if (getReporterListener() != null) {
            getReporterListener().adTimeout(adPlatform, adType, adId);
        }
    }

    public void adClick(String adPlatform, String adType, String adId) {
        if (getReporterListener() != null) {
            getReporterListener().adClick(adPlatform, adType, adId);
        }
    }

    /**
     * Only relays the values; the seconds and the already-loaded flag come from the caller.
     */
    public void adAppOpenLoadDuration(int durationSeconds, boolean isOpenAdAlreadyLoaded, String appOpenAdId) {
        if (getReporterListener() != null) {
            getReporterListener().adAppOpenLoadDuration(durationSeconds, isOpenAdAlreadyLoaded, appOpenAdId);
        }
    }

    /**
     * Receiver of the relayed events; each method matches a controller method with identical
     * parameters.
     */
    public interface ReporterListener {

        void adShow(String adPlatform, String adType, String adId);

        void adLoadFailed(String adPlatform, String adType, String adId, String errorMsg);

        void adTimeout(String adPlatform, String adType, String adId);

        void adClick(String adPlatform, String adType, String adId);

        void adAppOpenLoadDuration(int durationSeconds, boolean isOpenAdAlreadyLoaded, String appOpenAdId);
    }
}

/*
 * Holds no data, so posting an instance is the whole signal.
 */
package fakelocation.locationspoofer.event;

/*
 * 闪屏结束的事件
 */
public class SplashFinishEvent {
    public SplashFinishEvent() {
    }
}

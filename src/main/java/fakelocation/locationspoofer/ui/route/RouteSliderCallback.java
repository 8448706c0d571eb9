/*
 * Kotlin function callbacks for the route screen, selected by mode. Modes 0 and 1 take a distance
 * and an integer, and each posts a UI-thread task only when the value is non-null and not
 * negative. Mode 2 stops the route service when it is given true. Any other mode turns a slider
 * position into a speed in four bands of 25, stores it on the activity, shows it and updates the
 * speed selection. Every mode returns Unit.INSTANCE.
 */
package fakelocation.locationspoofer.ui.route;

import android.content.Intent;
import android.util.Log;

import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.ToastUtils;

import app.dispatch.RunnableTask;

import fakelocation.locationspoofer.AppInstance;
import fakelocation.locationspoofer.databinding.ActivityRouteBinding;
import fakelocation.locationspoofer.server.RouteService;
import fakelocation.locationspoofer.ui.home.HomeFragment;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public final class RouteSliderCallback implements Function1 {
    public final int mode;
    public final RouteActivity activity;

    public RouteSliderCallback(RouteActivity routeActivity, int i) {
        this.mode = i;
        this.activity = routeActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        RouteActivity routeActivity = this.activity;
        switch (i) {
            case 0:
                // Null or negative distances are dropped without posting anything.
                Double d = (Double) obj;
                if (d != null) {
                    double doubleValue = d.doubleValue();
                    if (doubleValue >= 0.0d) {
                        routeActivity.runOnUiThread(new DistanceTextUpdater(routeActivity, doubleValue));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Integer num = (Integer) obj;
                if (num != null) {
                    int intValue = num.intValue();
                    // Negative or null integers are dropped, as in mode 0.
                    if (intValue >= 0) {
                        routeActivity.runOnUiThread(new RunnableTask(routeActivity, intValue, 7));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Boolean bool = (Boolean) obj;
                if (bool != null && bool.booleanValue()) {
                    // A throw at any step skips the steps after it and still returns Unit.
                    try {
                        // The shared elapsed time and distance are reset to zero before the
                        // service is stopped and status 2 is posted for HomeFragment.
                        RouteService.elapsedSeconds.setValue(0);
                        RouteService.totalDistances.setValue(Double.valueOf(0.0d));
                        routeActivity.stopService(new Intent(routeActivity, RouteService.class));
                        EventBus.getDefault().post(new HomeFragment.RouteStatusEvent(2));
                        ToastUtils.showShort(routeActivity.getString(R.string.stop_mock_route_successful));
                        routeActivity.runOnUiThread(new RouteActionTask(routeActivity, 3));
                    } catch (Exception unused) {
                    }
                }
                return Unit.INSTANCE;
            default:
                Integer num2 = (Integer) obj;
                // Each band starts at a fixed floor (1, 8, 20 and 30 m/s) and rises linearly
                // across its 25 steps toward the walking, cycling or driving speed, or by a
                // further 20 in the top band. For example, position 85 gives 30 + (10/25) × 20 =
                // 38 m/s.
                double intValue2 = num2.intValue() <= 25 ? (num2.intValue() / 25.0d) * (routeActivity.walkingSpeed - 1.0d) + 1.0d : num2.intValue() > 50 ? num2.intValue() <= 75 ? ((num2.intValue() - 50) / 25.0d) * (routeActivity.drivingSpeed - 20.0d) + 20.0d : ((num2.intValue() - 75) / 25.0d) * 20.0d + 30.0d : ((num2.intValue() - 25) / 25.0d) * (routeActivity.cyclingSpeed - 8.0d) + 8.0d;
                // Multiplying by 3.6 converts m/s to km/h, and dividing by 1.609 turns that into
                // mph in the supported region. So 38 m/s gives 136.8 km/h, or about 85.0 mph, and
                // speed holds whichever of these the region flag selects.
                double d2 = intValue2 * 3.6d;
                if (AppInstance.getInstance().inSupportedRegion) {
                    d2 /= 1.609d;
                }
                routeActivity.speed = d2;
                // The first argument is always the m/s value; the second is km/h or mph by the
                // same region flag as the division above.
                Object[] objArr = {String.format("%.1f m/s", Arrays.copyOf(new Object[]{Double.valueOf(intValue2)}, 1)), !AppInstance.getInstance().inSupportedRegion ? String.format("%.1f km/h", Arrays.copyOf(new Object[]{Double.valueOf(d2)}, 1)) : String.format("%.1f mph", Arrays.copyOf(new Object[]{Double.valueOf(d2)}, 1))};
                ((ActivityRouteBinding) routeActivity.getBinding()).textView11.setText(HtmlCompat.fromHtml(routeActivity.getString(R.string.speed_text, objArr), HtmlCompat.FROM_HTML_MODE_LEGACY));
                if (AppInstance.getInstance().inSupportedRegion) {
                    Log.e("Speed", String.format("%.1f mph", Arrays.copyOf(new Object[]{Double.valueOf(d2)}, 1)));
                } else {
                    Log.e("Speed", String.format("%.1f km/h", Arrays.copyOf(new Object[]{Double.valueOf(d2)}, 1)));
                }
                Log.e("Speed", "-------------------------------------------------");
                // The selection bands use the same limits as the formula: up to 25 gives 1, up to
                // 50 gives 2, up to 75 gives 3, and anything above gives 4.
                if (num2.intValue() <= 25) {
                    routeActivity.updateSpeedSelection(1);
                } else if (num2.intValue() <= 50) {
                    routeActivity.updateSpeedSelection(2);
                } else if (num2.intValue() <= 75) {
                    routeActivity.updateSpeedSelection(3);
                } else {
                    routeActivity.updateSpeedSelection(4);
                }
                return Unit.INSTANCE;
        }
    }
}

package fakelocation.locationspoofer.ui.route;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import fakelocation.locationspoofer.ui.discount.MultiTaskRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


/**
 * first and second are cast according to mode. Mode 0 uses an activity and a view; the coroutine
 * library's own mode (a HandlerContext and its runnable) is left out: that is no app code.
 */
public final class RouteLocationCallback implements Function1 {
    public final int mode;
    public final Object first;
    public final Object second;

    public RouteLocationCallback(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                RouteActivity routeActivity = (RouteActivity) first;
                View view = (View) second;
                LatLng latLng = (LatLng) obj;
                if (latLng != null) {
                    // A latitude of exactly 0.0 is treated like null and ignored, including any
                    // real point on the equator.
                    if (latLng.latitude != 0.0d) {
                        routeActivity.runOnUiThread(new MultiTaskRunnable(routeActivity, latLng, view, 2));
                    }
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

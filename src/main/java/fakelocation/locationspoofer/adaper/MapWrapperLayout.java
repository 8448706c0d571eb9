/*
 * Layout wrapping a GoogleMap that hands touches to a marker's info-window view while the window
 * is shown. init supplies the map and a pixel offset, setMarkerWithInfoWindow the marker and its
 * view; until all are set, or while the window is hidden, touches follow normal dispatch.
 */
package fakelocation.locationspoofer.adaper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;

public class MapWrapperLayout extends RelativeLayout {
    public GoogleMap map;
    public int bottomOffsetPixels;
    public View infoWindow;
    public Marker marker;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (this.marker != null && this.marker.isInfoWindowShown() && this.map != null && this.infoWindow != null) {
            Projection projection = this.map.getProjection();
            Point markerPoint = projection.toScreenLocation(this.marker.getPosition());
            int rectHeight = this.infoWindow.getHeight();
            int rectWidth = this.infoWindow.getWidth();
            // Area of the info window drawn above the marker
            Rect copyTarget = new Rect(markerPoint.x - rectWidth / 2, markerPoint.y - rectHeight - this.bottomOffsetPixels, markerPoint.x + rectWidth / 2, markerPoint.y + this.bottomOffsetPixels);
            MotionEvent touchEvent = MotionEvent.obtain(event);
            // Only left and top are used, turning screen coordinates into info-window coordinates:
            // a marker at (500, 800) with a 300×200 window and offset 40 gives left 350, top 560,
            // so a touch at (400, 600) arrives at (50, 40).
            touchEvent.offsetLocation((float) (-copyTarget.left), (float) (-copyTarget.top));
            handled = this.infoWindow.dispatchTouchEvent(touchEvent);
        }
        // The copy is sent even for touches outside the rect, so the view's own listener must
        // check bounds; the map gets the original event only when the view leaves it unhandled.
        return handled ? true : super.dispatchTouchEvent(event);
    }
}

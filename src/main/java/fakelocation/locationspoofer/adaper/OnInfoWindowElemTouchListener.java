/*
 * Touch listener for a view inside a marker's info window that turns a press and release into an
 * onInfoWindowClick call. A down inside the view sets pressed and re-shows the window; an up posts
 * showInfoWindowTask 150 ms later, which fires the click only if pressed still holds; a cancel or
 * a touch outside clears pressed and drops the pending task without a click.
 */
package fakelocation.locationspoofer.adaper;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    public final View view;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the listener must be
     * created on a thread that has one.
     */
    public final Handler handler = new Handler();
    public Marker marker;
    public boolean pressed = false;
    public final Runnable showInfoWindowTask = new Runnable() {
        @Override
        public void run() {
            if (OnInfoWindowElemTouchListener.this.tryShowInfoWindow()) {

                OnInfoWindowElemTouchListener.this.onInfoWindowClick(marker);
            }
        }
    };

    public abstract void onInfoWindowClick(Marker marker);

    /**
     * Returns whether a press was pending; marker is assigned by the caller, and a null marker
     * only skips the redraw.
     */
    public final boolean tryShowInfoWindow() {
        if (this.pressed) {
            this.pressed = false;
            this.handler.removeCallbacks(this.showInfoWindowTask);
            if (this.marker != null) {
                this.marker.showInfoWindow();
            }

            return true;
        } else {
            return false;
        }
    }

    public OnInfoWindowElemTouchListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View vv, MotionEvent event) {
        if ((float) 0 <= event.getX() && event.getX() <= (float) this.view.getWidth() && 0.0F <= event.getY() && event.getY() <= (float) this.view.getHeight()) {
            switch (event.getActionMasked()) {
                // 0, 1 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_CANCEL; a repeated
                // down while pressed is ignored.
                case 0:
                    if (!this.pressed) {
                        this.pressed = true;
                        this.handler.removeCallbacks(this.showInfoWindowTask);
                        if (this.marker != null) {
                            this.marker.showInfoWindow();
                        }
                    }
                    break;
                case 1:
                    this.handler.postDelayed(this.showInfoWindowTask, 150L);
                    break;
                case 3:
                    this.tryShowInfoWindow();
            }

            // Returns false in every case, so the event is never consumed here.
            return false;
        } else {
            this.tryShowInfoWindow();
            return false;
        }
    }
}

/*
 * Watches a view's layout changes and, only when its bounds actually moved or resized, posts a
 * dispatch task built from the stored carousel layout manager. Posting runs the task later from
 * the view's message queue instead of inside the layout callback.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import fakelocation.locationspoofer.utils.DispatchRunnable;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Identical old and new bounds mean nothing changed, so no task is posted.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        view.post(new DispatchRunnable(this.layoutManager, 2));
    }
}

/*
 * Static pass-throughs to platform and AndroidX calls: text-run cursor lookups on a TextPaint,
 * saving a CoordinatorLayout's styleable attribute data, setting a view's transition visibility
 * and starting a service in the foreground. Each method forwards its arguments and adds only fixed
 * values, so the class keeps no state and needs no call order.
 */
package app.compat2;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public abstract class LayoutCompatUtils {

    public static int getTextRunCursorNext(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // Context runs from 0 to i and is laid out left to right; the next and previous helpers
        // differ only in the cursor option, CURSOR_AFTER here and CURSOR_BEFORE below.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, Paint.CURSOR_AFTER);
    }

    public static int getTextRunCursorPrev(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, Paint.CURSOR_BEFORE);
    }

    /**
     * The attribute data is saved with R.attr.coordinatorLayoutStyle as the default style
     * attribute and 0 as the default style resource.
     */
    public static void saveCoordinatorLayoutAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void setViewTransitionVisibility(int i, View view) {
        view.setTransitionVisibility(i);
    }

    /**
     * The third argument to startForeground is the fixed value 8, whatever the caller wants; i is
     * the notification id.
     */
    public static void startServiceForeground(Service routeService, int i, Notification notification) {
        routeService.startForeground(i, notification, 8);
    }
}

// Plain stand-in for dotsindicator's SpringDotsIndicator (com.tbuonomo:dotsindicator is not
// served): a row with one dot per page of the attached ViewPager; the current page's dot is opaque.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class SpringDotsIndicator extends LinearLayout {
    private ViewPager viewPager;

    /**
     * Dot size, spacing and colour are fixed in code here; the XML attributes that dotsindicator
     * reads, such as dotsColor and dotsSize, are ignored.
     */
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        refreshDots();
    }

    private void refreshDots() {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        while (getChildCount() < count) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF3D7BF7);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setAlpha(i == viewPager.getCurrentItem() ? 1f : 0.3f);
        }
    }
}

/*
 * Concrete upgrade fragment binding that forwards its 26 views to FragmentUpgradeBinding and keeps
 * one dirty value. invalidateAll() sets the value to 1 and then requests a rebind,
 * hasPendingBindings() reports any nonzero value, and executeBindings() sets it back to 0 without
 * changing any view. Each access to the value happens under this object's monitor. A static table
 * pairs 26 view ids with the positions 1 to 26.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class FragmentUpgradeBindingH200dpImpl extends FragmentUpgradeBinding  {

    /**
     * Filled once when the class loads. Ids map to 1 through 26 in the order they are listed, for
     * example R.id.timer to 9, and an id that is missing from the table reads as 0 from get().
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.restore, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.dot, 4);
        sViewsWithIds.put(R.id.bottom_sheet, 5);
        sViewsWithIds.put(R.id.yearly, 6);
        sViewsWithIds.put(R.id.yearly_text, 7);
        sViewsWithIds.put(R.id.yearly_price, 8);
        sViewsWithIds.put(R.id.timer, 9);
        sViewsWithIds.put(R.id.lifetime, 10);
        sViewsWithIds.put(R.id.lifetime_text, 11);
        sViewsWithIds.put(R.id.lifetime_price, 12);
        sViewsWithIds.put(R.id.lifetime_discounted_price, 13);
        sViewsWithIds.put(R.id.monthly, 14);
        sViewsWithIds.put(R.id.monthly_text, 15);
        sViewsWithIds.put(R.id.monthly_price, 16);
        sViewsWithIds.put(R.id.continue_button, 17);
        sViewsWithIds.put(R.id.bottom_sheet_try_again, 18);
        sViewsWithIds.put(R.id.close_try_again, 19);
        sViewsWithIds.put(R.id.try_again, 20);
        sViewsWithIds.put(R.id.bottom_sheet_declined, 21);
        sViewsWithIds.put(R.id.close_declined, 22);
        sViewsWithIds.put(R.id.ok, 23);
        sViewsWithIds.put(R.id.vip, 24);
        sViewsWithIds.put(R.id.enjoy_my_app, 25);
        sViewsWithIds.put(R.id.cancel, 26);
    }

    /**
     * All 28 parameters go to the superclass in the same order. The compiler treats parameters of
     * the same type as interchangeable, so their order has to match the superclass parameters by
     * position.
     */
    public FragmentUpgradeBindingH200dpImpl(DataBindingComponent component, View view, LinearLayout layout,
            LinearLayout layout1, LinearLayout layout2, TextView view1, ImageView view2, ImageView view3,
            ImageView view4, TextView view5, SpringDotsIndicator indicator, TextView view6, LinearLayout layout3,
            TextView view7, TextView view8, TextView view9, LinearLayout layout4, TextView view10, TextView view11,
            TextView view12, TextView view13, TextView view14, TextView view15, ViewPager pager, LinearLayout layout5,
            LinearLayout layout6, TextView view16, TextView view17) {
        super(component, view, layout, layout1, layout2, view1, view2, view3, view4, view5, indicator, view6, layout3,
                view7, view8, view9, layout4, view10, view11, view12, view13, view14, view15, pager, layout5, layout6,
                view16, view17);
    }

    /**
     * Because there is nothing to apply, the only effect is that hasPendingBindings() returns
     * false afterwards, until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Uses the same monitor as the writes, so a value written by invalidateAll() on another
        // thread is visible here once that call has left its lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag to 1 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Repeated calls before a rebind leave the value at 1, so the pending state is a yes
            // or no rather than a count.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags;
}

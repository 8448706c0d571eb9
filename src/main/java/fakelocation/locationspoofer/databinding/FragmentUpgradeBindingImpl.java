/*
 * Implements FragmentUpgradeBinding's rebind contract for a layout that binds no expressions. A
 * single dirty bit drives it: invalidateAll sets the bit and asks for a rebind, hasPendingBindings
 * returns whether it is set, and executeBindings clears it and does nothing else, so views keep
 * whatever state callers gave them. The id table maps each of 26 view ids to an index, and the
 * constructor passes the 26 views up in the order received.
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

public class FragmentUpgradeBindingImpl extends FragmentUpgradeBinding {
    // View ids of the layout and their view indices
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * 0 means no rebind is pending, and invalidateAll stores 1. Every access in this class holds
     * the lock on this.
     */
    public long dirtyFlags;

    static {
        // The two orders differ here: view_pager has index 3, while viewPager is the twenty-second
        // view parameter.
        VIEWS_WITH_IDS.put(R.id.close, 1);
        VIEWS_WITH_IDS.put(R.id.restore, 2);
        VIEWS_WITH_IDS.put(R.id.view_pager, 3);
        VIEWS_WITH_IDS.put(R.id.dot, 4);
        VIEWS_WITH_IDS.put(R.id.bottom_sheet, 5);
        VIEWS_WITH_IDS.put(R.id.yearly, 6);
        VIEWS_WITH_IDS.put(R.id.yearly_text, 7);
        VIEWS_WITH_IDS.put(R.id.yearly_price, 8);
        VIEWS_WITH_IDS.put(R.id.timer, 9);
        VIEWS_WITH_IDS.put(R.id.lifetime, 10);
        VIEWS_WITH_IDS.put(R.id.lifetime_text, 11);
        VIEWS_WITH_IDS.put(R.id.lifetime_price, 12);
        VIEWS_WITH_IDS.put(R.id.lifetime_discounted_price, 13);
        VIEWS_WITH_IDS.put(R.id.monthly, 14);
        VIEWS_WITH_IDS.put(R.id.monthly_text, 15);
        VIEWS_WITH_IDS.put(R.id.monthly_price, 16);
        VIEWS_WITH_IDS.put(R.id.continue_button, 17);
        VIEWS_WITH_IDS.put(R.id.bottom_sheet_try_again, 18);
        VIEWS_WITH_IDS.put(R.id.close_try_again, 19);
        VIEWS_WITH_IDS.put(R.id.try_again, 20);
        VIEWS_WITH_IDS.put(R.id.bottom_sheet_declined, 21);
        VIEWS_WITH_IDS.put(R.id.close_declined, 22);
        VIEWS_WITH_IDS.put(R.id.ok, 23);
        VIEWS_WITH_IDS.put(R.id.vip, 24);
        VIEWS_WITH_IDS.put(R.id.enjoy_my_app, 25);
        VIEWS_WITH_IDS.put(R.id.cancel, 26);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expression is evaluated, so a rebind only resets the flag.
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock guarantees that the read sees the last value stored by invalidateAll or
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do, since hasPendingBindings only compares the flag with 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The parameters are in alphabetical order and must match FragmentUpgradeBinding's
     * constructor. Three ImageView and fourteen TextView parameters can be swapped without a
     * compile error.
     */
    public FragmentUpgradeBindingImpl(DataBindingComponent component, View view, LinearLayout bottomSheet,
            LinearLayout bottomSheetDeclined, LinearLayout bottomSheetTryAgain, TextView cancel, ImageView close,
            ImageView closeDeclined, ImageView closeTryAgain, TextView continueButton, SpringDotsIndicator dot,
            TextView enjoyMyApp, LinearLayout lifetime, TextView lifetimeDiscountedPrice, TextView lifetimePrice,
            TextView lifetimeText, LinearLayout monthly, TextView monthlyPrice, TextView monthlyText, TextView ok,
            TextView restore, TextView timer, TextView tryAgain, ViewPager viewPager, LinearLayout vip,
            LinearLayout yearly, TextView yearlyPrice, TextView yearlyText) {
        super(component, view, bottomSheet, bottomSheetDeclined, bottomSheetTryAgain, cancel, close, closeDeclined,
                closeTryAgain, continueButton, dot, enjoyMyApp, lifetime, lifetimeDiscountedPrice, lifetimePrice,
                lifetimeText, monthly, monthlyPrice, monthlyText, ok, restore, timer, tryAgain, viewPager, vip, yearly,
                yearlyPrice, yearlyText);
    }
}

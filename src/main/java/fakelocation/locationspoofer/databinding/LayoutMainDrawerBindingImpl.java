package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class LayoutMainDrawerBindingImpl extends LayoutMainDrawerBinding {
    // View ids of the layout and their view indices
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Indices run from 1 to 10 with no gaps. loading_yearly has no matching constructor
        // parameter, so there are ten ids for nine views.
        VIEWS_WITH_IDS.put(R.id.loading_yearly, 1);
        VIEWS_WITH_IDS.put(R.id.drawer_my_location_item, 2);
        VIEWS_WITH_IDS.put(R.id.drawer_settings_item, 3);
        VIEWS_WITH_IDS.put(R.id.drawer_vip_item, 4);
        VIEWS_WITH_IDS.put(R.id.vip_title_text, 5);
        VIEWS_WITH_IDS.put(R.id.drawer_rate_item, 6);
        VIEWS_WITH_IDS.put(R.id.drawer_feedback_item, 7);
        VIEWS_WITH_IDS.put(R.id.drawer_share_item, 8);
        VIEWS_WITH_IDS.put(R.id.drawer_route_item, 9);
        VIEWS_WITH_IDS.put(R.id.help_layout, 10);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so a rebind only clears the pending flag.
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is still pending.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    /**
     * The parameters are in alphabetical order, not in index order, except helpItem, which is
     * last. Eight of them are LinearLayouts, so swapping two still compiles.
     */
    public LayoutMainDrawerBindingImpl(DataBindingComponent component, View view, LinearLayout contactUsLayout,
            LinearLayout helpLayout, LinearLayout proxyLayout, LinearLayout rateUsLayout, LinearLayout removeAdLayout,
            TextView removeAdText, LinearLayout settingLayout, LinearLayout shareUsLayout, LinearLayout helpItem) {
        super(component, view, contactUsLayout, helpLayout, proxyLayout, rateUsLayout, removeAdLayout, removeAdText,
                settingLayout, shareUsLayout, helpItem);
    }
}

/*
 * Concrete binding for that row with no bound expressions: invalidateAll sets dirty bit 1 and
 * requests a rebind, hasPendingBindings reports the bit, and executeBindings clears it without
 * touching any view.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Matches ItemHisotrySearchCityBindingImpl except for the root layout type, which is
 * ConstraintLayout instead of LinearLayout.
 */
public class ItemWeatherSearchCityBindingImpl extends ItemWeatherSearchCityBinding {
    // View ids of the layout and their view indices
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEWS_WITH_IDS.put(R.id.tv_title, 1);
        VIEWS_WITH_IDS.put(R.id.textView6, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Arguments pass through by position, so itemLayout becomes rootLayout and textView6 becomes
     * subtitleText.
     */
    public ItemWeatherSearchCityBindingImpl(DataBindingComponent component, View view, ConstraintLayout itemLayout,
            TextView textView6, TextView titleText) {
        super(component, view, itemLayout, textView6, titleText);
    }
}

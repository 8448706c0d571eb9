/*
 * Completes the settings binding. A static table gives each of fifteen view ids an index from 1 to
 * 15, and a dirty flag, read and written under this instance's lock, tracks whether invalidateAll
 * has asked for a rebind that executeBindings has not yet cleared.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    /**
     * Indices run from 1 to 15 without gaps or repeats, keyed by view resource id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.textView9, 2);
        sViewsWithIds.put(R.id.map_layout, 3);
        sViewsWithIds.put(R.id.textView14, 4);
        sViewsWithIds.put(R.id.imageView15, 5);
        sViewsWithIds.put(R.id.Satellite_layout, 6);
        sViewsWithIds.put(R.id.textView15, 7);
        sViewsWithIds.put(R.id.imageView16, 8);
        sViewsWithIds.put(R.id.battery_layout, 9);
        sViewsWithIds.put(R.id.textView16, 10);
        sViewsWithIds.put(R.id.imageView17, 11);
        sViewsWithIds.put(R.id.startup_layout, 12);
        sViewsWithIds.put(R.id.textView17, 13);
        sViewsWithIds.put(R.id.imageView18, 14);
        sViewsWithIds.put(R.id.textView3, 15);
    }

    /**
     * Passes every view straight to ActivitySettingBinding in the same order; which of them become
     * fields is decided there.
     */
    public ActivitySettingBindingImpl(DataBindingComponent component, View view, ImageView backIcon,
            ConstraintLayout layout, ImageView satelliteIcon, ImageView batteryIcon, ImageView startupIcon,
            ConstraintLayout otherLayout, ConstraintLayout mapLayout) {
        super(component, view, backIcon, layout, satelliteIcon, batteryIcon, startupIcon, otherLayout, mapLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * While the flag is 0 this reports false; invalidateAll makes it true until executeBindings
     * resets it to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    public long dirtyFlags;
}

/*
 * Concrete speed input dialog binding with one dirty value guarded by this object's monitor.
 * invalidateAll() writes 1 and then requests a rebind outside the lock, hasPendingBindings()
 * returns true for any nonzero value, and executeBindings() writes 0 and updates no view. The
 * static table pairs the speed field, unit label and confirm button ids with the positions 1, 2
 * and 3.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class DialogInputSpeedBindingImpl extends DialogInputSpeedBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_speed, 1);
        sViewsWithIds.put(R.id.tv_unit, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }

    public DialogInputSpeedBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag to 1 and then calls requestRebind() outside the lock.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags;
}

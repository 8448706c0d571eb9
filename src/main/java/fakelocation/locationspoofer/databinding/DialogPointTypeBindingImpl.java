package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class DialogPointTypeBindingImpl extends DialogPointTypeBinding  {

    /**
     * Indexes run from 2 to 6. Index 1 is not in this map.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.rb_gcj02, 3);
        sViewsWithIds.put(R.id.rb_bd09, 4);
        sViewsWithIds.put(R.id.rb_gps84, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
    }

    public DialogPointTypeBindingImpl(DataBindingComponent bindingComponent, View root, RadioGroup group) {
        super(bindingComponent, root, group);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A flag set by invalidateAll() while the
            // code below runs then stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x3 covers the values 1 and 2. invalidateAll() sets 2, so a full invalidation always leads
        // to the reset below.
        if ((dirtyFlags & 0x3L) != 0) {
            // reset the checked button to no selection (-1)
            RadioGroup group = this.radioGroup;
            // radioGroup must be non-null here. check(-1) is called only when the checked id
            // differs from -1.
            if (group.getCheckedRadioButtonId() != -1) {
                group.check(-1);
            }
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Value 2 lies inside the 0x3 mask tested in executeBindings().
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags;
}

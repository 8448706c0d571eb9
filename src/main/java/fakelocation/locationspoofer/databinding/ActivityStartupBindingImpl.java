/*
 * Finishes the startup screen binding with a static table of sixteen view ids and a lock-guarded
 * dirty flag. Because the layout binds no expressions, invalidateAll and executeBindings only set
 * and clear that flag.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class ActivityStartupBindingImpl extends ActivityStartupBinding {

    /**
     * Each id maps to its own index from 1 to 16, in put order; no index is 0.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.textView56, 2);
        sViewsWithIds.put(R.id.textView57, 3);
        sViewsWithIds.put(R.id.videoView_layout, 4);
        sViewsWithIds.put(R.id.youtube_player_view, 5);
        sViewsWithIds.put(R.id.textView58, 6);
        sViewsWithIds.put(R.id.part_01, 7);
        sViewsWithIds.put(R.id.textView59, 8);
        sViewsWithIds.put(R.id.image_step_1_2, 9);
        sViewsWithIds.put(R.id.textView60, 10);
        sViewsWithIds.put(R.id.image_step_3, 11);
        sViewsWithIds.put(R.id.part_02, 12);
        sViewsWithIds.put(R.id.textView61, 13);
        sViewsWithIds.put(R.id.image_step_4, 14);
        sViewsWithIds.put(R.id.already_granted, 15);
        sViewsWithIds.put(R.id.grant, 16);
    }

    /**
     * Forwards the three views unchanged to ActivityStartupBinding, which stores them as fields.
     */
    public ActivityStartupBindingImpl(DataBindingComponent component, View view, TextView firstStepText,
            TextView secondStepText, View grantedPanel) {
        super(component, view, firstStepText, secondStepText, grantedPanel);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag to 1 before calling requestRebind, so a hasPendingBindings call made while the
     * rebind is still waiting already sees true.
     */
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

/*
 * Gives the city search layout its binding with no data expressions. A static table numbers its
 * ten identified views from 1 to 10, and a single dirty flag, guarded by this instance's lock,
 * records whether a rebind is pending.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class ActivitySearchCityBindingImpl extends ActivitySearchCityBinding {

    /**
     * Keys are view resource ids and values are distinct indices from 1 to 10, in put order; 0 is
     * never assigned.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.llSearch, 2);
        sViewsWithIds.put(R.id.editSearch, 3);
        sViewsWithIds.put(R.id.ivSearch, 4);
        sViewsWithIds.put(R.id.tvAd, 5);
        sViewsWithIds.put(R.id.ad_layout, 6);
        sViewsWithIds.put(R.id.history, 7);
        sViewsWithIds.put(R.id.del_history, 8);
        sViewsWithIds.put(R.id.mRecyclerView, 9);
        sViewsWithIds.put(R.id.city_search_failure_view, 10);
    }

    /**
     * Forwards the root and child views, already resolved by the caller, unchanged to
     * ActivitySearchCityBinding in the parent's parameter order.
     */
    public ActivitySearchCityBindingImpl(DataBindingComponent component, View view, LinearLayout linearLayout1,
            LinearLayout linearLayout2, ImageView imageView1, AppCompatEditText text, RelativeLayout relativeLayout,
            ImageView imageView2, AppCompatImageView appCompatImageView, RecyclerView recyclerView,
            TextView textView) {
        super(component, view, linearLayout1, linearLayout2, imageView1, text, relativeLayout, imageView2,
                appCompatImageView, recyclerView, textView);
    }

    /**
     * Only resets the flag to 0; no view is written because nothing in the layout is bound.
     */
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
     * Marks the binding dirty with value 1 under the lock, then calls requestRebind outside it so
     * the framework can run executeBindings later.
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

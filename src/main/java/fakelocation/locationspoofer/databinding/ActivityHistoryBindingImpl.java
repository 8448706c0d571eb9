/*
 * Concrete binding for the history layout that forwards its six views to the parent and keeps one
 * dirty flag. The constructor maps layout views by position: imageView12 becomes firstImage,
 * imageView13 becomes secondImage, smartRefreshLayout becomes refreshLayout, textView10 becomes
 * firstText and textView9 becomes secondText.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityHistoryBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityHistoryBindingImpl extends ActivityHistoryBinding  {

    /**
     * Seven ids in slots 1 to 7 in the order listed; the numbers are slot indices, not the view
     * ids themselves.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smart_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.imageView12, 3);
        sViewsWithIds.put(R.id.textView9, 4);
        sViewsWithIds.put(R.id.ad_layout, 5);
        sViewsWithIds.put(R.id.imageView13, 6);
        sViewsWithIds.put(R.id.textView10, 7);
    }

    public ActivityHistoryBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView12,
            ImageView imageView13, RecyclerView recycler, SmartRefreshLayout smartRefreshLayout,
            TextView textView10, TextView textView9) {
        super(bindingComponent, root, imageView12, imageView13, recycler, smartRefreshLayout, textView10,
                textView9);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Sets the flag to exactly 1 instead of adding a bit, then asks the framework to schedule a
     * later executeBindings call, which resets it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    // dirty flag
    public long mDirtyFlags;
}

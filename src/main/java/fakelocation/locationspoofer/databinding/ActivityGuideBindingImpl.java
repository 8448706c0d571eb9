/*
 * Concrete binding for the guide layout that passes its three views straight to the parent and
 * keeps one dirty flag. The flag starts at 0, so hasPendingBindings is false until invalidateAll
 * sets it to 1 and requests a rebind; executeBindings then clears it without changing any view.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityGuideBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityGuideBindingImpl extends ActivityGuideBinding {

  /**
   * Five ids in slots 1 to 5. The constructor receives its views as arguments and does not read
   * this table.
   */
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags;

  public ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root,
      LinearLayout adLayout, ProgressBar progressBar, TextView textAd) {
    super(bindingComponent, root, (LinearLayout) adLayout, (ProgressBar) progressBar, (TextView) textAd);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gps,1);
    sViewsWithIds.put(R.id.text,2);
    sViewsWithIds.put(R.id.ad_layout,3);
    sViewsWithIds.put(R.id.progressBar,4);
    sViewsWithIds.put(R.id.text_ad,5);
  }
}

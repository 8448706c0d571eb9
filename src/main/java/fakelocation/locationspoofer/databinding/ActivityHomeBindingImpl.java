/*
 * Concrete binding for the home layout. The constructor forwards the container and the two tab
 * labels in that order, and a single dirty flag reports whether a rebind is pending. The flag is 0
 * after construction, invalidateAll sets it to 1 and requests a rebind, and executeBindings resets
 * it to 0 without changing any view.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityHomeBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags;

  public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      FrameLayout activityMainContainer, TextView activityMainHomeTab, TextView activityMainVipTab) {
    super(bindingComponent, root, (FrameLayout) activityMainContainer, (TextView) activityMainHomeTab, (TextView) activityMainVipTab);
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
    // Slot numbers follow the constructor's argument order: container 1, home tab 2, vip tab 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_main_container,1);
    sViewsWithIds.put(R.id.activity_main_home_tab,2);
    sViewsWithIds.put(R.id.activity_main_vip_tab,3);
  }
}

/*
 * Concrete binding for the map mode layout that forwards five views to the parent and keeps one
 * dirty flag with no bound expressions behind it. Some argument names differ from the field names:
 * back becomes backButton, imageView15 becomes mapIcon and imageView16 becomes satelliteIcon.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityMapModeBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityMapModeBindingImpl extends ActivityMapModeBinding {

  /**
   * Eight ids in slots 1 to 8. The map row (textView14, imageView15) comes before the satellite
   * row (textView15, imageView16).
   */
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags;

  public ActivityMapModeBindingImpl(DataBindingComponent bindingComponent,
      View root, ConstraintLayout satelliteLayout, ImageView back, ImageView imageView15,
      ImageView imageView16, ConstraintLayout mapLayout) {
    super(bindingComponent, root, (ConstraintLayout) satelliteLayout, (ImageView) back, (ImageView) imageView15, (ImageView) imageView16, (ConstraintLayout) mapLayout);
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

  /**
   * After this call hasPendingBindings returns true, and a later executeBindings returns it to
   * false.
   */
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back,1);
    sViewsWithIds.put(R.id.textView9,2);
    sViewsWithIds.put(R.id.map_layout,3);
    sViewsWithIds.put(R.id.textView14,4);
    sViewsWithIds.put(R.id.imageView15,5);
    sViewsWithIds.put(R.id.Satellite_layout,6);
    sViewsWithIds.put(R.id.textView15,7);
    sViewsWithIds.put(R.id.imageView16,8);
  }
}

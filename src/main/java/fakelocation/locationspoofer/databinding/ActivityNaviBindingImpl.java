/*
 * Concrete binding for the navigation map layout. The constructor forwards its eighteen views to
 * the parent in the same order, and a single dirty flag stands in for bound data. The argument
 * named mapview becomes the parent's mapWrapperLayout field, and every other argument keeps its
 * name. The flag is 0 after construction, invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityNaviBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityNaviBindingImpl extends ActivityNaviBinding {

  /**
   * Slots follow the order of this table, not the argument order: mapview is slot 1 here but the
   * twelfth view argument of the constructor.
   */
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags;

  public ActivityNaviBindingImpl(DataBindingComponent bindingComponent, View root,
      LinearLayout adLayout, LinearLayout banner, TextView bannerText, TextView enable,
      ConstraintLayout fakeLayout, TextView freeTime, ImageView imageView10, ImageView imageView7,
      ImageView imageView8, ImageView imageView9, ImageView ivBack, MapWrapperLayout mapview,
      LinearLayout start, ImageView startImage, TextView startText, TextView textView20,
      TextView textView24, ImageView vipFlag) {
    // Each cast is to the argument's own declared type, so none can fail at run time.
    super(bindingComponent, root, (LinearLayout) adLayout, (LinearLayout) banner, (TextView) bannerText, (TextView) enable, (ConstraintLayout) fakeLayout, (TextView) freeTime, (ImageView) imageView10, (ImageView) imageView7, (ImageView) imageView8, (ImageView) imageView9, (ImageView) ivBack, (MapWrapperLayout) mapview, (LinearLayout) start, (ImageView) startImage, (TextView) startText, (TextView) textView20, (TextView) textView24, (ImageView) vipFlag);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  /**
   * Reads the flag under the same lock that executeBindings and invalidateAll take, so the 64-bit
   * value is never seen half-written.
   */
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
    sViewsWithIds.put(R.id.mapview,1);
    sViewsWithIds.put(R.id.ll_top,2);
    sViewsWithIds.put(R.id.ad_layout,3);
    sViewsWithIds.put(R.id.iv_back,4);
    sViewsWithIds.put(R.id.textView,5);
    sViewsWithIds.put(R.id.vip_flag,6);
    sViewsWithIds.put(R.id.imageView10,7);
    sViewsWithIds.put(R.id.imageView9,8);
    sViewsWithIds.put(R.id.imageView7,9);
    sViewsWithIds.put(R.id.imageView8,10);
    sViewsWithIds.put(R.id.free_time,11);
    sViewsWithIds.put(R.id.start,12);
    sViewsWithIds.put(R.id.start_image,13);
    sViewsWithIds.put(R.id.start_text,14);
    sViewsWithIds.put(R.id.fake_layout,15);
    sViewsWithIds.put(R.id.textView20,16);
    sViewsWithIds.put(R.id.textView24,17);
    sViewsWithIds.put(R.id.banner,18);
    sViewsWithIds.put(R.id.banner_text,19);
    sViewsWithIds.put(R.id.enable,20);
  }
}

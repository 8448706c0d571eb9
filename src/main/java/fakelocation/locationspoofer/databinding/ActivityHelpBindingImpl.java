/*
 * Concrete binding for a help layout of numbered steps. The constructor takes the back button, two
 * text views and five plain views and hands them to the parent constructor in the same order. A
 * single dirty flag stands in for bound data: it is 0 after construction, invalidateAll sets it to
 * 1 and requests a rebind, and executeBindings clears it without touching any view.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityHelpBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityHelpBindingImpl extends ActivityHelpBinding {

  /**
   * Holds 34 layout ids mapped to slots 1 to 34 in the order the static block lists them; no id
   * takes slot 0.
   */
  public static final SparseIntArray sViewsWithIds;

  // dirty flag
  public long mDirtyFlags;

  public ActivityHelpBindingImpl(DataBindingComponent bindingComponent, View root,
      ImageView back, TextView goToDeveloper, TextView textView27, View view, View view1,
      View view2, View view3, View view4) {
    // The casts change nothing, because each argument already has the declared type. The five
    // views stay plain View.
    super(bindingComponent, root, (ImageView) back, (TextView) goToDeveloper, (TextView) textView27, (View) view, (View) view1, (View) view2, (View) view3, (View) view4);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  /**
   * Returns true exactly when mDirtyFlags is non-zero. After executeBindings runs it stays false
   * until the next invalidateAll.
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
    // Slot numbers follow list order, not the digits in an id name: textView27 gets 27, but
    // imageView22 gets 29 and textView29 gets 30.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back,1);
    sViewsWithIds.put(R.id.textView9,2);
    sViewsWithIds.put(R.id.step_01,3);
    sViewsWithIds.put(R.id.imageView17,4);
    sViewsWithIds.put(R.id.textView16,5);
    sViewsWithIds.put(R.id.imageView18,6);
    sViewsWithIds.put(R.id.view,7);
    sViewsWithIds.put(R.id.textView17,8);
    sViewsWithIds.put(R.id.step_02,9);
    sViewsWithIds.put(R.id.imageView19,10);
    sViewsWithIds.put(R.id.textView18,11);
    sViewsWithIds.put(R.id.imageView20,12);
    sViewsWithIds.put(R.id.view1,13);
    sViewsWithIds.put(R.id.textView19,14);
    sViewsWithIds.put(R.id.step_02_01,15);
    sViewsWithIds.put(R.id.imageView21,16);
    sViewsWithIds.put(R.id.textView21,17);
    sViewsWithIds.put(R.id.view2,18);
    sViewsWithIds.put(R.id.textView22,19);
    sViewsWithIds.put(R.id.textView23,20);
    sViewsWithIds.put(R.id.textView28,21);
    sViewsWithIds.put(R.id.step_02_02,22);
    sViewsWithIds.put(R.id.imageView24,23);
    sViewsWithIds.put(R.id.textView25,24);
    sViewsWithIds.put(R.id.view3,25);
    sViewsWithIds.put(R.id.textView26,26);
    sViewsWithIds.put(R.id.textView27,27);
    sViewsWithIds.put(R.id.step_03,28);
    sViewsWithIds.put(R.id.imageView22,29);
    sViewsWithIds.put(R.id.textView29,30);
    sViewsWithIds.put(R.id.imageView23,31);
    sViewsWithIds.put(R.id.view4,32);
    sViewsWithIds.put(R.id.textView30,33);
    sViewsWithIds.put(R.id.go_to_developer,34);
  }
}

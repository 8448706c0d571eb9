/*
 * Home fragment binding that has no expressions of its own but drives two included layout
 * bindings, layoutMain2 and layoutMainDrawer. Each overridden method first deals with its own
 * state and then passes the call on to both included bindings, the main binding before the drawer
 * binding: execution, pending checks, invalidation and the lifecycle owner all travel this way.
 * The static include table names which layouts are included and at which indexes.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.lifecycle.LifecycleOwner;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * Created with size 3, and only slot 0 is filled below. The three arrays for that slot must
     * stay the same length and in matching order, so index 1 belongs with layout_main2 and index 2
     * with layout_main_drawer.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    static {
        String[] layoutNames = {"layout_main2", "layout_main_drawer"};
        int[] indexes = {1, 2};
        int[] layoutIds = {R.layout.layout_main2, R.layout.layout_main_drawer};
        sIncludes.layouts[0] = layoutNames;
        sIncludes.indexes[0] = indexes;
        sIncludes.layoutIds[0] = layoutIds;
    }

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, DrawerLayout layout,
            LayoutMain2Binding binding, LayoutMainDrawerBinding drawerBinding) {
        super(bindingComponent, root, layout, binding, drawerBinding);
    }

    /**
     * Clears its own flag first, then runs the pending bindings of the main layout binding and then
     * those of the drawer binding.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        executeBindingsOn(layoutMain2);
        executeBindingsOn(layoutMainDrawer);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Its own flag is checked first, under the lock; the included bindings are asked
        // afterwards, outside it, and the first true ends the check.
        if (layoutMain2.hasPendingBindings()) {
            return true;
        }
        if (layoutMainDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets 4 on itself, calls invalidateAll() on both included bindings, and calls requestRebind()
     * on itself last.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Writes 4 rather than 1, which makes no difference here because hasPendingBindings()
            // only tests for a nonzero value.
            mDirtyFlags = 4;
        }
        layoutMain2.invalidateAll();
        layoutMainDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        layoutMain2.setLifecycleOwner(owner);
        layoutMainDrawer.setLifecycleOwner(owner);
    }

    // dirty flag
    public long mDirtyFlags;
}

package fakelocation.locationspoofer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fentefen.common.base.BaseActivity;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * Static, so every instance shares it. Only index 0 of each of the three arrays is written
     * below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts();
    static {
        // The three arrays run in parallel: entry i of each must describe the same include. For
        // example, "layout_main2" goes with index 1 and R.layout.layout_main2.
        String[] layoutNames = {"layout_main2", "layout_main_drawer"};
        int[] indexes = {1, 2};
        int[] layoutIds = {R.layout.layout_main2, R.layout.layout_main_drawer};
        sIncludes.a[0] = layoutNames;
        sIncludes.b[0] = indexes;
        sIncludes.c[0] = layoutIds;
    }

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, DrawerLayout layout,
            LayoutMain2Binding binding, LayoutMainDrawerBinding drawerBinding) {
        super(bindingComponent, root, layout, binding, drawerBinding);
    }

    /**
     * Clears its own flag first, then calls b() on the main layout binding and then on the drawer
     * binding.
     */
    @Override
    public final void a() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        layoutMain2.b();
        layoutMainDrawer.b();
    }

    /**
     * Dirty if its own flag is set or either included binding reports dirty. The checks stop at
     * the first true.
     */
    @Override
    public final boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutMain2.d()) {
            return true;
        }
        if (layoutMainDrawer.d()) {
            return true;
        }
        return false;
    }

    /**
     * Sets 4 on itself, calls h() on both included bindings, and calls k() on itself last.
     */
    @Override
    public final void h() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        layoutMain2.h();
        layoutMainDrawer.h();
        k();
    }

    /**
     * The superclass gets the owner first, then both included bindings get the same owner.
     */
    @Override
    public final void l(BaseActivity owner) {
        super.l(owner);
        layoutMain2.l(owner);
        layoutMainDrawer.l(owner);
    }

    // dirty flag
    public long mDirtyFlags;
}

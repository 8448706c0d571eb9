/*
 * Abstract binding for the home fragment that keeps the drawer layout and the bindings of two
 * included layouts in final fields, and passes 2 as the local field count to ViewDataBinding. The
 * static inflate() inflates R.layout.fragment_home through DataBindingUtil with no parent and
 * without attaching it, so the caller has to add the returned root view to a parent itself.
 */
package fakelocation.locationspoofer.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root,
        DrawerLayout drawerLayout, LayoutMain2Binding layoutMain2, LayoutMainDrawerBinding layoutMainDrawer) {
        super(bindingComponent, root, 2);
        this.drawerLayout = drawerLayout;
        this.layoutMain2 = layoutMain2;
        this.layoutMainDrawer = layoutMainDrawer;
    }
    public final DrawerLayout drawerLayout;
    public final LayoutMain2Binding layoutMain2;
    public final LayoutMainDrawerBinding layoutMainDrawer;

    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false);
    }
}

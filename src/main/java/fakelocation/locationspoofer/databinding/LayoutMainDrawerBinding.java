/*
 * Holds the side-menu views as final fields, each assigned once in the constructor. Eight are
 * LinearLayout rows and vipTitleText is the only TextView.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the side menu included in fragment_home, with the rows HomeFragment wires.
 */
public abstract class LayoutMainDrawerBinding extends ViewDataBinding {
    public final LinearLayout drawerFeedbackItem;
    public final LinearLayout drawerRouteItem;
    public final LinearLayout drawerMyLocationItem;
    public final LinearLayout drawerRateItem;
    /**
     * vipTitleText comes right after drawerVipItem in both field and argument order, breaking the
     * run of LinearLayouts.
     */
    public final LinearLayout drawerVipItem;
    public final TextView vipTitleText;
    public final LinearLayout drawerSettingsItem;
    public final LinearLayout drawerShareItem;
    public final LinearLayout helpLayout;

    /**
     * Eight of the nine view arguments share the LinearLayout type, so the compiler only catches a
     * misordered call when it involves vipTitleText. Callers must match the field order exactly.
     */
    public LayoutMainDrawerBinding(DataBindingComponent component, View view, LinearLayout drawerFeedbackItem,
            LinearLayout drawerRouteItem, LinearLayout drawerMyLocationItem, LinearLayout drawerRateItem, LinearLayout drawerVipItem,
            TextView vipTitleText, LinearLayout drawerSettingsItem, LinearLayout drawerShareItem, LinearLayout helpLayout) {
        // No observable local fields.
        super(component, view, 0);
        this.drawerFeedbackItem = drawerFeedbackItem;
        this.drawerRouteItem = drawerRouteItem;
        this.drawerMyLocationItem = drawerMyLocationItem;
        this.drawerRateItem = drawerRateItem;
        this.drawerVipItem = drawerVipItem;
        this.vipTitleText = vipTitleText;
        this.drawerSettingsItem = drawerSettingsItem;
        this.drawerShareItem = drawerShareItem;
        this.helpLayout = helpLayout;
    }
}

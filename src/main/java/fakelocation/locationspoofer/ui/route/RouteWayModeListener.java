/*
 * Handles picks in the route-mode drop-down on two screens, with mode 0 for RouteActivity and any
 * other mode for TeleportActivity, using the same logic on each. Position 0 sets the screen's mode
 * field to 0 and shows the one-way icon. Position 1 is allowed only for VIP users, who get mode 1,
 * the cycle icon and a label ending in a VIP badge image. Non-VIP users are sent to
 * UpgradeActivity, and their field and label are put back to one-way. Other positions change
 * nothing.
 */
package fakelocation.locationspoofer.ui.route;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;

import com.fentefen.common.base.BaseActivity;

import fakelocation.locationspoofer.databinding.ActivityRouteBinding;
import fakelocation.locationspoofer.databinding.ActivityTeleportBinding;
import fakelocation.locationspoofer.ui.UpgradeActivity;
import fakelocation.locationspoofer.ui.teleport.TeleportActivity;
import fakelocation.locationspoofer.utils.Utils;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public final class RouteWayModeListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BaseActivity activity;

    public RouteWayModeListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SpannableStringBuilder spannableStringBuilder;
        int i2 = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (i2) {
            case 0:
                // The cast needs a RouteActivity; any other BaseActivity built with mode 0 throws
                // ClassCastException.
                RouteActivity routeActivity = (RouteActivity) baseActivity;
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    if (!Utils.isVip(routeActivity)) {
                        routeActivity.startActivity(new Intent(routeActivity, UpgradeActivity.class));
                        // The label is reset through setText with the filter flag false, so the
                        // text change does not refilter the drop-down list.
                        routeActivity.routeMode = 0;
                        ((ActivityRouteBinding) routeActivity.getBinding()).etAddress.setText(routeActivity.getString(R.string.one_way_mode), false);
                        return;
                    }
                    routeActivity.routeMode = 1;
                    ((ActivityRouteBinding) routeActivity.getBinding()).imageView16.setImageResource(R.mipmap.way_mode_cycle);
                    // If no drawable is returned, the label is still set, just without the badge.
                    Drawable drawable = routeActivity.getResources().getDrawable(R.mipmap.vip_flag);
                    // Two trailing spaces are added so the image can replace the last one and keep
                    // one space before it; a label of length n becomes n + 2, and the span covers
                    // n + 1 to n + 2.
                    spannableStringBuilder = new SpannableStringBuilder(routeActivity.getString(R.string.cycle_mode) + "  ");
                    if (drawable != null) {
                        // A drawable's bounds start empty, so without this it would draw at zero
                        // size inside the span; using the intrinsic size keeps the image at its
                        // own dimensions.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                        spannableStringBuilder.setSpan(new CustomImageSpan(drawable), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 17);
                    }
                    ((ActivityRouteBinding) routeActivity.getBinding()).etAddress.setText(spannableStringBuilder, false);
                } else {
                    ((ActivityRouteBinding) routeActivity.getBinding()).imageView16.setImageResource(R.mipmap.way_mode);
                    routeActivity.routeMode = 0;
                }
                return;
            default:
                // This branch runs the same steps as mode 0, but on TeleportActivity's binding and
                // its mode field, and the cast fails for any other activity.
                TeleportActivity teleportActivity = (TeleportActivity) baseActivity;
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    if (!Utils.isVip(teleportActivity)) {
                        teleportActivity.startActivity(new Intent(teleportActivity, UpgradeActivity.class));
                        teleportActivity.mode = 0;
                        ((ActivityTeleportBinding) teleportActivity.getBinding()).autoCompleteTextView.setText(teleportActivity.getString(R.string.one_way_mode), false);
                        return;
                    }
                    teleportActivity.mode = 1;
                    ((ActivityTeleportBinding) teleportActivity.getBinding()).imageView17.setImageResource(R.mipmap.way_mode_cycle);
                    Drawable drawable2 = teleportActivity.getResources().getDrawable(R.mipmap.vip_flag);
                    spannableStringBuilder = new SpannableStringBuilder(teleportActivity.getString(R.string.cycle_mode) + "  ");
                    if (drawable2 != null) {
                        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                        spannableStringBuilder.setSpan(new CustomImageSpan(drawable2), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 17);
                    }
                    ((ActivityTeleportBinding) teleportActivity.getBinding()).autoCompleteTextView.setText(spannableStringBuilder, false);
                } else {
                    ((ActivityTeleportBinding) teleportActivity.getBinding()).imageView17.setImageResource(R.mipmap.way_mode);
                    teleportActivity.mode = 0;
                }
                return;
        }
    }
}

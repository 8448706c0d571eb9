/*
 * Runs one of several UI actions for another object, chosen by an integer kind, so one Runnable
 * class can be posted to the UI thread from different screens. The target is cast to the type that
 * the kind expects. Kind 0 opens the upgrade screen for a VIPFeatureController. Kind 3 removes a
 * drawn route from a TeleportActivity and resets its start controls, and kind 29 shows a
 * DiscountActivity's popup. Any other kind throws, and a target of the wrong type fails at the
 * cast, so each caller must pair a kind with the matching target.
 */
package fakelocation.locationspoofer.utils;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import fakelocation.locationspoofer.databinding.ActivityTeleportBinding;
import fakelocation.locationspoofer.ui.UpgradeActivity;
import fakelocation.locationspoofer.ui.discount.DiscountActivity;
import fakelocation.locationspoofer.ui.teleport.TeleportActivity;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    /**
     * Set once in the constructor; run switches on it to pick the branch.
     */
    public final int kind;
    /**
     * Cast in run by kind: VIPFeatureController for 0, DiscountActivity for 29, TeleportActivity
     * for 3.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                VIPFeatureController vIPFeatureController = (VIPFeatureController) this.target;
                // A finishing activity starts nothing; the runnable then just returns.
                if (!vIPFeatureController.activity.isFinishing()) {
                    Intent intent = new Intent();
                    intent.setClass(vIPFeatureController.activity, UpgradeActivity.class);
                    // Sends the controller's source field, which requestVipFeature resets on each
                    // request.
                    intent.putExtra("source", vIPFeatureController.source);
                    vIPFeatureController.activity.startActivity(intent);
                    return;
                }
                return;
            // The congratulation popup again, after building it once threw.
            case 29:
                ((DiscountActivity) this.target).showVipPopup();
                return;
            case 3:
                TeleportActivity activity = (TeleportActivity) this.target;
                ArrayList arrayList = activity.routeMarkers;
                int size = arrayList.size();
                int i = 0;
                // Index loop over a size read once; marker.remove() does not touch the list, which
                // is cleared only after the loop.
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    Marker marker = (Marker) obj;
                    // Null entries are skipped here and dropped by the clear below.
                    if (marker != null) {
                        marker.remove();
                    }
                }
                arrayList.clear();
                // The route line may be null when none was drawn. The binding calls that follow
                // put the bottom control back to its start look, show cardView3 and hide
                // constraintLayout.
                Polyline polyline = activity.routePolyline;
                if (polyline != null) {
                    polyline.remove();
                }
                ((ActivityTeleportBinding) activity.getBinding()).linearLayout4.setBackground(activity.getDrawable(R.drawable.bg_mock_start));
                ((ActivityTeleportBinding) activity.getBinding()).imageView15.setImageResource(R.mipmap.icon_mock_start);
                ((ActivityTeleportBinding) activity.getBinding()).textView18.setText(activity.getString(R.string.start));
                ((ActivityTeleportBinding) activity.getBinding()).cardView3.setVisibility(View.VISIBLE);
                ((ActivityTeleportBinding) activity.getBinding()).constraintLayout.setVisibility(View.GONE);
                return;
            // The other kinds were datatransport and Material internals, not the app's.
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}

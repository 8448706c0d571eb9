/*
 * Handles clicks on MapModeActivity. Code 0 goes back, code 1 picks the plain map and any other
 * code picks satellite. Picking a mode swaps the selected and unselected icons, stores the mode in
 * the user_data preferences under MAP_MODE_KEY (0 for map, 1 for satellite) and reports a
 * ClickMapMode event with the mode name.
 */
package fakelocation.locationspoofer.ui;

import android.view.View;

import com.vt.lib.reporter.ReportManager;

import fakelocation.locationspoofer.databinding.ActivityMapModeBinding;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import org.json.JSONObject;

public final class MapModeClickListener implements View.OnClickListener {
    public final int action;
    public final MapModeActivity activity;

    public MapModeClickListener(MapModeActivity mapModeActivity, int i) {
        this.action = i;
        this.activity = mapModeActivity;
    }

    @Override
    public final void onClick(View view) {
        // JSONObject.put declares a checked JSONException; the catch passes any throwable on
        // unchanged through rethrow, so onClick needs no throws clause and nothing is wrapped.
        try {
            int i = this.action;
            MapModeActivity mapModeActivity = this.activity;
            switch(i) {
                case 0:
                    mapModeActivity.onBackPressed();
                    return;
                case 1:
                    ((ActivityMapModeBinding)mapModeActivity.binding).mapIcon.setImageResource(R.mipmap.icon_mode_sel);
                    ((ActivityMapModeBinding)mapModeActivity.binding).satelliteIcon.setImageResource(R.mipmap.icon_mode_unsel);
                    // apply commits the edit in the background, so the click does not wait on
                    // disk.
                    mapModeActivity.getSharedPreferences("user_data", 0).edit().putInt("MAP_MODE_KEY", 0).apply();
                    ReportManager.getInstance().reportAllPlatform("ClickMapMode", new JSONObject().put("Mode", "Map"));
                    return;
                default:
                    ((ActivityMapModeBinding)mapModeActivity.binding).satelliteIcon.setImageResource(R.mipmap.icon_mode_sel);
                    ((ActivityMapModeBinding)mapModeActivity.binding).mapIcon.setImageResource(R.mipmap.icon_mode_unsel);
                    mapModeActivity.getSharedPreferences("user_data", 0).edit().putInt("MAP_MODE_KEY", 1).apply();
                    ReportManager.getInstance().reportAllPlatform("ClickMapMode", new JSONObject().put("Mode", "Satellite"));
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}

/*
 * Binds the route screen layout to its views without any data expressions. The abstract parent
 * holds the view fields, and this subclass supplies a static table of view ids and a single dirty
 * flag. invalidateAll marks the flag and asks the framework to rebind, hasPendingBindings reports
 * the flag, and executeBindings only clears it because nothing is bound. Each method reads or
 * writes dirtyFlags inside a lock on this instance.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class ActivityRouteBindingImpl extends ActivityRouteBinding {

    /**
     * Maps each view resource id in the layout to its own index, 1 through 63, in the order the
     * puts run. No id gets 0, and the indices run without gaps or repeats.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // Filled once when the class is first loaded, before any instance exists, so every
        // constructor sees the complete table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 1);
        sViewsWithIds.put(R.id.ll_top, 2);
        sViewsWithIds.put(R.id.ad_layout, 3);
        sViewsWithIds.put(R.id.iv_back_main, 4);
        sViewsWithIds.put(R.id.imageView9, 5);
        sViewsWithIds.put(R.id.imageView7, 6);
        sViewsWithIds.put(R.id.imageView8, 7);
        sViewsWithIds.put(R.id.buttons, 8);
        sViewsWithIds.put(R.id.pause, 9);
        sViewsWithIds.put(R.id.pause_icon, 10);
        sViewsWithIds.put(R.id.pause_text, 11);
        sViewsWithIds.put(R.id.vip_flag, 12);
        sViewsWithIds.put(R.id.start, 13);
        sViewsWithIds.put(R.id.start_image, 14);
        sViewsWithIds.put(R.id.start_text, 15);
        sViewsWithIds.put(R.id.free_time, 16);
        sViewsWithIds.put(R.id.fake_layout, 17);
        sViewsWithIds.put(R.id.textView20, 18);
        sViewsWithIds.put(R.id.textView24, 19);
        sViewsWithIds.put(R.id.banner, 20);
        sViewsWithIds.put(R.id.banner_text, 21);
        sViewsWithIds.put(R.id.enable, 22);
        sViewsWithIds.put(R.id.setting_card, 23);
        sViewsWithIds.put(R.id.iv_back, 24);
        sViewsWithIds.put(R.id.add, 25);
        sViewsWithIds.put(R.id.vip_flag_add, 26);
        sViewsWithIds.put(R.id.begin_dot, 27);
        sViewsWithIds.put(R.id.begin_text, 28);
        sViewsWithIds.put(R.id.begin_close, 29);
        sViewsWithIds.put(R.id.end_dot, 30);
        sViewsWithIds.put(R.id.end_text, 31);
        sViewsWithIds.put(R.id.end_close, 32);
        sViewsWithIds.put(R.id.three_dots, 33);
        sViewsWithIds.put(R.id.pathway_counter, 34);
        sViewsWithIds.put(R.id.pathway_text, 35);
        sViewsWithIds.put(R.id.way_mode_icon, 36);
        sViewsWithIds.put(R.id.way_mode_layout, 37);
        sViewsWithIds.put(R.id.way_mode, 38);
        sViewsWithIds.put(R.id.counter_layout, 39);
        sViewsWithIds.put(R.id.minus, 40);
        sViewsWithIds.put(R.id.counter, 41);
        sViewsWithIds.put(R.id.plus, 42);
        sViewsWithIds.put(R.id.times, 43);
        sViewsWithIds.put(R.id.walk, 44);
        sViewsWithIds.put(R.id.bike, 45);
        sViewsWithIds.put(R.id.scooter, 46);
        sViewsWithIds.put(R.id.car, 47);
        sViewsWithIds.put(R.id.seekBar, 48);
        sViewsWithIds.put(R.id.speed, 49);
        sViewsWithIds.put(R.id.pathway_card, 50);
        sViewsWithIds.put(R.id.pathway_back, 51);
        sViewsWithIds.put(R.id.setting_begin_remove, 52);
        sViewsWithIds.put(R.id.setting_begin_icon, 53);
        sViewsWithIds.put(R.id.setting_begin_name, 54);
        sViewsWithIds.put(R.id.pathway_recycler, 55);
        sViewsWithIds.put(R.id.add_location, 56);
        sViewsWithIds.put(R.id.setting_end_remove, 57);
        sViewsWithIds.put(R.id.setting_end_icon, 58);
        sViewsWithIds.put(R.id.setting_end_name, 59);
        sViewsWithIds.put(R.id.confirm, 60);
        sViewsWithIds.put(R.id.calculated_card, 61);
        sViewsWithIds.put(R.id.distance, 62);
        sViewsWithIds.put(R.id.time, 63);
    }

    /**
     * Receives the root view and each child view, already found by the caller, and passes them
     * unchanged and in the same order to ActivityRouteBinding. A swapped pair of arguments of the
     * same type would still compile but would attach the wrong view to each field.
     */
    public ActivityRouteBindingImpl(DataBindingComponent component, View view, LinearLayout linearLayout1,
            RelativeLayout relativeLayout, TextView textView1, LinearLayout linearLayout2, TextView textView2,
            ImageView imageView1, TextView textView3, ImageView imageView2, CardView cardView1, ImageView imageView3,
            TextView textView4, TextView textView5, TextView textView6, TextView textView7, ImageView imageView4,
            TextView textView8, ConstraintLayout constraintLayout1, TextView textView9, ImageView imageView5,
            ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9,
            MapWrapperLayout mapWrapperLayout, ImageView imageView10, ImageView imageView11, CardView cardView2,
            TextView textView10, RecyclerView recyclerView, TextView textView11, ConstraintLayout constraintLayout2,
            ImageView imageView12, TextView textView12, ImageView imageView13, ImageView imageView14, SeekBar bar,
            TextView textView13, ImageView imageView15, CardView cardView3, TextView textView14, ImageView imageView16,
            TextView textView15, LinearLayout linearLayout3, ImageView imageView17, TextView textView16,
            TextView textView17, TextView textView18, ImageView imageView18, AutoCompleteTextView autoCompleteTextView,
            ImageView imageView19) {
        super(component, view, linearLayout1, relativeLayout, textView1, linearLayout2, textView2, imageView1,
                textView3, imageView2, cardView1, imageView3, textView4, textView5, textView6, textView7, imageView4,
                textView8, constraintLayout1, textView9, imageView5, imageView6, imageView7, imageView8, imageView9,
                mapWrapperLayout, imageView10, imageView11, cardView2, textView10, recyclerView, textView11,
                constraintLayout2, imageView12, textView12, imageView13, imageView14, bar, textView13, imageView15,
                cardView3, textView14, imageView16, textView15, linearLayout3, imageView17, textView16, textView17,
                textView18, imageView18, autoCompleteTextView, imageView19);
    }

    /**
     * Clears the pending flag without touching any view: the layout declares no bound expressions,
     * so there is nothing to apply. After this runs, hasPendingBindings returns false until
     * invalidateAll sets the flag again.
     */
    @Override
    public final void executeBindings() {
        // This lock is the same one taken in invalidateAll and hasPendingBindings, so a reset here
        // cannot interleave with a concurrent write of the flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Returns true only while dirtyFlags is nonzero, which, with the values written in this class,
     * means after invalidateAll and before the next executeBindings. Example: invalidateAll sets 1
     * and this returns true; executeBindings sets 0 and this returns false.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0 as the only dirty bit, since the binding tracks a single state, then schedules a
     * rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this
        // instance's monitor.
        requestRebind();
    }

    // dirty flag
    public long dirtyFlags;
}

/*
 * Keeps a single dirty value for the teleport screen and answers the three calls the data binding
 * runtime makes on it. invalidateAll() marks the binding dirty and asks for a rebind,
 * hasPendingBindings() reports whether it is dirty, and executeBindings() marks it clean. All
 * three touch mDirtyFlags only while holding the monitor of the binding object itself, so the
 * locked steps of different threads run one at a time. A static table pairs each view id of the
 * layout with a position from 1 to 61, and the constructor hands its views straight to the
 * superclass.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;

/**
 * Binding for the teleport screen. It holds no bound expressions, so its whole dirty state is one
 * flag value, and executeBindings() only clears it.
 */
public class ActivityTeleportBindingImpl extends ActivityTeleportBinding  {

    /**
     * Filled once in the static block below when the class is loaded, and shared by every instance
     * of this class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // SparseIntArray keeps its int keys sorted, so get(id) is a binary search, and an id that
        // is not in the table reads as 0 by default, a value no entry here uses.
        sViewsWithIds = new SparseIntArray();
        // Numbers follow the order of the put calls, from 1 for mapview up to 61 for remaining, so
        // for example get(R.id.pause) yields 9. Putting an id a second time would replace its
        // earlier number, because put() overwrites an existing key.
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.mapview, 1);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.ll_top, 2);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.ad_layout, 3);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.iv_back_main, 4);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.imageView9, 5);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.imageView7, 6);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.imageView8, 7);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.buttons, 8);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pause, 9);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pause_icon, 10);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pause_text, 11);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.vip_flag, 12);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.start, 13);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.start_image, 14);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.start_text, 15);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.free_time, 16);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.fake_layout, 17);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.textView20, 18);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.textView24, 19);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.banner, 20);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.banner_text, 21);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.enable, 22);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.setting_card, 23);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.iv_back, 24);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.add, 25);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.begin_dot, 26);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.begin_text, 27);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.begin_close, 28);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.end_dot, 29);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.end_text, 30);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.end_close, 31);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.three_dots, 32);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pathway_counter, 33);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pathway_text, 34);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.way_mode_icon, 35);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.way_mode_layout, 36);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.way_mode, 37);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.counter_layout, 38);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.minus, 39);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.counter, 40);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.plus, 41);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.vip_flag_counter, 42);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.times, 43);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.jump_icon, 44);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.manual, 45);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.automaticLayout, 46);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.automatic, 47);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.cooldown, 48);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.jump_counter_layout, 49);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.jump_minus, 50);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.jump_counter, 51);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.jump_plus, 52);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.mins_per_km, 53);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pathway_card, 54);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pathway_back, 55);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.pathway_recycler, 56);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.add_location, 57);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.confirm, 58);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.calculated_card, 59);
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.time, 60);
        // The highest number, 61, is reached here, so the values run from 1 to 61 with no gaps or
        // repeats.
        sViewsWithIds.put(gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R.id.remaining, 61);
    }

    /**
     * Takes the component, the root view and 48 views, and passes all 50 arguments unchanged and
     * in the same order to the ActivityTeleportBinding constructor. Many neighbouring parameters
     * share a type, such as TextView or ImageView, so swapping two of them still compiles but puts
     * a view into the wrong slot; any change here must follow the superclass's parameter order by
     * position.
     */
    public ActivityTeleportBindingImpl(DataBindingComponent component, View view, LinearLayout layout, ImageView view1,
            TextView view2, TextView view3, LinearLayout layout1, LinearLayout layout2, TextView view4, ImageView view5,
            TextView view6, CardView view7, TextView view8, TextView view9, TextView view10, TextView view11,
            ImageView view12, TextView view13, TextView view14, ImageView view15, ImageView view16, ImageView view17,
            ImageView view18, ImageView view19, TextView view20, LinearLayout layout3, ImageView view21,
            ImageView view22, TextView view23, MapWrapperLayout layout4, TextView view24, ImageView view25,
            ImageView view26, CardView view27, TextView view28, RecyclerView view29, TextView view30,
            ConstraintLayout layout5, ImageView view31, TextView view32, ImageView view33, TextView view34,
            CardView view35, LinearLayout layout6, ImageView view36, TextView view37, TextView view38, ImageView view39,
            AutoCompleteTextView view40, ImageView view41) {
        // This constructor sets no flag itself; mDirtyFlags starts as 0, the Java default for a
        // long field.
        super(component, view, layout, view1, view2, view3, layout1, layout2, view4, view5, view6, view7, view8, view9,
                view10, view11, view12, view13, view14, view15, view16, view17, view18, view19, view20, layout3, view21,
                view22, view23, layout4, view24, view25, view26, view27, view28, view29, view30, layout5, view31,
                view32, view33, view34, view35, layout6, view36, view37, view38, view39, view40, view41);
    }

    /**
     * Because there is nothing to apply, the only effect is that hasPendingBindings() returns
     * false afterwards, until invalidateAll() sets the flag again. On a binding that is already
     * clean, the flag is simply written as 0 again.
     */
    @Override
    public final void executeBindings() {
        // Locks on the same monitor that hasPendingBindings() and invalidateAll() use, so this
        // reset and their own accesses to the flag happen one at a time.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    /**
     * Reports pending work only while the flag is nonzero. The read takes the same lock as the
     * writes in executeBindings() and invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. This class only writes 0 or 1, so after
            // invalidateAll() the value is 1 and the method returns true, and after
            // executeBindings() it is 0 and control falls through to return false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached after the lock is released, and only when the flag was 0 at the moment it was
        // read; another thread may set it right afterwards, so the result is a snapshot.
        return false;
    }

    /**
     * The flag is set to 1 before requestRebind() is called, so anything requestRebind() leads to already sees it set.
     * Only the write is locked; requestRebind() runs outside the lock.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because 1 is the only value this binding uses, so a second
            // call before executeBindings() leaves the flag at 1.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags;
}

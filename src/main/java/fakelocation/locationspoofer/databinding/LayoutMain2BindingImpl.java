package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Binds no expressions. dirtyFlags only records whether a rebind is pending.
 */
public class LayoutMain2BindingImpl extends LayoutMain2Binding {
    // View ids of the layout and their view indices
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Only the value 1 is ever set. It is read and written only while holding this object's lock.
     */
    public long dirtyFlags;

    static {
        // Indices run from 1 to 40 with no gaps, one per id. There are more ids here than view
        // fields, and field names do not follow id names (there is no first_image id for
        // firstImage, for example), so a field cannot be found from an id by its name.
        VIEWS_WITH_IDS.put(R.id.imageView, 1);
        VIEWS_WITH_IDS.put(R.id.imageView2, 2);
        VIEWS_WITH_IDS.put(R.id.imageView4, 3);
        VIEWS_WITH_IDS.put(R.id.textView, 4);
        VIEWS_WITH_IDS.put(R.id.ad_layout, 5);
        VIEWS_WITH_IDS.put(R.id.item33, 6);
        VIEWS_WITH_IDS.put(R.id.item1, 7);
        VIEWS_WITH_IDS.put(R.id.textView2, 8);
        VIEWS_WITH_IDS.put(R.id.gps_icon_large, 9);
        VIEWS_WITH_IDS.put(R.id.fake_layout, 10);
        VIEWS_WITH_IDS.put(R.id.textView20, 11);
        VIEWS_WITH_IDS.put(R.id.textView24, 12);
        VIEWS_WITH_IDS.put(R.id.mapview, 13);
        VIEWS_WITH_IDS.put(R.id.mocking_click, 14);
        VIEWS_WITH_IDS.put(R.id.item11, 15);
        VIEWS_WITH_IDS.put(R.id.route_lay, 16);
        VIEWS_WITH_IDS.put(R.id.route_icon, 17);
        VIEWS_WITH_IDS.put(R.id.routing, 18);
        VIEWS_WITH_IDS.put(R.id.textView00, 19);
        VIEWS_WITH_IDS.put(R.id.jump_lay, 20);
        VIEWS_WITH_IDS.put(R.id.jump_icon, 21);
        VIEWS_WITH_IDS.put(R.id.jumping, 22);
        VIEWS_WITH_IDS.put(R.id.jump_text, 23);
        VIEWS_WITH_IDS.put(R.id.item3, 24);
        VIEWS_WITH_IDS.put(R.id.textView3, 25);
        VIEWS_WITH_IDS.put(R.id.textView4, 26);
        VIEWS_WITH_IDS.put(R.id.history_flag, 27);
        VIEWS_WITH_IDS.put(R.id.textView5, 28);
        VIEWS_WITH_IDS.put(R.id.fav_flag, 29);
        VIEWS_WITH_IDS.put(R.id.watch_ad_layout, 30);
        VIEWS_WITH_IDS.put(R.id.watch_ad_route_icon, 31);
        VIEWS_WITH_IDS.put(R.id.free, 32);
        VIEWS_WITH_IDS.put(R.id.watch_ad, 33);
        VIEWS_WITH_IDS.put(R.id.unlock_layout, 34);
        VIEWS_WITH_IDS.put(R.id.vip_boy, 35);
        VIEWS_WITH_IDS.put(R.id.quick, 36);
        VIEWS_WITH_IDS.put(R.id.circle, 37);
        VIEWS_WITH_IDS.put(R.id.timer_layout, 38);
        VIEWS_WITH_IDS.put(R.id.lottie, 39);
        VIEWS_WITH_IDS.put(R.id.timer_text, 40);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so a rebind only clears the pending flag.
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is still pending.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    public LayoutMain2BindingImpl(DataBindingComponent component, View view, LinearLayout adLayout,
            LottieAnimationView circle, CardView fakeLayout, ImageView firstImage, ImageView secondImage,
            ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, RelativeLayout itemLayout,
            ImageView jumpIcon, RelativeLayout jumpLay, LottieAnimationView animationView,
            FragmentContainerView mapview, View mockingClick, ImageView routeIcon, RelativeLayout routeLay,
            LottieAnimationView routing, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, LinearLayout timerLayout, TextView timerText,
            ConstraintLayout unlockLayout, TextView watchAd, ConstraintLayout watchAdLayout) {
        // The views are passed by position, and neighbouring same-type parameters make a swap
        // compile silently. Keep this order identical to the base constructor.
        super(component, view, adLayout, circle, fakeLayout, firstImage, secondImage, thirdImage, fourthImage,
                fifthImage, itemLayout, jumpIcon, jumpLay, animationView, mapview, mockingClick, routeIcon, routeLay,
                routing, firstText, secondText, thirdText, fourthText, fifthText, timerLayout, timerText,
                unlockLayout, watchAd, watchAdLayout);
    }
}

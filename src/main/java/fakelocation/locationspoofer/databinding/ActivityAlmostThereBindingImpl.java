/*
 * Builds a screen's views from its root view and keeps a one-value dirty flag with no bound
 * expressions behind it. The public constructor passes a null binding component to the private
 * one. The private constructor fills twelve view slots by id, tags the root with this binding and
 * then marks everything dirty, which requests a rebind. executeBindings only clears the flag, so a
 * rebind changes no view, and hasPendingBindings reports true from construction until that clear
 * runs.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Implementation DataBinding cho layout (ActivityAlmostThereBindingImpl).
 * Thực thi binding cụ thể với ViewDataBinding base classes.
 */
public class ActivityAlmostThereBindingImpl extends ActivityAlmostThereBinding  {

    /**
     * Maps each layout id to a slot in the array that mapBindings returns. The numbers start at 1,
     * so the size passed below is 12, covering slots 0 to 11.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.textView9, 3);
        sViewsWithIds.put(R.id.mock_layout, 4);
        sViewsWithIds.put(R.id.card, 5);
        sViewsWithIds.put(R.id.lottie, 6);
        sViewsWithIds.put(R.id.go_to_developer, 7);
        sViewsWithIds.put(R.id.developer_layout, 8);
        sViewsWithIds.put(R.id.card, 9);
        sViewsWithIds.put(R.id.video_view, 10);
        sViewsWithIds.put(R.id.open_settings, 11);
    }

    public ActivityAlmostThereBindingImpl(android.view.View root) {
        this(null, root);
    }
    private ActivityAlmostThereBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0
            );
        // mapBindings walks the view tree under root and puts each view whose id appears in
        // sViewsWithIds into its numbered slot; slot 0 is read below as the root ConstraintLayout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds);

        // The casts check the type of each view found for its id
        ImageView back = (ImageView) bindings[2];
        LinearLayout cardLayout = (LinearLayout) bindings[5];
        CardView cardView = (CardView) bindings[9];
        RelativeLayout developerLayout = (RelativeLayout) bindings[8];
        TextView goToDeveloper = (TextView) bindings[7];
        ImageView imageView = (ImageView) bindings[1];
        LottieAnimationView lottie = (LottieAnimationView) bindings[6];
        ConstraintLayout mockLayout = (ConstraintLayout) bindings[4];
        TextView openSettings = (TextView) bindings[11];
        TextView textView9 = (TextView) bindings[3];
        YouTubePlayerView videoView = (YouTubePlayerView) bindings[10];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer has already run by this point, so the all-ones starting value is
        // replaced by 1 and a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

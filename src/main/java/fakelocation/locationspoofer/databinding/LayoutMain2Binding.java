package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds 27 views as final fields, set once in the constructor. The fields cover images, texts,
 * Lottie animations, the map container and the ad and unlock layouts.
 */
public abstract class LayoutMain2Binding extends ViewDataBinding {
    public final LinearLayout adLayout;
    public final LottieAnimationView circle;
    public final CardView fakeLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final RelativeLayout itemLayout;
    public final ImageView jumpIcon;
    public final RelativeLayout jumpLay;
    public final LottieAnimationView animationView;
    public final FragmentContainerView mapview;
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    public final View mockingClick;
    public final ImageView routeIcon;
    public final RelativeLayout routeLay;
    public final LottieAnimationView routing;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final LinearLayout timerLayout;
    public final TextView timerText;
    public final ConstraintLayout unlockLayout;
    public final TextView watchAd;
    public final ConstraintLayout watchAdLayout;

    /**
     * Runs of same-type parameters, such as the five ImageViews and the five TextViews, mean a
     * reordering still compiles but swaps views. Any change to this list must be mirrored in the
     * subclass call, which passes the views by position.
     */
    public LayoutMain2Binding(DataBindingComponent component, View view, LinearLayout adLayout,
            LottieAnimationView circle, CardView fakeLayout, ImageView firstImage, ImageView secondImage,
            ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, RelativeLayout itemLayout,
            ImageView jumpIcon, RelativeLayout jumpLay, LottieAnimationView animationView,
            FragmentContainerView mapview, View mockingClick, ImageView routeIcon, RelativeLayout routeLay,
            LottieAnimationView routing, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, LinearLayout timerLayout, TextView timerText,
            ConstraintLayout unlockLayout, TextView watchAd, ConstraintLayout watchAdLayout) {
        // The 0 tells the base class that this binding observes no local fields.
        super(component, view, 0);
        this.adLayout = adLayout;
        this.circle = circle;
        this.fakeLayout = fakeLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.itemLayout = itemLayout;
        this.jumpIcon = jumpIcon;
        this.jumpLay = jumpLay;
        this.animationView = animationView;
        this.mapview = mapview;
        this.mockingClick = mockingClick;
        this.routeIcon = routeIcon;
        this.routeLay = routeLay;
        this.routing = routing;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.timerLayout = timerLayout;
        this.timerText = timerText;
        this.unlockLayout = unlockLayout;
        this.watchAd = watchAd;
        this.watchAdLayout = watchAdLayout;
    }
}

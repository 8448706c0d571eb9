/*
 * Abstract binding for the upgrade fragment that takes 26 views in its constructor, stores each
 * one in a public final field, and passes 0 as the local field count to ViewDataBinding. Callers
 * reach the views through these fields instead of looking them up by id. The static inflate()
 * inflates R.layout.fragment_upgrade through DataBindingUtil, passing on the given parent and
 * attach choice.
 */
package fakelocation.locationspoofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public abstract class FragmentUpgradeBinding extends ViewDataBinding {
    /**
     * Parameters are matched by position and many share a type, so a caller that swaps two
     * TextView or LinearLayout arguments still compiles but fills the wrong field. Several fields
     * are named differently from their parameters: close goes to closeLayout, lifetimePrice to
     * lifetimePriceText, bottomSheetTryAgain to tryAgainLayout and enjoyVip to enjoyText.
     */
    public FragmentUpgradeBinding(DataBindingComponent bindingComponent, View root
        , LinearLayout close, LinearLayout restore, LinearLayout bottomSheet,
        TextView title, ImageView icon1, ImageView icon2,
        ImageView icon3, TextView text1, SpringDotsIndicator dot,
        TextView text2, LinearLayout yearly, TextView yearlyText,
        TextView lifetimeText, TextView lifetimePrice, LinearLayout monthly,
        TextView monthlyText, TextView monthlyPrice, TextView continueButton,
        TextView tryAgain, TextView declined, TextView ok,
        ViewPager viewPager, LinearLayout lifetime,
        LinearLayout bottomSheetTryAgain, TextView enjoyVip, TextView cancel) {
        // The view fields are assigned only after super() returns, so any code that the superclass
        // constructor runs still sees them as null.
        super(bindingComponent, root, 0);
        this.closeLayout = close;
        this.restoreLayout = restore;
        this.bottomSheetLayout = bottomSheet;
        this.titleText = title;
        this.iconFirst = icon1;
        this.iconSecond = icon2;
        this.iconThird = icon3;
        this.textFirst = text1;
        this.dotsIndicator = dot;
        this.textSecond = text2;
        this.yearlyLayout = yearly;
        this.yearlyText = yearlyText;
        this.lifetimeText = lifetimeText;
        this.lifetimePriceText = lifetimePrice;
        this.monthlyLayout = monthly;
        this.monthlyText = monthlyText;
        this.monthlyPriceText = monthlyPrice;
        this.continueText = continueButton;
        this.tryAgainText = tryAgain;
        this.declinedText = declined;
        this.okText = ok;
        this.viewPager = viewPager;
        this.lifetimeLayout = lifetime;
        this.tryAgainLayout = bottomSheetTryAgain;
        this.enjoyText = enjoyVip;
        this.cancelText = cancel;
    }
    /**
     * Each field is fixed at construction, and callers read it directly; the fields are declared
     * in the same order as the constructor parameters.
     */
    public final LinearLayout closeLayout;
    public final LinearLayout restoreLayout;
    public final LinearLayout bottomSheetLayout;
    public final TextView titleText;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final TextView textFirst;
    public final SpringDotsIndicator dotsIndicator;
    public final TextView textSecond;
    public final LinearLayout yearlyLayout;
    public final TextView yearlyText;
    public final TextView lifetimeText;
    public final TextView lifetimePriceText;
    public final LinearLayout monthlyLayout;
    public final TextView monthlyText;
    public final TextView monthlyPriceText;
    public final TextView continueText;
    public final TextView tryAgainText;
    public final TextView declinedText;
    public final TextView okText;
    public final ViewPager viewPager;
    public final LinearLayout lifetimeLayout;
    public final LinearLayout tryAgainLayout;
    public final TextView enjoyText;
    public final TextView cancelText;

    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    /**
     * The parent and attachToRoot are passed straight through. With attachToRoot false,
     * LayoutInflater uses the parent only for layout parameters and does not add the returned root
     * to it.
     */
    public static FragmentUpgradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_upgrade, root, attachToRoot);
    }
}

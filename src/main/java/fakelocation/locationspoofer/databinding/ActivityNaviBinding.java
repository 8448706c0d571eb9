/*
 * Holds the views of a map screen as eighteen final fields: a start control, a free-time label, a
 * VIP marker, an ad container and a banner. The constructor builds the parent with zero observed
 * fields and then copies each argument into the field of the same name. A caller's argument order
 * is the only link between its views and these fields.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;

/**
 * DataBinding cho layout (ActivityNaviBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityNaviBinding extends ViewDataBinding {
  public final LinearLayout adLayout;

  public final LinearLayout banner;

  public final TextView bannerText;

  public final TextView enable;

  public final ConstraintLayout fakeLayout;

  public final TextView freeTime;

  public final ImageView imageView10;

  public final ImageView imageView7;

  public final ImageView imageView8;

  public final ImageView imageView9;

  public final ImageView ivBack;

  /**
   * Of the app's own MapWrapperLayout type; it is the only field here whose type does not come
   * from Android or androidx.
   */
  public final MapWrapperLayout mapWrapperLayout;

  public final LinearLayout start;

  public final ImageView startImage;

  public final TextView startText;

  public final TextView textView20;

  public final TextView textView24;

  public final ImageView vipFlag;

  /**
   * Of the 18 view arguments, 7 are ImageView and 6 are TextView, so passing two of the same type
   * in swapped order compiles and binds the wrong view.
   */
  public ActivityNaviBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout adLayout,
      LinearLayout banner, TextView bannerText, TextView enable, ConstraintLayout fakeLayout,
      TextView freeTime, ImageView imageView10, ImageView imageView7, ImageView imageView8,
      ImageView imageView9, ImageView ivBack, MapWrapperLayout mapWrapperLayout, LinearLayout start,
      ImageView startImage, TextView startText, TextView textView20, TextView textView24,
      ImageView vipFlag) {
    super(_bindingComponent, _root, 0);
    this.adLayout = adLayout;
    this.banner = banner;
    this.bannerText = bannerText;
    this.enable = enable;
    this.fakeLayout = fakeLayout;
    this.freeTime = freeTime;
    this.imageView10 = imageView10;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.ivBack = ivBack;
    this.mapWrapperLayout = mapWrapperLayout;
    this.start = start;
    this.startImage = startImage;
    this.startText = startText;
    this.textView20 = textView20;
    this.textView24 = textView24;
    this.vipFlag = vipFlag;
  }

}

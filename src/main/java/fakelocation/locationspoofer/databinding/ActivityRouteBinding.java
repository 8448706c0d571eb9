/*
 * Holds the views of a route screen as fifty final fields: a map, an address entry with
 * suggestions, a list, a slider, and many labels, icons and cards. The constructor builds the
 * parent with zero observed fields and then copies each argument into the field of the same name.
 * The fields are fixed once construction ends, and the argument order is the only link between a
 * caller's views and these fields.
 */
package fakelocation.locationspoofer.databinding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;

/**
 * DataBinding cho layout (ActivityRouteBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityRouteBinding extends ViewDataBinding {
  public final LinearLayout adLayout;

  public final RelativeLayout relativeLayout;

  public final TextView textView1;

  public final LinearLayout inputContainer;

  public final TextView textView2;

  public final ImageView favoriteicon;

  public final TextView favoriteText;

  public final ImageView imageView1;

  /**
   * This is a CardView despite its iv prefix; likewise ivAddFavorite is a ConstraintLayout and
   * ivHomeText is a TextView. Check the declared type before casting or calling image methods on
   * these fields.
   */
  public final CardView ivFavorite;

  public final ImageView imageView2;

  public final TextView freeTime;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView ivHomeText;

  public final ImageView ivHomeIcon;

  public final TextView textView5;

  public final ConstraintLayout ivAddFavorite;

  public final TextView ivStartText;

  public final ImageView ivStartFIcon;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final ImageView imageView6;

  /**
   * Of the app's own MapWrapperLayout type. This, etAddress, seekBar and recView are the only
   * fields that are not plain layouts, images, text views or cards.
   */
  public final MapWrapperLayout mapWrapperLayout;

  public final ImageView imageView7;

  public final ImageView imageView8;

  public final CardView cardView1;

  public final TextView textView6;

  /**
   * This binding only holds the reference; no adapter or layout manager is attached here.
   */
  public final RecyclerView recView;

  public final TextView textView7;

  public final ConstraintLayout constraintLayout;

  public final ImageView imageView9;

  public final TextView textView8;

  public final ImageView imageView10;

  public final ImageView imageView11;

  /**
   * The only slider in this binding; this class neither reads nor sets its progress.
   */
  public final SeekBar seekBar;

  public final TextView textView9;

  public final ImageView imageView12;

  public final CardView cardView2;

  public final TextView textView10;

  public final ImageView imageView13;

  public final TextView textView11;

  /**
   * A LinearLayout passed in like any other view. It is not the _root given to the parent, which
   * is the view getRoot returns.
   */
  public final LinearLayout rootView;

  public final ImageView imageView14;

  public final TextView textView12;

  public final TextView textView13;

  public final TextView textView14;

  public final ImageView imageView15;

  /**
   * The address entry, an AutoCompleteTextView, so it can show a drop-down of suggestions from
   * whatever adapter is attached to it.
   */
  public final AutoCompleteTextView etAddress;

  public final ImageView imageView16;

  /**
   * Takes 50 views after the component and root: 19 ImageView, 18 TextView, 3 LinearLayout, 3
   * CardView, 2 ConstraintLayout and one each of the other types. Many neighbouring arguments
   * share a type, so swapping two ImageView or TextView arguments compiles and binds the wrong
   * view.
   */
  public ActivityRouteBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout adLayout, RelativeLayout relativeLayout, TextView textView1,
      LinearLayout inputContainer, TextView textView2, ImageView favoriteicon, TextView favoriteText,
      ImageView imageView1, CardView ivFavorite, ImageView imageView2, TextView freeTime,
      TextView textView3, TextView textView4, TextView ivHomeText, ImageView ivHomeIcon,
      TextView textView5, ConstraintLayout ivAddFavorite, TextView ivStartText,
      ImageView ivStartFIcon, ImageView imageView3, ImageView imageView4, ImageView imageView5,
      ImageView imageView6, MapWrapperLayout mapWrapperLayout, ImageView imageView7, ImageView imageView8,
      CardView cardView1, TextView textView6, RecyclerView recView, TextView textView7,
      ConstraintLayout constraintLayout, ImageView imageView9, TextView textView8,
      ImageView imageView10, ImageView imageView11, SeekBar seekBar, TextView textView9,
      ImageView imageView12, CardView cardView2, TextView textView10, ImageView imageView13,
      TextView textView11, LinearLayout rootView, ImageView imageView14, TextView textView12,
      TextView textView13, TextView textView14, ImageView imageView15,
      AutoCompleteTextView etAddress, ImageView imageView16) {
    // Java requires this call before the assignments. The 0 means no observable fields are
    // tracked.
    super(_bindingComponent, _root, 0);
    this.adLayout = adLayout;
    this.relativeLayout = relativeLayout;
    this.textView1 = textView1;
    this.inputContainer = inputContainer;
    this.textView2 = textView2;
    this.favoriteicon = favoriteicon;
    this.favoriteText = favoriteText;
    this.imageView1 = imageView1;
    this.ivFavorite = ivFavorite;
    this.imageView2 = imageView2;
    this.freeTime = freeTime;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.ivHomeText = ivHomeText;
    this.ivHomeIcon = ivHomeIcon;
    this.textView5 = textView5;
    this.ivAddFavorite = ivAddFavorite;
    this.ivStartText = ivStartText;
    this.ivStartFIcon = ivStartFIcon;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.mapWrapperLayout = mapWrapperLayout;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.cardView1 = cardView1;
    this.textView6 = textView6;
    this.recView = recView;
    this.textView7 = textView7;
    this.constraintLayout = constraintLayout;
    this.imageView9 = imageView9;
    this.textView8 = textView8;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.seekBar = seekBar;
    this.textView9 = textView9;
    this.imageView12 = imageView12;
    this.cardView2 = cardView2;
    this.textView10 = textView10;
    this.imageView13 = imageView13;
    this.textView11 = textView11;
    this.rootView = rootView;
    this.imageView14 = imageView14;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.imageView15 = imageView15;
    this.etAddress = etAddress;
    this.imageView16 = imageView16;
  }

}

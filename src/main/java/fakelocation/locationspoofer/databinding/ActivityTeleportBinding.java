/*
 * Exposes the teleport screen's views as public final fields so screen code can use them without
 * looking them up. The single constructor takes the root view plus every child view, already
 * resolved by a caller, and copies each argument into the field of the same name. It declares no
 * variables, observers or bindings of its own, so any rebind behaviour comes from a subclass.
 * Since the fields are final and set only here, the references never change for the life of the
 * binding.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;

public abstract class ActivityTeleportBinding extends ViewDataBinding {

    /**
     * Arguments are matched by position, not by name. Many neighbouring parameters share a type,
     * so swapping two ImageView or TextView arguments compiles yet attaches each field to the
     * other view. Changing the parameter order requires each subclass constructor call to change
     * with it.
     */
    public ActivityTeleportBinding(DataBindingComponent component, View view, LinearLayout back, ImageView imageView1,
            TextView textView1, TextView textView2, LinearLayout linearLayout1, LinearLayout linearLayout2,
            TextView textView3, ImageView imageView2, TextView textView4, CardView cardView1, TextView textView5,
            TextView textView6, TextView textView7, TextView textView8, ImageView imageView3, TextView textView9,
            TextView textView10, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7,
            ImageView imageView8, TextView textView11, LinearLayout linearLayout3, ImageView imageView9,
            ImageView imageView10, TextView textView12, MapWrapperLayout mapWrapperLayout, TextView textView13,
            ImageView imageView11, ImageView imageView12, CardView cardView2, TextView textView14,
            RecyclerView recyclerView, TextView textView15, ConstraintLayout constraintLayout, ImageView imageView13,
            TextView textView16, ImageView imageView14, TextView textView17, CardView cardView3,
            LinearLayout linearLayout4, ImageView imageView15, TextView textView18, TextView textView19,
            ImageView imageView16, AutoCompleteTextView autoCompleteTextView, ImageView imageView17) {
        // The 0 tells ViewDataBinding there are no observable local fields to watch, which fits a
        // binding that only holds view references.
        super(component, view, 0);
        // Each assignment copies one argument to its same-named field. A null argument is stored
        // as null and only throws when code later calls a method on that field.
        this.back = back;
        this.imageView1 = imageView1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.textView3 = textView3;
        this.imageView2 = imageView2;
        this.textView4 = textView4;
        this.cardView1 = cardView1;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.imageView3 = imageView3;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.textView11 = textView11;
        this.linearLayout3 = linearLayout3;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.textView12 = textView12;
        // mapWrapperLayout is the one custom view type here, from the app's adaper package, so it
        // is the only field whose behaviour is not defined by Android or androidx.
        this.mapWrapperLayout = mapWrapperLayout;
        this.textView13 = textView13;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.cardView2 = cardView2;
        this.textView14 = textView14;
        // recyclerView holds only the list widget; no adapter or layout manager is set in this
        // class.
        this.recyclerView = recyclerView;
        this.textView15 = textView15;
        this.constraintLayout = constraintLayout;
        this.imageView13 = imageView13;
        this.textView16 = textView16;
        this.imageView14 = imageView14;
        this.textView17 = textView17;
        this.cardView3 = cardView3;
        this.linearLayout4 = linearLayout4;
        this.imageView15 = imageView15;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.imageView16 = imageView16;
        // autoCompleteTextView is the only field typed as an editable text widget; the other text
        // fields are plain TextView references.
        this.autoCompleteTextView = autoCompleteTextView;
        this.imageView17 = imageView17;
    }

    /**
     * The fields are public and final: any class can read them, and none can reassign them after
     * construction.
     */
    public final LinearLayout back;
    public final ImageView imageView1;
    public final TextView textView1;
    public final TextView textView2;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final TextView textView3;
    public final ImageView imageView2;
    public final TextView textView4;
    public final CardView cardView1;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final ImageView imageView3;
    public final TextView textView9;
    public final TextView textView10;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final TextView textView11;
    public final LinearLayout linearLayout3;
    public final ImageView imageView9;
    public final ImageView imageView10;
    public final TextView textView12;
    public final MapWrapperLayout mapWrapperLayout;
    public final TextView textView13;
    public final ImageView imageView11;
    public final ImageView imageView12;
    public final CardView cardView2;
    public final TextView textView14;
    public final RecyclerView recyclerView;
    public final TextView textView15;
    public final ConstraintLayout constraintLayout;
    public final ImageView imageView13;
    public final TextView textView16;
    public final ImageView imageView14;
    public final TextView textView17;
    public final CardView cardView3;
    public final LinearLayout linearLayout4;
    public final ImageView imageView15;
    public final TextView textView18;
    public final TextView textView19;
    public final ImageView imageView16;
    public final AutoCompleteTextView autoCompleteTextView;
    public final ImageView imageView17;


}

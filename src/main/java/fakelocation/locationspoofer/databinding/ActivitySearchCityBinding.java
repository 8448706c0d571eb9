/*
 * Declares the city search screen's views as final fields. The constructor sets each one once from
 * arguments a concrete subclass supplies, and screens then read the views straight off the
 * binding.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the city search screen. The arguments come in the order of their view ids
 * (ad_layout, city_search_failure_view, del_history, editSearch, history, ivBack, ivSearch,
 * mRecyclerView, tvAd).
 */
public abstract class ActivitySearchCityBinding extends ViewDataBinding {
    /**
     * The field names differ from the view ids. Following the id order given above, adContainer is
     * ad_layout, emptyLayout is city_search_failure_view, clearButton is del_history,
     * historyLayout is history and adPlaceholder is tvAd.
     */
    public final LinearLayout adContainer;
    public final LinearLayout emptyLayout;
    public final ImageView clearButton;
    public final AppCompatEditText searchEditText;
    public final RelativeLayout historyLayout;
    public final ImageView backButton;
    public final AppCompatImageView searchButton;
    public final RecyclerView resultRecyclerView;
    public final TextView adPlaceholder;

    /**
     * The arguments must arrive in field order. adContainer and emptyLayout are adjacent
     * LinearLayouts, so swapping them still compiles but wires the wrong views.
     */
    public ActivitySearchCityBinding(DataBindingComponent component, View view, LinearLayout adContainer,
            LinearLayout emptyLayout, ImageView clearButton, AppCompatEditText searchEditText,
            RelativeLayout historyLayout, ImageView backButton, AppCompatImageView searchButton,
            RecyclerView resultRecyclerView, TextView adPlaceholder) {
        // No observable local fields.
        super(component, view, 0);
        // Because every field is final, each must be assigned exactly once here. A null argument
        // is stored as is, with no check.
        this.adContainer = adContainer;
        this.emptyLayout = emptyLayout;
        this.clearButton = clearButton;
        this.searchEditText = searchEditText;
        this.historyLayout = historyLayout;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.resultRecyclerView = resultRecyclerView;
        this.adPlaceholder = adPlaceholder;
    }
}

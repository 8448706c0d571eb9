/*
 * Adapter for LocationResult search hits, each drawn in a data-bound item_weather_search_city row
 * with the address as subtitle and primaryLocation as title. It mirrors LocationHistoryAdapter:
 * activity and items must be set before the RecyclerView asks for counts or views, and a row click
 * goes to ClickDispatcher with kind 4 instead of 3.
 */
package fakelocation.locationspoofer.adaper;

import app.dispatch.ClickDispatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fakelocation.locationspoofer.databinding.ItemWeatherSearchCityBinding;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;
import fakelocation.locationspoofer.ui.SearchCityActivity;
import fakelocation.locationspoofer.ui.SearchResultHandler;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.ArrayList;

public class LocationResultAdapter extends RecyclerView.Adapter<LocationResultAdapter.ViewHolder> {
    public ArrayList<LocationResult> items;
    public SearchCityActivity activity;
    public SearchResultHandler itemClickListener;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing false leaves attachment to RecyclerView; attaching here as well would give the
        // row view a parent twice.
        ItemWeatherSearchCityBinding weather = DataBindingUtil.inflate(inflater, R.layout.item_weather_search_city, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(weather.getRoot());
        viewHolder.binding = weather;
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ItemWeatherSearchCityBinding binding = viewHolder.binding;
        LocationResult locationResult = items.get(position);
        binding.subtitleText.setText(locationResult.address);
        binding.titleText.setText(locationResult.primaryLocation());
        // The listener keeps the LocationResult read at bind time, so it still refers to that
        // result if items changes without a rebind.
        binding.rootLayout.setOnClickListener(new ClickDispatcher(4, this, locationResult));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemWeatherSearchCityBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

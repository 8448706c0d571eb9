/*
 * RecyclerView adapter listing past LocationResult searches in data-bound item_hisotry_search_city
 * rows. Callers fill the public fields first: activity supplies the inflater context and items the
 * rows, so a null items fails at getItemCount. Each bound row shows the address and
 * primaryLocation text and routes its click through ClickDispatcher with kind 3.
 */
package fakelocation.locationspoofer.adaper;

import app.dispatch.ClickDispatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fakelocation.locationspoofer.databinding.ItemHisotrySearchCityBinding;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;
import fakelocation.locationspoofer.ui.SearchCityActivity;
import fakelocation.locationspoofer.ui.SearchResultHandler;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.ArrayList;

public class LocationHistoryAdapter extends RecyclerView.Adapter<LocationHistoryAdapter.ViewHolder> {
    public ArrayList<LocationResult> items;
    public SearchCityActivity activity;
    public SearchResultHandler itemClickListener;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ItemHisotrySearchCityBinding histroy = DataBindingUtil.inflate(inflater, R.layout.item_hisotry_search_city, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(histroy.getRoot());
        // The binding is kept on the holder so onBindViewHolder reaches row views without looking
        // them up again.
        viewHolder.binding = histroy;
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ItemHisotrySearchCityBinding binding = viewHolder.binding;
        LocationResult locationResult = items.get(position);
        binding.subtitleText.setText(locationResult.address);
        binding.titleText.setText(locationResult.primaryLocation());
        // A new dispatcher is made on each bind so it carries this row's result;
        // LocationResultAdapter passes kind 4 in the same place.
        binding.rootLayout.setOnClickListener(new ClickDispatcher(3, this, locationResult));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemHisotrySearchCityBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}

/*
 * On each scroll, hides the bottom border view once the list cannot scroll further down. Otherwise
 * it shows the border only when PlaceSearchFragment.zzc gives VERTICAL and zza.zza() returns
 * AttributionPosition.BOTTOM.
 */
package com.google.android.libraries.places.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.R
import com.google.android.libraries.places.widget.model.AttributionPosition
import com.google.android.libraries.places.widget.model.Orientation

/**
 * Listens to scroll events to show or hide the bottom border depending on whether the list can
 * still scroll down.
 */
class zzau(private val zza: PlaceSearchFragment) :
  RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)

    if (!recyclerView.canScrollVertically(1)) {
      // requireView throws if the fragment has no view; a missing border view makes the safe call
      // skip the change.
      zza
        .requireView()
        .findViewById<View?>(R.id.place_search_border_bottom)
        ?.visibility = View.GONE
      return
    }

    val orientation = PlaceSearchFragment.zzc(zza)

    // In every other case, the border keeps whatever visibility it already had.
    if (
      orientation == Orientation.VERTICAL &&
        zza.zza() == AttributionPosition.BOTTOM
    ) {
      zza
        .requireView()
        .findViewById<View?>(R.id.place_search_border_bottom)
        ?.visibility = View.VISIBLE
    }
  }
}

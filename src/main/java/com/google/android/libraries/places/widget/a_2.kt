package com.google.android.libraries.places.widget

import com.google.android.libraries.places.api.model.Place

/*
 * No-op handling of a selected place for a listener.
 */
abstract class a_2 {
  companion object {
    /**
     * Both arguments are ignored, so the listener is never called.
     */
    @JvmStatic
    fun a(
      listener: PlaceSearchFragmentListener?,
      @Suppress("UNUSED_PARAMETER") place: Place
    ) {}
  }
}

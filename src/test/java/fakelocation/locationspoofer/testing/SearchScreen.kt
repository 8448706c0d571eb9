package fakelocation.locationspoofer.testing

import fakelocation.locationspoofer.ui.SearchCityActivity

/** Types [text] in the search field and taps Search; waits until the loading dialog closes. */
fun SearchCityActivity.searchFor(text: String): SearchCityActivity {
    binding.searchEditText.setText(text)
    binding.searchButton.performClick()
    awaitMain { !loadingDialog.isShowing }
    return this
}

/** Taps the first result row whose city is [city]. */
fun SearchCityActivity.tapResult(city: String) {
    val list = binding.resultRecyclerView
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(resultAdapter.items.indexOfFirst { it.city == city })!!.itemView.performClick()
}

package history

import android.view.View

import fakelocation.locationspoofer.adaper.HistoryAdapter
import fakelocation.locationspoofer.model.MockMessageModel

/**
 * A long press on a history or favourites row runs the row's item action, as its delete or star
 * icon does.
 */
class HistoryItemLongClickListener(
    private val listener: HistoryAdapter.OnItemClickListener,
    private val model: MockMessageModel
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        listener.onItemClick(model)
        return true
    }
}

/*
 * Connects drag and swipe gestures on a RecyclerView to PathwayAdapter. A drag sends the source
 * and target positions to onItemMove, and a swipe sends the row's position to onItemDismiss. While
 * a finger is down, onChildDraw lifts the dragged row above its siblings and follows the finger.
 * The lift happens once per drag, guarded by a view tag that stores the row's earlier elevation.
 */
package fakelocation.locationspoofer.ui.teleport

import android.graphics.Canvas
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.R
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * -1 sets every bit of the drag-direction mask, so dragging is allowed in all directions. Swiping
 * is allowed up, down, start and end.
 */
class ItemTouchHelperCallback(private val adapter: PathwayAdapter) : ItemTouchHelper.SimpleCallback(
    -1, (ItemTouchHelper.UP or ItemTouchHelper.DOWN
            or ItemTouchHelper.START or ItemTouchHelper.END)
) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move was accepted, so the drag continues from
        // the new slot.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }



    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (isCurrentlyActive) {
            // While dragging, item is raised
            if (viewHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                val originalElevation = ViewCompat.getElevation(viewHolder.itemView)
                var newElevation = 0.0f
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    if (child !== viewHolder.itemView) {
                        val elevation = ViewCompat.getElevation(child)
                        if (elevation > newElevation) {
                            newElevation = elevation
                        }
                    }
                }
                // The row goes one above the highest other child: with siblings at elevations 0, 2
                // and 4, the dragged row gets 5.
                ViewCompat.setElevation(viewHolder.itemView, newElevation + 1)
                viewHolder.itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation)
            }
        }

        // Set the translation of the item view
        viewHolder.itemView.translationX = dX
        viewHolder.itemView.translationY = dY
    }


}

/*
 * Owns a private copy of the stop list, filled by setPathways; drag and swipe events from the
 * touch helper arrive as onItemMove and onItemDismiss. A drag swaps two rows in the copy at once
 * and then tells the callback. A swipe or a close tap only reports the stop, so the row stays
 * until the owner updates its own list and calls setPathways again.
 */
package fakelocation.locationspoofer.ui.teleport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.util.Collections

/**
 * The waypoint list of the route and teleport screens: a row per [PathWay], removed by its
 * close icon or a swipe, reordered by dragging (through [ItemTouchHelperCallback]).
 */
class PathwayAdapter(var callBack: CallBack?) : RecyclerView.Adapter<PathwayAdapter.ViewHolder>() {

    interface CallBack {
        fun onRemove(pathway: PathWay?)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * A copy, so changes to the caller's list appear only after another setPathways.
     */
    private val pathways = ArrayList<PathWay>()

    fun setPathways(list: List<PathWay>?) {
        pathways.clear()
        if (list != null) pathways.addAll(list)
        // Redraws every row; there is no diffing.
        notifyDataSetChanged()
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Out-of-range positions are ignored, and the callback is not told.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= pathways.size || toPosition >= pathways.size) return
        // A swap, not a remove-and-insert: moving 0 to 2 exchanges rows 0 and 2 and leaves row 1
        // in place.
        Collections.swap(pathways, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        callBack?.onItemMoved(fromPosition, toPosition)
    }

    fun onItemDismiss(position: Int) {
        if (position < 0 || position >= pathways.size) return
        // The row is not removed here; the callback decides.
        callBack?.onRemove(pathways[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pathway, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pathway = pathways[position]
        holder.name.text = pathway.name
        // The click captures the bound stop rather than its position, so it reports the right stop
        // even after rows move.
        holder.remove.setOnClickListener { callBack?.onRemove(pathway) }
    }

    override fun getItemCount(): Int = pathways.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.pathway_name)!!
        val remove: ImageView = view.findViewById<ImageView>(R.id.pathway_remove)!!
    }
}

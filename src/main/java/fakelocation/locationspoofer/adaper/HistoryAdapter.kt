/*
 * Binds history entries into RecyclerView rows, where each row inflates one layout holding three
 * sub-layouts for routes, single mocked locations and teleports. The bind picks a sub-layout from
 * the model's naviType (1, 0 or 3), shows it, hides the other two and fills its texts from string
 * resources wrapped in Html.fromHtml. Delete icons get a HistoryItemClickListener, and when
 * clickListener is set the whole row also gets tap and long-press handlers. listType is fixed per
 * adapter and decides whether badges are hidden and whether the favorite icon is redrawn.
 * imperialUnits and clickListener are read on each bind, so only rows bound after a change reflect
 * it.
 */
package fakelocation.locationspoofer.adaper

import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ClickDispatcher
import app.history.HistoryItemClickListener
import history.HistoryItemLongClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.TYPE_FAVORITE_SEL
import fakelocation.locationspoofer.ui.HistoryActivity
import fakelocation.locationspoofer.ui.teleport.PathWay
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import java.text.SimpleDateFormat

/**
 * ListAdapter diffs each submitted list with this callback, treating two entries as the same item
 * when equals holds and as unchanged when their uid values match.
 */
class HistoryAdapter(val listType: Int, val activity: HistoryActivity) :
    ListAdapter<MockMessageModel, HistoryAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<MockMessageModel>() {
            override fun areItemsTheSame(
                oldItem: MockMessageModel,
                newItem: MockMessageModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MockMessageModel,
                newItem: MockMessageModel
            ): Boolean {
                // The safe calls are on non-null parameter types, so this is a plain uid
                // comparison.
                return oldItem?.uid == newItem?.uid
            }

        }
    ) {
    // Only the route branch reads this flag; it switches the speed line from km/h to mi/hr.
    var imperialUnits = false

    // @JvmField makes this a plain public field for Java callers, with no getter or setter.
    @JvmField
    var clickListener: OnItemClickListener? = null

    // The row!! throws if given null; onCreateViewHolder always passes a freshly inflated view.
    class ViewHolder internal constructor(row: View?) :
        RecyclerView.ViewHolder(row!!)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row: View
        /**
         * attachToRoot is false because RecyclerView attaches the row itself; parent is still
         * passed so the layout's params are resolved.
         */
        row = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)
        return ViewHolder(row)
    }


    // Each bind runs findViewById again on every view it touches, because ViewHolder caches no
    // references.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        // Any other naviType sets no sub-layout visibility, so a recycled row keeps whatever its
        // previous bind showed, while the click wiring below still runs.
        when (model.naviType) {
            // route
            1 -> {
                Log.e("Model", model.toString())
                // The delete icon's listener gets the adapter, the model and naviType 1 so it can
                // tell which kind of entry to act on.
                holder.itemView.findViewById<ImageView>(R.id.route_del)!!
                    .setOnClickListener(HistoryItemClickListener(this, model, model.naviType))
                // listType cannot change, so badges are either left as inflated (listType 0) or
                // hidden on every bind, which keeps recycled rows consistent.
                if (listType != 0)
                    holder.itemView.findViewById<TextView>(R.id.route_badge)!!.visibility = View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.route_layout)!!.visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.mock_layout)!!.visibility =
                    View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.teleport_layout)!!.visibility =
                    View.GONE
                val begin = activity.resources.getString(R.string.begin) + ": "
                val end = activity.resources.getString(R.string.end) + ": "
                // A null startNavi or endNavi prints the literal text null after the label, since
                // Kotlin string templates render null that way.
                val beginText = "<b>$begin</b> ${model.startNavi?.name}"
                val endText = "<b>$end</b> ${model.endNavi?.name}"
                // Imperial speed is the stored speed divided by 1.609 with no rounding, so 10 shows as
                // about 6.21 followed by the mi/hr label.
                val speedText = if (!imperialUnits) {
                    "<b>" + activity.resources.getString(R.string.speed) + ": </b> ${model.speed}${activity.resources.getString(
                        R.string.kmph
                    )}"
                } else {
                    "<b>" + activity.resources.getString(R.string.speed) + ": </b> ${model.speed / 1.609}${activity.resources.getString(
                        R.string.mi_hr
                    )}"
                }
                holder.itemView.findViewById<TextView>(R.id.begin)!!.text = Html.fromHtml(beginText)
                holder.itemView.findViewById<TextView>(R.id.end)!!.text = Html.fromHtml(endText)

                holder.itemView.findViewById<TextView>(R.id.speed)!!.text = Html.fromHtml(speedText)
                holder.itemView.findViewById<TextView>(R.id.date)!!.text =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((model.locationModel?.uid)!!.toLong())


                val mode = model.mode
                val repeatCount = model.frequency
                val modeRes = activity.resources.getString(R.string.mode)
                val times = activity.resources.getString(R.string.times)
                // With mode 0 and frequency 2 the line reads "<b>{mode}: </b>2 {times}
                // {one_way_mode}", each brace being the named string resource; mode 1 puts
                // cycle_mode in the last slot.
                val modeType = if (mode == 0)
                    activity.resources.getString(R.string.one_way_mode)
                else
                    activity.resources.getString(R.string.cycle_mode)

                val modeText = "<b>" + modeRes + ": " + "</b>" + repeatCount + ' ' + times + ' ' + modeType
                // For mode -1 the mode view is hidden. Mode 0 reads as one-way and any
                // other value reads as cycle.
                if (mode != -1) {
                    holder.itemView.findViewById<TextView>(R.id.mode)!!.visibility = View.VISIBLE

                    holder.itemView.findViewById<TextView>(R.id.mode)!!.text =
                        Html.fromHtml(modeText)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.mode)!!.visibility = View.GONE
                }

                // markers is JSON for a list of PathWay. Only the first three entries are shown
                // and any further ones are ignored. Waypoint views are hidden first and made visible
                // per entry, and a parse error or a null entry is printed while the bind carries on.
                holder.itemView.findViewById<TextView>(R.id.waypoint1)!!.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.waypoint2)!!.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.waypoint3)!!.visibility = View.GONE
                // With markers null all three waypoint lines stay hidden.
                if (model.markers != null)
                    try {
                        val gson = Gson()
                        val myPaths: List<PathWay> =
                            gson.fromJson(
                                model.markers,
                                object : TypeToken<List<PathWay?>?>() {}.type
                            )
                        myPaths.forEachIndexed { i, pathWay ->

                            when (i) {
                                0 -> {
                                    holder.itemView.findViewById<TextView>(R.id.waypoint1)!!.visibility =
                                        View.VISIBLE
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.waypoint) + "1: </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.waypoint1)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                                1 -> {
                                    holder.itemView.findViewById<TextView>(R.id.waypoint2)!!.visibility =
                                        View.VISIBLE
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.waypoint) + "2: </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.waypoint2)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                                2 -> {
                                    holder.itemView.findViewById<TextView>(R.id.waypoint3)!!.visibility =
                                        View.VISIBLE
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.waypoint) + "3: </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.waypoint3)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                            }
                        }


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

            }
            // single mocked location
            0 -> {
                // imageView14 is this row's delete target, and when listType is 1 the same view
                // also gets the favorite icon at the end of the bind.
                holder.itemView.findViewById<ImageView>(R.id.imageView14)!!.setOnClickListener(
                    HistoryItemClickListener(this, model, model.naviType)
                )

                if (listType != 0)
                    holder.itemView.findViewById<TextView>(R.id.mock_badge)!!.visibility = View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.mock_layout)!!.visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.teleport_layout)!!.visibility =
                    View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.route_layout)!!.visibility =
                    View.GONE



                // The name shows only when it is non-null and non-empty; otherwise the
                // cannot_resolve_address string is used, and missing coordinates below print as
                // 0.0.
                if (model.locationModel?.name != null && model.locationModel?.name!!.isNotEmpty())
                    holder.itemView.findViewById<TextView>(R.id.tv_poi_name)!!.text =
                        model.locationModel?.name
                else
                    holder.itemView.findViewById<TextView>(R.id.tv_poi_name)!!.text =
                        activity.getString(R.string.cannot_resolve_address)


                (holder.itemView.findViewById<TextView>(R.id.textView13)!!).text =
                    "Latitude: " + (model?.locationModel?.latLng?.latitude ?: 0.0)
                (holder.itemView.findViewById<TextView>(R.id.textView12)!!).text =
                    "Longitude: " + (model?.locationModel?.latLng?.longitude ?: 0.0)
                // Unlike the route and teleport branches, a null or empty uid leaves the date
                // blank instead of throwing; a non-numeric uid still throws in toLong.
                if (model.locationModel?.uid != null && model.locationModel?.uid!!.length > 0) {
                    (holder.itemView.findViewById<TextView>(R.id.textView11)!!).text =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            (model.locationModel?.uid)!!.toLong()
                        )
                } else {
                    (holder.itemView.findViewById<TextView>(R.id.textView11)!!).text = ""
                }


            }
            // teleport
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.teleport_del)!!
                    .setOnClickListener(HistoryItemClickListener(this, model, 2))
                if (listType != 0)
                    holder.itemView.findViewById<TextView>(R.id.teleport_badge)!!.visibility =
                        View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.teleport_layout)!!.visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.mock_layout)!!.visibility =
                    View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.route_layout)!!.visibility =
                    View.GONE

                // Only third to fifth are reset; first and second are never hidden and get text
                // only when entries exist, so with fewer than two entries they keep the text
                // already in the view.
                holder.itemView.findViewById<TextView>(R.id.third)!!.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.fourth)!!.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.fifth)!!.visibility = View.GONE
                // Up to five entries are shown: indexes 0 and 1 only set text, indexes 2 to 4 also
                // become visible, and a sixth or later entry is ignored.
                if (model.markers != null)
                    try {
                        val gson = Gson()
                        val myPaths: List<PathWay> =
                            gson.fromJson(
                                model.markers,
                                object : TypeToken<List<PathWay?>?>() {}.type
                            )
                        // A parse error or a null entry throws inside this loop, the catch prints
                        // it, and entries already written stay on screen.
                        myPaths.forEachIndexed { i, pathWay ->

                            when (i) {
                                0 -> {
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.first) + ": </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.first)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                                1 -> {

                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.second) + ": </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.second)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                                2 -> {
                                    holder.itemView.findViewById<TextView>(R.id.third)!!.visibility =
                                        View.VISIBLE
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.third) + ": </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.third)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                                3 -> {
                                    holder.itemView.findViewById<TextView>(R.id.fourth)!!.visibility =
                                        View.VISIBLE
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.fourth) + ": </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.fourth)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                                4 -> {
                                    holder.itemView.findViewById<TextView>(R.id.fifth)!!.visibility =
                                        View.VISIBLE
                                    val waypointText =
                                        "<b>" + activity.resources.getString(R.string.fifth) + ": </b> ${pathWay.name}"
                                    holder.itemView.findViewById<TextView>(R.id.fifth)!!.text =
                                        Html.fromHtml(waypointText)
                                }
                            }
                        }


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                val mode = model.mode
                val repeatCount = model.frequency
                val modeRes = activity.resources.getString(R.string.mode)
                val times = activity.resources.getString(R.string.times)
                // There is no -1 check here, so mode -1 shows the cycle label and this line always
                // stays visible.
                val modeType = if (mode == 0)
                    activity.resources.getString(R.string.one_way_mode)
                else
                    activity.resources.getString(R.string.cycle_mode)

                val modeText = "<b>" + modeRes + ": " + "</b>" + repeatCount + ' ' + times + ' ' + modeType
                holder.itemView.findViewById<TextView>(R.id.teleport_mode)!!.text =
                    Html.fromHtml(modeText)
                val manual = model.manual;
                // manual 0 gives the manual label; any other value gives automatic.
                val modeRule = "<b>" + activity.resources.getString(R.string.rule) + ": " + "</b> " + if (manual == 0)
                    activity.resources.getString(R.string.manual)
                else
                    activity.resources.getString(R.string.automatic)
                holder.itemView.findViewById<TextView>(R.id.rule)!!.text = Html.fromHtml(modeRule)


                holder.itemView.findViewById<TextView>(R.id.teleport_date)!!.text =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((model.locationModel?.uid)!!.toLong())
            }
        }
        // Tap and long-press handlers are attached only when clickListener is set; with it null,
        // handlers from an earlier bind of a recycled row stay in place.
        clickListener?.let { listener ->
            holder.itemView.let {
                it.setOnClickListener(
                    ClickDispatcher(
                        2,
                        listener,
                        model
                    )
                )

                it.setOnLongClickListener(HistoryItemLongClickListener(listener, model))
            }
        }

        // This runs for every naviType, choosing the selected icon when favorite equals
        // TYPE_FAVORITE_SEL; other listTypes leave the icon as inflated or as an earlier bind set
        // it.
        if (listType == 1) {
            if (model.favorite == TYPE_FAVORITE_SEL) {
                holder.itemView.findViewById<ImageView>(R.id.imageView14)!!
                    .setImageResource(R.mipmap.icon_mock_favorite_sel)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imageView14)!!
                    .setImageResource(R.mipmap.icon_mock_favorite)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(model: MockMessageModel)
    }
}

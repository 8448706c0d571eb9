/*
 * Shows either the saved location history or the favourites list, chosen by the "isFavorite"
 * intent extra that initView reads. Every onResume reloads the chosen list from storage through
 * MMKVUtils, switches between the empty-state views and the list, and passes the data to
 * HistoryAdapter. Because loadHistory uses the lateinit adapter that initView creates, initView
 * must have run before the first onResume. Row actions go to InitView2. In favourite mode it flips
 * the model's favourite flag and updates storage. In history mode it reports a delete event,
 * removes the record with the same uid, writes the list back as JSON and reloads.
 */
package fakelocation.locationspoofer.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.AppInstance
import fakelocation.locationspoofer.adaper.HistoryAdapter
import fakelocation.locationspoofer.adaper.SimpleDividerDecoration
import fakelocation.locationspoofer.databinding.ActivityHistoryBinding
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.TYPE_FAVORITE_SEL
import fakelocation.locationspoofer.utils.MMKVUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject

class HistoryActivity : BaseActivity<ActivityHistoryBinding>() {

    /**
     * Set once from the intent. It picks the storage key, the adapter mode (1 for favourites, 0
     * for history) and what a row action does.
     */
    var favoriteMode = false
    /**
     * Created in initView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: HistoryAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.bg_main)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    }

    override fun onResume() {
        super.onResume()
        loadHistory()
    }

    private fun loadHistory() {
        Log.e("Data","-------------------------------------------------------GET DATA")
        // Favourites and history live under separate keys, so each mode loads only its own list.
        val data = if (favoriteMode) {
            MMKVUtils.getDataListFromSP(this, "LOCATION_FAV_LIST_KEY")
        } else {
            MMKVUtils.getDataListFromSP(this, "LOCATION_LIST_KEY")
        }
        // A null or empty list shows the placeholder image and text and hides refreshLayout. A
        // non-empty list does the reverse. The list, even when null, is then passed to submitList.
        if (data!=null && data.size>0){
            binding.secondImage.visibility = View.GONE
            binding.firstText.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }else{
            binding.secondImage.visibility = View.VISIBLE
            binding.firstText.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE

        }
        adapter.submitList(data)

    }

    override fun initView() {
        // A missing extra falls back to false, which means history mode.
        favoriteMode = intent.getBooleanExtra("isFavorite", false)
        if (favoriteMode) {
            binding.secondText.text = getString(R.string.my_favorite)
            binding.firstText.text = getString(R.string.no_favorite)
        }
        binding.firstImage.setOnClickListener(BackOrDismissClickListener(this, DEFAULT_FLAG))
        adapter = HistoryAdapter(if (favoriteMode) 1 else 0, this)

        adapter.imperialUnits = AppInstance.getInstance().inSupportedRegion

        binding.recycler.adapter = adapter
        // With no item animator, rows change at once when the list is resubmitted or
        // notifyDataSetChanged runs.
        binding.recycler.itemAnimator = null
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.addItemDecoration(SimpleDividerDecoration(this))

        adapter.clickListener = InitView2(this)
    }

    /** Handles a row's item action: in favourites it toggles the star, in history it deletes the row. */
    class InitView2(val activity: HistoryActivity) : HistoryAdapter.OnItemClickListener {

            override fun onItemClick(model: MockMessageModel) {

                // The model object is changed in memory and then persisted. notifyDataSetChanged
                // redraws the star without reloading, so a row whose star is removed stays listed
                // until the next onResume.
                if (activity.favoriteMode) {
                    if (model.favorite == TYPE_FAVORITE_SEL) {
                        model.favorite = 0
                        MMKVUtils.removeFromFavorites(model,activity)

                    } else {
                        model.favorite = TYPE_FAVORITE_SEL
                        MMKVUtils.addToFavorites(model,activity)
                    }
                    activity.adapter.notifyDataSetChanged()
                } else {
                    // The event type is "MockRoute" when naviType is 1 and "FakeLocation" for any
                    // other value.
                    ReportManager.getInstance().reportAllPlatform(
                        "DeleteHistoricalLocation",
                        JSONObject().put("type", if (model.naviType == 1) "MockRoute" else "FakeLocation")
                    )
                    // The updated list is written straight into the "user_data" SharedPreferences
                    // file under the history key.
                    val sharedPreferences = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE)
                    val models = MMKVUtils.getDataListFromSP(activity, "LOCATION_LIST_KEY")
                    // When nothing is stored yet, an empty JSON array is saved under the key.
                    if (models == null) {
                        val historyRecords: MutableList<MockMessageModel?> = ArrayList()
                        sharedPreferences.edit().putString("LOCATION_LIST_KEY", Gson().toJson(historyRecords)).apply()
                    } else {
                        // Only the first record whose uid matches exactly, with case counting, is
                        // removed. Breaking right after remove stops the loop before its iterator
                        // advances over the changed list.
                        for (tempRecord in models) {
                            if (model.uid.equals(tempRecord.uid, ignoreCase = false)) {
                                models.remove(tempRecord)
                                break
                            }
                        }
                        // Only the first 100 records are saved. For example, 130 stored records
                        // minus one deleted leaves 129, and entries 0 to 99 are written.
                        sharedPreferences.edit().putString("LOCATION_LIST_KEY", Gson().toJson(if (models.size > 100) models.subList(0, 100) else models)).apply()
                    }
                    // Reloading refreshes both the list and the empty-state views after the
                    // delete.
                    activity.loadHistory()
                }
            }
    }

    companion object {
        /**
         * Passed as the flag of the back button's BackOrDismissClickListener.
         */
        const val DEFAULT_FLAG = 0
    }
}

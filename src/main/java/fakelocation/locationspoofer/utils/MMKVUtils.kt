/*
 * Keeps the app's mock-location records as Gson JSON in the "user_data" shared preferences: a
 * recent-locations list and a favorites list under separate keys, the entry now in force, a start
 * time, the map mode and a permission flag. Every list change reads the whole list through
 * getDataListFromSP, edits it in memory and writes the whole list back. addToLocationList and
 * addToFavorites first call removeSameModel to drop one matching older entry. They then insert the
 * new entry at index 0, so the newest entry comes first and trimming to 100 drops the oldest.
 */
package fakelocation.locationspoofer.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fakelocation.locationspoofer.model.MockMessageModel
import java.util.concurrent.CopyOnWriteArrayList

object MMKVUtils {
    @JvmStatic
    fun removeSameModel(list: CopyOnWriteArrayList<MockMessageModel>, model: MockMessageModel) {
        // Removes only the first entry that matches under the rule for model.naviType and then
        // returns, so any further duplicates stay. Iterating a CopyOnWriteArrayList walks a
        // snapshot, so removing inside forEach does not throw.
        list.forEach {
            when (model.naviType) {
                // Navi
                1 -> {
                    // Type 1 entries match on start name, end name and speed; Kotlin's nullable
                    // equals treats two null names as equal, so entries lacking both names match
                    // on speed alone.
                    if (model.startNavi?.name.equals(it.startNavi?.name) && model.endNavi?.name.equals(it.endNavi?.name) && model.speed == it.speed) {
                        list.remove(it)
                        return
                    }
                }
                // Multistop Navi
                3 -> {
                    // Type 3 entries match on their location lists, frequency and mode; every
                    // other type falls through to a uid comparison.
                    if (model.locations.equals(it.locations) && model.frequency == it.frequency && model.mode == it.mode) {
                        list.remove(it)
                        return
                    }
                }
                else -> {
                    if (model.uid.equals(it.uid)) {
                        list.remove(it)
                        return
                    }
                }
            }
        }
    }

    @JvmStatic
    fun saveMockStartTime(time: Long, activity: Context) {
        activity.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit {
            putLong("KEY_MOCK_START", time)
        }
    }

    @JvmStatic
    fun addToLocationList(model: MockMessageModel, activity: Context) {
        activity.apply {
            // First remove the same locationModel if exists
            val spSemi = getSharedPreferences("user_data", Context.MODE_PRIVATE)

            // A null result means nothing usable is stored, which takes the else branch and writes
            // a fresh one-entry list.
            val list: CopyOnWriteArrayList<MockMessageModel>? = getDataListFromSP(this, "LOCATION_LIST_KEY")
            if (list != null) {
                removeSameModel(list, model)
                list.add(0, model)
                // Only the first 100 entries are written. Example: 100 stored plus a new
                // non-matching one gives 101, and subList(0, 100) leaves out the oldest at the
                // end.
                spSemi.edit { putString("LOCATION_LIST_KEY", Gson().toJson(if (list.size > 100) list.subList(0, 100) else list)) }
            } else {
                spSemi.edit { putString("LOCATION_LIST_KEY", Gson().toJson(listOf(model))) }
            }
        }
    }

    @JvmStatic
    fun getDataListFromSP(context: Context, key: String): CopyOnWriteArrayList<MockMessageModel>? {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        val json = spSemi.getString(key, "")
        // An absent key and a zero-length value both give null, while a stored empty JSON array
        // parses to an empty list.
        return if (json != null && json.isNotEmpty()) {
            // The anonymous TypeToken carries the generic element type so Gson builds
            // MockMessageModel items rather than maps; malformed JSON is not caught here and
            // throws to the caller.
            val type = object : TypeToken<CopyOnWriteArrayList<MockMessageModel>>() {}.type
            Gson().fromJson(json, type)
        } else {
            null
        }
    }

    @JvmStatic
    fun removeFromFavorites(model: MockMessageModel, context: Context) {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

        val list: CopyOnWriteArrayList<MockMessageModel>? = getDataListFromSP(context, "LOCATION_FAV_LIST_KEY")
        if (list != null) {
            // Only the first entry with the same uid is removed, and the list is rewritten even
            // when none matched.
            for (item in list) {
                if (model.uid.equals(item.uid)) {
                    list.remove(item)
                    break
                }
            }
            spSemi.edit { putString("LOCATION_FAV_LIST_KEY", Gson().toJson(if (list.size > 100) list.subList(0, 100) else list)) }
        } else {
            // With nothing stored, an empty JSON array is written, so later reads get an empty
            // list instead of null.
            spSemi.edit { putString("LOCATION_FAV_LIST_KEY", Gson().toJson(emptyList<MockMessageModel>())) }
        }
    }

    @JvmStatic
    fun addToFavorites(model: MockMessageModel, context: Context) {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

        val list: CopyOnWriteArrayList<MockMessageModel>? = getDataListFromSP(context, "LOCATION_FAV_LIST_KEY")
        if (list != null) {
            removeSameModel(list, model)
            list.add(0, model)
            spSemi.edit { putString("LOCATION_FAV_LIST_KEY", Gson().toJson(if (list.size > 100) list.subList(0, 100) else list)) }
        } else {
            spSemi.edit { putString("LOCATION_FAV_LIST_KEY", Gson().toJson(listOf(model))) }
        }
    }

    @JvmStatic
    fun saveCurrentMockLocation(model: MockMessageModel, context: Context) {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

        spSemi.edit { putString("KEY_CURRENT_MOCK_LOCATION", Gson().toJson(model)) }
    }

    @JvmStatic
    fun getCurrentMockLocation(context: Context): MockMessageModel? {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        val json = spSemi.getString("KEY_CURRENT_MOCK_LOCATION", null)

        // Text that fails to parse yields null, the same as never having saved an entry.
        return if (json != null) {
            try {
                Gson().fromJson(json, MockMessageModel::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }


    /** The mock entry now in force, the one saveCurrentMockLocation stored. */
    @JvmStatic
    fun mockMessage(context: Context): MockMessageModel? = getCurrentMockLocation(context)

    @JvmStatic
    fun getMapMode(activity: AppCompatActivity): Int {
        val spSemi = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        return spSemi.getInt("MAP_MODE_KEY", 0)
    }

    @JvmStatic
    fun isMarkerInFavorites(marker: Marker, context: Context): Boolean {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        val list = getDataListFromSP(context, "LOCATION_FAV_LIST_KEY")

        // A favorite counts only when both coordinates equal the marker's exactly as doubles; an
        // entry lacking locationModel or latLng compares against null and never matches.
        list?.forEach { model ->
            if (marker.position.latitude == model.locationModel?.latLng?.latitude &&
                marker.position.longitude == model.locationModel?.latLng?.longitude
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun hasRequestedLocationPermissionTwice(activity: Context): Boolean {
        val spSemi = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        // Stays false until markLocationPermissionRequested stores true; nothing in this object
        // sets it back.
        return spSemi.getBoolean("RequestLocationPermissionTwice", false)
    }

    @JvmStatic
    fun markLocationPermissionRequested(activity: Context) {
        val spSemi = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        spSemi.edit { putBoolean("RequestLocationPermissionTwice", true) }
    }
}

/*
 * Checks DataMigrationUtils against data written in the legacy short-key JSON form in the
 * user_data SharedPreferences. The current point and the history list are migrated one after the
 * other and then read back through MMKVUtils. A value under a list key that is not a JSON array is
 * left untouched.
 */
package fakelocation.locationspoofer.utils

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.model.PoiInfoModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataMigrationUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The legacy data is read from this file, so the test writes it here with commit() so that it
     * is stored before migration runs.
     */
    private val prefs = app.getSharedPreferences("user_data", Context.MODE_PRIVATE)

    @Test
    fun legacyCurrentPointAndHistoryBecomeTheCurrentModel() {
        // As the assertions show, key b.b holds the point, c the name, d the address and e the
        // last field of PoiInfoModel, while g becomes speed and j becomes pointType.
        val legacy = """{"b":{"b":{"latitude":48.85,"longitude":2.35},"c":"Paris","d":"Rue","e":2},"g":30,"j":"wgs84"}"""
        prefs.edit().putString("KEY_CURRENT_MOCK_LOCATION", legacy)
            .putString("LOCATION_LIST_KEY", "[$legacy,{\"uid\":\"x\",\"speed\":5}]").commit()

        DataMigrationUtils.migrateCurrentMockLocation(app)
        DataMigrationUtils.migrateListForKey(app, "LOCATION_LIST_KEY")

        val current = MMKVUtils.getCurrentMockLocation(app)!!
        assertEquals(PoiInfoModel(LatLng(48.85, 2.35), "Paris", "Rue", 2), current.locationModel)
        assertEquals(30, current.speed)
        assertEquals("wgs84", current.pointType)
        // A legacy entry has no uid, so one is built from latitude and longitude joined as
        // strings: "48.85" + "2.35" gives "48.852.35".
        assertEquals("48.852.35", current.uid)
        val list = MMKVUtils.getDataListFromSP(app, "LOCATION_LIST_KEY")!!
        // The order is kept, and the entry that already had a uid keeps "x".
        assertEquals(listOf("48.852.35", "x"), list.map { it.uid })
        assertEquals(5, list[1].speed)
    }

    @Test
    fun aListThatIsNotAnArrayIsLeftAsStored() {
        prefs.edit().putString("LOCATION_FAV_LIST_KEY", "{\"b\":1}").commit()
        DataMigrationUtils.migrateListForKey(app, "LOCATION_FAV_LIST_KEY")
        // A JSON object is not migrated, and the stored string stays exactly as written.
        assertEquals("{\"b\":1}", prefs.getString("LOCATION_FAV_LIST_KEY", null))
    }
}

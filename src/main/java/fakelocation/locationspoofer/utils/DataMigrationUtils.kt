/*
 * Rewrites mock-location records, stored as JSON in the user_data preferences, from a
 * single-letter key format into the MockMessageModel layout that Gson writes. Each migrate entry
 * point reads a preference string and detects legacy objects with hasLegacyKeys. It converts them
 * through parseMockMessage, which uses parsePoiInfoModel and the string normalizers, and writes
 * the re-serialized JSON back under the same key. Each step catches and logs its own exceptions,
 * so bad data either leaves the stored value unchanged or drops only the failing entry.
 */
package fakelocation.locationspoofer.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.ui.teleport.PathWay

object DataMigrationUtils {
    /**
     * Handles the single current record, stored as one JSON object; an object with no legacy key
     * is left untouched because nothing is written.
     */
    fun migrateCurrentMockLocation(app: Context) {
        val userSharePrefs = app.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        val currentData = userSharePrefs.getString("KEY_CURRENT_MOCK_LOCATION", "")
        if (currentData.isNullOrEmpty()) return

        try {
            // A stored value that is not a JSON object makes asJsonObject throw; the catch below
            // handles it and the preference keeps its text.
            val jsonElement = JsonParser.parseString(currentData).asJsonObject
            if (hasLegacyKeys(jsonElement)) {
                val legacy = parseMockMessage(jsonElement)
                if (legacy != null) {
                    val newJson = Gson().toJson(legacy)
                    userSharePrefs.edit().putString("KEY_CURRENT_MOCK_LOCATION", newJson).apply()
                    Log.d("DataMigrationUtils", "Migrated current mock location data")
                }
            }
        } catch (e: Exception) {
            Log.e("DataMigrationUtils", "Error migrating current mock location", e)
        }
    }

    /**
     * Handles a preference holding a JSON array of records, converting legacy entries and
     * re-reading current ones in one pass.
     */
    fun migrateListForKey(app: Context, key: String) {
        val userSharePrefs = app.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        val currentData = userSharePrefs.getString(key, "")
        if (currentData.isNullOrEmpty()) {
            Log.d("DataMigrationUtils", "No data to migrate for key: $key")
            return
        }

        try {
            val jsonArray = JsonParser.parseString(currentData).asJsonArray
            val migratedList = mutableListOf<MockMessageModel>()
            
            for (element in jsonArray) {
                // An element that is not an object throws here and aborts the whole key through
                // the outer catch, so nothing is written.
                val jsonObject = element.asJsonObject
                
                // 检查是否是混淆格式（通过特定的键名判断）
                if (hasLegacyKeys(jsonObject)) {
                    // 混淆格式：按旧键名解析为 MockMessageModel
                    val legacy = parseMockMessage(jsonObject)
                    if (legacy != null) {
                        migratedList.add(legacy)
                    }
                } else {
                    // 正常格式：直接解析为新格式
                    try {
                        val newModel = Gson().fromJson(element, MockMessageModel::class.java)
                        migratedList.add(newModel)
                    } catch (e: Exception) {
                        Log.w("DataMigrationUtils", "Failed to parse normal format data", e)
                    }
                }
            }
            
            // Because only a non-empty result is written, an empty array or one whose entries all
            // fail keeps its stored text. Otherwise failed entries are dropped: three entries with
            // one unparseable are saved back as two.
            if (migratedList.isNotEmpty()) {
                val newJson = Gson().toJson(migratedList)
                userSharePrefs.edit().putString(key, newJson).apply()
                Log.d("DataMigrationUtils", "Migrated ${migratedList.size} items for key: $key")
            }
        } catch (e: Exception) {
            Log.e("DataMigrationUtils", "Error migrating data for key: $key", e)
        }
    }
    
    /**
     * An object counts as legacy if it has b or any key from e through o; c and d alone do not
     * qualify, so such an object is parsed as the current format.
     */
    fun hasLegacyKeys(jsonObject: JsonObject): Boolean {
        return jsonObject.has("b") || jsonObject.has("e") || 
               jsonObject.has("f") || jsonObject.has("g") || jsonObject.has("h") ||
               jsonObject.has("i") || jsonObject.has("j") || jsonObject.has("k") ||
               jsonObject.has("l") || jsonObject.has("m") || jsonObject.has("n") ||
               jsonObject.has("o")
    }
    
    /**
     * Any exception, such as b holding a non-object value, makes the whole record null, and both
     * callers skip null records.
     */
    fun parseMockMessage(jsonObject: JsonObject): MockMessageModel? {
        return try {
            // 中文注释：内置混淆键名到逻辑字段的映射
            val poiInfo = parsePoiInfoModel(jsonObject.getAsJsonObject("b"))
            val poiEndInfo = parsePoiInfoModel(jsonObject.getAsJsonObject("c"))
            val poiCurrLocInfo = parsePoiInfoModel(jsonObject.getAsJsonObject("d"))
            // Missing scalars fall back to defaults: route index, rate index and distance 0, speed
            // 60, route type gcj02, first pathway index -1, and the last field 1.
            val selectedRouteIndex = jsonObject.get("e")?.asInt ?: 0
            val rateIndex = jsonObject.get("f")?.asInt ?: 0
            val speedInKm = jsonObject.get("g")?.asInt ?: 60
            // 标准化所有可能为自定义格式的JSON字符串字段
            val movingLatLngList = normalizeLocationString(jsonObject.get("h")?.asString)
            val start2EndResult = jsonObject.get("i")?.asString ?: ""
            val routeType = jsonObject.get("j")?.asString ?: "gcj02"
            val savedPathWays = normalizePathWaysString(jsonObject.get("k")?.asString)
            val selectedPathWays = normalizePathWaysString(jsonObject.get("l")?.asString)
            val firstRouteDistance = jsonObject.get("m")?.asInt ?: 0
            val firstSelectedPathWayIndex = jsonObject.get("n")?.asInt ?: -1
            val pathwayImportChoiceLeftFlagRightDistance = jsonObject.get("o")?.asInt ?: 1
            
            MockMessageModel(
                getPoiFromPreLat = poiInfo,
                getPoiToPreLat = poiEndInfo,
                getPoiNextLat = poiCurrLocInfo,
                selectedRouteIndex = selectedRouteIndex,
                rateIndex = rateIndex,
                speedInKm = speedInKm,
                movingLatLngList = movingLatLngList,
                start2EndResult = start2EndResult,
                routeType = routeType,
                savedPathWays = savedPathWays,
                selectedPathWays = selectedPathWays,
                firstRouteDistance = firstRouteDistance,
                firstSelectedPathWayIndex = firstSelectedPathWayIndex,
                pathwayImportChoiceLeftFlagRightDistance = pathwayImportChoiceLeftFlagRightDistance
            )
        } catch (e: Exception) {
            Log.e("DataMigrationUtils", "Error converting obfuscated data", e)
            null
        }
    }

    /**
     * 标准化位置字符串：自定义格式与标准 LatLng JSON 的字段（latitude/longitude）一致，非空输入原样返回，空输入返回空字符串。
     */
    fun normalizeLocationString(input: String?): String {
        if (input.isNullOrEmpty()) return ""
        try {
            val element = JsonParser.parseString(input)
            if (element.isJsonArray) {
                val arr = element.asJsonArray
                for (el in arr) {
                    if (el.isJsonObject) {
                        val obj = el.asJsonObject
                        // 中文注释：本质上和标准格式一致，无需转换
                        obj.has("latitude") && obj.has("longitude")
                    }
                }
            }
        } catch (e: Exception) {
        }
        return input
    }

    /**
     * 中文注释：将 PathWay 相关字符串标准化为标准字段：name + latLng(latitude/longitude)
     * 自定义格式：b/c 其中 c 为 { latitude, longitude }
     */
    fun normalizePathWaysString(input: String?): String {
        // Each element may use either shape, so one array can mix them. Elements that are not
        // objects, match neither shape, or lack a latitude or longitude are skipped.
        if (input.isNullOrEmpty()) return ""
        return try {
            val element = JsonParser.parseString(input)
            if (element.isJsonArray) {
                val arr = element.asJsonArray
                val list = mutableListOf<PathWay>()
                for (el in arr) {
                    if (!el.isJsonObject) continue
                    val o = el.asJsonObject
                    if (o.has("b") && o.has("c")) {
                        // Example: {"b":"Home","c":{"latitude":1.5,"longitude":2.5}} becomes
                        // PathWay("Home", LatLng(1.5, 2.5)); a JSON null name becomes a Kotlin
                        // null, not the text "null".
                        val name = if (o.get("b").isJsonNull) null else o.get("b").asString
                        val c = o.getAsJsonObject("c")
                        val lat = c.get("latitude")?.asDouble
                        val lng = c.get("longitude")?.asDouble
                        if (lat != null && lng != null) {
                            list.add(PathWay(name, LatLng(lat, lng)))
                        }
                    } else if (o.has("name") && o.has("latLng")) {
                        val name = if (o.get("name").isJsonNull) null else o.get("name").asString
                        val latLng = o.getAsJsonObject("latLng")
                        val lat = latLng.get("latitude")?.asDouble
                        val lng = latLng.get("longitude")?.asDouble
                        if (lat != null && lng != null) {
                            list.add(PathWay(name, LatLng(lat, lng)))
                        }
                    }
                }
                // An array that yields no valid entry returns an empty string rather than an empty
                // array, the same result as missing input.
                if (list.isNotEmpty()) Gson().toJson(list) else ""
            } else {
                // 中文注释：不是数组，返回空字符串
                ""
            }
        } catch (e: Exception) {
            // 中文注释：解析失败返回空字符串
            android.util.Log.w("DataMigrationUtils", "normalizePathWaysString failed", e)
            ""
        }
    }
    
    fun parsePoiInfoModel(jsonObject: JsonObject?): PoiInfoModel? {
        // A missing b object makes the call on latLngObj throw, and the catch turns that into
        // null, just as for a missing coordinate.
        if (jsonObject == null) return null
        return try {
            // 旧版经纬度对象：b = { latitude, longitude }
            val latLngObj = jsonObject.getAsJsonObject("b")
            // Both coordinates are required; name and address default to empty strings and
            // category to 0.
            val latitude = latLngObj.get("latitude")?.asDouble ?: return null
            val longitude = latLngObj.get("longitude")?.asDouble ?: return null
            
            PoiInfoModel(
                latLng = LatLng(latitude, longitude),
                name = jsonObject.get("c")?.asString ?: "",
                address = jsonObject.get("d")?.asString ?: "",
                category = jsonObject.get("e")?.asInt ?: 0
            )
        } catch (e: Exception) {
            Log.e("DataMigrationUtils", "Error parsing obfuscated PoiInfoModel", e)
            null
        }
    }
}

package fakelocation.locationspoofer.ui.route

import com.google.gson.reflect.TypeToken
import fakelocation.locationspoofer.ui.teleport.PathWay

/**
 * Gson type token used to deserialize JSON lists of [PathWay] waypoints.
 */
class PathWayListType : TypeToken<List<PathWay>>()

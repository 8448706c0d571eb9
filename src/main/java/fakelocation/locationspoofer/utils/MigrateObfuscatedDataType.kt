/*
 * Gson TypeToken subclass fixing the element type for a CopyOnWriteArrayList of MockMessageModel.
 */
package fakelocation.locationspoofer.utils

import com.google.gson.reflect.TypeToken
import fakelocation.locationspoofer.model.MockMessageModel
import java.util.concurrent.CopyOnWriteArrayList

class MigrateObfuscatedDataType: TypeToken<CopyOnWriteArrayList<MockMessageModel>>()

/*
 * Holds one observable integer counter, initialised to zero in the constructor.
 */
package fakelocation.locationspoofer.ui.route

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RouteViewModel : ViewModel() {
    @JvmField
    val counter: MutableLiveData<Int>

    init {
        counter = MutableLiveData(0)
    }
}

package com.fentefen.common.base

import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * BaseActivity's observer of its view model: kind 0 shows toastLiveData's text as a toast, kind 1
 * shows the loading dialog while loadingLiveData is true and hides it otherwise.
 */
class BaseObserver(val activity: BaseActivity<*, *>, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value != null && value.toString().isNotEmpty()) {
                Toast.makeText(activity, value.toString(), Toast.LENGTH_SHORT).show()
            }

            else -> if (value == true) {
                if (!activity.isFinishing && !activity.loadingDialog.isShowing) activity.loadingDialog.show()
            } else if (activity.loadingDialog.isShowing) {
                activity.loadingDialog.dismiss()
            }
        }
    }
}

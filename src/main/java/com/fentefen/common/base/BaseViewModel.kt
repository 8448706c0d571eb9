/*
 * Base view model holding two LiveData channels, loading and toast, that BaseActivity observes.
 */
package com.fentefen.common.base

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val loadingLiveData = MediatorLiveData<Any?>()
    val toastLiveData = MediatorLiveData<Any?>()

    init {
        MediatorLiveData<Any?>()
    }
}

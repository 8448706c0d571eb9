/*
 * Runs a suspending block and routes its outcome to optional callbacks, rethrowing cancellation so
 * the coroutine still stops.
 */
package com.fentefen.common.base

import java.util.concurrent.CancellationException

suspend fun <T> BaseViewModel.lauch(
    block: suspend () -> T?,
    success: ((T) -> Unit)? = null,
    failure: ((T?) -> Unit)? = null,
    error: ((String) -> Unit)? = null,
    complete: (() -> Unit)? = null
) {
    try {
        val result = block()
        // A result goes to success, no result to failure.
        if (result != null) success?.invoke(result) else failure?.invoke(null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        // Without an error callback, a fixed network-error toast is posted instead.
        error?.run { invoke(e.toString()) } ?: toastLiveData.postValue("网络异常，请稍后重试")
    } finally {
        // complete runs on every path, cancellation included.
        complete?.run { invoke() }
    }
}

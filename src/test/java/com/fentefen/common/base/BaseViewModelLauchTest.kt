/*
 * Checks BaseViewModel.lauch's routing of a block's outcome. A value goes to success and a null
 * goes to failure. A thrown error goes to the toast LiveData, and complete runs in each case where
 * it is given.
 */
package com.fentefen.common.base

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelLauchTest {
    @Test
    fun resultGoesToSuccessNoResultToFailureAndAnErrorToTheToast() = runBlocking {
        val model = BaseViewModel()
        val seen = mutableListOf<String>()
        model.lauch({ "ok" }, success = { seen += "success:$it" }, failure = { seen += "failure" }, complete = { seen += "complete" })
        model.lauch<String>({ null }, success = { seen += "success:$it" }, failure = { seen += "failure:$it" })
        model.lauch<String>({ throw IllegalStateException("down") }, complete = { seen += "complete" })
        // Idling the main looper lets any work lauch posted there run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // The second call passes no complete, so the last "complete" comes from the failing third
        // call; an exception still reaches complete and never success or failure.
        assertEquals(listOf("success:ok", "complete", "failure:null", "complete"), seen)
        // The toast holds the view model's fixed network-error text, not the exception's message.
        assertEquals("网络异常，请稍后重试", model.toastLiveData.value)
    }
}

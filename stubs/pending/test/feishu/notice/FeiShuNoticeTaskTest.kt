package feishu.notice

import com.fentefen.common.BaseApp
import fakelocation.locationspoofer.utils.Preferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ReplacementServer

class FeiShuTestApp : BaseApp()

/** The purchase notice posted to the FeiShu webhook of the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FeiShuTestApp::class)
class FeiShuNoticeTaskTest {
    companion object {
        lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("gpsfaker.feishu.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun sentNoticeMarksOrderReported() {
        FeiShuNoticeTask("Purchase Result: Success", "GPA.1234", 1).run()
        assertEquals("""{"msg_type":"text","content":{"text":"Purchase Result: Success"}}""", server.webhookMessages.single())
        Preferences.getInstance()
        assertTrue(Preferences.sharedPreferences.getStringSet("feishu_reported_order_ids", null)!!.contains("GPA.1234"))
    }
}

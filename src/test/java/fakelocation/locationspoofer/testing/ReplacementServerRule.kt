package fakelocation.locationspoofer.testing

import org.junit.rules.ExternalResource
import stubserver.ReplacementServer

/**
 * Starts the replacement server for a test class and points the given URL properties at it
 * (the directions URL with a trailing "/", as Retrofit's base URL). With [dalvik], Retrofit sees
 * the Dalvik VM, as on a device, and answers on Android's main thread; it decides once, so every
 * Retrofit user in the sandbox asks alike.
 */
class ReplacementServerRule(private vararg val properties: String, private val dalvik: Boolean = false) : ExternalResource() {
    private lateinit var server: ReplacementServer
    private var vmName: String? = null

    /** FeiShu webhook bodies received, oldest first. */
    val webhookMessages: List<String> get() = server.webhookMessages

    override fun before() {
        server = ReplacementServer.start(0)
        for (name in properties) System.setProperty(name, server.url() + if (name == "gpsfaker.directions.url") "/" else "")
        if (dalvik) {
            vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    override fun after() {
        server.stop()
        if (dalvik) System.setProperty("java.vm.name", vmName!!)
    }
}

package testing

import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import stubs.server.StubServer

/**
 * The replacement server for one test: started, and the app pointed at it (`stubs.server`), when created.
 * [stop] (a test's @After) stops what the app started against it (Koin and the WorkManager it
 * initialises go together, as ValtaliaApplication does before a second start), then the server.
 */
class StubBackend {
    val server: StubServer = StubServer().start().also { System.setProperty("stubs.server", it.url) }

    fun stop() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        System.clearProperty("stubs.server")
        server.stop()
    }
}

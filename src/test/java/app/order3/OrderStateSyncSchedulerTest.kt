/*
 * Counts emissions of OrderStateSyncScheduler's requests flow on a Default-dispatcher collector.
 * Two schedule calls are made back to back, one a minute away and one 50 ms away, and after 600 ms
 * exactly one emission must have arrived.
 */
package app.order3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

class OrderStateSyncSchedulerTest {

    @Test
    fun aNewerRequestReplacesOneStillWaiting() = runBlocking {
        val scheduler = OrderStateSyncScheduler()
        val syncs = AtomicInteger()
        val collector = launch(Dispatchers.Default) { scheduler.requests.collect { syncs.incrementAndGet() } }
        // Lets the collector subscribe before anything is scheduled.
        delay(200)

        scheduler.schedule(60_000L)
        scheduler.schedule(50L)
        // 600 ms is well past the 50 ms request but far short of the 60_000 ms one.
        delay(600)
        collector.cancel()

        // Only the second request ran: the first one, a minute away, was replaced.
        assertEquals(1, syncs.get())
    }
}

/*
 * Drives InventorySync through a timing race on its queue. BasketRepository is a reflection proxy
 * registered in Koin: its addProductAndRefresh blocks until released, and its observeBasket can be
 * made to stall. Latches and deferreds order the steps so that A's send is in flight, B's add
 * waits on the basket, and then A's send finishes. After the basket is released and B completes, A
 * must not be back in items.
 */
package app.data

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.BasketOperation
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.analytics3.ProductToAdd
import basket.BasketRepository
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** A send that finishes while another product's add waits on the basket stays finished: that add does not put the sent entry back in the queue. */
class InventorySyncQueueTest {
    /**
     * Builds a JDK dynamic proxy for interface T, where every method returns answer(method name);
     * the few names the test cares about get behaviour, and the rest return what the lambda gives.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun add(ean: String) = ProductToAdd(ean, 1f, ean, null, BasketOperation.ADDITION,
        AnalyticsScreenEvent.CategoryEvent.instance, ProductListSource.ProductListSourceItem.instance, Outcome.Idle)

    @Test
    fun aSendFinishingWhileAnAddWaitsIsNotBroughtBack() = runBlocking {
        val sending = CountDownLatch(1)
        val answered = CountDownLatch(1)
        val waiting = CompletableDeferred<Unit>()
        val basketRead = CompletableDeferred<Unit>()
        // Read inside the flow builder on another thread, and only set before B's add starts.
        var holdBasket = false
        // Once held, observeBasket completes waiting and suspends on basketRead before emitting
        // null; addProductAndRefresh counts down sending and then blocks on answered.
        val basket = fake<BasketRepository> {
            when (it) {
                "observeBasket" -> flow { if (holdBasket) { waiting.complete(Unit); basketRead.await() }; emit(null) }
                "addProductAndRefresh" -> { sending.countDown(); answered.await(); Unit } // the server's answer, held
                else -> null
            }
        }
        // The proxy is registered as a Koin single; stopKoin in finally keeps the global context
        // from reaching later tests.
        startKoin { modules(module { single { basket } }) }
        try {
            // All four constructor dependencies are proxies: three answer null to every call and
            // one answers Unit.
            val sync = InventorySync(fake { null }, fake { null }, fake { Unit }, fake { null })
            sync.selectProduct(add("A"), "") // a first add is sent at once
            // Waits, for at most 30 seconds, until A's send is inside addProductAndRefresh.
            sending.await(30, TimeUnit.SECONDS)
            holdBasket = true
            // B runs on Dispatchers.Default because runBlocking's single thread must stay free to
            // drive the steps that follow.
            val addB = launch(Dispatchers.Default) { sync.selectProduct(add("B"), "") }
            waiting.await() // B's add waits on the basket
            answered.countDown() // A's send finishes and leaves the queue
            // Blocks until items holds a value without A, so A has left the queue before B's
            // basket read resumes.
            withTimeout(30_000) { sync.items.first { "A" !in it } }
            basketRead.complete(Unit)
            addB.join()
            // On failure, the message shows the queue's content.
            assertFalse(sync.items.value.toString(), "A" in sync.items.value)
        } finally {
            stopKoin()
        }
    }
}

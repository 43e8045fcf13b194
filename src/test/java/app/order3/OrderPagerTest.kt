/*
 * Drives OrderPager against the stub backend: an anonymous user orders one catalogue product, and
 * the server is set to fail the next first-page request. Two loadNextPage calls then show an error
 * state and then a success holding that one order.
 */
package app.order3

import app.api.OrderApi
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import order.OrdersResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.WithStubBackend
import testing.anonymousToken
import testing.signedIn

/** The order list's pager: a page the server fails is an error for the list, and the next call asks for it again. */
@RunWith(RobolectricTestRunner::class)
class OrderPagerTest : WithStubBackend() {
    @Test
    fun aFailedPageIsAskedForAgain() = runBlocking {
        val token = anonymousToken()
        val user = backend.server.userOf(token)!!
        backend.server.shop.add(user, backend.server.catalogue.products.first().ean, 1)
        // The !! makes the test fail at once if the stub shop could not place the order.
        val order = backend.server.shop.order(user, null, null)!!
        // The logger drops every exception, so the page failure only shows up in the pager's
        // state.
        val pager = OrderPager(OrderApi(signedIn(token), object : NonFatalLogger { override fun logException(e: Exception) = Unit }))

        // Armed just before the first load, so only that request fails and the second load gets
        // the real page.
        backend.server.failNext("/api/orders/0/10")
        pager.loadNextPage()
        assertEquals(true, pager.state.value is OrdersResult.OrdersError)

        pager.loadNextPage()
        assertEquals(listOf(order.id), (pager.state.value as OrdersResult.OrdersSuccess).orders.map { it.id })
    }
}

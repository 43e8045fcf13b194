package checkout2

import app.payment4.PaymentSource
import app.repository.OrderRepository
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationStatus
import com.payu.android.front.sdk.standin.PayUStandIn
import com.valtalia.app.ui.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import order.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.appUser
import testing.idleUntil

/** Google Pay at the checkout: MainActivity asks PayU's Google Pay for a card (request 1236); a cancelled sheet reaches the order's errors. */
@RunWith(ManifestProvidersTestRunner::class)
class GooglePayCancelTest : WithStubBackend() {
    @Test
    fun aCancelledGooglePaySheetReachesTheOrderErrors() {
        PayUStandIn.reset() // the sheet is cancelled
        PayUStandIn.googlePayReadiness = GooglePayVerificationStatus.SUCCESS // this phone can pay by Google Pay
        val (koin, checkout) = checkout()
        val errors = CopyOnWriteArrayList<Any>()
        val watch = CoroutineScope(Dispatchers.IO).launch { koin.get<OrderRepository>().errors.collect { errors += it } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        orderWith(checkout, PaymentSource.PblSource("ap", ""))
        idleUntil { errors.isNotEmpty() }
        assertEquals(listOf(OrderStatus.LabeledStatus.LabeledDetail.DetailOne), errors.toList())
        assertEquals(1, PayUStandIn.googlePayRequests.size)
        assertEquals(emptyList<Any>(), backend.server.appUser(koin).orders) // nothing ordered without a card
        watch.cancel()
        main.pause().stop().destroy()
    }
}

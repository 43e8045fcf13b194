package checkout2

import app.payment4.PaymentSource
import app.repository.OrderRepository
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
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

/**
 * A card payment: the server asks for 3DS, MainActivity opens PayU's web payment, whose result (request 501)
 * asks to continue with the card's CVV; MainActivity opens PayU's CVV check at that address, and its answer (cancelled)
 * reaches the order's errors.
 */
@RunWith(ManifestProvidersTestRunner::class)
class CardCvvTest : WithStubBackend() {
    @Test
    fun theWebPaymentsCvvRequestOpensTheCvvCheck() {
        PayUStandIn.reset() // the CVV check is cancelled
        PayUStandIn.webPaymentAnswer = WebPaymentStatus.WARNING_CONTINUE_CVV
        val (koin, checkout) = checkout()
        val errors = CopyOnWriteArrayList<Any>()
        val watch = CoroutineScope(Dispatchers.IO).launch { koin.get<OrderRepository>().errors.collect { errors += it } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        orderWith(checkout, PaymentSource.CardTokenSource("TOK_4444"))
        idleUntil { errors.isNotEmpty() }
        val placed = backend.server.appUser(koin).orders.single()
        assertEquals("${backend.server.url.trimEnd('/')}/payu/pay/${placed.id}", PayUStandIn.webPayments.single().link)
        assertEquals(PayUStandIn.webPayments.single().continueUrl, PayUStandIn.cvvValidations.single().link)
        assertEquals(listOf(OrderStatus.LabeledStatus.LabeledPrimary.LabeledPrimaryOne), errors.toList()) // CVV check cancelled
        assertEquals("Pending", placed.paymentStatus)
        watch.cancel()
        main.pause().stop().destroy()
    }
}

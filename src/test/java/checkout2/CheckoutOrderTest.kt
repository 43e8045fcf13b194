package checkout2

import addresses.AddressesRepository
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.di18.AppKoinStarter
import app.orders.OrdersViewModel
import app.orderstatus.DataLoadingState
import app.orderstatus.DeliveryState
import app.orderstatus.OrderStatusViewModel
import app.payment4.PaymentSource
import basket.BasketRepository
import order.OrderStatus
import app.repository.OrderRepository
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.payu.android.front.sdk.standin.PayUStandIn
import com.valtalia.app.ui.MainActivity
import order.CancelOrderStatus
import org.robolectric.Robolectric
import checkout.CheckoutEvent
import delivery.address.Address2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.appUser
import testing.idleUntil
import testing.signInBySms

/** A signed-in user with an address and two of the first product in the basket, and the checkout as its destination builds it. */
internal fun WithStubBackend.checkout(): Pair<Koin, CheckoutViewModel> {
    AppKoinStarter(RuntimeEnvironment.getApplication())
    val koin = GlobalContext.get()
    signInBySms(koin)
    runBlocking {
        koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null))
        // createAddress only starts the stored list's refresh; the checkout built below reads the list when it starts, and
        // DataStore (1.1.1) can leave a reader that starts during a write on the old list: the list is stored first
        koin.get<AddressesRepository>().sync()
        koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket(backend.server.catalogue.products.first().ean, 0, 2, Outcome.Idle))
    }
    return koin to koin.get { parametersOf(true) }
}

/** As the checkout screen does: the address and the payment method chosen, then "order". */
internal fun orderWith(checkout: CheckoutViewModel, method: PaymentSource) {
    var addressId: Long? = null
    idleUntil { checkout.uiState.value.allAddresses.firstOrNull()?.id.also { addressId = it } != null }
    checkout.handleEvent(CheckoutEvent.OnSelectAddress(addressId!!))
    checkout.handleEvent(CheckoutEvent.SelectedMethodChanged(method))
    checkout.handleEvent(CheckoutEvent.TryCreateOrder(checkCourierAvailability = false, withSelectedSlot = false))
}

/**
 * Checking out from the app's graph: a signed-in user with an address and a basket orders at the
 * checkout view model; the order shows in the orders list, its PayU web payment (MainActivity opens it) follows the
 * stand-in's answer, and the delivery status screen's view model tracks it until the checkout cancels it.
 */
@RunWith(ManifestProvidersTestRunner::class)
class CheckoutOrderTest : WithStubBackend() {
    private fun order(koin: Koin, checkout: CheckoutViewModel) {
        orderWith(checkout, PaymentSource.PayByLinkSource("m"))
        idleUntil { backend.server.appUser(koin).orders.isNotEmpty() }
    }

    @Test
    fun theActiveDeliveryIsTrackedAndCancelled() {
        val (koin, checkout) = checkout()
        order(koin, checkout)
        val status = koin.get<OrderStatusViewModel>()
        val placed = backend.server.appUser(koin).orders.single()
        idleUntil { status.uiState.value.dataLoadingState == DataLoadingState.LOADED }
        assertEquals(placed.id, status.uiState.value.orderId)
        assertEquals(DeliveryState.Idle, status.uiState.value.deliveryState)

        checkout.handleEvent(CheckoutEvent.Cancel) // the checkout's cancel-order dialog
        idleUntil { placed.status == "Canceled" && checkout.uiState.value.cancelOrderStatus == CancelOrderStatus.IDLE }
        assertEquals("Canceled", placed.status)
        assertEquals(1, backend.server.appUser(koin).basket.size) // its lines are back in the basket
    }

    @Test
    fun thePaymentFollowsThePayUAnswer() {
        PayUStandIn.reset() // the stand-in's default: the bank page is left, nothing is paid
        val (koin, checkout) = checkout()
        val errors = CopyOnWriteArrayList<Any>()
        val watch = CoroutineScope(Dispatchers.IO).launch { koin.get<OrderRepository>().errors.collect { errors += it } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup() // opens PayU's web page
        order(koin, checkout)
        val placed = backend.server.appUser(koin).orders.single()
        idleUntil { errors.isNotEmpty() }
        assertEquals("${backend.server.url.trimEnd('/')}/payu/pay/${placed.id}", PayUStandIn.webPayments.single().link)
        assertEquals(listOf(OrderStatus.LabeledStatus.LabeledSecondary.SecondaryOne), errors.toList()) // payment cancelled
        assertEquals("Pending", placed.paymentStatus) // unpaid
        watch.cancel()
        main.pause().stop().destroy()
    }

    @Test
    fun anOrderPlacedAtTheCheckoutIsListed() {
        val (koin, checkout) = checkout()
        idleUntil { checkout.uiState.value.allAddresses.isNotEmpty() }
        checkout.onAddInvoiceEvent("5260250990") // a wrong NIP: no company, the invoice stays empty
        idleUntil { !checkout.uiState.value.isProgress }
        assertEquals("", checkout.uiState.value.correctInvoice.taxId)
        checkout.onAddInvoiceEvent("5260250995")
        idleUntil { checkout.uiState.value.correctInvoice.taxId.isNotEmpty() }
        // 20 butters and 14 bananas (255.64 in all), past the last promo threshold: the gift, a loaf of bread, comes with the order
        runBlocking { listOf("5900000000028" to 20, "5900000000042" to 14).forEach { (ean, q) -> koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket(ean, 0, q, Outcome.Idle)) } }
        order(koin, checkout)
        val orders = koin.get<OrdersViewModel>()
        idleUntil { orders.state.value.orders.isNotEmpty() }
        assertEquals("5260250995", checkout.uiState.value.correctInvoice.taxId)
        assertEquals(listOf("Milk 2%" to 2, "Butter" to 20, "Bananas" to 14, "Wholegrain bread" to 1), orders.state.value.orders.single().items!!.map { it.name to it.quantity })
    }
}

package app.orders.ui

import app.errorqueue.ErrorQueueRepository
import app.exceptions.ErrorSetException
import app.model.TipSource
import app.order4.FeedbackAction
import app.order4.OrderEvent
import app.order4.OrderReviewViewModel
import app.payment4.PaymentSource
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.acceptedOrder
import testing.appUser
import testing.idleUntil

/**
 * A delivered order's rating (all three stars given) that the server fails: the order details screen gets
 * the error to show (its error dialog), the order keeps no feedback, and the rate-app prompt of a sent rating stays away;
 * the dialog's button then closes the error. A rating with a tip paid after delivery by a saved card: the
 * tip's payment, paid at PayU's link before the app's first status poll, completes, and the rating follows it to the server.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
class RatingRefusedTest : WithAppStubBackend() {
    @Test
    fun aFailedRatingIsShownAsAnError() {
        val order = backend.server.acceptedOrder().also { it.status = "Completed" }
        val details = GlobalContext.get().get<OrderReviewViewModel> { parametersOf(order.id, false) }
        listOf(FeedbackAction.RateCourier(2), FeedbackAction.RateProducts(4), FeedbackAction.RateDeliveryTime(3)).forEach(details::handleEvent)
        backend.server.failNext("/api/feedbacks/${order.id}")
        details.handleEvent(FeedbackAction.SendFeedback(null))
        // the app's client queues the failed call, then the rating's own error follows it in the queue
        idleUntil { GlobalContext.get().get<ErrorQueueRepository>().latest()?.exception is ErrorSetException }
        assertNotNull(details.screenState.value.error)
        assertNull(order.feedback)
        assertEquals(false, details.screenState.value.openRateAppDialog)
        // the error dialog's button (Dismiss) closes it and hides the sheet; Close after the rate-sent snackbar hides it too
        details.handleEvent(OrderEvent.Dismiss)
        assertNull(details.screenState.value.error)
        idleUntil { details.loadingFlow.replayCache == listOf(false) }
        details.handleEvent(FeedbackAction.ShowBottomSheet)
        idleUntil { details.loadingFlow.replayCache == listOf(true) }
        details.handleEvent(OrderEvent.Close)
        idleUntil { details.loadingFlow.replayCache == listOf(false) }
    }

    @Test
    fun aRatingWithAPaidTipIsSent() {
        val order = backend.server.acceptedOrder().also { it.status = "Completed"; it.paymentStatus = "Completed" }
        backend.server.appUser().cardTokens["TOKC_SAVED"] = "4444 33** **** 1111"
        val details = GlobalContext.get().get<OrderReviewViewModel> { parametersOf(order.id, false) }
        idleUntil { details.orderSummaryState.value != null }
        details.onTriggerTipsEvent(TipSource.PlnTipClick(5f))
        listOf(FeedbackAction.RateCourier(5), FeedbackAction.RateProducts(5), FeedbackAction.RateDeliveryTime(4)).forEach(details::handleEvent)
        val paying = backend.server.holdNext("/api/payu/orders/${order.id}")
        details.handleEvent(FeedbackAction.SendFeedback(PaymentSource.CardTokenSource("TOKC_SAVED")))
        // the tip is set and its payment asked for; the app's first status poll waits until the tip is paid at PayU's link
        idleUntil { order.tipAmount == 5.0 }
        val polled = backend.server.holdNext("/api/orders/${order.id}")
        paying.countDown()
        idleUntil { order.tipPaymentStatus == "Pending" }
        (URL("${backend.server.url}/payu/pay/${order.id}").openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode; disconnect() }
        polled.countDown()
        idleUntil { order.feedback != null || details.screenState.value.paymentState.paymentFailed }
        assertFalse(details.screenState.value.paymentState.paymentFailed)
        assertEquals("Completed", order.tipPaymentStatus)
        assertEquals(5.0, order.feedback?.get("courierRate"))
    }
}

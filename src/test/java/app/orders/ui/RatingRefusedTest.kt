package app.orders.ui

import app.errorqueue.ErrorQueueRepository
import app.exceptions.ErrorSetException
import app.order4.FeedbackAction
import app.order4.OrderEvent
import app.order4.OrderReviewViewModel
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.acceptedOrder
import testing.idleUntil

/**
 * A delivered order's rating (all three stars given) that the server fails (issue 8 job 4): the order details screen gets
 * the error to show (its error dialog), the order keeps no feedback, and the rate-app prompt of a sent rating stays away;
 * the dialog's button then closes the error.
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
}

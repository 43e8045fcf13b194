/*
 * Records the user id as an analytics user parameter, then asks the courier repository to update
 * the delivery window with the secondary and user ids. An OrderException at either step goes to
 * the owner's error queue, and other exceptions are dropped. If tracking fails, the run stops
 * before the update.
 */
package app.orderstatus

import app.analytics.AnalyticsEvent
import app.order.OrderException
import kotlinx.coroutines.CoroutineScope

class ClearUserDataLambda(
    private val owner: OrderStatusViewModel,
    private val userId: Long,
    private val secondaryId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            owner.eventLogger.track(
                AnalyticsEvent.SetUserParamsEvent(
                    "user_id",
                    userId.toString()
                )
            )
        } catch (e: OrderException) {
            owner.errorQueueRepository.add(e)
            return
        } catch (e: Exception) {
            return
        }

        try {
            owner.callToCourierInteractor.courierRepository.updateDeliveryWindow(secondaryId, userId)
        } catch (e: OrderException) {
            owner.errorQueueRepository.add(e)
        } catch (e: Exception) {
        }
    }
}

/*
 * Stores orderId, the status item set and the change flags of one showStatusList call, and replays
 * them with a fresh composer. Or-ing 0x1 forces the body to run rather than skip.
 */
package app.delivery.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.orderstatus.DeliveryStatusItem

// Re-runs showStatusList with the captured arguments on recomposition.
internal class OrderStatusLambda(
    private val changed: Int,
    private val orderId: Long,
    private val items: Set<DeliveryStatusItem>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, ignored: Int) {
        return showStatusList(orderId, items, composer, updateChangedFlags(changed or 0x1))
    }
}

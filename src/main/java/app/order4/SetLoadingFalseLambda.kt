/*
 * Signals that loading has ended by emitting false on the owner's loading channel.
 */
package app.order4

internal class SetLoadingFalseLambda(
    private val owner: OrderReviewViewModel,
) {
    suspend operator fun invoke() {
        owner.loadingChannel.emit(false)
    }
}

package order

/** Events of the active order: it was delivered (a promotion may follow), or it was cancelled. */
sealed class OrderEvent {
    /** The order with this id was delivered. */
    data class PromoEvent(val promoId: Long) : OrderEvent()
    object Canceled : OrderEvent()
    object Success : OrderEvent()
}

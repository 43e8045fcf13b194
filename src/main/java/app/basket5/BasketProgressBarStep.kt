/*
 * One progress-bar step: fee, sort key, value range, and a mutable reached flag, defaulting to
 * DELIVERY.
 */
package app.basket5

data class BasketProgressBarStep constructor(
    val fee: Double,
    val sortKey: Int,
    val valueFrom: Double,
    val valueTo: Double,
    var reached: Boolean = false,
    val type: BasketStepType = BasketStepType.DELIVERY,
)

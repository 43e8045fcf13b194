/*
 * Immutable screen snapshot holding the loaded orders, a loading flag and the current
 * age-verification action.
 */
package app.orders

import app.actions.CloseAction
import app.actions.UiAction
import order.Order

data class OrderListState(
    val orders: List<Order> = emptyList(),
    val isPending: Boolean = false,
    val ageVerificationState: UiAction = CloseAction.instance
)

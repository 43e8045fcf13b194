package app.deals

import app.actions.UiAction
import app.deal.Deal
import app.promo.GarriLioMessage

/**
 * Immutable screen state; collectors replace it through copy, so each one changes only the fields
 * it owns. Defaults describe the first load: loading shown, request in progress, no deals and no
 * dialog open.
 */
data class DealsState(
    val basketTotal: Float? = null,
    val storiesLoaded: Boolean = false,
    val deals: List<Deal>? = null,
    val ageVerification: UiAction? = null,
    val showAddressDialog: Boolean = false,
    val loading: Boolean = true,
    val requestState: GarriLioMessage = GarriLioMessage.IN_PROGRESS,
    val code: String = "",
)

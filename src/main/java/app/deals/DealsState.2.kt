package app.deals

import app.actions.UiAction
import app.deal.Deal
import app.promo.GarriLioMessage

/**
 * Immutable screen state; collectors replace it through copy, so each one changes only the fields
 * it owns.
 */
data class DealsState(
    val basketTotal: Float? = null,
    val storiesLoaded: Boolean = false,
    val deals: List<Deal>? = null,
    val ageVerification: UiAction? = null,
    val showAddressDialog: Boolean = false,
    val isLoadingDeals: Boolean = true,
    val loading: GarriLioMessage? = null,
    val message: String? = null,
)

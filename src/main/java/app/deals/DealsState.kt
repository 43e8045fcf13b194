package app.deals

import app.actions.CloseAction
import app.actions.UiAction
import app.deal.Deal
import request.PromoVoucherMessage

/**
 * Defaults describe the first load: loading shown, request in progress, no deals and no dialog
 * open.
 */
data class DealsState(
    val basketTotalValue: Float? = null,
    val storiesDataLoaded: Boolean = false,

    val deals: List<Deal> = listOf(),
    val ageVerificationState: UiAction = CloseAction,
    
    val showAddressNotProvidedDialog: Boolean = false,
    val showLoading: Boolean = true,
    val requestState: PromoVoucherMessage = PromoVoucherMessage.IN_PROGRESS,
    val code: String = ""
)

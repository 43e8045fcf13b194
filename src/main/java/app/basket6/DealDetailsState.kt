/*
 * Immutable deal-details screen state that starts loading, with no data, no error and age
 * verification closed; updates go through copy.
 */
package app.basket6

import app.actions.CloseAction
import app.actions.UiAction
import app.deal.DealDetails

data class DealDetailsState(
    val basketTotalValue: Float? = null,
    val dealDetails: DealDetails? = null,
    val ageVerificationState: UiAction = CloseAction.instance,
    val showAddressNotProvidedDialog: Boolean = false,
    val showLoading: Boolean = true,
    val showError: Boolean = false
)

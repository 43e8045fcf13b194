/*
 * Holds the diff dialog's visibility, listed basket diff and row action; the defaults describe a
 * hidden, empty dialog.
 */
package app.main

import app.actions.CloseAction
import app.actions.UiAction
import app.analytics3.BasketDiff

data class BasketItemsDiffDialogState(
    val show: Boolean = false,
    val basket: BasketDiff = BasketDiff(emptyList(), 0f),
    val ageVerificationState: UiAction = CloseAction.instance,
)

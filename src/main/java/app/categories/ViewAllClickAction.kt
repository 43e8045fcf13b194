/*
 * Zero-argument callback that always sends DialogEvent.ShowHelpDialog to the stored handler.
 */
package app.categories

import app.checkout2.DialogEvent

internal class ViewAllClickAction(
    private val onClick: (DialogEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onClick(DialogEvent.ShowHelpDialog)
    }
}

/*
 * Calls applySelection on the owner view when the flag is true; false is ignored.
 */
package app.pager.flows

import app.ui.binding.PollView

internal class BooleanTriggerAction(
    private val owner: PollView
) {
    suspend operator fun invoke(visible: Boolean): Unit {
        if (visible) {
            owner.applySelection()
        }
    }
}

/*
 * Calls the repository with true only for a RetryAction and passes the result to h_2.h.
 */
package app.inventory.jobs

import app.actions.RetryAction
import app.actions.UiAction
import tx.h_2

internal class InstanceCheckLambda(
    private val provider: SeriesClickViewModel,
) {
    suspend operator fun invoke(input: UiAction) = h_2.h(
        provider.repository.handle(input is RetryAction)
    )
}

/*
 * Shows the opening status of one OpeningState as a lazy list item by calling showStatus with
 * primary set to false.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.codes.showStatus
import openinghours.OpeningState

internal class ItemContentLambda(
    private val item: OpeningState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        showStatus(
            state = item,
            primary = false,
            result = tx.e_2.c,
        )
    }
}

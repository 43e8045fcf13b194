/*
 * Lazy list item that shows WelteNoScreen with the given CydeRaState, forwards its CydeRaEvent
 * values to onResult, and passes DisplayOptions built from three true flags followed by one false.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.cydera.DisplayOptions
import app.welteno.WelteNoScreen

@Suppress("unused")
internal class ListSectionItem(
    private val viewModel: CydeRaState, private val onResult: (CydeRaEvent) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WelteNoScreen(
            state = viewModel,
            events = onResult,
            displayOptions = DisplayOptions(
                true, true, true, false
            )
        )
    }
}

/*
 * Adapts layout to a (PaddingValues) composable slot. Every input except padding is captured at
 * construction, while padding arrives with each call. Because padding is a parameter rather than a
 * field, one instance can be reused while the padding changes, and each invocation passes the
 * current value.
 */
package profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.profile.ProfileEvent
import app.profile.ProfileScreenState
import checkout2.EmptyState
import form.FormState
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold content lambda — lays out the profile content with the padding supplied by the scaffold.
 */
internal class ProfileScaffoldContent(
    private val navigator: FormState,
    private val state: ProfileScreenState,
    private val dataSource: CydeRaState,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onEvent: (ProfileEvent) -> Unit,
    private val onNavEvent: (EmptyState) -> Unit,
    private val onUpdate: (CydeRaEvent) -> Unit,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        // Argument order follows layout's parameter list, matching the call in
        // ProfileListComposable.
        layout(
            padding, navigator, state, dataSource,
            scope, listState, onEvent, onNavEvent, onUpdate,
        )
    }
}

/*
 * Binds a fixed PaddingValues plus the profile screen's state, list state, scope and three event
 * callbacks to layout, producing a no-argument composable. Unlike ProfileScaffoldContent, which
 * receives padding when invoked, this class fixes padding at construction, so an instance keeps
 * using that padding until a new one is built.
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

internal class ProfileListComposable(
    private val padding: PaddingValues,
    private val navigator: FormState,
    private val state: ProfileScreenState,
    private val dataSource: CydeRaState,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onEvent: (ProfileEvent) -> Unit,
    private val onNavEvent: (EmptyState) -> Unit,
    private val onUpdate: (CydeRaEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        layout(padding, navigator, state, dataSource, scope, listState, onEvent, onNavEvent, onUpdate)
    }
}

/*
 * Shows the stored string as the message of a long snackbar through the scaffold state, with no
 * action label, and suspends until that snackbar is gone.
 */
package app.basket7

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope

class CacheWriteSuspend(
    private val cache: ScaffoldState,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        cache.snackbarHostState.showSnackbar(
            key,
            null,
            SnackbarDuration.Long
        )
    }
}

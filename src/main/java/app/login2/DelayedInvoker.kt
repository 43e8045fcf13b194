/*
 * Asks the wrapped BringIntoViewRequester to bring its whole attached element into view each time
 * this suspend function object is invoked.
 */
package app.login2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class DelayedInvoker(private val target: BringIntoViewRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.bringIntoView(null)
    }
}

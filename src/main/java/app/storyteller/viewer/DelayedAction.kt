/*
 * Invoking runs the wrapped suspend block directly in the caller's coroutine.
 */
package app.storyteller.viewer

import kotlinx.coroutines.CoroutineScope

internal class DelayedAction(private val block: suspend ()->Unit)
{
    suspend operator fun invoke(scope: CoroutineScope) {block()}
}

/*
 * Sends one Unit signal through the data source's eventFlow; the scope argument is not used.
 */
package app.storyteller.viewer

import kotlinx.coroutines.CoroutineScope

internal class EmitUnitLambda(
    private val dataSource: StorytellerDataSource
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dataSource.eventFlow.emit(Unit)
    }
}

/*
 * Feeds each emitted start route to one shared StartDestinationResolver. collectLatest cancels a
 * resolve that is still in its delay when a newer route arrives.
 */
package startup2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.base.BaseModel

internal class StartDestinationCollector(
    private val startDestination: Flow<String?>,
    private val navigation: (BaseModel) -> Unit
) {
    suspend fun run() {
        val resolver = StartDestinationResolver(navigation)
        startDestination.collectLatest { resolver.resolve(it) }
    }
}

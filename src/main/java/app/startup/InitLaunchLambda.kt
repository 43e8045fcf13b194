/*
 * Coroutine body for the scheduled startup launch: it logs an info line through the initializer's
 * loggingService, then calls init directly.
 */
package app.startup

import kotlinx.coroutines.CoroutineScope

class InitLaunchLambda(
    private val initializer: ScheduledInitializer,
    private val init: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        initializer.loggingService.info("Launching scheduled init", "StorytellerInitializer")
        init()
    }
}

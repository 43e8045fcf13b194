package app.startup

import qx.m0_2

class InitLaunchLambda(
    private val initializer: ScheduledInitializer,
    private val init: () -> Unit,
) : suspend (m0_2) -> Unit {
    override suspend fun invoke(
        scope: m0_2,
    ) {
        // Logged before init runs, so the entry appears even if init throws.
        initializer.loggingService.info("Launching scheduled init", "StorytellerInitializer")
        init()
    }
}

package com.torsano

import androidx.lifecycle.lifecycleScope
import app.startup.InitLaunchLambda
import app.startup.ScheduledInitializer

/**
 * Runs Storyteller.initialize's work once the process is started (ProcessLifecycleOwner), logged
 * by InitLaunchLambda; the job is kept as the initializer's initJob.
 */
internal fun ScheduledInitializer.launchWhenStarted(init: () -> Unit) {
    @Suppress("DEPRECATION")
    initJob = processLifecycleOwner.lifecycleScope.launchWhenStarted(InitLaunchLambda(this, init))
}

/*
 * Acts as a Factory that builds a new VideoPlayerTracker on each get call, taking every dependency
 * from an untyped Provider and casting it. A provider that returns the wrong type fails with
 * ClassCastException only when get runs.
 */
package app.tracking2

import app.prefs.PreferenceService
import app.storyteller3.ActivityDelegate
import app.tracking.InteractionTracker
import javax.inject.Provider
import dagger.internal.Factory
import interactions.InteractionService

class TrackerProvider(
    val preferenceServiceProvider: Provider<*>,
    val delegateProvider: Provider<*>,
    val interactionServiceProvider: Provider<*>,
    val interactionsDaemonControllerProvider: Provider<*>,
) : Factory<Any> {

    override fun get(): Any = VideoPlayerTracker(
        preferenceService = preferenceServiceProvider.get() as PreferenceService,
        trackingDelegate = delegateProvider.get() as ActivityDelegate,
        interactionService = interactionServiceProvider.get() as InteractionService,
        interactionTracker = interactionsDaemonControllerProvider.get() as InteractionTracker,
    )
}

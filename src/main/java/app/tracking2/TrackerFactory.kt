/*
 * Dagger factory that, on each get call, pulls one value from each of the four providers, casts it
 * to the type the constructor needs and builds a new StandardViewer from them.
 */
package app.tracking2

import app.storyteller3.ActivityDelegate
import app.prefs.PreferenceService
import app.tracking.InteractionTracker
import dagger.internal.Factory
import javax.inject.Provider
import interactions.InteractionService

class TrackerFactory(
    val preferenceServiceProvider: Provider<*>,
    val delegateProvider: Provider<*>,
    val interactionServiceProvider: Provider<*>,
    val daemonControllerProvider: Provider<*>,
) : Factory<Any> {
    override fun get(): Any {
        // A provider yielding another type fails here with ClassCastException before anything is
        // built.
        val preferenceService = preferenceServiceProvider.get() as PreferenceService
        val delegate = delegateProvider.get() as ActivityDelegate
        val interactionService = interactionServiceProvider.get() as InteractionService
        val daemonController = daemonControllerProvider.get() as InteractionTracker
        return StandardViewer(
            preferenceService,
            delegate,
            interactionService,
            daemonController,
        )
    }
}

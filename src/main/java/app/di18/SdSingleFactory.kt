/*
 * Builds PlacesHelper with the NonFatalLogger resolved from the Koin scope. AppKoinStarter
 * registers it as a single, so one instance is shared.
 */
package app.di18

import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.places.PlacesHelper

class SdSingleFactory : Function2<Scope, ParametersHolder, PlacesHelper> {
    override fun invoke(provider: Scope, context: ParametersHolder): PlacesHelper {
        val exclusiveLogger = provider.get<NonFatalLogger>()
        return PlacesHelper(exclusiveLogger)
    }
}

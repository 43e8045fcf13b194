/*
 * Declares Koin factory bindings for directions, so each resolution builds a new instance; the
 * directions service gets its HTTP client through a named qualifier instead of by type alone.
 */
package app.directions

import app.config.ConfigBean
import app.http2.DirectionsApiConfig
import app.http2.DirectionsPresenter
import directionsapi.DirectionsService
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import location2.LocationRepository
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

object DirectionsModule {
	val directionsModule = module {
		factory { DirectionsPresenter(get(), get()) }

		// Also resolvable as ConfigBean
		factoryOf(::LocationRepository) { bind<ConfigBean>() }

		// This qualifier string must match the one the service factory below requests, or that
		// lookup fails at resolution time.
		factory<HttpClient>(named("DIRECTIONS_API_NAME")) { HttpClient(Android, DirectionsApiConfig) }

		factory { DirectionsService(get(named("DIRECTIONS_API_NAME"))) }
	}
}

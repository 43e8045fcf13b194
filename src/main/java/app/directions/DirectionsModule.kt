package app.directions

import app.config.ConfigBean
import directionsapi.DirectionsApiConfig
import directionsapi.DirectionsPresenter
import directionsapi.DirectionsService
import gv.e_2
import gv.k_2
import location2.LocationRepository
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

object DirectionsModule {
	val directionsModule = module {
		// Both arguments are resolved by type from loaded modules on each creation.
		factory { DirectionsPresenter(get(), get()) }

		// Also resolvable as ConfigBean
		factoryOf(::LocationRepository) { bind<ConfigBean>() }

		factory<e_2>(named("DIRECTIONS_API_NAME")) { k_2.a(DirectionsApiConfig) }

		// The qualifier must match the named e_2 binding exactly, or resolution fails at runtime.
		factory { DirectionsService(get(named("DIRECTIONS_API_NAME"))) }
	}
}

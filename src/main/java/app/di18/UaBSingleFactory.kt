package app.di18

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.migration.FusedLocationFetcher

/**
 * Builds FusedLocationFetcher from the Android context. It is bound as LocationFetcher in
 * AppModuleHolder, so that type is what consumers request.
 */
internal object UaBSingleFactory : Function2<Scope, ParametersHolder,
        FusedLocationFetcher> {
    override fun invoke(provider: Scope, context: ParametersHolder): FusedLocationFetcher {
        return app.migration.FusedLocationFetcher(provider.androidContext())
    }
}

/*
 * Builds AppDataStores from the Application that Koin received at start. AppModuleHolder binds the
 * result only as DataStoreProvider.
 */
package app.di18

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.migration.AppDataStores

internal object UaFSingleFactory : Function2<Scope, ParametersHolder, AppDataStores> {
    override fun invoke(provider: Scope, context: ParametersHolder): AppDataStores {
        return app.migration.AppDataStores(provider.androidContext())
    }
}

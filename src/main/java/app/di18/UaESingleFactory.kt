package app.di18

import app.capture.DataStoreProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.migration.LegacyMigrationRepository

/**
 * Builds LegacyMigrationRepository. The DataStoreProvider it needs is itself declared in the
 * same module, as AppDataStores.
 */
internal object UaESingleFactory : Function2<Scope, ParametersHolder,
        LegacyMigrationRepository> {
    override fun invoke(provider: Scope, context: ParametersHolder): LegacyMigrationRepository {
        return app.migration.LegacyMigrationRepository(
            provider.androidContext(),
            provider.get<DataStoreProvider>(),
        )
    }
}

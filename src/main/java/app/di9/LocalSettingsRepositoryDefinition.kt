/*
 * Builds the repository imported as LocalSettingsRepository from the DataStoreProvider,
 * Base64Codec, SettingsRepository and AgeVerificationRepository found in the scope.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.CategoriesRepository as LocalSettingsRepository
import app.settings4.SettingsRepository
import io.AgeVerificationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class LocalSettingsRepositoryDefinition : Function2<Scope, ParametersHolder, LocalSettingsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): LocalSettingsRepository {
        // If SettingsRepository comes from appModule's factory, each build here gets its own
        // AppConfigRepository.
        return LocalSettingsRepository(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
            scope.get<SettingsRepository>(),
            scope.get<AgeVerificationRepository>(),
        )
    }
}

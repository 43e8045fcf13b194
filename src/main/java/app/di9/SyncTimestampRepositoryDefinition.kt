/*
 * Wraps the scope's SyncTimestampDataStore in a SyncTimestampRepository, so that store must be
 * resolvable first; a Koin lookup with no matching definition throws.
 */
package app.di9

import app.flow.SyncTimestampDataStore
import app.flow.SyncTimestampRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SyncTimestampRepositoryDefinition : Function2<Scope, ParametersHolder, SyncTimestampRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SyncTimestampRepository {
        return SyncTimestampRepository(
            scope.get<SyncTimestampDataStore>(),
        )
    }
}

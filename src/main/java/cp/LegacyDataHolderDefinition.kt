/*
 * Koin factory that builds a LegacyDataHolder, passing the scope's MigrationRepository as
 * `legacyDataProvider`.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import legacy.migration.LegacyDataHolder
import org.koin.core.scope.Scope
import legacy.MigrationRepository

internal class LegacyDataHolderDefinition : Function2<Scope, ParametersHolder, LegacyDataHolder> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = LegacyDataHolder(
        legacyDataProvider = p1.get<MigrationRepository>(),
    )
}

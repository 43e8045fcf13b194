package cp

import e00.ParametersHolder
import legacy.migration.LegacyDataHolder
import h00.Scope
import ki.MigrationRepository

/**
 * Builds the holder from the migration repository in the given scope; the parameters are not used.
 */
internal class LegacyDataHolderDefinition : Function2<Scope, ParametersHolder, LegacyDataHolder> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = LegacyDataHolder(
        migrationRepository = p1.get<MigrationRepository>(),
    )
}

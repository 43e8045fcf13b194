/*
 * Koin factory that builds a LegacyDataMigrator from five dependencies resolved in the given
 * scope; the parameters holder is unused.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import legacy.migration.LegacyDataMigrator
import modules2.ReferralsRepository
import org.koin.core.scope.Scope
import app.onboarding.SetOnboardingFinishedInteractor
import legacy.MigrationRepository
import app.session.ProcessLoginTokenInteractor
import app.token2.TokenRepository

internal class LegacyDataMigratorDefinition : Function2<Scope, ParametersHolder, LegacyDataMigrator> {
    /**
     * Each get throws if its type has no definition in the scope, so every dependency listed here
     * must be registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = LegacyDataMigrator(
        legacyDataProvider = p1.get<MigrationRepository>(),
        tokenRepository = p1.get<TokenRepository>(),
        setOnboardingFinishedInteractor = p1.get<SetOnboardingFinishedInteractor>(),
        processLoginTokenInteractor = p1.get<ProcessLoginTokenInteractor>(),
        referralsRepository = p1.get<ReferralsRepository>(),
    )
}

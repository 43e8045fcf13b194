/*
 * Builds a new ReferralsRepository from the SessionRepository and ReferralsApi resolved from the
 * calling Koin scope. SessionModule registers it as a factory, so each request gets a fresh
 * repository.
 */
package app.session.di

import referrals.ReferralsApi
import referrals.ReferralsRepository
import referrals.SessionRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class CompositeSessionFactory(arity: Int) : Lambda<ReferralsRepository>(arity),
    Function2<Scope, ParametersHolder, ReferralsRepository> {
    public override operator fun invoke(s: Scope, parameters: ParametersHolder): ReferralsRepository =
        ReferralsRepository(s.get<SessionRepository>(), s.get<ReferralsApi>())
}

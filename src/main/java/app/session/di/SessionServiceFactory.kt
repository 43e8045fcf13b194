/*
 * Builds a ReferralsApi from the scope's AuthorizeClient and NonFatalLogger and never reads the
 * passed parameters. Its one shared lambda instance is registered by SessionModule as a factory,
 * so each lookup creates a new ReferralsApi.
 */
package app.session.di

import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import referrals.ReferralsApi
import kotlin.jvm.internal.Lambda

public class SessionServiceFactory(arity: Int) : Lambda<ReferralsApi>(arity),
    Function2<Scope, ParametersHolder, ReferralsApi> {
    public companion object {
        @JvmField
        public val instance: SessionServiceFactory = SessionServiceFactory(2)
    }

    public override operator fun invoke(single: Scope, it: ParametersHolder): ReferralsApi =
        ReferralsApi(single.get<AuthorizeClient>(), single.get<NonFatalLogger>())
}

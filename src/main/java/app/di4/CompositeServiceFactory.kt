/*
 * Builds a LoginFlow from four dependencies that invoke resolves out of the Koin scope.
 */
package app.di4

import app.session.LoginFlow
import app.session.ProcessLoginTokenInteractor
import app.session.UserDataSynchronizerProvider
import authorization.AuthorizationRepository
import kotlin.jvm.internal.Lambda
import modules2.ReferralsRepository

class CompositeServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * Arguments are positional, so the get calls must stay in LoginFlow's constructor order; if a
     * type has no definition, Koin throws and nothing is built.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        LoginFlow(
            p1.get(AuthorizationRepository::class),
            p1.get(ProcessLoginTokenInteractor::class),
            p1.get(ReferralsRepository::class),
            p1.get(UserDataSynchronizerProvider::class),
        )
}

/*
 * Builds a LoginTokenInteractor from five scope-resolved dependencies: the same four that
 * CompositeServiceFactory gives LoginFlow, plus a ProcessingStateHolder in third place.
 */
package app.di4

import app.processing.ProcessingStateHolder
import app.session.LoginTokenInteractor
import app.session.ProcessLoginTokenInteractor
import app.session.UserDataSynchronizerProvider
import authorization.AuthorizationRepository
import kotlin.jvm.internal.Lambda
import modules2.ReferralsRepository

class MultiServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * Arguments are positional, so ProcessingStateHolder must stay between
     * ProcessLoginTokenInteractor and ReferralsRepository.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        LoginTokenInteractor(
            p1.get(AuthorizationRepository::class),
            p1.get(ProcessLoginTokenInteractor::class),
            p1.get(ProcessingStateHolder::class),
            p1.get(ReferralsRepository::class),
            p1.get(UserDataSynchronizerProvider::class),
        )
}

/*
 * Builds a SessionInteractor from ten collaborators pulled out of the Koin scope: profile,
 * authorization, token, user-data clearing and resetting, basket holder and sync runner,
 * processing state, age verification and error queue.
 */
package app.di4

import app.data.BasketAndSyneTorHolder
import app.data.BasketSyncRunner
import app.processing.ProcessingStateHolder
import app.session.ClearUserDataInteractor
import app.session.ResetUserDataUseCase
import ageverification.interactors.SetAgeVerificationStateInteractor
import auth.SessionInteractor
import auth.AuthorizeClient
import app.errorqueue.ErrorQueueRepository
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository
import app.token2.TokenRepository

class LargeServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * Each get runs in the listed order and its result is passed positionally, so any reordering
     * must match SessionInteractor's constructor; if any type lacks a definition, Koin throws and
     * no instance is made.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        SessionInteractor(
            p1.get(ProfileRepository::class),
            p1.get(AuthorizeClient::class),
            p1.get(TokenRepository::class),
            p1.get(ClearUserDataInteractor::class),
            p1.get(BasketAndSyneTorHolder::class),
            p1.get(ResetUserDataUseCase::class),
            p1.get(BasketSyncRunner::class),
            p1.get(ProcessingStateHolder::class),
            p1.get(SetAgeVerificationStateInteractor::class),
            p1.get(ErrorQueueRepository::class),
        )
}

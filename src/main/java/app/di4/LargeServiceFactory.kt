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

/**
 * Builds a SessionInteractor from ten looked-up values. Each position must line up with its
 * constructor parameter, so adding, removing or reordering an argument needs the constructor
 * changed too.
 */
class LargeServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is never read. The return type is Any, so callers must cast the result back to
     * SessionInteractor.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        SessionInteractor(
            p1.a(null, ProfileRepository::class, null),
            p1.a(null, AuthorizeClient::class, null),
            p1.a(null, TokenRepository::class, null),
            p1.a(null, ClearUserDataInteractor::class, null),
            p1.a(null, BasketAndSyneTorHolder::class, null),
            p1.a(null, ResetUserDataUseCase::class, null),
            p1.a(null, BasketSyncRunner::class, null),
            p1.a(null, ProcessingStateHolder::class, null),
            p1.a(null, SetAgeVerificationStateInteractor::class, null),
            p1.a(null, ErrorQueueRepository::class, null),
        )
}

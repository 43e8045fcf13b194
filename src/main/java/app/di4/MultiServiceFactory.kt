package app.di4

import app.processing.ProcessingStateHolder
import app.session.LoginTokenInteractor
import app.session.ProcessLoginTokenInteractor
import app.session.UserDataSynchronizerProvider
import authorization.AuthorizationRepository
import kotlin.jvm.internal.Lambda
import modules2.ReferralsRepository

/**
 * Builds a LoginTokenInteractor from five looked-up values. These are the same as LoginFlow's plus
 * a ProcessingStateHolder in the third position, and the order must match the constructor.
 */
class MultiServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is never read. The return type is Any, so callers must cast the result to
     * LoginTokenInteractor.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        LoginTokenInteractor(
            p1.a(null, AuthorizationRepository::class, null),
            p1.a(null, ProcessLoginTokenInteractor::class, null),
            p1.a(null, ProcessingStateHolder::class, null),
            p1.a(null, ReferralsRepository::class, null),
            p1.a(null, UserDataSynchronizerProvider::class, null),
        )
}

package app.di4

import app.session.LoginFlow
import app.session.ProcessLoginTokenInteractor
import app.session.UserDataSynchronizerProvider
import authorization.AuthorizationRepository
import kotlin.jvm.internal.Lambda
import modules2.ReferralsRepository

/**
 * Builds a LoginFlow from four looked-up values, passed in the order its constructor declares
 * them. Reordering these lines breaks that match.
 */
class CompositeServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is never read. The result is typed Any, so callers must cast it to LoginFlow.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        LoginFlow(
            p1.a(null, AuthorizationRepository::class, null),
            p1.a(null, ProcessLoginTokenInteractor::class, null),
            p1.a(null, ReferralsRepository::class, null),
            p1.a(null, UserDataSynchronizerProvider::class, null),
        )
}

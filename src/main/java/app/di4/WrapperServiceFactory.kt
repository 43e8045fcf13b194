package app.di4

import app.session.UserDataSynchronizerProvider
import kotlin.jvm.internal.Lambda
import modules2.UserDataSynchronizer

/**
 * Wraps one looked-up UserDataSynchronizer in a new UserDataSynchronizerProvider.
 */
class WrapperServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is unused. The result is returned as Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        UserDataSynchronizerProvider(
            p1.a(null, UserDataSynchronizer::class, null),
        )
}

package app.di4

import app.session.UserDataSyncUseCase
import kotlin.jvm.internal.Lambda
import modules2.UserDataSynchronizer

/**
 * Builds a UserDataSyncUseCase around one UserDataSynchronizer.
 */
class WrapperFactoryL(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is unused. The result is typed Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        UserDataSyncUseCase(
            p1.a(null, UserDataSynchronizer::class, null),
        )
}

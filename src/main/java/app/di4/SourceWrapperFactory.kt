package app.di4

import app.session.LoadProfileUseCase
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository

/**
 * Builds a LoadProfileUseCase around one looked-up ProfileRepository.
 */
class SourceWrapperFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is unused. The result is typed Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        LoadProfileUseCase(
            p1.a(null, ProfileRepository::class, null),
        )
}

package app.di4

import app.session.ClearProfileUseCase
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository

/**
 * Builds a ClearProfileUseCase around one looked-up ProfileRepository.
 */
class SourceAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is ignored. The result is typed Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        ClearProfileUseCase(
            p1.a(null, ProfileRepository::class, null),
        )
}

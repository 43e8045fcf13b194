/*
 * A shared, stateless function that pairs three fields of its scope with fields of scope.c and
 * passes them to w_2.a and b0_2.a.
 */
package app.story

import y2.b0_2
import y2.f_2
import y2.w_2

class ConstrainAsLambda : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        w_2.a(scope.e, scope.c.c, 0.0f, 6)
        b0_2.a(scope.d, scope.c.b)
        b0_2.a(scope.f, scope.c.d)
    }

    companion object {
        val instance = ConstrainAsLambda()
    }
}

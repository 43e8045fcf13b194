/*
 * Koin definition that returns the Firebase object itself, ignoring the scope and the parameters.
 */
package app.di18

import com.google.firebase.ktx.Firebase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseProvider : Function2<Scope, ParametersHolder, Firebase> {
    override fun invoke(scope: Scope, params: ParametersHolder): Firebase {
        return Firebase
    }
}

/*
 * Wraps the context registered through Koin's androidContext in a new AppContextHolder on each
 * call, and fails if none was registered.
 */
package app.di18

import app.core2.AppContextHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultServiceFactory : Function2<Scope, ParametersHolder, AppContextHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppContextHolder {
        return AppContextHolder(scope.androidContext())
    }
}

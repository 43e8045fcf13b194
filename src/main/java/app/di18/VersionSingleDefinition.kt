/*
 * Supplies the app version as a fixed literal, the same one embedded in the user agent.
 */
package app.di18

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object VersionSingleDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        return "4.2.1"
    }
}

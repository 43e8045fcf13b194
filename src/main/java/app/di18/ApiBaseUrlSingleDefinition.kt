package app.di18

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * A String binding; keep it qualified apart from the version and user agent strings.
 */
object ApiBaseUrlSingleDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        // Host only, with no scheme or path; whoever consumes it must add them.
        return "api2.shop.example"
    }
}

package app.di18

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * A String binding; keep it qualified apart from the version and user agent strings.
 */
object ApiBaseUrlSingleDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        // Host only, with no scheme or path; whoever consumes it must add them. Runs and tests
        // point it at the replacement server with the system property "stubs.server"
        // (e.g. http://127.0.0.1:8080 gives 127.0.0.1:8080); unset, the fixed host stays.
        System.getProperty("stubs.server")?.let { return java.net.URI(it).authority }
        return "api2.shop.example"
    }
}

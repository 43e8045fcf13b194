/*
 * Builds an HttpServiceWrapper around a Base64Codec resolved from the scope. The app module
 * registers it as the ClientAuthenticator singleton.
 */
package app.di18

import app.capture.Base64Codec
import app.codec.HttpServiceWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpServiceWrapperFactory : Function2<Scope, ParametersHolder, HttpServiceWrapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpServiceWrapper {
        return HttpServiceWrapper(scope.get<Base64Codec>())
    }
}

/*
 * Builds a new Base64Codec on every call and ignores both the scope and any parameters.
 */
package app.di18

import app.capture.Base64Codec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object Base64CodecFactory : Function2<Scope, ParametersHolder, Base64Codec> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Base64Codec {
        return Base64Codec()
    }
}

/*
 * Koin definition that builds the AgeVerificationRepository as an AgeVerificationRepositoryImpl;
 * it ignores the passed parameters.
 */
package app.di6

import agecheck.AgeVerificationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.AgeVerificationRepository

object DealWrapperFactory : (Scope, ParametersHolder) -> AgeVerificationRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AgeVerificationRepository {
        // scope.get() resolves the constructor argument from the Koin scope by its inferred type.
        return AgeVerificationRepositoryImpl(scope.get())
    }
}

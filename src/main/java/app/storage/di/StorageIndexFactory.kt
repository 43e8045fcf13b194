/*
 * Koin factory lambda that returns a new GetVerificationAgeStateInteractor wrapping the
 * AgeVerificationRepository from the scope. StorageCoordinatorFactory passes it as the last
 * argument of MainAgeVerificationInteractors.
 */
package app.storage.di

import io.AgeVerificationRepository
import ageverification.interactors.GetVerificationAgeStateInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class StorageIndexFactory(arity: Int) : Lambda<GetVerificationAgeStateInteractor>(arity),
    Function2<Scope, ParametersHolder, GetVerificationAgeStateInteractor> {
    public override operator fun invoke(
        single: Scope,
        it: ParametersHolder
    ): GetVerificationAgeStateInteractor =
        GetVerificationAgeStateInteractor(single.get<AgeVerificationRepository>())
}

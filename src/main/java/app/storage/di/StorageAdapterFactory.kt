/*
 * Koin factory lambda that returns a new GetVerificationAgeRequestCallbackInteractor wrapping the
 * AgeVerificationRepository from the scope. StorageCoordinatorFactory passes its result as the
 * first argument of MainAgeVerificationInteractors; arity 2 matches invoke's two arguments.
 */
package app.storage.di

import io.AgeVerificationRepository
import ageverification.interactors.GetVerificationAgeRequestCallbackInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class StorageAdapterFactory(arity: Int) : Lambda<GetVerificationAgeRequestCallbackInteractor>(arity),
    Function2<Scope, ParametersHolder, GetVerificationAgeRequestCallbackInteractor> {
    public override operator fun invoke(
        single: Scope,
        it: ParametersHolder
    ): GetVerificationAgeRequestCallbackInteractor =
        GetVerificationAgeRequestCallbackInteractor(single.get<AgeVerificationRepository>())
}

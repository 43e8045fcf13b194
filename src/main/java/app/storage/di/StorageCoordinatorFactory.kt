/*
 * Assembles MainAgeVerificationInteractors from four interactors that StorageModule registers as
 * factories. Every call therefore builds four new interactors, each over the
 * AgeVerificationRepository resolved from the scope.
 */
package app.storage.di

import ageverification.interactors.GetVerificationAgeRequestCallbackInteractor
import ageverification.interactors.SetAgeVerificationStateInteractor
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.UnlockAgeVerificationRequesterInteractor
import ageverification.interactors.MainAgeVerificationInteractors
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class StorageCoordinatorFactory(arity: Int) : Lambda<MainAgeVerificationInteractors>(arity),
    Function2<Scope, ParametersHolder, MainAgeVerificationInteractors> {
    public override operator fun invoke(
        single: Scope,
        it: ParametersHolder
    ): MainAgeVerificationInteractors =
        MainAgeVerificationInteractors(
            single.get<GetVerificationAgeRequestCallbackInteractor>(),
            single.get<SetAgeVerificationStateInteractor>(),
            single.get<UnlockAgeVerificationRequesterInteractor>(),
            single.get<GetVerificationAgeStateInteractor>()
        )
}

/*
 * Creates an UnlockAgeVerificationRequesterInteractor over the scope's AgeVerificationRepository
 * each time Koin asks for one. It is one of the four parts StorageCoordinatorFactory gathers, and
 * the parameters holder is not read.
 */
package app.storage.di

import io.AgeVerificationRepository
import ageverification.interactors.UnlockAgeVerificationRequesterInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class StorageCleanerFactory(arity: Int) : Lambda<UnlockAgeVerificationRequesterInteractor>(arity),
    Function2<Scope, ParametersHolder, UnlockAgeVerificationRequesterInteractor> {
    public override operator fun invoke(
        single: Scope,
        it: ParametersHolder
    ): UnlockAgeVerificationRequesterInteractor =
        UnlockAgeVerificationRequesterInteractor(single.get<AgeVerificationRepository>())
}

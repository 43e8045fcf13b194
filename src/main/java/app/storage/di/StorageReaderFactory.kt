/*
 * Supplies a fresh ResetAgeVerificationInteractor, built on the scope's AgeVerificationRepository,
 * whenever Koin resolves that type. Unlike its siblings, StorageCoordinatorFactory does not take
 * its output.
 */
package app.storage.di

import io.AgeVerificationRepository
import ageverification.interactors.ResetAgeVerificationInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class StorageReaderFactory(arity: Int) : Lambda<ResetAgeVerificationInteractor>(arity),
    Function2<Scope, ParametersHolder, ResetAgeVerificationInteractor> {
    public override operator fun invoke(single: Scope, it: ParametersHolder): ResetAgeVerificationInteractor =
        ResetAgeVerificationInteractor(single.get<AgeVerificationRepository>())
}

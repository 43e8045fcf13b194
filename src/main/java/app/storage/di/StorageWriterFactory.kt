/*
 * Builds a new SetAgeVerificationStateInteractor around the scope's AgeVerificationRepository on
 * each request. StorageModule registers it as a factory, and it is the second argument passed into
 * MainAgeVerificationInteractors.
 */
package app.storage.di

import io.AgeVerificationRepository
import ageverification.interactors.SetAgeVerificationStateInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class StorageWriterFactory(arity: Int) : Lambda<SetAgeVerificationStateInteractor>(arity),
    Function2<Scope, ParametersHolder, SetAgeVerificationStateInteractor> {
    public override operator fun invoke(single: Scope, it: ParametersHolder): SetAgeVerificationStateInteractor =
        SetAgeVerificationStateInteractor(single.get<AgeVerificationRepository>())
}

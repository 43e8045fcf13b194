/*
 * Creates the SessionRepository from the DataStoreProvider and Base64Codec in the scope.
 * SessionModule registers it as a single, so Koin runs it once and reuses the result.
 */
package app.session.di

import app.capture.DataStoreProvider
import app.capture.Base64Codec
import referrals.SessionRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class SessionRepositoryFactory(arity: Int) : Lambda<SessionRepository>(arity),
    Function2<Scope, ParametersHolder, SessionRepository> {
    public override operator fun invoke(single: Scope, it: ParametersHolder): SessionRepository =
        SessionRepository(single.get<DataStoreProvider>(), single.get<Base64Codec>())
}

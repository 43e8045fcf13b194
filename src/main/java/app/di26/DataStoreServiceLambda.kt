/*
 * Builds the ProfileDataStore for Koin from the scope's DataStoreProvider and Base64Codec, passing
 * the user data store and the class's two key constants.
 */
package app.di26

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.profile2.ProfileDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataStoreServiceLambda : Function2<Scope, ParametersHolder, ProfileDataStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileDataStore {
        // Koin's get throws if the scope has no matching definition, and the parameters are
        // unused.
        val provider = scope.get<DataStoreProvider>()
        val security = scope.get<Base64Codec>()
        return ProfileDataStore(
            provider.getUserDataStore(),
            ProfileDataStore.PRIMARY_KEY,
            ProfileDataStore.SECONDARY_KEY,
            security
        )
    }
}

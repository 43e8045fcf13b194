/*
 * Koin definition that builds the PreferenceSource singleton from the token DataStore, the two key
 * constants declared on PreferenceSource and a Base64Codec, all resolved from the same scope at
 * first use.
 */
package app.di11

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.preference.PreferenceSource

object PreferencesDefinition : (Scope, ParametersHolder) -> PreferenceSource {
    override fun invoke(scope: Scope, holder: ParametersHolder) =
        PreferenceSource(
            scope.get<DataStoreProvider>().getTokenDataStore(),
            PreferenceSource.PRIMARY_KEY,
            PreferenceSource.SECONDARY_KEY,
            scope.get<Base64Codec>(),
        )
}

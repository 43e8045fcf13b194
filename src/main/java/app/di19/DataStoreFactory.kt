/*
 * Builds a SavedTipValueDataSource over the provider's saved-tip DataStore, using that class's own
 * KEY and KEY_ENCRYPTED constants and the scope's Base64Codec. The definition parameters go
 * unused.
 */
package app.di19

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.tips.SavedTipValueDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataStoreFactory : (Scope, ParametersHolder) -> SavedTipValueDataSource {

  override fun invoke(scope: Scope, parameters: ParametersHolder): SavedTipValueDataSource {
    return SavedTipValueDataSource(scope.get<DataStoreProvider>().getSavedTipValueDataStore(), SavedTipValueDataSource.KEY, SavedTipValueDataSource.KEY_ENCRYPTED, scope.get<Base64Codec>())
  }
}

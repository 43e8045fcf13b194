/*
 * Builds a DefaultTipsDataSource from the same getSavedTipValueDataStore() call that the saved tip
 * value source uses. It is told apart by DefaultTipsDataSource's own KEY and KEY_ENCRYPTED
 * constants and also takes the scope's Base64Codec.
 */
package app.di19

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.tips.DefaultTipsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataStoreSingleton : (Scope, ParametersHolder) -> DefaultTipsDataSource {

  override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultTipsDataSource {
    return DefaultTipsDataSource(scope.get<DataStoreProvider>().getSavedTipValueDataStore(), DefaultTipsDataSource.KEY, DefaultTipsDataSource.KEY_ENCRYPTED, scope.get<Base64Codec>())
  }
}

/*
 * Builds a TipsViewModel by resolving a DefaultTipsDataSource and a SavedTipValueDataSource from
 * the scope; the definition parameters are not used.
 */
package app.di19

import app.tips.DefaultTipsDataSource
import app.tips.SavedTipValueDataSource
import app.tips.TipsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompositeStoreSingleton : (Scope, ParametersHolder) -> TipsViewModel {

  override fun invoke(scope: Scope, parameters: ParametersHolder): TipsViewModel {
    return TipsViewModel(scope.get<DefaultTipsDataSource>(), scope.get<SavedTipValueDataSource>())
  }
}

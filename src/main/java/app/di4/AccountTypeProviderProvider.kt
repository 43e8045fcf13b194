/*
 * Supplies Koin with an AccountTypeProvider built from the ProcessingStateHolder resolved in the
 * requesting scope.
 */
package app.di4

import app.processing.ProcessingStateHolder
import app.session.AccountTypeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory definition that builds an [AccountTypeProvider]. */
internal class AccountTypeProviderProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * The lookup passes no qualifier or parameters, so the scope's default ProcessingStateHolder
   * binding becomes the account type repository.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any = AccountTypeProvider(
    accountTypeRepository = _this.get<ProcessingStateHolder>(null, null),
  )
}

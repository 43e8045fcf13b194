/*
 * Supplies Koin with a GetIsOnboardingFinishedInteractor backed by the ProcessingStateHolder from
 * the requesting scope.
 */
package app.di4

import app.onboarding.GetIsOnboardingFinishedInteractor
import app.processing.ProcessingStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory definition that builds a [GetIsOnboardingFinishedInteractor]. */
internal class GetIsOnboardingFinishedInteractorProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * The ProcessingStateHolder, fetched with no qualifier or parameters, is passed as the account
   * repository, the same default binding that AccountTypeProvider and ClearUserDataInteractor
   * receive.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any =
      GetIsOnboardingFinishedInteractor(
      accountRepository = _this.get<ProcessingStateHolder>(null, null),
    )
}

/*
 * Supplies Koin with an UpdateProfileUseCase built around the ProfileRepository resolved from the
 * requesting scope.
 */
package app.di4

import app.session.UpdateProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.ProfileRepository

/** Koin factory definition that builds an [UpdateProfileUseCase]. */
internal class UpdateProfileUseCaseProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * The lookup uses no qualifier or parameters, so it gets the default ProfileRepository binding,
   * the same type ClearUserDataInteractor receives.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any = UpdateProfileUseCase(
    profileRepository = _this.get<ProfileRepository>(null, null),
  )
}

/*
 * Supplies Koin with a FavouritesUseCase built around the FavouritesRepository resolved from the
 * requesting scope.
 */
package app.di4

import app.favourites.FavouritesUseCase
import app.favourites2.FavouritesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory definition that builds a [FavouritesHolderC]. */
internal class FavouritesHolderCProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * With no qualifier or parameters, this receives the same default FavouritesRepository binding
   * as FavouritesHolder and FavouritesInteractor.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any = FavouritesUseCase(
    favouritesRepository = _this.get<FavouritesRepository>(null, null),
  )
}

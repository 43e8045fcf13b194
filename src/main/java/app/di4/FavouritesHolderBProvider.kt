/*
 * Supplies Koin with a FavouritesInteractor built around the FavouritesRepository resolved from
 * the requesting scope.
 */
package app.di4

import app.favourites.FavouritesInteractor
import app.favourites2.FavouritesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory definition that builds a [FavouritesHolderB]. */
internal class FavouritesHolderBProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * The lookup uses no qualifier or parameters, so it shares the default FavouritesRepository
   * binding with the other favourites definitions.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any = FavouritesInteractor(
    favouritesRepository = _this.get<FavouritesRepository>(null, null),
  )
}

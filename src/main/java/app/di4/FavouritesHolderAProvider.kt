/*
 * Supplies Koin with a FavouritesHolder that wraps the FavouritesRepository resolved from the
 * requesting scope.
 */
package app.di4

import app.favourites.FavouritesHolder
import app.favourites2.FavouritesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory definition that builds a [FavouritesHolderA]. */
internal class FavouritesHolderAProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * The repository lookup uses no qualifier or parameters, so the default FavouritesRepository
   * binding is used each time this runs.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any = FavouritesHolder(
    favouritesRepository = _this.get<FavouritesRepository>(null, null),
  )
}

package app.favourites

import app.favourites.data.FavouritesRepository

/**
 * Класс для хранения репозитория избранного
 */
class FavouritesInteractor(val favouritesRepository: FavouritesRepository)

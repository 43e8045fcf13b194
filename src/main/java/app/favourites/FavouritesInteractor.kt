package app.favourites

import app.favourites2.FavouritesRepository

/**
 * Класс для хранения репозитория избранного
 */
class FavouritesInteractor(val favouritesRepository: FavouritesRepository)

package app.favourites

import app.favourites2.FavouritesRepository

/**
 * Класс для хранения репозитория избранного
 */
class FavouritesHolder(val favouritesRepository: FavouritesRepository)

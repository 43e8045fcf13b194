package app.favourites

import app.favourites.data.FavouritesRepository

/**
 * Класс для хранения репозитория избранного
 */
class FavouritesHolder(val favouritesRepository: FavouritesRepository)

package app.favourites

import app.favourites.data.FavouritesRepository

/**
 * Класс для хранения репозитория избранного
 */
class FavouritesUseCase(val favouritesRepository: FavouritesRepository)

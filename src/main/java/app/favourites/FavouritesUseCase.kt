package app.favourites

import app.favourites2.FavouritesRepository

/**
 * Класс для хранения репозитория избранного
 */
class FavouritesUseCase(val favouritesRepository: FavouritesRepository)

package app.favourites.data

/** The EANs of the user's favourite products. */
data class FavouritesData(val ids: List<String>)

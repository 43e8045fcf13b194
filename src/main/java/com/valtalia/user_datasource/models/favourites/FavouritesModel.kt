/*
 * JsonSerializable holder of EAN strings, defaulting to an empty list.
 */
package com.valtalia.user_datasource.models.favourites

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class FavouritesModel(
    val eanList: List<String> = listOf()
) : JsonSerializable()

/*
 * Recent search history as a list of SearchQueryModel entries, which is empty when constructed
 * without arguments.
 */
package com.valtalia.user_datasource.models.search

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class RecentSearchesModel(
    val queries: List<SearchQueryModel> = emptyList()
) : JsonSerializable()

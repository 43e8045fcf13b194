/*
 * One search entry: the query text and a Long timestamp, serialized through JsonSerializable.
 */
package com.valtalia.user_datasource.models.search

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class SearchQueryModel(
    val query: String,
    val timestamp: Long
) : JsonSerializable()

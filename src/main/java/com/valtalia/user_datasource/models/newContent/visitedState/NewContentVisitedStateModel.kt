/*
 * Records whether the deals and recommendations content have been visited, one flag each, both
 * starting false.
 */
package com.valtalia.user_datasource.models.newContent.visitedState

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class NewContentVisitedStateModel(
    val dealsContentVisited: Boolean = false,
    val recommendationsTinderContentVisited: Boolean = false,
) : JsonSerializable()

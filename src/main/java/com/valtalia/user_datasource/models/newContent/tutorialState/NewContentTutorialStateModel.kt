/*
 * Records which of two new-content tutorials, deals and recommendations, have been seen, one flag
 * each.
 */
package com.valtalia.user_datasource.models.newContent.tutorialState

import androidx.annotation.Keep

import app.datastore.JsonSerializable

/**
 * The defaults mean a freshly built instance reports neither tutorial as seen.
 */
@Keep
data class NewContentTutorialStateModel(
    val dealsNewContentTutorialSeen: Boolean = false,
    val recommendationsTinderNewContentTutorialSeen: Boolean = false,
) : JsonSerializable()

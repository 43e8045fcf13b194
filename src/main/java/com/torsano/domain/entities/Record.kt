/*
 * Pairs a story id with a page id, compared by value as a data class.
 */
package com.torsano.domain.entities

import androidx.annotation.Keep

@Keep
data class Record(val storyId: String, val pageId: String)

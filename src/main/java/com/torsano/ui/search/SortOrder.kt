/*
 * Search sort orders, each with the string used when serialized.
 */
package com.torsano.ui.search

import androidx.annotation.Keep

@Keep
enum class SortOrder(val serializedValue: String) {
    RELEVANCE("relevance"),
    DATE("published"),
    LIKES("likeCount"),
    SHARES("shareCount"),
    ;

    companion object
}

/*
 * Search content filters, each with the string used when serialized.
 */
package com.torsano.ui.search

import androidx.annotation.Keep

@Keep
enum class ContentType(val serializedValue: String) {
    All("allContent"),
    CLIPS("clipsOnly"),
    STORIES("storiesOnly"),
    ;

    companion object
}

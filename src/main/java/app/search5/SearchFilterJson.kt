package app.search5

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The filters of a search as analytics events carry them: a JSON object of the serialized values
 * of its four settings.
 */
fun SearchFilter.serialize(): String = buildJsonObject {
    put("sortOrder", sortOrder.serializedValue)
    put("contentType", contentType.serializedValue)
    put("datePosted", datePosted.value)
    put("searchOrder", searchOrder.value)
}.toString()

package app.core

import android.net.Uri

/**
 * Query parameters of both urls in one map; a key present in both takes the second url's value.
 */
fun mergeQueryParams(firstUrl: String, secondUrl: String): Map<String, String> =
    queryParams(firstUrl) + queryParams(secondUrl)

private fun queryParams(url: String): Map<String, String> {
    val uri = Uri.parse(url)
    return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
}

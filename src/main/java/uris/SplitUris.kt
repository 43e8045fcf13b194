package uris

/**
 * Splits a field that holds several URIs separated by commas; entries are trimmed, blanks kept.
 */
fun String.splitUris(): List<String> = split(",").map { it.trim() }

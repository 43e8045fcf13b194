/*
 * Wraps a string as the collection id of a ScopeId.
 */
package app.storyteller.viewer

internal fun String.toComponentId(): ScopeId {
    return ScopeId(
        collectionId = this)
}

package app.storyteller.viewer

/**
 * Wraps the string unchanged as the component id.
 */
internal fun String.toComponentId(): ComponentId {
    return ComponentId(
        componentId = this)
}

package app.logging

/**
 * A log sink that writes warnings under a tag; implemented by [BaseLogger] and [GatedLogger].
 */
interface Logger {
    fun warn(msg: String, tag: String)
}

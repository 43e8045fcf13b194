package app.push

/**
 * Push token.
 */
data class PushToken(
    /** Token, if any */
    val token: String?,

    /** App version */
    val appVersion: String,

    /** Language */
    val language: String,

    /** True if registered */
    val isRegistered: Boolean)

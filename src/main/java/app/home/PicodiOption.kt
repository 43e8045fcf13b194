package app.home

/**
 * The user's choice in the Picodi offer sheet; NONE until they pick one.
 */
enum class PicodiOption {
    NONE,
    ACCEPTED,
    DECLINED
}

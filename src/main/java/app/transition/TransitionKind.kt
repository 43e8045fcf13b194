package app.transition

/** Which shared-element transition [SharedElementChangeBounds] runs for. */
enum class TransitionKind {
    ENTER,
    REENTER
}

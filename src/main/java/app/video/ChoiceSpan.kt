package app.video

/**
 * A data class, so two spans are equal when their choices are equal.
 */
data class ChoiceSpan(
    val choice: ContinuationState2
)

package app.stepper

/**
 * State of a quantity stepper's add button. The colour functions in StepperColorsKt read the
 * ordinal: IDLE and LOADING, then EXPANDED, then the two OUT_OF_STOCK_EXPANDED states.
 */
enum class ButtonState {
    IDLE,
    LOADING,
    EXPANDED,
    OUT_OF_STOCK_EXPANDED_NORMAL,
    OUT_OF_STOCK_EXPANDED_LIMITED,
}

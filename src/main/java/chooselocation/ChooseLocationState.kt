package chooselocation

/** The choose-location screen's state: a blank screen covers it while the basket is saving. */
data class ChooseLocationState(val isSaving: Boolean)

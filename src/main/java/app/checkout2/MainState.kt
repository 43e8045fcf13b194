/*
 * Holds the main screen's flags, the optional user birth date and basket, and the basket progress
 * steps.
 */
package app.checkout2

import app.analytics3.Basket
import app.basket5.BasketProgressBarStep
import org.joda.time.LocalDate

/**
 * The progress list is mutable, and copy() shares that same list between states.
 */
data class MainState(
    val forceUpdate: Boolean = false,
    val isConnectionAvailable: Boolean = false,
    val isBanned: Boolean = false,
    // Read by MainActivity to show the loading overlay.
    val isLoading: Boolean = false,
    val userDateOfBirth: LocalDate? = null,
    val basket: Basket? = null,
    val basketProgressSteps: MutableList<BasketProgressBarStep> = mutableListOf(),
)

/*
 * Referral screen state, which starts in progress with an empty code.
 */
package app.promo

data class GarriLioState(
    val requestState: GarriLioMessage = GarriLioMessage.IN_PROGRESS,
    val code: String = "",
)

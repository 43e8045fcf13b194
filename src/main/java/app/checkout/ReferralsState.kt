package app.checkout

import app.promo.GarriLioMessage

/**
 * Holds the request phase together with the referral code shown on success.
 * Starts as IN_PROGRESS with an empty code until a referral result is stored.
 */
data class ReferralsState(
    val requestState: GarriLioMessage = GarriLioMessage.IN_PROGRESS,
    val code: String = "",
)

package app.checkout

/**
 * Holds the request phase together with the referral code shown on success.
 */
class ReferralsState(
    val requestState: RequestState,
    val code: String
)

package app.promo

/** Phase of a referral or voucher code request. */
enum class GarriLioMessage {
    IN_PROGRESS,
    SUCCESS,
    ERROR,
}

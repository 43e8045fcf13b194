package app.home

/**
 * Which "add more products" notice is shown; the order matches the notice texts
 * (reduce delivery fee, free delivery, coupon threshold).
 */
enum class DeliveryFeeType {
    DELIVERY_FEE,
    FREE_DELIVERY,
    COUPON
}

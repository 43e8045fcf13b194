package app.basket5

/** What a basket progress-bar step stands for: a delivery-fee threshold or an extra fee. */
enum class BasketStepType {
    DELIVERY,
    EXTRA,
}

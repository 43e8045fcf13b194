package checkout

/** When the checkout places the order. */
enum class OrderMode {
    ORDER_NOW,
}

package app.analytics3

/** Whether a basket change adds a product or takes one away. */
enum class BasketOperation {
    ADDITION,
    SUBTRACT,
}

package products

/** Which screen a product list was asked for from. */
enum class ProductSource {
    DeliveryStatus
}

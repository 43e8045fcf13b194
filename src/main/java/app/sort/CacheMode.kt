package app.sort

/** Cached product list of the store; the name is the path segment of api/inventory/{id}/special/{name}. */
enum class CacheMode {
    NEW,
    PROMO,
    HIT,
}

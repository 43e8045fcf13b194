/*
 * Models a fetch of orders as loading, failed with a message, or succeeded with items.
 */
package order

sealed class FetchResult {
    object FetchLoading : FetchResult()
    class FetchError(val message: String) : FetchResult()
    data class FetchSuccess(val items: List<Order>) : FetchResult()
}

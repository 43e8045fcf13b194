/*
 * Models loading orders as idle, loading, failed with a message, or succeeded with a list.
 */
package order

sealed class OrdersResult {
    object OrdersLoading : OrdersResult()
    class OrdersError(val message: String) : OrdersResult()
    data class OrdersSuccess(val orders: List<Order>) : OrdersResult()
    object OrdersIdle : OrdersResult()
}

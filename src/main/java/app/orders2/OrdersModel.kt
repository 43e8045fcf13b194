/*
 * Holds one page of orders with non-null paging fields and order models.
 */
package app.orders2

import com.valtalia.model_datasource.order.OrderModel

data class OrdersModel (
    val page: Int,
    val pageSize: Int,
    val totalCount: Int,
    val orders: List<OrderModel>
)

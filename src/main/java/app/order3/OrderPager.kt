/*
 * Pages through orders ten at a time, adding each page to `orders` and publishing the result
 * through `state`. `loadNextPage` sets `OrdersIdle` while a fetch runs, so concurrent calls return
 * early. `fetchPage` refreshes `total` from each response and answers `FetchLoading` when the
 * offset passes it, which ends paging.
 */
package app.order3

import app.api.OrderApi
import app.order.mapping.toOrder
import kotlinx.coroutines.flow.MutableStateFlow
import app.orders2.OrdersModel
import order.FetchResult
import order.FetchResult.FetchError
import order.FetchResult.FetchLoading
import order.FetchResult.FetchSuccess
import order.Order
import order.OrdersResult
import order.OrdersResult.OrdersError
import order.OrdersResult.OrdersIdle
import order.OrdersResult.OrdersLoading
import order.OrdersResult.OrdersSuccess

class OrderPager (val orderApi : OrderApi){

    var total = 0
    var page = 0
    var endReached = false
    val state = MutableStateFlow<OrdersResult>(OrdersLoading)
    val orders = mutableListOf<Order>()

    suspend fun loadNextPage(){
        if(state.value == OrdersIdle || endReached) return
        state.value = OrdersIdle
        val result = fetchPage(page, 10)
        state.value = when(result) {
            FetchLoading -> {
                // Reached only when `fetchPage` found the offset past `total`.
                endReached = true
                OrdersSuccess(orders)
            }
            is FetchError -> OrdersError(result.message)

            is FetchSuccess -> {
                orders += result.items
                // Advances only on success, so after an error the next call retries the same page.
                page ++
                OrdersSuccess(orders)
            }
        }
    }

    // Stops once the requested offset lies past the total count reported by the last response.
    suspend fun fetchPage(page : Int, pageSize: Int) : FetchResult = if (page*pageSize > total) FetchLoading else try {
            val response : OrdersModel = orderApi.getOrders2(page, pageSize, null, null)
            // `total` starts at 0, and 0*10 > 0 is false, so the first page always fetches. With
            // 25 orders, page 2 (offset 20) fetches and page 3 (offset 30) stops.
            total = response.totalCount
            FetchSuccess(response.orders.map{ toOrder(it) })
    } catch (e: Exception){
        FetchError(e.message ?: "no message")
    }

}

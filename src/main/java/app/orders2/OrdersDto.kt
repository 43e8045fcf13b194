/*
 * Maps a paged orders JSON response for Gson, with every field null when its key is absent and the
 * count key filling totalCount.
 */
package app.orders2

import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.order.OrderDto

data class OrdersDto(
    @SerializedName("page") val page: Int? = null,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("count") val totalCount: Int? = null,
    @SerializedName("items") val orders: List<OrderDto>? = null
)

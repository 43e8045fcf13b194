/*
 * Holds an order return's fields, each nullable, so a partly filled record can be built; equality,
 * copy and toString come from the data class.
 */
package orderreturn

data class OrderReturn(
    val id: Long?,
    val orderId: Long?,
    val amount: Float?,
    val description: String?,
    val internalDescription: String?,
    val orderItemIds: List<Long>?,
    val fullRefund: Boolean?,
    val verifyAge: Boolean?,
    val creationDate: Long?,
    val processed: Boolean?,
    val processedDate: Long?,
    val confirmed: Boolean?,
    val confirmedDate: Long?,
    val canceled: Boolean?
)

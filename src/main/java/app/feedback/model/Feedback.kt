/*
 * Holds one order's feedback: optional text, three ratings, and order id.
 */
package app.feedback.model

data class Feedback(val info: String?,
                    val courierRate: Int?,
                    val productRate: Int?,
                    val productTimeRate: Int?,
                    val orderId:Long?)
